/*
 * Declares typed handles for every view of the location permission onboarding screen, plus two
 * bindable view models whose setters a concrete subclass supplies. The constructor receives each
 * view already resolved and stores it in a final public field, so callers reach widgets directly
 * instead of looking them up. The static inflate and bind methods are the entry points. The
 * overloads without a component fetch the default binding component and delegate to the deprecated
 * ones, which inflate R.layout.location_permission_fragment, or bind an existing view to it, and
 * return the typed binding.
 */
package nl.telnetro.thetford.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import nl.telnetro.thetford.R;
import nl.telnetro.thetford.onboarding.LocationPermissionViewModel;
import nl.telnetro.thetford.onboarding.OnboardingViewModel;
import nl.telnetro.thetford.view.OnboardingProgressView;

public abstract class LocationPermissionFragmentBinding extends ViewDataBinding {
  @NonNull
  public final View bottomMenuBg;

  @NonNull
  public final Button button;

  @NonNull
  public final AppCompatButton buttonNext;

  @NonNull
  public final AppCompatButton buttonPrevious;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView locationPermissionExplainBody;

  @NonNull
  public final TextView locationPermissionExplainTitle;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final OnboardingProgressView progressIndicator;

  @NonNull
  public final CheckBox shareLocationCheckBox;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Kept here so the getter works; the concrete setter writes it together with marking the binding
   * dirty.
   */
  @Bindable
  protected OnboardingViewModel mOnboardingViewModel;

  @Bindable
  protected LocationPermissionViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable objects the subclass tracks; the shown
   * implementation passes 2, one per view model.
   */
  protected LocationPermissionFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View bottomMenuBg, Button button, AppCompatButton buttonNext,
      AppCompatButton buttonPrevious, ImageView icon, TextView locationPermissionExplainBody,
      TextView locationPermissionExplainTitle, ImageView logo, OnboardingProgressView progressIndicator,
      CheckBox shareLocationCheckBox, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomMenuBg = bottomMenuBg;
    this.button = button;
    this.buttonNext = buttonNext;
    this.buttonPrevious = buttonPrevious;
    this.icon = icon;
    this.locationPermissionExplainBody = locationPermissionExplainBody;
    this.locationPermissionExplainTitle = locationPermissionExplainTitle;
    this.logo = logo;
    this.progressIndicator = progressIndicator;
    this.shareLocationCheckBox = shareLocationCheckBox;
    this.toolbar = toolbar;
  }

  /**
   * The implementation stores the model, registers for its property changes and schedules a
   * rebind.
   */
  public abstract void setOnboardingViewModel(@Nullable OnboardingViewModel onboardingViewModel);

  @Nullable
  public OnboardingViewModel getOnboardingViewModel() {
    return mOnboardingViewModel;
  }

  /**
   * As with the onboarding model, the implementation registers the model so that its shareLocation
   * changes reach the checkbox.
   */
  public abstract void setViewModel(@Nullable LocationPermissionViewModel viewModel);

  @Nullable
  public LocationPermissionViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LocationPermissionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LocationPermissionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // component may be null; inflateInternal inflates the layout and builds the binding for it
    // with that component.
    return ViewDataBinding.<LocationPermissionFragmentBinding>inflateInternal(inflater, R.layout.location_permission_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static LocationPermissionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given here, so the view comes back detached and the caller must add it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LocationPermissionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LocationPermissionFragmentBinding>inflateInternal(inflater, R.layout.location_permission_fragment, null, false, component);
  }

  /**
   * The cast in the overload below assumes the view was inflated from
   * location_permission_fragment.
   */
  public static LocationPermissionFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LocationPermissionFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // This calls the protected ViewDataBinding.bind(Object, View, int); the argument order tells
    // it apart from this class's own bind.
    return (LocationPermissionFragmentBinding)bind(component, view, R.layout.location_permission_fragment);
  }
}
