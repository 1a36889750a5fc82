/*
 * Declares the chainable setters that configure a header row model: the header text, an int image
 * resource value, bind and unbind callbacks, identity, layout and span size. Each returns the
 * builder, and the header model class implements all of them.
 */
package nl.telnetro.thetford;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import java.lang.CharSequence;
import java.lang.Number;

@com.airbnb.epoxy.EpoxyBuildScope
public interface ItemMaintenanceHeaderBindingModelBuilder {
  ItemMaintenanceHeaderBindingModelBuilder headerText(java.lang.String headerText);
  /**
   * Takes a plain int, so 0 is a valid argument. It is also the value the model's reset restores.
   */
  ItemMaintenanceHeaderBindingModelBuilder imageIdRes(int imageIdRes);
  ItemMaintenanceHeaderBindingModelBuilder onBind(OnModelBoundListener<ItemMaintenanceHeaderBindingModel_, com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder> listener);
  ItemMaintenanceHeaderBindingModelBuilder onUnbind(OnModelUnboundListener<ItemMaintenanceHeaderBindingModel_, com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder> listener);
  ItemMaintenanceHeaderBindingModelBuilder id(long id);
  ItemMaintenanceHeaderBindingModelBuilder id(@Nullable Number... ids);
  ItemMaintenanceHeaderBindingModelBuilder id(long id1, long id2);
  ItemMaintenanceHeaderBindingModelBuilder id(@Nullable CharSequence key);
  ItemMaintenanceHeaderBindingModelBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);
  ItemMaintenanceHeaderBindingModelBuilder id(@Nullable CharSequence key, long id);
  ItemMaintenanceHeaderBindingModelBuilder layout(@LayoutRes int layoutRes);
  ItemMaintenanceHeaderBindingModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
