/*
 * Declares the single bindable string of the maintenance description item, plus the static entry
 * points that inflate item_maintenance_description or bind a view already inflated from it. The
 * getter reads the protected field. The abstract setter is left to the subclass, which marks the
 * change and schedules a rebind so the text view picks up the new string.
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
 * Base binding for item_maintenance_description, the closing text of a maintenance list.
 */
public abstract class ItemMaintenanceDescriptionBinding extends ViewDataBinding {
  /**
   * Null until set, and a null string shows as empty text once bound.
   */
  @Bindable
  protected java.lang.String mDescriptionMessage;

  protected ItemMaintenanceDescriptionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The string reaches the view on the next binding pass, not inside this call.
   */
  public abstract void setDescriptionMessage(@Nullable java.lang.String descriptionMessage);

  @Nullable
  public java.lang.String getDescriptionMessage() {
    return mDescriptionMessage;
  }

  @NonNull
  public static ItemMaintenanceDescriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the new view is added to root; with false, root only supplies its
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMaintenanceDescriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Deprecated, but every overload without a component argument ends here or in the two-argument
    // twin.
    return ViewDataBinding.<ItemMaintenanceDescriptionBinding>inflateInternal(inflater, R.layout.item_maintenance_description, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMaintenanceDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMaintenanceDescriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemMaintenanceDescriptionBinding>inflateInternal(inflater, R.layout.item_maintenance_description, null, false, component);
  }

  @NonNull
  public static ItemMaintenanceDescriptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMaintenanceDescriptionBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding class, so the view must come from
    // item_maintenance_description.
    return (ItemMaintenanceDescriptionBinding)bind(component, view, R.layout.item_maintenance_description);
  }
}
