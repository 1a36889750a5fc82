/*
 * Declares the chainable setters that configure a link row model: the message text, a click
 * listener in two forms, bind and unbind callbacks, identity, layout and span size. Each returns
 * the builder, and the link model class implements all of them.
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
public interface ItemMaintenanceLinkBindingModelBuilder {
  ItemMaintenanceLinkBindingModelBuilder message(java.lang.String message);
  ItemMaintenanceLinkBindingModelBuilder onClickListener(android.view.View.OnClickListener onClickListener);
  /**
   * Accepts a callback that also receives the model, the holder, the clicked view and the
   * position. Both overloads store into the same listener slot, so whichever is called last wins.
   */
  ItemMaintenanceLinkBindingModelBuilder onClickListener(final OnModelClickListener<ItemMaintenanceLinkBindingModel_, com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder> onClickListener);
  ItemMaintenanceLinkBindingModelBuilder onBind(OnModelBoundListener<ItemMaintenanceLinkBindingModel_, com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder> listener);
  ItemMaintenanceLinkBindingModelBuilder onUnbind(OnModelUnboundListener<ItemMaintenanceLinkBindingModel_, com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder> listener);
  ItemMaintenanceLinkBindingModelBuilder id(long id);
  ItemMaintenanceLinkBindingModelBuilder id(@Nullable Number... ids);
  ItemMaintenanceLinkBindingModelBuilder id(long id1, long id2);
  ItemMaintenanceLinkBindingModelBuilder id(@Nullable CharSequence key);
  ItemMaintenanceLinkBindingModelBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);
  ItemMaintenanceLinkBindingModelBuilder id(@Nullable CharSequence key, long id);
  ItemMaintenanceLinkBindingModelBuilder layout(@LayoutRes int layoutRes);
  ItemMaintenanceLinkBindingModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
