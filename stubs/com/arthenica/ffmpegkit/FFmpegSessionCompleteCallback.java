// Stand-in for FFmpegKit's FFmpegSessionCompleteCallback (com.arthenica.ffmpegkit, not served by any registry).
package com.arthenica.ffmpegkit;

public interface FFmpegSessionCompleteCallback {
    void apply(FFmpegSession session);
}
