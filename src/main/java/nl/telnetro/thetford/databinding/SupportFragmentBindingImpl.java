/*
 * Binds a layout with a scroll view root and seven views found by view id: an icon, two text
 * headers, a disclaimer, an email text and two buttons. The constructor passes them to the base
 * binding in that constructor's parameter order, which is not the slot order. Only the root is
 * kept locally, to clear its tag. A single dirty bit is set by invalidateAll and cleared by
 * executeBindings, and no view content is bound to data.
 */
package nl.telnetro.thetford.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds a layout with no variables and no expressions, so a rebind only clears the dirty flag.
 */
public class SupportFragmentBindingImpl extends SupportFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each view id gets a fixed slot from 1 to 7, so mapBindings places it at that index.
        sViewsWithIds = new android.util.SparseIntArray();
        // help_icon is slot 1; the remaining ids fill slots 2 to 7 in the order below.
        sViewsWithIds.put(nl.telnetro.thetford.R.id.help_icon, 1);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.help_text_header, 2);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.email_text, 3);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.email_button, 4);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.whatsapp_text_header, 5);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.whatsapp_text_disclaimer, 6);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.whatsapp_button, 7);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public SupportFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: slot 0 for the root and slots 1 to 7 for the views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SupportFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not the slot order:
        // email_button, slot 4, comes first and help_icon, slot 1, third; reordering these would
        // put views into the wrong fields or fail a cast.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Only the root was found by tag; the seven views with ids carry no lookup tag.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The only dirty bit, 0x1, requests a full rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero only between invalidateAll and the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Stores nothing and reports true for every id.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields, so a field change never leads to a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The bind just resets the bit, because none of the eight views depends on a variable.
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
