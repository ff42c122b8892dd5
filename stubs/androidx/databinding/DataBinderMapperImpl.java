// Stand-in for androidx.databinding.DataBinderMapperImpl, which the Android data-binding compiler generates per app: it maps the one data-bound layout to its binding.
package androidx.databinding;

import android.view.View;

import com.selmezo.bravodex2.R;

import app.ui.binding.IdentityDetailsBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.fragment_customer_identification) {
            return new IdentityDetailsBindingImpl(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No merge layouts are data-bound.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return "layout/fragment_customer_identification_0".equals(tag) ? R.layout.fragment_customer_identification : 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // Variable id 1 is viewModel (see IdentityDetailsBindingImpl.setVariable).
        return id == 1 ? "viewModel" : null;
    }
}
