// Stand-in for the WAMS ad library's activity and listener type: it reaches no ad network.
package com.wamslib;

import android.app.Activity;

/**
 * A screen that WAMS reports to. When it resumes while WAMS is started, WAMS reports its banner
 * and its native ad ready.
 */
public abstract class WAMSActivity extends Activity {

    public abstract void onAppStartReady(boolean b);

    public void onWAMSReady(boolean b) {
    }

    public void onWAMSBannerReady(String actionID) {
    }

    public void onWAMSNativeReady(String actionID) {
    }

    public void onInterstitialShow(String actionID) {
    }

    public void onInterstitialClose(String actionID) {
    }

    public void onRewardForVideo(String actionID) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        WAMS.getInstance().resumed(this);
    }
}
