/*
 * Registers one ACTIVITY route, "/bait/reminder" in the "bait" group, leading to
 * BaitReminderActivity, with no parameter types, priority -1 and extra Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.telrolio.ebell.ui.activity.bait.BaitReminderActivity;

import java.util.Map;

public class ARouter$$Group$$bait implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/bait/reminder", RouteMeta.build(RouteType.ACTIVITY, BaitReminderActivity.class, "/bait/reminder", "bait", null, -1, Integer.MIN_VALUE));
  }
}
