/*
 * Typed binding for dashboard_error_item, exposing its description, more-info and title text views
 * as final fields set once by the subclass constructor. The inflate overloads differ only in
 * parent, attach flag and component. Those without a component delegate with
 * DataBindingUtil.getDefaultComponent, and all of them reach inflateInternal with
 * R.layout.dashboard_error_item. bind turns a view that was already inflated back into this
 * binding.
 */
package nl.telnetro.thetford.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import nl.telnetro.thetford.R;

/**
 * Base binding for dashboard_error_item, the error card included by the dashboard and status screens.
 */
public abstract class DashboardErrorItemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView description;

  @NonNull
  public final android.widget.TextView moreInfoButton;

  @NonNull
  public final android.widget.TextView title;

  /**
   * Views arrive in the order description, more-info button, title, and the subclass must pass
   * them in that order.
   */
  protected DashboardErrorItemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView description, android.widget.TextView moreInfoButton, android.widget.TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.moreInfoButton = moreInfoButton;
    this.title = title;
  }

  @NonNull
  public static DashboardErrorItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DashboardErrorItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether root becomes the parent or only provides layout parameters.
    return ViewDataBinding.<DashboardErrorItemBinding>inflateInternal(inflater, R.layout.dashboard_error_item, root, attachToRoot, component);
  }

  @NonNull
  public static DashboardErrorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DashboardErrorItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attach false gives a detached root view.
    return ViewDataBinding.<DashboardErrorItemBinding>inflateInternal(inflater, R.layout.dashboard_error_item, null, false, component);
  }

  @NonNull
  public static DashboardErrorItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DashboardErrorItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be a dashboard_error_item root for the cast to hold.
    return (DashboardErrorItemBinding)bind(component, view, R.layout.dashboard_error_item);
  }
}
