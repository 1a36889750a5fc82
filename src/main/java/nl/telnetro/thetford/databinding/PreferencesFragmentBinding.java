/*
 * Holds typed references to the views of the preferences_fragment layout, so the settings screen
 * can reach its day start and end texts, the two BubbleSeekBar flush-water controls, the three
 * switches, the constraint groups and the firmware update button without looking views up by id.
 * Instances come from the static inflate and bind methods, which pass the preferences_fragment
 * layout id to the data binding library. A concrete subclass then hands each located view to the
 * protected constructor. Every reference is final and set once, so it stays fixed for the life of
 * the binding.
 */
package nl.telnetro.thetford.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.xw.repo.BubbleSeekBar;

/**
 * Abstract so that the concrete subclass decides how views are found and how binding passes run;
 * callers should hold this type rather than the subclass.
 */
public abstract class PreferencesFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView dayEnd;

  @NonNull
  public final TextView dayEndTitle;

  @NonNull
  public final TextView dayStart;

  @NonNull
  public final TextView dayStartTitle;

  @NonNull
  public final View dividerEndDayFlushwaterSmall;

  @NonNull
  public final View dividerFirmware;

  @NonNull
  public final View dividerFlushfillAllowGrey;

  @NonNull
  public final View dividerFlushwaterLargeRinsingPulseFreq;

  @NonNull
  public final View dividerFlushwaterSmallFlushwaterLarge;

  @NonNull
  public final View dividerOverflowProtectionEnabled;

  @NonNull
  public final View dividerRinsingPulseFreqFlushWithGreyWater;

  @NonNull
  public final View dividerStartDayEndDay;

  @NonNull
  public final View dividerTitleStartDay;

  @NonNull
  public final TextView firmwareUpdateButton;

  @NonNull
  public final SwitchMaterial flushfillAllowGrey;

  @NonNull
  public final BubbleSeekBar flushwaterLargeProgress;

  @NonNull
  public final TextView flushwaterLargeTitle;

  @NonNull
  public final BubbleSeekBar flushwaterSmallProgress;

  @NonNull
  public final TextView flushwaterSmallTitle;

  /**
   * A ConstraintLayout Group, so changing its visibility shows or hides every view it references
   * at once rather than one view at a time.
   */
  @NonNull
  public final Group overflowProtectionEnabledGroup;

  @NonNull
  public final SwitchMaterial overflowProtectionSwitch;

  @NonNull
  public final SwitchMaterial rinsingPulseFreq;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView settingsSubtitle;

  @NonNull
  public final Group systemWithFlushWaterTankAndTankUnitGroup;

  @NonNull
  public final Group systemWithFlushWaterTankGroup;

  @NonNull
  public final TextView textView2;

  /**
   * Arguments follow alphabetical field order, not screen order, so a subclass must pass each view
   * in exactly this position; swapping two TextView or View arguments still compiles but wires the
   * wrong view. _localFieldCount tells the base class how many observed fields it must track.
   */
  protected PreferencesFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dayEnd, TextView dayEndTitle, TextView dayStart, TextView dayStartTitle,
      View dividerEndDayFlushwaterSmall, View dividerFirmware, View dividerFlushfillAllowGrey,
      View dividerFlushwaterLargeRinsingPulseFreq, View dividerFlushwaterSmallFlushwaterLarge,
      View dividerOverflowProtectionEnabled, View dividerRinsingPulseFreqFlushWithGreyWater,
      View dividerStartDayEndDay, View dividerTitleStartDay, TextView firmwareUpdateButton,
      SwitchMaterial flushfillAllowGrey, BubbleSeekBar flushwaterLargeProgress,
      TextView flushwaterLargeTitle, BubbleSeekBar flushwaterSmallProgress,
      TextView flushwaterSmallTitle, Group overflowProtectionEnabledGroup,
      SwitchMaterial overflowProtectionSwitch, SwitchMaterial rinsingPulseFreq,
      ScrollView scrollView, TextView settingsSubtitle,
      Group systemWithFlushWaterTankAndTankUnitGroup, Group systemWithFlushWaterTankGroup,
      TextView textView2) {
    // The base constructor runs first, so the root view and the field count are recorded before
    // any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.dayEnd = dayEnd;
    this.dayEndTitle = dayEndTitle;
    this.dayStart = dayStart;
    this.dayStartTitle = dayStartTitle;
    this.dividerEndDayFlushwaterSmall = dividerEndDayFlushwaterSmall;
    this.dividerFirmware = dividerFirmware;
    this.dividerFlushfillAllowGrey = dividerFlushfillAllowGrey;
    this.dividerFlushwaterLargeRinsingPulseFreq = dividerFlushwaterLargeRinsingPulseFreq;
    this.dividerFlushwaterSmallFlushwaterLarge = dividerFlushwaterSmallFlushwaterLarge;
    this.dividerOverflowProtectionEnabled = dividerOverflowProtectionEnabled;
    this.dividerRinsingPulseFreqFlushWithGreyWater = dividerRinsingPulseFreqFlushWithGreyWater;
    this.dividerStartDayEndDay = dividerStartDayEndDay;
    this.dividerTitleStartDay = dividerTitleStartDay;
    this.firmwareUpdateButton = firmwareUpdateButton;
    this.flushfillAllowGrey = flushfillAllowGrey;
    this.flushwaterLargeProgress = flushwaterLargeProgress;
    this.flushwaterLargeTitle = flushwaterLargeTitle;
    this.flushwaterSmallProgress = flushwaterSmallProgress;
    this.flushwaterSmallTitle = flushwaterSmallTitle;
    this.overflowProtectionEnabledGroup = overflowProtectionEnabledGroup;
    this.overflowProtectionSwitch = overflowProtectionSwitch;
    this.rinsingPulseFreq = rinsingPulseFreq;
    this.scrollView = scrollView;
    this.settingsSubtitle = settingsSubtitle;
    this.systemWithFlushWaterTankAndTankUnitGroup = systemWithFlushWaterTankAndTankUnitGroup;
    this.systemWithFlushWaterTankGroup = systemWithFlushWaterTankGroup;
    this.textView2 = textView2;
  }

  /**
   * Uses the library's default binding component. With attachToRoot true the inflated tree is
   * added to root; otherwise root only supplies layout parameters.
   */
  @NonNull
  public static PreferencesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method and the parentless variant are where the preferences_fragment layout id is fixed.
   * A renamed layout must be changed in both places.
   */
  @Deprecated
  @NonNull
  public static PreferencesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PreferencesFragmentBinding>inflateInternal(inflater, nl.telnetro.thetford.R.layout.preferences_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root view gets no layout parameters from a container.
   */
  @NonNull
  public static PreferencesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the four-argument form with root null and attachToRoot false.
   */
  @Deprecated
  @NonNull
  public static PreferencesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PreferencesFragmentBinding>inflateInternal(inflater, nl.telnetro.thetford.R.layout.preferences_fragment, null, false, component);
  }

  /**
   * Wraps an already inflated view instead of inflating a new one; the view must come from the
   * preferences_fragment layout.
   */
  public static PreferencesFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view was inflated from preferences_fragment, because the lookup uses that
   * layout id.
   */
  @Deprecated
  public static PreferencesFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (PreferencesFragmentBinding)bind(component, view, nl.telnetro.thetford.R.layout.preferences_fragment);
  }
}
