/*
 * Start screen of the settings: onCreate sets its layout, starts WAMS with this activity as both
 * host and listener, and wires two buttons. The theme button opens the picker for a result under
 * THEME_SELECTION_REQUEST, while the strings button starts its screen with no result expected.
 * WAMS reports back through onAppStartReady, which here only logs the flag.
 */
package com.evbetor.keyboard.template.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.evbetor.keyboard.template.R;
import com.wamslib.WAMS;
import com.wamslib.WAMSActivity;

/**
 * The app's start: opens the theme selection and strings for numbers screens.
 */
public class MainSettingsActivity extends WAMSActivity {
    static final int THEME_SELECTION_REQUEST = 1;

    @Override
    public void onAppStartReady(boolean b) {
        Log.v("WAMS_3_TEST", "4 onAppStartReady " + b);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_settings);

        // The settings tests open this screen to get WAMS started before they check banners and
        // interstitials on the other screens.
        WAMS.getInstance().init(this, this);

        findViewById(R.id.theme_selection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(MainSettingsActivity.this, ThemeSelectionActivity.class),
                        THEME_SELECTION_REQUEST);
            }
        });

        findViewById(R.id.strings_for_numbers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainSettingsActivity.this, StringsForNumbersActivity.class));
            }
        });
    }
}
