/*
 * Holds a final typed field for each identified view of the landscape home layout, plus one
 * bindable listener that the generated subclass stores and pushes to views. Callers set the
 * listener through setOnClickEvent or setVariable. The subclass records it in mOnClickEvent, marks
 * it dirty and schedules a rebind, and getOnClickEvent reads the same field back. The static
 * inflate and bind overloads all end at the deprecated ones taking an explicit component, each
 * passing R.layout.fragment_main_h to ViewDataBinding. Views are assigned once in the constructor
 * and never replaced.
 */
package com.tc.sipintercom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tc.sipintercom.R;

/**
 * Binding for R.layout.fragment_main_h, the landscape home. It exposes each view that has an id,
 * plus one bindable click listener. The Impl applies that listener to the dial pad, the panel
 * buttons, do-not-disturb, back and the panel title's back and add icons.
 */
public abstract class FragmentMainHBinding extends ViewDataBinding {
  @NonNull
  public final TextView accountNumTv;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final Button btnCall;

  @NonNull
  public final Button callHistoryBtn;

  @NonNull
  public final EditText callNumEdText;

  @NonNull
  public final Button contactBtn;

  @NonNull
  public final ImageButton dndBtn;

  @NonNull
  public final ImageButton icAddContacts;

  @NonNull
  public final ImageButton icBack;

  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final FrameLayout mainHContentContainer;

  @NonNull
  public final LinearLayout mainHMainContainer;

  @NonNull
  public final LinearLayout mainHTitleContainer;

  @NonNull
  public final TextView mainHTitleContainerTitle;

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

  @NonNull
  public final Button numDelete;

  @NonNull
  public final Button numJin;

  @NonNull
  public final Button numX;

  @NonNull
  public final ImageView onlineImg;

  @NonNull
  public final Button settingsBtn;

  @NonNull
  public final TextClock textClock;

  @NonNull
  public final ImageView wifiOnlineImg;

  @Bindable
  protected View.OnClickListener mOnClickEvent;

  /**
   * The thirty-one view parameters follow the alphabetical order of the fields. The subclass must
   * cast its bindings slots into this same order, since several neighbouring parameters share a
   * type and a mismatch would not fail.
   */
  protected FragmentMainHBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView accountNumTv, ImageButton backButton, Button btnCall, Button callHistoryBtn,
      EditText callNumEdText, Button contactBtn, ImageButton dndBtn, ImageButton icAddContacts,
      ImageButton icBack, LinearLayout mainContainer, FrameLayout mainHContentContainer,
      LinearLayout mainHMainContainer, LinearLayout mainHTitleContainer,
      TextView mainHTitleContainerTitle, Button num0, Button num1, Button num2, Button num3,
      Button num4, Button num5, Button num6, Button num7, Button num8, Button num9,
      Button numDelete, Button numJin, Button numX, ImageView onlineImg, Button settingsBtn,
      TextClock textClock, ImageView wifiOnlineImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountNumTv = accountNumTv;
    this.backButton = backButton;
    this.btnCall = btnCall;
    this.callHistoryBtn = callHistoryBtn;
    this.callNumEdText = callNumEdText;
    this.contactBtn = contactBtn;
    this.dndBtn = dndBtn;
    this.icAddContacts = icAddContacts;
    this.icBack = icBack;
    this.mainContainer = mainContainer;
    this.mainHContentContainer = mainHContentContainer;
    this.mainHMainContainer = mainHMainContainer;
    this.mainHTitleContainer = mainHTitleContainer;
    this.mainHTitleContainerTitle = mainHTitleContainerTitle;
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
    this.onlineImg = onlineImg;
    this.settingsBtn = settingsBtn;
    this.textClock = textClock;
    this.wifiOnlineImg = wifiOnlineImg;
  }

  /**
   * The generated subclass stores the listener, which may be null, and schedules a rebind. The
   * listener reaches the views only when bindings next execute, not during this call.
   */
  public abstract void setOnClickEvent(@Nullable View.OnClickListener OnClickEvent);

  /**
   * This returns whatever was last stored, even before executeBindings has applied it to the
   * views.
   */
  @Nullable
  public View.OnClickListener getOnClickEvent() {
    return mOnClickEvent;
  }

  /**
   * Use this when the layout goes inside a parent view. Passing the parent lets its layout
   * parameters apply to the root LinearLayout.
   */
  @NonNull
  public static FragmentMainHBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMainHBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMainHBinding>inflateInternal(inflater, R.layout.fragment_main_h, root, attachToRoot, component);
  }

  /**
   * This inflates without a parent, so the root gets no layout parameters from a container and is
   * not attached anywhere.
   */
  @NonNull
  public static FragmentMainHBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMainHBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMainHBinding>inflateInternal(inflater, R.layout.fragment_main_h, null, false, component);
  }

  /**
   * The view must come from fragment_main_h, or the cast in the overload below fails.
   */
  public static FragmentMainHBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMainHBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMainHBinding)bind(component, view, R.layout.fragment_main_h);
  }
}
