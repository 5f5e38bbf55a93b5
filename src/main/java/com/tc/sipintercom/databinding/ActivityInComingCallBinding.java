/*
 * Gives typed access to the views of the activity_in_coming_call layout, which declares no
 * bindable variables. The static inflate and bind methods pass that layout id to ViewDataBinding,
 * which builds the concrete binding and fills these final fields from the views it finds.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.slider.Slider;
import com.tc.sipintercom.R;

public abstract class ActivityInComingCallBinding extends ViewDataBinding {
  @NonNull
  public final ImageView acceptBtn;

  @NonNull
  public final TextView callCountDownText;

  @NonNull
  public final TextView callInText;

  @NonNull
  public final Button hangUpBtn;

  @NonNull
  public final SurfaceView incomeVideoView;

  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final SurfaceView previewVideoView;

  @NonNull
  public final Button transVideoBtn;

  @NonNull
  public final ImageView unlock;

  @NonNull
  public final ImageView userIcon;

  @NonNull
  public final Slider voiceSlide;

  /**
   * Receives views the subclass has already located and cast; _localFieldCount is 0 from the
   * subclass because no observable fields are tracked.
   */
  protected ActivityInComingCallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView acceptBtn, TextView callCountDownText, TextView callInText, Button hangUpBtn,
      SurfaceView incomeVideoView, ConstraintLayout linearLayout, SurfaceView previewVideoView,
      Button transVideoBtn, ImageView unlock, ImageView userIcon, Slider voiceSlide) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acceptBtn = acceptBtn;
    this.callCountDownText = callCountDownText;
    this.callInText = callInText;
    this.hangUpBtn = hangUpBtn;
    this.incomeVideoView = incomeVideoView;
    this.linearLayout = linearLayout;
    this.previewVideoView = previewVideoView;
    this.transVideoBtn = transVideoBtn;
    this.unlock = unlock;
    this.userIcon = userIcon;
    this.voiceSlide = voiceSlide;
  }

  /**
   * Uses the default binding component; when attachToRoot is true, the inflated tree is added to
   * root.
   */
  @NonNull
  public static ActivityInComingCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.activity_in_coming_call and binds it through inflateInternal with an
   * explicit component instead of the default.
   */
  @NonNull
  @Deprecated
  public static ActivityInComingCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityInComingCallBinding>inflateInternal(inflater, R.layout.activity_in_coming_call, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attaching; the caller must place the returned root view itself.
   */
  @NonNull
  public static ActivityInComingCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the parentless inflate, with an explicit component; root is null and attachToRoot is
   * false.
   */
  @NonNull
  @Deprecated
  public static ActivityInComingCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityInComingCallBinding>inflateInternal(inflater, R.layout.activity_in_coming_call, null, false, component);
  }

  /**
   * Binds a view already inflated from activity_in_coming_call, using the default component.
   */
  public static ActivityInComingCallBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The base bind returns a plain ViewDataBinding, so the result is cast to this layout's type.
   */
  @Deprecated
  public static ActivityInComingCallBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityInComingCallBinding)bind(component, view, R.layout.activity_in_coming_call);
  }
}
