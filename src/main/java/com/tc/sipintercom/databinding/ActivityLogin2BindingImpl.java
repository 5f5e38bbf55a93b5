/*
 * Builds the activity_login2 binding from 8 views. The root ConstraintLayout in slot 0 is exposed
 * directly as container, and the other seven are found by id. With no binding expressions, the
 * dirty bit only marks an invalidation, and executeBindings just clears it.
 */
package com.tc.sipintercom.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tc.sipintercom.R;

public class ActivityLogin2BindingImpl extends ActivityLogin2Binding {

  /**
   * Null because the layout has no bound included layouts.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps the seven child view ids to slots 1 to 7; slot 0, the root, is located by its binding
   * tag.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title, 1);
    sViewsWithIds.put(R.id.username, 2);
    sViewsWithIds.put(R.id.password, 3);
    sViewsWithIds.put(R.id.host, 4);
    sViewsWithIds.put(R.id.port, 5);
    sViewsWithIds.put(R.id.login, 6);
    sViewsWithIds.put(R.id.loading, 7);
  }

  public ActivityLogin2BindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Array size 8 covers the root in slot 0 plus id slots 1 to 7.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  /**
   * Casts each slot in the base constructor's parameter order, for example slot 0 to container and
   * slot 4 to host; a type mismatch fails here.
   */
  private ActivityLogin2BindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.EditText) bindings[4]
        , (android.widget.ProgressBar) bindings[7]
        , (android.widget.Button) bindings[6]
        , (android.widget.EditText) bindings[3]
        , (android.widget.EditText) bindings[5]
        , (android.widget.TextView) bindings[1]
        , (android.widget.EditText) bindings[2]
        );
    // container is the root, so clearing its tag removes the binding tag that mapBindings used to
    // find it.
    this.container.setTag(null);
    setRootTag(root);
    // Marks the binding dirty, so hasPendingBindings stays true until the first executeBindings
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
