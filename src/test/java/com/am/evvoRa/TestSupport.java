package com.am.evvoRa;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import backend.StubServer;

/**
 * Starts the stand-in backend once per JVM (the app's base URLs read its address) and runs the
 * main looper until the app's Retrofit callbacks have arrived.
 */
public final class TestSupport {
    private TestSupport() {
    }

    public static StubServer backend() {
        try {
            return StubServer.startForTests();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * After a test: runs the main looper until the app's requests have stopped, so that none
     * answers into the next test, and lets every path answer as usual again.
     */
    public static void settle() {
        StubServer server = backend();
        try {
            await(() -> server.quiet(300));
        } finally {
            server.clearFailures();
        }
    }

    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
