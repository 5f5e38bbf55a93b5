/*
 * Holds final references to the four views of activity_add_new_card and offers static factories
 * that inflate that layout or wrap an existing view. The card holder name and the card number are
 * EditText fields. username is a TextView, not an input field. ActivityAddNewCardBindingImpl
 * supplies the views from its mapped slots.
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
 * Binding for R.layout.activity_add_new_card: the resident picker, the card holder name, the card
 * number and the save button.
 */
public abstract class ActivityAddNewCardBinding extends ViewDataBinding {
  @NonNull
  public final EditText cardUsername;

  @NonNull
  public final Button completeBtn;

  @NonNull
  public final EditText num;

  /**
   * Comes from slot 1. It is declared as a TextView, unlike the two EditText fields.
   */
  @NonNull
  public final TextView username;

  /**
   * The parameters follow name order. The subclass passes slots 2, 4, 3 and 1, and passes 0 for
   * _localFieldCount because nothing is observed.
   */
  protected ActivityAddNewCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText cardUsername, Button completeBtn, EditText num, TextView username) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardUsername = cardUsername;
    this.completeBtn = completeBtn;
    this.num = num;
    this.username = username;
  }

  /**
   * Passes the default DataBindingComponent, which is null unless one was set through
   * DataBindingUtil.setDefaultComponent.
   */
  @NonNull
  public static ActivityAddNewCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddNewCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddNewCardBinding>inflateInternal(inflater, R.layout.activity_add_new_card, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddNewCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddNewCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAddNewCardBinding>inflateInternal(inflater, R.layout.activity_add_new_card, null, false, component);
  }

  /**
   * The view must come from activity_add_new_card, or the cast in the overload below fails.
   */
  public static ActivityAddNewCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Returns the binding for a view inflated from activity_add_new_card. The component goes first
   * in ViewDataBinding.bind.
   */
  @Deprecated
  public static ActivityAddNewCardBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAddNewCardBinding)bind(component, view, R.layout.activity_add_new_card);
  }
}
