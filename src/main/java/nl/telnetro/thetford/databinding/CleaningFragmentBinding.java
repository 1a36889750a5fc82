/*
 * Declares the typed binding for the cleaning_fragment layout, holding its recycler view and
 * floating action button as final fields that the subclass constructor fills. Every static inflate
 * overload ends in ViewDataBinding.inflateInternal with R.layout.cleaning_fragment, and the ones
 * without a component pass DataBindingUtil.getDefaultComponent before delegating. bind turns a
 * view that was already inflated back into this binding.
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
 * Base binding for cleaning_fragment: the Epoxy list of cleaning steps and the video button.
 */
public abstract class CleaningFragmentBinding extends ViewDataBinding {
  @NonNull
  public final com.airbnb.epoxy.EpoxyRecyclerView epoxyRecyclerView;

  @NonNull
  public final com.google.android.material.floatingactionbutton.FloatingActionButton fab;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass will register.
   */
  protected CleaningFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, com.airbnb.epoxy.EpoxyRecyclerView epoxyRecyclerView, com.google.android.material.floatingactionbutton.FloatingActionButton fab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.epoxyRecyclerView = epoxyRecyclerView;
    this.fab = fab;
  }

  @NonNull
  public static CleaningFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CleaningFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CleaningFragmentBinding>inflateInternal(inflater, R.layout.cleaning_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static CleaningFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CleaningFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attach, so the returned root is detached and gets no layout parameters from
    // a container.
    return ViewDataBinding.<CleaningFragmentBinding>inflateInternal(inflater, R.layout.cleaning_fragment, null, false, component);
  }

  @NonNull
  public static CleaningFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CleaningFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a cleaning_fragment layout for the returned binding to be of
    // this type.
    return (CleaningFragmentBinding)bind(component, view, R.layout.cleaning_fragment);
  }
}
