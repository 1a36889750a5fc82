/*
 * Binds two nullable strings, a step message and a step number, onto two text views inside a
 * constraint layout root. Each setter stores its value, sets one dirty bit and requests a rebind.
 * executeBindings later copies and clears the bits under the object lock and writes only the texts
 * whose own bit, or the full-refresh bit 0x4, is set. The constructor calls invalidateAll, so the
 * first pass pushes both texts even while they are still null.
 */
package nl.telnetro.thetford.databinding;

import nl.telnetro.thetford.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ItemMaintenanceTextBindingImpl extends ItemMaintenanceTextBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final ConstraintLayout mboundView0;

    public ItemMaintenanceTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of three views; the casts in the private constructor show
        // that slot 0 is the root, slot 1 the step number text and slot 2 the step message text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemMaintenanceTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Tags read while mapping are cleared on each bound view, and setRootTag then records this
        // binding on the root.
        this.mboundView0.setTag(null);
        this.stepMessageTextView.setTag(null);
        this.stepNrTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing is enough here, because 0x4 is part of both masks in
                // executeBindings and so forces both texts to refresh.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones start value seen before the
            // constructor's invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An unknown id returns false so the caller can try another binding.
        if (BR.stepMessage == variableId) {
            setStepMessage((String) variable);
        }
        else if (BR.stepNr == variableId) {
            setStepNr((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStepMessage(@Nullable String StepMessage) {
        this.mStepMessage = StepMessage;
        synchronized(this) {
            // The field is written before the bit is set, so the next executeBindings reads the
            // new value; 0x1 falls inside the message mask 0x5.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.stepMessage);
        super.requestRebind();
    }
    @Override
    public void setStepNr(@Nullable String StepNr) {
        this.mStepNr = StepNr;
        synchronized(this) {
            // 0x2 falls inside the number mask 0x6 and outside the message mask, so only the
            // number text is rewritten.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.stepNr);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter that runs during this pass sets
            // its bit again for the next pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String stepMessage = mStepMessage;
        String stepNr = mStepNr;
        // 0x5 is the message bit 0x1 plus the full-refresh bit 0x4; after only setStepNr the flags
        // are 0x2, and 0x2 & 0x5 = 0 leaves the message text untouched.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.stepMessageTextView, stepMessage);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.stepNrTextView, stepNr);
        }
    }
    /**
     * Starts as all ones until the constructor's invalidateAll replaces it with 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): stepMessage
        flag 1 (0x2L): stepNr
        flag 2 (0x4L): null
    flag mapping end*/
}
