/*
 * Registers two screens in the "ebell" group: "/ebell/recordIndex" opens AlarmRecordIndexActivity
 * and "/ebell/setting" opens ProSettingActivity. Both are ACTIVITY routes with no parameter types,
 * priority -1 and extra Integer.MIN_VALUE. The record index key keeps its capital I, while its
 * stored path is lower-case.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.telrolio.ebell.ui.activity.pro.ProSettingActivity;
import com.telrolio.ebell.ui.activity.record.AlarmRecordIndexActivity;

import java.util.Map;

public class ARouter$$Group$$ebell implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/ebell/recordIndex", RouteMeta.build(RouteType.ACTIVITY, AlarmRecordIndexActivity.class, "/ebell/recordindex", "ebell", null, -1, Integer.MIN_VALUE));
    atlas.put("/ebell/setting", RouteMeta.build(RouteType.ACTIVITY, ProSettingActivity.class, "/ebell/setting", "ebell", null, -1, Integer.MIN_VALUE));
  }
}
