/*
 * Fills FragmentRecord4gManageBinding's view fields from the inflated layout. The constructor maps
 * twelve slots, passes them by cast into the superclass constructor, and marks the binding dirty.
 * The layout declares no variables and observes no fields. executeBindings therefore only clears
 * the flags, and hasPendingBindings turns false after the first pass.
 */
package com.telrolio.ebell.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telrolio.ebell.R;

public class FragmentRecord4gManageBindingImpl extends FragmentRecord4gManageBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    // Slots follow layout order: scorll 1, all 2, rb_one to rb_eight 3 to 10, viewPager2 11. Slot 0
    // is the root.
    sViewsWithIds.put(R.id.scorll, 1);
    sViewsWithIds.put(R.id.all, 2);
    sViewsWithIds.put(R.id.rb_one, 3);
    sViewsWithIds.put(R.id.rb_two, 4);
    sViewsWithIds.put(R.id.rb_three, 5);
    sViewsWithIds.put(R.id.rb_four, 6);
    sViewsWithIds.put(R.id.rb_five, 7);
    sViewsWithIds.put(R.id.rb_six, 8);
    sViewsWithIds.put(R.id.rb_seven, 9);
    sViewsWithIds.put(R.id.rb_eight, 10);
    sViewsWithIds.put(R.id.viewPager2, 11);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  /**
   * The value -1 stands until the constructor's invalidateAll sets 0x1; executeBindings then
   * resets it to 0.
   */
  private long mDirtyFlags = -1L;

  public FragmentRecord4gManageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Twelve slots: the root plus the eleven views with ids in slots 1 to 11.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private FragmentRecord4gManageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts follow the superclass's alphabetical parameters, so the slots jump (all is 2,
    // rbEight 10, rbFive 7); nine of them share one type, so a wrong order would mix up buttons
    // without any cast error.
    super(bindingComponent, root, 0
      , (com.telrolio.ebell.ui.view.CustomRadioButton) bindings[2]
      , (com.telrolio.ebell.ui.view.CustomRadioButton) bindings[10]
      , (com.telrolio.ebell.ui.view.CustomRadioButton) bindings[7]
      , (com.telrolio.ebell.ui.view.CustomRadioButton) bindings[6]
      , (com.telrolio.ebell.ui.view.CustomRadioButton) bindings[3]
      , (com.telrolio.ebell.ui.view.CustomRadioButton) bindings[9]
      , (com.telrolio.ebell.ui.view.CustomRadioButton) bindings[8]
      , (com.telrolio.ebell.ui.view.CustomRadioButton) bindings[5]
      , (com.telrolio.ebell.ui.view.CustomRadioButton) bindings[4]
      , (android.widget.HorizontalScrollView) bindings[1]
      , (androidx.viewpager2.widget.ViewPager2) bindings[11]
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // The root's binding tag is cleared after mapping, and setRootTag then stores this binding on
    // it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // This makes hasPendingBindings return true until the first executeBindings pass.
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
    // With no variables defined, every id is still reported as set.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are registered, so no change event can trigger a rebind.
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are consumed so hasPendingBindings turns false; there are no views to update.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
