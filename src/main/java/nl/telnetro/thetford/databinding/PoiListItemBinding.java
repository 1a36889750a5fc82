/*
 * Declares the binding for the poi_list_item layout, with final fields for its card, constraint
 * layout, image and text views, a bindable mPoiItem, and static methods that inflate the layout or
 * bind an existing view. Subclasses supply setPoiItem, which stores the item and schedules a
 * redraw. getPoiItem returns whatever was last stored, or null until then.
 */
package nl.telnetro.thetford.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import nl.telnetro.thetford.R;

public abstract class PoiListItemBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final TextView addressLine1;

  @NonNull
  public final TextView addressLine2;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView distance;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView textView;

  @Bindable
  protected nl.telnetro.thetford.data.poi.db.PoiItem mPoiItem;

  /**
   * Each view arrives already found and cast by the subclass, which also passes the number of
   * observable fields.
   */
  protected PoiListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addressLine1, TextView addressLine2, CardView cardView,
      ConstraintLayout constraintLayout, TextView distance, ImageView imageView3, TextView text,
      TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressLine1 = addressLine1;
    this.addressLine2 = addressLine2;
    this.cardView = cardView;
    this.constraintLayout = constraintLayout;
    this.distance = distance;
    this.imageView3 = imageView3;
    this.text = text;
    this.textView = textView;
  }

  /**
   * Implementations store the item, mark it dirty and request a rebind. The texts change on the
   * next executeBindings, not inside this call.
   */
  public abstract void setPoiItem(@Nullable nl.telnetro.thetford.data.poi.db.PoiItem poiItem);

  @Nullable
  public nl.telnetro.thetford.data.poi.db.PoiItem getPoiItem() {
    return mPoiItem;
  }

  @NonNull
  public static PoiListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the library's default binding component, like the other overloads that take none.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PoiListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed to poi_list_item, and root and attachToRoot are passed on as given.
    return ViewDataBinding.<PoiListItemBinding>inflateInternal(inflater, R.layout.poi_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static PoiListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PoiListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach.
    return ViewDataBinding.<PoiListItemBinding>inflateInternal(inflater, R.layout.poi_list_item, null, false, component);
  }

  @NonNull
  public static PoiListItemBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PoiListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from poi_list_item, whose id the library uses to pick the
    // binding.
    return (PoiListItemBinding)bind(component, view, R.layout.poi_list_item);
  }
}
