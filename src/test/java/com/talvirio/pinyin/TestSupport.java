package com.talvirio.pinyin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talvirio.pinyin.app.AppConstant;
import com.talvirio.pinyin.app.db.AppDatabase;
import com.talvirio.pinyin.stubs.BackendStub;

import org.junit.After;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Shared test plumbing: waits for MyApplication's start-up thread, runs the main looper, and
 * closes the database after each test (Robolectric gives every test a fresh data folder, while
 * static fields live on).
 */
public abstract class TestSupport {

    /** Waits until MyApplication's background start-up thread has finished. */
    public static void awaitStartup() throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            boolean running = false;
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (t.isAlive() && t.getClass().getName().startsWith("com.talvirio.pinyin.app.MyApplication$")) running = true;
            }
            if (!running) return;
            Thread.sleep(20);
        }
        throw new AssertionError("MyApplication start-up did not finish");
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until cond holds: OkHttp answers arrive from worker threads. */
    public static void idleUntil(java.util.function.BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time");
            Thread.sleep(20);
            idle();
        }
    }

    /** The backend stand-in of this test, on a free port of this machine. */
    protected BackendStub backend;

    /** Starts the backend stand-in and points the app at it. */
    protected BackendStub startBackend() throws Exception {
        backend = new BackendStub(0, "stubs/config.properties");
        AppConstant.apiBase = backend.baseUrl();
        return backend;
    }

    @After
    public void closeDatabase() throws Exception {
        if (backend != null) backend.stop();
        awaitStartup();
        Field f = AppDatabase.class.getDeclaredField("instance");
        f.setAccessible(true);
        AppDatabase db = (AppDatabase) f.get(null);
        if (db != null) db.getOpenHelper().close();
        f.set(null, null);
    }
}
