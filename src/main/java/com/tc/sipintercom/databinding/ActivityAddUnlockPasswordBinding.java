/*
 * Gives typed access to the four views of the unlock-password form. The inflate overloads build
 * the view tree from R.layout.activity_add_unlock_password and return a binding whose final fields
 * already point at those views. The bind overloads wrap a tree that was inflated elsewhere. Each
 * overload without a component argument fetches DataBindingUtil's default component and forwards
 * to the deprecated overload that takes it explicitly, and that overload hands the layout id to
 * ViewDataBinding.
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
 * Binding for R.layout.activity_add_unlock_password: the resident picker, the password typed twice
 * and the save button.
 */
public abstract class ActivityAddUnlockPasswordBinding extends ViewDataBinding {
  @NonNull
  public final Button completeBtn;

  @NonNull
  public final EditText password;

  @NonNull
  public final EditText rePassword;

  @NonNull
  public final TextView username;

  /**
   * Only a subclass calls this, after it has looked up every view. The Impl passes 0 as the local
   * field count because it registers no observable fields.
   */
  protected ActivityAddUnlockPasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button completeBtn, EditText password, EditText rePassword,
      TextView username) {
    super(_bindingComponent, _root, _localFieldCount);
    this.completeBtn = completeBtn;
    this.password = password;
    this.rePassword = rePassword;
    this.username = username;
  }

  @NonNull
  public static ActivityAddUnlockPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the new tree is added to root straight away, so the caller must not
    // add it again. With false, root still supplies the layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddUnlockPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddUnlockPasswordBinding>inflateInternal(inflater, R.layout.activity_add_unlock_password, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddUnlockPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddUnlockPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false leaves the tree detached and without parent layout params until the
    // caller places it, for example with setContentView.
    return ViewDataBinding.<ActivityAddUnlockPasswordBinding>inflateInternal(inflater, R.layout.activity_add_unlock_password, null, false, component);
  }

  /**
   * The view must come from activity_add_unlock_password, or the cast in the overload below fails.
   */
  public static ActivityAddUnlockPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddUnlockPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAddUnlockPasswordBinding)bind(component, view, R.layout.activity_add_unlock_password);
  }
}
