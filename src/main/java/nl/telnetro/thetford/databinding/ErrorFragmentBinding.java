/*
 * Typed binding for error_fragment, holding its description, solution and level text views as
 * final fields assigned by the subclass constructor. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.error_fragment, and the ones without a component
 * pass DataBindingUtil.getDefaultComponent. bind recovers a binding from a view that was already
 * inflated from that layout.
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
 * Base binding for error_fragment: the error level, the code with its description, and the solution.
 */
public abstract class ErrorFragmentBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView errorDescriptionTextView;

  @NonNull
  public final android.widget.TextView errorSolutionTextView;

  @NonNull
  public final android.widget.TextView levelTextView;

  /**
   * Parameter order is description, solution, level, and ErrorFragmentBindingImpl passes slots 2,
   * 3 and 1 to match.
   */
  protected ErrorFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView errorDescriptionTextView, android.widget.TextView errorSolutionTextView, android.widget.TextView levelTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorDescriptionTextView = errorDescriptionTextView;
    this.errorSolutionTextView = errorSolutionTextView;
    this.levelTextView = levelTextView;
  }

  @NonNull
  public static ErrorFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the new view is added to root; with false, root only sets layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ErrorFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ErrorFragmentBinding>inflateInternal(inflater, R.layout.error_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ErrorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ErrorFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent, so the root is returned detached and without container layout parameters.
    return ViewDataBinding.<ErrorFragmentBinding>inflateInternal(inflater, R.layout.error_fragment, null, false, component);
  }

  @NonNull
  public static ErrorFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ErrorFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for a view whose layout is error_fragment.
    return (ErrorFragmentBinding)bind(component, view, R.layout.error_fragment);
  }
}
