/*
 * Creates the binding for fragment_talk, either by inflating the layout or by wrapping an inflated
 * view; with no variables, it serves only to reach the root. Every inflate and bind overload
 * passes R.layout.fragment_talk to ViewDataBinding, using DataBindingUtil's default component when
 * none is given. FragmentTalkBindingImpl is the concrete subclass.
 */
package com.tc.sipintercom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tc.sipintercom.R;

/**
 * Binding for R.layout.fragment_talk. The layout has no view with an id, so only the root is
 * held.
 */
public abstract class FragmentTalkBinding extends ViewDataBinding {
  /**
   * Nothing to store beyond what ViewDataBinding keeps; the Impl passes 0 local fields.
   */
  protected FragmentTalkBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentTalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, with DataBindingUtil's default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTalkBinding>inflateInternal(inflater, R.layout.fragment_talk, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTalkBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload, which inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTalkBinding>inflateInternal(inflater, R.layout.fragment_talk, null, false, component);
  }

  /**
   * The view must come from fragment_talk, or the cast in the overload below fails.
   */
  public static FragmentTalkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTalkBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentTalkBinding)bind(component, view, R.layout.fragment_talk);
  }
}
