/*
 * A concrete binding for fragment_backprocess_setting that only maps views. mapBindings fills a
 * thirteen-slot array: slot 0 is the RLinearLayout root, and slots 1 to 12 are found by the ids in
 * sViewsWithIds. The private constructor casts each slot to the type its base field expects,
 * clears the root tag and calls invalidateAll. With no variables, executeBindings just clears the
 * single dirty bit.
 */
package com.telrolio.ebell.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telrolio.ebell.R;

public class FragmentBackprocessSettingBindingImpl extends FragmentBackprocessSettingBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot order here follows the id table, not the field order, so the constructor reads the
    // slots out of sequence. For example, the second base argument is slot 7 and the fourth is
    // slot 12.
    sViewsWithIds.put(R.id.iv_close, 1);
    sViewsWithIds.put(R.id.tv_now_phone, 2);
    sViewsWithIds.put(R.id.tv_phone, 3);
    sViewsWithIds.put(R.id.tv_change_phone, 4);
    sViewsWithIds.put(R.id.spinner, 5);
    sViewsWithIds.put(R.id.tv_how_brand, 6);
    sViewsWithIds.put(R.id.ll_huawei, 7);
    sViewsWithIds.put(R.id.ll_oppo, 8);
    sViewsWithIds.put(R.id.ll_samsung, 9);
    sViewsWithIds.put(R.id.ll_vivo, 10);
    sViewsWithIds.put(R.id.ll_xiaomi, 11);
    sViewsWithIds.put(R.id.ll_other, 12);
  }
  // views
  @NonNull
  private final com.ruffian.library.widget.RLinearLayout mboundView0;

  public FragmentBackprocessSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 13 is the array size: the root plus the twelve id-mapped views at indices 1 to 12.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private FragmentBackprocessSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each index must line up with the id table above. Slot 4 is cast to RTextView and slot 5 to
    // Spinner, so a mismatch throws ClassCastException during construction.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.LinearLayout) bindings[10]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.Spinner) bindings[5]
        , (com.ruffian.library.widget.RTextView) bindings[4]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        );
    this.mboundView0 = (com.ruffian.library.widget.RLinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Leaves mDirtyFlags at 0x1 and requests a rebind, which only clears it.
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
    boolean variableSet = true;
    // Reports success for any id, though this binding has no variables to store.
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so this never triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // There are no expressions to evaluate; zeroing the flags is what ends the pending state.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
