/*
 * Keeps the settings views and a SettingsViewModel in step in both directions. The constructor
 * unpacks the views found by mapBindings and calls invalidateAll; after that, setViewModel and the
 * nine change handlers only OR bits into dirtyFlags and request a rebind. executeBindings copies
 * and clears those bits, re-reads each LiveData whose mask matches, renews its observer under the
 * same id, then applies switch states, label texts and one visibility. The six inverse listeners
 * carry user toggles back with setValue, which returns through onFieldChange when the binding
 * observes that LiveData. Every read and write of dirtyFlags is made under synchronized(this).
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import app.lock.setting.SettingsViewModel;

/**
 * Binds the settings layout to a SettingsViewModel. Nine LiveData fields drive six switches, two
 * labels and the fingerprint row's visibility, and six switches write their checked state back.
 * Each LiveData has a local field id from 0 to 8, and that id is also its dirty bit position (1 <<
 * id). Bit 9 marks a new view model reference and bit 10 marks a full rebind.
 */
public final class ActivitySettingBindingImpl extends ActivitySettingBinding  {

    /**
     * Shared by every instance and filled in the static block before any constructor can hand it
     * to mapBindings.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each resource id maps to a slot in the array that mapBindings fills. Slots 0–9 are the
        // root and the nine views with bindings, and slots 10–27 are views found only by id. A
        // slot number here must match the cast that reads the same index in the private
        // constructor.
        sViewsWithIds.put(applock.lock.vault.safe.R.id.back, 10);
        sViewsWithIds.put(applock.lock.vault.safe.R.id.password_type, 11);
        sViewsWithIds.put(applock.lock.vault.safe.R.id.invisible_line, 12);
        sViewsWithIds.put(applock.lock.vault.safe.R.id.change_pwd, 13);
        sViewsWithIds.put(applock.lock.vault.safe.R.id.security, 14);
        sViewsWithIds.put(applock.lock.vault.safe.R.id.app_lock, 15);
        sViewsWithIds.put(applock.lock.vault.safe.R.id.vibrate, 16);
        sViewsWithIds.put(applock.lock.vault.safe.R.id.relock, 17);
        sViewsWithIds.put(applock.lock.vault.safe.R.id.lock_new, 18);
        sViewsWithIds.put(applock.lock.vault.safe.R.id.uninstall_protect, 19);
        sViewsWithIds.put(applock.lock.vault.safe.R.id.random_keyboard, 20);
        sViewsWithIds.put(applock.lock.vault.safe.R.id.random_keyboard_toggle, 21);
        sViewsWithIds.put(applock.lock.vault.safe.R.id.hide_app, 22);
        sViewsWithIds.put(applock.lock.vault.safe.R.id.language, 23);
        sViewsWithIds.put(applock.lock.vault.safe.R.id.language_select, 24);
        sViewsWithIds.put(applock.lock.vault.safe.R.id.privacy, 25);
        sViewsWithIds.put(applock.lock.vault.safe.R.id.share, 26);
        sViewsWithIds.put(applock.lock.vault.safe.R.id.rate, 27);
    }
    /**
     * Writes a user toggle of appLockSwitch back into viewModel.applockToggle. If the view model or
     * that LiveData is null, the change is dropped and the switch keeps the new state the model
     * does not hold. LiveData.setValue needs the main thread, and this listener runs from the
     * switch's own check change. The write fires field id 6, and the rebind that follows reapplies
     * the same value; the adapter's setChecked only writes when the state differs, so the loop
     * ends there.
     */
    public InverseBindingListener applockToggleandroidCheckedAttrChanged = new InverseBindingListener() {
        // Runs on every checked-state change of the switch once setListeners has attached it,
        // including a change made by setChecked during a later bind pass.
        @Override
        public void onChange() {
            // Inverse of viewModel.applockToggle.getValue()
            //         is viewModel.applockToggle.setValue((java.lang.Boolean) callbackArg_0)
            boolean callbackArg_0 = appLockSwitch.isChecked();
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            SettingsViewModel viewModel = mViewModel;
            // viewModel.applockToggle != null
            boolean viewModelApplockToggleJavaLangObjectNull = false;
            // viewModel.applockToggle
            MutableLiveData<java.lang.Boolean> viewModelApplockToggle = null;

            // The model is captured once in a local, so the null check and the write below always
            // refer to the same object.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                // Reads the field from the captured model; a model without this LiveData stops the
                // write at the next check.
                viewModelApplockToggle = viewModel.applockToggle;

                viewModelApplockToggleJavaLangObjectNull = (viewModelApplockToggle) != (null);
                if (viewModelApplockToggleJavaLangObjectNull) {

                    // The boolean is boxed to fit MutableLiveData<Boolean>. setValue notifies the
                    // LiveData's active observers; when this binding is one of them, the change
                    // arrives as field id 6 and sets bit 0x40.
                    viewModelApplockToggle.setValue(((java.lang.Boolean) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same write-back as the applock listener, from fingerprintSwitch into
     * viewModel.fingerprintToggle (field id 5).
     */
    public InverseBindingListener fingerprintToggleandroidCheckedAttrChanged = new InverseBindingListener() {
        // It can run while fingerprintLayout is GONE, for example when a bind pass changes the
        // switch, since the row's visibility does not detach this listener.
        @Override
        public void onChange() {
            // Inverse of viewModel.fingerprintToggle.getValue()
            //         is viewModel.fingerprintToggle.setValue((java.lang.Boolean) callbackArg_0)
            boolean callbackArg_0 = fingerprintSwitch.isChecked();
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            SettingsViewModel viewModel = mViewModel;
            // viewModel.fingerprintToggle
            MutableLiveData<java.lang.Boolean> viewModelFingerprintToggle = null;
            // viewModel.fingerprintToggle != null
            boolean viewModelFingerprintToggleJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelFingerprintToggle = viewModel.fingerprintToggle;

                viewModelFingerprintToggleJavaLangObjectNull = (viewModelFingerprintToggle) != (null);
                if (viewModelFingerprintToggleJavaLangObjectNull) {

                    // When observed, this write comes back as field id 5 and bit 0x20, so the next
                    // pass re-reads fingerprintToggle and sets fingerprintSwitch to the state it
                    // already has.
                    viewModelFingerprintToggle.setValue(((java.lang.Boolean) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same write-back, from patternInvisibleSwitch into viewModel.patternInvisibleToggle (field id
     * 1).
     */
    public InverseBindingListener patternInvisibleToggleandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.patternInvisibleToggle.getValue()
            //         is viewModel.patternInvisibleToggle.setValue((java.lang.Boolean) callbackArg_0)
            boolean callbackArg_0 = patternInvisibleSwitch.isChecked();
            // viewModel.patternInvisibleToggle != null
            boolean viewModelPatternInvisibleToggleJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.patternInvisibleToggle
            MutableLiveData<java.lang.Boolean> viewModelPatternInvisibleToggle = null;
            // viewModel
            SettingsViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelPatternInvisibleToggle = viewModel.patternInvisibleToggle;

                viewModelPatternInvisibleToggleJavaLangObjectNull = (viewModelPatternInvisibleToggle) != (null);
                if (viewModelPatternInvisibleToggleJavaLangObjectNull) {

                    // When observed, this comes back as bit 0x2; mask 0x602 then re-reads the
                    // value for patternInvisibleSwitch only.
                    viewModelPatternInvisibleToggle.setValue(((java.lang.Boolean) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same write-back, from lockNewSwitch into viewModel.lockNewToggle (field id 7).
     */
    public InverseBindingListener lockNewToggleandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.lockNewToggle.getValue()
            //         is viewModel.lockNewToggle.setValue((java.lang.Boolean) callbackArg_0)
            boolean callbackArg_0 = lockNewSwitch.isChecked();
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.lockNewToggle
            MutableLiveData<java.lang.Boolean> viewModelLockNewToggle = null;
            // viewModel
            SettingsViewModel viewModel = mViewModel;
            // viewModel.lockNewToggle != null
            boolean viewModelLockNewToggleJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelLockNewToggle = viewModel.lockNewToggle;

                viewModelLockNewToggleJavaLangObjectNull = (viewModelLockNewToggle) != (null);
                if (viewModelLockNewToggleJavaLangObjectNull) {

                    // When observed, this comes back as bit 0x80 through
                    // onChangeViewModelLockNewToggle.
                    viewModelLockNewToggle.setValue(((java.lang.Boolean) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same write-back, from uninstallProtectSwitch into viewModel.uninstallProtectToggle (field id
     * 2).
     */
    public InverseBindingListener uninstallProtectToggleandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.uninstallProtectToggle.getValue()
            //         is viewModel.uninstallProtectToggle.setValue((java.lang.Boolean) callbackArg_0)
            boolean callbackArg_0 = uninstallProtectSwitch.isChecked();
            // viewModel
            SettingsViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.uninstallProtectToggle != null
            boolean viewModelUninstallProtectToggleJavaLangObjectNull = false;
            // viewModel.uninstallProtectToggle
            MutableLiveData<java.lang.Boolean> viewModelUninstallProtectToggle = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelUninstallProtectToggle = viewModel.uninstallProtectToggle;

                viewModelUninstallProtectToggleJavaLangObjectNull = (viewModelUninstallProtectToggle) != (null);
                if (viewModelUninstallProtectToggleJavaLangObjectNull) {

                    // When observed, this comes back as bit 0x4 through
                    // onChangeViewModelUninstallProtectToggle.
                    viewModelUninstallProtectToggle.setValue(((java.lang.Boolean) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same write-back, from vibrateSwitch into viewModel.vibrateToggle (field id 3).
     */
    public InverseBindingListener vibrateToggleandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.vibrateToggle.getValue()
            //         is viewModel.vibrateToggle.setValue((java.lang.Boolean) callbackArg_0)
            boolean callbackArg_0 = vibrateSwitch.isChecked();
            // viewModel
            SettingsViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.vibrateToggle != null
            boolean viewModelVibrateToggleJavaLangObjectNull = false;
            // viewModel.vibrateToggle
            MutableLiveData<java.lang.Boolean> viewModelVibrateToggle = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelVibrateToggle = viewModel.vibrateToggle;

                viewModelVibrateToggleJavaLangObjectNull = (viewModelVibrateToggle) != (null);
                if (viewModelVibrateToggleJavaLangObjectNull) {

                    // When observed, this comes back as bit 0x8 through
                    // onChangeViewModelVibrateToggle.
                    viewModelVibrateToggle.setValue(((java.lang.Boolean) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;

    /**
     * 28 is the slot count: the root, nine bound views and eighteen id-only views (indices 0–27).
     * It must cover every index that the private constructor reads.
     */
    public ActivitySettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // No include table is passed, since this layout declares no included layouts; every slot
        // holds a view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 28, null, sViewsWithIds));
    }

    /**
     * The arguments follow the base class constructor's parameter order, not index order. Each
     * cast must match the view type in that slot, or construction fails with ClassCastException.
     */
    private ActivitySettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: bindings[15] is app_lock from the id table and is passed first as appLock,
        // while bindings[5] is a tagged switch passed second as appLockSwitch. Adding a view means
        // adding a slot, a parameter in the base constructor and a cast here at the matching
        // position.
        super(bindingComponent, root
                , (LinearLayout) bindings[15]
                , (SwitchCompat) bindings[5]
                , (ImageView) bindings[10]
                , (LinearLayout) bindings[13]
                , (LinearLayout) bindings[2]
                , (SwitchCompat) bindings[3]
                , (LinearLayout) bindings[22]
                , (LinearLayout) bindings[12]
                , (SwitchCompat) bindings[4]
                , (LinearLayout) bindings[23]
                , (LinearLayout) bindings[18]
                , (SwitchCompat) bindings[8]
                , (LinearLayout) bindings[11]
                , (LinearLayout) bindings[25]
                , (LinearLayout) bindings[27]
                , (LinearLayout) bindings[17]
                , (TextView) bindings[7]
                , (LinearLayout) bindings[14]
                , (LinearLayout) bindings[26]
                , (TextView) bindings[1]
                , (LinearLayout) bindings[19]
                , (SwitchCompat) bindings[9]
                , (LinearLayout) bindings[16]
                , (SwitchCompat) bindings[6]
                );
        // views with ids that the base binding does not keep
        TextView languageSelect = (TextView) bindings[24];
        LinearLayout randomKeyboard = (LinearLayout) bindings[20];
        SwitchCompat randomKeyboardToggle = (SwitchCompat) bindings[21];
        // Bound views carry the layout tags that mapBindings used to find them, and these are
        // cleared once the views are captured.
        this.appLockSwitch.setTag(null);
        this.fingerprintLayout.setTag(null);
        this.fingerprintSwitch.setTag(null);
        this.patternInvisibleSwitch.setTag(null);
        this.lockNewSwitch.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.autoLockText.setTag(null);
        this.lockTypeText.setTag(null);
        this.uninstallProtectSwitch.setTag(null);
        this.vibrateSwitch.setTag(null);
        // Links the root view to this binding so it can be looked up again from the view.
        setRootTag(root);
        // Schedules the first full pass; without it no view shows model values until some field
        // changes.
        invalidateAll();
    }

    /**
     * Overwrites the flags with bit 10 alone instead of ORing, which also replaces the all-ones
     * start value. That is enough for a full pass because every read mask includes bit 10: for
     * example, 0x601 = 0x400 | 0x200 | 0x1.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x400L;
        }
        // requestRebind asks for a later pass, so views keep their old values until
        // executeBindings runs.
        requestRebind();
    }

    /**
     * Stays true while any dirty bit is set; executeBindings clears them all at its start.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 1 is the only variable this layout accepts; any other id returns false. A non-null value
     * that is not a SettingsViewModel throws ClassCastException at the cast.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((SettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 9 is in every read mask (0x6xx), so a new model re-reads and re-registers all nine
     * LiveData fields. Null is accepted: labels become null, switches unchecked and the
     * fingerprint row GONE. Listener attachment needs bit 10, so it is not repeated here.
     */
    @Override
    public final void setViewModel(@Nullable SettingsViewModel ViewModel) {
        // Stored outside the lock. executeBindings reads mViewModel once per pass, so a model set
        // during a pass is picked up by the pass that bit 9 schedules. The old model's LiveData
        // stay registered until that pass renews all nine ids.
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x200L;
        }
        // 1 is the id that setVariable routes here, so property-change listeners on this binding
        // learn of the new model.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * localFieldId is the index passed to updateLiveDataRegistration in executeBindings. The case
     * list, that index and the bit each handler sets must stay in step. Returning true requests a
     * rebind; unknown ids return false.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The unchecked casts hold only because each id is registered with a LiveData of
                // the matching type in executeBindings: ids 0 and 4 carry String and the others
                // Boolean. Changing a registration's type without changing its case here would
                // throw ClassCastException.
                return onChangeViewModelAutoLockLabel((MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelPatternInvisibleToggle((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelUninstallProtectToggle((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelVibrateToggle((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelLockTypeLabel((MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelFingerprintToggle((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelApplockToggle((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelLockNewToggle((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeViewModelFingerprintAvailable((MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        // Ids from 9 up land here; executeBindings registers only 0 to 8, within the 9 slots the
        // base class reserves.
        return false;
    }
    /**
     * fieldId 0 means the LiveData value itself changed; other ids are ignored. Each handler ORs
     * only its own bit, so changes pile up until the next pass.
     */
    private boolean onChangeViewModelAutoLockLabel(MutableLiveData<java.lang.String> ViewModelAutoLockLabel, int fieldId) {
        // Sets bit 0; mask 0x601 then updates autoLockText alone.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 1; mask 0x602 then updates patternInvisibleSwitch alone.
     */
    private boolean onChangeViewModelPatternInvisibleToggle(MutableLiveData<java.lang.Boolean> ViewModelPatternInvisibleToggle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 2; mask 0x604 then updates uninstallProtectSwitch alone.
     */
    private boolean onChangeViewModelUninstallProtectToggle(MutableLiveData<java.lang.Boolean> ViewModelUninstallProtectToggle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 3; mask 0x608 then updates vibrateSwitch alone.
     */
    private boolean onChangeViewModelVibrateToggle(MutableLiveData<java.lang.Boolean> ViewModelVibrateToggle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 4; mask 0x610 then updates lockTypeText alone.
     */
    private boolean onChangeViewModelLockTypeLabel(MutableLiveData<java.lang.String> ViewModelLockTypeLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 5; mask 0x620 then updates fingerprintSwitch, but not the fingerprint row's
     * visibility.
     */
    private boolean onChangeViewModelFingerprintToggle(MutableLiveData<java.lang.Boolean> ViewModelFingerprintToggle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 6; mask 0x640 then updates appLockSwitch alone.
     */
    private boolean onChangeViewModelApplockToggle(MutableLiveData<java.lang.Boolean> ViewModelApplockToggle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 7; mask 0x680 then updates lockNewSwitch alone.
     */
    private boolean onChangeViewModelLockNewToggle(MutableLiveData<java.lang.Boolean> ViewModelLockNewToggle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 8; mask 0x700 then recomputes fingerprintLayout's visibility and touches no switch.
     */
    private boolean onChangeViewModelFingerprintAvailable(MutableLiveData<java.lang.Boolean> ViewModelFingerprintAvailable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Worked case: with the binding observing, the user turns vibrateSwitch on, its inverse
     * listener sets vibrateToggle to true, and onFieldChange(3) ORs in 0x8. This pass copies 0x8
     * and zeroes the field. 0x8 & 0x7ff is non-zero, and among the read masks only 0x608 matches,
     * so only vibrateToggle is re-read and re-registered. In the apply steps only the 0x608 setter
     * runs, and setChecked finds the switch already checked, so no second callback fires. The
     * listener block is skipped because 0x8 lacks bit 10.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear the flags under the lock, then work on the copy. A change that arrives
        // during the pass sets a fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // viewModel
        SettingsViewModel viewModel = mViewModel;
        // viewModel.autoLockLabel
        MutableLiveData<java.lang.String> viewModelAutoLockLabel = null;
        // viewModel.autoLockLabel.getValue()
        java.lang.String viewModelAutoLockLabelGetValue = null;
        // viewModel.patternInvisibleToggle
        MutableLiveData<java.lang.Boolean> viewModelPatternInvisibleToggle = null;
        // viewModel.patternInvisibleToggle.getValue()
        java.lang.Boolean viewModelPatternInvisibleToggleGetValue = null;
        // These primitives stay false when their block is skipped. That does no harm because the
        // matching setter below uses the same mask and is skipped too.
        boolean viewModelPatternInvisibleToggleGetValueBoolean = false;
        // viewModel.uninstallProtectToggle
        MutableLiveData<java.lang.Boolean> viewModelUninstallProtectToggle = null;
        // viewModel.uninstallProtectToggle.getValue()
        java.lang.Boolean viewModelUninstallProtectToggleGetValue = null;
        // Like the other primitive toggle values, false here stands both for a model value of
        // false and for a missing one, since safeUnbox maps null to false.
        boolean uninstallProtectToggleValue = false;
        // viewModel.vibrateToggle
        MutableLiveData<java.lang.Boolean> viewModelVibrateToggle = null;
        // viewModel.vibrateToggle.getValue()
        java.lang.Boolean viewModelVibrateToggleGetValue = null;
        boolean vibrateToggleValue = false;
        // viewModel.lockTypeLabel
        MutableLiveData<java.lang.String> viewModelLockTypeLabel = null;
        // viewModel.lockTypeLabel.getValue()
        java.lang.String viewModelLockTypeLabelGetValue = null;
        // viewModel.fingerprintToggle
        MutableLiveData<java.lang.Boolean> viewModelFingerprintToggle = null;
        // viewModel.fingerprintToggle.getValue()
        java.lang.Boolean viewModelFingerprintToggleGetValue = null;
        boolean fingerprintToggleValue = false;
        // viewModel.applockToggle
        MutableLiveData<java.lang.Boolean> viewModelApplockToggle = null;
        // viewModel.applockToggle.getValue()
        java.lang.Boolean viewModelApplockToggleGetValue = null;
        boolean applockToggleValue = false;
        // viewModel.lockNewToggle
        MutableLiveData<java.lang.Boolean> viewModelLockNewToggle = null;
        // viewModel.lockNewToggle.getValue()
        java.lang.Boolean viewModelLockNewToggleGetValue = null;
        boolean viewModelLockNewToggleGetValueBoolean = false;
        // viewModel.fingerprintAvailable
        MutableLiveData<java.lang.Boolean> viewModelFingerprintAvailable = null;
        // viewModel.fingerprintAvailable.getValue()
        java.lang.Boolean viewModelFingerprintAvailableGetValue = null;
        // Only the 0x700 block sets this; it then feeds both the branch bits and the visibility
        // value.
        boolean viewModelFingerprintAvailableValue = false;
        // viewModel.fingerprintAvailable.getValue() ? View.VISIBLE : View.GONE
        int viewModelFingerprintAvailableGetValueViewVISIBLEViewGONE = 0;

        // 0x7ff covers bits 0–10. Bits 11 and 12 are only set inside this pass, so a zero here
        // means nothing needs reading.
        if ((dirtyFlags & 0x7ffL) != 0) {


            // A field is read when its own bit, bit 9 (new model) or bit 10 (full rebind) is set.
            if ((dirtyFlags & 0x601L) != 0) {

                    // A null model leaves every LiveData local null, so each block still renews
                    // its registration, now to nothing, and falls through to default values.
                    if (viewModel != null) {
                        // read viewModel.autoLockLabel
                        viewModelAutoLockLabel = viewModel.autoLockLabel;
                    }
                    // Registration runs even with a null LiveData, so after a model change the
                    // previous model's LiveData under id 0 is no longer observed. The id also
                    // routes later changes to onChangeViewModelAutoLockLabel.
                    updateLiveDataRegistration(0, viewModelAutoLockLabel);


                    // getValue is null until a value is set; the label is then given null text.
                    if (viewModelAutoLockLabel != null) {
                        // read viewModel.autoLockLabel.getValue()
                        viewModelAutoLockLabelGetValue = viewModelAutoLockLabel.getValue();
                    }
            }
            // 0x602 = 0x400 | 0x200 | 0x2. Each later mask swaps in its own field bit the same
            // way, up to 0x700 for bit 8.
            if ((dirtyFlags & 0x602L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.patternInvisibleToggle
                        viewModelPatternInvisibleToggle = viewModel.patternInvisibleToggle;
                    }
                    // Id 1 must match case 1 in onFieldChange, or this LiveData's changes would
                    // reach the wrong handler and set the wrong bit.
                    updateLiveDataRegistration(1, viewModelPatternInvisibleToggle);


                    // A null LiveData or an unset value leaves the Boolean null, and safeUnbox
                    // below turns that into false. The switch then shows unchecked instead of
                    // throwing.
                    if (viewModelPatternInvisibleToggle != null) {
                        // read viewModel.patternInvisibleToggle.getValue()
                        viewModelPatternInvisibleToggleGetValue = viewModelPatternInvisibleToggle.getValue();
                    }


                    // read viewModel.patternInvisibleToggle.getValue()
                    viewModelPatternInvisibleToggleGetValueBoolean = ViewDataBinding.safeUnbox(viewModelPatternInvisibleToggleGetValue);
            }
            if ((dirtyFlags & 0x604L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.uninstallProtectToggle
                        viewModelUninstallProtectToggle = viewModel.uninstallProtectToggle;
                    }
                    updateLiveDataRegistration(2, viewModelUninstallProtectToggle);


                    if (viewModelUninstallProtectToggle != null) {
                        // read viewModel.uninstallProtectToggle.getValue()
                        viewModelUninstallProtectToggleGetValue = viewModelUninstallProtectToggle.getValue();
                    }


                    // read viewModel.uninstallProtectToggle.getValue()
                    uninstallProtectToggleValue = ViewDataBinding.safeUnbox(viewModelUninstallProtectToggleGetValue);
            }
            // Example: a new model sets bit 9, so 0x200 & 0x608 is non-zero and this block runs
            // along with the eight others.
            if ((dirtyFlags & 0x608L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.vibrateToggle
                        viewModelVibrateToggle = viewModel.vibrateToggle;
                    }
                    // On a model switch this moves registration 3 from the old vibrateToggle to
                    // the new one, so the old object's later changes no longer set bit 3.
                    updateLiveDataRegistration(3, viewModelVibrateToggle);


                    if (viewModelVibrateToggle != null) {
                        // read viewModel.vibrateToggle.getValue()
                        viewModelVibrateToggleGetValue = viewModelVibrateToggle.getValue();
                    }


                    // read viewModel.vibrateToggle.getValue()
                    vibrateToggleValue = ViewDataBinding.safeUnbox(viewModelVibrateToggleGetValue);
            }
            // Labels have no unboxing step; the String value, null included, goes straight to
            // setText.
            if ((dirtyFlags & 0x610L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.lockTypeLabel
                        viewModelLockTypeLabel = viewModel.lockTypeLabel;
                    }
                    // Id 4 pairs with onChangeViewModelLockTypeLabel, which sets 0x10, the field
                    // bit in this block's mask.
                    updateLiveDataRegistration(4, viewModelLockTypeLabel);


                    if (viewModelLockTypeLabel != null) {
                        // read viewModel.lockTypeLabel.getValue()
                        viewModelLockTypeLabelGetValue = viewModelLockTypeLabel.getValue();
                    }
            }
            // Example: a fingerprintToggle change alone gives 0x20; 0x20 & 0x620 is non-zero while
            // every other read mask gives zero.
            if ((dirtyFlags & 0x620L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.fingerprintToggle
                        viewModelFingerprintToggle = viewModel.fingerprintToggle;
                    }
                    updateLiveDataRegistration(5, viewModelFingerprintToggle);


                    if (viewModelFingerprintToggle != null) {
                        // read viewModel.fingerprintToggle.getValue()
                        viewModelFingerprintToggleGetValue = viewModelFingerprintToggle.getValue();
                    }


                    // read viewModel.fingerprintToggle.getValue()
                    fingerprintToggleValue = ViewDataBinding.safeUnbox(viewModelFingerprintToggleGetValue);
            }
            // A user toggle of appLockSwitch returns here when observed: setValue leads to bit
            // 0x40, this block re-reads the value, and the setter below finds the switch already
            // in that state.
            if ((dirtyFlags & 0x640L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.applockToggle
                        viewModelApplockToggle = viewModel.applockToggle;
                    }
                    updateLiveDataRegistration(6, viewModelApplockToggle);


                    if (viewModelApplockToggle != null) {
                        // read viewModel.applockToggle.getValue()
                        viewModelApplockToggleGetValue = viewModelApplockToggle.getValue();
                    }


                    // read viewModel.applockToggle.getValue()
                    applockToggleValue = ViewDataBinding.safeUnbox(viewModelApplockToggleGetValue);
            }
            if ((dirtyFlags & 0x680L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.lockNewToggle
                        viewModelLockNewToggle = viewModel.lockNewToggle;
                    }
                    updateLiveDataRegistration(7, viewModelLockNewToggle);


                    if (viewModelLockNewToggle != null) {
                        // read viewModel.lockNewToggle.getValue()
                        viewModelLockNewToggleGetValue = viewModelLockNewToggle.getValue();
                    }


                    // read viewModel.lockNewToggle.getValue()
                    viewModelLockNewToggleGetValueBoolean = ViewDataBinding.safeUnbox(viewModelLockNewToggleGetValue);
            }
            // true gives VISIBLE, while false or no value gives GONE, so the fingerprint row stays
            // hidden until availability is posted as true.
            if ((dirtyFlags & 0x700L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.fingerprintAvailable
                        viewModelFingerprintAvailable = viewModel.fingerprintAvailable;
                    }
                    // Id 8 is the last of the nine slots reserved by the base constructor.
                    updateLiveDataRegistration(8, viewModelFingerprintAvailable);


                    // No switch writes fingerprintAvailable back; this binding only reads it.
                    if (viewModelFingerprintAvailable != null) {
                        // read viewModel.fingerprintAvailable.getValue()
                        viewModelFingerprintAvailableGetValue = viewModelFingerprintAvailable.getValue();
                    }


                    // read viewModel.fingerprintAvailable.getValue()
                    viewModelFingerprintAvailableValue = ViewDataBinding.safeUnbox(viewModelFingerprintAvailableGetValue);
                if((dirtyFlags & 0x700L) != 0) {
                    if(viewModelFingerprintAvailableValue) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read viewModel.fingerprintAvailable.getValue() ? View.VISIBLE : View.GONE
                    viewModelFingerprintAvailableGetValueViewVISIBLEViewGONE = ((viewModelFingerprintAvailableValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }

        // Apply steps reuse the read masks, so a view is touched only when its value was
        // recomputed above. On a full pass this switch is set before the listeners are attached
        // and the others after. Reordering therefore changes whether a first value passes through
        // an inverse listener back into its LiveData.
        if ((dirtyFlags & 0x640L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.appLockSwitch, applockToggleValue);
        }
        // Listeners are attached only when bit 10 is set, which is the first pass and any pass
        // after invalidateAll. The null plain listener leaves only the inverse listener to react
        // to user toggles.
        if ((dirtyFlags & 0x400L) != 0) {
            // Each switch gets its own listener object held in a field, so the same instances are
            // attached again on every full pass.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.appLockSwitch, (android.widget.CompoundButton.OnCheckedChangeListener)null, this.applockToggleandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.fingerprintSwitch, (android.widget.CompoundButton.OnCheckedChangeListener)null, this.fingerprintToggleandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.patternInvisibleSwitch, (android.widget.CompoundButton.OnCheckedChangeListener)null, this.patternInvisibleToggleandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.lockNewSwitch, (android.widget.CompoundButton.OnCheckedChangeListener)null, this.lockNewToggleandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.uninstallProtectSwitch, (android.widget.CompoundButton.OnCheckedChangeListener)null, this.uninstallProtectToggleandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.vibrateSwitch, (android.widget.CompoundButton.OnCheckedChangeListener)null, this.vibrateToggleandroidCheckedAttrChanged);
        }
        // 0x700 = 0x400 | 0x200 | 0x100.
        if ((dirtyFlags & 0x700L) != 0) {

                // Must use the value computed in the 0x700 block; outside that block the local
                // stays 0 (VISIBLE).
                this.fingerprintLayout.setVisibility(viewModelFingerprintAvailableGetValueViewVISIBLEViewGONE);
        }
        // fingerprintSwitch is set even while fingerprintLayout is GONE, because the two follow
        // separate LiveData.
        if ((dirtyFlags & 0x620L) != 0) {
            // Once listeners are attached, a setChecked here that changes the state calls the
            // inverse listener, which writes the same value back to its LiveData and, when
            // observed, flags one more pass.
            CompoundButtonBindingAdapter.setChecked(this.fingerprintSwitch, fingerprintToggleValue);
        }
        if ((dirtyFlags & 0x602L) != 0) {
            // patternInvisibleSwitch follows mask 0x602; as with the switch above, a changed state
            // here reaches its inverse listener.
            CompoundButtonBindingAdapter.setChecked(this.patternInvisibleSwitch, viewModelPatternInvisibleToggleGetValueBoolean);
        }
        if ((dirtyFlags & 0x680L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.lockNewSwitch, viewModelLockNewToggleGetValueBoolean);
        }
        // The text adapter skips the write when the text is unchanged, so rebinding an unrelated
        // field does not reset the label.
        if ((dirtyFlags & 0x601L) != 0) {

            // Gets null when there is no model or the LiveData holds no value yet.
            TextViewBindingAdapter.setText(this.autoLockText, viewModelAutoLockLabelGetValue);
        }
        // lockTypeText updates under 0x610: its own bit 4, a new model or a full rebind.
        if ((dirtyFlags & 0x610L) != 0) {

            TextViewBindingAdapter.setText(this.lockTypeText, viewModelLockTypeLabelGetValue);
        }
        if ((dirtyFlags & 0x604L) != 0) {
            // Example: with uninstallProtectToggle unset, safeUnbox gave false, so the switch is
            // shown unchecked.
            CompoundButtonBindingAdapter.setChecked(this.uninstallProtectSwitch, uninstallProtectToggleValue);
        }
        if ((dirtyFlags & 0x608L) != 0) {
            // vibrateSwitch takes vibrateToggleValue, which is false whenever the model, its
            // LiveData or its value is missing.
            CompoundButtonBindingAdapter.setChecked(this.vibrateSwitch, vibrateToggleValue);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.autoLockLabel
        flag 1 (0x2L): viewModel.patternInvisibleToggle
        flag 2 (0x4L): viewModel.uninstallProtectToggle
        flag 3 (0x8L): viewModel.vibrateToggle
        flag 4 (0x10L): viewModel.lockTypeLabel
        flag 5 (0x20L): viewModel.fingerprintToggle
        flag 6 (0x40L): viewModel.applockToggle
        flag 7 (0x80L): viewModel.lockNewToggle
        flag 8 (0x100L): viewModel.fingerprintAvailable
        flag 9 (0x200L): viewModel
        flag 10 (0x400L): null
        flag 11 (0x800L): viewModel.fingerprintAvailable.getValue() ? View.VISIBLE : View.GONE
        flag 12 (0x1000L): viewModel.fingerprintAvailable.getValue() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
