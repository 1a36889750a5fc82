/*
 * Binds the header's icon and title through a three-bit dirty mask: 0x1 for headerText, 0x2 for
 * imageIdRes, and 0x4 for a full refresh. Each setter stores its value, raises its bit, notifies
 * observers and requests a rebind. executeBindings takes the mask and updates the icon, the title
 * or both. The constructor's invalidateAll raises only 0x4, which both branch masks include, so
 * the first pass writes both views.
 */
package nl.telnetro.thetford.databinding;

import nl.telnetro.thetford.BR;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Bindings for item_maintenance_header: the icon shows imageIdRes and the title shows headerText.
 */
public class ItemMaintenanceHeaderBindingImpl extends ItemMaintenanceHeaderBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no ids, the LinearLayout, ImageView and TextView are found by binding tags in slots
        // 0 to 2.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ItemMaintenanceHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemMaintenanceHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (BR.headerText == variableId) {
            setHeaderText((java.lang.String) variable);
        }
        else if (BR.imageIdRes == variableId) {
            // The cast unboxes an Integer, so the variable must be a non-null Integer.
            setImageIdRes((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHeaderText(@Nullable java.lang.String HeaderText) {
        this.mHeaderText = HeaderText;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.headerText);
        super.requestRebind();
    }
    public void setImageIdRes(int ImageIdRes) {
        this.mImageIdRes = ImageIdRes;
        synchronized(this) {
            // ORing leaves a pending headerText bit in place, so setting both values before a
            // rebind yields mask 0x3 and one pass updates both views.
            mDirtyFlags |= 0x2L;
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
            // The mask is reset under the same lock the setters use, so a change made during this
            // pass keeps its bit for the next one.
            mDirtyFlags = 0;
        }
        java.lang.String headerText = mHeaderText;
        // For example, setImageIdRes alone gives mask 0x2: 0x2 & 0x6 is nonzero, so the icon
        // adapter runs, while 0x2 & 0x5 is zero, so the title is left as it is.
        int imageIdRes = mImageIdRes;
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1

            nl.telnetro.thetford.util.BindingAdapterKt.setImageViewResource(this.mboundView1, imageIdRes);
        }
        // 0x5 is headerText's bit 0x1 plus the refresh bit 0x4.
        if ((dirtyFlags & 0x5L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, headerText);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): headerText
        flag 1 (0x2L): imageIdRes
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
