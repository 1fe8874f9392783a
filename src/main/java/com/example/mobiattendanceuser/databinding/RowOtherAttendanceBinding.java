/*
 * Gives typed access to the three children of the row_other_attendance layout: a start button, a
 * card and a name label. inflate inflates the layout and passes its root to bind. bind finds each
 * child by id in turn and returns a new instance when all three exist; otherwise it throws a
 * NullPointerException naming the first one that is missing.
 */
package com.example.mobiattendanceuser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.mobiattendanceuser.R;

/**
 * Holds the views of the row_other_attendance layout, whose root is a FrameLayout.
 */
public final class RowOtherAttendanceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final CardView cardItem;

  @NonNull
  public final TextView tvName;

  private RowOtherAttendanceBinding(@NonNull FrameLayout rootView, @NonNull Button btnStart,
      @NonNull CardView cardItem, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.cardItem = cardItem;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowOtherAttendanceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row gets no LayoutParams from a container; the three-argument overload
    // lets a parent supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowOtherAttendanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so inflate returns the row root. If attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.row_other_attendance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowOtherAttendanceBinding bind(@NonNull View rootView) {
    // After a break this still holds the id of the view that was absent, which the resource-name
    // lookup below then reports.
    int id;
    missingId: {
      id = R.id.btnStart;
      Button btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.cardItem;
      CardView cardItem = ViewBindings.findChildViewById(rootView, id);
      if (cardItem == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new RowOtherAttendanceBinding((FrameLayout) rootView, btnStart, cardItem, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
