/*
 * Registers the R4 DC settings, alarm record index and settings screens in the "r4" group. The
 * three activity classes come from three different packages but share this one group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.telrolio.ebell.ui.activity.R4DcSettingActivity;
import com.telrolio.ebell.ui.activity.r4.R4AlarmRecordIndexActivity;
import com.telrolio.ebell.ui.activity.setting.R4SettingActivity;

import java.util.Map;

public class ARouter$$Group$$r4 implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The keys "/r4/dcSetting" and "/r4/recordIndex" keep their capitals, while the paths stored
    // in their metas are lower-case.
    atlas.put("/r4/dcSetting", RouteMeta.build(RouteType.ACTIVITY, R4DcSettingActivity.class, "/r4/dcsetting", "r4", null, -1, Integer.MIN_VALUE));
    atlas.put("/r4/recordIndex", RouteMeta.build(RouteType.ACTIVITY, R4AlarmRecordIndexActivity.class, "/r4/recordindex", "r4", null, -1, Integer.MIN_VALUE));
    atlas.put("/r4/setting", RouteMeta.build(RouteType.ACTIVITY, R4SettingActivity.class, "/r4/setting", "r4", null, -1, Integer.MIN_VALUE));
  }
}
