/*
 * Declares the chainable setters that configure a description row model: the message text, bind
 * and unbind callbacks, identity, layout and span size. Each method returns the builder so calls
 * can be chained, and the description model class implements every one of them.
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
public interface ItemMaintenanceDescriptionBindingModelBuilder {
  ItemMaintenanceDescriptionBindingModelBuilder descriptionMessage(java.lang.String descriptionMessage);
  ItemMaintenanceDescriptionBindingModelBuilder onBind(OnModelBoundListener<ItemMaintenanceDescriptionBindingModel_, com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder> listener);
  ItemMaintenanceDescriptionBindingModelBuilder onUnbind(OnModelUnboundListener<ItemMaintenanceDescriptionBindingModel_, com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder> listener);
  /**
   * The id overloads form the model's identity from numbers, text keys or a mix of both. The model
   * passes each one straight to its base class.
   */
  ItemMaintenanceDescriptionBindingModelBuilder id(long id);
  ItemMaintenanceDescriptionBindingModelBuilder id(@Nullable Number... ids);
  ItemMaintenanceDescriptionBindingModelBuilder id(long id1, long id2);
  ItemMaintenanceDescriptionBindingModelBuilder id(@Nullable CharSequence key);
  ItemMaintenanceDescriptionBindingModelBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);
  ItemMaintenanceDescriptionBindingModelBuilder id(@Nullable CharSequence key, long id);
  ItemMaintenanceDescriptionBindingModelBuilder layout(@LayoutRes int layoutRes);
  ItemMaintenanceDescriptionBindingModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
