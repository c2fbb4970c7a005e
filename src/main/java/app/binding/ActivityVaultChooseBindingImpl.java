/*
 * Binds the file list screen to a VaultChooseViewModel. Five LiveData fields drive the title text,
 * the visibility of the empty view, progress bar, select button and select-all checkbox, and the
 * checkbox's checked state, which also flows back through a two-way listener. setViewModel and
 * each LiveData change set bits in dirtyFlags under the object lock and request a rebind.
 * executeBindings then takes and clears the bits, re-registers only the observers whose masks
 * match, recomputes values and writes only the affected views. invalidateAll forces everything,
 * including the listener hookup, and the constructor calls it once.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.lock.settings.VaultChooseViewModel;
import applock.lock.vault.safe.R;

/**
 * Each LiveData of the view model occupies one of the five local field ids the parent reserved,
 * from 0 for selectAllChecked to 4 for loading. onFieldChange turns a change in slot n into one
 * dirty bit.
 */
public final class ActivityVaultChooseBindingImpl extends ActivityVaultChooseBinding {

    /**
     * Maps view ids that carry no binding expression to their slots in the bindings array. Slots 6
     * to 9 must match the casts in the constructor; slots 0 to 5 are the tagged, bound views.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Filled once when the class loads and shared by every instance of this binding.
        sViewsWithIds = new SparseIntArray();
        // These slot numbers are the array indices cast in the private constructor. Renumbering
        // one side without the other hands a view to the wrong field or fails the cast.
        sViewsWithIds.put(R.id.back, 6);
        sViewsWithIds.put(R.id.ok, 7);
        sViewsWithIds.put(com.bytedance.R.id.content, 8);
        sViewsWithIds.put(R.id.recycler_view, 9);
    }

    // listeners
    public CheckedChangeListener checkedListener = new CheckedChangeListener();

    /**
     * Bit layout of dirtyFlags: 0x1 selectAllChecked, 0x2 selectionMode, 0x4 title, 0x8 empty,
     * 0x10 loading, 0x20 viewModel, 0x40 full invalidate. Bits from 0x80 up are set only on the
     * local copy in executeBindings.
     */
    public long dirtyFlags = -1L;

    // views
    @NonNull
    public final TextView labelText;

    /**
     * Chains to the private constructor so the view array exists before super() runs. Java allows
     * no statements ahead of super(), and the parent needs the views as arguments.
     */
    public ActivityVaultChooseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the size of the bindings array, slots 0 to 9.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private ActivityVaultChooseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Tagged slots are 1 label, 2 select button, 3 checkbox, 4 progress bar and 5 empty view,
        // with slot 0 the root. The argument order follows the parent's parameter list, not slot
        // order.
        super(bindingComponent, root, (ImageView) bindings[6], (FrameLayout) bindings[8], (LinearLayout) bindings[5], (ImageView) bindings[7],
                (ProgressBar) bindings[4], (RecyclerView) bindings[9], (ImageView) bindings[2], (CheckBox) bindings[3]);
        // Bound views carry placeholder tags that are only used for mapping. Clearing them frees
        // the tag for other use.
        this.emptyView.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        // labelText exists only in this class, so it is assigned here instead of being passed to
        // the parent.
        this.labelText = (TextView) bindings[1];
        this.labelText.setTag(null);
        this.loadingProgress.setTag(null);
        this.selectButton.setTag(null);
        this.selectAllCheck.setTag(null);
        // Marks the root view with this binding after the other views' tags are cleared.
        setRootTag(root);
        // Schedules the first full bind, so the views get their values before first draw.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing. 0x40 is in every mask, so every view is rebound. It is
                // also the only bit that attaches the checkbox listener.
                dirtyFlags = 0x40L;
        }
        // Called outside the lock, since only the flag write needs it, and executeBindings takes
        // the same lock before reading the flags.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // After construction the value is 0x40 until the first pass, because the constructor's
            // invalidateAll overwrites the -1 initializer.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 1 is accepted. Other ids return false, which tells the caller the
        // variable does not belong to this layout.
        if (1 == variableId) {
            // A value of another type fails this cast with a ClassCastException. Null passes and
            // clears the model, which also stops observing its LiveData on the next pass.
            setViewModel((VaultChooseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable VaultChooseViewModel ViewModel) {
        // Written before the lock is taken and released, so a pass that sees bit 0x20 after
        // acquiring the same lock also sees this model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 is in every mask, so a new or null view model re-reads and re-registers all
            // five LiveData slots.
            dirtyFlags |= 0x20L;
        }
        // Uses id 1, the same id setVariable accepts, to notify property callbacks registered on
        // this binding.
        notifyPropertyChanged(1);
        // Several calls before the pass runs collapse into one, since each only ORs bit 0x20 into
        // the pending flags.
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration. Each slot maps to one
        // dirty bit, and returning true asks for a rebind.
        switch (localFieldId) {
            // Each cast relies on executeBindings registering only the matching LiveData in that
            // slot: 0 selectAllChecked, 1 selectionMode, 2 title, 3 empty, 4 loading.
            case 0 :
                return onChangeViewModelSelectAllChecked(((MutableLiveData<Boolean>) object), fieldId);
            case 1 :
                return onChangeViewModelSelectionMode(((MutableLiveData<Boolean>) object), fieldId);
            case 2 :
                return onChangeViewModelTitle(((MutableLiveData<String>) object), fieldId);
            case 3 :
                return onChangeViewModelEmpty(((MutableLiveData<Boolean>) object), fieldId);
            case 4 :
                return onChangeViewModelLoading(((MutableLiveData<Boolean>) object), fieldId);
        }
        // Unknown slots report no change and so cause no rebind.
        return false;
    }
    private boolean onChangeViewModelSelectAllChecked(MutableLiveData<Boolean> ViewModelSelectAllChecked, int fieldId) {
        // fieldId 0 means the LiveData value itself changed. Any other id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            // The bit is already set before returning, so the requested pass sees it.
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelectionMode(MutableLiveData<Boolean> ViewModelSelectionMode, int fieldId) {
        // Slot 1 sets bit 0x2. selectionMode drives the checkbox visibility and, together with
        // empty, the select button.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(MutableLiveData<String> ViewModelTitle, int fieldId) {
        // Slot 2 sets bit 0x4, and only the label text depends on title.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmpty(MutableLiveData<Boolean> ViewModelEmpty, int fieldId) {
        // Slot 3 sets bit 0x8. empty feeds both the empty view and the select button.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(MutableLiveData<Boolean> ViewModelLoading, int fieldId) {
        // Slot 4 sets bit 0x10, and only the progress bar uses loading.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Called by the binding library after requestRebind. Apart from the constructor's tag
     * clearing, this is the only place here that writes to the views.
     */
    @Override
    public final void executeBindings() {
        // Copies and clears the flags under the lock. A change that arrives during binding then
        // sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // These defaults apply when the view model or a LiveData is null, or when a block is
        // skipped: false for booleans, null for the title and 0 for visibility ints.
        boolean viewModelSelectAllChecked = false;
        LiveData<Boolean> viewModelSelectAllChecked1 = null;
        // Read once after the lock, so the whole pass uses one model. A setViewModel call that
        // lands meanwhile sets 0x20 again and brings another pass.
        VaultChooseViewModel viewModel = this.mViewModel;
        String viewModelTitleGetValue = null;
        int viewModelSelectionModeViewVISIBLEViewGONE = 0;
        LiveData<Boolean> viewModelEmpty1 = null;
        Boolean viewModelSelectionModeGetValue = null;
        Boolean viewModelEmptyGetValue = null;
        int viewModelSelectionModeOrEmptyViewGONEViewVISIBLE = 0;
        boolean viewModelEmpty = false;
        LiveData<String> viewModelTitle1 = null;
        Boolean viewModelSelectAllCheckedGetValue = null;
        LiveData<Boolean> viewModelLoading1 = null;
        Boolean viewModelLoadingGetValue = null;
        LiveData<Boolean> viewModelSelectionMode = null;
        boolean viewModelSelectionMode1 = false;
        int viewModelEmptyViewVISIBLEViewGONE = 0;
        boolean viewModelLoading = false;
        int viewModelLoadingViewVISIBLEViewGONE = 0;

        // 0x7f covers every input bit. The derived bits below are only ever set on this local
        // copy.
        if ((dirtyFlags & 0x7fL) != 0) {
            // 0x61 = 0x40|0x20|0x1, which covers a full invalidate, a new view model or a
            // selectAllChecked change.
            if ((dirtyFlags & 0x61L) != 0) {

                if (viewModel != null) {
                    // read viewModel.selectAllChecked
                    viewModelSelectAllChecked1 = viewModel.selectAllChecked;
                }
                // Moves observation slot 0 to the current LiveData. Passing null stops observing,
                // so a replaced view model no longer triggers rebinds.
                updateLiveDataRegistration(0, viewModelSelectAllChecked1);


                // A null LiveData or an unset value leaves the Boolean null, which safeUnbox turns
                // into false.
                if (viewModelSelectAllChecked1 != null) {
                    // read viewModel.selectAllChecked.getValue()
                    viewModelSelectAllCheckedGetValue = viewModelSelectAllChecked1.getValue();
                }


                // read safeUnbox(viewModel.selectAllChecked.getValue())
                viewModelSelectAllChecked = ViewDataBinding.safeUnbox(viewModelSelectAllCheckedGetValue);
            }
            // 0x6a = 0x40|0x20|0x8|0x2. selectionMode is read here whenever selectButton must be
            // recomputed, even if only empty changed.
            if((dirtyFlags & 0x6aL) != 0) {
                if(viewModel != null) {
                    // read viewModel.selectionMode
                    viewModelSelectionMode = viewModel.selectionMode;
                }
                // Slot 1 matches case 1 in onFieldChange, so a later change sets bit 0x2.
                updateLiveDataRegistration(1, viewModelSelectionMode);


                if (viewModelSelectionMode != null) {
                    // read viewModel.selectionMode.getValue()
                    viewModelSelectionModeGetValue = viewModelSelectionMode.getValue();
                }


                // read safeUnbox(viewModel.selectionMode.getValue())
                viewModelSelectionMode1 = ViewDataBinding.safeUnbox(viewModelSelectionModeGetValue);
                // 0x80 and 0x100 record which side of the selectionMode test was taken for the
                // checkbox visibility.
                if((dirtyFlags & 0x62L) != 0) {
                    if(viewModelSelectionMode1) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                // 0x8000 (selectionMode false) marks that the OR below depends on empty, so empty
                // must be read.
                if((dirtyFlags & 0x6aL) != 0) {
                    // Example: after a change with only 0x2 set and selectionMode now false,
                    // 0x8000 is added, so the block after these checks reads empty for the OR.
                    // With selectionMode true, 0x10000 is added and empty stays unread.
                    if(viewModelSelectionMode1) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }


                // 0x62 = 0x40|0x20|0x2. The checkbox visibility ignores empty, so a change with
                // only 0x8 set skips this.
                if((dirtyFlags & 0x62L) != 0) {
                    // read viewModel.selectionMode ? View.VISIBLE : View.GONE
                    viewModelSelectionModeViewVISIBLEViewGONE = ((viewModelSelectionMode1) ? (View.VISIBLE) : (View.GONE));
                }
            }
            // 0x64 = 0x40|0x20|0x4. Only the raw title is kept, with no derived bits.
            if((dirtyFlags & 0x64L) != 0) {
                if(viewModel != null) {
                    // read viewModel.title
                    viewModelTitle1 = viewModel.title;
                }
                // Slot 2 matches case 2 in onFieldChange. Null unregisters it when there is no
                // model.
                updateLiveDataRegistration(2, viewModelTitle1);


                if (viewModelTitle1 != null) {
                    // read viewModel.title.getValue()
                    viewModelTitleGetValue = viewModelTitle1.getValue();
                }
            }
            // 0x68 = 0x40|0x20|0x8.
            if((dirtyFlags & 0x68L) != 0) {
                if(viewModel != null) {
                    // read viewModel.empty
                    viewModelEmpty1 = viewModel.empty;
                }
                updateLiveDataRegistration(3, viewModelEmpty1);


                if (viewModelEmpty1 != null) {
                    // read viewModel.empty.getValue()
                    viewModelEmptyGetValue = viewModelEmpty1.getValue();
                }


                // read safeUnbox(viewModel.empty.getValue())
                viewModelEmpty = ViewDataBinding.safeUnbox(viewModelEmptyGetValue);
                // 0x200 and 0x400 record the branch taken on empty.
                if((dirtyFlags & 0x68L) != 0) {
                    if(viewModelEmpty) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                // read viewModel.empty ? View.VISIBLE : View.GONE
                viewModelEmptyViewVISIBLEViewGONE = ((viewModelEmpty) ? (View.VISIBLE) : (View.GONE));
            }
            // 0x70 = 0x40|0x20|0x10, and loading only affects the progress bar.
            if((dirtyFlags & 0x70L) != 0) {
                if(viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading1 = viewModel.loading;
                }
                updateLiveDataRegistration(4, viewModelLoading1);


                // A null or unset loading value reads false, so the progress bar becomes GONE.
                if (viewModelLoading1 != null) {
                    // read viewModel.loading.getValue()
                    viewModelLoadingGetValue = viewModelLoading1.getValue();
                }


                // read safeUnbox(viewModel.loading.getValue())
                viewModelLoading = ViewDataBinding.safeUnbox(viewModelLoadingGetValue);
                if((dirtyFlags & 0x70L) != 0) {
                    if(viewModelLoading) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                // read viewModel.loading ? View.VISIBLE : View.GONE
                viewModelLoadingViewVISIBLEViewGONE = ((viewModelLoading) ? (View.VISIBLE) : (View.GONE));
            }
        }
        // viewModel.empty is only needed here when not in selection mode
        if ((dirtyFlags & 0x8000L) != 0) {
            // Runs when only selectionMode changed (0x2). The empty block above was then skipped,
            // and the OR at 352 still needs the current empty value. When selectionMode is true,
            // the OR does not need empty, so it is not read.
            if (viewModel != null) {
                // read viewModel.empty
                viewModelEmpty1 = viewModel.empty;
            }
            // Re-registering slot 3 with the same LiveData keeps the existing observer.
            updateLiveDataRegistration(3, viewModelEmpty1);


            // With no model this stays null and empty reads false. Since selectionMode is also
            // false in this block, the select button comes out VISIBLE.
            if (viewModelEmpty1 != null) {
                // read viewModel.empty.getValue()
                viewModelEmptyGetValue = viewModelEmpty1.getValue();
            }


            // read safeUnbox(viewModel.empty.getValue())
            viewModelEmpty = ViewDataBinding.safeUnbox(viewModelEmptyGetValue);
            if ((dirtyFlags & 0x68L) != 0) {
                if (viewModelEmpty) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
        }
        // selectButton is GONE when either flag is true. For example, selectionMode false and empty
        // true gives GONE; both false gives VISIBLE.
        if ((dirtyFlags & 0x6aL) != 0) {
            // read viewModel.selectionMode || viewModel.empty
            boolean viewModelSelectionModeOrEmpty = viewModelSelectionMode1 || viewModelEmpty;
            if (viewModelSelectionModeOrEmpty) {
                    dirtyFlags |= 0x1000L;
            }
            else {
                    dirtyFlags |= 0x800L;
            }


            // read (viewModel.selectionMode || viewModel.empty) ? View.GONE : View.VISIBLE
            viewModelSelectionModeOrEmptyViewGONEViewVISIBLE = ((viewModelSelectionModeOrEmpty) ? (View.GONE) : (View.VISIBLE));
        }
        // emptyView is shown only while the list is empty. Null or missing data counts as not
        // empty.
        if ((dirtyFlags & 0x68L) != 0) {
            this.emptyView.setVisibility(viewModelEmptyViewVISIBLEViewGONE);
        }
        // Each view write uses the same mask as the block that computed its value, so no view is
        // given a default that was not derived in this pass.
        if ((dirtyFlags & 0x64L) != 0) {
            TextViewBindingAdapter.setText(this.labelText, viewModelTitleGetValue);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            this.loadingProgress.setVisibility(viewModelLoadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x6aL) != 0) {
            this.selectButton.setVisibility(viewModelSelectionModeOrEmptyViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // setChecked only touches the box when its state differs. This keeps the inverse
            // listener from writing the same value back in a loop.
            CompoundButtonBindingAdapter.setChecked(this.selectAllCheck, viewModelSelectAllChecked);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // With no view model selectionMode reads false, so the checkbox stays GONE until
            // selection mode is on.
            this.selectAllCheck.setVisibility(viewModelSelectionModeViewVISIBLEViewGONE);
        }
        // The listener is attached only on a full invalidate. It looks up the current viewModel
        // each time it fires, so setViewModel need not re-attach it.
        if ((dirtyFlags & 0x40L) != 0) {
            // No plain change listener is set. User toggles reach the view model only through
            // checkedListener.
            CompoundButtonBindingAdapter.setListeners(this.selectAllCheck, (android.widget.CompoundButton.OnCheckedChangeListener)null, this.checkedListener);
        }
    }

    /**
     * Two-way binding for selectAllCheck: copies the checkbox state into
     * viewModel.selectAllChecked. If the view model or its LiveData is null, the change is
     * dropped.
     */
    private class CheckedChangeListener implements InverseBindingListener {
        /**
         * Reads the box state at call time, so the value written always matches what the checkbox
         * currently shows.
         */
        @Override
        public final void onChange() {
            // Inverse of viewModel.selectAllChecked
            //         is viewModel.selectAllChecked = selectAllCheck.isChecked()
            boolean selectAllCheckIsChecked = selectAllCheck.isChecked();

            // Looked up on every call, so a model set after the listener was attached still gets
            // the value, and a null model makes this a no-op.
            VaultChooseViewModel viewModel = ActivityVaultChooseBindingImpl.this.mViewModel;

            if (viewModel != null) {
                // viewModel.selectAllChecked
                MutableLiveData<Boolean> viewModelSelectAllChecked = viewModel.selectAllChecked;
                if (viewModelSelectAllChecked != null) {
                    // setValue must run on the main thread. Checkbox callbacks arrive there.
                    viewModelSelectAllChecked.setValue(selectAllCheckIsChecked);
                }
            }
        }
    }

}
