/*
 * Gives typed access to the four Spinner views of the video configuration layout, with factories
 * that either inflate that layout or wrap a view already inflated from it. Each inflate and bind
 * overload without a component argument fetches DataBindingUtil's default component and forwards
 * to the deprecated overload that takes one. That overload hands the layout id to ViewDataBinding.
 * The generated subclass fills the spinner fields once in its constructor, and nothing here binds
 * data, so callers read and configure the spinners directly.
 */
package com.tc.sipintercom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tc.sipintercom.R;

/**
 * Binding for R.layout.activity_video_config: the four spinners of the video settings.
 */
public abstract class ActivityVideoConfigBinding extends ViewDataBinding {
  @NonNull
  public final Spinner videoBitrateText;

  @NonNull
  public final Spinner videoCodecText;

  @NonNull
  public final Spinner videoFpsText;

  @NonNull
  public final Spinner videoResolutionText;

  /**
   * Only the generated subclass calls this, passing spinners it pulls out of the mapped bindings
   * array. The argument order here must match the order it passes them in, because all four share
   * one type and a swap would still compile.
   */
  protected ActivityVideoConfigBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Spinner videoBitrateText, Spinner videoCodecText, Spinner videoFpsText,
      Spinner videoResolutionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.videoBitrateText = videoBitrateText;
    this.videoCodecText = videoCodecText;
    this.videoFpsText = videoFpsText;
    this.videoResolutionText = videoResolutionText;
  }

  @NonNull
  public static ActivityVideoConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVideoConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityVideoConfigBinding>inflateInternal(inflater, R.layout.activity_video_config, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVideoConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVideoConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attach is false, so the root is inflated detached and the caller must
    // add binding.getRoot() to a hierarchy itself.
    return ViewDataBinding.<ActivityVideoConfigBinding>inflateInternal(inflater, R.layout.activity_video_config, null, false, component);
  }

  /**
   * The view must come from activity_video_config, or the cast in the overload below fails.
   */
  public static ActivityVideoConfigBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVideoConfigBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityVideoConfigBinding)bind(component, view, R.layout.activity_video_config);
  }
}
