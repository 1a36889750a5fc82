/*
 * Declares the one bindable value of the maintenance image item, a drawable resource id, along
 * with the static inflate and bind entry points for item_maintenance_image. The getter returns the
 * protected field. The abstract setter is implemented by the subclass, which marks the change and
 * schedules a rebind.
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
 * Base binding for item_maintenance_image, an illustration between the steps.
 */
public abstract class ItemMaintenanceImageBinding extends ViewDataBinding {
  /**
   * Defaults to 0 until a value is set, and that 0 is what the first binding pass passes on.
   */
  @Bindable
  protected int mImageIdRes;

  protected ItemMaintenanceImageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The image changes on the next binding pass, not during this call.
   */
  public abstract void setImageIdRes(int imageIdRes);

  public int getImageIdRes() {
    return mImageIdRes;
  }

  @NonNull
  public static ItemMaintenanceImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the view is added to root; with false, root only supplies layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMaintenanceImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMaintenanceImageBinding>inflateInternal(inflater, R.layout.item_maintenance_image, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMaintenanceImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMaintenanceImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflated with no parent and not attached.
    return ViewDataBinding.<ItemMaintenanceImageBinding>inflateInternal(inflater, R.layout.item_maintenance_image, null, false, component);
  }

  @NonNull
  public static ItemMaintenanceImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMaintenanceImageBinding bind(@NonNull View view, @Nullable Object component) {
    // Requires a view from item_maintenance_image, because the layout id chooses the binding
    // class.
    return (ItemMaintenanceImageBinding)bind(component, view, R.layout.item_maintenance_image);
  }
}
