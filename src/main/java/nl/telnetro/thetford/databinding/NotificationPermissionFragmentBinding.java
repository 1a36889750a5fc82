/*
 * Declares the views and one bindable onboarding view model for the notification permission
 * screen, with no checkbox and no second model. The fields are set once from views that a subclass
 * resolves, and setOnboardingViewModel is left abstract for that subclass. The static inflate and
 * bind methods create or attach a binding for R.layout.notification_permission_fragment; the
 * overloads without a component pass the default one on.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import nl.telnetro.thetford.R;
import nl.telnetro.thetford.onboarding.OnboardingViewModel;
import nl.telnetro.thetford.view.OnboardingProgressView;

public abstract class NotificationPermissionFragmentBinding extends ViewDataBinding {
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
  public final ImageView logo;

  @NonNull
  public final TextView notificationPermissionExplainBody;

  @NonNull
  public final TextView notificationPermissionExplainTitle;

  @NonNull
  public final OnboardingProgressView progressIndicator;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Read by the getter; only the subclass setter is meant to write it, together with scheduling a
   * rebind.
   */
  @Bindable
  protected OnboardingViewModel mOnboardingViewModel;

  /**
   * _localFieldCount is the number of observable objects the subclass tracks; each view arrives
   * already resolved and is kept in a final field.
   */
  protected NotificationPermissionFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View bottomMenuBg, Button button, AppCompatButton buttonNext,
      AppCompatButton buttonPrevious, ImageView icon, ImageView logo,
      TextView notificationPermissionExplainBody, TextView notificationPermissionExplainTitle,
      OnboardingProgressView progressIndicator, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomMenuBg = bottomMenuBg;
    this.button = button;
    this.buttonNext = buttonNext;
    this.buttonPrevious = buttonPrevious;
    this.icon = icon;
    this.logo = logo;
    this.notificationPermissionExplainBody = notificationPermissionExplainBody;
    this.notificationPermissionExplainTitle = notificationPermissionExplainTitle;
    this.progressIndicator = progressIndicator;
    this.toolbar = toolbar;
  }

  /**
   * Left to the concrete class, which decides how setting the model marks the binding dirty.
   */
  public abstract void setOnboardingViewModel(@Nullable OnboardingViewModel onboardingViewModel);

  @Nullable
  public OnboardingViewModel getOnboardingViewModel() {
    return mOnboardingViewModel;
  }

  @NonNull
  public static NotificationPermissionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotificationPermissionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // component may be null; inflateInternal inflates notification_permission_fragment and builds
    // the binding with it.
    return ViewDataBinding.<NotificationPermissionFragmentBinding>inflateInternal(inflater, R.layout.notification_permission_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static NotificationPermissionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the returned root view is detached and must be added by the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotificationPermissionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NotificationPermissionFragmentBinding>inflateInternal(inflater, R.layout.notification_permission_fragment, null, false, component);
  }

  /**
   * The cast in the overload below assumes the view was inflated from
   * notification_permission_fragment.
   */
  public static NotificationPermissionFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NotificationPermissionFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // This calls the protected ViewDataBinding.bind(Object, View, int); the argument order tells
    // it apart from this class's own bind.
    return (NotificationPermissionFragmentBinding)bind(component, view, R.layout.notification_permission_fragment);
  }
}
