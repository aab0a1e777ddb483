/*
 * Concrete binding for the add-new-address layout: one pass over the inflated tree fills a
 * thirteen-slot array, and the typed views in it become the parent's fields. With no variables or
 * observed fields, the dirty flag only marks whether the empty first rebind has run yet.
 * invalidateAll schedules that rebind through requestRebind, and executeBindings performs it.
 */
package com.dravivik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dravivik.R;

public class AddNewAddressBindingImpl extends AddNewAddressBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers per view id, starting at 1 because slot 0 holds the root RelativeLayout.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.addressLayout, 1);
        sViewsWithIds.put(R.id.et_firstName, 2);
        sViewsWithIds.put(R.id.et_lastName, 3);
        sViewsWithIds.put(R.id.et_telephone_no, 4);
        sViewsWithIds.put(R.id.et_street_add_1, 5);
        sViewsWithIds.put(R.id.et_street_add_2, 6);
        sViewsWithIds.put(R.id.et_city, 7);
        sViewsWithIds.put(R.id.spinner_state, 8);
        sViewsWithIds.put(R.id.et_zipcode, 9);
        sViewsWithIds.put(R.id.spinner_country, 10);
        sViewsWithIds.put(R.id.btn_save_address, 11);
        sViewsWithIds.put(R.id.progress, 12);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public AddNewAddressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root plus the twelve mapped ids, so a new view needs a new id entry and a
        // larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private AddNewAddressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, so slot numbers jump: spinnerCountry
        // reads bindings[10] and spinnerState reads bindings[8], matching R.id.spinner_country to
        // 10 and R.id.spinner_state to 8.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (com.dravivik.util.uihelper.CustomFontButton) bindings[11]
            , (com.dravivik.util.uihelper.CustomFontEditText) bindings[7]
            , (com.dravivik.util.uihelper.CustomFontEditText) bindings[2]
            , (com.dravivik.util.uihelper.CustomFontEditText) bindings[3]
            , (com.dravivik.util.uihelper.CustomFontEditText) bindings[5]
            , (com.dravivik.util.uihelper.CustomFontEditText) bindings[6]
            , (com.dravivik.util.uihelper.CustomFontEditText) bindings[4]
            , (com.dravivik.util.uihelper.CustomFontEditText) bindings[9]
            , (android.widget.ProgressBar) bindings[12]
            , (android.widget.Spinner) bindings[10]
            , (android.widget.Spinner) bindings[8]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Frees the root's tag after mapping; setRootTag then ties this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves a rebind pending, so hasPendingBindings is true until executeBindings first runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the initial all-bits-set value with only 0x1, which is all this
                // binding uses to mark pending work.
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
        // Ignores the id and value and returns true for any of them.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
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
