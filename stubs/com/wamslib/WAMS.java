// Stand-in for the WAMS ad library: it reaches no ad network. Interstitials are blank and close at
// once, banners are plain views, and native ads are Facebook NativeAds that load nothing.
package com.wamslib;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.facebook.ads.NativeAd;

import java.util.HashSet;
import java.util.Set;

public class WAMS {
    private static final String TAG = "WAMS";
    private static final String START_ACTION_ID = "AppStart";
    private static final WAMS INSTANCE = new WAMS();

    private boolean started;
    private boolean showLog;
    private final Set<String> shownOnce = new HashSet<>();

    public static WAMS getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, WAMSActivity listener) {
        log("init");
        started = true;
        listener.onWAMSReady(true);
        listener.onAppStartReady(true);
    }

    public void setShowLog(boolean showLog) {
        this.showLog = showLog;
        log("setShowLog " + showLog);
    }

    void resumed(WAMSActivity activity) {
        if (started) {
            activity.onWAMSBannerReady("Banner");
            activity.onWAMSNativeReady("Native");
        }
    }

    public boolean showInterstitial(Activity activity, String actionID, WAMSActivity listener) {
        log("showInterstitial " + actionID);
        if (!started) {
            return false;
        }
        listener.onInterstitialShow(actionID);
        listener.onInterstitialClose(actionID);
        return true;
    }

    public boolean showInterstitialOnce(Activity activity, String actionID, WAMSActivity listener) {
        log("showInterstitialOnce " + actionID);
        return started && shownOnce.add(actionID) && showInterstitial(activity, actionID, listener);
    }

    public boolean showInterstitialAtStart(Activity activity, WAMSActivity listener) {
        return showInterstitial(activity, START_ACTION_ID, listener);
    }

    public View addBanner(Activity activity, String actionID) {
        log("addBanner " + actionID);
        if (!started) {
            return null;
        }
        TextView banner = new TextView(activity);
        banner.setText(actionID);
        banner.setTextColor(Color.WHITE);
        banner.setBackgroundColor(Color.rgb(0x2E, 0x7D, 0x32));
        return banner;
    }

    public NativeAd getNativeAd(Activity activity, String actionID) {
        log("getNativeAd " + actionID);
        return started ? new NativeAd(activity, actionID) : null;
    }

    public void finish() {
        log("finish");
        started = false;
        shownOnce.clear();
    }

    private void log(String message) {
        if (showLog) {
            Log.v(TAG, message);
        }
    }
}
