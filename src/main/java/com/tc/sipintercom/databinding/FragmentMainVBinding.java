/*
 * Gives typed handles to the pager and tab strip of fragment_main_v, whether the layout is
 * inflated here or an already inflated view is bound. The inflate overloads without a component
 * fill in DataBindingUtil's default one and end in ViewDataBinding.inflateInternal with this
 * layout id. The bind overloads end in ViewDataBinding.bind and cast its result. Both view fields
 * are final and are set once, from the views FragmentMainVBindingImpl looks up by id.
 */
package com.tc.sipintercom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.tc.sipintercom.R;

/**
 * Binding for R.layout.fragment_main_v: the pager of the portrait home and its tabs.
 */
public abstract class FragmentMainVBinding extends ViewDataBinding {
  /**
   * Comes from slot 1 of the Impl's bindings array, the view with id main_viewpager.
   */
  @NonNull
  public final ViewPager2 mainViewpager;

  /**
   * Comes from slot 2, the view with id table_layout.
   */
  @NonNull
  public final TabLayout tableLayout;

  protected FragmentMainVBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager2 mainViewpager, TabLayout tableLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainViewpager = mainViewpager;
    this.tableLayout = tableLayout;
  }

  @NonNull
  public static FragmentMainVBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMainVBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMainVBinding>inflateInternal(inflater, R.layout.fragment_main_v, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMainVBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMainVBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the root returned is not added to any ViewGroup.
    return ViewDataBinding.<FragmentMainVBinding>inflateInternal(inflater, R.layout.fragment_main_v, null, false, component);
  }

  /**
   * The view must come from fragment_main_v, or the cast in the overload below fails.
   */
  public static FragmentMainVBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMainVBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMainVBinding)bind(component, view, R.layout.fragment_main_v);
  }
}
