/*
 * Declares the binding for the poi_list_fragment layout and exposes its recyclerView. Its static
 * methods inflate the layout or bind an existing view of it.
 */
package nl.telnetro.thetford.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import nl.telnetro.thetford.R;

public abstract class PoiListFragmentBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * The subclass passes the recyclerView it found, and it is kept here after the base class stores
   * the component, the root and the count of observable fields.
   */
  protected PoiListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static PoiListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the library's default binding component, as does each overload that takes none.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PoiListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed to poi_list_fragment, and root and attachToRoot are passed on as
    // given.
    return ViewDataBinding.<PoiListFragmentBinding>inflateInternal(inflater, R.layout.poi_list_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static PoiListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PoiListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the view gets no parent layout parameters and is not attached anywhere.
    return ViewDataBinding.<PoiListFragmentBinding>inflateInternal(inflater, R.layout.poi_list_fragment, null, false, component);
  }

  @NonNull
  public static PoiListFragmentBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PoiListFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Meant for a view already inflated from poi_list_fragment, since the cast to this type
    // depends on that layout.
    return (PoiListFragmentBinding)bind(component, view, R.layout.poi_list_fragment);
  }
}
