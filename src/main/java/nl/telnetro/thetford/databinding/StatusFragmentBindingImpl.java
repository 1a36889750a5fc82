/*
 * Concrete binding for status_fragment that locates its views and wires the included warning item
 * in as a child binding. It tracks three dirty bits in mDirtyFlags under the object lock.
 * mapBindings finds the views using the include table and the id table, and the private
 * constructor casts each slot into the parent's parameter order. Invalidation, pending checks, the
 * lifecycle owner and binding passes are all forwarded to the child, so the two stay in step. A
 * change notice for the child or the view model sets its own bit, and executeBindings clears every
 * bit and runs the child's pending pass.
 */
package nl.telnetro.thetford.databinding;

import nl.telnetro.thetford.BR;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class StatusFragmentBindingImpl extends StatusFragmentBinding  {

    /**
     * Describes the one include in this layout, so mapBindings builds a nested binding for it
     * instead of a plain view.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized for 25 slots, matching the slot count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(25);
        // Slot 1, the container, holds the include. Its nested binding goes into slot 2 and
        // inflates dashboard_error_item.
        sIncludes.setIncludes(1, 
            new String[] {"dashboard_error_item"},
            new int[] {2},
            new int[] {nl.telnetro.thetford.R.layout.dashboard_error_item});
        // Ids map to slots 3 through 24. Slot 0 is the root, and slots 1 and 2 come from the
        // include entry above.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(nl.telnetro.thetford.R.id.scroll_view, 3);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.system_status_title_text_view, 4);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.system_status_accu_voltage_title_text_view, 5);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.system_status_accu_voltage_icon, 6);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.system_status_accu_voltage_text_view, 7);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.system_status_temperature_title_text_view, 8);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.system_status_temperature_icon, 9);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.system_status_temperature_text_view, 10);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.center_horizontal, 11);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.divider_status_information, 12);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.system_information_title_text_view, 13);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.system_information_serial_number_text_view, 14);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.system_information_software_version_text_view, 15);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.system_information_hardware_version_text_view, 16);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.divider_information_cleaning, 17);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.cleaning_text_view, 18);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.cleaning_message_text_view, 19);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.cleaning_message_button, 20);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.storage_text_view, 21);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.storage_message_text_view, 22);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.storage_message_button, 23);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.restart_onboarding, 24);
    }

    /**
     * Asks for 25 slots, one more than the highest index, 24, which restart_onboarding uses.
     */
    public StatusFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    /**
     * Trace: center_horizontal maps to 11, so bindings[11] is cast to Guideline and passed first
     * into centerHorizontal. bindings[2] holds the nested binding rather than a view, hence the
     * DashboardErrorItemBinding cast.
     */
    private StatusFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: index 0 for includeWarning and index 1 for the view model, matching
        // the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (android.widget.Button) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[12]
            , (nl.telnetro.thetford.databinding.DashboardErrorItemBinding) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            , (android.widget.Button) bindings[24]
            , (android.widget.ScrollView) bindings[3]
            , (android.widget.Button) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the mapping markers on the container and the root refresh layout; setRootTag then
        // links the root to this binding.
        this.container.setTag(null);
        // Makes this binding the child's container, so a rebind the child requests is routed
        // through this binding.
        setContainedBinding(this.includeWarning);
        this.refresh.setTag(null);
        setRootTag(root);
        // Marks this binding and the child dirty and schedules the first pass.
        invalidateAll();
    }

    /**
     * Sets only bit 0x4, which the flag table lists for null, and then invalidates the child too,
     * so both run a full pass on the next rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        includeWarning.invalidateAll();
        requestRebind();
    }

    /**
     * True if either this binding or the child has work, so a caller waiting for idle also waits
     * for the warning item.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeWarning.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Returns false for unknown ids, so the caller can tell which variables this layout accepts.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id than the view model's is reported as not set.
        if (BR.viewModel == variableId) {
            setViewModel((nl.telnetro.thetford.status.StatusViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the reference only; it sets no dirty bit and requests no rebind.
     */
    public void setViewModel(@Nullable nl.telnetro.thetford.status.StatusViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    /**
     * Forwards the owner, so the child observes against the same lifecycle as this binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includeWarning.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Dispatches by local field index: 0 is the include and 1 is the view model. Any other index
     * reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeWarning((nl.telnetro.thetford.databinding.DashboardErrorItemBinding) object, fieldId);
            case 1 :
                return onChangeViewModel((nl.telnetro.thetford.status.StatusViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Any other field id returns false, so a change to one named property leaves no bit set.
     */
    private boolean onChangeIncludeWarning(nl.telnetro.thetford.databinding.DashboardErrorItemBinding IncludeWarning, int fieldId) {
        // BR._all means any field changed, so the whole include is marked dirty.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as for the include, but sets bit 0x2 for the view model.
     */
    private boolean onChangeViewModel(nl.telnetro.thetford.status.StatusViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * The flags are cleared under the lock first, so a change that arrives during the pass sets a
     * bit again and is not lost. The child's own pending pass runs afterwards.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(includeWarning);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeWarning
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
