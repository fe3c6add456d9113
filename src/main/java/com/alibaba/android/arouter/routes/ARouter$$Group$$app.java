/*
 * Fills the "app" group's route map with six activity routes for the about, guide, protocol and
 * web pages. Two distinct classes share the simple name AboutUsActivity, so the one from the
 * cnbitekeeper package is always written fully qualified. Each of the two is reachable by its own
 * fixed path, and "/app/about" points at one of them.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.telrolio.zywl.alarm.ui.activity.AboutUsActivity;
import com.telrolio.zywl.alarm.ui.activity.GuideActivity;
import com.telrolio.zywl.alarm.ui.activity.SimpleWebActivity;
import com.telrolio.zywl.cnbitekeeper.ui.activity.ProtocolActivity;

import java.util.Map;

public class ARouter$$Group$$app implements IRouteGroup {
  /**
   * The "/app/about" class is chosen each time loadInto runs. With CHANNEL "ZH" it is the
   * cnbitekeeper page. With any other value it is the alarm-package page, and that includes null,
   * because equals is called on the literal.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // "/app/about" is navigated to (DeviceIndexFragment, NoDeviceFragment): the channel's about page, as MineFragment picks it
    atlas.put("/app/about", RouteMeta.build(RouteType.ACTIVITY, "ZH".equals(com.telrolio.zywl.alarm.BuildConfig.CHANNEL) ? com.telrolio.zywl.cnbitekeeper.ui.activity.AboutUsActivity.class : AboutUsActivity.class, "/app/about", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/aboutEn", RouteMeta.build(RouteType.ACTIVITY, AboutUsActivity.class, "/app/abouten", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/aboutZh", RouteMeta.build(RouteType.ACTIVITY, com.telrolio.zywl.cnbitekeeper.ui.activity.AboutUsActivity.class, "/app/aboutzh", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/guide", RouteMeta.build(RouteType.ACTIVITY, GuideActivity.class, "/app/guide", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/protocol", RouteMeta.build(RouteType.ACTIVITY, ProtocolActivity.class, "/app/protocol", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/web", RouteMeta.build(RouteType.ACTIVITY, SimpleWebActivity.class, "/app/web", "app", null, -1, Integer.MIN_VALUE));
  }
}
