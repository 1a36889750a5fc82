/*
 * Binds the discover_device_fragment layout: eleven final fields hold its views, and two @Bindable
 * fields hold the onboarding and device-discovery view models. The class is abstract, so a
 * subclass implements the two setters, while the getters here return what those setters stored, or
 * null before that. The static inflate and bind factories pass R.layout.discover_device_fragment
 * to ViewDataBinding, either creating a new view tree or wrapping one that already exists.
 */
package nl.telnetro.thetford.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import nl.telnetro.thetford.R;
import nl.telnetro.thetford.onboarding.DiscoverDeviceViewModel;
import nl.telnetro.thetford.onboarding.OnboardingViewModel;
import nl.telnetro.thetford.view.OnboardingProgressView;

public abstract class DiscoverDeviceFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView bodyTextView;

  @NonNull
  public final View bottomMenuBg;

  @NonNull
  public final AppCompatButton buttonPrevious;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final OnboardingProgressView progressIndicator;

  @NonNull
  public final Button scan;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Null until setOnboardingViewModel is called; only a subclass setter writes it.
   */
  @Bindable
  protected OnboardingViewModel mOnboardingViewModel;

  /**
   * Null until setViewModel is called; only a subclass setter writes it.
   */
  @Bindable
  protected DiscoverDeviceViewModel mViewModel;

  /**
   * The views arrive in the same order as the fields. _localFieldCount is the number of observable
   * slots the base class reserves for this binding.
   */
  protected DiscoverDeviceFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView bodyTextView, View bottomMenuBg,
      AppCompatButton buttonPrevious, ImageView imageView, ImageView logo, ProgressBar progress,
      OnboardingProgressView progressIndicator, Button scan, Space space, TextView titleTextView,
      Toolbar toolbar) {
    // The base constructor runs first, so it cannot see any of these view fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.bodyTextView = bodyTextView;
    this.bottomMenuBg = bottomMenuBg;
    this.buttonPrevious = buttonPrevious;
    this.imageView = imageView;
    this.logo = logo;
    this.progress = progress;
    this.progressIndicator = progressIndicator;
    this.scan = scan;
    this.space = space;
    this.titleTextView = titleTextView;
    this.toolbar = toolbar;
  }

  /**
   * Abstract because whether setting the model registers observers or schedules a rebind depends
   * on the subclass.
   */
  public abstract void setOnboardingViewModel(@Nullable OnboardingViewModel onboardingViewModel);

  @Nullable
  public OnboardingViewModel getOnboardingViewModel() {
    return mOnboardingViewModel;
  }

  /**
   * Abstract for the same reason as setOnboardingViewModel; the subclass decides how a new model
   * reaches the views.
   */
  public abstract void setViewModel(@Nullable DiscoverDeviceViewModel viewModel);

  @Nullable
  public DiscoverDeviceViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DiscoverDeviceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component that DataBindingUtil returns.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DiscoverDeviceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the new view tree is not added to root, which only supplies layout
    // parameters.
    return ViewDataBinding.<DiscoverDeviceFragmentBinding>inflateInternal(inflater, R.layout.discover_device_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static DiscoverDeviceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout parameters are applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DiscoverDeviceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DiscoverDeviceFragmentBinding>inflateInternal(inflater, R.layout.discover_device_fragment, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from discover_device_fragment.
   */
  public static DiscoverDeviceFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DiscoverDeviceFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, so the cast narrows it to this layout's
    // type.
    return (DiscoverDeviceFragmentBinding)bind(component, view, R.layout.discover_device_fragment);
  }
}
