/*
 * Adds CampLightProRecordIndexActivity to the route map under "/campLightPro/recordIndex". The
 * group name and the path kept inside the meta are lower-cased, while the map key keeps its
 * capitals.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.telrolio.ebell.ui.activity.light.CampLightProRecordIndexActivity;

import java.util.Map;

public class ARouter$$Group$$campLightPro implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/campLightPro/recordIndex", RouteMeta.build(RouteType.ACTIVITY, CampLightProRecordIndexActivity.class, "/camplightpro/recordindex", "camplightpro", null, -1, Integer.MIN_VALUE));
  }
}
