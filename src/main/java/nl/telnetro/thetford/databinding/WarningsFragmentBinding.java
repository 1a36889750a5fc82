/*
 * Holds the single additives text view of the warnings_fragment layout and offers static factories
 * that create such a holder. The inflate overloads end in ViewDataBinding.inflateInternal with
 * R.layout.warnings_fragment, the bind overloads in the inherited bind with the same id, and the
 * overloads without a component forward DataBindingUtil.getDefaultComponent.
 */
package nl.telnetro.thetford.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import nl.telnetro.thetford.R;

public abstract class WarningsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView additives;

  /**
   * A subclass passes the additives view it found in the inflated layout, along with the number of
   * observed fields.
   */
  protected WarningsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView additives) {
    super(_bindingComponent, _root, _localFieldCount);
    this.additives = additives;
  }

  @NonNull
  public static WarningsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WarningsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; the tree is added to it only when attachToRoot is true.
    return ViewDataBinding.<WarningsFragmentBinding>inflateInternal(inflater, R.layout.warnings_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static WarningsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WarningsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Yields a tree with no parent that the caller must attach.
    return ViewDataBinding.<WarningsFragmentBinding>inflateInternal(inflater, R.layout.warnings_fragment, null, false, component);
  }

  public static WarningsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WarningsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from warnings_fragment for the cast to hold.
    return (WarningsFragmentBinding)bind(component, view, R.layout.warnings_fragment);
  }
}
