package com.tc.sipintercom.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tc.sipintercom.R;

/**
 * Slot 0 is the root, and slots 1–13 are the views that take the click listener. Slot 14, the
 * password field, is found by its id.
 */
public class ActivityPasswordUnlockBindingImpl extends ActivityPasswordUnlockBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Each value is a slot index. It must be unique and below the 15 passed to mapBindings.
    sViewsWithIds.put(R.id.edtPassword, 14);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityPasswordUnlockBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 15 slots: the root plus 14 views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  private ActivityPasswordUnlockBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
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
        , (android.widget.Button) bindings[13]
        , (android.widget.Button) bindings[11]
        , (android.widget.EditText) bindings[14]
        , (android.widget.Button) bindings[1]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the tags the layout carried for slot mapping; setRootTag then marks the root.
    this.mboundView0.setTag(null);
    this.btn0.setTag(null);
    this.btn1.setTag(null);
    this.btn2.setTag(null);
    this.btn3.setTag(null);
    this.btn4.setTag(null);
    this.btn5.setTag(null);
    this.btn6.setTag(null);
    this.btn7.setTag(null);
    this.btn8.setTag(null);
    this.btn9.setTag(null);
    this.btnConfirm.setTag(null);
    this.btnDelete.setTag(null);
    this.imvClose.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the invalidate-all bit; with the listener bit (0x1) it makes up the 0x3 mask that
        // executeBindings tests.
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
    // Id 2 is the onClickEvent variable. Other ids return false.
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
    // Read once, so every view receives the same listener.
    android.view.View.OnClickListener OnClickEvent = mOnClickEvent;

    if ((dirtyFlags & 0x3L) != 0) {
        this.btn0.setOnClickListener(OnClickEvent);
        this.btn1.setOnClickListener(OnClickEvent);
        this.btn2.setOnClickListener(OnClickEvent);
        this.btn3.setOnClickListener(OnClickEvent);
        this.btn4.setOnClickListener(OnClickEvent);
        this.btn5.setOnClickListener(OnClickEvent);
        this.btn6.setOnClickListener(OnClickEvent);
        this.btn7.setOnClickListener(OnClickEvent);
        this.btn8.setOnClickListener(OnClickEvent);
        this.btn9.setOnClickListener(OnClickEvent);
        this.btnConfirm.setOnClickListener(OnClickEvent);
        this.btnDelete.setOnClickListener(OnClickEvent);
        this.imvClose.setOnClickListener(OnClickEvent);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): OnClickEvent
      flag 1 (0x2L): null
    flag mapping end*/
}
