/*
 * Implements the welcome binding by resolving the layout's views into an 11-slot array, wiring the
 * Get Started button to a click callback and showing the app version name. A 64-bit dirty mask
 * coordinates updates. Setters and observed changes OR bits into it under the object lock, and
 * requestRebind schedules the work. executeBindings then takes and clears the mask before touching
 * any views. A click reaches _internalCallbackOnClick, which reads the onboarding view model
 * current at that moment and moves it to the tutorial status.
 */
package nl.telnetro.thetford.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import nl.telnetro.thetford.BR;
import nl.telnetro.thetford.R;

public class WelcomeFragmentBindingImpl extends WelcomeFragmentBinding implements nl.telnetro.thetford.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps view ids to slots in the bindings array. Slots 0 to 2 are absent because the root, the
   * button and the version text are found through layout tags instead, and the constructor clears
   * those tags.
   */
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    sViewsWithIds.put(R.id.toolbar, 3);
    sViewsWithIds.put(R.id.logo, 4);
    sViewsWithIds.put(R.id.imageView, 5);
    sViewsWithIds.put(R.id.title_text_view, 6);
    sViewsWithIds.put(R.id.body_text_view, 7);
    sViewsWithIds.put(R.id.indicator_circle, 8);
    sViewsWithIds.put(R.id.indicator_left, 9);
    sViewsWithIds.put(R.id.indicator_right, 10);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  // listeners
  @NonNull
  private final android.view.View.OnClickListener mCallback8;

  public WelcomeFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 11 is the highest slot index plus one (10 for indicator_right), so every mapped view fits in
    // the array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private WelcomeFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the number of observed fields; its single slot, 0, holds the onboarding view model,
    // matching onFieldChange.
    super(bindingComponent, root, 1
        , (android.widget.TextView) bindings[7]
        , (android.widget.Button) bindings[1]
        , (android.widget.ImageView) bindings[5]
        , (android.view.View) bindings[8]
        , (android.view.View) bindings[9]
        , (android.view.View) bindings[10]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[6]
        , (androidx.appcompat.widget.Toolbar) bindings[3]
        , (android.widget.TextView) bindings[2]
        );
    this.getStartedButton.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.versionNr.setTag(null);
    setRootTag(root);
    // listeners
    mCallback8 = new nl.telnetro.thetford.generated.callback.OnClickListener(this, 1);
    // Requesting the first full bind here means the listener and version text are applied without
    // callers doing anything extra.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x4 is the full-rebind bit and the only one executeBindings acts on; assigning
        // rather than OR-ing also discards the all-ones starting value.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Any other id returns false so the caller knows it was not set.
    if (BR.onboardingViewModel == variableId) {
      setOnboardingViewModel((nl.telnetro.thetford.onboarding.OnboardingViewModel) variable);
    }
    else if (BR.viewModel == variableId) {
      setViewModel((nl.telnetro.thetford.onboarding.WelcomeViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setOnboardingViewModel(@Nullable nl.telnetro.thetford.onboarding.OnboardingViewModel OnboardingViewModel) {
    // Registers the new value in observed slot 0, replacing any previous one, before storing it,
    // so later change notifications arrive in onFieldChange.
    updateRegistration(0, OnboardingViewModel);
    this.mOnboardingViewModel = OnboardingViewModel;
    synchronized(this) {
      // Bit 0x1 records the view model change; executeBindings does not read it, because the click
      // callback looks up mOnboardingViewModel at click time.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.onboardingViewModel);
    super.requestRebind();
  }
  public void setViewModel(@Nullable nl.telnetro.thetford.onboarding.WelcomeViewModel ViewModel) {
    this.mViewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeOnboardingViewModel((nl.telnetro.thetford.onboarding.OnboardingViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeOnboardingViewModel(nl.telnetro.thetford.onboarding.OnboardingViewModel OnboardingViewModel, int fieldId) {
    // Only a whole-object change notification marks the binding dirty; any single-property id
    // returns false, so no rebind follows.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock keeps any flags another thread sets during the bind
      // for the next pass instead of losing them.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    nl.telnetro.thetford.onboarding.OnboardingViewModel onboardingViewModel = mOnboardingViewModel;
    // Example: after invalidateAll the mask is 0x4, so the listener and BuildConfig.VERSION_NAME
    // are applied; a mask of 0x1 alone skips both.
    if ((dirtyFlags & 0x4L) != 0) {

      this.getStartedButton.setOnClickListener(mCallback8);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.versionNr, nl.telnetro.thetford.BuildConfig.VERSION_NAME);
    }
  }
  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    nl.telnetro.thetford.onboarding.OnboardingViewModel onboardingViewModel = mOnboardingViewModel;
    // onboardingViewModel != null
    boolean onboardingViewModelJavaLangObjectNull = false;

    onboardingViewModelJavaLangObjectNull = (onboardingViewModel) != (null);
    // With no onboarding view model set, the click does nothing.
    if (onboardingViewModelJavaLangObjectNull) {

      onboardingViewModel.updateOnboardingStatus(nl.telnetro.thetford.onboarding.OnboardingStatus.TUTORIAL);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
