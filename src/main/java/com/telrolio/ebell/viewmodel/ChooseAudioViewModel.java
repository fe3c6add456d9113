/*
 * Parses the bundled audio list from the beep raw resource with Gson each time it is built, and
 * holds it with the caller's chosen entries in two LiveData fields. Both setters store the given
 * list itself, without copying, and use setValue, so they must run on the main thread.
 */
package com.telrolio.ebell.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.blankj.utilcode.util.ResourceUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrolio.ebell.R;
import com.telrolio.ebell.domain.bean.AudioBean;
import com.telrolio.ebell.domain.bean.ChooseAudioBean;

import java.util.ArrayList;
import java.util.List;

public class ChooseAudioViewModel extends ViewModel {
    public MutableLiveData<List<AudioBean>> audioBeans = new MutableLiveData<>();
    public MutableLiveData<List<ChooseAudioBean>> chooseAudioBeans = new MutableLiveData<>();

    public ChooseAudioViewModel() {
        String jsonStr = ResourceUtils.readRaw2String(R.raw.beep);
        Gson gson = new Gson();
        List<AudioBean> audioBeans = gson.fromJson(jsonStr, new TypeToken<ArrayList<AudioBean>>() {
        }.getType());
        // The parse result goes in unchecked, so observers may receive null.
        setAudioBeans(audioBeans);
    }

    public void setChooseAudioBeans(List<ChooseAudioBean> chooseAudioBeans) {
        this.chooseAudioBeans.setValue(chooseAudioBeans);
    }

    public void setAudioBeans(List<AudioBean> audioBeans) {
        this.audioBeans.setValue(audioBeans);
    }
}
