/*
 * Writes detailed debug diagnostic reports as text files in a crash_logs folder under the app's
 * private data directory. install stores the Application in static state and replaces the default
 * uncaught-exception handler. It then saves exit records that the system kept for earlier
 * processes (Android 11 and later) and prunes the folder. After that, recordError writes non-fatal
 * reports and breadcrumb adds entries to a bounded in-memory trail. Every report is built by
 * writeThrowableReport, which calls a fixed sequence of section writers: app, device, memory,
 * storage, battery, thread, throwable, all-thread stacks, breadcrumbs and logcat. Until install
 * succeeds, breadcrumb and recordError return without doing anything, because both check
 * sDebugEnabled first.
 */
package com.telrolio.zywl.alarm.util;

import android.app.ActivityManager;
import android.app.Application;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.StatFs;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 仅 debug 使用的崩溃/非致命异常详细记录器。
 *
 * <p>把 Java 层调试需要的信息尽量详细地写到 App 内部私有目录。</p>
 *
 * <p>注意：Java/Kotlin 的 Throwable 捕获有边界，
 * Native 层 signal 等无法用普通 Java try/catch 获取。</p>
 */
public final class DevCrashRecorder {

    /**
     * Folder name that getCrashDir resolves under ApplicationInfo.dataDir; reports,
     * historical-exit files and rotation all use this one folder.
     */
    private static final String CRASH_DIR_NAME = "crash_logs";

    /** 单目录最多保留日志文件个数，超过后删除旧日志。 */
    private static final int MAX_LOG_FILES = 30;

    /** 单目录总大小上限，超过后删除旧日志。 */
    private static final long MAX_TOTAL_LOG_BYTES = 30L * 1024L * 1024L;

    /** 记录已补采的历史进程退出（Android 11+）最新时间戳。 */
    private static final String PREF_NAME = "dev_crash_recorder";
    /**
     * Key holding the newest ApplicationExitInfo timestamp already written, so a later install
     * call skips exit records that were saved before.
     */
    private static final String PREF_LAST_EXIT_TIMESTAMP = "last_exit_timestamp";

    /** 历史退出 trace 最多读取的字节数。 */
    private static final int MAX_EXIT_TRACE_BYTES = 128 * 1024;

    /** debug 环形日志保留条数，便于崩溃时输出最近关键路径。 */
    private static final int MAX_BREADCRUMBS = 200;

    /**
     * 原样记录 logcat 的最大行数。
     * 文件目录还有总大小兜底，防止极端长日志撑满 App 目录。
     */
    private static final int MAX_LOGCAT_LINES = 500;

    /**
     * Bounded queue of breadcrumb lines, oldest first; every read and write holds this deque's own
     * monitor, because ArrayDeque is not thread-safe.
     */
    private static final ArrayDeque<String> BREADCRUMBS =
            new ArrayDeque<>(MAX_BREADCRUMBS);

    /**
     * Flips to true on the first uncaught exception and is never reset, so only that first crash
     * writes a report; a second exception on another thread goes straight to delegation.
     */
    private static final AtomicBoolean CRASH_HANDLING = new AtomicBoolean(false);

    /**
     * Set at the end of install and checked at its start, so a later install call returns early
     * instead of wrapping the handler again.
     */
    private static volatile boolean sInstalled = false;
    /**
     * Gate for breadcrumb and recordError; install sets it before adding its first breadcrumb, so
     * the "installed" entry is kept.
     */
    private static volatile boolean sDebugEnabled = false;
    /**
     * The default handler that existed before install, used to pass the crash on after the report
     * is written; it may be null.
     */
    private static Thread.UncaughtExceptionHandler sOriginalHandler;
    /**
     * Context for reports written outside install; it stays null until a successful install, and
     * until then recordError returns early.
     */
    private static Application sApplication;

    private DevCrashRecorder() {
    }

    /**
     * 安装详细日志捕获器。
     *
     * @param app          Application
     * @param isDebugBuild 是否为 debug 构建；release 构建不会安装
     */
    public static void install(@Nullable Application app, boolean isDebugBuild) {
        // A null app, a non-debug build or a repeated call returns here with nothing changed.
        if (app == null || !isDebugBuild || sInstalled) {
            return;
        }

        sApplication = app;
        sDebugEnabled = true;
        // The previous default is captured before it is replaced, so handleUncaughtException can
        // chain to it.
        sOriginalHandler = Thread.getDefaultUncaughtExceptionHandler();

        Thread.setDefaultUncaughtExceptionHandler(
                new Thread.UncaughtExceptionHandler() {
                    @Override
                    public void uncaughtException(Thread thread, Throwable throwable) {
                        handleUncaughtException(thread, throwable);
                    }
                });

        sInstalled = true;
        // Runs after sDebugEnabled is set, so this becomes an entry in the trail rather than being
        // dropped.
        breadcrumb("DevCrashRecorder installed");
        // Historical exits are saved before pruning, so rotation also counts the files just
        // written.
        writeHistoricalProcessExitReasons(app);
        rotateLogs(app);
    }

    /**
     * debug 环形日志打点。
     */
    public static void breadcrumb(@Nullable String message) {
        // Null or empty messages and calls made before install are dropped. Each stored entry is
        // the current epoch milliseconds, a space, then the message.
        if (!sDebugEnabled || TextUtils.isEmpty(message)) {
            return;
        }
        synchronized (BREADCRUMBS) {
            // When the deque already holds 200 entries, the oldest is removed before the new one
            // is added, so under the lock the size stays at MAX_BREADCRUMBS or below.
            if (BREADCRUMBS.size() >= MAX_BREADCRUMBS) {
                BREADCRUMBS.removeFirst();
            }
            BREADCRUMBS.addLast(System.currentTimeMillis() + " " + message);
        }
    }

    /**
     * 手动记录 debug 异常但不触发闪退。
     */
    public static void recordError(@Nullable Throwable throwable) {
        recordError(throwable, null);
    }

    /**
     * Writes a "nonfatal" report for the calling thread and then prunes the folder. All of this
     * runs synchronously on the caller's thread, including the thread dump and the logcat
     * subprocess.
     */
    public static void recordError(@Nullable Throwable throwable, @Nullable String message) {
        if (!sDebugEnabled || sApplication == null || throwable == null) {
            return;
        }
        writeThrowableReport(
                sApplication,
                "nonfatal",
                Thread.currentThread(),
                throwable,
                message);
        rotateLogs(sApplication);
    }

    private static void handleUncaughtException(Thread thread, Throwable throwable) {
        // Only the caller that wins the compare-and-set writes a report. Reporting failures are
        // swallowed so that the delegation below still runs.
        if (CRASH_HANDLING.compareAndSet(false, true)) {
            try {
                writeThrowableReport(
                        sApplication,
                        "crash",
                        thread,
                        throwable,
                        "Uncaught exception");
                rotateLogs(sApplication);
            } catch (Throwable ignore) {
                // 崩溃捕获器绝对不能再抛异常。
            }
        }

        // Delegates only when a saved handler exists and is not the current default, so this
        // handler is never handed the crash again. Otherwise the process is killed, and
        // System.exit(10) runs if killProcess has not already ended it.
        Thread.UncaughtExceptionHandler handler = sOriginalHandler;
        if (handler != null && handler != Thread.getDefaultUncaughtExceptionHandler()) {
            handler.uncaughtException(thread, throwable);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        }
    }

    private static void writeThrowableReport(
            @Nullable Context context,
            @NonNull String type,
            @Nullable Thread thread,
            @Nullable Throwable throwable,
            @Nullable String extraMessage) {

        // Without a context there is no data directory to write to, so no report is written.
        if (context == null) {
            return;
        }

        File dir = getCrashDir(context);
        if (!ensureDir(dir)) {
            return;
        }

        long now = System.currentTimeMillis();
        // The name joins type, formatted time and pid. For example, a crash at 12:03:04.567 in pid
        // 4321 gives crash_<yyyyMMdd>_120304_567_pid4321.txt, and the type prefix keeps crash,
        // nonfatal and last_exit files apart.
        File logFile = new File(
                dir,
                type + "_" + formatFileTime(now) + "_pid" + android.os.Process.myPid() + ".txt");

        FileOutputStream outputStream = null;
        BufferedWriter writer = null;

        // If a section throws, the report stops at that point; the text written so far still
        // reaches the file when the writer is closed, and the catch keeps the exception away from
        // the crash handler.
        try {
            outputStream = new FileOutputStream(logFile);
            writer = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));

            writeLine(writer, "===== DevCrashRecorder =====");
            writeLine(writer, "type=" + type);
            writeLine(writer, "message=" + safe(extraMessage));
            writeLine(writer, "crashTimeMillis=" + now);
            writeLine(writer, "crashTimeText=" + new Date(now).toString());
            writeLine(writer, "");

            // Sections are written in this fixed order, so a failure in a later one, such as the
            // thread dump or logcat, still leaves the earlier sections in the file.
            writeAppInfo(writer, context);
            writeDeviceInfo(writer);
            writeRuntimeMemory(writer);
            writeSystemMemory(writer, context);
            writeStorageInfo(writer, context);
            writeBatteryInfo(writer, context);
            writeThreadInfo(writer, thread);
            writeThrowable(writer, throwable);
            writeAllThreadStacks(writer);
            writeBreadcrumbs(writer);
            writeLogcat(writer);

            // flush moves buffered text into the stream and sync asks the OS to commit it to
            // storage; this matters because the process is killed right after a crash report.
            writer.flush();
            outputStream.getFD().sync();
        } catch (Throwable ignore) {
            // 写失败也不能影响系统原 crash handler。
        } finally {
            // Closing the writer also closes the wrapped stream, so the second close either does
            // nothing or its exception is swallowed.
            closeQuietly(writer);
            closeQuietly(outputStream);
        }
    }

    private static void writeAppInfo(@NonNull BufferedWriter writer, @NonNull Context context)
            throws IOException {
        writeSection(writer, "App");

        // The pid captured here is passed to getProcessName, so its fallback lookup matches this
        // process.
        int pid = android.os.Process.myPid();
        writeLine(writer, "pid=" + pid);
        writeLine(writer, "uid=" + android.os.Process.myUid());
        writeLine(writer, "packageName=" + context.getPackageName());
        writeLine(writer, "versionName=" + getVersionName(context));
        writeLine(writer, "versionCode=" + getVersionCode(context));
        writeLine(writer, "debug=" + sDebugEnabled);
        writeLine(writer, "processName=" + getProcessName(context, pid));
        writeLine(writer, "dataDir=" + context.getApplicationInfo().dataDir);
        writeLine(writer, "filesDir=" + safeFile(context.getFilesDir()));
        writeLine(writer, "crashLogDir=" + getCrashDir(context).getAbsolutePath());
    }

    private static void writeDeviceInfo(@NonNull BufferedWriter writer) throws IOException {
        writeSection(writer, "Device");

        writeLine(writer, "brand=" + Build.BRAND);
        writeLine(writer, "manufacturer=" + Build.MANUFACTURER);
        writeLine(writer, "model=" + Build.MODEL);
        writeLine(writer, "device=" + Build.DEVICE);
        writeLine(writer, "product=" + Build.PRODUCT);
        writeLine(writer, "hardware=" + Build.HARDWARE);
        writeLine(writer, "fingerprint=" + Build.FINGERPRINT);
        writeLine(writer, "sdk=" + Build.VERSION.SDK_INT);
        writeLine(writer, "release=" + Build.VERSION.RELEASE);
        writeLine(writer, "codename=" + Build.VERSION.CODENAME);
        writeLine(writer, "incremental=" + Build.VERSION.INCREMENTAL);
        writeLine(writer, "supportedAbis=" + join(Build.SUPPORTED_ABIS));
        writeLine(writer, "locale=" + Locale.getDefault());
        writeLine(writer, "timeZone=" + TimeZone.getDefault().getID());
    }

    private static void writeRuntimeMemory(@NonNull BufferedWriter writer) throws IOException {
        writeSection(writer, "JvmMemory");

        Runtime runtime = Runtime.getRuntime();
        // usedMemory is the currently allocated heap minus its free part; for example, a 64 MiB
        // total with 24 MiB free gives 40 MiB. maxMemory is the ceiling the heap may grow to.
        long maxMemory = runtime.maxMemory();
        long totalMemory = runtime.totalMemory();
        long freeMemory = runtime.freeMemory();

        writeLine(writer, "maxMemory=" + maxMemory);
        writeLine(writer, "totalMemory=" + totalMemory);
        writeLine(writer, "freeMemory=" + freeMemory);
        writeLine(writer, "usedMemory=" + (totalMemory - freeMemory));
    }

    private static void writeSystemMemory(@NonNull BufferedWriter writer, @NonNull Context context)
            throws IOException {
        writeSection(writer, "SystemMemory");

        try {
            // If the service is missing, the fields keep their defaults, so zeros and false are
            // written instead of skipping the section.
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            ActivityManager activityManager =
                    (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager != null) {
                activityManager.getMemoryInfo(info);
            }
            writeLine(writer, "availMem=" + info.availMem);
            writeLine(writer, "totalMem=" + info.totalMem);
            writeLine(writer, "threshold=" + info.threshold);
            writeLine(writer, "lowMemory=" + info.lowMemory);
        } catch (Throwable throwable) {
            writeLine(writer, "readSystemMemoryFailed=" + stackToString(throwable));
        }
    }

    private static void writeStorageInfo(@NonNull BufferedWriter writer, @NonNull Context context)
            throws IOException {
        writeSection(writer, "InternalStorage");

        try {
            // Queries the file system that holds the app data directory, which is also where
            // crash_logs lives.
            StatFs statFs = new StatFs(context.getApplicationInfo().dataDir);
            writeLine(writer, "availableBytes=" + statFs.getAvailableBytes());
            writeLine(writer, "freeBytes=" + statFs.getFreeBytes());
            writeLine(writer, "totalBytes=" + statFs.getTotalBytes());
        } catch (Throwable throwable) {
            writeLine(writer, "readStorageFailed=" + stackToString(throwable));
        }
    }

    private static void writeBatteryInfo(@NonNull BufferedWriter writer, @NonNull Context context)
            throws IOException {
        writeSection(writer, "Battery");

        try {
            // Registering a null receiver for the sticky battery broadcast returns the last
            // broadcast intent without subscribing to anything.
            Intent intent = context.registerReceiver(
                    null,
                    new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (intent == null) {
                writeLine(writer, "batteryIntent=null");
                return;
            }

            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            // The percent guards against a missing or zero scale: level 45 with scale 100 gives
            // 45.0, while scale -1 gives -1.0.
            float percent = scale > 0 ? level * 100f / scale : -1f;

            writeLine(writer, "level=" + level);
            writeLine(writer, "scale=" + scale);
            writeLine(writer, "percent=" + percent);
            writeLine(writer, "status=" + intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1));
            writeLine(writer, "plugged=" + intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1));
            // Temperature and voltage are written as the raw integer extras, with no unit
            // conversion.
            writeLine(writer, "temperature=" + intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1));
            writeLine(writer, "voltage=" + intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1));
        } catch (Throwable throwable) {
            writeLine(writer, "readBatteryFailed=" + stackToString(throwable));
        }
    }

    private static void writeThreadInfo(@NonNull BufferedWriter writer, @Nullable Thread thread)
            throws IOException {
        writeSection(writer, "CrashThread");

        // A null thread still produces the section header, so every report keeps the same layout.
        if (thread == null) {
            writeLine(writer, "thread=null");
            return;
        }

        writeLine(writer, "name=" + thread.getName());
        writeLine(writer, "id=" + thread.getId());
        writeLine(writer, "priority=" + thread.getPriority());
        writeLine(writer, "state=" + thread.getState());
        writeLine(writer, "daemon=" + thread.isDaemon());
        ThreadGroup threadGroup = thread.getThreadGroup();
        writeLine(writer, "threadGroup=" + (threadGroup == null
                ? "null"
                : threadGroup.getName()));
    }

    private static void writeThrowable(@NonNull BufferedWriter writer, @Nullable Throwable throwable)
            throws IOException {
        writeSection(writer, "Throwable");
        writeLine(writer, stackToString(throwable));
    }

    private static void writeAllThreadStacks(@NonNull BufferedWriter writer) throws IOException {
        writeSection(writer, "AllJavaThreads");

        try {
            // Takes a snapshot of every live Java thread at this moment, including the one writing
            // the report; threads that exist only in native code do not appear.
            Map<Thread, StackTraceElement[]> stacks = Thread.getAllStackTraces();
            for (Map.Entry<Thread, StackTraceElement[]> entry : stacks.entrySet()) {
                Thread thread = entry.getKey();
                writeLine(writer, "Thread name=" + thread.getName()
                        + ", id=" + thread.getId()
                        + ", priority=" + thread.getPriority()
                        + ", state=" + thread.getState()
                        + ", daemon=" + thread.isDaemon());

                StackTraceElement[] elements = entry.getValue();
                for (StackTraceElement element : elements) {
                    writeLine(writer, "    at " + element);
                }
                writeLine(writer, "");
            }
        } catch (Throwable throwable) {
            writeLine(writer, "readAllThreadsFailed=" + stackToString(throwable));
        }
    }

    private static void writeBreadcrumbs(@NonNull BufferedWriter writer) throws IOException {
        writeSection(writer, "Breadcrumbs");

        // Holds the lock while writing, so breadcrumb calls from other threads cannot change the
        // deque during iteration; such a change would throw ConcurrentModificationException.
        synchronized (BREADCRUMBS) {
            if (BREADCRUMBS.isEmpty()) {
                writeLine(writer, "empty");
                return;
            }
            for (String item : BREADCRUMBS) {
                writeLine(writer, item);
            }
        }
    }

    private static void writeLogcat(@NonNull BufferedWriter writer) throws IOException {
        writeSection(writer, "Logcat");

        // -d dumps the log and exits instead of streaming, -t keeps only the last 500 lines, and
        // --pid keeps only this process's lines.
        String logcat = execCommand(Arrays.asList(
                "logcat",
                "-d",
                "-t",
                String.valueOf(MAX_LOGCAT_LINES),
                "--pid=" + android.os.Process.myPid()));

        // 按 pid 过滤无输出时，退回到不过滤的 logcat。
        if (TextUtils.isEmpty(logcat)) {
            // A failed command returns its error text, which is not empty, so this fallback runs
            // only when the filtered call succeeded with no output.
            logcat = execCommand(Arrays.asList(
                    "logcat",
                    "-d",
                    "-t",
                    String.valueOf(MAX_LOGCAT_LINES)));
        }

        writeLine(writer, TextUtils.isEmpty(logcat) ? "logcat empty or unavailable" : logcat);
    }

    @NonNull
    private static String execCommand(@NonNull List<String> command) {
        Process process = null;
        try {
            ProcessBuilder builder = new ProcessBuilder(command);
            // Merging stderr into stdout lets one reader drain everything, so the child cannot
            // block on a full, unread error pipe.
            builder.redirectErrorStream(true);
            process = builder.start();

            StringBuilder builderResult = new StringBuilder();
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
            String line;
            // Reads until the child closes its output and then waits for it to exit; with -d,
            // logcat ends on its own after dumping.
            while ((line = reader.readLine()) != null) {
                builderResult.append(line).append('\n');
            }

            closeQuietly(reader);
            process.waitFor();
            return builderResult.toString();

        } catch (Throwable throwable) {
            // Failures are returned as text instead of being thrown, so the logcat section records
            // why capture failed.
            return "execFailed command=" + command + "\n" + stackToString(throwable);
        } finally {
            if (process != null) {
                // Destroying the process in finally also ends a child that is left running after a
                // read failure.
                process.destroy();
            }
        }
    }

    private static void writeHistoricalProcessExitReasons(@Nullable Context context) {
        // ApplicationExitInfo exists only from Android 11 (VERSION_CODES.R), so older devices skip
        // this step.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || context == null) {
            return;
        }

        try {
            ActivityManager activityManager =
                    (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager == null) {
                return;
            }

            List<ApplicationExitInfo> exitInfos =
                    activityManager.getHistoricalProcessExitReasons(context.getPackageName(), 0, 5);
            if (exitInfos == null || exitInfos.isEmpty()) {
                return;
            }

            SharedPreferences preferences =
                    context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            // The default of 0 makes every returned record count as new the first time this runs.
            long lastTimestamp = preferences.getLong(PREF_LAST_EXIT_TIMESTAMP, 0L);
            long newestTimestamp = lastTimestamp;

            for (ApplicationExitInfo info : exitInfos) {
                // Records at or before the stored timestamp were saved earlier and are skipped.
                // For example, with 1000 stored and records at 1200 and 900, only 1200 is written
                // and 1200 becomes the stored value.
                if (info == null || info.getTimestamp() <= lastTimestamp) {
                    continue;
                }
                writeExitInfo(context, info);
                newestTimestamp = Math.max(newestTimestamp, info.getTimestamp());
            }

            // The stored value is updated, and rotation runs, only when at least one new record
            // was written; apply saves it asynchronously.
            if (newestTimestamp > lastTimestamp) {
                preferences.edit().putLong(PREF_LAST_EXIT_TIMESTAMP, newestTimestamp).apply();
                rotateLogs(context);
            }
        } catch (Throwable ignore) {
        }
    }

    private static void writeExitInfo(
            @NonNull Context context,
            @NonNull ApplicationExitInfo info) {

        File dir = getCrashDir(context);
        if (!ensureDir(dir)) {
            return;
        }

        // The name uses the exit record's own time and pid rather than the current time, so the
        // same exit always maps to the same file name.
        File logFile = new File(
                dir,
                "last_exit_" + formatFileTime(info.getTimestamp()) + "_pid" + info.getPid() + ".txt");

        FileOutputStream outputStream = null;
        BufferedWriter writer = null;

        try {
            outputStream = new FileOutputStream(logFile);
            writer = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));

            writeLine(writer, "===== DevCrashRecorder Historical Exit =====");
            writeLine(writer, "timestamp=" + info.getTimestamp());
            writeLine(writer, "pid=" + info.getPid());
            writeLine(writer, "processName=" + info.getProcessName());
            writeLine(writer, "reason=" + info.getReason());
            writeLine(writer, "status=" + info.getStatus());
            writeLine(writer, "importance=" + info.getImportance());
            writeLine(writer, "pss=" + info.getPss());
            writeLine(writer, "rss=" + info.getRss());
            writeLine(writer, "description=" + info.getDescription());
            writeLine(writer, "");
            writeLine(writer, "trace=");

            writeLimitedTrace(writer, info);

            writer.flush();
            outputStream.getFD().sync();
        } catch (Throwable ignore) {
        } finally {
            closeQuietly(writer);
            closeQuietly(outputStream);
        }
    }

    private static void writeLimitedTrace(
            @NonNull BufferedWriter writer,
            @NonNull ApplicationExitInfo info) throws IOException {

        // Repeats the API check because getTraceInputStream exists only from Android 11.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return;
        }

        InputStream input = null;
        try {
            input = info.getTraceInputStream();
            // Only some exit reasons carry a trace, so a null stream is written as a marker line.
            if (input == null) {
                writeLine(writer, "traceInputStream=null");
                return;
            }

            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] bytes = new byte[4096];
            int total = 0;
            int read;
            // Each read asks for no more than the bytes still allowed, so the total never exceeds
            // 128 KiB. After 32 full reads of 4096 bytes the total reaches 131072 and the loop
            // breaks; a read returning 0 or -1 also ends it.
            while ((read = input.read(bytes, 0, Math.min(bytes.length, MAX_EXIT_TRACE_BYTES - total))) > 0) {
                buffer.write(bytes, 0, read);
                total += read;
                if (total >= MAX_EXIT_TRACE_BYTES) {
                    break;
                }
            }
            writeLine(writer, buffer.toString("UTF-8"));
        } catch (Throwable throwable) {
            writeLine(writer, "readTraceFailed=" + stackToString(throwable));
        } finally {
            closeQuietly(input);
        }
    }

    /**
     * Prunes the folder in two passes over files sorted oldest first: first down to 30 files, then
     * by deleting the oldest until the total is at most 31457280 bytes. For example, 32 files of 1
     * MiB lose their 2 oldest in the first pass and none in the second.
     */
    private static void rotateLogs(@Nullable Context context) {
        try {
            File dir = getCrashDir(context);
            if (!dir.exists()) {
                return;
            }

            File[] files = dir.listFiles();
            if (files == null || files.length == 0) {
                return;
            }

            List<File> fileList = new ArrayList<>();
            for (File file : files) {
                // Only regular files are counted and deleted; subfolders are left alone.
                if (file != null && file.isFile()) {
                    fileList.add(file);
                }
            }
            // 按修改时间从旧到新排序，同一时间按文件名排序。
            Collections.sort(fileList, new Comparator<File>() {
                @Override
                public int compare(File left, File right) {
                    // The long difference is compared by its sign rather than cast to int, which
                    // could overflow; equal times fall back to name order, so the result does not
                    // depend on listing order.
                    long delta = left.lastModified() - right.lastModified();
                    if (delta == 0) {
                        return left.getName().compareTo(right.getName());
                    }
                    return delta < 0 ? -1 : 1;
                }
            });

            // deleteOldest removes the head of the list whether or not the file was actually
            // deleted, so both loops always terminate.
            while (fileList.size() > MAX_LOG_FILES) {
                deleteOldest(fileList);
            }

            // totalSize re-reads the length of every remaining file on each pass.
            while (totalSize(fileList) > MAX_TOTAL_LOG_BYTES && !fileList.isEmpty()) {
                deleteOldest(fileList);
            }

        } catch (Throwable ignore) {
        }
    }

    private static void deleteOldest(@NonNull List<File> fileList) {
        if (fileList.isEmpty()) {
            return;
        }
        File oldest = fileList.remove(0);
        if (oldest != null) {
            //noinspection ResultOfMethodCallIgnored
            oldest.delete();
        }
    }

    private static long totalSize(@NonNull List<File> fileList) {
        long total = 0L;
        for (File file : fileList) {
            total += file.length();
        }
        return total;
    }

    @NonNull
    private static File getCrashDir(@Nullable Context context) {
        // Resolves <dataDir>/crash_logs. The context must be non-null here; rotateLogs relies on
        // its catch-all block for that case.
        return new File(context.getApplicationInfo().dataDir, CRASH_DIR_NAME);
    }

    private static boolean ensureDir(@Nullable File dir) {
        // True when the folder already exists or was just created together with any missing parent
        // folders.
        return dir != null && (dir.exists() || dir.mkdirs());
    }

    @NonNull
    private static String getVersionName(@NonNull Context context) {
        try {
            PackageInfo packageInfo =
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionName may be null, and writeLine then prints "null".
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "unknown";
        }
    }

    private static long getVersionCode(@NonNull Context context) {
        try {
            PackageInfo packageInfo =
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // From API 28 the long code carries versionCodeMajor in its upper 32 bits; older
            // devices only have the int field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return packageInfo.getLongVersionCode();
            }
            //noinspection deprecation
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1L;
        }
    }

    @NonNull
    private static String getProcessName(@NonNull Context context, int pid) {
        // Application.getProcessName exists from API 28. Earlier devices, or an empty result, fall
        // back to matching the pid in the running-process list, and "unknown" is returned when
        // nothing matches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String name = Application.getProcessName();
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }

        try {
            ActivityManager manager =
                    (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (manager == null) {
                return "unknown";
            }
            List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
            if (processes == null) {
                return "unknown";
            }
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        } catch (Throwable ignore) {
        }
        return "unknown";
    }

    @NonNull
    private static String stackToString(@Nullable Throwable throwable) {
        if (throwable == null) {
            return "null";
        }
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        // printStackTrace includes the cause chain and suppressed exceptions, so wrapped
        // exceptions appear in full.
        throwable.printStackTrace(printWriter);
        printWriter.flush();
        return stringWriter.toString();
    }

    @NonNull
    private static String formatFileTime(long timeMillis) {
        // A new formatter is created on each call because SimpleDateFormat holds mutable state and
        // is not thread-safe. Locale.US keeps the digits ASCII, and the time is in the default
        // time zone.
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US)
                .format(new Date(timeMillis));
    }

    private static void writeSection(@NonNull BufferedWriter writer, @NonNull String title)
            throws IOException {
        // The leading blank line separates each section from the one before it.
        writeLine(writer, "");
        writeLine(writer, "===== " + title + " =====");
    }

    private static void writeLine(@NonNull BufferedWriter writer, @Nullable String line)
            throws IOException {
        // A null line is written as "null", and newLine uses the platform line separator.
        writer.write(line == null ? "null" : line);
        writer.newLine();
    }

    @NonNull
    private static String safe(@Nullable String value) {
        // Turns null into an empty string, so the message= line is always present.
        return value == null ? "" : value;
    }

    @NonNull
    private static String safeFile(@Nullable File file) {
        return file == null ? "null" : file.getAbsolutePath();
    }

    @NonNull
    private static String join(@Nullable String[] values) {
        // Joins the values with commas and no spaces; for example, {"arm64-v8a","x86_64"} becomes
        // "arm64-v8a,x86_64".
        if (values == null) {
            return "null";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                builder.append(',');
            }
            builder.append(values[i]);
        }
        return builder.toString();
    }

    private static void closeQuietly(@Nullable Closeable closeable) {
        // Close errors are swallowed because this runs in finally blocks on the crash path, where
        // a new exception must not escape.
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable ignore) {
        }
    }
}
