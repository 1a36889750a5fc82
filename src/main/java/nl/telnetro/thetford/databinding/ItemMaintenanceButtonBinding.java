/*
 * Declares the three bindable values of the maintenance button item (its label, its loading state
 * and its click listener) along with the static inflate and bind entry points for
 * item_maintenance_button. Getters return the protected fields directly. The setters are abstract,
 * and the concrete subclass stores the value, marks a dirty bit and schedules a rebind.
 */
package nl.telnetro.thetford.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import nl.telnetro.thetford.R;

/**
 * Base binding for item_maintenance_button: a button with its text and click listener, and a progress bar while loading.
 */
public abstract class ItemMaintenanceButtonBinding extends ViewDataBinding {
  @Bindable
  protected java.lang.String mButtonText;

  /**
   * Defaults to false, so until setLoading is called the bound button is enabled and the progress
   * bar is gone.
   */
  @Bindable
  protected boolean mLoading;

  @Bindable
  protected android.view.View.OnClickListener mOnClickListener;

  protected ItemMaintenanceButtonBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The views do not change inside this call; they are updated on the next executeBindings pass.
   */
  public abstract void setButtonText(@Nullable java.lang.String buttonText);

  @Nullable
  public java.lang.String getButtonText() {
    return mButtonText;
  }

  public abstract void setLoading(boolean loading);

  public boolean getLoading() {
    return mLoading;
  }

  public abstract void setOnClickListener(@Nullable android.view.View.OnClickListener onClickListener);

  @Nullable
  public android.view.View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }

  @NonNull
  public static ItemMaintenanceButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the new view is added to root; with false, root only supplies layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMaintenanceButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMaintenanceButtonBinding>inflateInternal(inflater, R.layout.item_maintenance_button, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMaintenanceButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMaintenanceButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent or attachment, so the root gets no parent layout params here.
    return ViewDataBinding.<ItemMaintenanceButtonBinding>inflateInternal(inflater, R.layout.item_maintenance_button, null, false, component);
  }

  @NonNull
  public static ItemMaintenanceButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMaintenanceButtonBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from item_maintenance_button, since the layout id selects the binding
    // class.
    return (ItemMaintenanceButtonBinding)bind(component, view, R.layout.item_maintenance_button);
  }
}
