/*
 * Gives typed access to the four views of the activity_project_password_settings layout: three
 * text fields and one button. There is no bindable variable, so the binding carries view
 * references only. Reading the typed text and handling the button press is left to whoever holds
 * the binding. The inflate overloads end in inflateInternal and the bind overloads in the
 * three-argument bind, both keyed by this layout's id. Where no component is given, the default
 * component is used.
 */
package com.tc.sipintercom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tc.sipintercom.R;

/**
 * Binding for R.layout.activity_project_password_settings: the old password, the new one typed
 * twice and the save button.
 */
public abstract class ActivityProjectPasswordSettingsBinding extends ViewDataBinding {
  /**
   * Each of these fields is final and set once in the constructor. The binding never attaches a
   * listener to this button.
   */
  @NonNull
  public final Button completeBtn;

  @NonNull
  public final EditText newProjectPassword;

  @NonNull
  public final EditText oldProjectPassword;

  @NonNull
  public final EditText reNewProjectPassword;

  /**
   * The order here differs from the slot order. The Impl passes slot 4 as completeBtn, 2 as
   * newProjectPassword, 1 as oldProjectPassword and 3 as reNewProjectPassword, all found by id.
   */
  protected ActivityProjectPasswordSettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button completeBtn, EditText newProjectPassword,
      EditText oldProjectPassword, EditText reNewProjectPassword) {
    super(_bindingComponent, _root, _localFieldCount);
    this.completeBtn = completeBtn;
    this.newProjectPassword = newProjectPassword;
    this.oldProjectPassword = oldProjectPassword;
    this.reNewProjectPassword = reNewProjectPassword;
  }

  @NonNull
  public static ActivityProjectPasswordSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityProjectPasswordSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes root and attachToRoot through unchanged, with this layout's id.
    return ViewDataBinding.<ActivityProjectPasswordSettingsBinding>inflateInternal(inflater, R.layout.activity_project_password_settings, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityProjectPasswordSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityProjectPasswordSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null root and attachToRoot false, so the returned view has no parent.
    return ViewDataBinding.<ActivityProjectPasswordSettingsBinding>inflateInternal(inflater, R.layout.activity_project_password_settings, null, false, component);
  }

  /**
   * The view must come from activity_project_password_settings, or the cast in the overload below fails.
   */
  public static ActivityProjectPasswordSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityProjectPasswordSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // Routes through the three-argument bind with this layout's id, using the component passed in.
    return (ActivityProjectPasswordSettingsBinding)bind(component, view, R.layout.activity_project_password_settings);
  }
}
