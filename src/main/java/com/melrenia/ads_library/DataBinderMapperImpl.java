package com.melrenia.ads_library;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Data-binding mapper of this library module, listed by the app's mapper as a dependency.
 * The library's binding classes (Ads*Binding of its layouts) are not present yet, so no layout
 * is mapped; each layout gets a case here when its binding class is written.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Names for binding ids: 0 is "_all" and 1 is "vm", the library's only variable.
     */
    public static final class BrNames {
        public static final SparseArray<String> brNames = new SparseArray<>(2);

        static {
            brNames.put(0, "_all");
            brNames.put(1, "vm");
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return BrNames.brNames.get(localId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
