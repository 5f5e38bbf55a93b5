/*
 * Holds typed references to the face-add screen's name label, name input and add button, found in
 * the inflated activity_face_add tree. Callers get an instance from an inflate overload, which
 * builds the views, or from bind, which wraps views already on screen. Both delegate to the
 * library, which builds the concrete subclass and fills the three final fields through the
 * protected constructor.
 */
package com.tc.sipintercom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tc.sipintercom.R;

/**
 * Binding for R.layout.activity_face_add: the resident picker, the face name and the button that
 * opens the camera registration.
 */
public abstract class ActivityFaceAddBinding extends ViewDataBinding {
  @NonNull
  public final EditText faceUsername;

  @NonNull
  public final Button toAddFace;

  @NonNull
  public final TextView username;

  /**
   * Parameter order differs from slot order: the subclass passes slots 2, 3 and 1 for
   * faceUsername, toAddFace and username.
   */
  protected ActivityFaceAddBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText faceUsername, Button toAddFace, TextView username) {
    super(_bindingComponent, _root, _localFieldCount);
    this.faceUsername = faceUsername;
    this.toAddFace = toAddFace;
    this.username = username;
  }

  @NonNull
  public static ActivityFaceAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFaceAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the typed binding; passing attachToRoot true also adds the new root to root.
    return ViewDataBinding.<ActivityFaceAddBinding>inflateInternal(inflater, R.layout.activity_face_add, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFaceAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFaceAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFaceAddBinding>inflateInternal(inflater, R.layout.activity_face_add, null, false, component);
  }

  /**
   * The view must come from activity_face_add, or the cast in the overload below fails.
   */
  public static ActivityFaceAddBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFaceAddBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library pick the generated subclass for this view.
    return (ActivityFaceAddBinding)bind(component, view, R.layout.activity_face_add);
  }
}
