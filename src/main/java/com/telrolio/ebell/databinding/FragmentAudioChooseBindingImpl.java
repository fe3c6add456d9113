/*
 * Connects the dismiss image of fragment_audio_choose to the ClickProxy variable, so a click calls
 * cancel on whichever proxy is current. The constructor maps the layout's views into a five-slot
 * array, hands them to the base class, creates the single click listener and marks the whole
 * binding dirty. mDirtyFlags is the shared state, guarded by synchronizing on this: setClick ORs
 * in 0x1, invalidateAll assigns 0x2, and executeBindings copies and clears both. The listener
 * reads mClick only when a click happens, so swapping the proxy needs no listener rebinding.
 */
package com.telrolio.ebell.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telrolio.ebell.BR;
import com.telrolio.ebell.R;

public class FragmentAudioChooseBindingImpl extends FragmentAudioChooseBinding implements com.telrolio.ebell.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slots index the array that mapBindings fills. Slot 0 (the root) and slot 1 (dismiss) are not
    // listed here, and the constructor clears their tags after mapping.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.alarm_no, 2);
    sViewsWithIds.put(R.id.custom_name, 3);
    sViewsWithIds.put(R.id.recycler, 4);
  }
  // views
  @NonNull
  private final com.ruffian.library.widget.RLinearLayout mboundView0;
  // variables
  @Nullable
  private final android.view.View.OnClickListener mCallback147;

  public FragmentAudioChooseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 5 is the size of the bindings array, one slot for each view index from 0 to 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private FragmentAudioChooseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.ruffian.library.widget.RTextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.ImageView) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        );
    this.dismiss.setTag(null);
    this.mboundView0 = (com.ruffian.library.widget.RLinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // listeners
    mCallback147 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 1);
    // Marks the binding dirty so that the first executeBindings pass attaches the click listener
    // to dismiss.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This is an assignment, not an OR, so a pending 0x1 bit is dropped. That is harmless,
        // because 0x2 alone makes executeBindings attach the listener, which is all this layout
        // binds.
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
    // Only the click variable is recognised; any other id returns false, so the caller can tell
    // the value was ignored. An object of the wrong type throws ClassCastException at the cast.
    if (BR.click == variableId) {
      setClick((com.telrolio.ebell.ui.fragment.CustomAudioChooseFragment.ClickProxy) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setClick(@Nullable com.telrolio.ebell.ui.fragment.CustomAudioChooseFragment.ClickProxy Click) {
    this.mClick = Click;
    synchronized(this) {
      // Setting 0x1 makes hasPendingBindings report true, but executeBindings acts only on 0x2.
      // The new proxy still takes effect, because the listener reads mClick at click time.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.click);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count passed to the base is 0, so no observable fields exist to react to.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock means a setClick that arrives during the rebind sets
      // fresh bits for the next pass instead of being wiped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.telrolio.ebell.ui.fragment.CustomAudioChooseFragment.ClickProxy click = mClick;

    // Only the full-invalidation bit attaches the listener. For example, a pass after setClick
    // alone has dirtyFlags 0x1, and 0x1 & 0x2 = 0, so it skips this step.
    if ((dirtyFlags & 0x2L) != 0) {
      this.dismiss.setOnClickListener(mCallback147);
    }
  }
  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    com.telrolio.ebell.ui.fragment.CustomAudioChooseFragment.ClickProxy click = mClick;
    boolean clickJavaLangObjectNull = false;

    // The null check makes a click before any setClick, or after setClick(null), do nothing
    // instead of throwing NullPointerException.
    clickJavaLangObjectNull = (click) != (null);
    if (clickJavaLangObjectNull) {
      click.cancel();
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): click
      flag 1 (0x2L): null
    flag mapping end*/
}
