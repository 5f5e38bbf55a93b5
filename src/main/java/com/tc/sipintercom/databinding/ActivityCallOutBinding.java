/*
 * Gives typed access to the eight views of the call screen, each held in a final field that is set
 * once in the constructor: two TextViews, two Buttons, two ImageViews, a SurfaceView and a Slider.
 * Callers get an instance either by inflating R.layout.activity_call_out or by binding a tree that
 * is already inflated. The short overloads supply DataBindingUtil's default component and delegate
 * to the deprecated overloads, which pass the layout id to ViewDataBinding.
 */
package com.tc.sipintercom.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.slider.Slider;
import com.tc.sipintercom.R;

/**
 * Binding for R.layout.activity_call_out. It only gives typed access to views with ids and
 * declares no bindable variables.
 */
public abstract class ActivityCallOutBinding extends ViewDataBinding {
  @NonNull
  public final TextView callCountDownText;

  @NonNull
  public final TextView callOutText;

  @NonNull
  public final Button hangUpBtn;

  @NonNull
  public final SurfaceView incomeVideoView;

  @NonNull
  public final Button transVideoBtn;

  @NonNull
  public final ImageView unlock;

  @NonNull
  public final ImageView userIcon;

  @NonNull
  public final Slider voiceSlide;

  /**
   * The parameters are ordered alphabetically by field name, not by slot, so the subclass must
   * pick the matching slot for each one. For example, callCountDownText comes first but is taken
   * from slot 4.
   */
  protected ActivityCallOutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView callCountDownText, TextView callOutText, Button hangUpBtn,
      SurfaceView incomeVideoView, Button transVideoBtn, ImageView unlock, ImageView userIcon,
      Slider voiceSlide) {
    super(_bindingComponent, _root, _localFieldCount);
    this.callCountDownText = callCountDownText;
    this.callOutText = callOutText;
    this.hangUpBtn = hangUpBtn;
    this.incomeVideoView = incomeVideoView;
    this.transVideoBtn = transVideoBtn;
    this.unlock = unlock;
    this.userIcon = userIcon;
    this.voiceSlide = voiceSlide;
  }

  @NonNull
  public static ActivityCallOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCallOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal returns the binding that was created for this layout id, and the inflated
    // hierarchy is reachable through getRoot.
    return ViewDataBinding.<ActivityCallOutBinding>inflateInternal(inflater, R.layout.activity_call_out, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCallOutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCallOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and false, the tree gets no parent layout params and is not attached
    // anywhere.
    return ViewDataBinding.<ActivityCallOutBinding>inflateInternal(inflater, R.layout.activity_call_out, null, false, component);
  }

  /**
   * The view must come from activity_call_out, or the cast in the overload below fails.
   */
  public static ActivityCallOutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCallOutBinding bind(@NonNull View view, @Nullable Object component) {
    // If the view already carries a binding, DataBindingUtil returns it; otherwise it creates one
    // for the call_out layout.
    return (ActivityCallOutBinding)bind(component, view, R.layout.activity_call_out);
  }
}
