/*
 * Connects the tank_levels_fragment views to the fields of TankLevelsFragmentBinding and tracks
 * pending work in a bit mask. The public constructor asks mapBindings for 18 views, the top view
 * at index 0 and the seventeen ids of sViewsWithIds at indices 1 to 17, and the private
 * constructor passes them on in the parent's parameter order. invalidateAll,
 * onChangeNavigationViewModel and executeBindings share mDirtyFlags under a lock on this: the
 * first two set bits, and the pass clears them. The binding pass writes nothing to any view.
 */
package nl.telnetro.thetford.databinding;

import nl.telnetro.thetford.BR;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class TankLevelsFragmentBindingImpl extends TankLevelsFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id maps to its slot in the bindings array; slot 0 is kept for the top view, so the
        // numbers start at 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(nl.telnetro.thetford.R.id.container, 1);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.find_discharge_locations_button, 2);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.tank_levels_fresh_icon, 3);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.tank_levels_grey_icon, 4);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.tank_levels_black_icon, 5);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.tank_levels_empty, 6);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.tank_levels_title_view, 7);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.tank_levels_fresh_percentage, 8);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.tank_levels_grey_days, 9);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.tank_levels_black_days, 10);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.tank_levels_description, 11);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.tank_levels_warning_text_title_view, 12);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.tank_levels_warning_text, 13);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.separator, 14);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.tank_levels_fresh, 15);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.tank_levels_grey, 16);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.tank_levels_black, 17);
    }

    public TankLevelsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the array size, slot 0 plus the 17 ids above; a view added to the map needs this
        // count raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private TankLevelsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares one observed field, slot 0, which onFieldChange handles; bindings[0]
        // becomes refresh, so the top view of the layout has to be a SwipeRefreshLayout or the
        // cast fails.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.Button) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            , (android.view.View) bindings[14]
            , (nl.telnetro.thetford.view.VerticalBarView) bindings[17]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[6]
            , (nl.telnetro.thetford.view.VerticalBarView) bindings[15]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (nl.telnetro.thetford.view.VerticalBarView) bindings[16]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            );
        // Clears the layout tag on the top view once mapBindings has used it to find the view.
        this.refresh.setTag(null);
        // Marks the root view with this binding so the binding can be recovered from the view
        // later.
        setRootTag(root);
        // mDirtyFlags starts with every bit set from its initializer; this call narrows it to 0x2
        // and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORs, so a pending model bit is dropped, for example 0x3
                // becomes 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There are no child bindings to ask; any set bit counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id than the navigation model's returns false so callers can tell it was not
        // accepted.
        if (BR.navigationViewModel == variableId) {
            setNavigationViewModel((nl.telnetro.thetford.main.NavigationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNavigationViewModel(@Nullable nl.telnetro.thetford.main.NavigationViewModel NavigationViewModel) {
        // Only the reference changes: unlike a setter that calls updateRegistration, this neither
        // observes the model in slot 0 nor sets a bit or requests a rebind.
        this.mNavigationViewModel = NavigationViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the single observed field declared in the constructor; any other id returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeNavigationViewModel((nl.telnetro.thetford.main.NavigationViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNavigationViewModel(nl.telnetro.thetford.main.NavigationViewModel NavigationViewModel, int fieldId) {
        // BR._all means the whole object changed; other property ids are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Sets the model bit, so hasPendingBindings reports true until the next pass.
                    mDirtyFlags |= 0x1L;
            }
            // Returning true tells the base class the change matters, so it schedules a rebind.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view depends on the model, so the pass only resets the mask to zero.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): navigationViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
