/*
 * Shows the settings screen by loading the preferences XML straight into this PreferenceActivity,
 * with no fragment involved.
 */
package com.tjerkw.slideexpandable.sample;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceActivity;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SettingsActivity extends PreferenceActivity {
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		addPreferencesFromResource(R.xml.preferences); // depcrated

		
	}

}
