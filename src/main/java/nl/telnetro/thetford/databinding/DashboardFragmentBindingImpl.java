/*
 * Concrete binding for dashboard_fragment. It finds the layout's 32 binding slots, stores them in
 * the parent's fields, and wires three click targets to NavigationViewModel actions. A long bit
 * mask of dirty flags, guarded by synchronized(this), records what changed. Setters and change
 * callbacks set bits and request a rebind; executeBindings then takes the bits, clears them,
 * attaches listeners when bit 0x10 is set, and runs the two included bindings. Clicks go through
 * OnClickListener objects tagged with source ids 1 to 3 into _internalCallbackOnClick, which looks
 * up mNavigationViewModel at that moment.
 */
package nl.telnetro.thetford.databinding;

import nl.telnetro.thetford.BR;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implementing Listener lets each callback OnClickListener created below forward its click, with
 * its source id, to _internalCallbackOnClick.
 */
public class DashboardFragmentBindingImpl extends DashboardFragmentBinding implements nl.telnetro.thetford.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 32 is the total number of binding slots, the same count passed to mapBindings in the
        // public constructor.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(32);
        // Slot 1, containerConstraintLayout, holds the two include tags, which map to slots 5
        // (error item) and 6 (tank level item); those slots receive nested bindings rather than
        // plain views.
        sIncludes.setIncludes(1, 
            new String[] {"dashboard_error_item", "dashboard_tanklevel_item"},
            new int[] {5, 6},
            new int[] {nl.telnetro.thetford.R.layout.dashboard_error_item,
                nl.telnetro.thetford.R.layout.dashboard_tanklevel_item});
        // Maps view ids to slots 7 to 31; slots 0 to 4 are views that carry tags and are cleared
        // in the constructor instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(nl.telnetro.thetford.R.id.scroll_view, 7);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.additives_title_icon, 8);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.off_grid_pie_chart, 9);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.off_grid_time_text, 10);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.off_grid_title, 11);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.off_grid_body, 12);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.firmware_icon, 13);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.additives_title, 14);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.additives_fresh_percentage, 15);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.additives_fresh_present, 16);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.additives_grey_percentage, 17);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.additives_grey_present, 18);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.additives_black_percentage, 19);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.additives_black_present, 20);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.divider_firmware, 21);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.firmware_touch_area, 22);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.firmware_header, 23);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.firmware_message, 24);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.firmware_group, 25);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.divider_off_grid_tanks, 26);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.divider_tanks_additives, 27);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.guideline, 28);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.additives_fresh_bar, 29);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.additives_grey_bar, 30);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.additives_black_bar, 31);
    }
    /**
     * Source id 2, attached to tankLevelsTouchArea.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    /**
     * Source id 3, attached to additivesTouchArea.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    /**
     * Source id 1, attached to the findDischargeLocations button.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    public DashboardFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view tree and returns a 32-entry array indexed by slot, which
        // the private constructor then casts into the parent's fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private DashboardFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 reserves observable slots 0 to 3, which match the cases handled in onFieldChange.
        super(bindingComponent, root, 4
            , (nl.telnetro.thetford.view.AdditivesBarView) bindings[31]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (nl.telnetro.thetford.view.AdditivesBarView) bindings[29]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (nl.telnetro.thetford.view.AdditivesBarView) bindings[30]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[8]
            , (android.view.View) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.view.View) bindings[21]
            , (android.view.View) bindings[26]
            , (android.view.View) bindings[27]
            , (android.widget.Button) bindings[2]
            , (androidx.constraintlayout.widget.Group) bindings[25]
            , (android.widget.TextView) bindings[23]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[24]
            , (android.view.View) bindings[22]
            , (androidx.constraintlayout.widget.Guideline) bindings[28]
            , (nl.telnetro.thetford.databinding.DashboardTanklevelItemBinding) bindings[6]
            , (nl.telnetro.thetford.databinding.DashboardErrorItemBinding) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (nl.telnetro.thetford.view.OffGridChart) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            , (android.widget.ScrollView) bindings[7]
            , (android.view.View) bindings[3]
            );
        // Slots 0 to 4 were found by their tags, so the tags are cleared once the references are
        // stored.
        this.additivesTouchArea.setTag(null);
        this.containerConstraintLayout.setTag(null);
        this.findDischargeLocations.setTag(null);
        // Links each included binding to this one so that it is rebound and kept in step as part
        // of this binding.
        setContainedBinding(this.includeChart);
        setContainedBinding(this.includeWarning);
        this.refresh.setTag(null);
        this.tankLevelsTouchArea.setTag(null);
        // Tags the root with this binding so that a later bind on the same root can find it.
        setRootTag(root);
        // listeners
        mCallback6 = new nl.telnetro.thetford.generated.callback.OnClickListener(this, 2);
        mCallback7 = new nl.telnetro.thetford.generated.callback.OnClickListener(this, 3);
        mCallback5 = new nl.telnetro.thetford.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty so that the first executeBindings attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment: any earlier bits are replaced by 0x10, which alone forces
                // listener setup on the next pass.
                mDirtyFlags = 0x10L;
        }
        // The included layouts are invalidated too, because executeBindings runs them on every
        // pass.
        includeWarning.invalidateAll();
        includeChart.invalidateAll();
        // Schedules executeBindings rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work only while holding the lock, and returns true as soon as this
        // binding or either included binding has dirty state.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeWarning.hasPendingBindings()) {
            return true;
        }
        if (includeChart.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any variable id this layout does not declare. A value of the wrong
        // type for a known id throws ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.navigationViewModel == variableId) {
            setNavigationViewModel((nl.telnetro.thetford.main.NavigationViewModel) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((nl.telnetro.thetford.dashboard.DashboardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setNavigationViewModel(@Nullable nl.telnetro.thetford.main.NavigationViewModel NavigationViewModel) {
        // Slot 2 makes change events from this model arrive at onFieldChange case 2. A new model
        // in the slot replaces the old one.
        updateRegistration(2, NavigationViewModel);
        this.mNavigationViewModel = NavigationViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.navigationViewModel);
        // Only bit 0x4 gets set here, and executeBindings does not act on that bit; the change
        // still takes effect because the click handlers read mNavigationViewModel when clicked.
        super.requestRebind();
    }
    public void setViewModel(@Nullable nl.telnetro.thetford.dashboard.DashboardViewModel ViewModel) {
        // Stores the reference only: it sets no dirty bit, registers nothing and asks for no
        // rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is passed down so that the included bindings observe under the same lifecycle
        // as this one.
        super.setLifecycleOwner(lifecycleOwner);
        includeWarning.setLifecycleOwner(lifecycleOwner);
        includeChart.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number picks the handler. A true result tells the base class a rebind is
        // needed, and an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeWarning((nl.telnetro.thetford.databinding.DashboardErrorItemBinding) object, fieldId);
            case 1 :
                return onChangeIncludeChart((nl.telnetro.thetford.databinding.DashboardTanklevelItemBinding) object, fieldId);
            case 2 :
                return onChangeNavigationViewModel((nl.telnetro.thetford.main.NavigationViewModel) object, fieldId);
            case 3 :
                return onChangeViewModel((nl.telnetro.thetford.dashboard.DashboardViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeWarning(nl.telnetro.thetford.databinding.DashboardErrorItemBinding IncludeWarning, int fieldId) {
        // BR._all means the whole object changed. Property-specific changes are ignored, since
        // no expression here reads them.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeChart(nl.telnetro.thetford.databinding.DashboardTanklevelItemBinding IncludeChart, int fieldId) {
        // Sets bit 0x2 on the same whole-object condition as onChangeIncludeWarning.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNavigationViewModel(nl.telnetro.thetford.main.NavigationViewModel NavigationViewModel, int fieldId) {
        // Bit 0x4 is set for whole-object changes only; other property ids return false and
        // trigger nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(nl.telnetro.thetford.dashboard.DashboardViewModel ViewModel, int fieldId) {
        // Sets bit 0x8 on the same whole-object condition.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change arriving during this pass
        // sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        nl.telnetro.thetford.main.NavigationViewModel navigationViewModel = mNavigationViewModel;
        // Only a pass after invalidateAll has 0x10; for example, a pass with just 0x4 from
        // setNavigationViewModel skips this block and keeps the listeners already attached.
        if ((dirtyFlags & 0x10L) != 0) {

            this.additivesTouchArea.setOnClickListener(mCallback7);
            this.findDischargeLocations.setOnClickListener(mCallback5);
            this.tankLevelsTouchArea.setOnClickListener(mCallback6);
        }
        // Both included bindings run on every pass, whatever the dirty bits are.
        executeBindingsOn(includeWarning);
        executeBindingsOn(includeChart);
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId comes from the OnClickListener that fired (1, 2 or 3); any other id does
        // nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // navigationViewModel != null
                boolean navigationViewModelJavaLangObjectNull = false;
                // navigationViewModel
                nl.telnetro.thetford.main.NavigationViewModel navigationViewModel = mNavigationViewModel;



                // The field is read once into a local, so the null check and the call use the same
                // reference even if the setter runs between them.
                navigationViewModelJavaLangObjectNull = (navigationViewModel) != (null);
                if (navigationViewModelJavaLangObjectNull) {




                    // Id 1 is the findDischargeLocations button.
                    navigationViewModel.findDischargeLocation();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // navigationViewModel != null
                boolean navigationViewModelJavaLangObjectNull = false;
                // navigationViewModel
                nl.telnetro.thetford.main.NavigationViewModel navigationViewModel = mNavigationViewModel;



                navigationViewModelJavaLangObjectNull = (navigationViewModel) != (null);
                if (navigationViewModelJavaLangObjectNull) {




                    // Id 2 is the tank levels touch area.
                    navigationViewModel.openTankLevels();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // navigationViewModel != null
                boolean navigationViewModelJavaLangObjectNull = false;
                // navigationViewModel
                nl.telnetro.thetford.main.NavigationViewModel navigationViewModel = mNavigationViewModel;



                navigationViewModelJavaLangObjectNull = (navigationViewModel) != (null);
                if (navigationViewModelJavaLangObjectNull) {




                    // Id 3 is the additives touch area; as in the other cases, nothing happens
                    // while no navigation model is set.
                    navigationViewModel.openAdditives();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeWarning
        flag 1 (0x2L): includeChart
        flag 2 (0x4L): navigationViewModel
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
