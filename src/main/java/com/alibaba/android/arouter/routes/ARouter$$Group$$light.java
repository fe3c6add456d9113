/*
 * Registers "/light/setting" in the "light" group, leading to LightSettingActivity, as one
 * ACTIVITY route with no parameter types, priority -1 and extra Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.telrolio.ebell.ui.activity.setting.LightSettingActivity;

import java.util.Map;

public class ARouter$$Group$$light implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/light/setting", RouteMeta.build(RouteType.ACTIVITY, LightSettingActivity.class, "/light/setting", "light", null, -1, Integer.MIN_VALUE));
  }
}
