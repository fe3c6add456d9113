/*
 * Shows a dialog for changing the account nickname, prefilled with the current one, whose confirm
 * button is greyed while the field is empty. Confirm sends the name to the account API through the
 * application-scoped view model. On success it posts a user-info refresh event and closes. On
 * error it shows the returned message and stays open.
 */
package com.telrolio.ebell.ui.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ToastUtils;
import com.telrolio.base.ui.BaseHardwareDialogFragment;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.ebell.BR;
import com.telrolio.ebell.R;
import com.telrolio.ebell.databinding.DialogInputUserNameBinding;
import com.telrolio.ebell.event.RefreshUserInfoEvent;
import com.telrolio.zywl.account.repository.ApiRepository;
import com.telrolio.zywl.account.viewmodel.AccountApiViewModel;

import org.greenrobot.eventbus.EventBus;

public class EditUserNameDialogFragment extends BaseHardwareDialogFragment<DialogInputUserNameBinding> {

    private AccountApiViewModel mAccountApiViewModel;
    /**
     * Current nickname from the arguments; it must be non-null because initView uses its length.
     */
    private String nickname;

    public static EditUserNameDialogFragment newInstance(String nickname) {
        EditUserNameDialogFragment fragment = new EditUserNameDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("nickname", nickname);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Transparent window at 90% of the display width, e.g. 1080 px gives 972 px, with content
     * height.
     */
    @Override
    protected void initWindow() {
        getDialog().getWindow().getAttributes();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getDialog().getWindow().getDecorView().setBackgroundColor(0x00000000);
        DisplayMetrics dm = new DisplayMetrics();// 获取屏幕信息
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        display.getMetrics(dm);
        int dialogWidth = (int) (dm.widthPixels * 0.9);
        getDialog().getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    @Override
    protected void initViewModel() {
        // Application scope shares the account view model with the rest of the app.
        mAccountApiViewModel = getApplicationScopeViewModel(AccountApiViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.dialog_input_user_name)
                .addBindingParam(BR.click, new ClickProxy());
    }

    @Override
    protected void init() {
        initArgument();
        initView();
    }

    /**
     * 初始化参数
     */
    private void initArgument() {
        nickname = getArguments().getString("nickname");
    }

    private void initView() {
        mBinding.name.setText(nickname);
        // Places the caret after the prefilled text.
        mBinding.name.setSelection(nickname.length());
        mBinding.name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field disables and greys confirm; any text restores it.
                if (TextUtils.isEmpty(s)) {
                    mBinding.confirm.setClickable(false);
                    mBinding.confirm.setTextColor(getResources().getColor(R.color._DFDFDF));
                } else {
                    mBinding.confirm.setClickable(true);
                    mBinding.confirm.setTextColor(getResources().getColor(R.color._333333));
                }
            }
        });
    }

    public class ClickProxy {

        /**
         * 确定
         */
        public void confirm() {
            // The text is sent as typed, without trimming, so a name of only spaces passes the
            // empty check.
            String editName = mBinding.name.getText().toString();
            if (TextUtils.isEmpty(editName)) {
                return;
            }
            mAccountApiViewModel.updateNickname(editName, new ApiRepository.ApiCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    EventBus.getDefault().post(new RefreshUserInfoEvent());
                    // The dialog closes only after the server confirms the change.
                    EditUserNameDialogFragment.this.dismiss();
                }

                @Override
                public void onError(int code, String msg) {
                    // On failure the server's message is shown and the dialog stays open, so the
                    // user can edit and retry.
                    ToastUtils.showShort(msg);
                }
            });
        }

        /**
         * 取消
         */
        public void cancel() {
            EditUserNameDialogFragment.this.dismiss();
        }

    }

}
