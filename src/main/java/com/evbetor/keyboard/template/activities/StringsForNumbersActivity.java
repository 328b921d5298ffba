/*
 * Lets the user attach a short string to each digit 0 to 9 and keeps those strings in default
 * SharedPreferences under keys num_string_0 through num_string_9. onCreate loads the preferences
 * first, then initializeViews fills ten EditTexts from them, and only then are the listeners
 * attached. onPause writes all ten fields back through the shared editor. On every resume the
 * screen closes unless this app's input method is the system default, and the back paths go
 * through a WAMS interstitial before finishing.
 */
package com.evbetor.keyboard.template.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evbetor.keyboard.template.R;
import com.evbetor.keyboard.template.SharedPreferencesCompat;
import com.wamslib.WAMS;
import com.wamslib.WAMSActivity;

import java.util.List;

/**
 * Add some short strings to correspond to numbers, to be displayed with the numbers themselves on the keyboard
 */
public class StringsForNumbersActivity extends WAMSActivity {
    ImageView backButton;
    Button saveButton;

    EditText text0, text1, text2, text3, text4,
            text5, text6, text7, text8, text9;

    /**
     * One editor is created in onCreate and reused for every save, so each batch of ten puts is
     * handed to SharedPreferencesCompat.apply together.
     */
    SharedPreferences.Editor editor;
    SharedPreferences sp;

    /**
     * Container that onWAMSBannerReady empties and refills with the banner view.
     */
    RelativeLayout BannerLayout;

    @Override
    public void onAppStartReady(boolean b) {
        Log.v("WAMS_3_TEST", "5 onAppStartReady " + b);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_strings_for_numbers);

        // Preferences must be loaded before initializeViews, which reads the stored strings from
        // sp to prefill the fields.
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sp.edit();

        // Assigns saveButton and backButton, so it has to run before the listeners below are
        // attached to them.
        initializeViews();

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.putString("num_string_0", text0.getText().toString());
                editor.putString("num_string_1", text1.getText().toString());
                editor.putString("num_string_2", text2.getText().toString());
                editor.putString("num_string_3", text3.getText().toString());
                editor.putString("num_string_4", text4.getText().toString());
                editor.putString("num_string_5", text5.getText().toString());
                editor.putString("num_string_6", text6.getText().toString());
                editor.putString("num_string_7", text7.getText().toString());
                editor.putString("num_string_8", text8.getText().toString());
                editor.putString("num_string_9", text9.getText().toString());
                SharedPreferencesCompat.apply(editor);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When showInterstitial returns false the screen finishes at once; otherwise it
                // stays open until onInterstitialClose receives the OtherBack action ID and
                // finishes then.
                if (!WAMS.getInstance().showInterstitial(StringsForNumbersActivity.this, getString(R.string.OtherBack), StringsForNumbersActivity.this)) {
                    finish();
                }
            }
        });

        // A view holds a single click listener, so this one replaces the one set above: a save tap
        // opens MainSettingsActivity with FLAG_ACTIVITY_CLEAR_TOP, and the typed strings are
        // written by onPause as this screen leaves the foreground.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.v("BACK_INTENT", "SAVE BUTTON");
                Intent backIntent = new Intent(StringsForNumbersActivity.this, MainSettingsActivity.class);
                backIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(backIntent);
            }
        });

    }

    /**
     * Binds the views and fills each field from its key; for example number_3_text shows
     * num_string_3, or stays empty when that key was never stored.
     */
    private void initializeViews() {
        BannerLayout = findViewById(R.id.adsdkContent);
        backButton = findViewById(R.id.main_settings_back);

        text0 = findViewById(R.id.number_0_text);
        text0.setText(sp.getString("num_string_0", ""));

        text1 = findViewById(R.id.number_1_text);
        text1.setText(sp.getString("num_string_1", ""));

        text2 = findViewById(R.id.number_2_text);
        text2.setText(sp.getString("num_string_2", ""));

        text3 = findViewById(R.id.number_3_text);
        text3.setText(sp.getString("num_string_3", ""));

        text4 = findViewById(R.id.number_4_text);
        text4.setText(sp.getString("num_string_4", ""));

        text5 = findViewById(R.id.number_5_text);
        text5.setText(sp.getString("num_string_5", ""));

        text6 = findViewById(R.id.number_6_text);
        text6.setText(sp.getString("num_string_6", ""));

        text7 = findViewById(R.id.number_7_text);
        text7.setText(sp.getString("num_string_7", ""));

        text8 = findViewById(R.id.number_8_text);
        text8.setText(sp.getString("num_string_8", ""));

        text9 = findViewById(R.id.number_9_text);
        text9.setText(sp.getString("num_string_9", ""));

        saveButton = findViewById(R.id.save_strings);
    }

    /**
     * Runs whenever the screen leaves the foreground (navigating away, finishing, switching apps),
     * so the ten fields are stored even if save is never tapped; an empty field stores an empty
     * string rather than removing the key.
     */
    @Override
    public void onPause() {
        super.onPause();
        editor.putString("num_string_0", text0.getText().toString());
        editor.putString("num_string_1", text1.getText().toString());
        editor.putString("num_string_2", text2.getText().toString());
        editor.putString("num_string_3", text3.getText().toString());
        editor.putString("num_string_4", text4.getText().toString());
        editor.putString("num_string_5", text5.getText().toString());
        editor.putString("num_string_6", text6.getText().toString());
        editor.putString("num_string_7", text7.getText().toString());
        editor.putString("num_string_8", text8.getText().toString());
        editor.putString("num_string_9", text9.getText().toString());
        SharedPreferencesCompat.apply(editor);
    }

    @Override
    public void onBackPressed() {
        // Same interstitial-then-finish flow as the on-screen back button.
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
     * Reads the system's default input method ID and walks the enabled input methods for the entry
     * with that ID; the result is true only if that entry belongs to this app's package. If the
     * default is not in the enabled list, or the setting is unset, no ID matches and the result
     * stays false. The setting is re-read on each pass of the loop.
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
        // A null banner leaves the container as it was; otherwise its old content is removed first
        // so only one banner is shown.
        View banner = WAMS.getInstance().addBanner(this, getString(R.string.Banner));
        if (banner != null) {
            BannerLayout.removeAllViews();
            BannerLayout.addView(banner);
        }
    }

    @Override
    public void onInterstitialClose(String actionID) {
        // Case is ignored when matching, and only interstitials shown for the OtherBack action
        // close this screen.
        if(actionID.equalsIgnoreCase(getString(R.string.OtherBack))) {
            finish();
        }
    }
}
