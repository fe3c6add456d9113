/*
 * Registers AddDeviceActivity as the only route of the "control" group. It is keyed
 * "/control/addDevice", while the meta stores the lower-case path "/control/adddevice".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.telrolio.ebell.ui.activity.AddDeviceActivity;

import java.util.Map;

public class ARouter$$Group$$control implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/control/addDevice", RouteMeta.build(RouteType.ACTIVITY, AddDeviceActivity.class, "/control/adddevice", "control", null, -1, Integer.MIN_VALUE));
  }
}
