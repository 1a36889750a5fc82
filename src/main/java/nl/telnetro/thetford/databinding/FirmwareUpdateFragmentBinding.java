/*
 * Holds final references to the eleven views of the firmware update screen and gives two ways to
 * get a binding: inflate R.layout.firmware_update_fragment, or attach to a view already inflated
 * from it. Each inflate or bind overload without a component argument forwards to its deprecated
 * twin with DataBindingUtil.getDefaultComponent(). Only those deprecated twins call into
 * ViewDataBinding. The concrete subclass supplies every view through the protected constructor, so
 * the fields stay fixed for the life of the binding.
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
 * Base binding for firmware_update_fragment: step indicator, module and version lines, upload and install progress, and the start, cancel and finish buttons.
 */
public abstract class FirmwareUpdateFragmentBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button cancelButton;

  @NonNull
  public final android.widget.Button finishedButton;

  @NonNull
  public final com.xw.repo.BubbleSeekBar firmwareSmallProgress;

  @NonNull
  public final android.widget.TextView installProgress;

  @NonNull
  public final android.widget.ProgressBar installProgressProgress;

  @NonNull
  public final android.widget.ProgressBar loadingIndicator;

  @NonNull
  public final android.widget.ScrollView mainScrollView;

  @NonNull
  public final android.widget.Button startButton;

  @NonNull
  public final android.widget.TextView updateModuleStatus;

  @NonNull
  public final android.widget.TextView updateVersionStatus;

  @NonNull
  public final android.widget.ProgressBar uploadProgress;

  /**
   * _localFieldCount is the number of observable objects the subclass listens to, and the firmware
   * binding passes 0. Views arrive in field order, so a new view in the layout needs a parameter
   * here and a matching slot in the subclass.
   */
  protected FirmwareUpdateFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Button cancelButton, android.widget.Button finishedButton, com.xw.repo.BubbleSeekBar firmwareSmallProgress, android.widget.TextView installProgress, android.widget.ProgressBar installProgressProgress, android.widget.ProgressBar loadingIndicator, android.widget.ScrollView mainScrollView, android.widget.Button startButton, android.widget.TextView updateModuleStatus, android.widget.TextView updateVersionStatus, android.widget.ProgressBar uploadProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.finishedButton = finishedButton;
    this.firmwareSmallProgress = firmwareSmallProgress;
    this.installProgress = installProgress;
    this.installProgressProgress = installProgressProgress;
    this.loadingIndicator = loadingIndicator;
    this.mainScrollView = mainScrollView;
    this.startButton = startButton;
    this.updateModuleStatus = updateModuleStatus;
    this.updateVersionStatus = updateVersionStatus;
    this.uploadProgress = uploadProgress;
  }

  @NonNull
  public static FirmwareUpdateFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the new view is added to root; with false, root only supplies layout
    // params, and a null root leaves them unset.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FirmwareUpdateFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // This overload is deprecated, yet the non-deprecated one above routes through it, so it
    // cannot be removed on its own.
    return ViewDataBinding.<FirmwareUpdateFragmentBinding>inflateInternal(inflater, R.layout.firmware_update_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static FirmwareUpdateFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FirmwareUpdateFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is passed and nothing is attached, so the returned root has no parent layout
    // params until it is added to a container.
    return ViewDataBinding.<FirmwareUpdateFragmentBinding>inflateInternal(inflater, R.layout.firmware_update_fragment, null, false, component);
  }

  @NonNull
  public static FirmwareUpdateFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FirmwareUpdateFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding class the library builds for the view, so the view must
    // come from firmware_update_fragment.
    return (FirmwareUpdateFragmentBinding)bind(component, view, R.layout.firmware_update_fragment);
  }
}
