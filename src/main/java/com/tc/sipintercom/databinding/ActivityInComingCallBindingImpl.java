/*
 * Builds the activity_in_coming_call binding from 12 views: the root in slot 0 and 11 views
 * located by id. The layout has no binding expressions, so the single dirty bit only records an
 * invalidation, and executeBindings just clears it. hasPendingBindings reports true until that
 * first pass runs.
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

public class ActivityInComingCallBindingImpl extends ActivityInComingCallBinding {

  /**
   * Null because the layout has no bound included layouts.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Every non-root view is found by id, in slots 1 to 11; no view carries a binding tag except the
   * root.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.income_video_view, 1);
    sViewsWithIds.put(R.id.preview_video_view, 2);
    sViewsWithIds.put(R.id.user_icon, 3);
    sViewsWithIds.put(R.id.call_in_text, 4);
    sViewsWithIds.put(R.id.call_count_down_text, 5);
    sViewsWithIds.put(R.id.voice_slide, 6);
    sViewsWithIds.put(R.id.linearLayout, 7);
    sViewsWithIds.put(R.id.trans_video_btn, 8);
    sViewsWithIds.put(R.id.hang_up_btn, 9);
    sViewsWithIds.put(R.id.accept_btn, 10);
    sViewsWithIds.put(R.id.unlock, 11);
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  public ActivityInComingCallBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Array size 12 covers slot 0 for the root plus the highest id slot, 11.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  /**
   * Casts each slot in the base constructor's parameter order, for example slot 10 to acceptBtn
   * and slot 6 to the material Slider voiceSlide; a type mismatch fails here.
   */
  private ActivityInComingCallBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[10]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.Button) bindings[9]
        , (android.view.SurfaceView) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
        , (android.view.SurfaceView) bindings[2]
        , (android.widget.Button) bindings[8]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.ImageView) bindings[3]
        , (com.google.android.material.slider.Slider) bindings[6]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the root's binding tag once mapBindings has used it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty so hasPendingBindings is true until the first executeBindings clears
    // it.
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
