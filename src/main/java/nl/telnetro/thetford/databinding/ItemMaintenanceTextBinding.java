/*
 * Holds two text view references and two strings for one numbered step layout, plus static
 * factories that inflate that layout or bind an existing view to it. The implementing subclass
 * fills mStepMessage and mStepNr through the abstract setters and updates the views when it
 * rebinds. The getters only read those fields back. The step number is held as a string, so any
 * formatting is done before setStepNr is called.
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
 * Base binding for item_maintenance_text, one numbered step of the cleaning and storage lists.
 */
public abstract class ItemMaintenanceTextBinding extends ViewDataBinding {
  /**
   * Final and set once in the constructor, like stepNrTextView below.
   */
  @NonNull
  public final android.widget.TextView stepMessageTextView;

  @NonNull
  public final android.widget.TextView stepNrTextView;

  @Bindable
  protected java.lang.String mStepMessage;

  @Bindable
  protected java.lang.String mStepNr;

  /**
   * The views arrive as message first and number second; a subclass that swapped them would put
   * each string in the other view.
   */
  protected ItemMaintenanceTextBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView stepMessageTextView, android.widget.TextView stepNrTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stepMessageTextView = stepMessageTextView;
    this.stepNrTextView = stepNrTextView;
  }

  /**
   * Only the subclass decides when the new value reaches stepMessageTextView; this class keeps no
   * view logic.
   */
  public abstract void setStepMessage(@Nullable java.lang.String stepMessage);

  @Nullable
  public java.lang.String getStepMessage() {
    // Returns the stored field, which can differ from the view text until the pending bind has
    // run.
    return mStepMessage;
  }

  public abstract void setStepNr(@Nullable java.lang.String stepNr);

  @Nullable
  public java.lang.String getStepNr() {
    // Same as getStepMessage: the last value given to setStepNr, or null if none was set.
    return mStepNr;
  }

  @NonNull
  public static ItemMaintenanceTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the component installed with DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMaintenanceTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is added to root; otherwise root only supplies layout
    // parameters.
    return ViewDataBinding.<ItemMaintenanceTextBinding>inflateInternal(inflater, R.layout.item_maintenance_text, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMaintenanceTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMaintenanceTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the caller must add the returned root view to a container.
    return ViewDataBinding.<ItemMaintenanceTextBinding>inflateInternal(inflater, R.layout.item_maintenance_text, null, false, component);
  }

  @NonNull
  public static ItemMaintenanceTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMaintenanceTextBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of item_maintenance_text.
    return (ItemMaintenanceTextBinding)bind(component, view, R.layout.item_maintenance_text);
  }
}
