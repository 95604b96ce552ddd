/*
 * Hosts the same preferences XML inside a nested PreferenceFragment, with the Holo theme on API 11
 * and above.
 */
package com.tjerkw.slideexpandable.sample;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SettingsFragment extends PreferenceActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme is set before the base onCreate builds the content view.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			setTheme(android.R.style.Theme_Holo);
		} 
		super.onCreate(savedInstanceState);
	}
  
	 
	@Override
	protected boolean isValidFragment(String fragmentName) {   
		   // PreferenceActivity checks fragment names passed to it by intent here; only
		   // Prefs1Fragment is accepted, and every other name is refused.
		   return Prefs1Fragment.class.getName().equals(fragmentName);
	}

	public static class Prefs1Fragment extends PreferenceFragment{
		@Override
		public void onCreate(final Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			addPreferencesFromResource(R.xml.preferences);
		}
	}
 
}
