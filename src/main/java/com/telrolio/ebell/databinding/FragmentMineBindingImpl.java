/*
 * Wires the fragment_mine views to a MineFragment.ClickProxy. The constructor pulls the views out
 * of a nine-slot array from mapBindings, creates six listeners numbered 1 to 6 around this binding
 * and calls invalidateAll. The flag that invalidateAll sets makes the first executeBindings attach
 * each listener to its view. On a tap, mClick is read at that moment, so replacing the proxy
 * through setClick needs no change to the views.
 */
package com.telrolio.ebell.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrolio.ebell.BR;
import com.telrolio.ebell.R;

/**
 * Binding implementation for fragment_mine: each click listener calls back into _internalCallbackOnClick with its own source id.
 */
public class FragmentMineBindingImpl extends FragmentMineBinding implements com.telrolio.ebell.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only avatar and nickname are found by id, in slots 7 and 8. The clickable views in slots 1
     * to 6 are found through their binding tags, which the constructor later clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.avatar, 7);
        sViewsWithIds.put(R.id.nickname, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Slots 5 and 6 have no id, so these fields are the only handle on them; they receive the
     * listeners for toKeepAliveStatus and toAboutUs.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    // listeners
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback6;

    public FragmentMineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots cover indices 0 to 8, and nickname at 8 is the highest.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentMineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's alphabetical parameters, not slot order: accountManageLayout
        // is slot 4, avatar 7, changeAvatar 1, login 2, nickname 8 and nicknameLayout 3.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[3]
            );
        // The parent's fields are assigned by now. Clearing their tags removes the markers
        // mapBindings used, before setRootTag stores this binding on the root.
        this.changeAvatar.setTag(null);
        this.login.setTag(null);
        this.nicknameLayout.setTag(null);
        this.accountManageLayout.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 4);
        mCallback5 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 5);
        mCallback6 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 6);
        // Comes after the listeners are created, because the rebind it schedules attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the one executeBindings checks to attach listeners, and assigning it
                // replaces the all-ones initial value.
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
        // Any other id returns false, so the caller learns that this layout has no such variable;
        // a value of the wrong type fails the cast.
        if (BR.click == variableId) {
            setClick((com.telrolio.ebell.ui.fragment.MineFragment.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable com.telrolio.ebell.ui.fragment.MineFragment.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            // Only bit 0x1 is set, and executeBindings acts on 0x2 alone. A new proxy therefore
            // causes no reattachment, and taps see it the next time they read mClick.
            mDirtyFlags |= 0x1L;
        }
        // Lets observers registered on this binding for BR.click learn of the change.
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the same lock, so a setClick that arrives
            // during binding raises a fresh flag for the next rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs only after invalidateAll, which is always the case on the first bind.
        if ((dirtyFlags & 0x2L) != 0) {

            this.changeAvatar.setOnClickListener(mCallback1);
            this.login.setOnClickListener(mCallback2);
            this.nicknameLayout.setOnClickListener(mCallback3);
            this.accountManageLayout.setOnClickListener(mCallback4);
            this.mboundView5.setOnClickListener(mCallback5);
            this.mboundView6.setOnClickListener(mCallback6);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids match the constructor: 1 changeAvatar, 2 login, 3 nicknameLayout, 4
        // accountManageLayout, and 5 and 6 the id-less LinearLayouts in those slots. An unknown id
        // matches no case and does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.telrolio.ebell.ui.fragment.MineFragment.ClickProxy click = mClick;

                // A tap before setClick, or after it has been set to null, is ignored.
                if ((click) != (null)) {

                    click.toChangeAvatar();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.telrolio.ebell.ui.fragment.MineFragment.ClickProxy click = mClick;

                if ((click) != (null)) {

                    click.toLogin();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                com.telrolio.ebell.ui.fragment.MineFragment.ClickProxy click = mClick;

                if ((click) != (null)) {

                    click.toChangeNickname();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                com.telrolio.ebell.ui.fragment.MineFragment.ClickProxy click = mClick;

                if ((click) != (null)) {

                    click.toAccountManage();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                com.telrolio.ebell.ui.fragment.MineFragment.ClickProxy click = mClick;

                if ((click) != (null)) {

                    click.toKeepAliveStatus();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                com.telrolio.ebell.ui.fragment.MineFragment.ClickProxy click = mClick;

                if ((click) != (null)) {

                    click.toAboutUs();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
