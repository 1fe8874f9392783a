/*
 * Declares the four text views of a row_totalkm row and its single bindable variable, a DataTKM
 * record. A subclass passes the views to the constructor and implements setTkmObj. getTkmObj just
 * returns the protected field, which stays null until a value is set.
 */
package com.example.mobiattendanceuser.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.miverix.kotlinmvvm.model.DataTKM;

/**
 * The views and the variable of the row_totalkm layout; RowTotalkmBindingImpl fills them.
 */
public abstract class RowTotalkmBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvEndLocation;

  @NonNull
  public final TextView tvKm;

  @NonNull
  public final TextView tvStartLocation;

  /**
   * The data-binding runtime names this variable by the BR id tkmObj (11).
   */
  @Bindable
  protected DataTKM mTkmObj;

  protected RowTotalkmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvDate, TextView tvEndLocation, TextView tvKm, TextView tvStartLocation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDate = tvDate;
    this.tvEndLocation = tvEndLocation;
    this.tvKm = tvKm;
    this.tvStartLocation = tvStartLocation;
  }

  public abstract void setTkmObj(@Nullable DataTKM tkmObj);

  @Nullable
  public DataTKM getTkmObj() {
    return mTkmObj;
  }
}
