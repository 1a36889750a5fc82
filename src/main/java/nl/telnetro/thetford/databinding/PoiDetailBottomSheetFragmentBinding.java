/*
 * Declares the binding for the POI detail bottom sheet layout: eighteen final view references plus
 * two bindable variables, a PoiItem and a PoiDetailViewModel. The getters only read the protected
 * fields. The setters are abstract, so how a new value reaches the views is decided by the
 * concrete subclass. The static inflate and bind overloads all go through ViewDataBinding with
 * R.layout.poi_detail_bottom_sheet_fragment. Those without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package nl.telnetro.thetford.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import nl.telnetro.thetford.R;
import nl.telnetro.thetford.data.poi.db.PoiItem;
import nl.telnetro.thetford.poi.PoiDetailViewModel;

public abstract class PoiDetailBottomSheetFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView addressLine1TextView;

  @NonNull
  public final TextView addressLine2TextView;

  @NonNull
  public final ImageView camperContact;

  @NonNull
  public final TextView dischargeLocationTitle;

  @NonNull
  public final TextView distanceTextView;

  @NonNull
  public final View dividerHeaderRouteButton;

  @NonNull
  public final View dividerRouteButtonMoreInfo;

  @NonNull
  public final TextView fromTextView;

  @NonNull
  public final TextView fromTitleTextView;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final TextView phoneTextView;

  @NonNull
  public final TextView phoneTitleTextView;

  @NonNull
  public final Button routeButton;

  @NonNull
  public final TextView tillTextView;

  @NonNull
  public final TextView tillTitleTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView websiteTextView;

  @NonNull
  public final TextView websiteTitleTextView;

  @Bindable
  protected PoiItem mPoiItem;

  /**
   * Like mPoiItem, this field is null until set and is read back by getViewModel.
   */
  @Bindable
  protected PoiDetailViewModel mViewModel;

  /**
   * The eighteen views arrive in alphabetical order of field name, from addressLine1TextView to
   * websiteTitleTextView. _localFieldCount is passed on to ViewDataBinding unchanged.
   */
  protected PoiDetailBottomSheetFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView addressLine1TextView, TextView addressLine2TextView,
      ImageView camperContact, TextView dischargeLocationTitle, TextView distanceTextView,
      View dividerHeaderRouteButton, View dividerRouteButtonMoreInfo, TextView fromTextView,
      TextView fromTitleTextView, Guideline guideline2, TextView phoneTextView,
      TextView phoneTitleTextView, Button routeButton, TextView tillTextView,
      TextView tillTitleTextView, TextView titleTextView, TextView websiteTextView,
      TextView websiteTitleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressLine1TextView = addressLine1TextView;
    this.addressLine2TextView = addressLine2TextView;
    this.camperContact = camperContact;
    this.dischargeLocationTitle = dischargeLocationTitle;
    this.distanceTextView = distanceTextView;
    this.dividerHeaderRouteButton = dividerHeaderRouteButton;
    this.dividerRouteButtonMoreInfo = dividerRouteButtonMoreInfo;
    this.fromTextView = fromTextView;
    this.fromTitleTextView = fromTitleTextView;
    this.guideline2 = guideline2;
    this.phoneTextView = phoneTextView;
    this.phoneTitleTextView = phoneTitleTextView;
    this.routeButton = routeButton;
    this.tillTextView = tillTextView;
    this.tillTitleTextView = tillTitleTextView;
    this.titleTextView = titleTextView;
    this.websiteTextView = websiteTextView;
    this.websiteTitleTextView = websiteTitleTextView;
  }

  @Nullable
  public PoiItem getPoiItem() {
    return mPoiItem;
  }

  /**
   * Abstract, so storing the value in mPoiItem and refreshing the views are left to the subclass.
   * getPoiItem only reads the field.
   */
  public abstract void setPoiItem(@Nullable PoiItem poiItem);

  @Nullable
  public PoiDetailViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Abstract as well. getViewModel returns whatever value the subclass stored in mViewModel.
   */
  public abstract void setViewModel(@Nullable PoiDetailViewModel viewModel);

  @NonNull
  public static PoiDetailBottomSheetFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PoiDetailBottomSheetFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the view is added to root. Otherwise root only supplies layout
    // parameters.
    return ViewDataBinding.<PoiDetailBottomSheetFragmentBinding>inflateInternal(inflater, R.layout.poi_detail_bottom_sheet_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static PoiDetailBottomSheetFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PoiDetailBottomSheetFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached view for the caller to place.
    return ViewDataBinding.<PoiDetailBottomSheetFragmentBinding>inflateInternal(inflater, R.layout.poi_detail_bottom_sheet_fragment, null, false, component);
  }

  @NonNull
  public static PoiDetailBottomSheetFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PoiDetailBottomSheetFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on bind returning the binding registered for
    // R.layout.poi_detail_bottom_sheet_fragment.
    return (PoiDetailBottomSheetFragmentBinding)bind(component, view, R.layout.poi_detail_bottom_sheet_fragment);
  }
}
