// Stand-in for FFmpegKit's ReturnCode (com.arthenica.ffmpegkit, not served by any registry): the exit code
// of the ffmpeg program.
package com.arthenica.ffmpegkit;

public class ReturnCode {
    public static final int SUCCESS = 0;

    private final int mValue;

    public ReturnCode(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    public static boolean isSuccess(ReturnCode returnCode) {
        return returnCode != null && returnCode.mValue == SUCCESS;
    }

    @Override
    public String toString() {
        return String.valueOf(mValue);
    }
}
