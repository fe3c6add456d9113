// Stand-in for FFmpegKit (com.arthenica.ffmpegkit, not served by any registry): hands the command to the
// ffmpeg program (Debian's /usr/bin/ffmpeg, .ci/run installs it), so the cutting and resampling happen.
package com.arthenica.ffmpegkit;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FFmpegKit {
    static final String PROGRAM = "/usr/bin/ffmpeg";
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /** Runs the command off the calling thread; the callback gets the finished session on the main thread. */
    public static FFmpegSession executeAsync(String command, final FFmpegSessionCompleteCallback callback) {
        final FFmpegSession session = new FFmpegSession(parseArguments(command));
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                runProgram(session);
                if (callback != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.apply(session);
                        }
                    });
                }
            }
        });
        return session;
    }

    /** Runs the command and returns when ffmpeg has ended. */
    public static FFmpegSession execute(String command) {
        FFmpegSession session = new FFmpegSession(parseArguments(command));
        runProgram(session);
        return session;
    }

    private static void runProgram(FFmpegSession session) {
        List<String> cmd = new ArrayList<>();
        cmd.add(PROGRAM);
        // no questions on a terminal (FFmpegKit has none to ask them on)
        cmd.add("-nostdin");
        cmd.addAll(session.getArguments());
        try {
            Process process = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = process.getInputStream()) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            }
            session.complete(process.waitFor(), out.toString());
        } catch (IOException e) {
            session.complete(1, String.valueOf(e));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            session.complete(255, String.valueOf(e));
        }
    }

    /** Splits a command line on spaces; single or double quotes keep spaces inside an argument. */
    static List<String> parseArguments(String command) {
        List<String> args = new ArrayList<>();
        StringBuilder cur = new StringBuilder();
        char quote = 0;
        boolean inArg = false;
        for (char c : command.toCharArray()) {
            if (quote != 0) {
                if (c == quote) quote = 0;
                else cur.append(c);
            } else if (c == '\'' || c == '"') {
                quote = c;
                inArg = true;
            } else if (c == ' ' || c == '\t') {
                if (inArg) args.add(cur.toString());
                cur.setLength(0);
                inArg = false;
            } else {
                cur.append(c);
                inArg = true;
            }
        }
        if (inArg) args.add(cur.toString());
        return args;
    }
}
