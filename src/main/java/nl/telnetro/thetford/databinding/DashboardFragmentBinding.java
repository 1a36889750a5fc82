/*
 * Binds the dashboard_fragment layout to Java references: each public final field holds one view
 * or nested binding from that layout, and two @Bindable fields hold the dashboard and navigation
 * view models. The class is abstract, so DashboardFragmentBindingImpl fills in the model setters
 * and the rebinding logic, while the getters here return whatever those setters stored. The static
 * inflate and bind factories pass R.layout.dashboard_fragment to ViewDataBinding. They come in two
 * forms: one inflates a new view tree, and the other wraps a view tree that has already been
 * inflated.
 */
package nl.telnetro.thetford.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import nl.telnetro.thetford.R;
import nl.telnetro.thetford.dashboard.DashboardViewModel;
import nl.telnetro.thetford.main.NavigationViewModel;
import nl.telnetro.thetford.view.AdditivesBarView;
import nl.telnetro.thetford.view.OffGridChart;

public abstract class DashboardFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AdditivesBarView additivesBlackBar;

  @NonNull
  public final TextView additivesBlackPercentage;

  @NonNull
  public final TextView additivesBlackPresent;

  @NonNull
  public final AdditivesBarView additivesFreshBar;

  @NonNull
  public final TextView additivesFreshPercentage;

  @NonNull
  public final TextView additivesFreshPresent;

  @NonNull
  public final AdditivesBarView additivesGreyBar;

  @NonNull
  public final TextView additivesGreyPercentage;

  @NonNull
  public final TextView additivesGreyPresent;

  @NonNull
  public final TextView additivesTitle;

  @NonNull
  public final ImageView additivesTitleIcon;

  @NonNull
  public final View additivesTouchArea;

  @NonNull
  public final ConstraintLayout containerConstraintLayout;

  @NonNull
  public final View dividerFirmware;

  @NonNull
  public final View dividerOffGridTanks;

  @NonNull
  public final View dividerTanksAdditives;

  @NonNull
  public final Button findDischargeLocations;

  @NonNull
  public final Group firmwareGroup;

  @NonNull
  public final TextView firmwareHeader;

  @NonNull
  public final ImageView firmwareIcon;

  @NonNull
  public final TextView firmwareMessage;

  @NonNull
  public final View firmwareTouchArea;

  @NonNull
  public final Guideline guideline;

  /**
   * Nested binding for the included dashboard_tanklevel_item layout, so its chart, title and icon
   * are reached as includeChart.chart and so on rather than as direct fields here.
   */
  @NonNull
  public final DashboardTanklevelItemBinding includeChart;

  /**
   * Nested binding for the included dashboard_error_item layout, filled from binding slot 5 by
   * DashboardFragmentBindingImpl.
   */
  @NonNull
  public final DashboardErrorItemBinding includeWarning;

  @NonNull
  public final TextView offGridBody;

  @NonNull
  public final OffGridChart offGridPieChart;

  @NonNull
  public final TextView offGridTimeText;

  @NonNull
  public final TextView offGridTitle;

  /**
   * DashboardFragmentBindingImpl fills this from binding slot 0, the root view of the layout.
   */
  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final View tankLevelsTouchArea;

  /**
   * Null until setViewModel is called; only the subclass setter writes it.
   */
  @Bindable
  protected DashboardViewModel mViewModel;

  /**
   * The click handlers in DashboardFragmentBindingImpl read this field when the click happens, not
   * when the listener is attached, so a null value turns those clicks into no-ops.
   */
  @Bindable
  protected NavigationViewModel mNavigationViewModel;

  /**
   * The view arguments arrive in the same order as the fields. _localFieldCount is the number of
   * observable registration slots the base class reserves, and DashboardFragmentBindingImpl passes
   * 4.
   */
  protected DashboardFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdditivesBarView additivesBlackBar, TextView additivesBlackPercentage,
      TextView additivesBlackPresent, AdditivesBarView additivesFreshBar,
      TextView additivesFreshPercentage, TextView additivesFreshPresent,
      AdditivesBarView additivesGreyBar, TextView additivesGreyPercentage,
      TextView additivesGreyPresent, TextView additivesTitle, ImageView additivesTitleIcon,
      View additivesTouchArea, ConstraintLayout containerConstraintLayout, View dividerFirmware,
      View dividerOffGridTanks, View dividerTanksAdditives, Button findDischargeLocations,
      Group firmwareGroup, TextView firmwareHeader, ImageView firmwareIcon,
      TextView firmwareMessage, View firmwareTouchArea, Guideline guideline,
      DashboardTanklevelItemBinding includeChart, DashboardErrorItemBinding includeWarning,
      TextView offGridBody, OffGridChart offGridPieChart, TextView offGridTimeText,
      TextView offGridTitle, SwipeRefreshLayout refresh, ScrollView scrollView,
      View tankLevelsTouchArea) {
    // The base constructor runs before any field is assigned, so nothing in it can read these
    // views.
    super(_bindingComponent, _root, _localFieldCount);
    this.additivesBlackBar = additivesBlackBar;
    this.additivesBlackPercentage = additivesBlackPercentage;
    this.additivesBlackPresent = additivesBlackPresent;
    this.additivesFreshBar = additivesFreshBar;
    this.additivesFreshPercentage = additivesFreshPercentage;
    this.additivesFreshPresent = additivesFreshPresent;
    this.additivesGreyBar = additivesGreyBar;
    this.additivesGreyPercentage = additivesGreyPercentage;
    this.additivesGreyPresent = additivesGreyPresent;
    this.additivesTitle = additivesTitle;
    this.additivesTitleIcon = additivesTitleIcon;
    this.additivesTouchArea = additivesTouchArea;
    this.containerConstraintLayout = containerConstraintLayout;
    this.dividerFirmware = dividerFirmware;
    this.dividerOffGridTanks = dividerOffGridTanks;
    this.dividerTanksAdditives = dividerTanksAdditives;
    this.findDischargeLocations = findDischargeLocations;
    this.firmwareGroup = firmwareGroup;
    this.firmwareHeader = firmwareHeader;
    this.firmwareIcon = firmwareIcon;
    this.firmwareMessage = firmwareMessage;
    this.firmwareTouchArea = firmwareTouchArea;
    this.guideline = guideline;
    this.includeChart = includeChart;
    this.includeWarning = includeWarning;
    this.offGridBody = offGridBody;
    this.offGridPieChart = offGridPieChart;
    this.offGridTimeText = offGridTimeText;
    this.offGridTitle = offGridTitle;
    this.refresh = refresh;
    this.scrollView = scrollView;
    this.tankLevelsTouchArea = tankLevelsTouchArea;
  }

  /**
   * DashboardFragmentBindingImpl only stores this value; it sets no dirty flag and asks for no
   * rebind.
   */
  public abstract void setViewModel(@Nullable DashboardViewModel viewModel);

  @Nullable
  public DashboardViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * DashboardFragmentBindingImpl registers this model for change notifications and schedules a
   * rebind.
   */
  public abstract void setNavigationViewModel(@Nullable NavigationViewModel navigationViewModel);

  @Nullable
  public NavigationViewModel getNavigationViewModel() {
    return mNavigationViewModel;
  }

  /**
   * Uses the app-wide default binding component, which DataBindingUtil returns and which may be
   * null.
   */
  @NonNull
  public static DashboardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DashboardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the returned binding's
    // root is not added to it.
    return ViewDataBinding.<DashboardFragmentBinding>inflateInternal(inflater, R.layout.dashboard_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no parent layout parameters.
   */
  @NonNull
  public static DashboardFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DashboardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DashboardFragmentBinding>inflateInternal(inflater, R.layout.dashboard_fragment, null, false, component);
  }

  /**
   * Wraps a view tree that is already inflated from dashboard_fragment instead of creating a new
   * one.
   */
  public static DashboardFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DashboardFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a plain ViewDataBinding, so the cast narrows it to this layout's type.
    return (DashboardFragmentBinding)bind(component, view, R.layout.dashboard_fragment);
  }
}
