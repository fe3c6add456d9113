/*
 * Registers "/record/detail" in the "record" group, leading to RecordDetailActivity, as one
 * ACTIVITY route with no parameter types, priority -1 and extra Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.telrolio.ebell.ui.activity.record.RecordDetailActivity;

import java.util.Map;

public class ARouter$$Group$$record implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/record/detail", RouteMeta.build(RouteType.ACTIVITY, RecordDetailActivity.class, "/record/detail", "record", null, -1, Integer.MIN_VALUE));
  }
}
