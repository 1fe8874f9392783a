/*
 * Gives typed access to the eight views of the toatal_kilometer_fragment layout: an employee
 * field, start and end date fields, a submit button, a progress bar, a record list and two text
 * views. Only bind is offered, so the caller inflates the layout itself and passes its root. bind
 * finds each child by id and builds the instance, or throws a NullPointerException naming the
 * first missing child. getRoot returns the LinearLayout root.
 */
package com.example.mobiattendanceuser.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.mobiattendanceuser.R;

/**
 * Holds the views of the toatal_kilometer_fragment layout, whose root must be a LinearLayout.
 * Every field is non-null once bind returns.
 */
public final class ToatalKilometerFragmentBinding implements ViewBinding {
  /**
   * The view bind received, kept as its LinearLayout type for getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText edtEmployee;

  @NonNull
  public final EditText edtEndDate;

  @NonNull
  public final EditText edtStartDate;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recordList;

  @NonNull
  public final TextView tvHeading;

  @NonNull
  public final TextView tvTotalKm;

  /**
   * Private, so bind is the only way to get an instance, and none of the eight fields can be null.
   */
  private ToatalKilometerFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button btnSubmit,
      @NonNull EditText edtEmployee, @NonNull EditText edtEndDate, @NonNull EditText edtStartDate,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recordList,
      @NonNull TextView tvHeading, @NonNull TextView tvTotalKm) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.edtEmployee = edtEmployee;
    this.edtEndDate = edtEndDate;
    this.edtStartDate = edtStartDate;
    this.progressBar = progressBar;
    this.recordList = recordList;
    this.tvHeading = tvHeading;
    this.tvTotalKm = tvTotalKm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToatalKilometerFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // A break out of this block skips the return, and id still holds the id of the missing view
    // for the error below.
    missingId: {
      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.edtEmployee;
      EditText edtEmployee = ViewBindings.findChildViewById(rootView, id);
      if (edtEmployee == null) {
        break missingId;
      }

      id = R.id.edtEndDate;
      EditText edtEndDate = ViewBindings.findChildViewById(rootView, id);
      if (edtEndDate == null) {
        break missingId;
      }

      id = R.id.edtStartDate;
      EditText edtStartDate = ViewBindings.findChildViewById(rootView, id);
      if (edtStartDate == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recordList;
      RecyclerView recordList = ViewBindings.findChildViewById(rootView, id);
      if (recordList == null) {
        break missingId;
      }

      id = R.id.tvHeading;
      TextView tvHeading = ViewBindings.findChildViewById(rootView, id);
      if (tvHeading == null) {
        break missingId;
      }

      id = R.id.tvTotalKm;
      TextView tvTotalKm = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalKm == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new ToatalKilometerFragmentBinding((LinearLayout) rootView, btnSubmit, edtEmployee,
          edtEndDate, edtStartDate, progressBar, recordList, tvHeading, tvTotalKm);
    }
    // For example, if recordList is missing, the first five lookups pass and id is
    // R.id.recordList. The exception text then ends with ":id/recordList", and tvHeading and
    // tvTotalKm are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
