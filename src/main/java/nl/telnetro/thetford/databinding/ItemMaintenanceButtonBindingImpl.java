/*
 * Connects the button item's three values to its views through a four-bit dirty mask. Each setter
 * stores its value, ORs in its own bit, notifies property observers and requests a rebind.
 * executeBindings then takes the mask and updates only the views whose inputs changed. Bit 0x8
 * stands for a full refresh and is part of every branch mask, so the constructor's call to
 * invalidateAll makes the first pass write all three bindings.
 */
package nl.telnetro.thetford.databinding;

import nl.telnetro.thetford.BR;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Bindings for item_maintenance_button: the button shows buttonText and calls onClickListener; while
 * loading it is disabled and the progress bar shows.
 */
public class ItemMaintenanceButtonBindingImpl extends ItemMaintenanceButtonBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view has an id of its own; the FrameLayout, Button and ProgressBar are found through
        // binding tags in slots 0, 1 and 2.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.Button mboundView1;
    @NonNull
    private final android.widget.ProgressBar mboundView2;

    public ItemMaintenanceButtonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemMaintenanceButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.Button) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ProgressBar) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Any id other than the three handled here leaves variableSet false, telling the caller
        // this layout has no such variable.
        if (BR.buttonText == variableId) {
            setButtonText((java.lang.String) variable);
        }
        else if (BR.loading == variableId) {
            // Casting the Object to boolean unboxes a Boolean, so the variable must be a non-null
            // Boolean.
            setLoading((boolean) variable);
        }
        else if (BR.onClickListener == variableId) {
            setOnClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setButtonText(@Nullable java.lang.String ButtonText) {
        this.mButtonText = ButtonText;
        synchronized(this) {
            // OR keeps the bits from earlier setters, so several changes made before one rebind
            // are applied together in a single pass.
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding's buttonText property are told before the views are refreshed.
        notifyPropertyChanged(BR.buttonText);
        super.requestRebind();
    }
    public void setLoading(boolean Loading) {
        this.mLoading = Loading;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.loading);
        super.requestRebind();
    }
    public void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.onClickListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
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
        // Fields are read after the mask is reset, so a setter that runs meanwhile is either seen
        // here or leaves its bit for the next pass.
        java.lang.String buttonText = mButtonText;
        boolean loading = mLoading;
        android.view.View.OnClickListener onClickListener = mOnClickListener;
        int loadingViewVISIBLEViewGONE = 0;
        boolean loadingBooleanFalse = false;

        // For example, setLoading(true) raises 0x2, and 0x2 & 0xa is nonzero, so the button is
        // disabled and the progress bar becomes VISIBLE. With loading false, the same branch
        // enables the button and sets the bar to GONE.
        if ((dirtyFlags & 0xaL) != 0) {
                // read !loading
                loadingBooleanFalse = !loading;
                // read loading ? View.VISIBLE : View.GONE
                loadingViewVISIBLEViewGONE = ((loading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x9L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, buttonText);
        }
        // Mask 0xa is the loading bit 0x2 plus the refresh bit 0x8, just as 0x9 pairs buttonText
        // with the refresh bit and 0xc pairs onClickListener with it.
        if ((dirtyFlags & 0xaL) != 0) {
            // api target 1

            this.mboundView1.setEnabled(loadingBooleanFalse);
            // GONE rather than INVISIBLE, so the hidden bar takes no space in the layout.
            this.mboundView2.setVisibility(loadingViewVISIBLEViewGONE);
        }
        // A null listener removes the button's click callback.
        if ((dirtyFlags & 0xcL) != 0) {
            // api target 1

            this.mboundView1.setOnClickListener(onClickListener);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): buttonText
        flag 1 (0x2L): loading
        flag 2 (0x4L): onClickListener
        flag 3 (0x8L): null
    flag mapping end*/
    //end
}
