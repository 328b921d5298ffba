/*
 * Exercises the WAMS ad library by hand. onCreate initialises WAMS with logging, registers test
 * devices with the Facebook ads settings, and wires buttons that open WamsTest2 or request an
 * interstitial, repeatable or once-only, under the EnableKbBack action. WAMS then calls the
 * overridden hooks, which log each event, place a banner, read a native ad and, when the app-start
 * check passes, show the start interstitial. Leaving goes through an Exit interstitial and ends
 * WAMS along with the activity; the lifecycle overrides only log.
 */
package com.evbetor.keyboard.template.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.evbetor.keyboard.template.R;
import com.wamslib.WAMS;
import com.wamslib.WAMSActivity;

import java.util.ArrayList;
import java.util.List;

public class WamsTest extends WAMSActivity {
    private static String TAG = "WAMS_TEST";
    RelativeLayout BannerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wams_test);

        // This activity is passed as both context and callback receiver, so the WAMS events
        // handled below arrive here.
        WAMS.getInstance().init(this, this);
        WAMS.getInstance().setShowLog(true);

        List<String> testDevices = new ArrayList<>();
        testDevices.add("feb9a722a3706765c8a89c1a5a1b6c68");
        testDevices.add("35bf8e56f311a4f08cf7fe0b7768b3e2");
        testDevices.add("3fbdbff9d2a6df0c7fe391de5b9bab51");
        // Ad requests from the listed devices are served as test ads by the Facebook SDK.
        AdSettings.addTestDevices(testDevices);

        BannerLayout = findViewById(R.id.BannerLayout);

        findViewById(R.id.next_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(WamsTest.this, WamsTest2.class);
                startActivity(i);
            }
        });

        findViewById(R.id.showInterstitial).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A false result is only logged; nothing else happens on this button.
                if (!WAMS.getInstance().showInterstitial(WamsTest.this, WamsTest.this.getString(R.string.EnableKbBack), WamsTest.this)) {
                    Log.v(TAG, "showInterstitial false");
                }
            }
        });

        findViewById(R.id.showInterstitialOnce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!WAMS.getInstance().showInterstitialOnce(WamsTest.this, WamsTest.this.getString(R.string.EnableKbBack),WamsTest.this)) {
                    Log.v(TAG, "showInterstitialOnce false");
                }
            }
        });

    }


    @Override
    public void onAppStartReady(boolean b) {
        Log.v(TAG, "onAppStartReady " + b);
        // The start interstitial is requested only when WAMS reports true for app start.
        if (b) {
            WAMS.getInstance().showInterstitialAtStart(this, this);
        }
    }
    @Override
    public void onWAMSReady(boolean b) {
        Log.v(TAG, "onWAMSReady " + b);
        super.onWAMSReady(b);
    }

    @Override
    public void onWAMSBannerReady(String actionID) {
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
        super.onWAMSNativeReady(actionID);

        NativeAd nativeAd = WAMS.getInstance().getNativeAd(this, getString(R.string.Native));
        // The ad's ID is read at once, so getNativeAd must return an ad for this action when this
        // callback fires.
        Log.v(TAG, "Native ID = " + nativeAd.getId());
    }

    @Override
    public void onInterstitialShow(String actionID) {
        Log.v(TAG, "onInterstitialShow for " + actionID);
        super.onInterstitialShow(actionID);
    }

    @Override
    public void onInterstitialClose(String actionID) {
        Log.v(TAG, "onInterstitialClose for " + actionID);
        // The match is case-sensitive, and only the Exit action ends WAMS and this activity;
        // closing an EnableKbBack interstitial keeps the screen open.
        if (actionID.equals(getString(R.string.Exit))) {
            WAMS.getInstance().finish();
            finish();
        }
    }

    @Override
    public void onRewardForVideo(String actionID) {
        super.onRewardForVideo(actionID);
    }

    @Override
    public void onBackPressed() {
        Log.v(TAG, "onBackPressed");
        // If no Exit interstitial is shown, WAMS and the activity end at once; otherwise
        // onInterstitialClose does it when the ad closes.
        if (!WAMS.getInstance().showInterstitial(this, getString(R.string.Exit),this)) {
            WAMS.getInstance().finish();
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
