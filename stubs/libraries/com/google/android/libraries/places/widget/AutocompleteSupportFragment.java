// Stand-in for Google Places (com.google.android.libraries.places:places), a Google service not
// available here. Written from the app's calls only.
package com.google.android.libraries.places.widget;

import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

import java.io.IOException;
import java.util.List;

/**
 * A search box. Typing a place and pressing enter (or the keyboard's search key) chooses it: text
 * of the form "lat,lng" becomes a place named by that text at those coordinates; other text is
 * looked up with Android's Geocoder and becomes a place with that name at the first match. When
 * nothing matches, the listener's onError gets a Status with CommonStatusCodes.ERROR.
 */
public class AutocompleteSupportFragment extends Fragment {
    private PlaceSelectionListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final EditText search = new EditText(inflater.getContext());
        search.setHint("Search");
        search.setSingleLine(true);
        search.setInputType(InputType.TYPE_CLASS_TEXT);
        search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        search.setOnEditorActionListener((v, actionId, event) -> {
            // A hardware enter key reports both its press and its release; only the press chooses.
            if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                choose(search.getText().toString().trim());
            }
            return true;
        });
        return search;
    }

    /** The app asks for LAT_LNG and NAME, which are the only fields a Place here has. */
    public void setPlaceFields(List<Place.Field> fields) {
    }

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
    }

    private void choose(String text) {
        if (listener == null || text.isEmpty()) {
            return;
        }
        LatLng latLng = parseLatLng(text);
        if (latLng == null) {
            try {
                List<Address> found = new Geocoder(requireContext()).getFromLocationName(text, 1);
                if (found != null && !found.isEmpty()) {
                    latLng = new LatLng(found.get(0).getLatitude(), found.get(0).getLongitude());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (latLng == null) {
            listener.onError(new Status(CommonStatusCodes.ERROR, "No place found for " + text));
        } else {
            listener.onPlaceSelected(new Place(text, latLng));
        }
    }

    private static LatLng parseLatLng(String text) {
        String[] parts = text.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            return new LatLng(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
