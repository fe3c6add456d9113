/*
 * Registers the pro8 control, record index and settings screens under the "pro8" group. Each is an
 * ACTIVITY route with no parameter types, priority -1 and extra Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.telrolio.ebell.ui.activity.pro8.Pro8ControlActivity;
import com.telrolio.ebell.ui.activity.pro8.Pro8RecordIndexActivity;
import com.telrolio.ebell.ui.activity.pro8.Pro8SettingActivity;

import java.util.Map;

public class ARouter$$Group$$pro8 implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/pro8/control", RouteMeta.build(RouteType.ACTIVITY, Pro8ControlActivity.class, "/pro8/control", "pro8", null, -1, Integer.MIN_VALUE));
    // Only this key has capitals, so its stored path "/pro8/recordindex" is the one that differs
    // in case from its map key.
    atlas.put("/pro8/recordIndex", RouteMeta.build(RouteType.ACTIVITY, Pro8RecordIndexActivity.class, "/pro8/recordindex", "pro8", null, -1, Integer.MIN_VALUE));
    atlas.put("/pro8/setting", RouteMeta.build(RouteType.ACTIVITY, Pro8SettingActivity.class, "/pro8/setting", "pro8", null, -1, Integer.MIN_VALUE));
  }
}
