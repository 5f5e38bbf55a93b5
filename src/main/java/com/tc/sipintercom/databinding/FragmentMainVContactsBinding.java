/*
 * Wraps the contact list of fragment_main_v_contacts so callers can reach it without a view lookup
 * of their own. Inflating goes through ViewDataBinding.inflateInternal and binding an existing
 * view goes through ViewDataBinding.bind. Each passes this layout id and, unless one is given,
 * DataBindingUtil's default component. The single view field is set in the constructor from slot 1
 * of the bindings array that FragmentMainVContactsBindingImpl builds.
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
 * Binding for R.layout.fragment_main_v_contacts; it exposes the contact list, which is never
 * null.
 */
public abstract class FragmentMainVContactsBinding extends ViewDataBinding {
  /**
   * Slot 1 holds the view with id recycler_view; slot 0 is the root and is kept only by the Impl.
   */
  @NonNull
  public final RecyclerView recyclerView;

  protected FragmentMainVContactsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    // The Impl passes 0 local fields, as it observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentMainVContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMainVContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMainVContactsBinding>inflateInternal(inflater, R.layout.fragment_main_v_contacts, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMainVContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMainVContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false attachToRoot, so the returned root belongs to no ViewGroup until the
    // caller adds it.
    return ViewDataBinding.<FragmentMainVContactsBinding>inflateInternal(inflater, R.layout.fragment_main_v_contacts, null, false, component);
  }

  /**
   * The view must come from fragment_main_v_contacts, or the cast in the overload below fails.
   */
  public static FragmentMainVContactsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMainVContactsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMainVContactsBinding)bind(component, view, R.layout.fragment_main_v_contacts);
  }
}
