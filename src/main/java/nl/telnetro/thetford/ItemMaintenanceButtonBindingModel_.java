/*
 * Epoxy model that binds three values, the button text, the loading flag and the click listener,
 * to the data-binding variables of R.layout.item_maintenance_button. Every setter calls
 * onMutation() before it stores and returns this, so calls chain. handlePreBind and handlePostBind
 * run validateStateHasNotChangedSinceAdded around binding. A full bind pushes every variable and
 * throws if the layout lacks one. A rebind against a previous model of this class pushes only
 * values that changed. equals and hashCode compare text and loading by value but listeners only by
 * whether they are set.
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
 * Generated file. Do not modify! (the model Epoxy generates for R.layout.item_maintenance_button)
 */
public class ItemMaintenanceButtonBindingModel_ extends DataBindingEpoxyModel implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder>, ItemMaintenanceButtonBindingModelBuilder {
  /**
   * Set by onBind and called after each bind with this model, the holder and the position. Null
   * means no callback.
   */
  private OnModelBoundListener<ItemMaintenanceButtonBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onModelBoundListener_epoxyGeneratedModel;

  /**
   * Set by onUnbind and called after the base class has unbound the holder. Null means no
   * callback.
   */
  private OnModelUnboundListener<ItemMaintenanceButtonBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onModelUnboundListener_epoxyGeneratedModel;

  private java.lang.String buttonText;

  private boolean loading;

  /**
   * Holds either the plain listener or the wrapped model-aware one. Both onClickListener setters
   * write here, so the last call wins.
   */
  private android.view.View.OnClickListener onClickListener;

  public ItemMaintenanceButtonBindingModel_() {
    super();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final DataBindingEpoxyModel.DataBindingHolder object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final DataBindingEpoxyModel.DataBindingHolder object, int position) {
    // The bound listener runs before the check below, so any change it makes to this model falls
    // inside the checked bind call.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public ItemMaintenanceButtonBindingModel_ onBind(OnModelBoundListener<ItemMaintenanceButtonBindingModel_, DataBindingEpoxyModel.DataBindingHolder> listener) {
    // Every setter calls onMutation() before storing, so any change made after the model was added
    // goes through that base-class hook.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(DataBindingEpoxyModel.DataBindingHolder object) {
    // super.unbind runs first, so the unbound listener sees the holder after the base class has
    // handled it.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public ItemMaintenanceButtonBindingModel_ onUnbind(OnModelUnboundListener<ItemMaintenanceButtonBindingModel_, DataBindingEpoxyModel.DataBindingHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  public ItemMaintenanceButtonBindingModel_ buttonText(java.lang.String buttonText) {
    onMutation();
    this.buttonText = buttonText;
    return this;
  }

  public java.lang.String buttonText() {
    return buttonText;
  }

  public ItemMaintenanceButtonBindingModel_ loading(boolean loading) {
    onMutation();
    this.loading = loading;
    return this;
  }

  public boolean loading() {
    return loading;
  }

  public ItemMaintenanceButtonBindingModel_ onClickListener(android.view.View.OnClickListener onClickListener) {
    onMutation();
    this.onClickListener = onClickListener;
    return this;
  }

  public android.view.View.OnClickListener onClickListener() {
    return onClickListener;
  }

  public ItemMaintenanceButtonBindingModel_ onClickListener(final OnModelClickListener<ItemMaintenanceButtonBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onClickListener) {
    onMutation();
    // A null model-aware listener clears the field instead of wrapping null, so onClickListener()
    // then returns null and the binding receives null.
    if (onClickListener == null) {
      this.onClickListener = null;
    }
    else {
      this.onClickListener = new WrappedEpoxyModelClickListener(onClickListener);
    }
    return this;
  }

  @Override
  public ItemMaintenanceButtonBindingModel_ id(long id) {
    // This id overload, the other id overloads and layout, spanSizeOverride, show and hide only
    // forward to the base class and narrow the return type, so chained calls keep this model's own
    // setters.
    super.id(id);
    return this;
  }

  @Override
  public ItemMaintenanceButtonBindingModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ItemMaintenanceButtonBindingModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public ItemMaintenanceButtonBindingModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ItemMaintenanceButtonBindingModel_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public ItemMaintenanceButtonBindingModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public ItemMaintenanceButtonBindingModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ItemMaintenanceButtonBindingModel_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public ItemMaintenanceButtonBindingModel_ show() {
    super.show();
    return this;
  }

  @Override
  public ItemMaintenanceButtonBindingModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ItemMaintenanceButtonBindingModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // This layout's binding must declare the buttonText, loading and onClickListener variables
    // that setDataBindingVariables sets.
    return R.layout.item_maintenance_button;
  }

  @Override
  protected void setDataBindingVariables(ViewDataBinding binding) {
    // setVariable returns false when the binding has no variable with that BR id. All three are
    // required, so a layout missing one fails here on a full bind instead of showing nothing.
    if (!binding.setVariable(BR.buttonText, buttonText)) {
      throw new IllegalStateException("The attribute buttonText was defined in your data binding model (ItemMaintenanceButtonBindingModel_) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(BR.loading, loading)) {
      throw new IllegalStateException("The attribute loading was defined in your data binding model (ItemMaintenanceButtonBindingModel_) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(BR.onClickListener, onClickListener)) {
      throw new IllegalStateException("The attribute onClickListener was defined in your data binding model (ItemMaintenanceButtonBindingModel_) but a data variable of that name was not found in the layout.");
    }
  }

  @Override
  protected void setDataBindingVariables(ViewDataBinding binding, EpoxyModel previousModel) {
    // Without a previous model of this class, for example on a first bind or when the holder last
    // showed another model type, every variable goes through the checked full path.
    if (!(previousModel instanceof ItemMaintenanceButtonBindingModel_)) {
      setDataBindingVariables(binding);
      return;
    }
    ItemMaintenanceButtonBindingModel_ that = (ItemMaintenanceButtonBindingModel_) previousModel;
    // Null-safe text check. Previous "Retry" and current "Retry" pushes nothing, while previous
    // null against current "Retry" pushes "Retry".
    if ((buttonText != null ? !buttonText.equals(that.buttonText) : that.buttonText != null)) {
      binding.setVariable(BR.buttonText, buttonText);
    }
    if (loading != that.loading) {
      binding.setVariable(BR.loading, loading);
    }
    // The listener is compared only by whether each side is set, the same rule used in equals and
    // hashCode.
    if (((onClickListener == null) != (that.onClickListener == null))) {
      binding.setVariable(BR.onClickListener, onClickListener);
    }
  }

  @Override
  public ItemMaintenanceButtonBindingModel_ reset() {
    // Listeners and data go back to null and false before the base reset, so a reused model
    // carries nothing from its earlier setup.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    this.buttonText = null;
    this.loading = false;
    this.onClickListener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof ItemMaintenanceButtonBindingModel_)) {
      return false;
    }
    // Base-class state is compared first, and only then the fields of this class.
    if (!super.equals(o)) {
      return false;
    }
    ItemMaintenanceButtonBindingModel_ that = (ItemMaintenanceButtonBindingModel_) o;
    // Listeners compare by presence only: two models with different non-null listeners are equal
    // if everything else matches.
    if (((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null))) {
      return false;
    }
    if (((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null))) {
      return false;
    }
    if ((buttonText != null ? !buttonText.equals(that.buttonText) : that.buttonText != null)) {
      return false;
    }
    if ((loading != that.loading)) {
      return false;
    }
    if (((onClickListener == null) != (that.onClickListener == null))) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int _result = super.hashCode();
    // Follows the same rule as equals: each listener adds 1 when set and 0 when null. For example,
    // with no bound or unbound listener, null text, loading true and a click listener, the five
    // steps add 0, 0, 0, 1 and 1 to the running value, each time after multiplying it by 31.
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (buttonText != null ? buttonText.hashCode() : 0);
    _result = 31 * _result + (loading ? 1 : 0);
    _result = 31 * _result + (onClickListener != null ? 1 : 0);
    return _result;
  }

  @Override
  public String toString() {
    // Each listener prints through its own toString, and the base model's toString is appended
    // after the closing brace.
    return "ItemMaintenanceButtonBindingModel_{" +
        "buttonText=" + buttonText +
        ", loading=" + loading +
        ", onClickListener=" + onClickListener +
    "}" + super.toString();
  }
}
