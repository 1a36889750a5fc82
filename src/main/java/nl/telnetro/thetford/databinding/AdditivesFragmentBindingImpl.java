/*
 * Wires the additives screen's views into a data binding that has no variables. The public
 * constructor has mapBindings walk the inflated view tree into a 17-slot array. The private
 * constructor hands each slot to the base class, clears the root's tag, attaches the binding to
 * the root and calls invalidateAll, which schedules a first executeBindings. Because
 * onFieldChange, setVariable and executeBindings touch no views, later rebinds only reset
 * mDirtyFlags under the object lock, and hasPendingBindings reads that field to report whether a
 * rebind is still due.
 */
package nl.telnetro.thetford.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds a layout with no variables and no expressions, so a rebind only clears the dirty flag.
 */
public class AdditivesFragmentBindingImpl extends AdditivesFragmentBinding {

    /**
     * Null because the layout pulls in no included layouts that need their own bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is kept for the root, which is
     * why the ids start at 1.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(nl.telnetro.thetford.R.id.ic_additives_level_fresh, 1);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.ic_additives_level_fresh_error, 2);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.additives_fresh_bar, 3);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.additives_text_fresh_percentages, 4);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.ic_additives_level_grey, 5);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.ic_additives_level_grey_error, 6);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.additives_grey_bar, 7);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.additives_text_grey_percentages, 8);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.ic_additives_level_black, 9);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.ic_additives_level_black_error, 10);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.additives_black_bar, 11);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.additives_text_black_percentages, 12);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.additives_empty, 13);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.additives_error, 14);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.additives_warning_text_title_view, 15);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.additives_warning_text, 16);
    }

    /**
     * Seventeen slots cover the root at 0 plus the sixteen ids at 1 to 16; a slot number at or
     * above the count would not fit the array.
     */
    public AdditivesFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private AdditivesFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, since the layout observes nothing; each slot is cast to the view type
        // the base constructor expects, so R.id.additives_black_bar, put at slot 11, arrives as
        // the first VerticalBarView argument.
        super(bindingComponent, root, 0
            , (nl.telnetro.thetford.view.VerticalBarView) bindings[11]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (nl.telnetro.thetford.view.VerticalBarView) bindings[3]
            , (nl.telnetro.thetford.view.VerticalBarView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            );
        // Clears the tag data binding uses to locate this view during mapping, so the view keeps
        // no leftover layout tag.
        this.refresh.setTag(null);
        // Stores this binding on the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    /**
     * Assigns the single flag 0x1 rather than OR-ing it in, since this layout defines no other
     * flags to keep, then schedules executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Read under the same lock that invalidateAll and executeBindings write under, so a flag
        // set on another thread is seen.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts every variable id and stores nothing, as the layout declares no variables.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * With no observed fields the switch has no cases, so no change ever asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Swaps the flags to zero inside the lock so any flag raised during a pass is kept for the
     * next one; no view changes follow.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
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
