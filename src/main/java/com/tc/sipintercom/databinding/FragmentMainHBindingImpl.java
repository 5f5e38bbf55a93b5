/*
 * Maps the inflated fragment_main_h layout into a thirty-two slot array, hands the slots to the
 * superclass in field order, and keeps the listener in sync with twenty-one views. Changes flow
 * through mDirtyFlags: setOnClickEvent sets bit 0x1 and invalidateAll replaces the flags with 0x2.
 * executeBindings swaps the flags to zero under the lock and, if either bit was set, gives every
 * clickable view the same listener. hasPendingBindings reports any nonzero flags, so a binding is
 * pending from construction until the first executeBindings.
 */
package com.tc.sipintercom.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tc.sipintercom.R;

/**
 * Slot 0 is the root, and slots 1-21 are the views that take the click listener. Slots 22-31
 * are views found only by their id through sViewsWithIds.
 */
public class FragmentMainHBindingImpl extends FragmentMainHBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Each value is a slot index. It must be unique and below the 32 passed to mapBindings.
    sViewsWithIds.put(R.id.text_clock, 22);
    sViewsWithIds.put(R.id.account_num_tv, 23);
    sViewsWithIds.put(R.id.online_img, 24);
    sViewsWithIds.put(R.id.wifi_online_img, 25);
    sViewsWithIds.put(R.id.main_container, 26);
    sViewsWithIds.put(R.id.call_num_ed_text, 27);
    sViewsWithIds.put(R.id.main_h_main_container, 28);
    sViewsWithIds.put(R.id.main_h_title_container, 29);
    sViewsWithIds.put(R.id.main_h_title_container_title, 30);
    sViewsWithIds.put(R.id.main_h_content_container, 31);
  }

  // views
  @NonNull
  private final LinearLayout mboundView0;

  public FragmentMainHBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 32 is the bindings array size, covering slots 0-31.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
  }
  private FragmentMainHBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots 1-21 hold the clickable views and slots 22-31 are mapped by id. For example, btnCall
    // is slot 15, numX slot 11 and settingsBtn slot 19. The order here follows the superclass
    // parameters, not the slot numbers.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[23]
        , (android.widget.ImageButton) bindings[1]
        , (android.widget.Button) bindings[15]
        , (android.widget.Button) bindings[17]
        , (android.widget.EditText) bindings[27]
        , (android.widget.Button) bindings[16]
        , (android.widget.ImageButton) bindings[18]
        , (android.widget.ImageButton) bindings[21]
        , (android.widget.ImageButton) bindings[20]
        , (android.widget.LinearLayout) bindings[26]
        , (android.widget.FrameLayout) bindings[31]
        , (android.widget.LinearLayout) bindings[28]
        , (android.widget.LinearLayout) bindings[29]
        , (android.widget.TextView) bindings[30]
        , (android.widget.Button) bindings[12]
        , (android.widget.Button) bindings[2]
        , (android.widget.Button) bindings[3]
        , (android.widget.Button) bindings[4]
        , (android.widget.Button) bindings[5]
        , (android.widget.Button) bindings[6]
        , (android.widget.Button) bindings[7]
        , (android.widget.Button) bindings[8]
        , (android.widget.Button) bindings[9]
        , (android.widget.Button) bindings[10]
        , (android.widget.Button) bindings[14]
        , (android.widget.Button) bindings[13]
        , (android.widget.Button) bindings[11]
        , (android.widget.ImageView) bindings[24]
        , (android.widget.Button) bindings[19]
        , (android.widget.TextClock) bindings[22]
        , (android.widget.ImageView) bindings[25]
        );
    // Only the root and the twenty-one listener views are cleared. The views in slots 22-31 were
    // mapped by id, so their tags are left alone.
    this.backButton.setTag(null);
    this.btnCall.setTag(null);
    this.callHistoryBtn.setTag(null);
    this.contactBtn.setTag(null);
    this.dndBtn.setTag(null);
    this.icAddContacts.setTag(null);
    this.icBack.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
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
    this.numDelete.setTag(null);
    this.numJin.setTag(null);
    this.numX.setTag(null);
    this.settingsBtn.setTag(null);
    setRootTag(root);
    // Forces the first executeBindings to apply the current listener, possibly null, to all
    // twenty-one views.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This is an assignment, not an OR, so any pending 0x1 is dropped. That is harmless
        // because 0x2 alone passes the 0x3 test and applies the current listener.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Nonzero also covers the all-ones initial value, though the constructor replaces it with
        // 0x2 before any outside call.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 2 is the onClickEvent variable, the same id passed to notifyPropertyChanged. Other ids
    // return false.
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
    // The field is stored before the dirty bit is set, so a rebind that sees the bit reads the
    // new listener.
    this.mOnClickEvent = OnClickEvent;
    // The OR keeps an invalidate-all bit that may already be pending. The lock pairs with the
    // read-and-clear in executeBindings, so a bit set concurrently is not lost.
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // notifyPropertyChanged tells any registered property callbacks that variable 2 changed, and
    // requestRebind schedules executeBindings, so the views change later, not here.
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked (the local field count is 0), so no change notification can
    // mark this binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Snapshot and reset happen under the lock; a setOnClickEvent after this point sets the bit
    // again and gets another pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Read once, so every view receives the same listener.
    android.view.View.OnClickListener OnClickEvent = mOnClickEvent;

    // Mask 0x3 accepts either bit: 0x1 from a new listener or 0x2 from invalidateAll. When the
    // flags are 0, nothing is touched, so a repeated rebind does not reassign listeners.
    if ((dirtyFlags & 0x3L) != 0) {
        // A null listener is passed straight through, which clears the click listener on every one
        // of these views.
        this.backButton.setOnClickListener(OnClickEvent);
        this.btnCall.setOnClickListener(OnClickEvent);
        this.callHistoryBtn.setOnClickListener(OnClickEvent);
        this.contactBtn.setOnClickListener(OnClickEvent);
        this.dndBtn.setOnClickListener(OnClickEvent);
        this.icAddContacts.setOnClickListener(OnClickEvent);
        this.icBack.setOnClickListener(OnClickEvent);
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
        this.numDelete.setOnClickListener(OnClickEvent);
        this.numJin.setOnClickListener(OnClickEvent);
        this.numX.setOnClickListener(OnClickEvent);
        this.settingsBtn.setOnClickListener(OnClickEvent);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): OnClickEvent
      flag 1 (0x2L): null
    flag mapping end*/
}
