/*
 * Binds one row of a distance list from a DataTKM item: the office name, the start and end
 * location names, and the kilometre figure, which is shown both on its own and inside a fixed
 * sentence. setTkmObj is the only setter; it marks bit 0x1 and requests a rebind, while
 * invalidateAll marks 0x2. executeBindings refreshes every bound text view whenever either bit is
 * set. The row has no click handling.
 */
package com.example.mobiattendanceuser.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.example.mobiattendanceuser.R;

public class RowTotalkmBindingImpl extends RowTotalkmBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // tvDate has an id but no binding expression, so it is registered here by id and gets slot
        // 6 in the bindings array; nothing in executeBindings writes to it.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvDate, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Private views holding the office name (mboundView1) and the distance sentence (mboundView4).
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView4;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public RowTotalkmBindingImpl(@Nullable  DataBindingComponent bindingComponent, @NonNull   View root) {
        // Seven slots, 0 to 6: the root, the bound text views, and tvDate found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private RowTotalkmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.tvEndLocation.setTag(null);
        this.tvKm.setTag(null);
        this.tvStartLocation.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x2 is used here because the layout's single variable already owns bit 0x1.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 11 is the only variable this layout accepts; any other id returns false.
        if (11 == variableId) {
            setTkmObj((com.miverix.kotlinmvvm.model.DataTKM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTkmObj(@Nullable com.miverix.kotlinmvvm.model.DataTKM TkmObj) {
        this.mTkmObj = TkmObj;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.miverix.kotlinmvvm.model.DataTKM tkmObj = mTkmObj;
        java.lang.String tkmObjKilometers = null;
        java.lang.String tkmObjEndlocationname = null;
        java.lang.String tkmObjOfficeName = null;
        java.lang.String stringDistanceInKilometresAsP = null;
        java.lang.String tkmObjStartlocationname = null;

        // Mask 0x3 matches either bit, so any change rebinds all five text views together.
        if ((dirtyFlags & 0x3L) != 0) {



                // Without an item every field stays null, and these nulls are passed to setText.
                if (tkmObj != null) {
                    // read tkmObj.kilometers
                    tkmObjKilometers = tkmObj.getKilometers();
                    // read tkmObj.endlocationname
                    tkmObjEndlocationname = tkmObj.getEndlocationname();
                    // read tkmObj.OfficeName
                    tkmObjOfficeName = tkmObj.getOfficeName();
                    // read tkmObj.startlocationname
                    tkmObjStartlocationname = tkmObj.getStartlocationname();
                }


                // read ("Distance in Kilometres as per Google Map: ") + (tkmObj.kilometers)
                stringDistanceInKilometresAsP = ("Distance in Kilometres as per Google Map: ") + (tkmObjKilometers);
        }
        // For kilometers "12.5", mboundView4 reads "Distance in Kilometres as per Google Map:
        // 12.5" while tvKm shows just "12.5".
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, tkmObjOfficeName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, stringDistanceInKilometresAsP);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEndLocation, tkmObjEndlocationname);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvKm, tkmObjKilometers);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStartLocation, tkmObjStartlocationname);
        }
    }

}
