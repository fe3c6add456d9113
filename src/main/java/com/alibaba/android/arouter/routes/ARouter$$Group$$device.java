/*
 * Maps device kinds to their control screens in the "device" group. Camp light, camp light pro,
 * cube, pendant and R4 each have a route named after them, while "/device/ebell" leads to
 * ProControlActivity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.telrolio.ebell.ui.activity.PendantControlActivity;
import com.telrolio.ebell.ui.activity.cube.CubeControlActivity;
import com.telrolio.ebell.ui.activity.light.CampLightControlActivity;
import com.telrolio.ebell.ui.activity.light.CampLightProControlActivity;
import com.telrolio.ebell.ui.activity.pro.ProControlActivity;
import com.telrolio.ebell.ui.activity.r4.R4ControlActivity;

import java.util.Map;

public class ARouter$$Group$$device implements IRouteGroup {
  /**
   * All six routes are plain ACTIVITY entries. The two camp light keys differ only by the "Pro"
   * suffix. Their stored paths are lower-cased to "/device/camplight" and "/device/camplightpro",
   * so the mixed-case keys are the ones a lookup must match.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/device/campLight", RouteMeta.build(RouteType.ACTIVITY, CampLightControlActivity.class, "/device/camplight", "device", null, -1, Integer.MIN_VALUE));
    atlas.put("/device/campLightPro", RouteMeta.build(RouteType.ACTIVITY, CampLightProControlActivity.class, "/device/camplightpro", "device", null, -1, Integer.MIN_VALUE));
    atlas.put("/device/cube", RouteMeta.build(RouteType.ACTIVITY, CubeControlActivity.class, "/device/cube", "device", null, -1, Integer.MIN_VALUE));
    atlas.put("/device/ebell", RouteMeta.build(RouteType.ACTIVITY, ProControlActivity.class, "/device/ebell", "device", null, -1, Integer.MIN_VALUE));
    atlas.put("/device/pendant", RouteMeta.build(RouteType.ACTIVITY, PendantControlActivity.class, "/device/pendant", "device", null, -1, Integer.MIN_VALUE));
    atlas.put("/device/r4", RouteMeta.build(RouteType.ACTIVITY, R4ControlActivity.class, "/device/r4", "device", null, -1, Integer.MIN_VALUE));
  }
}
