/*
 * Concrete binding for preferences_fragment that finds the layout's views once and hands them to
 * the abstract parent. After that it keeps only a dirty flag, because it binds no variables or
 * expressions. The static id table maps each view id to a slot in the array that mapBindings
 * fills, and the private constructor reads those slots back in the parent's parameter order.
 * invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags under the object lock.
 * Invalidation sets the single flag and requests a rebind, and execution clears it.
 */
package nl.telnetro.thetford.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class PreferencesFragmentBindingImpl extends PreferencesFragmentBinding  {

    /**
     * Null because this layout has no included layouts to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Filled once in the static block. Each view id is paired with a slot from 1 through 26, and
     * slot 0 is left for the root.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(nl.telnetro.thetford.R.id.textView2, 1);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.settings_subtitle, 2);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.divider_title_start_day, 3);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.day_start_title, 4);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.day_start, 5);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.divider_start_day_end_day, 6);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.day_end_title, 7);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.day_end, 8);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.divider_end_day_flushwater_small, 9);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.flushwater_small_title, 10);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.flushwater_small_progress, 11);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.divider_flushwater_small_flushwater_large, 12);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.flushwater_large_title, 13);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.flushwater_large_progress, 14);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.divider_flushwater_large_rinsing_pulse_freq, 15);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.rinsing_pulse_freq, 16);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.divider_rinsing_pulse_freq_flush_with_grey_water, 17);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.flushfill_allow_grey, 18);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.divider_flushfill_allow_grey, 19);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.system_with_flush_water_tank_group, 20);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.system_with_flush_water_tank_and_tank_unit_group, 21);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.overflow_protection_switch, 22);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.divider_overflow_protection_enabled, 23);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.overflow_protection_enabled_group, 24);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.divider_firmware, 25);
        sViewsWithIds.put(nl.telnetro.thetford.R.id.firmware_update_button, 26);
    }

    /**
     * Asks mapBindings for 27 slots: the root at 0 plus the 26 listed ids. The count must stay one
     * more than the highest slot in the table.
     */
    public PreferencesFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    /**
     * Trace of one slot: day_end maps to 8, so bindings[8] is cast to TextView and passed first,
     * landing in dayEnd. Each cast must match the type the layout actually inflates, or a
     * ClassCastException is thrown here.
     */
    private PreferencesFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields, because nothing in this binding is observed.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[25]
            , (android.view.View) bindings[19]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[23]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[26]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[18]
            , (com.xw.repo.BubbleSeekBar) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (com.xw.repo.BubbleSeekBar) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (androidx.constraintlayout.widget.Group) bindings[24]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[22]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[16]
            , (android.widget.ScrollView) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.Group) bindings[21]
            , (androidx.constraintlayout.widget.Group) bindings[20]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the marker tag the root scroll view carried for mapping; setRootTag then links
        // the root to this binding.
        this.scrollView.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and schedules the first binding pass.
        invalidateAll();
    }

    /**
     * Bit 0x1 is the only flag this binding uses. Setting it under the lock and then calling
     * requestRebind makes hasPendingBindings report true until executeBindings runs.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reads the flag under the same lock as the writers, so a flag set on another thread is seen
     * here.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variable fields exist here, so nothing is stored; the result is true for whatever id is
     * passed.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * There are no observed fields to react to, and false tells the caller that nothing became
     * dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the flag. There are no expressions to apply to the views, so a pass leaves them
     * unchanged.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
