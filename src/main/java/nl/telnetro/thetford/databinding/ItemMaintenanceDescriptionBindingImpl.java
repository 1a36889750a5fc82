/*
 * Shows descriptionMessage in the root text view using a two-bit dirty mask, where bit 0x1 marks a
 * changed message and bit 0x2 forces a full refresh. setDescriptionMessage raises 0x1 and requests
 * a rebind, while invalidateAll raises 0x2. executeBindings resets the mask and writes the text
 * when either bit is set.
 */
package nl.telnetro.thetford.databinding;

import nl.telnetro.thetford.BR;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Bindings for item_maintenance_description: the root text view shows descriptionMessage.
 */
public class ItemMaintenanceDescriptionBindingImpl extends ItemMaintenanceDescriptionBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no ids and no includes, the only bound view is the root TextView, found by its
        // binding tag in slot 0.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView0;

    public ItemMaintenanceDescriptionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemMaintenanceDescriptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.TextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the refresh bit alone. The text branch's mask 0x3 includes it, so the
                // constructor's call writes the text even before any message is set.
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
        // Any other variable id returns false, and a value that is not a String fails the cast.
        if (BR.descriptionMessage == variableId) {
            setDescriptionMessage((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDescriptionMessage(@Nullable java.lang.String DescriptionMessage) {
        this.mDescriptionMessage = DescriptionMessage;
        synchronized(this) {
            // OR keeps any refresh bit already pending, so invalidateAll followed by this setter
            // still runs as one pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.descriptionMessage);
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
        // For example, after setDescriptionMessage("x") alone the mask is 0x1, and 0x1 & 0x3 is
        // nonzero, so the adapter sets the text. A null message leaves the view empty.
        java.lang.String descriptionMessage = mDescriptionMessage;
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, descriptionMessage);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): descriptionMessage
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
