// Stand-in for com.toptoche.searchablespinner:searchablespinnerlibrary (a JCenter-era artifact on the
// old support library), which is not served from any reachable repository. Written from the app's
// calls only: it behaves as a plain Spinner, without the search dialog.
package com.toptoche.searchablespinnerlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

public class SearchableSpinner extends Spinner {

    public SearchableSpinner(Context context) {
        super(context);
    }

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchableSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The title of the choice list; kept as the Spinner's prompt. */
    public void setTitle(String title) {
        setPrompt(title);
    }
}
