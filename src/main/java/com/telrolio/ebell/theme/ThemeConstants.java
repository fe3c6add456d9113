/*
 * Shared int ids for themes and image variants; the Cube and R4 theme ids share the values 1 and
 * 2, so the device type decides which skin an id selects.
 */
package com.telrolio.ebell.theme;

/**
 * 主题相关常量定义。
 *
 * <p>将 theme id 集中为常量，便于：
 * <ul>
 *     <li>不再在页面代码里散落 0/1/2 这类魔法数字</li>
 *     <li>在 theme 扩展时有一个统一入口</li>
 * </ul>
 */
public final class ThemeConstants {

    public static final int THEME_DEFAULT = 0;

    public static final int THEME_CUBE_BLACK = 1;
    public static final int THEME_CUBE_WHITE = 2;
    public static final int THEME_R4_BLACK = 1;
    public static final int THEME_R4_WHITE = 2;

    private ThemeConstants() {
    }


    /**
     * Variant numbers for DeviceAppearanceSpec.getImageRes(int); any other value acts as primary.
     */
    public static final int IMAGE_VARIANT_PRIMARY = 0;


    public static final int IMAGE_VARIANT_SECONDARY = 1;


    public static final int IMAGE_VARIANT_TERTIARY = 2;

}
