/*
 * Fluent setter contract for the item_maintenance_text row model: two strings, stepNr and
 * stepMessage, optional bind and unbind listeners, id variants, a layout override and a span-size
 * callback. Every setter returns the builder itself, so calls chain, and
 * ItemMaintenanceTextBindingModel_ implements it with covariant return types.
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
public interface ItemMaintenanceTextBindingModelBuilder {
  /**
   * Both values reach the layout as data binding variables of the same names when the model is
   * bound, and each can be null.
   */
  ItemMaintenanceTextBindingModelBuilder stepNr(java.lang.String stepNr);
  ItemMaintenanceTextBindingModelBuilder stepMessage(java.lang.String stepMessage);
  ItemMaintenanceTextBindingModelBuilder onBind(OnModelBoundListener<ItemMaintenanceTextBindingModel_, com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder> listener);
  ItemMaintenanceTextBindingModelBuilder onUnbind(OnModelUnboundListener<ItemMaintenanceTextBindingModel_, com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder> listener);
  ItemMaintenanceTextBindingModelBuilder id(long id);
  ItemMaintenanceTextBindingModelBuilder id(@Nullable Number... ids);
  ItemMaintenanceTextBindingModelBuilder id(long id1, long id2);
  ItemMaintenanceTextBindingModelBuilder id(@Nullable CharSequence key);
  ItemMaintenanceTextBindingModelBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);
  ItemMaintenanceTextBindingModelBuilder id(@Nullable CharSequence key, long id);
  ItemMaintenanceTextBindingModelBuilder layout(@LayoutRes int layoutRes);
  ItemMaintenanceTextBindingModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
