/*
 * Launches one of the app's launcher activities under Robolectric and prints its view tree to
 * standard output, with Log output sent there too. The package manager is asked for this package's
 * MAIN/LAUNCHER activities. The first one whose class name ends in a dot plus the app property
 * (MainSettingsActivity by default) is built through setup, and print then walks its content view
 * depth first.
 */
package com.evbetor.keyboard.template;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app in Robolectric from its manifest's launcher entries and prints what the screen
 * shows. Not part of the test run: README tells how to start it. -Dapp=WamsTest picks that entry.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        // The leading dot stops a short name from matching the end of a longer one: .WamsTest
        // matches activities.WamsTest but matches neither WamsTest2 nor a class called MyWamsTest.
        String wanted = "." + System.getProperty("app", "MainSettingsActivity");
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0)) {
            if (info.activityInfo.name.endsWith(wanted)) {
                Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(type, launcher).setup().get();
                System.out.println("== " + activity.getTitle() + " (" + info.activityInfo.name + ")");
                print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "");
                return;
            }
        }
        throw new AssertionError("no launcher entry " + wanted);
    }

    /**
     * Prints one line per view: the simple class name, #entry name when the view has an id, and
     * the quoted text for any TextView, buttons and edit fields included. Children follow,
     * indented two spaces deeper.
     */
    private static void print(View view, String indent) {
        String line = indent + view.getClass().getSimpleName();
        if (view.getId() != View.NO_ID) {
            // getResourceEntryName throws Resources.NotFoundException for an id with no resource
            // entry.
            line += " #" + view.getResources().getResourceEntryName(view.getId());
        }
        if (view instanceof TextView) {
            line += " \"" + ((TextView) view).getText() + "\"";
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
