/*
 * Maps the app's data-binding layouts to their binding classes, so the androidx data binding
 * framework can build the right ViewDataBinding for an inflated view. Three static tables share
 * the work: a tag-to-layout-id map, a layout-id-to-index map (indexes 1 to 22) that drives the
 * switch in getDataBinder, and a binding-id-to-name array. getLayoutId turns a root view's tag
 * into a layout id, and getDataBinder turns a layout id plus a view into a binding after checking
 * that the view's tag agrees. collectDependencies hands the framework further mappers to ask about
 * layouts this class does not list.
 */
package applock.lock;

import util.StringHelper;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import applock.lock.vault.safe.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.binding.LayoutLockNewBindingImpl;
import app.binding.DialogPermissionStorageBindingImpl;
import app.binding.LayoutVaultBarBindingImpl;
import app.binding.DialogPermissionFingerprintAddBindingImpl;
import app.binding.DialogPermissionDeviceAdminBindingImpl;
import app.binding.DialogPermissionBatteryBindingImpl;
import app.binding.DialogPermissionStorageWhyBindingImpl;
import app.binding.ActivitySpyPhotoBindingImpl;
import app.binding.ActivityLockBindingImpl;
import app.binding.LayoutItemThemeBindingImpl;
import app.binding.ActivityIconChangeBindingImpl;
import app.binding.LayoutPinBindingImpl;
import app.binding.ActivityThemeBindingImpl;
import app.binding.ActivitySettingBindingImpl;
import app.binding.ActivityMainBindingImpl;
import app.binding.ActivitySpyBindingImpl;
import app.binding.DialogRelockTimeBindingImpl;
import app.binding.LayoutGuideBindingImpl;
import app.binding.ActivityVaultChooseBindingImpl;
import app.binding.ActivityVaultsDetailBindingImpl;
import app.binding.ActivityVaultsBindingImpl;
import app.binding.ActivityPhotoBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Holds the names of the binding variable ids this mapper knows, read only by
     * convertBrIdToString.
     */
    public static final class BrNames {
        /**
         * Id 0 is the catch-all "_all" entry and id 1 is "vm"; any other id has no entry here.
         */
        public static final SparseArray<String> brNames = new SparseArray<>(2);

        static {
            brNames.put(0, "_all");
            brNames.put(1, "vm");
        }
    }

    /**
     * Lets getLayoutId find a layout from the tag string that the root view of a bound layout
     * carries.
     */
    public static final class LayoutTags {
        /**
         * Each key is "layout/" plus the layout name plus "_0", and it must match the literal that
         * getDataBinder compares for the same layout, or that layout can be found but never bound.
         */
        public static final HashMap<String, Integer> layoutIdByTag = new HashMap<>(22);

        static {
            layoutIdByTag.put("layout/activity_icon_change_0", R.layout.activity_icon_change);
            layoutIdByTag.put("layout/activity_lock_0", R.layout.activity_lock);
            layoutIdByTag.put("layout/activity_main_0", R.layout.activity_main);
            layoutIdByTag.put("layout/activity_photo_0", R.layout.activity_photo);
            layoutIdByTag.put("layout/activity_setting_0", R.layout.activity_setting);
            layoutIdByTag.put("layout/activity_spy_0", R.layout.activity_spy);
            layoutIdByTag.put("layout/activity_spy_photo_0", R.layout.activity_spy_photo);
            layoutIdByTag.put("layout/activity_theme_0", R.layout.activity_theme);
            layoutIdByTag.put("layout/activity_vault_choose_0", R.layout.activity_vault_choose);
            layoutIdByTag.put("layout/activity_vaults_0", R.layout.activity_vaults);
            layoutIdByTag.put("layout/activity_vaults_detail_0", R.layout.activity_vaults_detail);
            layoutIdByTag.put("layout/dialog_permission_battery_0", R.layout.dialog_permission_battery);
            layoutIdByTag.put("layout/dialog_permission_device_admin_0", R.layout.dialog_permission_device_admin);
            layoutIdByTag.put("layout/dialog_permission_fingerprint_add_0", R.layout.dialog_permission_fingerprint_add);
            layoutIdByTag.put("layout/dialog_permission_storage_0", R.layout.dialog_permission_storage);
            layoutIdByTag.put("layout/dialog_permission_storage_why_0", R.layout.dialog_permission_storage_why);
            layoutIdByTag.put("layout/dialog_relock_time_0", R.layout.dialog_relock_time);
            layoutIdByTag.put("layout/layout_guide_0", R.layout.layout_guide);
            layoutIdByTag.put("layout/layout_item_theme_0", R.layout.layout_item_theme);
            layoutIdByTag.put("layout/layout_lock_new_0", R.layout.layout_lock_new);
            layoutIdByTag.put("layout/layout_pin_0", R.layout.layout_pin);
            layoutIdByTag.put("layout/layout_vault_bar_0", R.layout.layout_vault_bar);
        }
    }

    /**
     * Gives each known layout resource a dense index from 1 to 22 for the switch in getDataBinder,
     * and its entries must stay in step with the switch cases. Index 0 is never assigned because
     * SparseIntArray.get returns 0 for a missing key, so 0 means "not a layout of this module".
     */
    public static final SparseIntArray layoutIndexById;

    static {
        layoutIndexById = new SparseIntArray(22);
        layoutIndexById.put(R.layout.activity_icon_change, 1);
        layoutIndexById.put(R.layout.activity_lock, 2);
        layoutIndexById.put(R.layout.activity_main, 3);
        layoutIndexById.put(R.layout.activity_photo, 4);
        layoutIndexById.put(R.layout.activity_setting, 5);
        layoutIndexById.put(R.layout.activity_spy, 6);
        layoutIndexById.put(R.layout.activity_spy_photo, 7);
        layoutIndexById.put(R.layout.activity_theme, 8);
        layoutIndexById.put(R.layout.activity_vault_choose, 9);
        layoutIndexById.put(R.layout.activity_vaults, 10);
        layoutIndexById.put(R.layout.activity_vaults_detail, 11);
        layoutIndexById.put(R.layout.dialog_permission_battery, 12);
        layoutIndexById.put(R.layout.dialog_permission_device_admin, 13);
        layoutIndexById.put(R.layout.dialog_permission_fingerprint_add, 14);
        layoutIndexById.put(R.layout.dialog_permission_storage, 15);
        layoutIndexById.put(R.layout.dialog_permission_storage_why, 16);
        layoutIndexById.put(R.layout.dialog_relock_time, 17);
        layoutIndexById.put(R.layout.layout_guide, 18);
        layoutIndexById.put(R.layout.layout_item_theme, 19);
        layoutIndexById.put(R.layout.layout_lock_new, 20);
        layoutIndexById.put(R.layout.layout_pin, 21);
        layoutIndexById.put(R.layout.layout_vault_bar, 22);
    }

    /**
     * The framework also consults these mappers, so layouts and binding ids defined in other
     * libraries still resolve even though they are absent from the tables here.
     */
    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // Capacity 3 matches the three mappers added below, so the list never grows.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        // The first entry is the androidx data binding base-adapters mapper, and the other two
        // belong to other library packages.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.melrenia.ads_library.DataBinderMapperImpl());
        result.add(new com.melrenia.rtb.DataBinderMapperImpl());
        return result;
    }

    /**
     * Looks the id up in BrNames. Because SparseArray.get returns null for a missing key, an id
     * other than 0 or 1 yields null instead of throwing.
     */
    @Override
    public final String convertBrIdToString(int localId) {
        String localizedName = BrNames.brNames.get(localId);
        return localizedName;
    }

    /**
     * Returns null when the layout id is not one of the 22 listed here, so the caller can go on to
     * the mappers from collectDependencies. For a listed layout it either returns a new binding or
     * throws.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // For example, R.layout.activity_lock gives index 2, while a layout from another module
        // gives 0.
        int localizedLayoutId = layoutIndexById.get(layoutId);
        // Every index in use is at least 1, so this test alone separates known layouts from
        // unknown ones.
        if(localizedLayoutId > 0) {
            // The tag is read only once the layout is known to belong here, so a view from another
            // module's layout is never checked.
            final Object tag = view.getTag();
            // A known layout whose root view has no tag cannot be matched to a binding class, so
            // this fails at once instead of going on to a later cast or binding step.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case compares the tag with exactly one literal and builds exactly one binding
            // class. With index 2, a tag equal to "layout/activity_lock_0" yields an
            // ActivityLockBindingImpl, and any other tag throws.
            switch(localizedLayoutId) {
                case  1: {
                    // The literal is the receiver of equals, so a tag of any type, such as a
                    // non-String object, simply fails the match instead of throwing a
                    // ClassCastException.
                    if("layout/activity_icon_change_0".equals(tag)) {
                        return new ActivityIconChangeBindingImpl(bindingComponent, view);
                    }
                    // An IllegalArgumentException here means the layout id and the view's tag
                    // disagree, for example a view inflated from another layout variant.
                    throw new IllegalArgumentException(StringHelper.concat("The tag for activity_icon_change is invalid. Received: ", tag));
                }
                case  2: {
                    if("layout/activity_lock_0".equals(tag)) {
                        return new ActivityLockBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringHelper.concat("The tag for activity_lock is invalid. Received: ", tag));
                }
                case  3: {
                    if("layout/activity_main_0".equals(tag)) {
                        return new ActivityMainBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringHelper.concat("The tag for activity_main is invalid. Received: ", tag));
                }
                case  4: {
                    if("layout/activity_photo_0".equals(tag)) {
                        return new ActivityPhotoBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringHelper.concat("The tag for activity_photo is invalid. Received: ", tag));
                }
                case  5: {
                    if("layout/activity_setting_0".equals(tag)) {
                        return new ActivitySettingBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringHelper.concat("The tag for activity_setting is invalid. Received: ", tag));
                }
                case  6: {
                    if("layout/activity_spy_0".equals(tag)) {
                        return new ActivitySpyBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringHelper.concat("The tag for activity_spy is invalid. Received: ", tag));
                }
                case  7: {
                    if("layout/activity_spy_photo_0".equals(tag)) {
                        return new ActivitySpyPhotoBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringHelper.concat("The tag for activity_spy_photo is invalid. Received: ", tag));
                }
                case  8: {
                    if("layout/activity_theme_0".equals(tag)) {
                        return new ActivityThemeBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringHelper.concat("The tag for activity_theme is invalid. Received: ", tag));
                }
                case  9: {
                    if("layout/activity_vault_choose_0".equals(tag)) {
                        return new ActivityVaultChooseBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringHelper.concat("The tag for activity_vault_choose is invalid. Received: ", tag));
                }
                case  10: {
                    if("layout/activity_vaults_0".equals(tag)) {
                        return new ActivityVaultsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringHelper.concat("The tag for activity_vaults is invalid. Received: ", tag));
                }
                case  11: {
                    if("layout/activity_vaults_detail_0".equals(tag)) {
                        return new ActivityVaultsDetailBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringHelper.concat("The tag for activity_vaults_detail is invalid. Received: ", tag));
                }
                case  12: {
                    if("layout/dialog_permission_battery_0".equals(tag)) {
                        return new DialogPermissionBatteryBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringHelper.concat("The tag for dialog_permission_battery is invalid. Received: ", tag));
                }
                case  13: {
                    if("layout/dialog_permission_device_admin_0".equals(tag)) {
                        return new DialogPermissionDeviceAdminBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringHelper.concat("The tag for dialog_permission_device_admin is invalid. Received: ", tag));
                }
                case  14: {
                    if("layout/dialog_permission_fingerprint_add_0".equals(tag)) {
                        return new DialogPermissionFingerprintAddBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringHelper.concat("The tag for dialog_permission_fingerprint_add is invalid. Received: ", tag));
                }
                case  15: {
                    if("layout/dialog_permission_storage_0".equals(tag)) {
                        return new DialogPermissionStorageBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringHelper.concat("The tag for dialog_permission_storage is invalid. Received: ", tag));
                }
                case  16: {
                    if("layout/dialog_permission_storage_why_0".equals(tag)) {
                        return new DialogPermissionStorageWhyBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringHelper.concat("The tag for dialog_permission_storage_why is invalid. Received: ", tag));
                }
                case  17: {
                    if("layout/dialog_relock_time_0".equals(tag)) {
                        return new DialogRelockTimeBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringHelper.concat("The tag for dialog_relock_time is invalid. Received: ", tag));
                }
                case  18: {
                    if("layout/layout_guide_0".equals(tag)) {
                        return new LayoutGuideBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringHelper.concat("The tag for layout_guide is invalid. Received: ", tag));
                }
                case  19: {
                    if("layout/layout_item_theme_0".equals(tag)) {
                        return new LayoutItemThemeBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringHelper.concat("The tag for layout_item_theme is invalid. Received: ", tag));
                }
                case  20: {
                    if("layout/layout_lock_new_0".equals(tag)) {
                        return new LayoutLockNewBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringHelper.concat("The tag for layout_lock_new is invalid. Received: ", tag));
                }
                case  21: {
                    if("layout/layout_pin_0".equals(tag)) {
                        return new LayoutPinBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringHelper.concat("The tag for layout_pin is invalid. Received: ", tag));
                }
                case  22: {
                    if("layout/layout_vault_bar_0".equals(tag)) {
                        return new LayoutVaultBarBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringHelper.concat("The tag for layout_vault_bar is invalid. Received: ", tag));
                }
            }
        }
        // The only path that reaches this return is a layout id that maps to 0 in layoutIndexById.
        return null;
    }

    /**
     * Used to turn a tag from an inflated root view into a layout resource id. The result 0 tells
     * the caller that this mapper does not own the tag.
     */
    @Override
    public final int getLayoutId(String tag) {
        // The null check is needed because HashMap accepts null keys, so without it a null tag
        // would still go through the lookup instead of stopping here.
        if (tag == null) {
            return 0;
        }
        // The lookup goes into a boxed Integer and is tested before unboxing, because unboxing the
        // null that HashMap.get returns for an unknown tag would throw a NullPointerException. An
        // unknown tag therefore gives 0, the same as a null one.
        Integer tmpVal = LayoutTags.layoutIdByTag.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * This is the variant for a layout inflated into several root views at once. Only the first
     * view's tag is examined.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array has no first view to read a tag from, so the method returns null
        // before indexing views[0].
        if(views == null || views.length == 0) {
            return null;
        }
        // The index uses the same 0-means-unknown rule as the single-view getDataBinder.
        int localizedLayoutId = layoutIndexById.get(layoutId);
        if(localizedLayoutId > 0) {
            // As with the single-view overload, a known layout whose first view has no tag fails
            // with a RuntimeException.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
}
