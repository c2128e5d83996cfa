/*
 * Binds the filter item layout to its three views, an image inside a LinearLayout plus a name
 * label. The static id table and mapBindings fill a four-slot array, and the private constructor
 * passes slots 1 to 3 to the superclass and keeps slot 0 as the root LinearLayout. No variables or
 * observed fields exist, so invalidateAll, executeBindings and hasPendingBindings only set, clear
 * and test the dirty flag under the instance lock.
 */
package com.bellarel.caricature.maker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bellarel.caricature.maker.R;

public class FilteradapterBindingImpl extends FilteradapterBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id maps to its slot; slot 0 is left for the root view.
        sViewsWithIds.put(R.id.imageitemlayout, 1);
        sViewsWithIds.put(R.id.imageItem, 2);
        sViewsWithIds.put(R.id.filtername, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FilteradapterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the root slot plus the three ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FilteradapterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order is filtername, imageItem, imageitemlayout, which is slots 3, 2 and 1, so the casts
        // must match each view's type in the layout.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so one executeBindings pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change ever requests a rebind.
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
}
