/*
 * Gives typed access to the fragment_pro8_alarm_record layout: a select-all check box, a delete
 * text view, the constraint layout around them, and a recycler. It also holds a nullable
 * Pro8RecordFragment.ClickProxy variable that the concrete subclass connects to the delete view.
 * Every static inflate overload passes the layout resource to ViewDataBinding.inflateInternal.
 * Every bind overload reuses or creates the binding for an existing view tree. Overloads without a
 * component argument pass DataBindingUtil's default component. Callers get instances only through
 * these factories, then call setClick.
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
import com.telrolio.ebell.ui.fragment.pro8.Pro8RecordFragment;
import com.ruffian.library.widget.RTextView;

public abstract class FragmentPro8AlarmRecordBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkedAll;

  @NonNull
  public final RTextView delete;

  @NonNull
  public final ConstraintLayout deleteLayout;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Bindable, so property change notifications can be raised; it stays null until setClick stores
   * a proxy, and while null, clicks on delete have no effect.
   */
  @Bindable
  protected Pro8RecordFragment.ClickProxy mClick;

  protected FragmentPro8AlarmRecordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox checkedAll, RTextView delete, ConstraintLayout deleteLayout,
      RecyclerView recycler) {
    // The subclass passes zero observable fields; the four views arrive already cast from the
    // mapped bindings array.
    super(_bindingComponent, _root, _localFieldCount);
    this.checkedAll = checkedAll;
    this.delete = delete;
    this.deleteLayout = deleteLayout;
    this.recycler = recycler;
  }

  /**
   * The subclass stores the proxy, marks it dirty and schedules a rebind.
   */
  public abstract void setClick(@Nullable Pro8RecordFragment.ClickProxy click);

  @Nullable
  public Pro8RecordFragment.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentPro8AlarmRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPro8AlarmRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a null root and attachToRoot false, the tree comes back detached; a non-null root only
    // supplies layout parameters unless attachToRoot is true.
    return ViewDataBinding.<FragmentPro8AlarmRecordBinding>inflateInternal(inflater, R.layout.fragment_pro8_alarm_record, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPro8AlarmRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPro8AlarmRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent, so the result is never attached.
    return ViewDataBinding.<FragmentPro8AlarmRecordBinding>inflateInternal(inflater, R.layout.fragment_pro8_alarm_record, null, false, component);
  }

  public static FragmentPro8AlarmRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPro8AlarmRecordBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of a fragment_pro8_alarm_record tree, otherwise the cast does not
    // hold.
    return (FragmentPro8AlarmRecordBinding)bind(component, view, R.layout.fragment_pro8_alarm_record);
  }
}
