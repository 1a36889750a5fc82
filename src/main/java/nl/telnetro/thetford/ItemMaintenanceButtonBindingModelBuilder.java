/*
 * Declares the chainable setters of the Epoxy model for the maintenance-button item, so callers
 * can configure it through an interface. Every method returns the builder, and
 * ItemMaintenanceButtonBindingModel_ implements each one by returning itself. Besides the three
 * data values (button text, loading flag, click listener), it covers the bind and unbind listener
 * hooks and the id, layout and span-size settings.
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
public interface ItemMaintenanceButtonBindingModelBuilder {
  ItemMaintenanceButtonBindingModelBuilder buttonText(java.lang.String buttonText);
  ItemMaintenanceButtonBindingModelBuilder loading(boolean loading);
  ItemMaintenanceButtonBindingModelBuilder onClickListener(android.view.View.OnClickListener onClickListener);
  /**
   * Takes a model-aware click listener. The model wraps it into a plain View.OnClickListener, so
   * both onClickListener overloads fill the same field.
   */
  ItemMaintenanceButtonBindingModelBuilder onClickListener(final OnModelClickListener<ItemMaintenanceButtonBindingModel_, com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder> onClickListener);
  ItemMaintenanceButtonBindingModelBuilder onBind(OnModelBoundListener<ItemMaintenanceButtonBindingModel_, com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder> listener);
  ItemMaintenanceButtonBindingModelBuilder onUnbind(OnModelUnboundListener<ItemMaintenanceButtonBindingModel_, com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder> listener);
  /**
   * The id overloads take whatever key the caller has (numbers, strings or a mix). In the model,
   * each one forwards to the id overload of EpoxyModel with the same parameters.
   */
  ItemMaintenanceButtonBindingModelBuilder id(long id);
  ItemMaintenanceButtonBindingModelBuilder id(@Nullable Number... ids);
  ItemMaintenanceButtonBindingModelBuilder id(long id1, long id2);
  ItemMaintenanceButtonBindingModelBuilder id(@Nullable CharSequence key);
  ItemMaintenanceButtonBindingModelBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);
  ItemMaintenanceButtonBindingModelBuilder id(@Nullable CharSequence key, long id);
  ItemMaintenanceButtonBindingModelBuilder layout(@LayoutRes int layoutRes);
  ItemMaintenanceButtonBindingModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
