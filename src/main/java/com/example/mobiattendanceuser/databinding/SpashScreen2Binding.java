/*
 * Holds typed references to the spash_screen2 layout's logo image, info container and
 * ParticleView. inflate creates the layout and passes its root to bind. bind looks up the three
 * children by id and throws a NullPointerException naming the first missing one. getRoot returns
 * the root cast to RelativeLayout.
 */
package com.example.mobiattendanceuser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.mobiattendanceuser.R;

import me.wangyuwei.particleview.ParticleView;

public final class SpashScreen2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final LinearLayout layInfo;

  @NonNull
  public final ParticleView partical;

  private SpashScreen2Binding(@NonNull RelativeLayout rootView, @NonNull ImageView imgLogo,
      @NonNull LinearLayout layInfo, @NonNull ParticleView partical) {
    this.rootView = rootView;
    this.imgLogo = imgLogo;
    this.layInfo = layInfo;
    this.partical = partical;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpashScreen2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller must place getRoot() into its hierarchy, for example
    // through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpashScreen2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout's own root comes back; when attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.spash_screen2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpashScreen2Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // On a failed lookup, control leaves the block with id set to that view's id and skips the
    // constructor.
    missingId: {
      id = R.id.imgLogo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.layInfo;
      LinearLayout layInfo = ViewBindings.findChildViewById(rootView, id);
      if (layInfo == null) {
        break missingId;
      }

      id = R.id.partical;
      ParticleView partical = ViewBindings.findChildViewById(rootView, id);
      if (partical == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout.
      return new SpashScreen2Binding((RelativeLayout) rootView, imgLogo, layInfo, partical);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
