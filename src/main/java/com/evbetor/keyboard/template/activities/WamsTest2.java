/*
 * Second screen of the WAMS test flow, opened from WamsTest; it does not initialise WAMS itself
 * and only reacts to its callbacks. It logs each event, places a banner, reads a native ad and
 * shows the start interstitial when allowed. Back requests an interstitial under OtherBack, and
 * closing any interstitial finishes the screen.
 */
package com.evbetor.keyboard.template.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.NativeAd;
import com.evbetor.keyboard.template.R;
import com.wamslib.WAMS;
import com.wamslib.WAMSActivity;

public class WamsTest2 extends WAMSActivity {
    private static String TAG = "WAMS_TEST_1";
    RelativeLayout BannerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wams_test2);

        BannerLayout = findViewById(R.id.BannerLayout);

    }

    @Override
    public void onAppStartReady(boolean b) {
        Log.v(TAG, "onAppStartReady " + b);
        if (b) {
            WAMS.getInstance().showInterstitialAtStart(this, this);
        }
    }

    /**
     * Unlike WamsTest, this hook and the native and interstitial-show hooks below do not call
     * through to the base class.
     */
    @Override
    public void onWAMSReady(boolean b) {
        Log.v(TAG, "onWAMSReady " + b);
    }

    @Override
    public void onWAMSBannerReady(String actionID) {
        Log.v(TAG, "onWAMSBannerReady for " + actionID);

        View banner = WAMS.getInstance().addBanner(this, getString(R.string.Banner));
        if (banner != null) {
            BannerLayout.removeAllViews();
            BannerLayout.addView(banner);
            Log.v(TAG, "addBanner done");
        } else {
            Log.v(TAG, "banner == null");
        }
    }

    @Override
    public void onWAMSNativeReady(String actionID) {
        Log.v(TAG, "onWAMSNativeReady for " + actionID);

        // As in WamsTest, the native ad's ID is read at once, so an ad must be available when this
        // callback fires.
        NativeAd nativeAd = WAMS.getInstance().getNativeAd(this, getString(R.string.Native));
        Log.v(TAG, "Native ID = " + nativeAd.getId());
    }

    @Override
    public void onInterstitialShow(String actionID) {
        Log.v(TAG, "onInterstitialShow for " + actionID);
    }

    /**
     * Finishes whatever the action ID, so closing any interstitial shown while this screen is
     * active ends it.
     */
    @Override
    public void onInterstitialClose(String actionID) {
        Log.v(TAG, "onInterstitialClose for " + actionID);
        finish();
    }

    @Override
    public void onRewardForVideo(String actionID) {

    }

    @Override
    public void onBackPressed() {
        Log.v(TAG, "onBackPressed");
        // With no interstitial shown the screen finishes at once; otherwise onInterstitialClose
        // finishes it.
        if (!WAMS.getInstance().showInterstitial(this, getString(R.string.OtherBack),this)) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        Log.v(TAG, "onResume");
        super.onResume();
    }

    @Override
    protected void onPause() {
        Log.v(TAG, "onPause");
        super.onPause();
    }

    @Override
    public void onStart() {
        Log.v(TAG, "onStart");
        super.onStart();
    }

    @Override
    public void onStop() {
        Log.v(TAG, "onStop");
        super.onStop();
    }

    @Override
    public void onDestroy() {
        Log.v(TAG, "onDestroy");
        super.onDestroy();
    }
}
