/*
 * Declares the view fields of the tank_levels_fragment layout and one navigation model variable,
 * leaving the setter to a subclass such as TankLevelsFragmentBindingImpl. That subclass fills the
 * fields from the inflated hierarchy, with refresh taken from the top view and the other seventeen
 * views looked up by id. Three tank groups, fresh, grey and black, each have a VerticalBarView, an
 * icon and a text view, next to title, description, warning and empty views. The static inflate
 * and bind overloads tie every path to R.layout.tank_levels_fragment and forward
 * DataBindingUtil.getDefaultComponent when no component is given.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import nl.telnetro.thetford.R;
import nl.telnetro.thetford.main.NavigationViewModel;
import nl.telnetro.thetford.view.VerticalBarView;

public abstract class TankLevelsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Button findDischargeLocationsButton;

  /**
   * In TankLevelsFragmentBindingImpl this is bindings[0], the top view of the layout.
   */
  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final View separator;

  @NonNull
  public final VerticalBarView tankLevelsBlack;

  @NonNull
  public final TextView tankLevelsBlackDays;

  @NonNull
  public final ImageView tankLevelsBlackIcon;

  @NonNull
  public final TextView tankLevelsDescription;

  @NonNull
  public final ImageView tankLevelsEmpty;

  @NonNull
  public final VerticalBarView tankLevelsFresh;

  @NonNull
  public final ImageView tankLevelsFreshIcon;

  @NonNull
  public final TextView tankLevelsFreshPercentage;

  @NonNull
  public final VerticalBarView tankLevelsGrey;

  @NonNull
  public final TextView tankLevelsGreyDays;

  @NonNull
  public final ImageView tankLevelsGreyIcon;

  @NonNull
  public final TextView tankLevelsTitleView;

  @NonNull
  public final TextView tankLevelsWarningText;

  @NonNull
  public final TextView tankLevelsWarningTextTitleView;

  @Bindable
  protected NavigationViewModel mNavigationViewModel;

  /**
   * The views must be passed in this order; several neighbours share a type, so a misordered call
   * still compiles but swaps views.
   */
  protected TankLevelsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, Button findDischargeLocationsButton,
      SwipeRefreshLayout refresh, View separator, VerticalBarView tankLevelsBlack,
      TextView tankLevelsBlackDays, ImageView tankLevelsBlackIcon, TextView tankLevelsDescription,
      ImageView tankLevelsEmpty, VerticalBarView tankLevelsFresh, ImageView tankLevelsFreshIcon,
      TextView tankLevelsFreshPercentage, VerticalBarView tankLevelsGrey,
      TextView tankLevelsGreyDays, ImageView tankLevelsGreyIcon, TextView tankLevelsTitleView,
      TextView tankLevelsWarningText, TextView tankLevelsWarningTextTitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.findDischargeLocationsButton = findDischargeLocationsButton;
    this.refresh = refresh;
    this.separator = separator;
    this.tankLevelsBlack = tankLevelsBlack;
    this.tankLevelsBlackDays = tankLevelsBlackDays;
    this.tankLevelsBlackIcon = tankLevelsBlackIcon;
    this.tankLevelsDescription = tankLevelsDescription;
    this.tankLevelsEmpty = tankLevelsEmpty;
    this.tankLevelsFresh = tankLevelsFresh;
    this.tankLevelsFreshIcon = tankLevelsFreshIcon;
    this.tankLevelsFreshPercentage = tankLevelsFreshPercentage;
    this.tankLevelsGrey = tankLevelsGrey;
    this.tankLevelsGreyDays = tankLevelsGreyDays;
    this.tankLevelsGreyIcon = tankLevelsGreyIcon;
    this.tankLevelsTitleView = tankLevelsTitleView;
    this.tankLevelsWarningText = tankLevelsWarningText;
    this.tankLevelsWarningTextTitleView = tankLevelsWarningTextTitleView;
  }

  /**
   * TankLevelsFragmentBindingImpl implements this by storing the reference only.
   */
  public abstract void setNavigationViewModel(@Nullable NavigationViewModel navigationViewModel);

  /**
   * Returns null until setNavigationViewModel or setVariable with BR.navigationViewModel has been
   * called.
   */
  @Nullable
  public NavigationViewModel getNavigationViewModel() {
    return mNavigationViewModel;
  }

  @NonNull
  public static TankLevelsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TankLevelsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false root only provides layout parameters and may be null.
    return ViewDataBinding.<TankLevelsFragmentBinding>inflateInternal(inflater, R.layout.tank_levels_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static TankLevelsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TankLevelsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The returned tree has no parent; the caller must attach it.
    return ViewDataBinding.<TankLevelsFragmentBinding>inflateInternal(inflater, R.layout.tank_levels_fragment, null, false, component);
  }

  public static TankLevelsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TankLevelsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from tank_levels_fragment for the cast to hold.
    return (TankLevelsFragmentBinding)bind(component, view, R.layout.tank_levels_fragment);
  }
}
