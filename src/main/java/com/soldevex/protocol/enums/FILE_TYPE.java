/*
 * Int file-type codes: ten audio slots numbered 0x00 to 0x09, and 0xff for an OTA file.
 */
package com.soldevex.protocol.enums;

/**
 * 文件类型
 */

public class FILE_TYPE {
    public static final int TYPE_AUDIO_1    = 0x00;
    public static final int TYPE_AUDIO_2    = 0x01;
    public static final int TYPE_AUDIO_3    = 0x02;
    public static final int TYPE_AUDIO_4    = 0x03;
    public static final int TYPE_AUDIO_5    = 0x04;
    public static final int TYPE_AUDIO_6    = 0x05;
    public static final int TYPE_AUDIO_7    = 0x06;
    public static final int TYPE_AUDIO_8    = 0x07;
    public static final int TYPE_AUDIO_9    = 0x08;
    public static final int TYPE_AUDIO_10   = 0x09;



    /**
     * Set apart from the audio range at 255, the largest unsigned byte value.
     */
    public static final int TYPE_OTA        = 0xff;
}
