/*
 * Holds typed references to the status_fragment views. These are the swipe-refresh layout, the
 * system status rows for accu voltage and temperature, the system information texts, the cleaning
 * and storage messages with their buttons, and a nested binding for the included warning item. A
 * @Bindable StatusViewModel slot lets the layout bind against a view model, while the setter is
 * left to the concrete subclass. Instances come from the static inflate and bind methods, which
 * pass the status_fragment layout id to the data binding library. View references are final; only
 * the view model can change after construction.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import nl.telnetro.thetford.status.StatusViewModel;

/**
 * Abstract so that the subclass owns dirty tracking and the view model setter; callers should hold
 * this type.
 */
public abstract class StatusFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Guideline centerHorizontal;

  @NonNull
  public final Button cleaningMessageButton;

  @NonNull
  public final TextView cleaningMessageTextView;

  @NonNull
  public final TextView cleaningTextView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View dividerInformationCleaning;

  @NonNull
  public final View dividerStatusInformation;

  /**
   * A binding of its own rather than a View, so its views are reached through its fields and it
   * tracks its own pending work separately from this binding.
   */
  @NonNull
  public final DashboardErrorItemBinding includeWarning;

  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final Button restartOnboarding;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Button storageMessageButton;

  @NonNull
  public final TextView storageMessageTextView;

  @NonNull
  public final TextView storageTextView;

  @NonNull
  public final TextView systemInformationHardwareVersionTextView;

  @NonNull
  public final TextView systemInformationSerialNumberTextView;

  @NonNull
  public final TextView systemInformationSoftwareVersionTextView;

  @NonNull
  public final TextView systemInformationTitleTextView;

  @NonNull
  public final ImageView systemStatusAccuVoltageIcon;

  @NonNull
  public final TextView systemStatusAccuVoltageTextView;

  @NonNull
  public final TextView systemStatusAccuVoltageTitleTextView;

  @NonNull
  public final ImageView systemStatusTemperatureIcon;

  @NonNull
  public final TextView systemStatusTemperatureTextView;

  @NonNull
  public final TextView systemStatusTemperatureTitleTextView;

  @NonNull
  public final TextView systemStatusTitleTextView;

  @Bindable
  protected StatusViewModel mViewModel;

  /**
   * Parameters follow alphabetical field order, not screen order. A subclass must pass each view
   * in this position, because two same-typed arguments can be swapped without a compile error.
   */
  protected StatusFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline centerHorizontal, Button cleaningMessageButton, TextView cleaningMessageTextView,
      TextView cleaningTextView, ConstraintLayout container, View dividerInformationCleaning,
      View dividerStatusInformation, DashboardErrorItemBinding includeWarning,
      SwipeRefreshLayout refresh, Button restartOnboarding, ScrollView scrollView,
      Button storageMessageButton, TextView storageMessageTextView, TextView storageTextView,
      TextView systemInformationHardwareVersionTextView,
      TextView systemInformationSerialNumberTextView,
      TextView systemInformationSoftwareVersionTextView, TextView systemInformationTitleTextView,
      ImageView systemStatusAccuVoltageIcon, TextView systemStatusAccuVoltageTextView,
      TextView systemStatusAccuVoltageTitleTextView, ImageView systemStatusTemperatureIcon,
      TextView systemStatusTemperatureTextView, TextView systemStatusTemperatureTitleTextView,
      TextView systemStatusTitleTextView) {
    // The base constructor runs first, so the root view and the count of observed local fields are
    // recorded before the fields are set.
    super(_bindingComponent, _root, _localFieldCount);
    this.centerHorizontal = centerHorizontal;
    this.cleaningMessageButton = cleaningMessageButton;
    this.cleaningMessageTextView = cleaningMessageTextView;
    this.cleaningTextView = cleaningTextView;
    this.container = container;
    this.dividerInformationCleaning = dividerInformationCleaning;
    this.dividerStatusInformation = dividerStatusInformation;
    this.includeWarning = includeWarning;
    this.refresh = refresh;
    this.restartOnboarding = restartOnboarding;
    this.scrollView = scrollView;
    this.storageMessageButton = storageMessageButton;
    this.storageMessageTextView = storageMessageTextView;
    this.storageTextView = storageTextView;
    this.systemInformationHardwareVersionTextView = systemInformationHardwareVersionTextView;
    this.systemInformationSerialNumberTextView = systemInformationSerialNumberTextView;
    this.systemInformationSoftwareVersionTextView = systemInformationSoftwareVersionTextView;
    this.systemInformationTitleTextView = systemInformationTitleTextView;
    this.systemStatusAccuVoltageIcon = systemStatusAccuVoltageIcon;
    this.systemStatusAccuVoltageTextView = systemStatusAccuVoltageTextView;
    this.systemStatusAccuVoltageTitleTextView = systemStatusAccuVoltageTitleTextView;
    this.systemStatusTemperatureIcon = systemStatusTemperatureIcon;
    this.systemStatusTemperatureTextView = systemStatusTemperatureTextView;
    this.systemStatusTemperatureTitleTextView = systemStatusTemperatureTitleTextView;
    this.systemStatusTitleTextView = systemStatusTitleTextView;
  }

  /**
   * Abstract so that the subclass decides what else happens when a model is set; null is accepted.
   */
  public abstract void setViewModel(@Nullable StatusViewModel viewModel);

  /**
   * Returns whatever was last stored, which is null before any call to setViewModel.
   */
  @Nullable
  public StatusViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the library's default component. When attachToRoot is false, root only supplies layout
   * parameters.
   */
  @NonNull
  public static StatusFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Shared end point for inflation with a parent. The status_fragment id here and in the
   * parentless form must name the same layout.
   */
  @Deprecated
  @NonNull
  public static StatusFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StatusFragmentBinding>inflateInternal(inflater, nl.telnetro.thetford.R.layout.status_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so no container layout parameters apply.
   */
  @NonNull
  public static StatusFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Equivalent to the parented form with root null and attachToRoot false.
   */
  @Deprecated
  @NonNull
  public static StatusFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<StatusFragmentBinding>inflateInternal(inflater, nl.telnetro.thetford.R.layout.status_fragment, null, false, component);
  }

  /**
   * Wraps an existing view instead of inflating one; the view must come from status_fragment.
   */
  public static StatusFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes that the lookup by the status_fragment id returned this binding type.
   */
  @Deprecated
  public static StatusFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (StatusFragmentBinding)bind(component, view, nl.telnetro.thetford.R.layout.status_fragment);
  }
}
