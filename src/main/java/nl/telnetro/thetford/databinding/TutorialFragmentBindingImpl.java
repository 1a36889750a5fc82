/*
 * Connects the tutorial_fragment views to TutorialFragmentBinding and routes clicks on the next
 * and previous buttons to an observed onboarding model. The public constructor collects 11 views
 * through mapBindings: slots 0 to 2 hold the root and the two buttons, whose tags are cleared, and
 * slots 3 to 10 come from the ids in sViewsWithIds. Two click listeners, numbered 2 and 1, are
 * created once and attached during a binding pass that has the 0x2 bit set; each click returns
 * through _internalCallbackOnClick, which reads the model current at that moment.
 * setOnboardingViewModel, onChangeOnboardingViewModel, invalidateAll and executeBindings share
 * mDirtyFlags under a lock on this.
 */
package nl.telnetro.thetford.databinding;

import nl.telnetro.thetford.BR;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class TutorialFragmentBindingImpl extends TutorialFragmentBinding implements nl.telnetro.thetford.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots start at 3 because 0 to 2 hold the root and the two buttons, which are not looked
        // up by id.
        sViewsWithIds.put(nl.telnetro.thetford.R.id.toolbar, 3);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.logo, 4);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.title_text_view, 5);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.body_text_view, 6);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.imageView2, 7);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.bottom_menu_bg, 8);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.progress_indicator, 9);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.logo_star, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    /**
     * Both listeners are built once in the constructor and reused on every pass; mCallback2
     * carries source id 1 and mCallback3 source id 2.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public TutorialFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is one slot per collected view: the root, the two buttons and the eight ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private TutorialFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares one observed field, slot 0, which setOnboardingViewModel registers and
        // onFieldChange handles.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[8]
            , (androidx.appcompat.widget.AppCompatButton) bindings[2]
            , (androidx.appcompat.widget.AppCompatButton) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[10]
            , (nl.telnetro.thetford.view.OnboardingProgressView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            );
        // Clears the layout tags that mapBindings used to find these views.
        this.buttonNext.setTag(null);
        this.buttonPrevious.setTag(null);
        // The root view has to be a ConstraintLayout or this cast fails.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new nl.telnetro.thetford.generated.callback.OnClickListener(this, 2);
        mCallback2 = new nl.telnetro.thetford.generated.callback.OnClickListener(this, 1);
        // Sets only the 0x2 bit, which is what makes the first pass attach the two listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask, for example 0x1 becomes 0x2, so the next pass attaches the
                // listeners again.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending; there are no child bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable than the onboarding model is rejected with false.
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
        // Observes the new model in slot 0 so its change events reach onFieldChange, and drops the
        // registration of a previous model; null just clears the slot.
        updateRegistration(0, OnboardingViewModel);
        this.mOnboardingViewModel = OnboardingViewModel;
        synchronized(this) {
            // From a zero mask this gives 0x1; executeBindings then finds 0x1 & 0x2 == 0 and
            // leaves the listeners alone, which is enough because clicks read mOnboardingViewModel
            // when they happen.
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding learn that the model was replaced.
        notifyPropertyChanged(BR.onboardingViewModel);
        // Schedules the pass that clears the new bit.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field; other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeOnboardingViewModel((nl.telnetro.thetford.onboarding.OnboardingViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeOnboardingViewModel(nl.telnetro.thetford.onboarding.OnboardingViewModel OnboardingViewModel, int fieldId) {
        // BR._all signals that the whole object changed; property-level changes are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Marks the model as changed, so hasPendingBindings is true until the next
                    // pass.
                    mDirtyFlags |= 0x1L;
            }
            // True makes the base class schedule a rebind.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means bits set while the pass runs stay in
            // mDirtyFlags for a following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        nl.telnetro.thetford.onboarding.OnboardingViewModel onboardingViewModel = mOnboardingViewModel;
        // Only the 0x2 bit attaches listeners, which happens after construction or invalidateAll;
        // the listeners look the model up at click time.
        if ((dirtyFlags & 0x2L) != 0) {
            this.buttonNext.setOnClickListener(mCallback3);
            this.buttonPrevious.setOnClickListener(mCallback2);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // onboardingViewModel
        nl.telnetro.thetford.onboarding.OnboardingViewModel onboardingViewModel = mOnboardingViewModel;
        // onboardingViewModel != null
        boolean onboardingViewModelJavaLangObjectNull = false;



        // A click that arrives while no model is set does nothing.
        onboardingViewModelJavaLangObjectNull = (onboardingViewModel) != (null);
        if (onboardingViewModelJavaLangObjectNull) {



            // Source ids other than 1 and 2 match no case and are ignored.
            switch(sourceId) {
                case 2: {
                    onboardingViewModel.onNextPressed();
                    break;
                }
                case 1: {
                    onboardingViewModel.onBackPressed();
                    break;
                }
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onboardingViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
