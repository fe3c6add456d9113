/*
 * Registers the account screens by putting eight RouteMeta values into the map passed to loadInto,
 * each keyed by its route path and tagged with the "account" group. Every entry is an ACTIVITY
 * route with no parameter-type map, priority -1 and extra Integer.MIN_VALUE, so the entries differ
 * only in destination class and path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.telrolio.zywl.account.ui.activity.AccountManageActivity;
import com.telrolio.zywl.account.ui.activity.BindAccountActivity;
import com.telrolio.zywl.account.ui.activity.DeactivateAccountActivity;
import com.telrolio.zywl.account.ui.activity.ForgetPasswordActivity;
import com.telrolio.zywl.account.ui.activity.InputCodeActivity;
import com.telrolio.zywl.account.ui.activity.LoginPasswordActivity;
import com.telrolio.zywl.account.ui.activity.LoginPhoneActivity;
import com.telrolio.zywl.account.ui.activity.RegisterActivity;

import java.util.Map;

public class ARouter$$Group$$account implements IRouteGroup {
  /**
   * loadInto only adds to atlas and never reads or clears it. Map.put replaces any entry already
   * under the same key, so if a path were repeated, the class written last would win.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/account/bind", RouteMeta.build(RouteType.ACTIVITY, BindAccountActivity.class, "/account/bind", "account", null, -1, Integer.MIN_VALUE));
    atlas.put("/account/deactivate", RouteMeta.build(RouteType.ACTIVITY, DeactivateAccountActivity.class, "/account/deactivate", "account", null, -1, Integer.MIN_VALUE));
    // The map key is "/account/forgetPassword", but the path stored in the meta is all lower-case.
    // String keys compare case-sensitively, so a lookup in atlas must use the mixed-case key.
    atlas.put("/account/forgetPassword", RouteMeta.build(RouteType.ACTIVITY, ForgetPasswordActivity.class, "/account/forgetpassword", "account", null, -1, Integer.MIN_VALUE));
    atlas.put("/account/inputCode", RouteMeta.build(RouteType.ACTIVITY, InputCodeActivity.class, "/account/inputcode", "account", null, -1, Integer.MIN_VALUE));
    atlas.put("/account/loginPassword", RouteMeta.build(RouteType.ACTIVITY, LoginPasswordActivity.class, "/account/loginpassword", "account", null, -1, Integer.MIN_VALUE));
    atlas.put("/account/loginPhone", RouteMeta.build(RouteType.ACTIVITY, LoginPhoneActivity.class, "/account/loginphone", "account", null, -1, Integer.MIN_VALUE));
    atlas.put("/account/manage", RouteMeta.build(RouteType.ACTIVITY, AccountManageActivity.class, "/account/manage", "account", null, -1, Integer.MIN_VALUE));
    atlas.put("/account/registerOrReset", RouteMeta.build(RouteType.ACTIVITY, RegisterActivity.class, "/account/registerorreset", "account", null, -1, Integer.MIN_VALUE));
  }
}
