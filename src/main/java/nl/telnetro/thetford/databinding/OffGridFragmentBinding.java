/*
 * Holds typed references to the views of the off_grid_fragment layout and offers the static ways
 * to obtain a binding for it. The inflate overloads build the view tree from the layout, and bind
 * wraps a view that already exists. Both go through ViewDataBinding with
 * R.layout.off_grid_fragment. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). The view fields are final and set once by the
 * constructor, which a subclass calls with the views it located.
 */
package nl.telnetro.thetford.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import nl.telnetro.thetford.R;
import nl.telnetro.thetford.view.OffGridChart;

public abstract class OffGridFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView additivesWarningTextTitleView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final OffGridChart offGridChart;

  @NonNull
  public final TextView offGridDaysText;

  @NonNull
  public final TextView offGridDescription;

  @NonNull
  public final TextView offGridHeaderTextView;

  /**
   * _localFieldCount is the number of observed fields, passed on to ViewDataBinding. The views
   * arrive in alphabetical order of field name, from additivesWarningTextTitleView to
   * offGridHeaderTextView.
   */
  protected OffGridFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView additivesWarningTextTitleView, ConstraintLayout container, View divider,
      OffGridChart offGridChart, TextView offGridDaysText, TextView offGridDescription,
      TextView offGridHeaderTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.additivesWarningTextTitleView = additivesWarningTextTitleView;
    this.container = container;
    this.divider = divider;
    this.offGridChart = offGridChart;
    this.offGridDaysText = offGridDaysText;
    this.offGridDescription = offGridDescription;
    this.offGridHeaderTextView = offGridHeaderTextView;
  }

  @NonNull
  public static OffGridFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OffGridFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root supplies only layout parameters and the caller adds the view.
    // With true, the view is attached to root.
    return ViewDataBinding.<OffGridFragmentBinding>inflateInternal(inflater, R.layout.off_grid_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static OffGridFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OffGridFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false give a detached view without parent layout parameters.
    return ViewDataBinding.<OffGridFragmentBinding>inflateInternal(inflater, R.layout.off_grid_fragment, null, false, component);
  }

  @NonNull
  public static OffGridFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OffGridFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on bind returning the binding type registered for
    // R.layout.off_grid_fragment.
    return (OffGridFragmentBinding)bind(component, view, R.layout.off_grid_fragment);
  }
}
