/*
 * Keeps a MainViewModel's isLoading and isSearching LiveData reflected in the visibility of eight
 * views. The constructor unpacks the views found by mapBindings, then calls invalidateAll so the
 * first pass covers everything. After that, setViewModel and the two change handlers only OR bits
 * into dirtyFlags and ask for a rebind. executeBindings copies and clears those bits, re-reads the
 * LiveData they name, renews the observer registrations and applies the visibilities. Every access
 * to dirtyFlags is made under synchronized(this), because a change can be flagged while a pass is
 * running.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.MainViewModel;

import applock.lock.vault.safe.R;

/**
 * Drives the home screen's visibility from two LiveData flags on the view model: isLoading and
 * isSearching. Nothing else in the layout is bound.
 */
public final class ActivityMainBindingImpl extends ActivityMainBinding  {

    /**
     * Shared by all instances and filled once in the static block, before any constructor can pass
     * it to mapBindings.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    /**
     * Read from slot 1 and stored here because the base constructor takes no parameter for it;
     * executeBindings hides it while isLoading is true.
     */
    @NonNull
    public final LinearLayout contentLayout;
    /**
     * Read from slot 7; the one view that isLoading makes INVISIBLE instead of GONE.
     */
    @NonNull
    public final View divider;
    /**
     * Read from slot 8; unlike the other bound views it follows isSearching.
     */
    @NonNull
    public final ProgressBar progressBar;

    /**
     * Bits: 0x1 isLoading changed, 0x2 isSearching changed, 0x4 view model replaced, 0x8 full
     * rebind. 0x10 to 0x800 record which branch each condition took. Starts at -1, all set, until
     * invalidateAll resets it in the constructor.
     */
    public long dirtyFlags = -1L;

    static  {
        // Maps view ids to slots in the array from mapBindings. Slots 9 to 14 are found by id;
        // slots 0 to 8 are found by their binding tags.
        sViewsWithIds = new SparseIntArray();
        // Each slot number must match the index the private constructor casts, for example spy at
        // 9 and banner_layout at 14.
        sViewsWithIds.put(R.id.spy, 9);
        sViewsWithIds.put(R.id.vault, 10);
        sViewsWithIds.put(R.id.theme, 11);
        sViewsWithIds.put(R.id.setting, 12);
        sViewsWithIds.put(R.id.recyclerView, 13);
        sViewsWithIds.put(R.id.banner_layout, 14);
    }


    /**
     * Inflation entry point. mapBindings walks the tree under root once, collecting tagged views
     * and the ids listed in sViewsWithIds into one array that the private constructor unpacks.
     */
    public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the slot count and must stay above the highest index used, 14.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15,
            null, sViewsWithIds));
    }

    /**
     * Arguments to super follow the base constructor's parameter order, not slot order, so each
     * cast must match the type expected at that position or construction throws
     * ClassCastException.
     */
    private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ImageView) bindings[5] /* backButton */
, (LinearLayout) bindings[14] /* banner_layout */
, (View) bindings[3] /* dividerView */
, (TextView) bindings[2] /* titleText */
, (RecyclerView) bindings[13] /* recyclerView */
, (ImageView) bindings[4] /* clearButton */
, (EditText) bindings[6] /* inputField */
, (LinearLayout) bindings[12] /* setting */
, (ImageView) bindings[9] /* spy */
, (LinearLayout) bindings[11] /* theme */
, (LinearLayout) bindings[10] /* vault */
);
        // Tags are cleared once mapBindings has located the tagged views. Views set to null here
        // are later shown or hidden by executeBindings.
        this.backButton.setTag(null);
        this.dividerView.setTag(null);
        this.titleText.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        // The three bound views the base class does not hold are stored after super returns, and
        // each has its tag cleared like the others.
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.divider = (View) bindings[7];
        this.divider.setTag(null);
        this.progressBar = (ProgressBar) bindings[8];
        this.progressBar.setTag(null);
        this.clearButton.setTag(null);
        this.inputField.setTag(null);
        // Stores this binding on root so it can be found again from that view.
        setRootTag(root);

        // Sets every input bit so the first executeBindings fills in all visibilities.
        invalidateAll();
    }

    /**
     * Returns true from construction onward, because the constructor's invalidateAll leaves 0x8
     * set, and stays true until a pass clears the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Marks everything for rebinding; requestRebind asks for a later executeBindings rather than
     * running it inside this call.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not ORed. 0x8 is inside both masks 0xd and 0xe, so both LiveData
                // sections run again.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Null is accepted: both registrations are then dropped and the views take the non-loading,
     * non-searching state. The reference is stored outside the lock; only the flag update is
     * synchronized.
     */
    @Override
    public void setViewModel(@Nullable MainViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x4 is also in both masks, so a new view model re-reads and re-registers both
            // LiveData fields.
            dirtyFlags |= 0x4L;
        }
        // 1 is the same variable id that setVariable routes here.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * A non-null value that is not a MainViewModel fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 1 is accepted. Any other id returns false so the caller knows it was not
        // consumed.
        if (1 == variableId) {
            setViewModel((MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Returning true tells the caller a rebind is needed; an unknown slot flags nothing and
     * returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is isLoading, 1 is
        // isSearching.
        switch (localFieldId) {
        case 0 :
            return onChangeViewModelIsLoading((MutableLiveData<Boolean>) object, fieldId);
        case 1 :
            return onChangeViewModelIsSearching((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * The LiveData argument is not read here; executeBindings fetches the value again, so several
     * changes before one pass collapse into a single read.
     */
    private boolean onChangeViewModelIsLoading(MutableLiveData<Boolean> ViewModelIsLoading, int fieldId) {
        // Only fieldId 0, a change of the whole value, marks the flag dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x2, which only the 0xe mask contains, so only progressBar and the isSearching
     * registration are refreshed.
     */
    private boolean onChangeViewModelIsSearching(MutableLiveData<Boolean> ViewModelIsSearching, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Worked case: isLoading turns true and nothing else is pending, so the copy is 0x1. Both 0x1
     * & 0xf and 0x1 & 0xd are non-zero, so isLoading is read and seven views change. 0x1 & 0xe is
     * zero, so progressBar and the isSearching observer are left as they were.
     */
    @Override
    public void executeBindings() {
        // Flags are copied and cleared under the lock. A change that arrives during binding sets
        // fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // These ints start at 0, which equals View.VISIBLE, but each is only applied under the
        // same mask that computes it.
        int viewModelIsLoadingViewGONEViewVISIBLE = 0;
        int viewModelIsLoadingViewINVISIBLEViewVISIBLE = 0;
        int viewModelIsLoadingViewVISIBLEViewGONE = 0;
        // Read once without the lock; a setViewModel during this pass sets 0x4 again and so causes
        // another pass.
        MainViewModel viewModel = mViewModel;
        Boolean viewModelIsLoadingGetValue = null;
        Boolean viewModelIsSearchingGetValue = null;
        LiveData<Boolean> viewModelIsLoading = null;
        int viewModelIsSearchingViewVISIBLE = 0;
        boolean viewModelIsSearchingGetValueJavaLangBooleanFalse = false;
        boolean viewModelIsLoadingGetValueJavaLangBooleanFalse = false;
        LiveData<Boolean> viewModelIsSearching = null;

        // 0xf means any input bit is set: 0x1, 0x2, 0x4 or 0x8.
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd = 0x8 | 0x4 | 0x1: a full rebind, a new model, or an isLoading change.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.isLoading
                    viewModelIsLoading = viewModel.isLoading;
                }
                // Runs even when the LiveData is null, so a missing view model drops the previous
                // isLoading observer.
                updateLiveDataRegistration(0, viewModelIsLoading);

                if (viewModelIsLoading != null) {
                    // read viewModel.isLoading.getValue()
                    viewModelIsLoadingGetValue = viewModelIsLoading.getValue();
                }


                // read safeUnbox(viewModel.isLoading.getValue())
                viewModelIsLoadingGetValueJavaLangBooleanFalse = ViewDataBinding.safeUnbox(viewModelIsLoadingGetValue);
            // Branch bits: loading sets 0x20, 0x80 and 0x200; not loading sets 0x10, 0x40 and
            // 0x100.
            if((dirtyFlags & 0xdL) != 0) {
                if(viewModelIsLoadingGetValueJavaLangBooleanFalse) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
            }
                // safeUnbox turns null into false. With no view model or no value yet, the screen
                // shows its non-loading state.
                viewModelIsLoadingViewINVISIBLEViewVISIBLE = ((viewModelIsLoadingGetValueJavaLangBooleanFalse) ? (View.INVISIBLE) : (View.VISIBLE));
                // Three visibility values cover seven views, so one read of isLoading updates all
                // of them together.
                viewModelIsLoadingViewVISIBLEViewGONE = ((viewModelIsLoadingGetValueJavaLangBooleanFalse) ? (View.VISIBLE) : (View.GONE));
                viewModelIsLoadingViewGONEViewVISIBLE = ((viewModelIsLoadingGetValueJavaLangBooleanFalse) ? (View.GONE) : (View.VISIBLE));
            }
            // 0xe = 0x8 | 0x4 | 0x2: a full rebind, a new model, or an isSearching change.
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.isSearching
                    viewModelIsSearching = viewModel.isSearching;
                }
            // Slot 1 is replaced the same way as slot 0 above, also when the LiveData is null.
            updateLiveDataRegistration(1, viewModelIsSearching);


                if (viewModelIsSearching != null) {
                    // read viewModel.isSearching.getValue()
                    viewModelIsSearchingGetValue = viewModelIsSearching.getValue();
                }


                // read safeUnbox(viewModel.isSearching.getValue())
                viewModelIsSearchingGetValueJavaLangBooleanFalse = ViewDataBinding.safeUnbox(viewModelIsSearchingGetValue);
            if((dirtyFlags & 0xeL) != 0) {
                if(viewModelIsSearchingGetValueJavaLangBooleanFalse) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
                    // read safeUnbox(viewModel.isSearching.getValue()) ? View.VISIBLE : View.GONE
                    viewModelIsSearchingViewVISIBLE = ((viewModelIsSearchingGetValueJavaLangBooleanFalse) ? (View.VISIBLE) : (View.GONE));
            }
        }
        // When isLoading is true, backButton and inputField become VISIBLE. The title,
        // dividerView, contentLayout and clearButton become GONE, and divider becomes INVISIBLE so
        // it keeps its space. When false, each is the reverse.
        if ((dirtyFlags & 0xdL) != 0) {
            this.backButton.setVisibility(viewModelIsLoadingViewVISIBLEViewGONE);
            this.dividerView.setVisibility(viewModelIsLoadingViewGONEViewVISIBLE);
            this.titleText.setVisibility(viewModelIsLoadingViewGONEViewVISIBLE);
            this.contentLayout.setVisibility(viewModelIsLoadingViewGONEViewVISIBLE);
            this.divider.setVisibility(viewModelIsLoadingViewINVISIBLEViewVISIBLE);
            this.clearButton.setVisibility(viewModelIsLoadingViewGONEViewVISIBLE);
            this.inputField.setVisibility(viewModelIsLoadingViewVISIBLEViewGONE);
        }
        // progressBar follows isSearching, not isLoading: VISIBLE when true, GONE otherwise.
        if ((dirtyFlags & 0xeL) != 0) {
            this.progressBar.setVisibility(viewModelIsSearchingViewVISIBLE);
        }
    }
}
