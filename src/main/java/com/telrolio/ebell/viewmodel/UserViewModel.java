/*
 * Holds observable login status and user info. Login starts true when a stored token is non-empty,
 * and both values are later posted by callers from any thread.
 */
package com.telrolio.ebell.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.telrolio.base.manager.PrefManager;
import com.telrolio.zywl.account.doman.bean.UserInfo;

public class UserViewModel extends ViewModel {


    public MutableLiveData<Boolean> loginStatus = new MutableLiveData<>();


    public MutableLiveData<UserInfo> userInfo = new MutableLiveData<>();



    public UserViewModel() {

        // A null or empty token from PrefManager counts as logged out, since TextUtils.isEmpty
        // treats both as empty.
        setLoginStatus(!TextUtils.isEmpty(PrefManager.getInstance().getToken()));

    }




    /** ---------------------- 通知外部User数据变化 ---------------------- */


    public void setLoginStatus(boolean status) {
        loginStatus.postValue(status);
    }


    /**
     * userInfo stays null until this posts a value.
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo.postValue(userInfo);
    }




}
