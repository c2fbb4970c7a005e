/*
 * Maps the library's seven ads layouts to their binding classes. The data-binding runtime calls
 * getDataBinder with an inflated root view and its layout id. layoutIndexById turns that id into a
 * case number, and the root's tag "layout/<name>_0" must match it before a binding is built.
 * getLayoutId goes the other way, from tag to layout id, and convertBrIdToString names variable
 * ids. Layout ids of other modules map to 0 and get null, which means this mapper has no binding
 * for them.
 */
package com.melrenia.ads_library;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melrenia.ads_library.databinding.AdsActivityInstlBindingImpl;
import com.melrenia.ads_library.databinding.AdsActivityOpenBindingImpl;
import com.melrenia.ads_library.databinding.AdsActivityRewardBindingImpl;
import com.melrenia.ads_library.databinding.AdsLayoutBannerBindingImpl;
import com.melrenia.ads_library.databinding.AdsPartScreenViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Data-binding mapper of this library module, listed by the app's mapper as a dependency: it
 * builds the bindings of the library's ads_* layouts.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Names for binding ids: 0 is "_all" and 1 is "vm", the library's only variable.
     */
    public static final class BrNames {
        /**
         * Sized for the two known ids; a lookup of any other id gives null.
         */
        public static final SparseArray<String> brNames = new SparseArray<>(2);

        static {
            brNames.put(0, "_all");
            brNames.put(1, "vm");
        }
    }

    /**
     * Layout id of each root tag "layout/<name>_0".
     */
    public static final class LayoutTags {
        /**
         * Each key is exactly the tag getDataBinder expects on the root view of that layout, and
         * the value is the layout's R id.
         */
        public static final HashMap<String, Integer> layoutIdByTag = new HashMap<>(7);

        static {
            layoutIdByTag.put("layout/ads_activity_instl_0", R.layout.ads_activity_instl);
            layoutIdByTag.put("layout/ads_activity_open_0", R.layout.ads_activity_open);
            layoutIdByTag.put("layout/ads_activity_reward_0", R.layout.ads_activity_reward);
            layoutIdByTag.put("layout/ads_layout_banner_0", R.layout.ads_layout_banner);
            layoutIdByTag.put("layout/ads_part_screen_view_large_0", R.layout.ads_part_screen_view_large);
            layoutIdByTag.put("layout/ads_part_screen_view_medium_0", R.layout.ads_part_screen_view_medium);
            layoutIdByTag.put("layout/ads_part_screen_view_small_0", R.layout.ads_part_screen_view_small);
        }
    }

    /**
     * Case number in getDataBinder of each layout id; 0 (absent) means not this module's layout.
     */
    public static final SparseIntArray layoutIndexById;

    static {
        // Case numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and
        // getDataBinder reads 0 as not this module's layout.
        layoutIndexById = new SparseIntArray(7);
        layoutIndexById.put(R.layout.ads_activity_instl, 1);
        layoutIndexById.put(R.layout.ads_activity_open, 2);
        layoutIndexById.put(R.layout.ads_activity_reward, 3);
        layoutIndexById.put(R.layout.ads_layout_banner, 4);
        layoutIndexById.put(R.layout.ads_part_screen_view_large, 5);
        layoutIndexById.put(R.layout.ads_part_screen_view_medium, 6);
        layoutIndexById.put(R.layout.ads_part_screen_view_small, 7);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Example: R.layout.ads_layout_banner gives 4, while an id from another module gives 0 and
        // falls through to return null.
        int localizedLayoutId = layoutIndexById.get(layoutId);
        if (localizedLayoutId > 0) {
            // The root of each of these layouts carries its tag, for example
            // "layout/ads_layout_banner_0"; a root without one throws RuntimeException instead of
            // returning null.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts only its own layout's tag. A known layout id with a different tag
            // throws IllegalArgumentException naming the received tag.
            switch (localizedLayoutId) {
                case 1: {
                    if ("layout/ads_activity_instl_0".equals(tag)) {
                        return new AdsActivityInstlBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for ads_activity_instl is invalid. Received: " + tag);
                }
                case 2: {
                    if ("layout/ads_activity_open_0".equals(tag)) {
                        return new AdsActivityOpenBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for ads_activity_open is invalid. Received: " + tag);
                }
                case 3: {
                    if ("layout/ads_activity_reward_0".equals(tag)) {
                        return new AdsActivityRewardBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for ads_activity_reward is invalid. Received: " + tag);
                }
                case 4: {
                    if ("layout/ads_layout_banner_0".equals(tag)) {
                        return new AdsLayoutBannerBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for ads_layout_banner is invalid. Received: " + tag);
                }
                // Cases 5 to 7 all build AdsPartScreenViewBindingImpl: the large, medium and small
                // layouts share one binding class, and the tag only confirms which of them was
                // inflated.
                case 5: {
                    if ("layout/ads_part_screen_view_large_0".equals(tag)) {
                        return new AdsPartScreenViewBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for ads_part_screen_view_large is invalid. Received: " + tag);
                }
                case 6: {
                    if ("layout/ads_part_screen_view_medium_0".equals(tag)) {
                        return new AdsPartScreenViewBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for ads_part_screen_view_medium is invalid. Received: " + tag);
                }
                case 7: {
                    if ("layout/ads_part_screen_view_small_0".equals(tag)) {
                        return new AdsPartScreenViewBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for ads_part_screen_view_small is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for layout ids missing from layoutIndexById, because every case either
        // returns or throws.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Every layout of this module has a single root.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag gives 0, the same value this mapper uses everywhere for no layout.
        if (tag == null) {
            return 0;
        }
        // Example: "layout/ads_activity_open_0" gives R.layout.ads_activity_open, and a tag not in
        // the map, such as one without the _0 suffix, gives 0.
        Integer tmpVal = LayoutTags.layoutIdByTag.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Ids 0 and 1 give "_all" and "vm"; any other id gives null.
        return BrNames.brNames.get(localId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // The androidx base-adapters mapper is this module's one dependency, so its binding
        // adapters are available alongside these layouts.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
