/*
 * Binds the fragment_record_4g layout to a Record4GFragment.ClickProxy. mDirtyFlags is shared,
 * lock-guarded state: setClick sets bit 0x1 and invalidateAll sets bit 0x2. executeBindings,
 * reached through requestRebind, attaches the single click listener to the delete view only when
 * bit 0x2 is set. A tap then comes back through _internalCallbackOnClick, which reads mClick at
 * tap time and calls deleteRecord on it.
 */
package com.telrolio.ebell.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telrolio.ebell.BR;
import com.telrolio.ebell.R;
import com.telrolio.ebell.generated.callback.OnClickListener;

public class FragmentRecord4gBindingImpl extends FragmentRecord4gBinding implements com.telrolio.ebell.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    // These views have ids but no binding expressions, so they get fixed slots 2 to 5; slot 1 is
    // not listed here and is located by its binding tag instead.
    sViewsWithIds.put(R.id.refresh, 2);
    sViewsWithIds.put(R.id.recycler, 3);
    sViewsWithIds.put(R.id.delete_layout, 4);
    sViewsWithIds.put(R.id.checked_all, 5);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  // listeners
  private final View.OnClickListener mCallback87;

  /**
   * The value -1 marks every bit dirty until invalidateAll narrows it; only bits 0x1 and 0x2 are
   * used, so any nonzero value means a rebind is pending.
   */
  private long mDirtyFlags = -1L;

  public FragmentRecord4gBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 6 slots: the root plus five child views, at indices 0 through 5.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private FragmentRecord4gBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (android.widget.CheckBox) bindings[5]
      , (com.ruffian.library.widget.RTextView) bindings[1]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
      , (androidx.recyclerview.widget.RecyclerView) bindings[3]
      , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[2]
      );
    // Binding tags are cleared once mapping has read them; setRootTag then stores this binding on
    // the root view.
    this.delete.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // listeners
    mCallback87 = new OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This assigns rather than ORs, so a pending 0x1 is dropped, which loses nothing since
        // executeBindings never tests 0x1.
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
    if (BR.click == variableId) {
      setClick((com.telrolio.ebell.ui.fragment.alarm.Record4GFragment.ClickProxy) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setClick(@Nullable com.telrolio.ebell.ui.fragment.alarm.Record4GFragment.ClickProxy Click) {
    // The proxy is stored before flags are set, because the click callback reads mClick directly
    // and needs no rebind to see it.
    this.mClick = Click;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.click);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Flags are copied and cleared under the lock, so a setter running at the same time
      // re-dirties for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.telrolio.ebell.ui.fragment.alarm.Record4GFragment.ClickProxy click = mClick;

    // The listener is attached once, on a full invalidation; later proxy changes take effect
    // through mClick alone.
    if ((dirtyFlags & 0x2L) != 0) {
      this.delete.setOnClickListener(mCallback87);
    }
  }

  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    com.telrolio.ebell.ui.fragment.alarm.Record4GFragment.ClickProxy click = mClick;
    boolean clickJavaLangObjectNull = false;

    // A tap while no proxy is set does nothing.
    clickJavaLangObjectNull = (click) != (null);
    if (clickJavaLangObjectNull) {
      click.deleteRecord();
    }
  }
}
