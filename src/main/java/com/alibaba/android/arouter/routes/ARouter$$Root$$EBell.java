/*
 * Maps each route group name to the IRouteGroup class that holds that group's routes, so ARouter
 * can find a group by name and load its routes only when one is first requested.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$EBell implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("anti", ARouter$$Group$$anti.class);
    routes.put("bait", ARouter$$Group$$bait.class);
    routes.put("campLightPro", ARouter$$Group$$campLightPro.class);
    routes.put("control", ARouter$$Group$$control.class);
    routes.put("cube", ARouter$$Group$$cube.class);
    routes.put("cut", ARouter$$Group$$cut.class);
    routes.put("device", ARouter$$Group$$device.class);
    routes.put("ebell", ARouter$$Group$$ebell.class);
    routes.put("home", ARouter$$Group$$home.class);
    routes.put("light", ARouter$$Group$$light.class);
    routes.put("lightPro", ARouter$$Group$$lightPro.class);
    routes.put("ota", ARouter$$Group$$ota.class);
    routes.put("personailzed", ARouter$$Group$$personailzed.class);
    routes.put("pro8", ARouter$$Group$$pro8.class);
    routes.put("r4", ARouter$$Group$$r4.class);
    routes.put("record", ARouter$$Group$$record.class);
    // Each key must equal the group its routes belong to, which ARouter by default takes from the
    // first segment of the route path.
    routes.put("repeater", ARouter$$Group$$repeater.class);
  }
}
