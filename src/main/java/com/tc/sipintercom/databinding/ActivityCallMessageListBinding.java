/*
 * Wraps the call log screen so callers reach its RecyclerView as a typed final field instead of
 * through findViewById. Both inflation and binding go through ViewDataBinding with
 * R.layout.activity_call_message_list. The overloads without a component argument fetch
 * DataBindingUtil's default component, which is null unless one was set, and forward to the
 * deprecated overloads that take it.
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
 * Binding for R.layout.activity_call_message_list; it exposes the call log list, which is never
 * null.
 */
public abstract class ActivityCallMessageListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView messageListRecyclerview;

  /**
   * The subclass resolves the RecyclerView from its slot array before it calls this. The field is
   * final, so it points at the same view for the whole life of the binding.
   */
  protected ActivityCallMessageListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView messageListRecyclerview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageListRecyclerview = messageListRecyclerview;
  }

  @NonNull
  public static ActivityCallMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing attachToRoot true adds the inflated tree to root at once. Passing false still uses
    // root to build the layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCallMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCallMessageListBinding>inflateInternal(inflater, R.layout.activity_call_message_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCallMessageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCallMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The tree comes back detached, and the caller reaches it through getRoot.
    return ViewDataBinding.<ActivityCallMessageListBinding>inflateInternal(inflater, R.layout.activity_call_message_list, null, false, component);
  }

  /**
   * The view must come from activity_call_message_list, or the cast in the overload below fails.
   */
  public static ActivityCallMessageListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCallMessageListBinding bind(@NonNull View view, @Nullable Object component) {
    // If the view is already the root of a binding, DataBindingUtil returns that binding instead
    // of creating a new one.
    return (ActivityCallMessageListBinding)bind(component, view, R.layout.activity_call_message_list);
  }
}
