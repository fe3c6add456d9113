/*
 * Registers the light pro DC settings and general settings screens. Both keys keep a capital P,
 * but the group stored in each meta is "lightpro" and the stored paths are lower-case too. For
 * example, the key "/lightPro/dcSetting" stores the path "/lightpro/dcsetting".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.telrolio.ebell.ui.activity.light.CampLightProDcSettingActivity;
import com.telrolio.ebell.ui.activity.setting.LightProSettingActivity;

import java.util.Map;

public class ARouter$$Group$$lightPro implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/lightPro/dcSetting", RouteMeta.build(RouteType.ACTIVITY, CampLightProDcSettingActivity.class, "/lightpro/dcsetting", "lightpro", null, -1, Integer.MIN_VALUE));
    atlas.put("/lightPro/setting", RouteMeta.build(RouteType.ACTIVITY, LightProSettingActivity.class, "/lightpro/setting", "lightpro", null, -1, Integer.MIN_VALUE));
  }
}
