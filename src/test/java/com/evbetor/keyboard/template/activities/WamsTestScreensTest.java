/*
 * Robolectric tests for the WAMS demo screens WamsTest and WamsTest2, checked through the lines
 * they log under WAMS_TEST and WAMS_TEST_1 and through the children of BannerLayout. setUp stops
 * the shared WAMS instance, so in each test WAMS is started by building WamsTest. The tests then
 * follow interstitial closes by action name, the once-only show, the move to WamsTest2 and
 * finishing on back.
 */
package com.evbetor.keyboard.template.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.evbetor.keyboard.template.R;
import com.wamslib.WAMS;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WamsTestScreensTest {

    @Before
    public void setUp() {
        WAMS.getInstance().finish();
    }

    /** How many lines under the tag start with the text. */
    private static int logged(String tag, String start) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // This is a prefix match, so "Native ID = " counts native id lines whatever id
            // follows.
            if (item.msg.startsWith(start)) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void wamsTestStartsWamsShowsItsAdsButtonsAndExitsOnBack() {
        WamsTest activity = Robolectric.buildActivity(WamsTest.class).setup().get();
        assertEquals(1, logged("WAMS_TEST", "onWAMSReady true"));
        assertEquals(1, logged("WAMS_TEST", "onAppStartReady true"));
        // Exactly one close of any action during startup means WamsTest shows one interstitial on
        // launch.
        assertEquals(1, logged("WAMS_TEST", "onInterstitialClose for "));
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.BannerLayout)).getChildCount());
        assertEquals(1, logged("WAMS_TEST", "Native ID = "));

        activity.findViewById(R.id.showInterstitial).performClick();
        activity.findViewById(R.id.showInterstitialOnce).performClick();
        activity.findViewById(R.id.showInterstitialOnce).performClick();
        // Three clicks give two EnableKbBack closes, not three, because the second once-only
        // request is refused and logged as false.
        assertEquals(2, logged("WAMS_TEST", "onInterstitialClose for EnableKbBack"));
        assertEquals(1, logged("WAMS_TEST", "showInterstitialOnce false"));
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.next_btn).performClick();
        assertEquals(WamsTest2.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.onBackPressed();
        assertEquals(1, logged("WAMS_TEST", "onInterstitialClose for Exit"));
        assertTrue(activity.isFinishing());
        // A false answer after the exit shows that going back stopped WAMS.
        assertFalse(WAMS.getInstance().showInterstitial(activity, "Exit", activity));
    }

    @Test
    public void wamsTestBackFinishesAtOnceWhenNoInterstitialShows() {
        WamsTest activity = Robolectric.buildActivity(WamsTest.class).setup().get();
        // With WAMS stopped the exit interstitial cannot show, so back has to finish without
        // waiting for a close.
        WAMS.getInstance().finish();
        activity.onBackPressed();
        assertEquals(0, logged("WAMS_TEST", "onInterstitialClose for Exit"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wamsTest2GetsItsAdsAndClosesOnAnyInterstitialClose() {
        WamsTest first = Robolectric.buildActivity(WamsTest.class).setup().get();
        first.findViewById(R.id.next_btn).performClick();
        // Reusing the intent that WamsTest started gives WamsTest2 whatever extras were put on it.
        Intent next = shadowOf(first).getNextStartedActivity();

        WamsTest2 second = Robolectric.buildActivity(WamsTest2.class, next).setup().get();
        assertEquals(1, logged("WAMS_TEST_1", "onWAMSBannerReady for Banner"));
        assertEquals(1, ((ViewGroup) second.findViewById(R.id.BannerLayout)).getChildCount());
        assertEquals(1, logged("WAMS_TEST_1", "Native ID = "));
        second.onBackPressed();
        assertEquals(1, logged("WAMS_TEST_1", "onInterstitialClose for OtherBack"));
        assertTrue(second.isFinishing());

        second = Robolectric.buildActivity(WamsTest2.class, next).setup().get();
        assertFalse(second.isFinishing());
        // The close comes from a call made for the first screen under WamsTest's EnableKbBack
        // action, yet WamsTest2 finishes, so it closes on the close of any action, not only on its
        // own back.
        WAMS.getInstance().showInterstitial(first, first.getString(R.string.EnableKbBack), second);
        assertTrue(second.isFinishing());
    }
}
