/*
 * Holds the dial pad's number field, its fourteen buttons and the click listener those buttons
 * share. After inflate or bind, a caller hands one OnClickListener to setOnClickEvent. The Impl
 * then marks it dirty and requests a rebind, and its executeBindings sets that listener on every
 * button. One listener serves all fourteen, told apart only by the View it receives. The number
 * field gets no listener. Views are matched to fields by slot index in
 * FragmentMainVDialBindingImpl, not in field order.
 */
package com.tc.sipintercom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tc.sipintercom.R;

/**
 * Binding for R.layout.fragment_main_v_dial, the portrait dial pad. It exposes each view that has
 * an id, plus one bindable click listener that the Impl applies to the twelve keys, delete and
 * call.
 */
public abstract class FragmentMainVDialBinding extends ViewDataBinding {
  /**
   * From slot 14 of the Impl's bindings array.
   */
  @NonNull
  public final Button btnCall;

  /**
   * From slot 15, the only view looked up by id; it is never given the listener.
   */
  @NonNull
  public final EditText callNumEdText;

  /**
   * From slot 11, not slot 0, which is the root LinearLayout; num1 to num9 come from slots 1 to 9.
   */
  @NonNull
  public final Button num0;

  @NonNull
  public final Button num1;

  @NonNull
  public final Button num2;

  @NonNull
  public final Button num3;

  @NonNull
  public final Button num4;

  @NonNull
  public final Button num5;

  @NonNull
  public final Button num6;

  @NonNull
  public final Button num7;

  @NonNull
  public final Button num8;

  @NonNull
  public final Button num9;

  /**
   * numDelete, numJin and numX come from slots 13, 12 and 10.
   */
  @NonNull
  public final Button numDelete;

  @NonNull
  public final Button numJin;

  @NonNull
  public final Button numX;

  /**
   * Written by the Impl's setOnClickEvent and read once per executeBindings pass.
   */
  @Bindable
  protected View.OnClickListener mOnClickEvent;

  protected FragmentMainVDialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCall, EditText callNumEdText, Button num0, Button num1, Button num2, Button num3,
      Button num4, Button num5, Button num6, Button num7, Button num8, Button num9,
      Button numDelete, Button numJin, Button numX) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCall = btnCall;
    this.callNumEdText = callNumEdText;
    this.num0 = num0;
    this.num1 = num1;
    this.num2 = num2;
    this.num3 = num3;
    this.num4 = num4;
    this.num5 = num5;
    this.num6 = num6;
    this.num7 = num7;
    this.num8 = num8;
    this.num9 = num9;
    this.numDelete = numDelete;
    this.numJin = numJin;
    this.numX = numX;
  }

  public abstract void setOnClickEvent(@Nullable View.OnClickListener OnClickEvent);

  @Nullable
  public View.OnClickListener getOnClickEvent() {
    // Null until a listener is set. It returns the stored field even before a pending rebind has
    // applied it to the buttons.
    return mOnClickEvent;
  }

  @NonNull
  public static FragmentMainVDialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMainVDialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMainVDialBinding>inflateInternal(inflater, R.layout.fragment_main_v_dial, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMainVDialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMainVDialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMainVDialBinding>inflateInternal(inflater, R.layout.fragment_main_v_dial, null, false, component);
  }

  /**
   * The view must come from fragment_main_v_dial, or the cast in the overload below fails.
   */
  public static FragmentMainVDialBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMainVDialBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMainVDialBinding)bind(component, view, R.layout.fragment_main_v_dial);
  }
}
