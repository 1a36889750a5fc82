/*
 * Holds the state of one list row that shows a description text and writes that text into the
 * row's data-binding layout when Epoxy binds the row. Each setter calls onMutation and returns
 * this so calls can be chained. addTo records the model's state, and the pre-bind and post-bind
 * checks compare against that record to catch later changes. A rebind over an earlier model of
 * this class sets the layout variable only if the text differs. equals and hashCode use the text
 * and whether each listener is set, which decides what Epoxy's diff treats as changed.
 */
package nl.telnetro.thetford;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import java.lang.CharSequence;
import java.lang.IllegalStateException;
import java.lang.Number;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;

/**
 * Generated file. Do not modify! (the model Epoxy generates for R.layout.item_maintenance_description)
 */
public class ItemMaintenanceDescriptionBindingModel_ extends DataBindingEpoxyModel implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder>, ItemMaintenanceDescriptionBindingModelBuilder {
  /**
   * Called after each bind with this model, the holder and the adapter position. onBind sets it
   * and reset clears it; null means no callback.
   */
  private OnModelBoundListener<ItemMaintenanceDescriptionBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<ItemMaintenanceDescriptionBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onModelUnboundListener_epoxyGeneratedModel;

  /**
   * Passed to the layout's descriptionMessage variable. Null is accepted and is compared
   * null-safely in equals and in the partial bind.
   */
  private java.lang.String descriptionMessage;

  public ItemMaintenanceDescriptionBindingModel_() {
    super();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after the base addTo, so the state it records for debug validation matches what the
    // controller received. The bind checks compare against this record.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final DataBindingEpoxyModel.DataBindingHolder object, final int position) {
    // Fails the bind if a setter changed the model after addTo recorded its state.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final DataBindingEpoxyModel.DataBindingHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      // The listener runs before the check below, so any change the listener makes to this model
      // is caught as well.
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public ItemMaintenanceDescriptionBindingModel_ onBind(OnModelBoundListener<ItemMaintenanceDescriptionBindingModel_, DataBindingEpoxyModel.DataBindingHolder> listener) {
    // onMutation comes before the assignment, so the base class can reject the change if the model
    // is already added to a controller.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(DataBindingEpoxyModel.DataBindingHolder object) {
    // The base unbind runs first, then the optional callback receives this model and the holder.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public ItemMaintenanceDescriptionBindingModel_ onUnbind(OnModelUnboundListener<ItemMaintenanceDescriptionBindingModel_, DataBindingEpoxyModel.DataBindingHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  public ItemMaintenanceDescriptionBindingModel_ descriptionMessage(java.lang.String descriptionMessage) {
    onMutation();
    this.descriptionMessage = descriptionMessage;
    return this;
  }

  public java.lang.String descriptionMessage() {
    return descriptionMessage;
  }

  /**
   * Each id overload forwards to the base class and returns this typed as the concrete model. That
   * keeps descriptionMessage and the other setters available in a chain.
   */
  @Override
  public ItemMaintenanceDescriptionBindingModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ItemMaintenanceDescriptionBindingModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ItemMaintenanceDescriptionBindingModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public ItemMaintenanceDescriptionBindingModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ItemMaintenanceDescriptionBindingModel_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public ItemMaintenanceDescriptionBindingModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public ItemMaintenanceDescriptionBindingModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ItemMaintenanceDescriptionBindingModel_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public ItemMaintenanceDescriptionBindingModel_ show() {
    super.show();
    return this;
  }

  @Override
  public ItemMaintenanceDescriptionBindingModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ItemMaintenanceDescriptionBindingModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // The layout used unless layout() sets another one.
    return R.layout.item_maintenance_description;
  }

  @Override
  protected void setDataBindingVariables(ViewDataBinding binding) {
    // setVariable returns false when the layout declares no variable with this id. The code turns
    // that into an exception instead of binding nothing.
    if (!binding.setVariable(BR.descriptionMessage, descriptionMessage)) {
      throw new IllegalStateException("The attribute descriptionMessage was defined in your data binding model (ItemMaintenanceDescriptionBindingModel_) but a data variable of that name was not found in the layout.");
    }
  }

  @Override
  protected void setDataBindingVariables(ViewDataBinding binding, EpoxyModel previousModel) {
    // A previous model of another class, or null, gives no values to compare against, so every
    // variable is set.
    if (!(previousModel instanceof ItemMaintenanceDescriptionBindingModel_)) {
      setDataBindingVariables(binding);
      return;
    }
    ItemMaintenanceDescriptionBindingModel_ that = (ItemMaintenanceDescriptionBindingModel_) previousModel;
    // The comparison is null-safe, and null against null counts as unchanged. For example, "A"
    // changing to "B" sets the variable, while "A" against "A" skips it.
    if ((descriptionMessage != null ? !descriptionMessage.equals(that.descriptionMessage) : that.descriptionMessage != null)) {
      binding.setVariable(BR.descriptionMessage, descriptionMessage);
    }
  }

  @Override
  public ItemMaintenanceDescriptionBindingModel_ reset() {
    // Clears the fields this class adds back to their defaults before the base class clears its
    // own state.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    this.descriptionMessage = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof ItemMaintenanceDescriptionBindingModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ItemMaintenanceDescriptionBindingModel_ that = (ItemMaintenanceDescriptionBindingModel_) o;
    // Listeners are compared only by whether they are set, so replacing one listener with another
    // leaves the models equal.
    if (((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null))) {
      return false;
    }
    if (((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null))) {
      return false;
    }
    if ((descriptionMessage != null ? !descriptionMessage.equals(that.descriptionMessage) : that.descriptionMessage != null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int _result = super.hashCode();
    // Each step multiplies by 31 and adds the next part, and a set listener adds 1. With base hash
    // h, no listeners and null text, the result is h * 29791, wrapping on int overflow.
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (descriptionMessage != null ? descriptionMessage.hashCode() : 0);
    return _result;
  }

  @Override
  public String toString() {
    // The base class's description follows the closing brace.
    return "ItemMaintenanceDescriptionBindingModel_{" +
        "descriptionMessage=" + descriptionMessage +
    "}" + super.toString();
  }
}
