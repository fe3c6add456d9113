/*
 * Maps "/anti/description" in the "anti" group to AntiModeDescriptionActivity, as one ACTIVITY
 * route with no parameter types, priority -1 and extra Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.telrolio.ebell.ui.activity.universal.anti.AntiModeDescriptionActivity;

import java.util.Map;

public class ARouter$$Group$$anti implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/anti/description", RouteMeta.build(RouteType.ACTIVITY, AntiModeDescriptionActivity.class, "/anti/description", "anti", null, -1, Integer.MIN_VALUE));
  }
}
