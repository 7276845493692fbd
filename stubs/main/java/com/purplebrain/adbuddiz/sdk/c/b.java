/*
 * Stand-in for the AdBuddiz ad SDK core, with the members the SDK's ShowDelayedRunnable calls.
 * start() brings the SDK up on its own thread; show() hands the ad to ShowDelayedRunnable, which
 * waits while the SDK is starting and then calls c(), where "showing" an ad means counting and
 * logging it.
 */
package com.purplebrain.adbuddiz.sdk.c;

import android.content.Context;

import com.purplebrain.adbuddiz.sdk.i.o;

public final class b {
    private static final b instance = new b();

    public String publisherKey;
    public volatile int adsShown;
    private volatile boolean starting;
    private volatile boolean started;
    /** The show that waits for the SDK to start. */
    volatile Runnable b_3;

    public static b access$1300() {
        return instance;
    }

    static b f(Context context) {
        return instance;
    }

    static boolean access$1200(b sdk) {
        return sdk.starting;
    }

    public synchronized void start() {
        if (started || starting) return;
        starting = true;
        new Thread(() -> {
            started = publisherKey != null && !publisherKey.isEmpty();
            starting = false;
            o.a(started ? "SDK started" : "No publisher key, SDK not started");
        }, "AdBuddiz start").start();
    }

    /** Starts the SDK if nothing has, so that a show waits for it. */
    void d() {
        start();
    }

    public boolean isReady() {
        return started;
    }

    public void show(Context context) {
        b_3 = new ShowDelayedRunnable(this, context);
        new Thread(b_3, "AdBuddiz show").start();
    }

    void c(Context context) {
        if (!started) {
            o.a("SDK not started, no ad shown");
            return;
        }
        adsShown++;
        o.a("Ad shown on " + context.getClass().getSimpleName());
    }

    public synchronized void stop() {
        started = false;
    }
}
