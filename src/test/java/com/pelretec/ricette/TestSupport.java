package com.pelretec.ricette;

import android.app.Activity;
import android.content.Intent;

import com.pelretec.ricette.server.RecipeServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests: the recipe server stand-in, activity starts and waiting for background work. */
public final class TestSupport {
    private static RecipeServer server;

    /** Starts the recipe server stand-in once; the app reaches it through the proxy settings it sets. */
    public static RecipeServer server() {
        if (server == null) {
            server = RecipeServer.start(Paths.get("").toAbsolutePath());
        }
        return server;
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next activity that the given one started, or null. */
    public static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Lets tasks and the main looper run until done holds, for at most about ten seconds. */
    public static boolean waitFor(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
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
