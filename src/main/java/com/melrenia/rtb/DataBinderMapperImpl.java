/*
 * Lets data binding create a binding for one of this module's two layouts. getDataBinder turns an
 * app-wide layout id into a local number, checks the root's tag and builds the matching binding,
 * and getLayoutId maps a tag back to its layout id. Unknown layouts and tags give null or 0, so
 * the other mappers get their turn. convertBrIdToString names the binding variables, and
 * collectDependencies lists the base adapters' mapper for the framework to consult as well.
 */
package com.melrenia.rtb;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melrenia.rtb.databinding.RtbViewNativeBinding;
import com.melrenia.rtb.databinding.RtbViewVideoBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Data-binding mapper of this library module, listed by the app's mapper as a dependency.
 * Its layouts are those of the BaseNativeView and BaseVideoView subclasses (NativeAdView,
 * VideoAdView).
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

    /**
     * The local numbers start at 1 because SparseIntArray.get answers 0 for a missing key, and the
     * > 0 test reads 0 as a layout that is not this module's.
     */
    private static final int LAYOUT_RTBVIEWNATIVE = 1;
    private static final int LAYOUT_RTBVIEWVIDEO = 2;

    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rtb_view_native, LAYOUT_RTBVIEWNATIVE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rtb_view_video, LAYOUT_RTBVIEWVIDEO);
    }

    /**
     * Layout ids by the root tag "layout/<name>_0".
     */
    private static final HashMap<String, Integer> LAYOUT_ID_BY_TAG = new HashMap<>(2);

    static {
        LAYOUT_ID_BY_TAG.put("layout/rtb_view_native_0", R.layout.rtb_view_native);
        LAYOUT_ID_BY_TAG.put("layout/rtb_view_video_0", R.layout.rtb_view_video);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // For rtb_view_video this gives 2, and for any other module's layout it gives 0, so the
        // method falls through to null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A root without a tag can't be matched to its layout, so the call fails instead of
            // guessing.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_RTBVIEWNATIVE: {
                    // A root tagged for the other layout is rejected, so a binding class never
                    // gets the wrong view tree.
                    if ("layout/rtb_view_native_0".equals(tag)) {
                        return new RtbViewNativeBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for rtb_view_native is invalid. Received: " + tag);
                }
                case LAYOUT_RTBVIEWVIDEO: {
                    if ("layout/rtb_view_video_0".equals(tag)) {
                        return new RtbViewVideoBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for rtb_view_video is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // This always returns null, because this mapper builds no binding over several root views.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null or unknown tag gives 0, which is never a valid resource id.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LAYOUT_ID_BY_TAG.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Ids other than 0 and 1 give null.
        return BrNames.brNames.get(localId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // Listing the base adapters' mapper lets the framework search it too.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
