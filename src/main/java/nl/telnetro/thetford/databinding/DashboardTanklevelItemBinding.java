/*
 * Binds the dashboard_tanklevel_item layout, which holds an icon, a bar chart from the charting
 * library and a title text view. It declares no bindable variables, so it has no model setters or
 * getters. The static inflate and bind factories pass R.layout.dashboard_tanklevel_item to
 * ViewDataBinding. DashboardFragmentBinding holds one of these as includeChart.
 */
package nl.telnetro.thetford.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.BarChart;

import nl.telnetro.thetford.R;

public abstract class DashboardTanklevelItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView additivesTitleIcon;

  /**
   * The chart's data is not set here; code that holds this binding has to fill it.
   */
  @NonNull
  public final BarChart chart;

  @NonNull
  public final TextView title;

  /**
   * The three views are assigned in argument order once the base constructor has reserved
   * _localFieldCount observable slots.
   */
  protected DashboardTanklevelItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView additivesTitleIcon, BarChart chart, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.additivesTitleIcon = additivesTitleIcon;
    this.chart = chart;
    this.title = title;
  }

  @NonNull
  public static DashboardTanklevelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component that DataBindingUtil returns.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DashboardTanklevelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DashboardTanklevelItemBinding>inflateInternal(inflater, R.layout.dashboard_tanklevel_item, root, attachToRoot, component);
  }

  @NonNull
  public static DashboardTanklevelItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DashboardTanklevelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DashboardTanklevelItemBinding>inflateInternal(inflater, R.layout.dashboard_tanklevel_item, null, false, component);
  }

  /**
   * Wraps an existing dashboard_tanklevel_item view tree instead of inflating a new one.
   */
  public static DashboardTanklevelItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DashboardTanklevelItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (DashboardTanklevelItemBinding)bind(component, view, R.layout.dashboard_tanklevel_item);
  }
}
