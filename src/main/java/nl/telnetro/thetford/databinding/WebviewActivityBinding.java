/*
 * Holds direct references to the seven views of the webview_activity layout: an app bar with a
 * toolbar and title, a content frame, a progress bar, a ConstraintLayout field named root and a
 * WebView. Static factories either inflate R.layout.webview_activity through
 * ViewDataBinding.inflateInternal or bind an existing view through the inherited bind with the
 * same id. The overloads without a component forward DataBindingUtil.getDefaultComponent.
 */
package nl.telnetro.thetford.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import nl.telnetro.thetford.R;

public abstract class WebviewActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final ProgressBar progress;

  /**
   * A layout view stored as a field, separate from the _root argument that the constructor hands
   * to the parent class.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final WebView webview;

  /**
   * The views are passed in declaration order; a subclass that swaps two of them of a shared type,
   * such as two layouts, still compiles but binds the wrong view.
   */
  protected WebviewActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbar, FrameLayout content, ProgressBar progress, ConstraintLayout root,
      TextView title, MaterialToolbar toolbar, WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.content = content;
    this.progress = progress;
    this.root = root;
    this.title = title;
    this.toolbar = toolbar;
    this.webview = webview;
  }

  @NonNull
  public static WebviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WebviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root; otherwise root only supplies
    // layout parameters and may be null.
    return ViewDataBinding.<WebviewActivityBinding>inflateInternal(inflater, R.layout.webview_activity, root, attachToRoot, component);
  }

  @NonNull
  public static WebviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WebviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the caller adds the returned tree itself, for example
    // through setContentView.
    return ViewDataBinding.<WebviewActivityBinding>inflateInternal(inflater, R.layout.webview_activity, null, false, component);
  }

  public static WebviewActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WebviewActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the top of a webview_activity layout for the cast to hold.
    return (WebviewActivityBinding)bind(component, view, R.layout.webview_activity);
  }
}
