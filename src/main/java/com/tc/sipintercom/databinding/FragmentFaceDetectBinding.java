/*
 * Exposes the face detection screen's video container, result icon, hint panel and hint text as
 * typed fields. Static factories either inflate the fragment_face_detect layout or attach to a
 * view already inflated from it. Each overload without a component argument reads
 * DataBindingUtil's default component and delegates to the deprecated overload that takes one, so
 * every path ends in ViewDataBinding's inflateInternal or bind with the same layout id. The fields
 * are final and are set only through the protected constructor used by the generated subclass.
 */
package com.tc.sipintercom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tc.sipintercom.R;

/**
 * Binding for R.layout.fragment_face_detect: the container the face view is added to, the result
 * icon, and the hint panel with its text.
 */
public abstract class FragmentFaceDetectBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout faceCanNotUseLayout;

  @NonNull
  public final TextView faceDetectInfoTv;

  @NonNull
  public final ImageView faceIdentifyLogoIv;

  @NonNull
  public final RelativeLayout videoContainer;

  /**
   * The subclass passes views cast from its bindings array in exactly this parameter order.
   * Swapping the two RelativeLayout arguments would still compile, yet faceCanNotUseLayout and
   * videoContainer would then point at each other's views.
   */
  protected FragmentFaceDetectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout faceCanNotUseLayout, TextView faceDetectInfoTv, ImageView faceIdentifyLogoIv, RelativeLayout videoContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.faceCanNotUseLayout = faceCanNotUseLayout;
    this.faceDetectInfoTv = faceDetectInfoTv;
    this.faceIdentifyLogoIv = faceIdentifyLogoIv;
    this.videoContainer = videoContainer;
  }

  @NonNull
  public static FragmentFaceDetectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFaceDetectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent, if given, only supplies layout parameters; with true,
    // the inflated root is also added to it.
    return ViewDataBinding.<FragmentFaceDetectBinding>inflateInternal(inflater, R.layout.fragment_face_detect, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFaceDetectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFaceDetectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFaceDetectBinding>inflateInternal(inflater, R.layout.fragment_face_detect, null, false, component);
  }

  /**
   * The view must come from fragment_face_detect, or the cast in the overload below fails.
   */
  public static FragmentFaceDetectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFaceDetectBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentFaceDetectBinding)bind(component, view, R.layout.fragment_face_detect);
  }
}
