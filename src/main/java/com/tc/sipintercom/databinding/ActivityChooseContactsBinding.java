/*
 * Gives typed access to the two views of the contact chooser, a back Button and the resident
 * RecyclerView, each fixed in a final field by the constructor. Callers either inflate
 * R.layout.activity_choose_contacts or bind an existing tree. Every overload without a component
 * argument fetches DataBindingUtil's default component and delegates to its deprecated twin, which
 * hands the layout id to ViewDataBinding.
 */
package com.tc.sipintercom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tc.sipintercom.R;

/**
 * Binding for R.layout.activity_choose_contacts: a back button above the list of residents.
 */
public abstract class ActivityChooseContactsBinding extends ViewDataBinding {
  @NonNull
  public final Button icBack;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Only a subclass calls this, after resolving both views from its slot array.
   */
  protected ActivityChooseContactsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button icBack, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icBack = icBack;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ActivityChooseContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the tree is added to root before this returns. With false, root
    // supplies only the layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChooseContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityChooseContactsBinding>inflateInternal(inflater, R.layout.activity_choose_contacts, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChooseContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChooseContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false returns a detached tree with no parent layout params.
    return ViewDataBinding.<ActivityChooseContactsBinding>inflateInternal(inflater, R.layout.activity_choose_contacts, null, false, component);
  }

  /**
   * The view must come from activity_choose_contacts, or the cast in the overload below fails.
   */
  public static ActivityChooseContactsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChooseContactsBinding bind(@NonNull View view, @Nullable Object component) {
    // DataBindingUtil returns the existing binding if the view already has one; otherwise it
    // creates one.
    return (ActivityChooseContactsBinding)bind(component, view, R.layout.activity_choose_contacts);
  }
}
