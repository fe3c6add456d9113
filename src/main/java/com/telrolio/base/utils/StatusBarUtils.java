/*
 * Adjusts the status bar: makes it transparent or a given color, switches its icons between dark
 * and light, and measures its height. The icon path asks RomUtils which system type is running and
 * routes either to a vendor-specific reflection call or to the standard system UI visibility
 * flags; both accept an Activity or a Window. Reflection failures are swallowed, so on an
 * unsupported system the icon calls change nothing and the height lookup returns 0.
 */
package com.telrolio.base.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Android的状态栏的透明化，同时保持原activity的布局不变。
 */
// 需要兼容小米和魅族的版本
public class StatusBarUtils {

    /**
     * 透明化
     *
     * @param mActivity
     */

    public static void transparencyBar(Activity mActivity) {
        Window window = mActivity.getWindow();
        // Clearing the translucent flag and adding draws-system-bar-backgrounds are both needed,
        // otherwise the color set below is ignored.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // LAYOUT_FULLSCREEN lets content draw under the now transparent bar; this call replaces
        // any visibility flags set earlier on the decor view.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    public static void setStatusBarColor(Activity mActivity, int color) {
        Window window = mActivity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // color is a color resource id, not an ARGB value; it is resolved through the activity's
        // resources.
        window.setStatusBarColor(mActivity.getResources().getColor(color));
    }


    /**
     * window或者activity设置状态栏文字颜色为黑色(小米）
     *
     * @param activity activity或者window对象
     * @param dark     true:黑色  false：白色 v7 版本则是view的背景色   v6按照白色设置
     */
    private static void MIUISetStatusBarLightMode(Object activity, boolean dark) {
        Window window = null;
        if (activity instanceof Activity) {
            window = ((Activity) activity).getWindow();
        } else if (activity instanceof Window) {
            window = (Window) activity;
        }
        if (window != null) {
            Class<? extends Window> clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                // The flag constant and setExtraFlags exist only on that vendor's system, so both
                // are found by reflection; elsewhere Class.forName throws and the empty catch
                // leaves the window unchanged.
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark) {
                    // setExtraFlags takes a value and a mask: passing the flag as both sets the
                    // bit, while 0 with the flag as mask clears only that bit.
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏透明且黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                //只在MIUI v7 以上支持
                if (RomUtils.isMiUIV7OrAbove()) {
                    // On newer versions the standard light-status-bar flag is also applied, again
                    // replacing the decor view's whole flag set.
                    if (dark) {
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    } else {
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    }
                }

            } catch (Exception e) {

            }
        }
    }

    //  关于白色系统状态栏导致当前定制的状态栏图标看不见

    public static void setLightStatusBar(Activity activity, boolean dark, boolean isFullScreen) {
        // Type 1 takes the vendor reflection path, types 2 and 3 the standard flags; any other
        // value leaves the status bar untouched.
        int type = RomUtils.getLightStatusBarAvailableRomType();
        switch (type) {
            case 1: // MIUI
                MIUISetStatusBarLightMode(activity, dark);
                break;
            case 2:
            case 3:
                setAndroidNativeLightStatusBar(activity, dark, isFullScreen);
                break;
            default:
                break;
        }

    }

    /**
     * Same routing as the Activity overload, for callers holding only a Window.
     */
    public static void setLightStatusBar(Window window, boolean dark, boolean isFullScreen) {
        int type = RomUtils.getLightStatusBarAvailableRomType();
        switch (type) {
            case 1: // MIUI
                MIUISetStatusBarLightMode(window, dark);
                break;
            case 2:
            case 3:
                setAndroidNativeLightStatusBar(window, dark, isFullScreen);
                break;
            default:
                break;
        }

    }


    private static boolean setFlymeLightStatusBar(Object activity, boolean dark) {
        boolean result = false;
        Window window = null;
        if (activity instanceof Activity) {
            window = ((Activity) activity).getWindow();
        } else if (activity instanceof Window) {
            window = (Window) activity;
        }
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The dark-icon bit is a static field, so it is read with a null target, while the
                // flags field belongs to each LayoutParams instance.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    // OR sets the bit and AND with its complement clears it, keeping the other
                    // flag bits as they were.
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // setAttributes makes the window apply the changed flags; true is returned only
                // after every reflective step succeeded.
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    private static void setAndroidNativeLightStatusBar(Object activity, boolean dark, boolean isFullScreen) {
        View decor = null;
        if (activity instanceof Activity) {
            decor = ((Activity) activity).getWindow().getDecorView();
        } else if (activity instanceof Window) {
            decor = ((Window) activity).getDecorView();
        }
        // Returns without change when the argument is neither an Activity nor a Window.
        if (decor == null) {
            return;
        }
        // Each branch sets a complete combination because setSystemUiVisibility replaces rather
        // than adds; LIGHT_STATUS_BAR draws dark icons, and isFullScreen adds LAYOUT_FULLSCREEN so
        // content stays under the bar.
        if (dark) {
            if (isFullScreen) {
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } else {
            if (isFullScreen) {
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else {
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
    }


    /**
     * 使用反射获取通知栏高度
     */

    public static int getStatusBarHeight(Context context) {
        try {
            // The status_bar_height resource id is read from the platform's internal dimen class
            // by reflection, then converted to pixels for this context's density; any failure
            // prints the trace and yields 0.
            Class<?> aClass = Class.forName("com.android.internal.R$dimen");
            Object o = aClass.newInstance();
            int resId = Integer.parseInt(aClass.getField("status_bar_height").get(o).toString());
            return context.getResources().getDimensionPixelSize(resId);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
