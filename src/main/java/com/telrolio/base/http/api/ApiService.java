/*
 * Chooses the base URL by build channel: ZH gets the CN host, and every other channel gets the
 * global host.
 */
package com.telrolio.base.http.api;

import com.telrolio.base.BuildConfig;
import com.telrolio.base.global.Const;

public interface ApiService {
    static  String API_URL(){
        if(Const.CHANNEL_ZH.equals(BuildConfig.CHANNEL)){
            return "https://api.cn-service.example/";
        }
        return "https://api.global-service.example/";
    }
}
