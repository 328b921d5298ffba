/*
 * Robolectric tests for the settings screens: the start screen's two buttons, the
 * strings-for-numbers editor backed by num_string_0 to num_string_9 in the default preferences,
 * the theme picker backed by PREF_KEYBOARD_LAYOUT, back handling, closing when another keyboard is
 * the default, and the adsdkContent banner slot. setUp stops WAMS and makes this app's keyboard
 * the only enabled and default input method. Tests that need WAMS started open
 * MainSettingsActivity first, since its onCreate starts it.
 */
package com.evbetor.keyboard.template.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckedTextView;
import android.widget.EditText;

import com.evbetor.keyboard.template.R;
import com.wamslib.WAMS;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // WAMS is one shared instance, so without this call a test that opened
        // MainSettingsActivity would leave it started for the next test.
        WAMS.getInstance().finish();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        setInputMethods(app.getPackageName());
    }

    /** Enables an input method of each package; the first is the system's default. */
    private void setInputMethods(String... packages) {
        InputMethodInfo[] imes = new InputMethodInfo[packages.length];
        for (int i = 0; i < packages.length; i++) {
            imes[i] = new InputMethodInfo(packages[i], packages[i] + ".Keyboard", "Keyboard", null);
        }
        shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE))
                .setEnabledInputMethodInfoList(Arrays.asList(imes));
        // imes[0] needs at least one package; with none, this line throws
        // ArrayIndexOutOfBoundsException.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, imes[0].getId());
    }

    private static <T extends Activity> T open(Class<T> type) {
        // setup runs create, start, resume and visible, so the views exist and any finish done
        // while starting already shows in isFinishing.
        return Robolectric.buildActivity(type).setup().get();
    }

    private static String startedClass(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so repeated calls see later starts
        // in order.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static EditText field(Activity activity, int digit) {
        // The id is looked up by its name, number_<digit>_text, so one helper reaches all ten
        // fields; an unknown name makes getIdentifier return 0.
        return activity.findViewById(activity.getResources().getIdentifier(
                "number_" + digit + "_text", "id", activity.getPackageName()));
    }

    private static CheckedTextView row(ThemeSelectionActivity activity, int position) {
        // getChildAt counts laid-out rows, so it equals the adapter position only while every row
        // is on screen, which the themes test checks first through the child count.
        return (CheckedTextView) ((RecyclerView) activity.findViewById(R.id.theme_list_recycler)).getChildAt(position);
    }

    @Test
    public void startOpensThemesForResultAndStringsForNumbers() {
        MainSettingsActivity main = open(MainSettingsActivity.class);
        // The theme button must be started for a result, so it is read from the for-result queue;
        // the strings button is a plain start.
        main.findViewById(R.id.theme_selection).performClick();
        assertEquals(ThemeSelectionActivity.class.getName(),
                shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
        main.findViewById(R.id.strings_for_numbers).performClick();
        assertEquals(StringsForNumbersActivity.class.getName(), startedClass(main));
    }

    @Test
    public void stringsForNumbersFillStoreOnPauseAndSaveGoesBack() {
        SharedPreferences.Editor stored = prefs.edit();
        // Only digits 1 to 9 are seeded, so digit 0 has no stored value and its field must come up
        // empty.
        for (int i = 1; i < 10; i++) {
            stored.putString("num_string_" + i, "s" + i);
        }
        stored.commit();
        ActivityController<StringsForNumbersActivity> screen =
                Robolectric.buildActivity(StringsForNumbersActivity.class).setup();
        StringsForNumbersActivity activity = screen.get();
        assertEquals("", field(activity, 0).getText().toString());
        for (int i = 0; i < 10; i++) {
            if (i > 0) {
                assertEquals("s" + i, field(activity, i).getText().toString());
            }
            // Each field gets new text except field 5, which is emptied: digit 3 goes from s3 to
            // t3 and digit 5 from s5 to an empty string, so the checks below cover both kinds of
            // change.
            field(activity, i).setText(i == 5 ? "" : "t" + i);
        }
        // Only pause runs before the preferences are read, so the screen has to store its fields
        // by onPause; the second screen then has to show them loaded back.
        screen.pause();
        StringsForNumbersActivity again = open(StringsForNumbersActivity.class);
        for (int i = 0; i < 10; i++) {
            String expected = i == 5 ? "" : "t" + i;
            assertEquals(expected, prefs.getString("num_string_" + i, null));
            assertEquals(expected, field(again, i).getText().toString());
        }

        again.findViewById(R.id.save_strings).performClick();
        Intent back = shadowOf(again).getNextStartedActivity();
        assertEquals(MainSettingsActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());
    }

    @Test
    public void themesShowAllMarkThemeZeroAndPickingARowStoresItAndCloses() {
        ThemeSelectionActivity activity = open(ThemeSelectionActivity.class);
        String[] names = app.getResources().getStringArray(R.array.theme_names);
        assertEquals(names.length, ((ViewGroup) activity.findViewById(R.id.theme_list_recycler)).getChildCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], row(activity, i).getText().toString());
            assertEquals(i == 0, row(activity, i).isChecked());
        }

        row(activity, 2).performClick();
        // The pick is stored as the row index in string form, so row 2 becomes "2".
        assertEquals("2", prefs.getString(ThemeSelectionActivity.PREF_KEYBOARD_LAYOUT, null));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(MainSettingsActivity.class.getName(),
                shadowOf(activity).getResultIntent().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void themesMarkTheStoredThemeAndOnClickStoresItAndCloses() {
        prefs.edit().putString(ThemeSelectionActivity.PREF_KEYBOARD_LAYOUT, "3").commit();
        ThemeSelectionActivity activity = open(ThemeSelectionActivity.class);
        assertTrue(row(activity, 3).isChecked());
        assertFalse(row(activity, 0).isChecked());

        // Clearing first shows that onClick writes the screen's current choice, 3, by itself
        // instead of relying on the value already stored.
        prefs.edit().clear().commit();
        activity.onClick(activity.findViewById(R.id.theme_list_recycler));
        assertEquals("3", prefs.getString(ThemeSelectionActivity.PREF_KEYBOARD_LAYOUT, null));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backClosesAtOnceWithoutWamsAndOnTheInterstitialsCloseWithIt() {
        // Each screen runs once with WAMS stopped and once after MainSettingsActivity has started
        // it; in both cases both back paths must end in finishing.
        for (boolean wamsStarted : new boolean[] {false, true}) {
            if (wamsStarted) {
                open(MainSettingsActivity.class);
            }
            for (Class<? extends Activity> type : Arrays.asList(StringsForNumbersActivity.class, ThemeSelectionActivity.class)) {
                Activity activity = open(type);
                activity.findViewById(R.id.main_settings_back).performClick();
                assertTrue(type + " back image, WAMS started " + wamsStarted, activity.isFinishing());
                // A fresh activity is needed for the system back check because the first one is
                // already finishing.
                activity = open(type);
                activity.onBackPressed();
                assertTrue(type + " system back, WAMS started " + wamsStarted, activity.isFinishing());
            }
        }
    }

    @Test
    public void settingsScreensCloseWhenAnotherKeyboardIsTheDefault() {
        for (Class<? extends Activity> type : Arrays.asList(StringsForNumbersActivity.class, ThemeSelectionActivity.class)) {
            setInputMethods(app.getPackageName());
            assertFalse(type.getName(), open(type).isFinishing());
            // This app's keyboard stays enabled, but another keyboard is first and so is the
            // default, which must make the screen finish during setup.
            setInputMethods("com.other.keyboard", app.getPackageName());
            assertTrue(type.getName(), open(type).isFinishing());
        }
    }

    @Test
    public void settingsScreensShowOneWamsBannerWhenReported() {
        for (Class<? extends Activity> type : Arrays.asList(StringsForNumbersActivity.class, ThemeSelectionActivity.class)) {
            WAMS.getInstance().finish();
            assertEquals(0, ((ViewGroup) open(type).findViewById(R.id.adsdkContent)).getChildCount());

            open(MainSettingsActivity.class);
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type).setup();
            // Each resume while WAMS is started reports the banner ready again, so a count of 1
            // after the second resume means a repeated report adds no second banner.
            screen.pause().resume();
            assertEquals(type.getName(), 1, ((ViewGroup) screen.get().findViewById(R.id.adsdkContent)).getChildCount());
        }
    }
}
