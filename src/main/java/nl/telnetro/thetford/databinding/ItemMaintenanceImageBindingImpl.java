/*
 * Shows the drawable named by imageIdRes in the root image view, driven by a two-bit dirty mask
 * where 0x1 marks a new id and 0x2 a full refresh. setImageIdRes raises 0x1 and requests a rebind,
 * while invalidateAll raises 0x2. executeBindings resets the mask and calls the image adapter when
 * either bit is set.
 */
package nl.telnetro.thetford.databinding;

import nl.telnetro.thetford.BR;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Bindings for item_maintenance_image: the root image view shows the drawable imageIdRes names.
 */
public class ItemMaintenanceImageBindingImpl extends ItemMaintenanceImageBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the root ImageView is bound, and it is found by its binding tag in slot 0.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.ImageView mboundView0;

    public ItemMaintenanceImageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemMaintenanceImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.ImageView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Mask 0x3 in executeBindings includes this bit, so the constructor's call makes
                // the first pass apply the id, which is 0 if none was set.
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
        if (BR.imageIdRes == variableId) {
            // The cast unboxes an Integer, so a null or non-Integer value throws. Any other id
            // returns false.
            setImageIdRes((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setImageIdRes(int ImageIdRes) {
        this.mImageIdRes = ImageIdRes;
        synchronized(this) {
            // ORing keeps a pending refresh bit, so both changes reach one pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.imageIdRes);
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
        // For example, setImageIdRes(id) after the first pass leaves mask 0x1, and 0x1 & 0x3 is
        // nonzero, so the adapter gets the new id.
        int imageIdRes = mImageIdRes;
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            nl.telnetro.thetford.util.BindingAdapterKt.setImageViewResource(this.mboundView0, imageIdRes);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): imageIdRes
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
