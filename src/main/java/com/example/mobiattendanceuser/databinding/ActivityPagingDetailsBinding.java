/*
 * Binds the eleven named child views of the activity_paging_details layout to public fields, so
 * callers reach them without their own lookups. Either inflate overload inflates the layout and
 * passes the root to bind. bind looks up every required child by id in a fixed order, then either
 * builds the instance through the private constructor or throws on the first child that is absent.
 * getRoot returns the root the instance was built from.
 */
package com.example.mobiattendanceuser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.intentservice.chatui.fab.SendFloatingActionButton;

import com.example.mobiattendanceuser.R;

/**
 * Holds the views of the activity_paging_details layout, whose root must be a LinearLayout. Every
 * field is non-null once bind returns.
 */
public final class ActivityPagingDetailsBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which is typed LinearLayout so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAttach;

  @NonNull
  public final Button btnAttachRep;

  @NonNull
  public final Button btnrp;

  @NonNull
  public final SendFloatingActionButton buttonSend;

  @NonNull
  public final EditText chatbox;

  @NonNull
  public final LinearLayout layoutChatbox;

  @NonNull
  public final RecyclerView rvUser;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvSentTo;

  @NonNull
  public final TextView tvdate;

  @NonNull
  public final TextView tvsender;

  /**
   * Private, so bind is the only way to get an instance, and bind passes only views it actually
   * found.
   */
  private ActivityPagingDetailsBinding(@NonNull LinearLayout rootView, @NonNull Button btnAttach,
      @NonNull Button btnAttachRep, @NonNull Button btnrp,
      @NonNull SendFloatingActionButton buttonSend, @NonNull EditText chatbox,
      @NonNull LinearLayout layoutChatbox, @NonNull RecyclerView rvUser,
      @NonNull TextView tvMessage, @NonNull TextView tvSentTo, @NonNull TextView tvdate,
      @NonNull TextView tvsender) {
    this.rootView = rootView;
    this.btnAttach = btnAttach;
    this.btnAttachRep = btnAttachRep;
    this.btnrp = btnrp;
    this.buttonSend = buttonSend;
    this.chatbox = chatbox;
    this.layoutChatbox = layoutChatbox;
    this.rvUser = rvUser;
    this.tvMessage = tvMessage;
    this.tvSentTo = tvSentTo;
    this.tvdate = tvdate;
    this.tvsender = tvsender;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPagingDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes have no container to turn them into
    // LayoutParams, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPagingDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, so the View returned is the layout root rather than the
    // parent; attaching is done by hand just below. If attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_paging_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPagingDetailsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the view
    // that was not found.
    int id;
    // A break out of this block skips the return and goes straight to the throw below.
    missingId: {
      id = R.id.btnAttach;
      // ViewBindings.findChildViewById searches the views below rootView, not rootView itself.
      Button btnAttach = ViewBindings.findChildViewById(rootView, id);
      if (btnAttach == null) {
        break missingId;
      }

      id = R.id.btnAttachRep;
      Button btnAttachRep = ViewBindings.findChildViewById(rootView, id);
      if (btnAttachRep == null) {
        break missingId;
      }

      id = R.id.btnrp;
      Button btnrp = ViewBindings.findChildViewById(rootView, id);
      if (btnrp == null) {
        break missingId;
      }

      id = R.id.button_send;
      SendFloatingActionButton buttonSend = ViewBindings.findChildViewById(rootView, id);
      if (buttonSend == null) {
        break missingId;
      }

      id = R.id.chatbox;
      EditText chatbox = ViewBindings.findChildViewById(rootView, id);
      if (chatbox == null) {
        break missingId;
      }

      id = R.id.layout_chatbox;
      LinearLayout layoutChatbox = ViewBindings.findChildViewById(rootView, id);
      if (layoutChatbox == null) {
        break missingId;
      }

      id = R.id.rvUser;
      RecyclerView rvUser = ViewBindings.findChildViewById(rootView, id);
      if (rvUser == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvSentTo;
      TextView tvSentTo = ViewBindings.findChildViewById(rootView, id);
      if (tvSentTo == null) {
        break missingId;
      }

      id = R.id.tvdate;
      TextView tvdate = ViewBindings.findChildViewById(rootView, id);
      if (tvdate == null) {
        break missingId;
      }

      id = R.id.tvsender;
      TextView tvsender = ViewBindings.findChildViewById(rootView, id);
      if (tvsender == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityPagingDetailsBinding((LinearLayout) rootView, btnAttach, btnAttachRep,
          btnrp, buttonSend, chatbox, layoutChatbox, rvUser, tvMessage, tvSentTo, tvdate, tvsender);
    }
    // getResourceName gives the full "package:id/entry" form, so a missing chatbox is reported
    // with a name ending in ":id/chatbox".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
