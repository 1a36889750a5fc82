/*
 * Binds one PoiItem to a list item's views. setPoiItem stores the item, sets bit 0x1 in
 * mDirtyFlags and requests a rebind, and executeBindings then takes and clears the flags and
 * writes the location name and two address lines. A missing street shows as "-", and a missing
 * postal code or city shows as empty text, joined with one space. No observable field is watched,
 * so the texts change only through setPoiItem or invalidateAll.
 */
package nl.telnetro.thetford.databinding;

import nl.telnetro.thetford.BR;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import nl.telnetro.thetford.R;

public class PoiListItemBindingImpl extends PoiListItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 4 to 7 come from view ids. Slots 0 to 3 (the root card, the name text and the two
        // address lines) are found by their tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.constraint_layout, 4);
        sViewsWithIds.put(R.id.imageView3, 5);
        sViewsWithIds.put(R.id.textView, 6);
        sViewsWithIds.put(R.id.distance, 7);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PoiListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 8 sizes the bindings array for indices 0 to 7, and a view given a higher index
        // needs it raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PoiListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields, which matches the empty switch in onFieldChange. The
        // casts follow the base constructor's positional order, with the root card in slot 0.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            );
        // These four views were located by tag, and their tags are cleared once they are held in
        // fields.
        this.addressLine1.setTag(null);
        this.addressLine2.setTag(null);
        this.cardView.setTag(null);
        this.text.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x2, replacing the all-ones start value of mDirtyFlags, so the first
        // pass writes all three texts even if no item has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops a pending 0x1, whose work bit 0x2 already covers, because
                // both fall in mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, so after setPoiItem it stays true until the next
            // executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.poiItem is the same id as in the detail sheet binding, so one setVariable call fits
        // both.
        if (BR.poiItem == variableId) {
            // The cast throws ClassCastException for another type, while null passes and clears
            // the item.
            setPoiItem((nl.telnetro.thetford.data.poi.db.PoiItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPoiItem(@Nullable nl.telnetro.thetford.data.poi.db.PoiItem PoiItem) {
        this.mPoiItem = PoiItem;
        synchronized(this) {
            // Bit 0x1 is inside mask 0x3, so the next pass rewrites all three texts.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.poiItem);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No slot is registered, so this always returns false and no field change triggers a
        // rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and zeroed together under the lock, so a setPoiItem that runs
            // during the pass leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The item is read once so the whole pass uses the same object even if setPoiItem runs
        // meanwhile.
        nl.telnetro.thetford.data.poi.db.PoiItem poiItem = mPoiItem;
        java.lang.String poiItemStreet = null;
        java.lang.String poiItemStreetOrDash = null;
        java.lang.String poiItemPostalCodeAndCity = null;
        java.lang.String poiItemPostalCode = null;
        boolean poiItemStreetJavaLangObjectNull = false;
        boolean poiItemCityJavaLangObjectNull = false;
        java.lang.String poiItemLocationName = null;
        boolean poiItemPostalCodeJavaLangObjectNull = false;
        java.lang.String poiItemCity = null;

        // Mask 0x3 is the item bit 0x1 or the full-pass bit 0x2, and with neither set the views
        // are left untouched.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item all four strings stay null, giving the texts "-", " " and null.
                if (poiItem != null) {
                    // read poiItem.street
                    poiItemStreet = poiItem.getStreet();
                    // read poiItem.postalCode
                    poiItemPostalCode = poiItem.getPostalCode();
                    // read poiItem.city
                    poiItemCity = poiItem.getCity();
                    // read poiItem.locationName
                    poiItemLocationName = poiItem.getLocationName();
                }


                // read poiItem.street == null
                poiItemStreetJavaLangObjectNull = (poiItemStreet) == (null);
                // read poiItem.postalCode == null
                poiItemPostalCodeJavaLangObjectNull = (poiItemPostalCode) == (null);
                // read poiItem.city == null
                poiItemCityJavaLangObjectNull = (poiItemCity) == (null);
            // These tests record in the local dirtyFlags which side of each null check was taken:
            // 0x8 or 0x4 for street, 0x80 or 0x40 for postal code, and 0x20 or 0x10 for city.
            if((dirtyFlags & 0x3L) != 0) {
                if(poiItemStreetJavaLangObjectNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(poiItemPostalCodeJavaLangObjectNull) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(poiItemCityJavaLangObjectNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read poiItem.street == null ? "-" : poiItem.street
                poiItemStreetOrDash = ((poiItemStreetJavaLangObjectNull) ? ("-") : (poiItemStreet));
                // read poiItem.postalCode == null ? "" : poiItem.postalCode
                poiItemPostalCode = ((poiItemPostalCodeJavaLangObjectNull) ? ("") : (poiItemPostalCode));
                // read poiItem.city == null ? "" : poiItem.city
                poiItemCity = ((poiItemCityJavaLangObjectNull) ? ("") : (poiItemCity));


                // read (poiItem.postalCode == null ? "" : poiItem.postalCode) + " "
                poiItemPostalCodeAndCity = (poiItemPostalCode) + (" ");


                // read ((poiItem.postalCode == null ? "" : poiItem.postalCode) + " ") + (poiItem.city == null ? "" : poiItem.city)
                poiItemPostalCodeAndCity = (poiItemPostalCodeAndCity) + (poiItemCity);
        }
        // Only null is replaced, and an empty value stays empty. For example, street "A 1", a null
        // postal code and city "B" give "A 1" and " B", since the space is always added.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addressLine1, poiItemStreetOrDash);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addressLine2, poiItemPostalCodeAndCity);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text, poiItemLocationName);
        }
    }
}
