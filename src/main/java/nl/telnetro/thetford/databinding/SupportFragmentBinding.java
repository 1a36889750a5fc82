/*
 * Holds direct references to the seven views of the support_fragment layout: an email button and
 * text, a help icon and header, and a second button with a header and a disclaimer text. Static
 * factories create the holder either by inflating R.layout.support_fragment through
 * ViewDataBinding.inflateInternal or by binding an existing view through the inherited bind with
 * the same id. The overloads without a component forward DataBindingUtil.getDefaultComponent, so
 * the shorter forms are the ones to call when no custom component is needed.
 */
package nl.telnetro.thetford.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import nl.telnetro.thetford.R;

public abstract class SupportFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button emailButton;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final ImageView helpIcon;

  @NonNull
  public final TextView helpTextHeader;

  @NonNull
  public final Button whatsappButton;

  @NonNull
  public final TextView whatsappTextDisclaimer;

  @NonNull
  public final TextView whatsappTextHeader;

  /**
   * A subclass passes the views in this exact parameter order; swapping two views of the same
   * type, such as the two buttons or the TextViews, compiles but binds the wrong widget.
   */
  protected SupportFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button emailButton, TextView emailText, ImageView helpIcon, TextView helpTextHeader,
      Button whatsappButton, TextView whatsappTextDisclaimer, TextView whatsappTextHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emailButton = emailButton;
    this.emailText = emailText;
    this.helpIcon = helpIcon;
    this.helpTextHeader = helpTextHeader;
    this.whatsappButton = whatsappButton;
    this.whatsappTextDisclaimer = whatsappTextDisclaimer;
    this.whatsappTextHeader = whatsappTextHeader;
  }

  @NonNull
  public static SupportFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SupportFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; it is added to only when attachToRoot is true.
    return ViewDataBinding.<SupportFragmentBinding>inflateInternal(inflater, R.layout.support_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static SupportFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SupportFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Produces a detached tree: no parent and attachToRoot false, so the caller adds the view
    // itself.
    return ViewDataBinding.<SupportFragmentBinding>inflateInternal(inflater, R.layout.support_fragment, null, false, component);
  }

  public static SupportFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SupportFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from support_fragment.
    return (SupportFragmentBinding)bind(component, view, R.layout.support_fragment);
  }
}
