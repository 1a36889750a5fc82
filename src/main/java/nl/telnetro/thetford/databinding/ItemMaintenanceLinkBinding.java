/*
 * Holds the text view reference and bindable state for a layout with one text view, plus static
 * factories that inflate that layout or bind an already inflated view to it. Callers get an
 * instance through inflate or bind, then pass a message string and a click listener through the
 * abstract setters. The implementing subclass stores those values in the protected fields and
 * schedules the view update. The getters read the fields back, so they return the last value set,
 * not what the view shows at that moment.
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
 * Base binding for item_maintenance_link, a tappable text between the steps.
 */
public abstract class ItemMaintenanceLinkBinding extends ViewDataBinding {
  /**
   * Final and assigned once in the constructor, so it points at the same text view for the whole
   * life of the binding.
   */
  @NonNull
  public final android.widget.TextView stepMessageTextView;

  @Bindable
  protected java.lang.String mMessage;

  @Bindable
  protected android.view.View.OnClickListener mOnClickListener;

  /**
   * _localFieldCount is the number of observable fields the binding tracks, and it is passed
   * unchanged to ViewDataBinding.
   */
  protected ItemMaintenanceLinkBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView stepMessageTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stepMessageTextView = stepMessageTextView;
  }

  public abstract void setMessage(@Nullable java.lang.String message);

  @Nullable
  public java.lang.String getMessage() {
    return mMessage;
  }

  public abstract void setOnClickListener(@Nullable android.view.View.OnClickListener onClickListener);

  @Nullable
  public android.view.View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }

  @NonNull
  public static ItemMaintenanceLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the app-wide default binding component, which is whatever was last installed with
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMaintenanceLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters for it.
    return ViewDataBinding.<ItemMaintenanceLinkBinding>inflateInternal(inflater, R.layout.item_maintenance_link, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMaintenanceLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMaintenanceLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and attachToRoot false, so the returned root view gets no layout parameters until
    // a container adds it.
    return ViewDataBinding.<ItemMaintenanceLinkBinding>inflateInternal(inflater, R.layout.item_maintenance_link, null, false, component);
  }

  @NonNull
  public static ItemMaintenanceLinkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMaintenanceLinkBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of item_maintenance_link, because the layout id
    // decides which binding class the library builds.
    return (ItemMaintenanceLinkBinding)bind(component, view, R.layout.item_maintenance_link);
  }
}
