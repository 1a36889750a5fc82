/*
 * Finds the firmware update views in one pass over the inflated layout and hands them to the base
 * class, then runs the usual dirty-flag cycle. No variables or expressions exist, so one flag bit
 * does all the work. invalidateAll raises it and schedules a rebind, hasPendingBindings reports
 * it, and executeBindings takes it and resets it.
 */
package nl.telnetro.thetford.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds a layout with no variables and no expressions, so a rebind only clears the dirty flag.
 */
public class FirmwareUpdateFragmentBindingImpl extends FirmwareUpdateFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each view id maps to its slot in the bindings array, and slot 0 is left for the root
        // scroll view, which is found through its binding tag. For example, start_button goes to
        // bindings[8], which the private constructor casts to Button for startButton.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(nl.telnetro.thetford.R.id.update_module_status, 1);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.update_version_status, 2);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.firmware_small_progress, 3);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.loading_indicator, 4);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.upload_progress, 5);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.install_progress, 6);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.install_progress_progress, 7);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.start_button, 8);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.cancel_button, 9);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.finished_button, 10);
    }

    public FirmwareUpdateFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the array length, covering slots 0 to 10: one for the root plus the ten ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FirmwareUpdateFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are watched, which is why
        // onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[10]
            , (com.xw.repo.BubbleSeekBar) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ProgressBar) bindings[7]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.ScrollView) bindings[0]
            , (android.widget.Button) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ProgressBar) bindings[5]
            );
        // Clears the binding tag the root carried from the layout; setRootTag then links the root
        // view to this binding object.
        this.mainScrollView.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag, and any nonzero value makes hasPendingBindings return
                // true until executeBindings runs.
                mDirtyFlags = 0x1L;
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
            return variableSet;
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
            // The copy and reset happen under the same lock as invalidateAll, so a flag raised
            // while this pass runs is kept for the next one.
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
