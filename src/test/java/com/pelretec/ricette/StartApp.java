/*
 * Runs the app end to end and prints what it shows, so it can be run as a command. It starts the
 * RecipeServer and prints its port, then resolves the launcher activity from the manifest. It lets
 * the main looper run one second so that activity's timer fires, then opens the started menu and
 * prints its title and row names.
 */
package com.pelretec.ricette;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app in its host (README: mvn -B test -Dtest=StartApp): the recipe server stand-in, then the
 * manifest's launcher activity, whose timer opens the main menu; prints the menu's rows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        System.out.println("Recipe server stand-in on 127.0.0.1:" + TestSupport.server().port());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.pelretec.ricette");
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        // The launcher class is loaded by name and must be a Home subclass, or asSubclass throws
        // ClassCastException.
        Home home = (Home) TestSupport.start(Class.forName(info.activityInfo.name).asSubclass(Home.class), launch);
        // Idling one second of looper time lets the launcher's timer post the start of the menu,
        // which next then returns.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent opened = TestSupport.next(home);
        System.out.println(info.activityInfo.name + " opened " + opened.getComponent().getClassName());
        menu menu = TestSupport.start(menu.class, opened);
        ListView rows = (ListView) menu.findViewById(R.id.catListView);
        System.out.println(menu.getTitle() + ":");
        for (int i = 0; i < rows.getCount(); i++) {
            System.out.println("  " + ((Map<?, ?>) rows.getItemAtPosition(i)).get("nome"));
        }
    }
}
