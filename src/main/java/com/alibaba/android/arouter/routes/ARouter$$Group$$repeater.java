/*
 * Registers the repeater's five screens, for configuration, control, settings, unbinding and
 * verification, under the "repeater" group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.telrolio.ebell.ui.activity.repeater.RepeaterConfigActivity;
import com.telrolio.ebell.ui.activity.repeater.RepeaterControlActivity;
import com.telrolio.ebell.ui.activity.repeater.RepeaterSettingActivity;
import com.telrolio.ebell.ui.activity.repeater.RepeaterUnBindActivity;
import com.telrolio.ebell.ui.activity.repeater.RepeaterVerifyActivity;

import java.util.Map;

public class ARouter$$Group$$repeater implements IRouteGroup {
  /**
   * loadInto puts five ACTIVITY routes whose keys are all lower-case, so each key equals the path
   * stored in its meta. Every entry has no parameter types, priority -1 and extra
   * Integer.MIN_VALUE. Map.put replaces any value already held under the same key.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/repeater/config", RouteMeta.build(RouteType.ACTIVITY, RepeaterConfigActivity.class, "/repeater/config", "repeater", null, -1, Integer.MIN_VALUE));
    atlas.put("/repeater/control", RouteMeta.build(RouteType.ACTIVITY, RepeaterControlActivity.class, "/repeater/control", "repeater", null, -1, Integer.MIN_VALUE));
    atlas.put("/repeater/setting", RouteMeta.build(RouteType.ACTIVITY, RepeaterSettingActivity.class, "/repeater/setting", "repeater", null, -1, Integer.MIN_VALUE));
    atlas.put("/repeater/unbind", RouteMeta.build(RouteType.ACTIVITY, RepeaterUnBindActivity.class, "/repeater/unbind", "repeater", null, -1, Integer.MIN_VALUE));
    atlas.put("/repeater/verify", RouteMeta.build(RouteType.ACTIVITY, RepeaterVerifyActivity.class, "/repeater/verify", "repeater", null, -1, Integer.MIN_VALUE));
  }
}
