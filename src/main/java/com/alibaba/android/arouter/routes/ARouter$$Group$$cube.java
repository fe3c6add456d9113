/*
 * Registers the cube's alarm record index and settings screens under the "cube" group. loadInto
 * puts both ACTIVITY routes into the shared map in one call, each with no parameter types,
 * priority -1 and extra Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.telrolio.ebell.ui.activity.cube.CubeAlarmRecordIndexActivity;
import com.telrolio.ebell.ui.activity.cube.CubeSettingActivity;

import java.util.Map;

public class ARouter$$Group$$cube implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/cube/recordIndex", RouteMeta.build(RouteType.ACTIVITY, CubeAlarmRecordIndexActivity.class, "/cube/recordindex", "cube", null, -1, Integer.MIN_VALUE));
    atlas.put("/cube/setting", RouteMeta.build(RouteType.ACTIVITY, CubeSettingActivity.class, "/cube/setting", "cube", null, -1, Integer.MIN_VALUE));
  }
}
