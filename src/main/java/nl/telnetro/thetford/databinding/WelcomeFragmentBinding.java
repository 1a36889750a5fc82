/*
 * Declares the typed view holder for the welcome_fragment layout: it exposes ten non-null child
 * views captured at construction and two bindable view model slots, and leaves the setters to a
 * subclass. The static inflate and bind factories all pass R.layout.welcome_fragment to
 * ViewDataBinding, so callers get an instance of that concrete subclass rather than constructing
 * one directly. Overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent() and otherwise behave like their deprecated counterparts.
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
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import nl.telnetro.thetford.R;
import nl.telnetro.thetford.onboarding.OnboardingViewModel;
import nl.telnetro.thetford.onboarding.WelcomeViewModel;

public abstract class WelcomeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView bodyTextView;

  @NonNull
  public final Button getStartedButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final View indicatorCircle;

  @NonNull
  public final View indicatorLeft;

  @NonNull
  public final View indicatorRight;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView versionNr;

  /**
   * Read by getViewModel and written by the subclass's setViewModel; it stays null until a view
   * model is supplied.
   */
  @Bindable
  protected WelcomeViewModel mViewModel;

  /**
   * Set through setOnboardingViewModel, which also registers it for change observation, so replace
   * it through that setter rather than by assigning this field.
   */
  @Bindable
  protected OnboardingViewModel mOnboardingViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks; the view
   * arguments must already be resolved from the inflated layout and are stored as given.
   */
  protected WelcomeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView bodyTextView, Button getStartedButton, ImageView imageView,
      View indicatorCircle, View indicatorLeft, View indicatorRight, ImageView logo,
      TextView titleTextView, Toolbar toolbar, TextView versionNr) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bodyTextView = bodyTextView;
    this.getStartedButton = getStartedButton;
    this.imageView = imageView;
    this.indicatorCircle = indicatorCircle;
    this.indicatorLeft = indicatorLeft;
    this.indicatorRight = indicatorRight;
    this.logo = logo;
    this.titleTextView = titleTextView;
    this.toolbar = toolbar;
    this.versionNr = versionNr;
  }

  public abstract void setViewModel(@Nullable WelcomeViewModel viewModel);

  @Nullable
  public WelcomeViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setOnboardingViewModel(@Nullable OnboardingViewModel onboardingViewModel);

  @Nullable
  public OnboardingViewModel getOnboardingViewModel() {
    return mOnboardingViewModel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters, and the returned binding's root
   * view is not added to it.
   */
  @NonNull
  public static WelcomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WelcomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WelcomeFragmentBinding>inflateInternal(inflater, R.layout.welcome_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root view gets no layout parameters from a container until
   * it is added somewhere.
   */
  @NonNull
  public static WelcomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WelcomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WelcomeFragmentBinding>inflateInternal(inflater, R.layout.welcome_fragment, null, false, component);
  }

  /**
   * The view must come from welcome_fragment, because that layout id is what the base bind uses to
   * pick the binding class.
   */
  @NonNull
  public static WelcomeFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WelcomeFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (WelcomeFragmentBinding)bind(component, view, R.layout.welcome_fragment);
  }
}
