/*
 * Declares the header item's two bindable values, the title text and a drawable resource id for
 * its icon, plus the static inflate and bind entry points for item_maintenance_header. Getters
 * read the protected fields. The setters are abstract, and the concrete subclass turns each call
 * into a dirty bit and a rebind request.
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
 * Base binding for item_maintenance_header: an icon and the list's title.
 */
public abstract class ItemMaintenanceHeaderBinding extends ViewDataBinding {
  @Bindable
  protected java.lang.String mHeaderText;

  /**
   * A plain int with default 0, so until a value is set the icon binding receives 0.
   */
  @Bindable
  protected int mImageIdRes;

  protected ItemMaintenanceHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The change reaches the views on the next binding pass, not in this call.
   */
  public abstract void setHeaderText(@Nullable java.lang.String headerText);

  @Nullable
  public java.lang.String getHeaderText() {
    return mHeaderText;
  }

  public abstract void setImageIdRes(int imageIdRes);

  public int getImageIdRes() {
    return mImageIdRes;
  }

  @NonNull
  public static ItemMaintenanceHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the view is added to root; with false, root only supplies layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMaintenanceHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMaintenanceHeaderBinding>inflateInternal(inflater, R.layout.item_maintenance_header, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMaintenanceHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMaintenanceHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Nothing is attached and no parent is given, so the root has no parent layout params yet.
    return ViewDataBinding.<ItemMaintenanceHeaderBinding>inflateInternal(inflater, R.layout.item_maintenance_header, null, false, component);
  }

  @NonNull
  public static ItemMaintenanceHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMaintenanceHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from item_maintenance_header, since the layout id selects the binding
    // class.
    return (ItemMaintenanceHeaderBinding)bind(component, view, R.layout.item_maintenance_header);
  }
}
