/*
 * Settings screen that shows activity_setting and closes from its back icon with a slide
 * animation.
 */
package com.sytanor.reader.docxviewer.word.office.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.sytanor.reader.docxviewer.word.office.R;

/**
 * Settings screen opened from the main screen's settings icon.
 */
public class SettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Routing the icon through onBackPressed gives it the same exit animation as the system
        // back key.
        findViewById(R.id.imgBack).setOnClickListener(view -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super so the transition applies to the finish that super starts.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }
}
