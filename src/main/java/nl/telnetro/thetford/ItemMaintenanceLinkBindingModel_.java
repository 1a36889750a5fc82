/*
 * Holds the state of one clickable row, its message text and a click listener, and writes both
 * into the row's data-binding layout when Epoxy binds it. Setters call onMutation and return this.
 * addTo records the model's state so the pre-bind and post-bind checks can detect later changes.
 * The model-aware click overload is wrapped into a plain View.OnClickListener, so both click
 * setters feed one field. equals, hashCode and the partial rebind compare the message by value but
 * the click listener only by whether it is set.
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
 * Generated file. Do not modify! (the model Epoxy generates for R.layout.item_maintenance_link)
 */
public class ItemMaintenanceLinkBindingModel_ extends DataBindingEpoxyModel implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder>, ItemMaintenanceLinkBindingModelBuilder {
  /**
   * Called after each bind with this model, the holder and the position; null means no callback.
   */
  private OnModelBoundListener<ItemMaintenanceLinkBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<ItemMaintenanceLinkBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onModelUnboundListener_epoxyGeneratedModel;

  /**
   * Passed to the layout's message variable; null is accepted and compared null-safely.
   */
  private java.lang.String message;

  /**
   * The single slot written by both onClickListener overloads and passed to the layout's
   * onClickListener variable.
   */
  private android.view.View.OnClickListener onClickListener;

  public ItemMaintenanceLinkBindingModel_() {
    super();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Follows the base addTo, so the recorded state matches what the controller received.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final DataBindingEpoxyModel.DataBindingHolder object, final int position) {
    // Fails the bind if a setter ran after addTo recorded the state.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final DataBindingEpoxyModel.DataBindingHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      // Runs before the check below, so any change the callback makes to this model is caught.
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public ItemMaintenanceLinkBindingModel_ onBind(OnModelBoundListener<ItemMaintenanceLinkBindingModel_, DataBindingEpoxyModel.DataBindingHolder> listener) {
    // onMutation precedes the assignment, so the base class can reject edits to a model already in
    // a controller.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(DataBindingEpoxyModel.DataBindingHolder object) {
    // The base unbind completes before the optional callback sees this model and the holder.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public ItemMaintenanceLinkBindingModel_ onUnbind(OnModelUnboundListener<ItemMaintenanceLinkBindingModel_, DataBindingEpoxyModel.DataBindingHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  public ItemMaintenanceLinkBindingModel_ message(java.lang.String message) {
    onMutation();
    this.message = message;
    return this;
  }

  public java.lang.String message() {
    return message;
  }

  public ItemMaintenanceLinkBindingModel_ onClickListener(android.view.View.OnClickListener onClickListener) {
    onMutation();
    this.onClickListener = onClickListener;
    return this;
  }

  public android.view.View.OnClickListener onClickListener() {
    return onClickListener;
  }

  public ItemMaintenanceLinkBindingModel_ onClickListener(final OnModelClickListener<ItemMaintenanceLinkBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onClickListener) {
    onMutation();
    // A null callback clears the slot instead of wrapping null, so passing null here removes any
    // listener set by either overload.
    if (onClickListener == null) {
      this.onClickListener = null;
    }
    else {
      // The wrapper adapts the model-aware callback to the View.OnClickListener type of the field.
      this.onClickListener = new WrappedEpoxyModelClickListener(onClickListener);
    }
    return this;
  }

  /**
   * Each id overload forwards to the base class and returns this as the link model type for
   * chaining.
   */
  @Override
  public ItemMaintenanceLinkBindingModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ItemMaintenanceLinkBindingModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ItemMaintenanceLinkBindingModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public ItemMaintenanceLinkBindingModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ItemMaintenanceLinkBindingModel_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public ItemMaintenanceLinkBindingModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public ItemMaintenanceLinkBindingModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ItemMaintenanceLinkBindingModel_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public ItemMaintenanceLinkBindingModel_ show() {
    super.show();
    return this;
  }

  @Override
  public ItemMaintenanceLinkBindingModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ItemMaintenanceLinkBindingModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.item_maintenance_link;
  }

  @Override
  protected void setDataBindingVariables(ViewDataBinding binding) {
    // Both variables are checked, message first. A layout missing either one makes the full bind
    // throw.
    if (!binding.setVariable(BR.message, message)) {
      throw new IllegalStateException("The attribute message was defined in your data binding model (ItemMaintenanceLinkBindingModel_) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(BR.onClickListener, onClickListener)) {
      throw new IllegalStateException("The attribute onClickListener was defined in your data binding model (ItemMaintenanceLinkBindingModel_) but a data variable of that name was not found in the layout.");
    }
  }

  @Override
  protected void setDataBindingVariables(ViewDataBinding binding, EpoxyModel previousModel) {
    // A previous model of another class, or null, gives no values to compare against, so both
    // variables are set.
    if (!(previousModel instanceof ItemMaintenanceLinkBindingModel_)) {
      setDataBindingVariables(binding);
      return;
    }
    ItemMaintenanceLinkBindingModel_ that = (ItemMaintenanceLinkBindingModel_) previousModel;
    // The message is compared null-safely by value. For example, "A" against "B" sets it, and null
    // against null skips it.
    if ((message != null ? !message.equals(that.message) : that.message != null)) {
      binding.setVariable(BR.message, message);
    }
    // As in equals, only whether a listener is set is compared. The variable is set here only when
    // one side is null and the other is not.
    if (((onClickListener == null) != (that.onClickListener == null))) {
      binding.setVariable(BR.onClickListener, onClickListener);
    }
  }

  @Override
  public ItemMaintenanceLinkBindingModel_ reset() {
    // Clears this class's fields, the click listener included, before the base class resets its
    // own state.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    this.message = null;
    this.onClickListener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof ItemMaintenanceLinkBindingModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ItemMaintenanceLinkBindingModel_ that = (ItemMaintenanceLinkBindingModel_) o;
    if (((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null))) {
      return false;
    }
    if (((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null))) {
      return false;
    }
    if ((message != null ? !message.equals(that.message) : that.message != null)) {
      return false;
    }
    // Click listeners count only by whether they are set, so two models with different non-null
    // listeners are equal here.
    if (((onClickListener == null) != (that.onClickListener == null))) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int _result = super.hashCode();
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (message != null ? message.hashCode() : 0);
    // A set listener adds 1. With base hash h, no bind or unbind listener, null message and a
    // click listener, the result is h * 923521 + 1, wrapping on int overflow.
    _result = 31 * _result + (onClickListener != null ? 1 : 0);
    return _result;
  }

  @Override
  public String toString() {
    // The listener's own toString is included, followed by the base class's description.
    return "ItemMaintenanceLinkBindingModel_{" +
        "message=" + message +
        ", onClickListener=" + onClickListener +
    "}" + super.toString();
  }
}
