/*
 * Builds the call screen binding in two steps. First, mapBindings walks the inflated tree once and
 * fills a nine-slot array: slot 0 holds the root and the other slots follow the id table in the
 * static block. Then each slot is cast and passed to the parent constructor. The layout has no
 * binding expressions, so the dirty flag only records that a rebind was requested. invalidateAll
 * sets the flag and asks for a rebind, executeBindings clears it, and hasPendingBindings reports
 * whether the flag is still set.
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

/**
 * Slot 0 is the root ConstraintLayout, which is also the parent of income_video_view. Slots 1-8
 * are found by id only.
 */
public class ActivityCallOutBindingImpl extends ActivityCallOutBinding {

  /**
   * Stays null because the layout has no bound include tags.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Each value is a slot index. It must be unique and below the 9 passed to mapBindings.
    sViewsWithIds.put(R.id.income_video_view, 1);
    sViewsWithIds.put(R.id.user_icon, 2);
    sViewsWithIds.put(R.id.call_out_text, 3);
    sViewsWithIds.put(R.id.call_count_down_text, 4);
    sViewsWithIds.put(R.id.unlock, 5);
    sViewsWithIds.put(R.id.trans_video_btn, 6);
    sViewsWithIds.put(R.id.voice_slide, 7);
    sViewsWithIds.put(R.id.hang_up_btn, 8);
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  public ActivityCallOutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 9 slots: the root plus eight id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private ActivityCallOutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are passed in the parent's parameter order, not in slot order. A wrong index here
    // throws a ClassCastException when the binding is built.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.Button) bindings[8]
        , (android.view.SurfaceView) bindings[1]
        , (android.widget.Button) bindings[6]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[2]
        , (com.google.android.material.slider.Slider) bindings[7]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Stores this binding on the root view so that a later bind call on the same view finds it.
    setRootTag(root);
    // Sets the dirty flag, so hasPendingBindings returns true until the first executeBindings
    // runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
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
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false because no observable field is registered, so no field change marks the
    // binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
