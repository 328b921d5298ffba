/*
 * Shows the keyboard themes in a vertical RecyclerView and stores the chosen position as a string
 * under pref_keyboard_layout in default SharedPreferences. onCreate reads the stored value into
 * the static currentTheme, hands it to ThemeListAdapter, and registers this activity as the
 * adapter's item listener. A row tap marks it selected, saves its position, sets RESULT_OK and
 * finishes. Back navigation goes through a WAMS interstitial, and the screen closes on resume
 * unless this app is the default input method.
 */
package com.evbetor.keyboard.template.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evbetor.keyboard.template.R;
import com.evbetor.keyboard.template.SharedPreferencesCompat;
import com.evbetor.keyboard.template.adapters.ThemeListAdapter;
import com.wamslib.WAMS;
import com.wamslib.WAMSActivity;

import java.util.List;

public class ThemeSelectionActivity extends WAMSActivity implements View.OnClickListener, ThemeListAdapter.ItemClickListener {
    /**
     * The value under this key is a row position stored as a string, e.g. "0" for the first theme.
     */
    public static final String PREF_KEYBOARD_LAYOUT = "pref_keyboard_layout";
    /**
     * Static, so the last loaded or chosen theme stays readable from other classes after this
     * screen finishes.
     */
    public static int currentTheme;

    ThemeListAdapter themeAdapter;
    RecyclerView themeRecycler;
    ImageView backButton;

    SharedPreferences.Editor prefsEdit;

    RelativeLayout BannerLayout;

    @Override
    public void onAppStartReady(boolean b) {
        Log.v("WAMS_3_TEST", "6 onAppStartReady " + b);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_selection);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // A missing key yields the default "0", the first row; a stored value that is not a number
        // makes Integer.valueOf throw NumberFormatException here.
        currentTheme = Integer.valueOf(prefs.getString(PREF_KEYBOARD_LAYOUT, "0"));
        Log.v("THEME_TEST", "current theme = " + currentTheme);

        BannerLayout = findViewById(R.id.adsdkContent);
        backButton = findViewById(R.id.main_settings_back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!WAMS.getInstance().showInterstitial(ThemeSelectionActivity.this, getString(R.string.OtherBack), ThemeSelectionActivity.this)) {
                    finish();
                }

            }
        });

        // Reused by both save paths below, each committing through SharedPreferencesCompat.apply.
        prefsEdit = prefs.edit();
        themeRecycler = findViewById(R.id.theme_list_recycler);
        // This activity is passed as both context and item click listener, so row taps arrive in
        // listViewClickListener.
        themeAdapter = new ThemeListAdapter(this, this, currentTheme);
        themeRecycler.setAdapter(themeAdapter);
        themeRecycler.setHasFixedSize(true);
        themeRecycler.setItemAnimator(new DefaultItemAnimator());
        themeRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        themeAdapter.setSelectedTheme(currentTheme);
    }

    @Override
    public void onClick(View view) {
        // Saves currentTheme unchanged, so the stored theme equals whatever was loaded or last
        // tapped.
        prefsEdit.putString(PREF_KEYBOARD_LAYOUT, String.valueOf(currentTheme));
        SharedPreferencesCompat.apply(prefsEdit);
        Intent backIntent = new Intent(ThemeSelectionActivity.this, MainSettingsActivity.class);
        backIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The intent goes back to the caller as result data; it is not started from here.
        setResult(RESULT_OK, backIntent);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (!WAMS.getInstance().showInterstitial(this, getString(R.string.OtherBack), this)) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //close this screen if this keyboard is no longer the default input method
        if (!isEnabled()) {
            finish();
        }
    }

    /**
     * Same check as in the other settings screens: true only when the enabled input method whose
     * ID matches the system default belongs to this package, false when none matches.
     */
    public boolean isEnabled() {
        boolean enabled = false;
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        List<InputMethodInfo> mInputMethodProperties = imm.getEnabledInputMethodList();

        final int N = mInputMethodProperties.size();

        for (int i = 0; i < N; i++) {
            InputMethodInfo imi = mInputMethodProperties.get(i);
            if (imi.getId().equals(Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.DEFAULT_INPUT_METHOD))) {
                if (imi.getPackageName().equals(getPackageName())) {
                    enabled = true;
                } else {
                    enabled = false;
                }
            }
        }

        return enabled;
    }

    @Override
    public void onWAMSBannerReady(String actionID) {
        View banner = WAMS.getInstance().addBanner(this, getString(R.string.Banner));
        if (banner != null) {
            BannerLayout.removeAllViews();
            BannerLayout.addView(banner);
        }
    }

    @Override
    public void onInterstitialClose(String actionID) {
        if(actionID.equalsIgnoreCase(getString(R.string.OtherBack))) {
            finish();
        }
    }

    /**
     * For example, tapping the third row passes position 2: the adapter marks row 2, currentTheme
     * becomes 2, "2" is stored under pref_keyboard_layout, and the screen finishes with RESULT_OK.
     */
    @Override
    public void listViewClickListener(View v, int position) {
        themeAdapter.setSelectedTheme(position);
        currentTheme = position;
        prefsEdit.putString(PREF_KEYBOARD_LAYOUT, String.valueOf(currentTheme));
        SharedPreferencesCompat.apply(prefsEdit);
        Intent backIntent = new Intent(ThemeSelectionActivity.this, MainSettingsActivity.class);
        backIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        setResult(RESULT_OK, backIntent);
        finish();
    }
}
