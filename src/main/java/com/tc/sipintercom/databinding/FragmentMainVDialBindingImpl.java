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
 * Slot 0 is the root, and slots 1-14 are the keys that take the click listener. Slot 15, the
 * number field, is found only by its id through sViewsWithIds.
 */
public class FragmentMainVDialBindingImpl extends FragmentMainVDialBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Each value is a slot index. It must be unique and below the 16 passed to mapBindings.
    sViewsWithIds.put(R.id.call_num_ed_text, 15);
  }

  // views
  @NonNull
  private final LinearLayout mboundView0;

  public FragmentMainVDialBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 16 is the bindings array size, covering slots 0-15.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  private FragmentMainVDialBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[14]
        , (android.widget.EditText) bindings[15]
        , (android.widget.Button) bindings[11]
        , (android.widget.Button) bindings[1]
        , (android.widget.Button) bindings[2]
        , (android.widget.Button) bindings[3]
        , (android.widget.Button) bindings[4]
        , (android.widget.Button) bindings[5]
        , (android.widget.Button) bindings[6]
        , (android.widget.Button) bindings[7]
        , (android.widget.Button) bindings[8]
        , (android.widget.Button) bindings[9]
        , (android.widget.Button) bindings[13]
        , (android.widget.Button) bindings[12]
        , (android.widget.Button) bindings[10]
        );
    // Clears the tags the layout carried for slot mapping, so they are free for app use.
    // setRootTag then marks the root with this binding.
    this.btnCall.setTag(null);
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
    setRootTag(root);
    // Forces the first executeBindings to apply the current listener, possibly null, to all
    // fourteen views.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the invalidate-all bit. executeBindings tests mask 0x3, so either this bit or the
        // listener bit (0x1) triggers a full reapply.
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
    // Flags are copied and cleared under the lock. A setter running during this pass sets a fresh
    // bit and gets another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Read once, so every view receives the same listener.
    android.view.View.OnClickListener OnClickEvent = mOnClickEvent;

    // With a null listener, each of these views has its listener removed.
    if ((dirtyFlags & 0x3L) != 0) {
        this.btnCall.setOnClickListener(OnClickEvent);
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
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): OnClickEvent
      flag 1 (0x2L): null
    flag mapping end*/
}
