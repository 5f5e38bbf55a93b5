/*
 * Binds the activity_password_unlock layout, exposing fourteen views and holding one click
 * listener variable. Callers hand the listener to setOnClickEvent, which the subclass implements
 * by storing it in mOnClickEvent, setting a dirty bit and asking for a rebind. The next
 * executeBindings then sets it on all thirteen Button fields. getOnClickEvent reads the stored
 * field back. The inflate and bind overloads fall through to inflateInternal or the three-argument
 * bind with this layout's id.
 */
package com.tc.sipintercom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tc.sipintercom.R;

/**
 * Binding for R.layout.activity_password_unlock: the password field and a keypad. One bindable
 * click listener is applied to the digits, delete, confirm and close.
 */
public abstract class ActivityPasswordUnlockBinding extends ViewDataBinding {
  @NonNull
  public final Button btn0;

  @NonNull
  public final Button btn1;

  @NonNull
  public final Button btn2;

  @NonNull
  public final Button btn3;

  @NonNull
  public final Button btn4;

  @NonNull
  public final Button btn5;

  @NonNull
  public final Button btn6;

  @NonNull
  public final Button btn7;

  @NonNull
  public final Button btn8;

  @NonNull
  public final Button btn9;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final Button btnDelete;

  /**
   * This is the only exposed view that gets no click listener from the binding. The Impl finds it
   * by its id rather than by a binding tag.
   */
  @NonNull
  public final EditText edtPassword;

  /**
   * Declared as a Button, whatever its name suggests, and it gets the shared click listener like
   * the keypad buttons.
   */
  @NonNull
  public final Button imvClose;

  @Bindable
  protected View.OnClickListener mOnClickEvent;

  /**
   * Parameters follow the field names, not the slot order. The Impl passes slot 12 as btn0, slots
   * 2 to 10 as btn1 to btn9, 13 as btnConfirm, 11 as btnDelete, 14 as edtPassword and 1 as
   * imvClose.
   */
  protected ActivityPasswordUnlockBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btn0, Button btn1, Button btn2, Button btn3, Button btn4,
      Button btn5, Button btn6, Button btn7, Button btn8, Button btn9, Button btnConfirm,
      Button btnDelete, EditText edtPassword, Button imvClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btn0 = btn0;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.btn4 = btn4;
    this.btn5 = btn5;
    this.btn6 = btn6;
    this.btn7 = btn7;
    this.btn8 = btn8;
    this.btn9 = btn9;
    this.btnConfirm = btnConfirm;
    this.btnDelete = btnDelete;
    this.edtPassword = edtPassword;
    this.imvClose = imvClose;
  }

  /**
   * Implementations must store the listener in mOnClickEvent for the getter to see it. In the Impl
   * the views only receive it when executeBindings next runs, not during this call.
   */
  public abstract void setOnClickEvent(@Nullable View.OnClickListener OnClickEvent);

  @Nullable
  public View.OnClickListener getOnClickEvent() {
    return mOnClickEvent;
  }

  @NonNull
  public static ActivityPasswordUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPasswordUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPasswordUnlockBinding>inflateInternal(inflater, R.layout.activity_password_unlock, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPasswordUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPasswordUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null root and attachToRoot false, so the caller attaches the returned root
    // itself.
    return ViewDataBinding.<ActivityPasswordUnlockBinding>inflateInternal(inflater, R.layout.activity_password_unlock, null, false, component);
  }

  /**
   * The view must come from activity_password_unlock, or the cast in the overload below fails.
   */
  public static ActivityPasswordUnlockBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPasswordUnlockBinding bind(@NonNull View view, @Nullable Object component) {
    // Routes through the three-argument bind with this layout's id, using the component passed in.
    return (ActivityPasswordUnlockBinding)bind(component, view, R.layout.activity_password_unlock);
  }
}
