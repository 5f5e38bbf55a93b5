/*
 * Gives typed access to every view in the activity_home2 layout and holds one bindable click
 * listener. The static inflate and bind methods hand the layout id to ViewDataBinding, which
 * builds the concrete binding for that layout. That subclass fills these final fields from the
 * views it finds. The listener is stored through the abstract setOnClickEvent, and the subclass
 * assigns it to the clickable views on its next rebind.
 */
package com.tc.sipintercom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tc.sipintercom.R;

/**
 * Fields are final and non-null, so each one must match a view that exists in the layout whenever
 * an instance is built.
 */
public abstract class ActivityHome2Binding extends ViewDataBinding {
  @NonNull
  public final RecyclerView autoRecyclerView;

  @NonNull
  public final ImageButton btnCall;

  @NonNull
  public final TextView callCountDownText;

  @NonNull
  public final TextView callInText;

  @NonNull
  public final ImageView faceRecognizeStatusImg;

  @NonNull
  public final Button hangUpBtn;

  @NonNull
  public final ConstraintLayout hangUpContainer;

  @NonNull
  public final TextClock hourText;

  @NonNull
  public final FrameLayout inputNumberContainer;

  @NonNull
  public final TextView inputNumberText;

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
  public final ImageButton numContacts;

  @NonNull
  public final ImageButton numDelete;

  @NonNull
  public final ImageButton numFace;

  @NonNull
  public final ImageButton numSettings;

  @NonNull
  public final ImageButton numUnlock;

  @NonNull
  public final LinearLayout numberPadContainer;

  @NonNull
  public final FrameLayout numberPadFrameContainer;

  @NonNull
  public final ImageView onlineImg;

  @NonNull
  public final LinearLayout simpleTimeContainer;

  @NonNull
  public final TextView sipNumber;

  @NonNull
  public final RelativeLayout statusBarContainer;

  @NonNull
  public final TextClock textClock;

  @NonNull
  public final ConstraintLayout videoContainer;

  @NonNull
  public final ImageView videoPlaceHolder;

  @NonNull
  public final FrameLayout videoSurfaceContainer;

  @NonNull
  public final TextClock weekText;

  @NonNull
  public final ImageView wifiOnlineImg;

  /**
   * Holds the shared click listener; the subclass writes it in setOnClickEvent, and
   * executeBindings reads it when wiring the buttons, so it stays null until a listener is set.
   */
  @Bindable
  protected View.OnClickListener mOnClickEvent;

  /**
   * Receives views the subclass has already located and cast. _localFieldCount is the number of
   * observable fields the base class tracks; the subclass passes 0 because nothing here is
   * observable.
   */
  protected ActivityHome2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView autoRecyclerView, ImageButton btnCall, TextView callCountDownText,
      TextView callInText, ImageView faceRecognizeStatusImg, Button hangUpBtn,
      ConstraintLayout hangUpContainer, TextClock hourText, FrameLayout inputNumberContainer,
      TextView inputNumberText, Button num0, Button num1, Button num2, Button num3, Button num4,
      Button num5, Button num6, Button num7, Button num8, Button num9, ImageButton numContacts,
      ImageButton numDelete, ImageButton numFace, ImageButton numSettings, ImageButton numUnlock,
      LinearLayout numberPadContainer, FrameLayout numberPadFrameContainer, ImageView onlineImg,
      LinearLayout simpleTimeContainer, TextView sipNumber, RelativeLayout statusBarContainer,
      TextClock textClock, ConstraintLayout videoContainer, ImageView videoPlaceHolder,
      FrameLayout videoSurfaceContainer, TextClock weekText, ImageView wifiOnlineImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.autoRecyclerView = autoRecyclerView;
    this.btnCall = btnCall;
    this.callCountDownText = callCountDownText;
    this.callInText = callInText;
    this.faceRecognizeStatusImg = faceRecognizeStatusImg;
    this.hangUpBtn = hangUpBtn;
    this.hangUpContainer = hangUpContainer;
    this.hourText = hourText;
    this.inputNumberContainer = inputNumberContainer;
    this.inputNumberText = inputNumberText;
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
    this.numContacts = numContacts;
    this.numDelete = numDelete;
    this.numFace = numFace;
    this.numSettings = numSettings;
    this.numUnlock = numUnlock;
    this.numberPadContainer = numberPadContainer;
    this.numberPadFrameContainer = numberPadFrameContainer;
    this.onlineImg = onlineImg;
    this.simpleTimeContainer = simpleTimeContainer;
    this.sipNumber = sipNumber;
    this.statusBarContainer = statusBarContainer;
    this.textClock = textClock;
    this.videoContainer = videoContainer;
    this.videoPlaceHolder = videoPlaceHolder;
    this.videoSurfaceContainer = videoSurfaceContainer;
    this.weekText = weekText;
    this.wifiOnlineImg = wifiOnlineImg;
  }

  /**
   * A single listener serves every clickable view, so it gets the clicked View and has to branch
   * on it, typically by view id. Setting it only marks the binding dirty; views pick it up when
   * bindings next run.
   */
  public abstract void setOnClickEvent(@Nullable View.OnClickListener OnClickEvent);

  /**
   * Returns whatever setOnClickEvent last stored, or null before the first call.
   */
  @Nullable
  public View.OnClickListener getOnClickEvent() {
    return mOnClickEvent;
  }

  /**
   * Uses the app-wide default binding component; when attachToRoot is true, the inflated tree is
   * added to root, and root is otherwise only used for layout parameters.
   */
  @NonNull
  public static ActivityHome2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.activity_home2 and binds it in one step through inflateInternal, passing the
   * given component instead of the default.
   */
  @NonNull
  @Deprecated
  public static ActivityHome2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityHome2Binding>inflateInternal(inflater, R.layout.activity_home2, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attaching, so the caller must add the returned root view to a
   * hierarchy itself.
   */
  @NonNull
  public static ActivityHome2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the parentless inflate above, but with an explicit component; root is fixed to null
   * and attachToRoot to false.
   */
  @NonNull
  @Deprecated
  public static ActivityHome2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityHome2Binding>inflateInternal(inflater, R.layout.activity_home2, null, false, component);
  }

  /**
   * Binds a view that was already inflated from activity_home2, for example one set as an activity
   * content view, using the default component.
   */
  public static ActivityHome2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The base bind returns a plain ViewDataBinding, so the result is cast to this layout's type.
   */
  @Deprecated
  public static ActivityHome2Binding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityHome2Binding)bind(component, view, R.layout.activity_home2);
  }
}
