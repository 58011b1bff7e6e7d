package com.pelretec.ricette;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;

import com.pelretec.ricette.server.RecipeServer;
import com.squareup.picasso.Picasso;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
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
        if (server == null) {
            server = RecipeServer.start(Paths.get("").toAbsolutePath());
        }
        return server;
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        newPicassoForEachTest();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Robolectric empties every looper's queue between tests, Picasso's dispatcher's too, while Picasso (one per
     * class loader) keeps its loads: one whose completion was dropped stays registered for good, and a later
     * request for that photo joins it and never arrives. So each test gets its own Picasso. The old one's
     * shutdown would unregister its receiver from the previous test's context, which no longer knows it.
     */
    private static void newPicassoForEachTest() {
        if (picassoApp == RuntimeEnvironment.getApplication()) return;
        picassoApp = RuntimeEnvironment.getApplication();
        try {
            Field singleton = Picasso.class.getDeclaredField("singleton"), mainHandler = Picasso.class.getDeclaredField("HANDLER");
            singleton.setAccessible(true);
            mainHandler.setAccessible(true);
            Picasso old = (Picasso) singleton.get(null);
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
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Lets tasks and the main looper run until done holds, for at most about ten seconds of wall time. */
    public static boolean waitFor(BooleanSupplier done) {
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
