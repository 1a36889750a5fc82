/*
 * Declares the chainable setters that configure an image row model: an int image resource value,
 * bind and unbind callbacks, identity, layout and span size. Each returns the builder, and the
 * image model class implements all of them.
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
public interface ItemMaintenanceImageBindingModelBuilder {
  /**
   * A plain int, so 0 is accepted; the model also uses 0 as its reset value.
   */
  ItemMaintenanceImageBindingModelBuilder imageIdRes(int imageIdRes);
  ItemMaintenanceImageBindingModelBuilder onBind(OnModelBoundListener<ItemMaintenanceImageBindingModel_, com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder> listener);
  ItemMaintenanceImageBindingModelBuilder onUnbind(OnModelUnboundListener<ItemMaintenanceImageBindingModel_, com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder> listener);
  ItemMaintenanceImageBindingModelBuilder id(long id);
  ItemMaintenanceImageBindingModelBuilder id(@Nullable Number... ids);
  ItemMaintenanceImageBindingModelBuilder id(long id1, long id2);
  ItemMaintenanceImageBindingModelBuilder id(@Nullable CharSequence key);
  ItemMaintenanceImageBindingModelBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);
  ItemMaintenanceImageBindingModelBuilder id(@Nullable CharSequence key, long id);
  ItemMaintenanceImageBindingModelBuilder layout(@LayoutRes int layoutRes);
  ItemMaintenanceImageBindingModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
