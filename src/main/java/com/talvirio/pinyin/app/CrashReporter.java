/*
 * Queues crash reports on the device and uploads them on a later run. install puts this reporter
 * in front of the existing default uncaught-exception handler. On a crash it builds a text report
 * of stack trace, thread, app version and device, and appends it to a SharedPreferences queue
 * capped at five reports before passing the crash on. flush, called separately, takes and clears
 * that queue and sends the text through ApiClient.reportCrash.
 */
package com.talvirio.pinyin.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

import com.google.gson.JsonObject;
import com.talvirio.pinyin.wxapi.ApiClient;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class CrashReporter implements Thread.UncaughtExceptionHandler {
    private static final String SP = "crash_queue";
    private static final String KEY = "pending";
    private static final int MAX_PENDING = 5;

    private final Thread.UncaughtExceptionHandler defaultHandler;
    private final Context appContext;

    private CrashReporter(Context ctx, Thread.UncaughtExceptionHandler h) {
        this.appContext = ctx.getApplicationContext();
        this.defaultHandler = h;
    }

    public static void install(Context ctx) {
        Thread.UncaughtExceptionHandler cur = Thread.getDefaultUncaughtExceptionHandler();
        // Without this check a second install would chain the reporter to itself and save each
        // crash twice.
        if (cur instanceof CrashReporter) return;
        Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(ctx, cur));
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        try {
            save(buildReport(t, e));
        } catch (Throwable ignore) {
            // Never let reporting itself crash the crashing app.
        }
        // The earlier handler still runs after saving so the platform's usual crash handling goes
        // ahead; with none, the process is ended directly.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        } else {
            System.exit(1);
        }
    }

    private String buildReport(Thread t, Throwable e) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        pw.flush();
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(new Date(System.currentTimeMillis()));
        // Each report must begin with "time: ", because save splits the queue on that prefix.
        return "time: " + time
                + "\nthread: " + t.getName()
                + "\napp: " + appVersion()
                + "\nmodel: " + Build.BRAND + " " + Build.MODEL
                + "\nos: Android " + Build.VERSION.RELEASE
                + " (API " + Build.VERSION.SDK_INT + ")"
                + "\n\n" + sw.toString();
    }

    private String appVersion() {
        try {
            PackageInfo pi = appContext.getPackageManager()
                    .getPackageInfo(appContext.getPackageName(), 0);
            String name = pi.versionName == null ? "" : pi.versionName;
            // From API 28 on, the long version code is cast to int, which keeps only its low 32
            // bits.
            int code = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                    ? (int) pi.getLongVersionCode() : pi.versionCode;
            return name + " (" + code + ")";
        } catch (Exception e) {
            return "unknown";
        }
    }

    private void save(String report) {
        SharedPreferences sp = appContext.getSharedPreferences(SP, Context.MODE_PRIVATE);
        String existing = sp.getString(KEY, "");
        if (!existing.isEmpty()) {
            report = existing + "\n\n" + report;
        }
        // Keep only the newest reports of the queue. A report has a blank line of its own, so the
        // queue is cut only where a blank line is followed by the next report's header.
        String[] parts = report.split("\n\n(?=time: )");
        if (parts.length > MAX_PENDING) {
            StringBuilder kept = new StringBuilder();
            // For example, 7 reports keep indices 2 to 6.
            for (int i = parts.length - MAX_PENDING; i < parts.length; i++) {
                if (kept.length() > 0) kept.append("\n\n");
                kept.append(parts[i]);
            }
            report = kept.toString();
        }
        // Written at once: the previous handler usually ends the process right after this.
        sp.edit().putString(KEY, report).commit();
    }

    /** Takes and clears everything queued so far (empty when nothing pending). */
    private static String takePending(Context ctx) {
        // The key is removed before any upload starts.
        SharedPreferences sp = ctx.getSharedPreferences(SP, Context.MODE_PRIVATE);
        String pending = sp.getString(KEY, "");
        if (!pending.isEmpty()) {
            sp.edit().remove(KEY).apply();
        }
        return pending;
    }

    /** Uploads anything queued from a prior crash. */
    public static void flush(Context ctx) {
        final String pending = takePending(ctx);
        if (pending.isEmpty()) return;
        // The upload runs asynchronously; onFailure only logs, and the text taken from the queue
        // is not stored again.
        ApiClient.reportCrash(ctx, pending, new ApiClient.JsonCb() {
            @Override
            public void onSuccess(JsonObject data) {
                Log.i("yiqi", "crash report uploaded, " + pending.length() + " chars");
            }

            @Override
            public void onFailure(String error) {
                Log.w("yiqi", "crash report failed: " + error);
            }
        });
    }
}
