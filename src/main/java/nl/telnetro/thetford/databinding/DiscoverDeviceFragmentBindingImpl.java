/*
 * Binds the device discovery onboarding step, whose only live wiring is a click listener on the
 * previous button. The constructor maps twelve slots, hands them to the base class with one
 * observable slot, creates mCallback4 and calls invalidateAll, which raises flag 0x4 so that
 * executeBindings installs the listener. setOnboardingViewModel registers its view model as
 * observable slot 0 and sets flag 0x1, while setViewModel only stores its reference. A click goes
 * through _internalCallbackOnClick, which reads mOnboardingViewModel at that moment and calls
 * onBackPressed, so swapping the view model needs no rebinding of the listener.
 */
package nl.telnetro.thetford.databinding;

import nl.telnetro.thetford.BR;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Bindings for discover_device_fragment: the previous button goes back a step through the shared
 * OnboardingViewModel, read at click time.
 */
public class DiscoverDeviceFragmentBindingImpl extends DiscoverDeviceFragmentBinding implements nl.telnetro.thetford.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The ids start at slot 2, because slot 1 holds the previous button, which has no entry
        // here and is filled from its binding tag during mapping.
        sViewsWithIds.put(nl.telnetro.thetford.R.id.toolbar, 2);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.logo, 3);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.title_text_view, 4);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.body_text_view, 5);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.imageView, 6);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.scan, 7);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.progress, 8);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.space, 9);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.bottom_menu_bg, 10);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.progress_indicator, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    public DiscoverDeviceFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots cover 0 to 11: the root, the previous button and ten ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private DiscoverDeviceFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields, used by the onboarding view model.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[10]
            , (androidx.appcompat.widget.AppCompatButton) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ProgressBar) bindings[8]
            , (nl.telnetro.thetford.view.OnboardingProgressView) bindings[11]
            , (android.widget.Button) bindings[7]
            , (android.widget.Space) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        // Clears the mapping tag on the previous button, which comes from slot 1.
        this.buttonPrevious.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new nl.telnetro.thetford.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x4, the flag that gates listener setup; flags 0x1 and 0x2 stay clear,
                // so a full invalidate does not mark the variables.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches on the BR ids; any other id leaves variableSet false so the caller knows it
        // was not accepted, and a value of the wrong type fails the cast with ClassCastException.
        if (BR.onboardingViewModel == variableId) {
            setOnboardingViewModel((nl.telnetro.thetford.onboarding.OnboardingViewModel) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((nl.telnetro.thetford.onboarding.DiscoverDeviceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOnboardingViewModel(@Nullable nl.telnetro.thetford.onboarding.OnboardingViewModel OnboardingViewModel) {
        // Registers the new view model in observable slot 0, replacing any earlier one there,
        // before the field is assigned.
        updateRegistration(0, OnboardingViewModel);
        this.mOnboardingViewModel = OnboardingViewModel;
        synchronized(this) {
            // Raises flag 0x1 under the lock, although executeBindings branches only on 0x4.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners of this binding, as an observable, that the variable changed.
        notifyPropertyChanged(BR.onboardingViewModel);
        super.requestRebind();
    }
    public void setViewModel(@Nullable nl.telnetro.thetford.onboarding.DiscoverDeviceViewModel ViewModel) {
        // Stored without a dirty flag or a rebind request, since executeBindings never reads
        // mViewModel.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the onboarding view model registered in setOnboardingViewModel.
        switch (localFieldId) {
            case 0 :
                return onChangeOnboardingViewModel((nl.telnetro.thetford.onboarding.OnboardingViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeOnboardingViewModel(nl.telnetro.thetford.onboarding.OnboardingViewModel OnboardingViewModel, int fieldId) {
        // Only a whole-object change, BR._all, marks the binding dirty; a change to a single
        // property returns false and schedules nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock, so a setter running during the pass
        // raises them again for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        nl.telnetro.thetford.onboarding.OnboardingViewModel onboardingViewModel = mOnboardingViewModel;
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {
            // api target 1

            this.buttonPrevious.setOnClickListener(mCallback4);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // onboardingViewModel != null
        boolean onboardingViewModelJavaLangObjectNull = false;
        // onboardingViewModel
        nl.telnetro.thetford.onboarding.OnboardingViewModel onboardingViewModel = mOnboardingViewModel;



        // The check uses the local copy, so a setter on another thread cannot null it between the
        // test and the call; a click before any view model is set does nothing.
        onboardingViewModelJavaLangObjectNull = (onboardingViewModel) != (null);
        if (onboardingViewModelJavaLangObjectNull) {




            // sourceId is not consulted because this binding has only one callback.
            onboardingViewModel.onBackPressed();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onboardingViewModel
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
