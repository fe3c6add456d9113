/*
 * Holds colour channels as hex strings; parseColor joins red, green and blue only.
 */
package com.soldevex.protocol.common.r4;

public class ColorInfo {
    /* 16进制格式 */
    public String a;
    public String r;
    public String g;
    public String b;
    public String argb;

    public void parseColor() {
        argb = r + g + b;
    }

}
