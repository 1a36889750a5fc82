/*
 * Connects the location permission screen to two view models: an OnboardingViewModel that receives
 * presses of the previous button, and a LocationPermissionViewModel whose shareLocation flag is
 * kept in two-way sync with the checkbox. The setters register each model as observed field 0 or
 * 1, set a dirty bit and request a rebind, and onFieldChange turns later property notifications
 * into further bits. executeBindings copies and clears the bits, attaches the click and checkbox
 * listeners on the initial full pass, and pushes shareLocation into the checkbox whenever the
 * model or that property changed. Checkbox toggles flow back through an InverseBindingListener
 * into setShareLocation.
 */
package nl.telnetro.thetford.databinding;

import nl.telnetro.thetford.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import nl.telnetro.thetford.R;
import nl.telnetro.thetford.generated.callback.OnClickListener;
import nl.telnetro.thetford.onboarding.LocationPermissionViewModel;
import nl.telnetro.thetford.onboarding.OnboardingViewModel;
import nl.telnetro.thetford.view.OnboardingProgressView;

public class LocationPermissionFragmentBindingImpl extends LocationPermissionFragmentBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to array slots 3 to 11; slots 0 to 2 are not listed here and, per the
        // constructor casts, hold the root, the checkbox and the previous button.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.logo, 4);
        sViewsWithIds.put(R.id.icon, 5);
        sViewsWithIds.put(R.id.location_permission_explain_title, 6);
        sViewsWithIds.put(R.id.location_permission_explain_body, 7);
        sViewsWithIds.put(R.id.button, 8);
        sViewsWithIds.put(R.id.bottom_menu_bg, 9);
        sViewsWithIds.put(R.id.progress_indicator, 10);
        sViewsWithIds.put(R.id.button_next, 11);
    }
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * A single listener with source id 1 that routes clicks on the previous button to
     * _internalCallbackOnClick.
     */
    @Nullable
    private final View.OnClickListener mCallback1;
    /**
     * Runs when the checkbox state changes through the listener attached in executeBindings, and
     * writes the new state to whichever view model is current; it does nothing while none is set.
     */
    private InverseBindingListener shareLocationCheckBoxandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.shareLocation
            //         is viewModel.setShareLocation((boolean) callbackArg_0)
            boolean callbackArg_0 = shareLocationCheckBox.isChecked();
            // localize variables for thread safety
            LocationPermissionViewModel viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setShareLocation(((boolean) callbackArg_0));
            }
        }
    };

    public LocationPermissionFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots are the three tagged views plus the nine ids in the table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private LocationPermissionFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the count of observed objects, matching registration indexes 0 and 1 used by the
        // setters.
        super(bindingComponent, root, 2
            , (View) bindings[9]
            , (Button) bindings[8]
            , (AppCompatButton) bindings[11]
            , (AppCompatButton) bindings[2]
            , (ImageView) bindings[5]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            , (ImageView) bindings[4]
            , (OnboardingProgressView) bindings[10]
            , (CheckBox) bindings[1]
            , (Toolbar) bindings[3]
            );
        this.buttonPrevious.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.shareLocationCheckBox.setTag(null);
        setRootTag(root);
        // Created in the constructor, before the first pass that invalidateAll schedules attaches
        // it to buttonPrevious.
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit; it lies in both mask 0xe and mask 0x8, so the first
                // pass both attaches the listeners and sets the checkbox.
                mDirtyFlags = 0x8L;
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
        if (BR.onboardingViewModel == variableId) {
            setOnboardingViewModel((OnboardingViewModel) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((LocationPermissionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnboardingViewModel(@Nullable OnboardingViewModel OnboardingViewModel) {
        // updateRegistration stops observing any earlier model at index 0 and observes the new
        // one, so its notifications arrive in onFieldChange as localFieldId 0.
        updateRegistration(0, OnboardingViewModel);
        this.mOnboardingViewModel = OnboardingViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.onboardingViewModel);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable LocationPermissionViewModel ViewModel) {
        // Index 1 is used for this model; a new model dirties 0x2, which makes the next pass
        // reread shareLocation.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration index from the setters; returning true marks a rebind
        // as needed, and any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeOnboardingViewModel((OnboardingViewModel) object, fieldId);
            case 1 :
                return onChangeViewModel((LocationPermissionViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeOnboardingViewModel(OnboardingViewModel OnboardingViewModel, int fieldId) {
        // Only a whole-object notification counts here, since no expression in executeBindings
        // reads this model's properties.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(LocationPermissionViewModel ViewModel, int fieldId) {
        // BR._all means any property changed, so the whole model is dirtied. BR.shareLocation
        // alone sets only the narrower 0x4 flag.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.shareLocation) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OnboardingViewModel onboardingViewModel = mOnboardingViewModel;
        LocationPermissionViewModel viewModel = mViewModel;
        boolean viewModelShareLocation = false;
        // 0xe covers viewModel 0x2, shareLocation 0x4 and full refresh 0x8; a change to the
        // onboarding model alone gives 0x1 & 0xe = 0, so the checkbox is not touched.
        if ((dirtyFlags & 0xeL) != 0) {
                // With no view model, viewModelShareLocation stays false and the checkbox is set
                // unchecked.
                if (viewModel != null) {
                    // read viewModel.shareLocation
                    viewModelShareLocation = viewModel.getShareLocation();
                }
        }
        // Listeners are attached only on a full refresh; passing a null OnCheckedChangeListener
        // leaves the inverse listener as the only one notified.
        if ((dirtyFlags & 0x8L) != 0) {
            this.buttonPrevious.setOnClickListener(mCallback1);
            CompoundButtonBindingAdapter.setListeners(this.shareLocationCheckBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, shareLocationCheckBoxandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // CompoundButtonBindingAdapter.setChecked skips the call when the checkbox already
            // shows that state, which keeps the inverse listener from echoing the same value back.
            CompoundButtonBindingAdapter.setChecked(this.shareLocationCheckBox, viewModelShareLocation);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        OnboardingViewModel onboardingViewModel = mOnboardingViewModel;
        boolean onboardingViewModelJavaLangObjectNull = false;

        onboardingViewModelJavaLangObjectNull = (onboardingViewModel) != (null);
        if (onboardingViewModelJavaLangObjectNull) {
            onboardingViewModel.onBackPressed();
        }
    }
    /**
     * All ones until the constructor's invalidateAll sets only 0x8.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onboardingViewModel
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): viewModel.shareLocation
        flag 3 (0x8L): null
    flag mapping end*/
}
