/*
 * Declares the binding for the poi_map_fragment layout and exposes its floating action button as
 * fab. Its static methods inflate that layout or bind a view already inflated from it.
 */
package nl.telnetro.thetford.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import nl.telnetro.thetford.R;

public abstract class PoiMapFragmentBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final com.google.android.material.floatingactionbutton.FloatingActionButton fab;

  /**
   * The subclass hands in the fab it found, and it is stored after the base class records the
   * component, the root and the observable field count.
   */
  protected PoiMapFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.floatingactionbutton.FloatingActionButton fab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fab = fab;
  }

  @NonNull
  public static PoiMapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the library's default binding component, as does each overload that takes none.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PoiMapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed to poi_map_fragment, and root and attachToRoot are passed on
    // unchanged.
    return ViewDataBinding.<PoiMapFragmentBinding>inflateInternal(inflater, R.layout.poi_map_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static PoiMapFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PoiMapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach.
    return ViewDataBinding.<PoiMapFragmentBinding>inflateInternal(inflater, R.layout.poi_map_fragment, null, false, component);
  }

  @NonNull
  public static PoiMapFragmentBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PoiMapFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from poi_map_fragment, whose id selects the binding to build.
    return (PoiMapFragmentBinding)bind(component, view, R.layout.poi_map_fragment);
  }
}
