/*
 * A concrete binding for fragment_audio_source_sync that only wires views and has no variables or
 * expressions. mapBindings fills a four-slot array: the root at 0, then dismiss, taskProgress and
 * recycler found by id. The constructor passes these to the base class, and invalidateAll sets the
 * single dirty bit. executeBindings only clears that bit, so a rebind leaves the views untouched
 * and simply ends the pending state.
 */
package com.telrolio.ebell.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telrolio.ebell.R;

public class FragmentAudioSourceSyncBindingImpl extends FragmentAudioSourceSyncBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // These indices match the casts in the private constructor: 1 is dismiss, 2 is taskProgress
    // and 3 is recycler.
    sViewsWithIds.put(R.id.dismiss, 1);
    sViewsWithIds.put(R.id.taskProgress, 2);
    sViewsWithIds.put(R.id.recycler, 3);
  }
  // views
  @NonNull
  private final com.ruffian.library.widget.RLinearLayout mboundView0;

  public FragmentAudioSourceSyncBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 4 is the array size, covering the root plus the three views that have ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private FragmentAudioSourceSyncBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (android.widget.TextView) bindings[2]
        );
    this.mboundView0 = (com.ruffian.library.widget.RLinearLayout) bindings[0];
    // The root's tag is cleared after mapping, while setRootTag then links the root view back to
    // this binding.
    this.mboundView0.setTag(null);
    setRootTag(root);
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
    // Returns true for any id, even though no variable exists, so callers are never told that the
    // value was ignored.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields exist here, since the base class was given a local field count of 0.
    return false;
  }

  @Override
  protected void executeBindings() {
    // There is nothing to bind; clearing the flags is what makes hasPendingBindings return false
    // afterwards.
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
