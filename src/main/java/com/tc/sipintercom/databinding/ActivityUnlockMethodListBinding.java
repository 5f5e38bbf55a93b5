/*
 * Binds the activity_unlock_method_list layout, exposing five buttons and one click listener
 * variable. The getter returns mOnClickEvent. Storing the listener and applying it to the buttons
 * is left to the subclass's setOnClickEvent, so the getter reflects only what that implementation
 * writes. The inflate overloads end in inflateInternal and the bind overloads in the
 * three-argument bind, each with this layout's id. The default component is used where none is
 * given.
 */
package com.tc.sipintercom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tc.sipintercom.R;

/**
 * Binding for R.layout.activity_unlock_method_list: five buttons, each opening one unlock setting
 * screen. One bindable click listener is applied to all of them.
 */
public abstract class ActivityUnlockMethodListBinding extends ViewDataBinding {
  /**
   * Each button field is final and set once in the constructor.
   */
  @NonNull
  public final Button cardManager;

  @NonNull
  public final Button faceAuth;

  @NonNull
  public final Button faceManager;

  @NonNull
  public final Button passwordManager;

  @NonNull
  public final Button projectPasswordBtn;

  @Bindable
  protected View.OnClickListener mOnClickEvent;

  /**
   * The subclass supplies the five buttons in field-name order. The local field count is passed
   * straight to ViewDataBinding.
   */
  protected ActivityUnlockMethodListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button cardManager, Button faceAuth, Button faceManager,
      Button passwordManager, Button projectPasswordBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardManager = cardManager;
    this.faceAuth = faceAuth;
    this.faceManager = faceManager;
    this.passwordManager = passwordManager;
    this.projectPasswordBtn = projectPasswordBtn;
  }

  /**
   * Abstract here; the listener reaches the buttons only through the subclass's binding code, not
   * through this declaration.
   */
  public abstract void setOnClickEvent(@Nullable View.OnClickListener OnClickEvent);

  @Nullable
  public View.OnClickListener getOnClickEvent() {
    // Returns whatever the subclass last stored; the field starts as null.
    return mOnClickEvent;
  }

  @NonNull
  public static ActivityUnlockMethodListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUnlockMethodListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes root and attachToRoot through unchanged, with this layout's id.
    return ViewDataBinding.<ActivityUnlockMethodListBinding>inflateInternal(inflater, R.layout.activity_unlock_method_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUnlockMethodListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUnlockMethodListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null root and attachToRoot false, so the caller attaches the returned view itself.
    return ViewDataBinding.<ActivityUnlockMethodListBinding>inflateInternal(inflater, R.layout.activity_unlock_method_list, null, false, component);
  }

  /**
   * The view must come from activity_unlock_method_list, or the cast in the overload below fails.
   */
  public static ActivityUnlockMethodListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUnlockMethodListBinding bind(@NonNull View view, @Nullable Object component) {
    // Routes through the three-argument bind with this layout's id, using the component passed in.
    return (ActivityUnlockMethodListBinding)bind(component, view, R.layout.activity_unlock_method_list);
  }
}
