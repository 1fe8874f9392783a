// Stand-in for the loading-overlay library com.rw.loadingdialog (JitPack, built on the old support
// library), which is not served from any reachable repository. Written from the app's calls only.
package com.rw.loadingdialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

/**
 * A spinning ProgressBar laid over the activity's content view. {@link #show()} adds the overlay,
 * {@link #hide()} removes it; while shown it takes the touches meant for the views under it.
 */
public class LoadingView {

    public enum ProgressStyle {
        CYCLIC
    }

    private final Activity activity;
    private final FrameLayout overlay;
    private final FrameLayout.LayoutParams params;

    private LoadingView(Activity activity, Builder builder) {
        this.activity = activity;
        overlay = new FrameLayout(activity);
        overlay.setClickable(true);
        overlay.setBackgroundColor(builder.backgroundColor);
        ProgressBar progressBar = new ProgressBar(activity);
        progressBar.setIndeterminate(true);
        if (builder.progressColor != null) {
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(builder.progressColor));
        }
        overlay.addView(progressBar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(builder.left, builder.top, builder.right, builder.bottom);
    }

    public void show() {
        if (overlay.getParent() == null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(overlay, params);
        }
    }

    public void hide() {
        if (overlay.getParent() != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
    }

    public static class Builder {
        private final Context context;
        private Integer progressColor;
        private int backgroundColor;
        private int left, top, right, bottom;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setProgressColorResource(int colorRes) {
            progressColor = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public Builder setBackgroundColorRes(int colorRes) {
            backgroundColor = ContextCompat.getColor(context, colorRes);
            return this;
        }

        /** CYCLIC, the only style, is an indeterminate circular spinner. */
        public Builder setProgressStyle(ProgressStyle style) {
            return this;
        }

        /** Margins in pixels between the overlay and the edges of the content view. */
        public Builder setCustomMargins(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            return this;
        }

        public LoadingView attachTo(Activity activity) {
            return new LoadingView(activity, this);
        }
    }
}
