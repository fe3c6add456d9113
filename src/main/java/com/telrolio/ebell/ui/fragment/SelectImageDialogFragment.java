/*
 * Bottom-sheet dialog that offers taking a photo, picking from the album or closing. Each choice
 * passes a fixed int code to the listener set by the caller and then closes the dialog. The caller
 * must call setOnClickListener before show(), because the photo and album click methods use
 * mListener directly.
 */
package com.telrolio.ebell.ui.fragment;

import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.telrolio.base.ui.BaseHardwareDialogFragment;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.ebell.BR;
import com.telrolio.ebell.R;
import com.telrolio.ebell.databinding.DialogImageSelectBinding;
import com.telrolio.zywl.account.viewmodel.AccountApiViewModel;

public class SelectImageDialogFragment extends BaseHardwareDialogFragment<DialogImageSelectBinding> {

    /**
     * MineFragment's avatar switch matches on these two codes.
     */
    public static final int ITEM_TAKE_PHOTO = 1;    //拍照
    public static final int ITEM_ALBUM = 2; // 从相册中选择
    private static final String TAG = "SelectImageDialogFragment";
    
    private ItemClickListener mListener;
    private AccountApiViewModel mAccountApiViewModel;


    /**
     * Receives ITEM_TAKE_PHOTO or ITEM_ALBUM as its int argument.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public static SelectImageDialogFragment newInstance() {
        return new SelectImageDialogFragment();
    }

    public void setOnClickListener(ItemClickListener listener) {
        this.mListener = listener;
    }
    
    @Override
    protected void initWindow() {
        // The window gets a transparent background, full width, content height and bottom gravity,
        // so the dialog sits at the bottom of the screen like a sheet.
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().getWindow().getDecorView().setBackgroundColor(0);
        Display display = getActivity().getWindowManager().getDefaultDisplay();

        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(lp);
    }

    @Override
    protected void initViewModel() {
        mAccountApiViewModel = getApplicationScopeViewModel(AccountApiViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.dialog_image_select)
                .addBindingParam(BR.click, new ClickProxy());
    }

    @Override
    protected void init() {
        initArgument();
        initView();
    }

    private void initArgument() {
    }

    private void initView() {
    }

    public class ClickProxy {
        public void toTakePhoto() {
            // The listener runs before dismiss(), so the caller acts on the choice while the
            // dialog is still attached.
            mListener.onItemClick(ITEM_TAKE_PHOTO);
            dismiss();
        }

        public void toAlbum() {
            mListener.onItemClick(ITEM_ALBUM);
            dismiss();
        }

        /**
         * Closes without calling the listener, so the caller is never told.
         */
        public void toDismiss() {
            dismiss();
        }
    }
}
