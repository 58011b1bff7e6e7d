/*
 * Holds test state in static fields for the whole JVM: one RecipeServer and the Application for
 * which Picasso was last reset. start resets Picasso once per Application before building an
 * activity. next consumes started intents from an activity's shadow. waitFor alternates wall-clock
 * sleeps with main-looper idling, so background threads can post their results.
 */
package com.pelretec.ricette;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;

import com.pelretec.ricette.server.RecipeServer;
import com.squareup.picasso.Picasso;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests: the recipe server stand-in, activity starts and waiting for background work. */
public final class TestSupport {
    private static RecipeServer server;
    private static Application picassoApp;

    /** Starts the recipe server stand-in once; the app reaches it through the proxy settings it sets. */
    public static RecipeServer server() {
        // Created lazily and never stopped, so later tests see records left by earlier ones.
        if (server == null) {
            // Paths.get("") resolves to the working directory, which is passed to
            // RecipeServer.start.
            server = RecipeServer.start(Paths.get("").toAbsolutePath());
        }
        return server;
    }

    /** Runs run while every request of the app gets body as its answer, or a 503 failure when body is null. */
    public static void withAnswer(String body, Runnable run) throws IOException {
        server();
        // Port 0 lets the system pick a free loopback port.
        HttpServer other = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        other.createContext("/", ex -> {
            // String.valueOf(null) is "null", so a 503 still sends those four bytes as its body.
            byte[] b = String.valueOf(body).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(body == null ? 503 : 200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        other.start();
        // Pointing http.proxyPort at this server sends the app's requests here. server() ran
        // first, so the saved value is the RecipeServer's port, and it is put back in finally.
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", String.valueOf(other.getAddress().getPort()));
        try {
            run.run();
        } finally {
            System.setProperty("http.proxyPort", port);
            other.stop(0);
        }
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        newPicassoForEachTest();
        // setup() runs the activity through create, start, resume and visible before get returns
        // it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Robolectric empties every looper's queue between tests, Picasso's dispatcher's too, while Picasso (one per
     * class loader) keeps its loads: one whose completion was dropped stays registered for good, and a later
     * request for that photo joins it and never arrives. So each test gets its own Picasso. The old one's
     * shutdown would unregister its receiver from the previous test's context, which no longer knows it.
     */
    private static void newPicassoForEachTest() {
        // Robolectric gives each test a new Application, so an unchanged one means this test
        // already reset Picasso, and later starts keep its loads.
        if (picassoApp == RuntimeEnvironment.getApplication()) return;
        picassoApp = RuntimeEnvironment.getApplication();
        try {
            Field singleton = Picasso.class.getDeclaredField("singleton"), mainHandler = Picasso.class.getDeclaredField("HANDLER");
            singleton.setAccessible(true);
            mainHandler.setAccessible(true);
            Picasso old = (Picasso) singleton.get(null);
            // Clearing the field first makes the next access to the singleton build a new Picasso
            // for this test.
            singleton.set(null, null);
            if (old != null) {
                old.shutdown();
                ((Handler) mainHandler.get(null)).removeCallbacksAndMessages(null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The next activity that the given one started, or null. */
    public static Intent next(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so repeated calls walk through the
        // started intents in order.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Lets tasks and the main looper run until done holds, for at most about ten seconds of wall time. */
    public static boolean waitFor(BooleanSupplier done) {
        // Each of at most 200 rounds sleeps 50 ms, then idles 100 ms of main-looper time. done is
        // checked before each round and once at the end, so a condition already true returns at
        // once.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        return done.getAsBoolean();
    }
}
