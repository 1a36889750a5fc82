/*
 * Holds the state of one row that shows an image chosen by an int resource value and writes that
 * value into the row's data-binding layout when Epoxy binds it. Setters call onMutation and return
 * this. addTo records the model's state, and the pre-bind and post-bind checks compare against it
 * to catch later changes. A rebind over an earlier image model sets the variable only when the int
 * differs. equals and hashCode use the int and whether each listener is set.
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
 * Generated file. Do not modify! (the model Epoxy generates for R.layout.item_maintenance_image)
 */
public class ItemMaintenanceImageBindingModel_ extends DataBindingEpoxyModel implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder>, ItemMaintenanceImageBindingModelBuilder {
  /**
   * Called after each bind with this model, the holder and the position; null means no callback.
   */
  private OnModelBoundListener<ItemMaintenanceImageBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<ItemMaintenanceImageBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onModelUnboundListener_epoxyGeneratedModel;

  /**
   * Sent to the layout's imageIdRes variable; 0 after reset.
   */
  private int imageIdRes;

  public ItemMaintenanceImageBindingModel_() {
    super();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Follows the base addTo, so the recorded state is the one the controller received.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final DataBindingEpoxyModel.DataBindingHolder object, final int position) {
    // Fails the bind if the model changed after addTo.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final DataBindingEpoxyModel.DataBindingHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      // Runs before the check below, so a change the callback makes to this model is caught.
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public ItemMaintenanceImageBindingModel_ onBind(OnModelBoundListener<ItemMaintenanceImageBindingModel_, DataBindingEpoxyModel.DataBindingHolder> listener) {
    // Lets the base class reject the change before it is stored if the model is already added to a
    // controller.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(DataBindingEpoxyModel.DataBindingHolder object) {
    // The base unbind completes before the optional callback receives this model and the holder.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public ItemMaintenanceImageBindingModel_ onUnbind(OnModelUnboundListener<ItemMaintenanceImageBindingModel_, DataBindingEpoxyModel.DataBindingHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  public ItemMaintenanceImageBindingModel_ imageIdRes(int imageIdRes) {
    onMutation();
    this.imageIdRes = imageIdRes;
    return this;
  }

  public int imageIdRes() {
    return imageIdRes;
  }

  /**
   * Each id overload forwards to the base class and returns this as the image model type for
   * chaining.
   */
  @Override
  public ItemMaintenanceImageBindingModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ItemMaintenanceImageBindingModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ItemMaintenanceImageBindingModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public ItemMaintenanceImageBindingModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ItemMaintenanceImageBindingModel_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public ItemMaintenanceImageBindingModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public ItemMaintenanceImageBindingModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ItemMaintenanceImageBindingModel_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public ItemMaintenanceImageBindingModel_ show() {
    super.show();
    return this;
  }

  @Override
  public ItemMaintenanceImageBindingModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ItemMaintenanceImageBindingModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.item_maintenance_image;
  }

  @Override
  protected void setDataBindingVariables(ViewDataBinding binding) {
    // A false result means the layout has no imageIdRes variable, which is reported as an
    // exception.
    if (!binding.setVariable(BR.imageIdRes, imageIdRes)) {
      throw new IllegalStateException("The attribute imageIdRes was defined in your data binding model (ItemMaintenanceImageBindingModel_) but a data variable of that name was not found in the layout.");
    }
  }

  @Override
  protected void setDataBindingVariables(ViewDataBinding binding, EpoxyModel previousModel) {
    // A previous model of another class, or null, gives no values to compare against, so the
    // variable is set in full.
    if (!(previousModel instanceof ItemMaintenanceImageBindingModel_)) {
      setDataBindingVariables(binding);
      return;
    }
    ItemMaintenanceImageBindingModel_ that = (ItemMaintenanceImageBindingModel_) previousModel;
    // Compared by value. For example, 4 against 4 skips the call, and 4 against 0 sets it.
    if (imageIdRes != that.imageIdRes) {
      binding.setVariable(BR.imageIdRes, imageIdRes);
    }
  }

  @Override
  public ItemMaintenanceImageBindingModel_ reset() {
    // Clears this class's fields before the base class resets its own.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    this.imageIdRes = 0;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof ItemMaintenanceImageBindingModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ItemMaintenanceImageBindingModel_ that = (ItemMaintenanceImageBindingModel_) o;
    // Listeners count only by whether they are set, in line with hashCode.
    if (((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null))) {
      return false;
    }
    if (((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null))) {
      return false;
    }
    if ((imageIdRes != that.imageIdRes)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int _result = super.hashCode();
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    // With base hash h, no listeners and imageIdRes 3, the result is h * 29791 + 3, wrapping on
    // int overflow.
    _result = 31 * _result + imageIdRes;
    return _result;
  }

  @Override
  public String toString() {
    // The image value comes first, then the base class's description.
    return "ItemMaintenanceImageBindingModel_{" +
        "imageIdRes=" + imageIdRes +
    "}" + super.toString();
  }
}
