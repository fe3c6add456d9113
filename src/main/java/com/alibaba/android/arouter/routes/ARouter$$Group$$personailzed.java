/*
 * Registers "/personailzed/audio" for PersonalizedAudioActivity. The key, the stored path and the
 * group all use the spelling "personailzed", so a lookup must use that exact spelling.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.telrolio.ebell.ui.activity.universal.audio.PersonalizedAudioActivity;

import java.util.Map;

public class ARouter$$Group$$personailzed implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/personailzed/audio", RouteMeta.build(RouteType.ACTIVITY, PersonalizedAudioActivity.class, "/personailzed/audio", "personailzed", null, -1, Integer.MIN_VALUE));
  }
}
