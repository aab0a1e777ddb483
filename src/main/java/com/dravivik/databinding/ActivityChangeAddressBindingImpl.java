/*
 * Concrete binding for the change-address layout: it walks the inflated tree once, collects
 * fifteen views into an array by slot number and passes the typed ones up to the abstract parent's
 * fields. The binding keeps no variables or observed fields, so its dirty flag only tracks whether
 * an empty rebind is pending. invalidateAll sets the flag, requestRebind schedules
 * executeBindings, and executeBindings clears it.
 */
package com.dravivik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dravivik.R;

public class ActivityChangeAddressBindingImpl extends ActivityChangeAddressBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is kept for the root, so ids
     * start at 1.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.scrollView, 1);
        sViewsWithIds.put(R.id.addressLayout, 2);
        sViewsWithIds.put(R.id.et_firstName, 3);
        sViewsWithIds.put(R.id.et_lastName, 4);
        sViewsWithIds.put(R.id.et_email, 5);
        sViewsWithIds.put(R.id.et_telephone_no, 6);
        sViewsWithIds.put(R.id.et_street_add_1, 7);
        sViewsWithIds.put(R.id.et_street_add_2, 8);
        sViewsWithIds.put(R.id.et_city, 9);
        sViewsWithIds.put(R.id.spinner_country, 10);
        sViewsWithIds.put(R.id.spinner_state, 11);
        sViewsWithIds.put(R.id.et_zipcode, 12);
        sViewsWithIds.put(R.id.btnSubmit, 13);
        sViewsWithIds.put(R.id.progrss, 14);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityChangeAddressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the array size: the root in slot 0 plus the fourteen ids mapped above, so adding a
        // view means raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityChangeAddressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order: etCity is
        // third but reads bindings[9], because R.id.et_city was mapped to 9.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (com.dravivik.util.uihelper.CustomFontButton) bindings[13]
            , (com.dravivik.util.uihelper.CustomFontEditText) bindings[9]
            , (com.dravivik.util.uihelper.CustomFontEditText) bindings[5]
            , (com.dravivik.util.uihelper.CustomFontEditText) bindings[3]
            , (com.dravivik.util.uihelper.CustomFontEditText) bindings[4]
            , (com.dravivik.util.uihelper.CustomFontEditText) bindings[7]
            , (com.dravivik.util.uihelper.CustomFontEditText) bindings[8]
            , (com.dravivik.util.uihelper.CustomFontEditText) bindings[6]
            , (com.dravivik.util.uihelper.CustomFontEditText) bindings[12]
            , (android.widget.ProgressBar) bindings[14]
            , (android.widget.ScrollView) bindings[1]
            , (android.widget.Spinner) bindings[10]
            , (android.widget.Spinner) bindings[11]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag the root carried for mapping, then setRootTag attaches this binding to
        // the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with a pending rebind, so hasPendingBindings reports true until the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the field's initial all-bits-set value with only bit 0x1, which is
                // enough to mark a rebind as pending.
                mDirtyFlags = 0x1L;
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
        // Accepts and ignores any id and value, reporting true for each.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole rebind here, since no expressions are bound.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
