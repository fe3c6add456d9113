/*
 * Declares the typed holder for the fragment_mine layout: six views assigned once in the
 * constructor, plus a bindable click proxy that the abstract setClick stores and getClick reads
 * back. The inflate overloads without a component pass DataBindingUtil's default component into
 * ViewDataBinding.inflateInternal with this layout's id. bind wraps a view that already exists
 * instead of inflating one. The concrete subclass decides which views get listeners and which
 * proxy methods a tap calls.
 */
package com.telrolio.ebell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telrolio.ebell.R;
import com.telrolio.ebell.ui.fragment.MineFragment;

/**
 * Abstract binding for the fragment_mine layout: the views its screen reads, and the click proxy.
 */
public abstract class FragmentMineBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout accountManageLayout;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView changeAvatar;

  @NonNull
  public final TextView login;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final LinearLayout nicknameLayout;

  /**
   * Null until setClick runs, and the getter returns it as is, so callers must handle null.
   */
  @Bindable
  protected MineFragment.ClickProxy mClick;

  /**
   * Parameters run in alphabetical order of the field names, not in layout order. The subclass's
   * casts must follow the same order, with accountManageLayout first and nicknameLayout last.
   */
  protected FragmentMineBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout accountManageLayout, ImageView avatar, ImageView changeAvatar, TextView login, TextView nickname, LinearLayout nicknameLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountManageLayout = accountManageLayout;
    this.avatar = avatar;
    this.changeAvatar = changeAvatar;
    this.login = login;
    this.nickname = nickname;
    this.nicknameLayout = nicknameLayout;
  }

  public abstract void setClick(@Nullable MineFragment.ClickProxy click);

  @Nullable
  public MineFragment.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root is left detached, and the caller must
    // add it to a container.
    return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, null, false, component);
  }

  public static FragmentMineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMineBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMineBinding)bind(component, view, R.layout.fragment_mine);
  }
}
