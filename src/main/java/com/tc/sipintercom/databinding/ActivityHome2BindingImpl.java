/*
 * Builds the activity_home2 binding by locating all 38 views in one pass of mapBindings and
 * handing them to the base constructor. A dirty-flag word records what must be reapplied: bit 0
 * when the listener changes, bit 1 for a full invalidation. setOnClickEvent and invalidateAll set
 * bits and request a rebind, then executeBindings takes and clears the flags and sets the listener
 * on the 19 clickable views. Each flag read or write is done under this object's lock.
 */
package com.tc.sipintercom.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tc.sipintercom.R;

public class ActivityHome2BindingImpl extends ActivityHome2Binding {

  /**
   * Null because the layout has no bound included layouts.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps view ids to slots in the bindings array for views that have an id but no binding
   * expression; slots 20 to 37 are filled this way, while the root and the clickable views in
   * slots 0 to 19 are found through their binding tags.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.status_bar_container, 20);
    sViewsWithIds.put(R.id.text_clock, 21);
    sViewsWithIds.put(R.id.face_recognize_status_img, 22);
    sViewsWithIds.put(R.id.sip_number, 23);
    sViewsWithIds.put(R.id.video_container, 24);
    sViewsWithIds.put(R.id.video_place_holder, 25);
    sViewsWithIds.put(R.id.auto_recyclerView, 26);
    sViewsWithIds.put(R.id.video_surface_container, 27);
    sViewsWithIds.put(R.id.input_number_container, 28);
    sViewsWithIds.put(R.id.input_number_text, 29);
    sViewsWithIds.put(R.id.simple_time_container, 30);
    sViewsWithIds.put(R.id.hour_text, 31);
    sViewsWithIds.put(R.id.week_text, 32);
    sViewsWithIds.put(R.id.number_pad_frame_container, 33);
    sViewsWithIds.put(R.id.number_pad_container, 34);
    sViewsWithIds.put(R.id.hang_up_container, 35);
    sViewsWithIds.put(R.id.call_in_text, 36);
    sViewsWithIds.put(R.id.call_count_down_text, 37);
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * Sizes the view array at 38, one more than the highest slot (37), so every id slot and tagged
   * slot fits.
   */
  public ActivityHome2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
  }
  /**
   * Casts each slot to the type the base constructor expects, in the base parameter order. For
   * example slot 26 becomes autoRecyclerView, slot 16 num0 and slot 3 num1. A view whose type no
   * longer matches fails here with a ClassCastException.
   */
  private ActivityHome2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[26]
        , (android.widget.ImageButton) bindings[17]
        , (android.widget.TextView) bindings[37]
        , (android.widget.TextView) bindings[36]
        , (android.widget.ImageView) bindings[22]
        , (android.widget.Button) bindings[19]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[35]
        , (android.widget.TextClock) bindings[31]
        , (android.widget.FrameLayout) bindings[28]
        , (android.widget.TextView) bindings[29]
        , (android.widget.Button) bindings[16]
        , (android.widget.Button) bindings[3]
        , (android.widget.Button) bindings[4]
        , (android.widget.Button) bindings[5]
        , (android.widget.Button) bindings[7]
        , (android.widget.Button) bindings[8]
        , (android.widget.Button) bindings[9]
        , (android.widget.Button) bindings[11]
        , (android.widget.Button) bindings[12]
        , (android.widget.Button) bindings[13]
        , (android.widget.ImageButton) bindings[18]
        , (android.widget.ImageButton) bindings[15]
        , (android.widget.ImageButton) bindings[10]
        , (android.widget.ImageButton) bindings[14]
        , (android.widget.ImageButton) bindings[6]
        , (android.widget.LinearLayout) bindings[34]
        , (android.widget.FrameLayout) bindings[33]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.LinearLayout) bindings[30]
        , (android.widget.TextView) bindings[23]
        , (android.widget.RelativeLayout) bindings[20]
        , (android.widget.TextClock) bindings[21]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
        , (android.widget.ImageView) bindings[25]
        , (android.widget.FrameLayout) bindings[27]
        , (android.widget.TextClock) bindings[32]
        , (android.widget.ImageView) bindings[1]
        );
    // Clears the binding tags that marked these views for mapBindings; the cleared views are
    // exactly the root and the 19 views that later get the click listener.
    this.btnCall.setTag(null);
    this.hangUpBtn.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.num0.setTag(null);
    this.num1.setTag(null);
    this.num2.setTag(null);
    this.num3.setTag(null);
    this.num4.setTag(null);
    this.num5.setTag(null);
    this.num6.setTag(null);
    this.num7.setTag(null);
    this.num8.setTag(null);
    this.num9.setTag(null);
    this.numContacts.setTag(null);
    this.numDelete.setTag(null);
    this.numFace.setTag(null);
    this.numSettings.setTag(null);
    this.numUnlock.setTag(null);
    this.onlineImg.setTag(null);
    this.wifiOnlineImg.setTag(null);
    // Records this binding on the root view so later lookups on that view return this instance.
    setRootTag(root);
    // Sets the full-rebind bit so the first executeBindings assigns the listener even if
    // setOnClickEvent was never called; in that case the listener is null.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (2 == variableId) {
      setOnClickEvent((android.view.View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setOnClickEvent(@Nullable android.view.View.OnClickListener OnClickEvent) {
    this.mOnClickEvent = OnClickEvent;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    android.view.View.OnClickListener OnClickEvent = mOnClickEvent;

    if ((dirtyFlags & 0x3L) != 0) {
        this.btnCall.setOnClickListener(OnClickEvent);
        this.hangUpBtn.setOnClickListener(OnClickEvent);
        this.num0.setOnClickListener(OnClickEvent);
        this.num1.setOnClickListener(OnClickEvent);
        this.num2.setOnClickListener(OnClickEvent);
        this.num3.setOnClickListener(OnClickEvent);
        this.num4.setOnClickListener(OnClickEvent);
        this.num5.setOnClickListener(OnClickEvent);
        this.num6.setOnClickListener(OnClickEvent);
        this.num7.setOnClickListener(OnClickEvent);
        this.num8.setOnClickListener(OnClickEvent);
        this.num9.setOnClickListener(OnClickEvent);
        this.numContacts.setOnClickListener(OnClickEvent);
        this.numDelete.setOnClickListener(OnClickEvent);
        this.numFace.setOnClickListener(OnClickEvent);
        this.numSettings.setOnClickListener(OnClickEvent);
        this.numUnlock.setOnClickListener(OnClickEvent);
        this.onlineImg.setOnClickListener(OnClickEvent);
        this.wifiOnlineImg.setOnClickListener(OnClickEvent);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): OnClickEvent
      flag 1 (0x2L): null
    flag mapping end*/
}
