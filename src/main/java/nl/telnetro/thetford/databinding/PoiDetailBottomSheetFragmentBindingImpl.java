/*
 * Binds a PoiItem and a PoiDetailViewModel to the views of its layout. Each setter stores its
 * value, sets a bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears
 * those bits and redraws only what they cover. The item fills the title and two address lines,
 * with "-" for a missing street and empty text for a missing postal code or city. The route button
 * gets one click listener that calls the view model's openMapsWithDirections at click time. After
 * construction, mDirtyFlags is read and written only inside synchronized(this).
 */
package nl.telnetro.thetford.databinding;

import nl.telnetro.thetford.BR;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import nl.telnetro.thetford.R;
import nl.telnetro.thetford.generated.callback.OnClickListener;

public class PoiDetailBottomSheetFragmentBindingImpl extends PoiDetailBottomSheetFragmentBinding implements nl.telnetro.thetford.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id go to the bindings slot given here (5 to 18). Slots 0 to 4 are absent
        // because mapBindings fills them from the views' tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.distance_text_view, 5);
        sViewsWithIds.put(R.id.divider_header_route_button, 6);
        sViewsWithIds.put(R.id.divider_route_button_more_info, 7);
        sViewsWithIds.put(R.id.guideline2, 8);
        sViewsWithIds.put(R.id.phone_title_text_view, 9);
        sViewsWithIds.put(R.id.phone_text_view, 10);
        sViewsWithIds.put(R.id.website_title_text_view, 11);
        sViewsWithIds.put(R.id.website_text_view, 12);
        sViewsWithIds.put(R.id.from_title_text_view, 13);
        sViewsWithIds.put(R.id.from_text_view, 14);
        sViewsWithIds.put(R.id.till_title_text_view, 15);
        sViewsWithIds.put(R.id.till_text_view, 16);
        sViewsWithIds.put(R.id.camper_contact, 17);
        sViewsWithIds.put(R.id.discharge_location_title, 18);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootConstraintLayout;
    // listeners
    private final View.OnClickListener mCallback10;

    public PoiDetailBottomSheetFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 19 is the size of the bindings array, one slot for each index from 0 to 18. A
        // view given a higher index needs this count raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private PoiDetailBottomSheetFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots: the view model alone, at index 0, which
        // updateRegistration(0, ...) and onFieldChange case 0 both rely on. The casts pass views
        // in the base constructor's positional order, so reordering them would hand a view to the
        // wrong field or throw ClassCastException.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            );
        // Slots 0 to 4 were located by tag, and these lines clear those tags once the views are
        // held in fields.
        this.addressLine1TextView.setTag(null);
        this.addressLine2TextView.setTag(null);
        this.rootConstraintLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootConstraintLayout.setTag(null);
        this.routeButton.setTag(null);
        this.titleTextView.setTag(null);
        // setRootTag stores this binding on the root view so the library can return it for that
        // view later.
        setRootTag(root);
        // listeners
        mCallback10 = new OnClickListener(this, 1);
        // Sets the flags to 0x4, replacing the all-ones start value of mDirtyFlags, so the first
        // executeBindings writes all three texts and attaches the route listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is in both masks that executeBindings tests (0x6 and 0x4), so it forces
                // a full pass. Plain assignment drops any pending 0x1 or 0x2 bit, whose work 0x4
                // already includes.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including 0x1 alone.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false so callers can try other bindings.
        if (BR.poiItem == variableId) {
            // The cast throws ClassCastException for an object of another type, while null passes
            // and clears the item.
            setPoiItem((nl.telnetro.thetford.data.poi.db.PoiItem) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((nl.telnetro.thetford.poi.PoiDetailViewModel) variable);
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
            // Bit 0x2 falls in mask 0x6, so the next pass rewrites the three texts. Without 0x4 it
            // leaves the route listener as it is.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.poiItem);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable nl.telnetro.thetford.poi.PoiDetailViewModel ViewModel) {
        // Slot 0 moves property observation from the previous view model to this one, so its
        // changes reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Clicks use the new view model at once, because the click callback reads mViewModel
            // on every click rather than a value captured at bind time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered field. Any other id returns false, which asks for no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((nl.telnetro.thetford.poi.PoiDetailViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(nl.telnetro.thetford.poi.PoiDetailViewModel ViewModel, int fieldId) {
        // Only BR._all (the whole object) marks it dirty. Bit 0x1 is outside every mask used in
        // executeBindings, so this never redraws anything.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock means a setter that runs during this
            // pass sets fresh bits for the next pass, rather than having them wiped afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are copied to locals once, so the whole pass works from the same item and
        // view model.
        nl.telnetro.thetford.data.poi.db.PoiItem poiItem = mPoiItem;
        nl.telnetro.thetford.poi.PoiDetailViewModel viewModel = mViewModel;
        java.lang.String poiItemStreet = null;
        java.lang.String poiItemStreetOrDash = null;
        java.lang.String poiItemPostalCodeAndCity = null;
        java.lang.String poiItemPostalCode = null;
        boolean poiItemStreetJavaLangObjectNull = false;
        boolean poiItemCityJavaLangObjectNull = false;
        java.lang.String poiItemLocationName = null;
        boolean poiItemPostalCodeJavaLangObjectNull = false;
        java.lang.String poiItemCity = null;

        // Mask 0x6 is the item bit 0x2 or the full-pass bit 0x4.
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null item all four strings stay null, so the texts become "-", " " and
                // null.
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
            // These three tests record in the local dirtyFlags which side of each null check was
            // taken: 0x10 or 0x8 for street, 0x100 or 0x80 for postal code, and 0x40 or 0x20 for
            // city.
            if((dirtyFlags & 0x6L) != 0) {
                if(poiItemStreetJavaLangObjectNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(poiItemPostalCodeJavaLangObjectNull) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(poiItemCityJavaLangObjectNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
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
        // Only null is replaced, so an empty street stays empty rather than becoming "-". Line two
        // always holds one space between its parts: postal code "1234" with a null city gives
        // "1234 ", and both null give " ".
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addressLine1TextView, poiItemStreetOrDash);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addressLine2TextView, poiItemPostalCodeAndCity);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTextView, poiItemLocationName);
        }
        // Only the full-pass bit 0x4 attaches the listener, and it attaches the same mCallback10
        // object each time.
        if ((dirtyFlags & 0x4L) != 0) {

            this.routeButton.setOnClickListener(mCallback10);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        nl.telnetro.thetford.poi.PoiDetailViewModel viewModel = mViewModel;



        // The flag is true when a view model is set, and with none a click does nothing. sourceId
        // is not checked, since mCallback10, built with id 1, is the only callback routed here.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.openMapsWithDirections();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
