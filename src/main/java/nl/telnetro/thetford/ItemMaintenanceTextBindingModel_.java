/*
 * Describes one maintenance-step row for an Epoxy list: it holds a step number and a step message
 * as strings and writes them into the item_maintenance_text layout through data binding. Every
 * setter calls onMutation before writing, and the pre- and post-bind hooks check that nothing
 * changed since the model was added to a controller, so a model must be fully set up before addTo.
 * On rebind with a previous model of this class only the strings that differ are pushed again.
 * equals and hashCode, which list diffing compares, cover both strings but only the presence of
 * each listener.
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
 * Generated file. Do not modify! (the model Epoxy generates for R.layout.item_maintenance_text)
 */
public class ItemMaintenanceTextBindingModel_ extends DataBindingEpoxyModel implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder>, ItemMaintenanceTextBindingModelBuilder {
  /**
   * Called with the model, holder and position after each bind; equals and hashCode see only
   * whether it is set, so swapping one listener for another does not count as a change.
   */
  private OnModelBoundListener<ItemMaintenanceTextBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<ItemMaintenanceTextBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onModelUnboundListener_epoxyGeneratedModel;

  /**
   * Bound to the layout variable stepNr; null is allowed and is bound as null.
   */
  private java.lang.String stepNr;

  private java.lang.String stepMessage;

  public ItemMaintenanceTextBindingModel_() {
    super();
  }

  /**
   * super.addTo adds the model first; addWithDebugValidation then lets the controller validate it,
   * which pairs with the validateStateHasNotChangedSinceAdded checks in the bind hooks.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final DataBindingEpoxyModel.DataBindingHolder object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * The bound listener runs before the check, so a listener that changes this model fails with the
   * "during the bind call" message.
   */
  @Override
  public void handlePostBind(final DataBindingEpoxyModel.DataBindingHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Passing null removes the listener; onMutation runs first, as in every setter here.
   */
  public ItemMaintenanceTextBindingModel_ onBind(OnModelBoundListener<ItemMaintenanceTextBindingModel_, DataBindingEpoxyModel.DataBindingHolder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(DataBindingEpoxyModel.DataBindingHolder object) {
    // The holder is unbound by super first, and only then does the unbound listener see it.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public ItemMaintenanceTextBindingModel_ onUnbind(OnModelUnboundListener<ItemMaintenanceTextBindingModel_, DataBindingEpoxyModel.DataBindingHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * onMutation runs before the write, so a model already added to a controller is flagged before
   * its value changes.
   */
  public ItemMaintenanceTextBindingModel_ stepNr(java.lang.String stepNr) {
    onMutation();
    this.stepNr = stepNr;
    return this;
  }

  public java.lang.String stepNr() {
    return stepNr;
  }

  public ItemMaintenanceTextBindingModel_ stepMessage(java.lang.String stepMessage) {
    onMutation();
    this.stepMessage = stepMessage;
    return this;
  }

  public java.lang.String stepMessage() {
    return stepMessage;
  }

  @Override
  public ItemMaintenanceTextBindingModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ItemMaintenanceTextBindingModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ItemMaintenanceTextBindingModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public ItemMaintenanceTextBindingModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ItemMaintenanceTextBindingModel_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public ItemMaintenanceTextBindingModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public ItemMaintenanceTextBindingModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ItemMaintenanceTextBindingModel_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  /**
   * show, show(boolean) and hide only forward to the base class and return this, so they chain
   * like the setters.
   */
  @Override
  public ItemMaintenanceTextBindingModel_ show() {
    super.show();
    return this;
  }

  @Override
  public ItemMaintenanceTextBindingModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ItemMaintenanceTextBindingModel_ hide() {
    super.hide();
    return this;
  }

  /**
   * Used when layout() was not called.
   */
  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.item_maintenance_text;
  }

  /**
   * setVariable returns false when the layout declares no variable with that id, which throws here
   * at bind time; renaming or removing stepNr or stepMessage in the layout breaks every bind of
   * this row.
   */
  @Override
  protected void setDataBindingVariables(ViewDataBinding binding) {
    if (!binding.setVariable(BR.stepNr, stepNr)) {
      throw new IllegalStateException("The attribute stepNr was defined in your data binding model (ItemMaintenanceTextBindingModel_) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(BR.stepMessage, stepMessage)) {
      throw new IllegalStateException("The attribute stepMessage was defined in your data binding model (ItemMaintenanceTextBindingModel_) but a data variable of that name was not found in the layout.");
    }
  }

  /**
   * Partial rebind: a different previous model class gets a full bind; otherwise each string is
   * set only when it differs, null matching only null. Example: previous "2" and "Open valve", new
   * "2" and null, so only stepMessage is set, to null. setVariable results are not checked on this
   * path.
   */
  @Override
  protected void setDataBindingVariables(ViewDataBinding binding, EpoxyModel previousModel) {
    if (!(previousModel instanceof ItemMaintenanceTextBindingModel_)) {
      setDataBindingVariables(binding);
      return;
    }
    ItemMaintenanceTextBindingModel_ that = (ItemMaintenanceTextBindingModel_) previousModel;
    if ((stepNr != null ? !stepNr.equals(that.stepNr) : that.stepNr != null)) {
      binding.setVariable(BR.stepNr, stepNr);
    }
    if ((stepMessage != null ? !stepMessage.equals(that.stepMessage) : that.stepMessage != null)) {
      binding.setVariable(BR.stepMessage, stepMessage);
    }
  }

  /**
   * Clears both listeners and both strings before super.reset, so none of this class's state
   * survives a reset.
   */
  @Override
  public ItemMaintenanceTextBindingModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    this.stepNr = null;
    this.stepMessage = null;
    super.reset();
    return this;
  }

  /**
   * Listeners compare by presence only; the strings compare by value, null matching only null;
   * super.equals covers the base model state.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof ItemMaintenanceTextBindingModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ItemMaintenanceTextBindingModel_ that = (ItemMaintenanceTextBindingModel_) o;
    if (((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null))) {
      return false;
    }
    if (((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null))) {
      return false;
    }
    if ((stepNr != null ? !stepNr.equals(that.stepNr) : that.stepNr != null)) {
      return false;
    }
    if ((stepMessage != null ? !stepMessage.equals(that.stepMessage) : that.stepMessage != null)) {
      return false;
    }
    return true;
  }

  /**
   * Mirrors equals: each listener adds 1 or 0 and each string its hash or 0, so models equal under
   * equals hash alike.
   */
  @Override
  public int hashCode() {
    int _result = super.hashCode();
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (stepNr != null ? stepNr.hashCode() : 0);
    _result = 31 * _result + (stepMessage != null ? stepMessage.hashCode() : 0);
    return _result;
  }

  /**
   * Listeners are left out; the base model's text follows the closing brace.
   */
  @Override
  public String toString() {
    return "ItemMaintenanceTextBindingModel_{" +
        "stepNr=" + stepNr +
        ", stepMessage=" + stepMessage +
    "}" + super.toString();
  }
}
