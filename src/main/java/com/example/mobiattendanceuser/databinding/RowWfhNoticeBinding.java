/*
 * Gives typed access to the status and message TextViews of the row_wfh_notice layout; getRoot
 * returns its CardView root. inflate inflates the layout without attaching it, adds it to parent
 * if asked, and calls bind. bind finds tvStatus, then tvmessage, and throws a NullPointerException
 * naming whichever one is missing first.
 */
package com.example.mobiattendanceuser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.mobiattendanceuser.R;

/**
 * Holds the views of the row_wfh_notice layout, whose root is a CardView.
 */
public final class RowWfhNoticeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvmessage;

  private RowWfhNoticeBinding(@NonNull CardView rootView, @NonNull TextView tvStatus,
      @NonNull TextView tvmessage) {
    this.rootView = rootView;
    this.tvStatus = tvStatus;
    this.tvmessage = tvmessage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowWfhNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the card gets no container LayoutParams and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowWfhNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned View as the card root for bind. parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.row_wfh_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowWfhNoticeBinding bind(@NonNull View rootView) {
    int id;
    // tvStatus is looked up first, so if both views are absent the error names tvStatus and
    // tvmessage is never searched.
    missingId: {
      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvmessage;
      TextView tvmessage = ViewBindings.findChildViewById(rootView, id);
      if (tvmessage == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a CardView.
      return new RowWfhNoticeBinding((CardView) rootView, tvStatus, tvmessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
