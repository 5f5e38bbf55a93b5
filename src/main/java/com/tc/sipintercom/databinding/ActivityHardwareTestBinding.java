/*
 * Gives typed access to the RecyclerView in activity_hardware_test after the layout is inflated or
 * an existing view is bound. Every factory method funnels into ViewDataBinding.inflateInternal or
 * the library bind call with the layout id. Each supplies DataBindingUtil's default component
 * unless a component is passed, and the library returns the matching concrete binding, whose
 * constructor fills recyclerView.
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
 * Binding for R.layout.activity_hardware_test; it exposes the list of test entries.
 */
public abstract class ActivityHardwareTestBinding extends ViewDataBinding {
  /**
   * Final and non-null: it is set once in the constructor from the view found by id in the layout.
   */
  @NonNull
  public final RecyclerView recyclerView;

  protected ActivityHardwareTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ActivityHardwareTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null; attachToRoot then has no parent to join, and the view is returned
    // detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHardwareTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityHardwareTestBinding>inflateInternal(inflater, R.layout.activity_hardware_test, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHardwareTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHardwareTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityHardwareTestBinding>inflateInternal(inflater, R.layout.activity_hardware_test, null, false, component);
  }

  /**
   * The view must come from activity_hardware_test, or the cast in the overload below fails.
   */
  public static ActivityHardwareTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHardwareTestBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which generated binding to build for this view.
    return (ActivityHardwareTestBinding)bind(component, view, R.layout.activity_hardware_test);
  }
}
