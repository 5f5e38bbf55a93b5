/*
 * Exposes five views from activity_face_auth as final typed fields: the device id text and its
 * fetch button, the code input, the apply button and the check button. Inflate overloads create
 * the tree and bind overloads wrap an existing one. All of them route through ViewDataBinding with
 * the default binding component unless one is given, and the library returns the concrete subclass
 * that fills the fields.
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
 * Binding for R.layout.activity_face_auth: the device number with its fetch button, the licence
 * code with its apply button, and the check button.
 */
public abstract class ActivityFaceAuthBinding extends ViewDataBinding {
  @NonNull
  public final Button auth;

  @NonNull
  public final Button checkAuth;

  @NonNull
  public final TextView deviceIdText;

  @NonNull
  public final EditText faceAuthCode;

  @NonNull
  public final Button getDeviceId;

  /**
   * Arguments arrive in field-name order, not slot order: the subclass passes slots 4, 5, 1, 3 and
   * 2, so auth is slot 4 and getDeviceId is slot 2.
   */
  protected ActivityFaceAuthBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button auth, Button checkAuth, TextView deviceIdText, EditText faceAuthCode, Button getDeviceId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.auth = auth;
    this.checkAuth = checkAuth;
    this.deviceIdText = deviceIdText;
    this.faceAuthCode = faceAuthCode;
    this.getDeviceId = getDeviceId;
  }

  @NonNull
  public static ActivityFaceAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFaceAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The three-argument inflate overload ends here, after adding the default component.
    return ViewDataBinding.<ActivityFaceAuthBinding>inflateInternal(inflater, R.layout.activity_face_auth, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFaceAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFaceAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with no attach means the returned root is detached and has no layout params
    // from a parent.
    return ViewDataBinding.<ActivityFaceAuthBinding>inflateInternal(inflater, R.layout.activity_face_auth, null, false, component);
  }

  /**
   * The view must come from activity_face_auth, or the cast in the overload below fails.
   */
  public static ActivityFaceAuthBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFaceAuthBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityFaceAuthBinding)bind(component, view, R.layout.activity_face_auth);
  }
}
