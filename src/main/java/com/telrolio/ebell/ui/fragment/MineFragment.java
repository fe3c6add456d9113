/*
 * Shows the user's profile page. It hides or shows the login-only controls from the shared login
 * status and fills the avatar and nickname from user info. A changed avatar comes either from the
 * camera or from the system photo picker. The camera path runs PictureSelector with a UCrop crop
 * engine and uploads the cut file path. The album path calls startCrop, which launches UCrop; the
 * result returns to onActivityResult, which uploads it by Uri. Both uploads post
 * RefreshUserInfoEvent on success and toast the server message on failure.
 */
package com.telrolio.ebell.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.BR;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.telrolio.ebell.BuildConfig;
import com.telrolio.base.manager.GlideManager;
import com.telrolio.base.ui.BaseHardwareFragment;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.ebell.R;
import com.telrolio.ebell.databinding.FragmentMineBinding;
import com.telrolio.ebell.event.RefreshUserInfoEvent;
import com.telrolio.ebell.ui.activity.KeepAliveStatusActivity;
import com.telrolio.ebell.viewmodel.UserViewModel;
import com.telrolio.zywl.account.repository.ApiRepository;
import com.telrolio.zywl.account.ui.activity.AccountManageActivity;
import com.telrolio.zywl.account.ui.activity.LoginPhoneActivity;
import com.telrolio.zywl.account.viewmodel.AccountApiViewModel;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropImageEngine;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MineFragment extends BaseHardwareFragment<FragmentMineBinding> {
    /**
     * Used by both avatar upload paths: the camera path sends a file path, and the cropped-album
     * path sends a context and a Uri.
     */
    private AccountApiViewModel mAccountApiViewModel;
    /**
     * Supplies the loginStatus and userInfo LiveData that initObserver watches.
     */
    private UserViewModel mUserViewModel;
    
    
    public static MineFragment newInstance() {
        MineFragment fragment = new MineFragment();
        return fragment;
    }

    @Override
    protected void initViewModel() {
        // Both view models come from the base class's application-scope lookup, not a per-fragment
        // provider.
        mAccountApiViewModel = getApplicationScopeViewModel(AccountApiViewModel.class);
        mUserViewModel = getApplicationScopeViewModel(UserViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        // Binds a ClickProxy to the layout's click variable, so layout click handlers call its
        // public methods.
        return new DataBindingConfig(R.layout.fragment_mine)
                .addBindingParam(BR.click, new ClickProxy());
    }

    @Override
    protected void init() {
        // Observers are registered with this fragment as lifecycle owner, so they stop delivering
        // when the fragment is destroyed.
        initObserver();
    }
    
    private void initObserver() {
        // When logged in, the login entry is hidden and the avatar changer, nickname row and
        // account row are shown. When logged out, this is reversed and the avatar goes back to the
        // default mipmap image.
        mUserViewModel.loginStatus.observe(this, aBoolean -> {
            if (aBoolean) { //已登录
                mBinding.login.setVisibility(View.GONE);
                mBinding.changeAvatar.setVisibility(View.VISIBLE);
                mBinding.nicknameLayout.setVisibility(View.VISIBLE);
                mBinding.accountManageLayout.setVisibility(View.VISIBLE);
            } else { //未登录
                mBinding.login.setVisibility(View.VISIBLE);
                mBinding.changeAvatar.setVisibility(View.GONE);
                mBinding.nicknameLayout.setVisibility(View.GONE);
                mBinding.accountManageLayout.setVisibility(View.GONE);
                GlideManager.getInstance().displayLocalImage(getActivity(), 
                        R.mipmap.ic_avatar_default, mBinding.avatar);
            }
        });
        
        // A null userInfo leaves the views as they are. An empty nickname keeps whatever text the
        // nickname view already shows, while the icon is still handed to the image loader.
        mUserViewModel.userInfo.observe(this, userInfo -> {
            if (userInfo != null) {
                GlideManager.getInstance().displayNetImage(getActivity(), 
                        userInfo.getIcon(), mBinding.avatar);
                if (!TextUtils.isEmpty(userInfo.getNickname())) {
                    mBinding.nickname.setText(userInfo.getNickname());
                }
            }
        });
    }

    /**
     * Click targets reached from the layout through the binding parameter; each method opens a
     * dialog, an activity or an ARouter route.
     */
    public class ClickProxy {
        public void toChangeAvatar() {
            // The avatar chooser opens only while loginStatus holds true.
            if (!mUserViewModel.loginStatus.getValue()) return;
            SelectImageDialogFragment fragment = SelectImageDialogFragment.newInstance();
            // The dialog reports ITEM_TAKE_PHOTO or ITEM_ALBUM. Any other code falls through to
            // default and does nothing.
            fragment.setOnClickListener(integer -> {
                switch (integer) {
                    case SelectImageDialogFragment.ITEM_TAKE_PHOTO: // 从相机选择头像
                        toTakePhoto();
                        break;
                    case SelectImageDialogFragment.ITEM_ALBUM: //  相册，弹出剪切页面
                        toAlbum();
                        break;
                    default:
                        break;
                }
            });
            // Shown as a child fragment under the tag "avatar", so it belongs to this fragment's
            // fragment manager.
            fragment.show(getChildFragmentManager(), "avatar");
        }

        public void toLogin() {
            // Opens phone login sliding in from the bottom, with no exit animation for this
            // screen.
            startActivity(new Intent(mContext, LoginPhoneActivity.class));
            mActivity.overridePendingTransition(com.telrolio.base.R.anim.slide_in_bottom,
                    com.telrolio.base.R.anim.no_animation);
        }

        public void toChangeNickname() {
            // The edit dialog is pre-filled with the trimmed text currently shown in the nickname
            // view.
            EditUserNameDialogFragment fragment = EditUserNameDialogFragment.newInstance(
                    mBinding.nickname.getText().toString().trim());
            fragment.show(getChildFragmentManager(), "editName");
        }

        public void toAccountManage() {
            startActivity(new Intent(mContext, AccountManageActivity.class));
        }

        public void toAboutUs() {
            // A "ZH" build channel opens the Chinese about route; any other channel opens the
            // English one.
            if ("ZH".equals(BuildConfig.CHANNEL)) {
                ARouter.getInstance().build("/app/aboutZh").navigation();
            } else {
                ARouter.getInstance().build("/app/aboutEn").navigation();
            }
        }

        public void toKeepAliveStatus() {
            // getActivity() can be null while the fragment is detached, and in that case the tap
            // is ignored.
            FragmentActivity activity = getActivity();
            if (activity != null) {
                startActivity(new Intent(activity, KeepAliveStatusActivity.class));
            }
        }
    }

    /**
     * Photo Picker，无需动态权限
     */
    private final ActivityResultLauncher<PickVisualMediaRequest> pickImageLauncher =
            registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
                // Registered as a field initializer, so it exists before the fragment starts, as
                // the Activity Result API requires. A null uri means the user left the picker
                // without choosing.
                if (uri != null) {
                    startCrop(uri);
                } else {
                    Log.d("PhotoPicker", "No media selected");
                }
            });

    /**
     * If camera permission is already granted, the camera opens at once. Otherwise a "ZH" channel
     * build first shows an explanatory dialog and only Confirm proceeds, while other channels go
     * straight to the camera.
     */
    private void toTakePhoto() {
        // Both the dialog and PictureSelector need a host activity, so a detached fragment stops
        // here.
        if (getActivity() == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            openCameraForAvatar();
            return;
        }
        if ("ZH".equals(BuildConfig.CHANNEL)) {
            new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.mine_avatar_camera_permission_tip)
                    .setPositiveButton(R.string.app_to_confirm, (dialog, which) -> openCameraForAvatar())
                    .setNegativeButton(R.string.ebell_cancel, null)
                    .show();
        } else {
            openCameraForAvatar();
        }
    }

    private void openCameraForAvatar() {
        // Camera capture goes through PictureSelector, which calls the crop engine below with the
        // shot and then delivers the cropped media to forResult.
        PictureSelector.create(getActivity())
                .openCamera(SelectMimeType.ofImage())
                .setCropEngine(new CropFileEngine() {
                    @Override
                    public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri,
                                            ArrayList<String> dataSource, int requestCode) {
                        // Source, destination and dataSource are all provided by PictureSelector
                        // for this capture.
                        UCrop uCrop = UCrop.of(srcUri, destinationUri, dataSource);
                        uCrop.setImageEngine(new UCropImageEngine() {
                            @Override
                            public void loadImage(Context context, String url, ImageView imageView) {
                                // String-based image loads inside the crop screen are done with
                                // Glide.
                                Glide.with(context).load(url).into(imageView);
                            }

                            @Override
                            public void loadImage(Context context, Uri url, int maxWidth, int maxHeight,
                                                  OnCallbackListener<Bitmap> call) {
                            }
                        });
                        // A 1:1 ratio keeps the cropped avatar square.
                        UCrop.Options options = new UCrop.Options();
                        options.withAspectRatio(1f, 1f);
                        uCrop.withOptions(options);
                        // The request code comes from PictureSelector, so the crop outcome is
                        // matched by it and reported through onResult below, not through this
                        // fragment's UCrop.REQUEST_CROP branch.
                        uCrop.start(fragment.getActivity(), fragment, requestCode);
                    }
                })
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // An empty or null result uploads nothing.
                        if (result == null || result.isEmpty()) {
                            return;
                        }
                        // Only the first item is used, and its cut path is the cropped file rather
                        // than the raw photo.
                        String cutPath = result.get(0).getCutPath();
                        mAccountApiViewModel.updateAvatar(cutPath,
                                new ApiRepository.ApiCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean result) {
                                        // On success the event is posted on the default bus so
                                        // subscribers can reload user info.
                                        EventBus.getDefault().post(new RefreshUserInfoEvent());
                                    }

                                    @Override
                                    public void onError(int code, String message) {
                                        ToastUtils.showShort(message);
                                    }
                                });
                    }

                    // Cancelling the camera does nothing.
                    @Override
                    public void onCancel() {
                    }
                });
    }

    private void toAlbum() {
        // Requests images only. The chosen Uri, or null, arrives in pickImageLauncher's callback.
        pickImageLauncher.launch(new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                .build());
    }

    /**
     * 使用UCrop进行图片裁剪
     */
    private void startCrop(Uri sourceUri) {
        // The crop output goes under the app cache in "avatar_crop". Each name carries the current
        // millis, for example avatar_crop_123456.jpg, so successive crops do not overwrite each
        // other.
        Context context = requireContext();
        
        // 创建裁剪后的图片保存路径
        File cropDir = new File(context.getCacheDir(), "avatar_crop");
        // Creates the folder on first use so UCrop has somewhere to write the output file.
        if (!cropDir.exists()) {
            cropDir.mkdirs();
        }
        Uri destinationUri = Uri.fromFile(new File(cropDir, "avatar_crop_" + System.currentTimeMillis() + ".jpg"));
        
        // 配置UCrop选项
        UCrop.Options options = new UCrop.Options();
        // Output is JPEG at quality 85 out of 100, and the bottom control bar stays visible.
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(85);
        options.setHideBottomControls(false);  // 显示底部控制栏
        // With free-style crop off, the crop box stays locked to the 1:1 ratio below. Output is
        // capped at 800×800, and starting with this fragment routes the result to onActivityResult
        // under UCrop.REQUEST_CROP.
        options.setFreeStyleCropEnabled(false); // 禁用自由裁剪

        
        // 启动UCrop - 1:1比例
        UCrop.of(sourceUri, destinationUri)
                .withAspectRatio(1f, 1f)
                .withMaxResultSize(800, 800)
                .withOptions(options)
                .start(context, this);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Calls super first so the base class still gets every result before the crop check.
        super.onActivityResult(requestCode, resultCode, data);
        
        // Only a successful UCrop crop goes on to upload; cancelled crops and other request codes
        // are ignored.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == Activity.RESULT_OK) {
            // 裁剪成功
            if (data != null) {
                // Reads the destination Uri that startCrop passed to UCrop.
                Uri resultUri = UCrop.getOutput(data);
                if (resultUri != null) {
                    // 处理裁剪后的图片
                    uploadAvatar(resultUri);
                }
            }
        }
    }
    
    /**
     * 上传裁剪后的头像
     */
    private void uploadAvatar(Uri croppedImageUri) {
        // Uploads by context and Uri. Success and error are handled the same way as in the camera
        // path.
        mAccountApiViewModel.updateAvatar(mContext, croppedImageUri,
                new ApiRepository.ApiCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        EventBus.getDefault().post(new RefreshUserInfoEvent());
                    }

                    @Override
                    public void onError(int code, String message) {
                        ToastUtils.showShort(message);
                    }
                });
    }
}
