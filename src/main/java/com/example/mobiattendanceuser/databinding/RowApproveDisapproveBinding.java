/*
 * Declares the seven views and the two bindable variables of the row_approve_disapprove row: the
 * pending item, and the listener for its approve and disapprove buttons. A subclass passes the
 * views it found to the constructor, which hands the root and field count on to ViewDataBinding.
 * The setters are left abstract for that subclass, and the getters just read the protected fields
 * it writes.
 */
package com.example.mobiattendanceuser.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.example.mobiattendanceuser.miverix.kotlinmvvm.ui.pending_notification.PNlistmer;
import com.miverix.kotlinmvvm.model.DataPending;

/**
 * The views and the variables of the row_approve_disapprove layout; RowApproveDisapproveBindingImpl
 * fills them.
 */
public abstract class RowApproveDisapproveBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAprove;

  @NonNull
  public final Button btndisApprove;

  @NonNull
  public final LinearLayout layLeave;

  @NonNull
  public final TextView tvEndDate;

  @NonNull
  public final TextView tvLeaveType;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvStartDate;

  /**
   * Null until setPendingObj stores a value; getPendingObj returns whatever was stored last.
   */
  @Bindable
  protected DataPending mPendingObj;

  /**
   * Receives the row's approve and disapprove clicks through PNlistmer, each with the DataPending
   * item; null until set.
   */
  @Bindable
  protected PNlistmer mPnLisnter;

  protected RowApproveDisapproveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAprove, Button btndisApprove, LinearLayout layLeave, TextView tvEndDate,
      TextView tvLeaveType, TextView tvName, TextView tvStartDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAprove = btnAprove;
    this.btndisApprove = btndisApprove;
    this.layLeave = layLeave;
    this.tvEndDate = tvEndDate;
    this.tvLeaveType = tvLeaveType;
    this.tvName = tvName;
    this.tvStartDate = tvStartDate;
  }

  public abstract void setPendingObj(@Nullable DataPending pendingObj);

  @Nullable
  public DataPending getPendingObj() {
    return mPendingObj;
  }

  public abstract void setPnLisnter(@Nullable PNlistmer pnLisnter);

  @Nullable
  public PNlistmer getPnLisnter() {
    return mPnLisnter;
  }
}
