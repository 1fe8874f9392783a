/*
 * Binds one letterhead row: a LetterHeadData item supplies the title and a creation date, and an
 * IetterHead listener receives clicks on the whole card. Setters mark dirty bits (0x1 for the
 * listener, 0x2 for the item) and request a rebind. executeBindings clears the flags under the
 * lock and refreshes the text only when the item bit or the full-invalidation bit 0x4 is set. The
 * card's click listener is attached on full invalidation and forwards the current item to the
 * current listener.
 */
package com.example.mobiattendanceuser.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.example.mobiattendanceuser.generated.callback.OnClickListener;

public class RowLetterheadBindingImpl extends RowLetterheadBinding implements com.example.mobiattendanceuser.generated.callback.OnClickListener.Listener {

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
    private final androidx.cardview.widget.CardView mboundView0;
    /**
     * The single callback for the root card; it is created in the constructor and never replaced.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public RowLetterheadBindingImpl(@Nullable  DataBindingComponent bindingComponent, @NonNull   View root) {
        // Three bound slots, 0 to 2: the root card plus the two text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RowLetterheadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDate.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new OnClickListener(this, 1);
        // Sets the flags to 0x4 so the first bind attaches the card click listener and fills both
        // text views.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 5 is the listener and 4 is the item; any other id returns false.
        if (5 == variableId) {
            setListenr((com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.ui.letterhead.IetterHead) variable);
        }
        else if (4 == variableId) {
            setLetterItem((com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.responses.LetterHeadData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setListenr(@Nullable com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.ui.letterhead.IetterHead Listenr) {
        this.mListenr = Listenr;
        synchronized(this) {
            // A listener change sets only 0x1, which neither mask in executeBindings includes,
            // because the listener is read at click time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void setLetterItem(@Nullable com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.responses.LetterHeadData LetterItem) {
        this.mLetterItem = LetterItem;
        synchronized(this) {
            // Item bit 0x2 falls inside mask 0x6, so the next bind rewrites both text views.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.ui.letterhead.IetterHead listenr = mListenr;
        com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.responses.LetterHeadData letterItem = mLetterItem;
        java.lang.String letterItemCreadon = null;
        java.lang.String letterItemTitle = null;

        // Mask 0x6 matches an item change or a full invalidation; e.g. after only setListenr the
        // flags are 0x1 and both branches are skipped.
        if ((dirtyFlags & 0x6L) != 0) {



                // A null item leaves both strings null, and they are passed on as null.
                if (letterItem != null) {
                    // read LetterItem.creadon
                    letterItemCreadon = letterItem.getCreadon();
                    // read LetterItem.title
                    letterItemTitle = letterItem.getTitle();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The click target is the whole card, not one of its children.
            this.mboundView0.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.databingadapter.RecyclerviewBindingKt.bindServerDate(this.tvDate, letterItemCreadon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, letterItemTitle);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.ui.letterhead.IetterHead listenr =mListenr;
        com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.responses.LetterHeadData letterItem =mLetterItem;
        // Listenr != null
        boolean listenrJavaLangObjectNull = false;


        // A null listener makes the click a no-op; the item forwarded may itself be null.
        listenrJavaLangObjectNull = (listenr) != (null);
        if (listenrJavaLangObjectNull) {
            listenr.onLetterClick(letterItem);
        }
    }

}
