/*
 * Recognises three layouts, each by both its layout id and the tag on its root view, and builds
 * the matching binding class. getLayoutId maps a tag back to its id, and convertBrIdToString maps
 * binding variable ids to their names. No other mappers are chained, since collectDependencies
 * returns an empty list.
 */
package com.bellarel.caricature.maker;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bellarel.caricature.maker.databinding.ActivityEraseOldBindingImpl;
import com.bellarel.caricature.maker.databinding.ActivityPermissionBindingImpl;
import com.bellarel.caricature.maker.databinding.FilteradapterBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps the data-binding layouts to their binding classes by the root view's layout tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Filled once in the static block; any variable id not listed there comes back as null from
     * convertBrIdToString.
     */
    private static final SparseArray<String> BR_NAMES = new SparseArray<>();

    static {
        BR_NAMES.put(BR._all, "_all");
        BR_NAMES.put(BR.click, "click");
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A view without a tag cannot be matched, so it fails at once instead of reaching the
        // invalid-tag error.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Both id and tag must agree; the right id with a different tag drops through to the
        // exception below instead of building a binding.
        if (layoutId == R.layout.activity_erase_old && "layout/activity_erase_old_0".equals(tag)) {
            return new ActivityEraseOldBindingImpl(component, view);
        }
        if (layoutId == R.layout.activity_permission && "layout/activity_permission_0".equals(tag)) {
            return new ActivityPermissionBindingImpl(component, view);
        }
        if (layoutId == R.layout.filteradapter && "layout/filteradapter_0".equals(tag)) {
            return new FilteradapterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Layouts with several root views are not handled here, so every such request gets null.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag becomes an empty string so the switch does not throw; it then takes the
        // default case.
        switch (tag == null ? "" : tag) {
            case "layout/activity_erase_old_0":
                return R.layout.activity_erase_old;
            case "layout/activity_permission_0":
                return R.layout.activity_permission;
            case "layout/filteradapter_0":
                return R.layout.filteradapter;
            default:
                // 0 means the tag belongs to no layout this mapper knows.
                return 0;
        }
    }

    @Override
    public String convertBrIdToString(int localId) {
        return BR_NAMES.get(localId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        return new ArrayList<>();
    }
}
