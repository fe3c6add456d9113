/*
 * Registers the home group's two screens: "/home/index" opens MainActivity and "/home/scan" opens
 * ScanDeviceActivity. Each is an ACTIVITY route with no parameter types, priority -1 and extra
 * Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.telrolio.ebell.ui.activity.MainActivity;
import com.telrolio.ebell.ui.activity.ScanDeviceActivity;

import java.util.Map;

public class ARouter$$Group$$home implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/home/index", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/home/index", "home", null, -1, Integer.MIN_VALUE));
    atlas.put("/home/scan", RouteMeta.build(RouteType.ACTIVITY, ScanDeviceActivity.class, "/home/scan", "home", null, -1, Integer.MIN_VALUE));
  }
}
