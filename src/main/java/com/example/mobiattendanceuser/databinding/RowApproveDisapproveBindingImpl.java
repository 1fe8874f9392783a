/*
 * Binds one pending-request row: a DataPending item fills the name, leave type and start and end
 * dates, and a PNlistmer receives approve and disapprove clicks. Each setter stores its value,
 * sets a bit in mDirtyFlags and requests a rebind. executeBindings later copies and clears the
 * flags under the lock and updates only the views whose inputs changed. Bit 0x1 marks the item,
 * 0x2 the listener, and 0x4 a full invalidation that also attaches the two click listeners; clicks
 * go through _internalCallbackOnClick, which reads the current item and listener at click time.
 */
package com.example.mobiattendanceuser.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.example.mobiattendanceuser.generated.callback.OnClickListener;

public class RowApproveDisapproveBindingImpl extends RowApproveDisapproveBinding implements com.example.mobiattendanceuser.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Both callbacks are created once in the constructor and reused for every item later bound to
     * this row.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    /**
     * No bound variable is observed for field changes, so no local field id is handled and false
     * is always returned.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public RowApproveDisapproveBindingImpl(@Nullable  DataBindingComponent bindingComponent, @NonNull   View root) {
        // The layout holds eight bound views in slots 0 to 7, which the private constructor casts
        // out of the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private RowApproveDisapproveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.btnAprove.setTag(null);
        this.btndisApprove.setTag(null);
        this.layLeave.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvEndDate.setTag(null);
        this.tvLeaveType.setTag(null);
        this.tvName.setTag(null);
        this.tvStartDate.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        // invalidateAll replaces the all-ones starting flags with 0x4, so the first
        // executeBindings attaches the click listeners and fills the item views, with nulls, even
        // before any setter runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones value the field holds before the constructor
            // calls invalidateAll, means a rebind is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids other than 9 and 10 return false, which tells the caller this layout has no such
        // variable.
        if (9 == variableId) {
            setPendingObj((com.miverix.kotlinmvvm.model.DataPending) variable);
        }
        else if (10 == variableId) {
            setPnLisnter((com.example.mobiattendanceuser.miverix.kotlinmvvm.ui.pending_notification.PNlistmer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPendingObj(@Nullable com.miverix.kotlinmvvm.model.DataPending PendingObj) {
        this.mPendingObj = PendingObj;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // The bit is set under the same lock that executeBindings uses to read and clear the
        // flags, so a change made during a bind is not lost.
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public void setPnLisnter(@Nullable com.example.mobiattendanceuser.miverix.kotlinmvvm.ui.pending_notification.PNlistmer PnLisnter) {
        this.mPnLisnter = PnLisnter;
        synchronized(this) {
            // Bit 0x2 is in neither mask that executeBindings checks, because the listener is read
            // only when a click arrives; setting it changes no view.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and resetting in one locked step means a setter racing with this bind
            // schedules a fresh pass instead of having its bit cleared unseen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.miverix.kotlinmvvm.model.DataPending pendingObj = mPendingObj;
        com.example.mobiattendanceuser.miverix.kotlinmvvm.ui.pending_notification.PNlistmer pnLisnter = mPnLisnter;
        java.lang.String pendingObjType = null;
        java.lang.String pendingObjEnddate = null;
        java.lang.String pendingObjStartdate = null;
        int pendingObjTypeEmptyVisibleGone = 0;
        java.lang.String pendingObjFullName = null;

        // Mask 0x5 means the item changed or everything was invalidated; e.g. after setPendingObj
        // alone the flags are 0x1, so this branch runs and the 0x4-only listener branch is
        // skipped.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null item leaves every string null, which hides layLeave and passes null to
                // each text setter.
                if (pendingObj != null) {
                    // read PendingObj.type
                    pendingObjType = pendingObj.getType();
                    // read PendingObj.enddate
                    pendingObjEnddate = pendingObj.getEnddate();
                    // read PendingObj.startdate
                    pendingObjStartdate = pendingObj.getStartdate();
                    // read PendingObj.FullName
                    pendingObjFullName = pendingObj.getFullName();
                }


                // read PendingObj.type == null
                boolean pendingObjTypeEmpty = (pendingObjType) == (null);
            if((dirtyFlags & 0x5L) != 0) {
                if(pendingObjTypeEmpty) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // hide the leave row when there is no type
                pendingObjTypeEmptyVisibleGone = ((pendingObjTypeEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Listeners are attached only on a full invalidation, because the callback objects never
        // change after construction.
        if ((dirtyFlags & 0x4L) != 0) {

            this.btnAprove.setOnClickListener(mCallback1);
            this.btndisApprove.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Only a null type hides the leave row; an empty string still leaves it visible.
            this.layLeave.setVisibility(pendingObjTypeEmptyVisibleGone);
            com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.databingadapter.RecyclerviewBindingKt.bindServerDate(this.tvEndDate, pendingObjEnddate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLeaveType, pendingObjType);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, pendingObjFullName);
            com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.databingadapter.RecyclerviewBindingKt.bindServerDate(this.tvStartDate, pendingObjStartdate);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // The item and listener are read at click time, so the latest values set are used even if
        // no rebind has run since.
        com.miverix.kotlinmvvm.model.DataPending pendingObj =mPendingObj;
        com.example.mobiattendanceuser.miverix.kotlinmvvm.ui.pending_notification.PNlistmer pnLisnter =mPnLisnter;
        // sourceId 1 is approve and 2 is disapprove, matching the ids given to mCallback1 and
        // mCallback2; with a null listener the click does nothing.
        switch(sourceId) {
            case 1: {
                 {
                    if (pnLisnter != null) {
                        pnLisnter.onApproveClick(pendingObj);
                    }
                }
                break;
            }
            case 2: {
                 {
                    if (pnLisnter != null) {
                        pnLisnter.onDissApproveClick(pendingObj);
                    }
                }
                break;
            }
        }
    }

}
