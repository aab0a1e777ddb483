/*
 * Stand-in for the mapper the DataBinding build step generates: creates the app's two bindings
 * (ActivityChangeAddressBindingImpl, AddNewAddressBindingImpl) for their layouts, checking that the
 * root carries the layout's "layout/<name>_0" tag.
 */
package androidx.databinding;

import android.view.View;

import com.dravivik.R;
import com.dravivik.databinding.ActivityChangeAddressBindingImpl;
import com.dravivik.databinding.AddNewAddressBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        Object tag = view.getTag();
        if (layoutId == R.layout.activity_change_address && "layout/activity_change_address_0".equals(tag)) {
            return new ActivityChangeAddressBindingImpl(bindingComponent, view);
        }
        if (layoutId == R.layout.add_new_address && "layout/add_new_address_0".equals(tag)) {
            return new AddNewAddressBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("No binding for layout " + view.getResources().getResourceEntryName(layoutId) + " with root tag " + tag);
    }
}
