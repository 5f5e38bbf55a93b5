/*
 * Gives typed access to the three views of the face registration screen: a hint TextView, a
 * FrameLayout container and a start Button. Each is held in a final field set by the constructor.
 * The inflate overloads create the tree from R.layout.activity_camera_register_rs_face, while the
 * bind overloads wrap an existing tree. The overloads without a component fill in
 * DataBindingUtil's default component and call the deprecated ones.
 */
package com.tc.sipintercom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tc.sipintercom.R;

/**
 * Binding for R.layout.activity_camera_register_rs_face: the registration hint, the camera
 * preview container the face view is added to, and the start button.
 */
public abstract class ActivityCameraRegisterRsFaceBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout faceRecogContentLayout;

  @NonNull
  public final TextView registerHintTextView;

  @NonNull
  public final Button startRegisterFaeBtn;

  /**
   * Parameters follow alphabetical field order. The subclass therefore passes slot 2 as
   * faceRecogContentLayout, slot 1 as registerHintTextView and slot 3 as startRegisterFaeBtn.
   */
  protected ActivityCameraRegisterRsFaceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout faceRecogContentLayout, TextView registerHintTextView, Button startRegisterFaeBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.faceRecogContentLayout = faceRecogContentLayout;
    this.registerHintTextView = registerHintTextView;
    this.startRegisterFaeBtn = startRegisterFaeBtn;
  }

  @NonNull
  public static ActivityCameraRegisterRsFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the tree is already a child of root on return, so adding it again
    // fails.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCameraRegisterRsFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCameraRegisterRsFaceBinding>inflateInternal(inflater, R.layout.activity_camera_register_rs_face, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCameraRegisterRsFaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCameraRegisterRsFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view's layout params are not resolved against any container.
    return ViewDataBinding.<ActivityCameraRegisterRsFaceBinding>inflateInternal(inflater, R.layout.activity_camera_register_rs_face, null, false, component);
  }

  /**
   * The view must come from activity_camera_register_rs_face, or the cast in the overload below fails.
   */
  public static ActivityCameraRegisterRsFaceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCameraRegisterRsFaceBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding already attached to the view if there is one; otherwise it creates one.
    return (ActivityCameraRegisterRsFaceBinding)bind(component, view, R.layout.activity_camera_register_rs_face);
  }
}
