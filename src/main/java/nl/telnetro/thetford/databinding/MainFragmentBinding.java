/*
 * Holds typed references to the main screen's views: a drawer layout, a toolbar with its logo, a
 * warning card with its text, a home container frame, and bottom and drawer navigation views. It
 * declares no bindable variables, so it serves only to replace view lookups. The inflate and bind
 * methods create or attach the binding for R.layout.main_fragment, and the overloads without a
 * component fetch the default one and delegate.
 */
package nl.telnetro.thetford.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import nl.telnetro.thetford.R;

public abstract class MainFragmentBinding extends ViewDataBinding {
  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout homeContainer;

  @NonNull
  public final NavigationView navigation;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView toolbarLogo;

  @NonNull
  public final CardView warningCardView;

  @NonNull
  public final ConstraintLayout warningConstraintLayout;

  @NonNull
  public final TextView warningTextView;

  /**
   * Each view arrives already resolved and is stored once in a final field, so these references
   * stay fixed for the binding's lifetime.
   */
  protected MainFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomNavigationView bottomNavigation, ConstraintLayout constraintLayout,
      DrawerLayout drawerLayout, FrameLayout homeContainer, NavigationView navigation,
      Toolbar toolbar, ImageView toolbarLogo, CardView warningCardView,
      ConstraintLayout warningConstraintLayout, TextView warningTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomNavigation = bottomNavigation;
    this.constraintLayout = constraintLayout;
    this.drawerLayout = drawerLayout;
    this.homeContainer = homeContainer;
    this.navigation = navigation;
    this.toolbar = toolbar;
    this.toolbarLogo = toolbarLogo;
    this.warningCardView = warningCardView;
    this.warningConstraintLayout = warningConstraintLayout;
    this.warningTextView = warningTextView;
  }

  @NonNull
  public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // component may be null; inflateInternal inflates main_fragment and builds the binding with
    // that component.
    return ViewDataBinding.<MainFragmentBinding>inflateInternal(inflater, R.layout.main_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the caller must add the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MainFragmentBinding>inflateInternal(inflater, R.layout.main_fragment, null, false, component);
  }

  public static MainFragmentBinding bind(@NonNull View view) {
    // The cast in the overload below assumes the view was inflated from main_fragment.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // This calls the protected ViewDataBinding.bind(Object, View, int), not the overload above.
    return (MainFragmentBinding)bind(component, view, R.layout.main_fragment);
  }
}
