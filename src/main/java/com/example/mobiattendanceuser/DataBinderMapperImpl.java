/*
 * Maps the app's three data-binding row layouts to their binding classes, and maps root tags and
 * variable ids back to names and layout ids. getDataBinder turns an R.layout id into a small local
 * number through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag and builds the matching
 * Impl. getLayoutId turns a root tag back into the R.layout id, and convertBrIdToString names a BR
 * variable id. collectDependencies returns the adapters library's mapper.
 */
package com.example.mobiattendanceuser;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.example.mobiattendanceuser.databinding.RowApproveDisapproveBindingImpl;
import com.example.mobiattendanceuser.databinding.RowLetterheadBindingImpl;
import com.example.mobiattendanceuser.databinding.RowTotalkmBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Finds the binding class of each data-binding layout of the app. A layout's root must carry the
 * tag "layout/<name>_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 has to mean
   * "not one of these layouts".
   */
  private static final int LAYOUT_ROWAPPROVEDISAPPROVE = 1;

  private static final int LAYOUT_ROWLETTERHEAD = 2;

  private static final int LAYOUT_ROWTOTALKM = 3;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_approve_disapprove, LAYOUT_ROWAPPROVEDISAPPROVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_letterhead, LAYOUT_ROWLETTERHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_totalkm, LAYOUT_ROWTOTALKM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layoutId that is not one of the three gives 0, skips the whole block and makes the method
    // return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      // A null tag would otherwise fall through to the per-layout throw; checking it here gives it
      // its own RuntimeException.
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The layout id alone is not enough, because the root must also carry the matching tag. For
      // example, row_letterhead needs "layout/row_letterhead_0", and any other tag throws
      // IllegalArgumentException quoting the tag received.
      switch (localizedLayoutId) {
        case LAYOUT_ROWAPPROVEDISAPPROVE: {
          if ("layout/row_approve_disapprove_0".equals(tag)) {
            return new RowApproveDisapproveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_approve_disapprove is invalid. Received: " + tag);
        }
        case LAYOUT_ROWLETTERHEAD: {
          if ("layout/row_letterhead_0".equals(tag)) {
            return new RowLetterheadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_letterhead is invalid. Received: " + tag);
        }
        case LAYOUT_ROWTOTALKM: {
          if ("layout/row_totalkm_0".equals(tag)) {
            return new RowTotalkmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_totalkm is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // None of these layouts is bound from an array of root views, so this overload returns null
    // for every layoutId.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both give 0, the same "no layout" value the lookup in getDataBinder
    // uses.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids that were never put. For example, 9 gives "pendingObj",
    // while 1, 2, 3, 6, 7 or 8 give null.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each call builds a new list holding one new mapper; the capacity of 1 fits it exactly.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * This is a holder class: its table is built only when convertBrIdToString first reads sKeys,
   * since Java initializes a class on first use.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.letterItem, "letterItem");
      sKeys.put(BR.listenr, "listenr");
      sKeys.put(BR.pendingObj, "pendingObj");
      sKeys.put(BR.pnLisnter, "pnLisnter");
      sKeys.put(BR.tkmObj, "tkmObj");
    }
  }

  /**
   * A lazy holder like InnerBrLookup, used by getLayoutId. Its three keys are the same tag strings
   * that getDataBinder accepts.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/row_approve_disapprove_0", R.layout.row_approve_disapprove);
      sKeys.put("layout/row_letterhead_0", R.layout.row_letterhead);
      sKeys.put("layout/row_totalkm_0", R.layout.row_totalkm);
    }
  }
}
