/*
 * Registers one OTA screen per device kind in the "ota" group, each keyed by device name: cube,
 * light, lightPro and r4.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.telrolio.ebell.ui.activity.ota.CubeOtaActivity;
import com.telrolio.ebell.ui.activity.ota.LightOtaActivity;
import com.telrolio.ebell.ui.activity.ota.LightProOtaActivity;
import com.telrolio.ebell.ui.activity.ota.R4OtaActivity;

import java.util.Map;

public class ARouter$$Group$$ota implements IRouteGroup {
  /**
   * The four routes share every setting except destination and path. Only "/ota/lightPro" has
   * capitals, so it is the one key whose stored path, "/ota/lightpro", differs from the key in
   * case.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/ota/cube", RouteMeta.build(RouteType.ACTIVITY, CubeOtaActivity.class, "/ota/cube", "ota", null, -1, Integer.MIN_VALUE));
    atlas.put("/ota/light", RouteMeta.build(RouteType.ACTIVITY, LightOtaActivity.class, "/ota/light", "ota", null, -1, Integer.MIN_VALUE));
    atlas.put("/ota/lightPro", RouteMeta.build(RouteType.ACTIVITY, LightProOtaActivity.class, "/ota/lightpro", "ota", null, -1, Integer.MIN_VALUE));
    atlas.put("/ota/r4", RouteMeta.build(RouteType.ACTIVITY, R4OtaActivity.class, "/ota/r4", "ota", null, -1, Integer.MIN_VALUE));
  }
}
