/*
 * Binds the notification-permission layout to an OnboardingViewModel and sends clicks on the
 * previous button to that model's onBackPressed. The constructor collects the eleven layout views
 * into a bindings array using the static id table, hands them to the superclass, creates one click
 * callback and marks the binding dirty. mDirtyFlags is shared state, guarded by synchronizing on
 * this. Bit 0x1 is set when the model is replaced or reports a whole-object change, and bit 0x2 is
 * set by invalidateAll. executeBindings takes and clears both bits but acts only on 0x2, which
 * attaches the listener. The click handler reads the current model when the click happens.
 */
package nl.telnetro.thetford.databinding;

import nl.telnetro.thetford.BR;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import nl.telnetro.thetford.R;

public class NotificationPermissionFragmentBindingImpl extends NotificationPermissionFragmentBinding implements nl.telnetro.thetford.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each value is a slot in the bindings array. Slots 0 and 1 (root and buttonPrevious) have
        // no entry here and are filled without an id, which is why their tags are cleared in the
        // constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.logo, 3);
        sViewsWithIds.put(R.id.icon, 4);
        sViewsWithIds.put(R.id.notification_permission_explain_title, 5);
        sViewsWithIds.put(R.id.notification_permission_explain_body, 6);
        sViewsWithIds.put(R.id.button, 7);
        sViewsWithIds.put(R.id.bottom_menu_bg, 8);
        sViewsWithIds.put(R.id.progress_indicator, 9);
        sViewsWithIds.put(R.id.button_next, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback9;

    public NotificationPermissionFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the size of the bindings array, one slot for each index from 0 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private NotificationPermissionFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields: only the view model, at index 0, as used by
        // updateRegistration(0, ...). The views follow the superclass parameter order, not slot
        // order, so bindings[8] comes first.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[8]
            , (android.widget.Button) bindings[7]
            , (androidx.appcompat.widget.AppCompatButton) bindings[10]
            , (androidx.appcompat.widget.AppCompatButton) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (nl.telnetro.thetford.view.OnboardingProgressView) bindings[9]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        this.buttonPrevious.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback9 = new nl.telnetro.thetford.generated.callback.OnClickListener(this, 1);
        // Sets bit 0x2 so the first executeBindings attaches mCallback9 to buttonPrevious.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so a pending 0x1 bit is dropped. That loses
                // nothing, since executeBindings never reads 0x1.
                mDirtyFlags = 0x2L;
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
        // Any other id returns false so the caller knows the variable does not belong to this
        // layout.
        if (BR.onboardingViewModel == variableId) {
            setOnboardingViewModel((nl.telnetro.thetford.onboarding.OnboardingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnboardingViewModel(@Nullable nl.telnetro.thetford.onboarding.OnboardingViewModel OnboardingViewModel) {
        // Observes the new model as local field 0, so its change events arrive in onFieldChange
        // with localFieldId 0.
        updateRegistration(0, OnboardingViewModel);
        this.mOnboardingViewModel = OnboardingViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.onboardingViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Index 0 is the only observed field. Any other index returns false, meaning no rebind is
        // needed.
        switch (localFieldId) {
            case 0 :
                return onChangeOnboardingViewModel((nl.telnetro.thetford.onboarding.OnboardingViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeOnboardingViewModel(nl.telnetro.thetford.onboarding.OnboardingViewModel OnboardingViewModel, int fieldId) {
        // Only BR._all, the whole object changing, marks the binding dirty; changes to single
        // properties are ignored because nothing reads them.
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
        // Copying and clearing the flags under the lock keeps any bits set during this pass for
        // the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        nl.telnetro.thetford.onboarding.OnboardingViewModel onboardingViewModel = mOnboardingViewModel;

        // Bit 0x1 alone leads to a pass that changes nothing. A new model needs no rebinding
        // because the click handler reads mOnboardingViewModel on every click.
        if ((dirtyFlags & 0x2L) != 0) {

            this.buttonPrevious.setOnClickListener(mCallback9);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // onboardingViewModel != null
        boolean onboardingViewModelJavaLangObjectNull = false;
        // onboardingViewModel
        nl.telnetro.thetford.onboarding.OnboardingViewModel onboardingViewModel = mOnboardingViewModel;



        // The field was read once into a local, so a concurrent setter cannot null it between this
        // check and the call. With no model set, a click does nothing.
        onboardingViewModelJavaLangObjectNull = (onboardingViewModel) != (null);
        if (onboardingViewModelJavaLangObjectNull) {




            onboardingViewModel.onBackPressed();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onboardingViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
