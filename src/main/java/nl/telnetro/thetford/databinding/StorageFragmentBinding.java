/*
 * Holds direct references to the two views of the storage_fragment layout, a recycler list and a
 * floating action button, and offers static factories that create such a holder. Each inflate
 * overload ends in ViewDataBinding.inflateInternal with R.layout.storage_fragment, and each bind
 * overload ends in the inherited bind with the same id. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent, which is null unless one was set through
 * DataBindingUtil.setDefaultComponent.
 */
package nl.telnetro.thetford.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import nl.telnetro.thetford.R;

public abstract class StorageFragmentBinding extends ViewDataBinding {
  @NonNull
  public final EpoxyRecyclerView epoxyRecyclerView;

  @NonNull
  public final FloatingActionButton fab;

  /**
   * The views arrive already located in the inflated hierarchy; a subclass supplies them together
   * with the number of observed fields it tracks.
   */
  protected StorageFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EpoxyRecyclerView epoxyRecyclerView, FloatingActionButton fab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.epoxyRecyclerView = epoxyRecyclerView;
    this.fab = fab;
  }

  @NonNull
  public static StorageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StorageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root; otherwise root, which may be
    // null, only supplies layout parameters.
    return ViewDataBinding.<StorageFragmentBinding>inflateInternal(inflater, R.layout.storage_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static StorageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StorageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the caller must attach the returned view tree itself.
    return ViewDataBinding.<StorageFragmentBinding>inflateInternal(inflater, R.layout.storage_fragment, null, false, component);
  }

  public static StorageFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StorageFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the top of a storage_fragment layout, since the cast assumes the binding
    // found for it belongs to that layout.
    return (StorageFragmentBinding)bind(component, view, R.layout.storage_fragment);
  }
}
