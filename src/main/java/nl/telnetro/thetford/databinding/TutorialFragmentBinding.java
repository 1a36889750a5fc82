/*
 * Holds references to the ten views of the tutorial layout and one bindable onboarding view model,
 * plus static factories that inflate the layout or bind an existing view to it. Callers create the
 * binding, then pass a view model through setOnboardingViewModel. The implementing subclass stores
 * it in mOnboardingViewModel and uses it when it rebinds. getOnboardingViewModel reads that field
 * back, so it is null until a model has been set.
 */
package nl.telnetro.thetford.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import nl.telnetro.thetford.R;

/**
 * Base binding for tutorial_fragment, bound to the shared OnboardingViewModel for its next and previous buttons.
 */
public abstract class TutorialFragmentBinding extends ViewDataBinding {
  /**
   * The view fields are final and set once in the constructor, so each keeps pointing at the same
   * view.
   */
  @NonNull
  public final android.widget.TextView bodyTextView;

  /**
   * Typed as plain View because only generic view methods are needed on this element.
   */
  @NonNull
  public final android.view.View bottomMenuBg;

  /**
   * AppCompatButton rather than Button, so the code can use AppCompat features on it; the same
   * holds for buttonPrevious.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatButton buttonNext;

  @NonNull
  public final androidx.appcompat.widget.AppCompatButton buttonPrevious;

  @NonNull
  public final android.widget.ImageView imageView2;

  @NonNull
  public final android.widget.ImageView logo;

  @NonNull
  public final android.widget.ImageView logoStar;

  /**
   * An app view class, so callers get its own methods without a cast.
   */
  @NonNull
  public final nl.telnetro.thetford.view.OnboardingProgressView progressIndicator;

  @NonNull
  public final android.widget.TextView titleTextView;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  /**
   * Protected so the subclass setter can store into it; other code reads it through the getter.
   */
  @Bindable
  protected nl.telnetro.thetford.onboarding.OnboardingViewModel mOnboardingViewModel;

  /**
   * Ten view arguments are assigned to fields of the same name; a subclass must pass them in this
   * exact order, or each is stored under the wrong field or fails a cast.
   */
  protected TutorialFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView bodyTextView, android.view.View bottomMenuBg, androidx.appcompat.widget.AppCompatButton buttonNext, androidx.appcompat.widget.AppCompatButton buttonPrevious, android.widget.ImageView imageView2, android.widget.ImageView logo, android.widget.ImageView logoStar, nl.telnetro.thetford.view.OnboardingProgressView progressIndicator, android.widget.TextView titleTextView, androidx.appcompat.widget.Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bodyTextView = bodyTextView;
    this.bottomMenuBg = bottomMenuBg;
    this.buttonNext = buttonNext;
    this.buttonPrevious = buttonPrevious;
    this.imageView2 = imageView2;
    this.logo = logo;
    this.logoStar = logoStar;
    this.progressIndicator = progressIndicator;
    this.titleTextView = titleTextView;
    this.toolbar = toolbar;
  }

  /**
   * The subclass decides how the model reaches the views; this class only declares the setter.
   */
  public abstract void setOnboardingViewModel(@Nullable nl.telnetro.thetford.onboarding.OnboardingViewModel onboardingViewModel);

  @Nullable
  public nl.telnetro.thetford.onboarding.OnboardingViewModel getOnboardingViewModel() {
    // Returns the stored model, which is null until setOnboardingViewModel has been called with
    // one.
    return mOnboardingViewModel;
  }

  @NonNull
  public static TutorialFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the component installed with DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TutorialFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is added to root; otherwise root only supplies layout
    // parameters.
    return ViewDataBinding.<TutorialFragmentBinding>inflateInternal(inflater, R.layout.tutorial_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static TutorialFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TutorialFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the returned root view itself.
    return ViewDataBinding.<TutorialFragmentBinding>inflateInternal(inflater, R.layout.tutorial_fragment, null, false, component);
  }

  @NonNull
  public static TutorialFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TutorialFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of tutorial_fragment.
    return (TutorialFragmentBinding)bind(component, view, R.layout.tutorial_fragment);
  }
}
