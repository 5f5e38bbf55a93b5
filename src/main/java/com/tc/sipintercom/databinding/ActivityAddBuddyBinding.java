/*
 * Holds final references to the eight views of activity_add_buddy: the back button, the title,
 * four input fields, and the complete and delete buttons. It also offers static factories that
 * inflate that layout or wrap an existing view. ActivityAddBuddyBindingImpl supplies the views,
 * and every factory ends in ViewDataBinding.inflateInternal or bind with this layout id.
 */
package com.tc.sipintercom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tc.sipintercom.R;

/**
 * Binding for R.layout.activity_add_buddy, the contact form. The screens set their own click
 * listeners; no bindable variables are declared.
 */
public abstract class ActivityAddBuddyBinding extends ViewDataBinding {
  /**
   * Comes from slot 1 of the subclass's mapped views.
   */
  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final Button completeBtn;

  @NonNull
  public final Button deleteBtn;

  @NonNull
  public final EditText host;

  @NonNull
  public final EditText num;

  @NonNull
  public final EditText port;

  @NonNull
  public final TextView title;

  @NonNull
  public final EditText username;

  /**
   * The parameters come in name order, not slot order. The subclass casts slots 1, 7, 8, 5, 4, 6,
   * 2 and 3 to match, so adding or renaming a view changes both lists.
   */
  protected ActivityAddBuddyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton backButton, Button completeBtn, Button deleteBtn, EditText host, EditText num,
      EditText port, TextView title, EditText username) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.completeBtn = completeBtn;
    this.deleteBtn = deleteBtn;
    this.host = host;
    this.num = num;
    this.port = port;
    this.title = title;
    this.username = username;
  }

  @NonNull
  public static ActivityAddBuddyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is passed on to inflateInternal, which inflates activity_add_buddy into root and
   * returns the binding for it. root may be null.
   */
  @NonNull
  @Deprecated
  public static ActivityAddBuddyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddBuddyBinding>inflateInternal(inflater, R.layout.activity_add_buddy, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddBuddyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Works like the three-argument form with no parent and attachToRoot false, so the view is
   * returned unattached.
   */
  @NonNull
  @Deprecated
  public static ActivityAddBuddyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAddBuddyBinding>inflateInternal(inflater, R.layout.activity_add_buddy, null, false, component);
  }

  /**
   * The view must come from activity_add_buddy, or the cast in the overload below fails.
   */
  public static ActivityAddBuddyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddBuddyBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAddBuddyBinding)bind(component, view, R.layout.activity_add_buddy);
  }
}
