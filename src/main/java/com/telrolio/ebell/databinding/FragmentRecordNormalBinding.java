/*
 * Holds direct references to the views of the fragment_record_normal layout: a select-all
 * checkbox, a delete view, its container and a list. It also holds a click-handler variable that
 * the subclass wires to the delete view. Callers get an instance from inflate, which builds the
 * view tree from the layout resource, or from bind, which wraps a view already inflated from it.
 * The overloads without a component pass DataBindingUtil's default component. setClick is abstract
 * so the subclass can mark state dirty and schedule a rebind whenever the handler changes.
 */
package com.telrolio.ebell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telrolio.ebell.R;
import com.telrolio.ebell.ui.fragment.alarm.RecordNormalFragment;
import com.ruffian.library.widget.RTextView;

public abstract class FragmentRecordNormalBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkedAll;

  @NonNull
  public final RTextView delete;

  @NonNull
  public final ConstraintLayout deleteLayout;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Handler called when the delete view is tapped; null until setClick runs, and while it is null
   * taps do nothing.
   */
  @Bindable
  protected RecordNormalFragment.ClickProxy mClick;

  protected FragmentRecordNormalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkedAll, RTextView delete, ConstraintLayout deleteLayout,
      RecyclerView recycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkedAll = checkedAll;
    this.delete = delete;
    this.deleteLayout = deleteLayout;
    this.recycler = recycler;
  }

  /**
   * Implementations store the handler, set a dirty bit and request a rebind, so the change takes
   * effect on the next binding pass.
   */
  public abstract void setClick(@Nullable RecordNormalFragment.ClickProxy click);

  @Nullable
  public RecordNormalFragment.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentRecordNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component so callers need not supply one; it behaves the same as the
    // four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRecordNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params for the inflated tree and, when attachToRoot is true, also
    // becomes its parent.
    return ViewDataBinding.<FragmentRecordNormalBinding>inflateInternal(inflater, R.layout.fragment_record_normal, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRecordNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRecordNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root has no container layout params until it is
    // added somewhere.
    return ViewDataBinding.<FragmentRecordNormalBinding>inflateInternal(inflater, R.layout.fragment_record_normal, null, false, component);
  }

  public static FragmentRecordNormalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRecordNormalBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from fragment_record_normal, because bind
    // resolves the binding class from that layout id.
    return (FragmentRecordNormalBinding)bind(component, view, R.layout.fragment_record_normal);
  }
}
