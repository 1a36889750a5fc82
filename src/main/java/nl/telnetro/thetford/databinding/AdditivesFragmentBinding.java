/*
 * Abstract data-binding class for the additives_fragment layout. It holds one final reference for
 * each view with an id, so callers reach views without searching the view tree. A subclass
 * supplies those views through the protected constructor. The inflate overloads inflate the layout
 * through ViewDataBinding.inflateInternal, and bind wraps a view that is already inflated. The
 * overloads without a component argument use DataBindingUtil's default component.
 */
package nl.telnetro.thetford.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import nl.telnetro.thetford.R;

/**
 * Base binding for additives_fragment: the three additive bars with their level icons and percentages, and the warning summary.
 */
public abstract class AdditivesFragmentBinding extends ViewDataBinding {
  /**
   * Each of the three bars has a matching percentage text and a pair of level icons, one normal
   * and one error. The fields below are named to match.
   */
  @NonNull
  public final nl.telnetro.thetford.view.VerticalBarView additivesBlackBar;

  @NonNull
  public final android.widget.ImageView additivesEmpty;

  @NonNull
  public final android.widget.ImageView additivesError;

  @NonNull
  public final nl.telnetro.thetford.view.VerticalBarView additivesFreshBar;

  @NonNull
  public final nl.telnetro.thetford.view.VerticalBarView additivesGreyBar;

  @NonNull
  public final android.widget.TextView additivesTextBlackPercentages;

  @NonNull
  public final android.widget.TextView additivesTextFreshPercentages;

  @NonNull
  public final android.widget.TextView additivesTextGreyPercentages;

  @NonNull
  public final android.widget.TextView additivesWarningText;

  @NonNull
  public final android.widget.TextView additivesWarningTextTitleView;

  @NonNull
  public final android.widget.ImageView icAdditivesLevelBlack;

  @NonNull
  public final android.widget.ImageView icAdditivesLevelBlackError;

  @NonNull
  public final android.widget.ImageView icAdditivesLevelFresh;

  @NonNull
  public final android.widget.ImageView icAdditivesLevelFreshError;

  @NonNull
  public final android.widget.ImageView icAdditivesLevelGrey;

  @NonNull
  public final android.widget.ImageView icAdditivesLevelGreyError;

  /**
   * The SwipeRefreshLayout reports a pull-down gesture to whatever listener is set on it.
   */
  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh;

  protected AdditivesFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, nl.telnetro.thetford.view.VerticalBarView additivesBlackBar, android.widget.ImageView additivesEmpty, android.widget.ImageView additivesError, nl.telnetro.thetford.view.VerticalBarView additivesFreshBar, nl.telnetro.thetford.view.VerticalBarView additivesGreyBar, android.widget.TextView additivesTextBlackPercentages, android.widget.TextView additivesTextFreshPercentages, android.widget.TextView additivesTextGreyPercentages, android.widget.TextView additivesWarningText, android.widget.TextView additivesWarningTextTitleView, android.widget.ImageView icAdditivesLevelBlack, android.widget.ImageView icAdditivesLevelBlackError, android.widget.ImageView icAdditivesLevelFresh, android.widget.ImageView icAdditivesLevelFreshError, android.widget.ImageView icAdditivesLevelGrey, android.widget.ImageView icAdditivesLevelGreyError, androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.additivesBlackBar = additivesBlackBar;
    this.additivesEmpty = additivesEmpty;
    this.additivesError = additivesError;
    this.additivesFreshBar = additivesFreshBar;
    this.additivesGreyBar = additivesGreyBar;
    this.additivesTextBlackPercentages = additivesTextBlackPercentages;
    this.additivesTextFreshPercentages = additivesTextFreshPercentages;
    this.additivesTextGreyPercentages = additivesTextGreyPercentages;
    this.additivesWarningText = additivesWarningText;
    this.additivesWarningTextTitleView = additivesWarningTextTitleView;
    this.icAdditivesLevelBlack = icAdditivesLevelBlack;
    this.icAdditivesLevelBlackError = icAdditivesLevelBlackError;
    this.icAdditivesLevelFresh = icAdditivesLevelFresh;
    this.icAdditivesLevelFreshError = icAdditivesLevelFreshError;
    this.icAdditivesLevelGrey = icAdditivesLevelGrey;
    this.icAdditivesLevelGreyError = icAdditivesLevelGreyError;
    this.refresh = refresh;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the view is not added to it.
   */
  @NonNull
  public static AdditivesFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is handed to binding adapters. This deprecated form lets a caller choose one
   * instead of the default.
   */
  @NonNull
  @Deprecated
  public static AdditivesFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdditivesFragmentBinding>inflateInternal(inflater, R.layout.additives_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the layout_* attributes on the layout's root view have no parent
   * to apply to until the view is added to one.
   */
  @NonNull
  public static AdditivesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdditivesFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AdditivesFragmentBinding>inflateInternal(inflater, R.layout.additives_fragment, null, false, component);
  }

  /**
   * The view must come from additives_fragment.
   */
  @NonNull
  public static AdditivesFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdditivesFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id resolving to a binding of this type.
    return (AdditivesFragmentBinding)bind(component, view, R.layout.additives_fragment);
  }
}
