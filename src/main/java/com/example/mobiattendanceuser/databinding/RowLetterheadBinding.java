/*
 * Declares the two text views and the two bindable variables of a row_letterhead row: a
 * LetterHeadData item and an IetterHead listener. A subclass supplies the views to the constructor
 * and implements the setters. The getters only read back the protected fields, which stay null
 * until set.
 */
package com.example.mobiattendanceuser.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.responses.LetterHeadData;
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.ui.letterhead.IetterHead;

/**
 * The views and the variables of the row_letterhead layout; RowLetterheadBindingImpl fills them.
 */
public abstract class RowLetterheadBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTitle;

  /**
   * The data-binding runtime names this variable by the BR id letterItem (4), and the subclass
   * writes this field.
   */
  @Bindable
  protected LetterHeadData mLetterItem;

  @Bindable
  protected IetterHead mListenr;

  protected RowLetterheadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvDate, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDate = tvDate;
    this.tvTitle = tvTitle;
  }

  public abstract void setLetterItem(@Nullable LetterHeadData letterItem);

  @Nullable
  public LetterHeadData getLetterItem() {
    return mLetterItem;
  }

  public abstract void setListenr(@Nullable IetterHead listenr);

  @Nullable
  public IetterHead getListenr() {
    return mListenr;
  }
}
