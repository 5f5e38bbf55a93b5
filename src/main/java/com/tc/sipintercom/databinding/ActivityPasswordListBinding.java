/*
 * Gives typed access to the views of the activity_password_list layout. Each inflate overload ends
 * in ViewDataBinding.inflateInternal with that layout id, and each bind overload ends in the
 * three-argument ViewDataBinding.bind. Both paths build the concrete subclass and return it as
 * this abstract type. Overloads that take no component pass DataBindingUtil.getDefaultComponent().
 */
package com.tc.sipintercom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tc.sipintercom.R;

/**
 * Binding for R.layout.activity_password_list; it exposes the list of unlock passwords.
 */
public abstract class ActivityPasswordListBinding extends ViewDataBinding {
  /**
   * Final and assigned once in the constructor, so it names the same RecyclerView for the
   * binding's whole life.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The subclass passes in the view it mapped from the layout. The Impl in this package passes 0
   * local fields, so no observable field is tracked.
   */
  protected ActivityPasswordListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ActivityPasswordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPasswordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes root and attachToRoot through unchanged; every inflate overload ends here or in the
    // two-argument overload below.
    return ViewDataBinding.<ActivityPasswordListBinding>inflateInternal(inflater, R.layout.activity_password_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPasswordListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPasswordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Works like the four-argument form with a null root and attachToRoot false, so the returned
    // root view has no parent yet.
    return ViewDataBinding.<ActivityPasswordListBinding>inflateInternal(inflater, R.layout.activity_password_list, null, false, component);
  }

  /**
   * The view must come from activity_password_list, or the cast in the overload below fails.
   */
  public static ActivityPasswordListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPasswordListBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityPasswordListBinding)bind(component, view, R.layout.activity_password_list);
  }
}
