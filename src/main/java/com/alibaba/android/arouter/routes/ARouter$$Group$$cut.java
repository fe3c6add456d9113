/*
 * Registers one route, "/cut/audio" in the "cut" group, leading to MyLongAudioActivity, as an
 * ACTIVITY route with no parameter types, priority -1 and extra Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.telrolio.ebell.ui.activity.universal.audio.MyLongAudioActivity;

import java.util.Map;

public class ARouter$$Group$$cut implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/cut/audio", RouteMeta.build(RouteType.ACTIVITY, MyLongAudioActivity.class, "/cut/audio", "cut", null, -1, Integer.MIN_VALUE));
  }
}
