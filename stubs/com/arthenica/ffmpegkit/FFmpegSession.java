// Stand-in for FFmpegKit's FFmpegSession (com.arthenica.ffmpegkit, not served by any registry): one run of
// the ffmpeg program, its arguments, output and return code.
package com.arthenica.ffmpegkit;

import java.util.List;

public class FFmpegSession {
    private final List<String> mArguments;
    private String mOutput = "";
    private ReturnCode mReturnCode;

    FFmpegSession(List<String> arguments) {
        mArguments = arguments;
    }

    void complete(int exitCode, String output) {
        mReturnCode = new ReturnCode(exitCode);
        mOutput = output;
    }

    public List<String> getArguments() {
        return mArguments;
    }

    public String getOutput() {
        return mOutput;
    }

    public ReturnCode getReturnCode() {
        return mReturnCode;
    }
}
