/*
 * Holds final references to the four EditText fields of activity_account_setting and offers static
 * factories that either inflate that layout or wrap a view that is already inflated. Every factory
 * ends in ViewDataBinding.inflateInternal or bind with this layout id.
 * ActivityAccountSettingBindingImpl is the concrete class, and it fills the fields from its mapped
 * view slots.
 */
package com.tc.sipintercom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tc.sipintercom.R;

/**
 * Binding for R.layout.activity_account_setting: the four SIP account fields. The save button
 * calls saveData(View) through android:onClick, so it is not a field.
 */
public abstract class ActivityAccountSettingBinding extends ViewDataBinding {
  /**
   * Comes from slot 3 of the subclass's mapped views. It is final, so it stays the same view for
   * the binding's whole life.
   */
  @NonNull
  public final EditText host;

  @NonNull
  public final EditText password;

  @NonNull
  public final EditText port;

  @NonNull
  public final EditText username;

  /**
   * The parameters arrive in name order, not slot order. _localFieldCount is the number of
   * observable fields to track, and the subclass passes 0.
   */
  protected ActivityAccountSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText host, EditText password, EditText port, EditText username) {
    super(_bindingComponent, _root, _localFieldCount);
    this.host = host;
    this.password = password;
    this.port = port;
    this.username = username;
  }

  @NonNull
  public static ActivityAccountSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAccountSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAccountSettingBinding>inflateInternal(inflater, R.layout.activity_account_setting, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the XML root's layout attributes get no parent LayoutParams. The caller
   * attaches getRoot() itself.
   */
  @NonNull
  public static ActivityAccountSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAccountSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAccountSettingBinding>inflateInternal(inflater, R.layout.activity_account_setting, null, false, component);
  }

  /**
   * The view must come from activity_account_setting, or the cast in the overload below fails.
   */
  public static ActivityAccountSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component comes first, as ViewDataBinding.bind expects, and the binding is looked up for
   * this layout id.
   */
  @Deprecated
  public static ActivityAccountSettingBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAccountSettingBinding)bind(component, view, R.layout.activity_account_setting);
  }
}
