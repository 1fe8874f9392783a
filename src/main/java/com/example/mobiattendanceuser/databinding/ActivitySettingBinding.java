/*
 * Gives typed access to the seven CardViews and five TextViews of the activity_setting layout.
 * Either inflate overload inflates the layout and forwards the root to bind. bind looks up all
 * twelve children by id, cards first and then texts, and builds the instance only when every one
 * is found. A missing child stops the lookups at once with a NullPointerException naming that
 * child, and getRoot hands back the ScrollView root.
 */
package com.example.mobiattendanceuser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.mobiattendanceuser.R;

/**
 * Holds the views of the activity_setting layout (written by hand in the shape view binding
 * generates), whose root is a ScrollView.
 */
public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CardView cardAutoLocation;

  @NonNull
  public final CardView cardBufferTime;

  @NonNull
  public final CardView cardLetterHead;

  @NonNull
  public final CardView cardMovement;

  @NonNull
  public final CardView cardNightAlaram;

  @NonNull
  public final CardView cardSelfi;

  @NonNull
  public final CardView cardWfh;

  @NonNull
  public final TextView tvLocationAuto;

  @NonNull
  public final TextView tvMovement;

  @NonNull
  public final TextView tvNightalaram;

  @NonNull
  public final TextView tvSelfie;

  @NonNull
  public final TextView tvWFH;

  /**
   * Private, so the twelve fields can only be filled by bind after each lookup has succeeded.
   */
  private ActivitySettingBinding(@NonNull ScrollView rootView,
      @NonNull CardView cardAutoLocation,
      @NonNull CardView cardBufferTime,
      @NonNull CardView cardLetterHead,
      @NonNull CardView cardMovement,
      @NonNull CardView cardNightAlaram,
      @NonNull CardView cardSelfi,
      @NonNull CardView cardWfh,
      @NonNull TextView tvLocationAuto,
      @NonNull TextView tvMovement,
      @NonNull TextView tvNightalaram,
      @NonNull TextView tvSelfie,
      @NonNull TextView tvWFH) {
    this.rootView = rootView;
    this.cardAutoLocation = cardAutoLocation;
    this.cardBufferTime = cardBufferTime;
    this.cardLetterHead = cardLetterHead;
    this.cardMovement = cardMovement;
    this.cardNightAlaram = cardNightAlaram;
    this.cardSelfi = cardSelfi;
    this.cardWfh = cardWfh;
    this.tvLocationAuto = tvLocationAuto;
    this.tvMovement = tvMovement;
    this.tvNightalaram = tvNightalaram;
    this.tvSelfie = tvSelfie;
    this.tvWFH = tvWFH;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root gets no LayoutParams from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument is fixed at false so that inflate returns the ScrollView itself, which
    // bind needs. When attachToParent is true, parent must not be null because addView is called
    // on it.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // After a break this still holds the id of the lookup that failed, which is what the error
    // message reports.
    int id;
    // Jumping out of this block by break skips the constructor call and reaches the throw.
    missingId: {
      id = R.id.cardAutoLocation;
      // The order of these lookups decides which id is reported. For example, if cardSelfi were
      // absent, the five earlier lookups succeed, id stays R.id.cardSelfi, and the later views are
      // never searched.
      CardView cardAutoLocation = ViewBindings.findChildViewById(rootView, id);
      if (cardAutoLocation == null) {
        break missingId;
      }

      id = R.id.cardBufferTime;
      CardView cardBufferTime = ViewBindings.findChildViewById(rootView, id);
      if (cardBufferTime == null) {
        break missingId;
      }

      id = R.id.cardLetterHead;
      CardView cardLetterHead = ViewBindings.findChildViewById(rootView, id);
      if (cardLetterHead == null) {
        break missingId;
      }

      id = R.id.cardMovement;
      CardView cardMovement = ViewBindings.findChildViewById(rootView, id);
      if (cardMovement == null) {
        break missingId;
      }

      id = R.id.cardNightAlaram;
      CardView cardNightAlaram = ViewBindings.findChildViewById(rootView, id);
      if (cardNightAlaram == null) {
        break missingId;
      }

      id = R.id.cardSelfi;
      CardView cardSelfi = ViewBindings.findChildViewById(rootView, id);
      if (cardSelfi == null) {
        break missingId;
      }

      id = R.id.cardWfh;
      CardView cardWfh = ViewBindings.findChildViewById(rootView, id);
      if (cardWfh == null) {
        break missingId;
      }

      id = R.id.tvLocationAuto;
      TextView tvLocationAuto = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationAuto == null) {
        break missingId;
      }

      id = R.id.tvMovement;
      TextView tvMovement = ViewBindings.findChildViewById(rootView, id);
      if (tvMovement == null) {
        break missingId;
      }

      id = R.id.tvNightalaram;
      TextView tvNightalaram = ViewBindings.findChildViewById(rootView, id);
      if (tvNightalaram == null) {
        break missingId;
      }

      id = R.id.tvSelfie;
      TextView tvSelfie = ViewBindings.findChildViewById(rootView, id);
      if (tvSelfie == null) {
        break missingId;
      }

      id = R.id.tvWFH;
      TextView tvWFH = ViewBindings.findChildViewById(rootView, id);
      if (tvWFH == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is anything other than a
      // ScrollView.
      return new ActivitySettingBinding((ScrollView) rootView, cardAutoLocation, cardBufferTime, cardLetterHead, cardMovement, cardNightAlaram, cardSelfi, cardWfh, tvLocationAuto, tvMovement, tvNightalaram, tvSelfie, tvWFH);
    }
    // The resource name has the "package:id/entry" form, so the example above reports a name
    // ending in ":id/cardSelfi".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
