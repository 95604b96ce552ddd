/*
 * Full-window options screen for one audio file passed in the launching intent. It removes the
 * title bar, stretches the window to match its parent, and looks up the checkboxes and the trim,
 * merge, cancel, done and share buttons. Each button's action lives in a separate listener class.
 * The trim and merge listeners receive the whole extras bundle, and the share listener receives
 * the parsed Uri. The container, the checkboxes and the enabled flag are public so those listeners
 * can read and change them.
 */
package com.tjerkw.slideexpandable.sample.mp3trimmer;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.tjerkw.slideexpandable.sample.R;

import unnamed.TrimClickListener;
import unnamed.OptionsMergeClickListener;
import unnamed.CloseOptionsClickListener;
import unnamed.ShareClickListener;
import unnamed.DoneClickListener;

public class AudioOptions extends Activity {
	public LinearLayout container;
	public CheckBox checkBoxFirst;
	public CheckBox checkBoxSecond;
	/**
	 * Starts false and is not read in this class; it is public so that other classes can use it.
	 */
	public boolean enabled = false;
	Button doneButton, cancelButton, trimButton, mergeButton, shareButton;
	public CheckBox checkBoxThird;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.originalplusnew);
		// Layout params are changed after the content is set, and the screen fills its parent in
		// both directions.
		WindowManager.LayoutParams lp = getWindow()
				.getAttributes();
		lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(lp);

		container = (LinearLayout) findViewById(R.id.options_container);
		checkBoxFirst = (CheckBox) findViewById(R.id.checkbox_step2);
		checkBoxThird = (CheckBox) findViewById(R.id.third_checkbox);
		checkBoxSecond = (CheckBox) findViewById(R.id.checkbox_step1);
		trimButton = (Button) findViewById(R.id.trim);
		mergeButton = (Button) findViewById(R.id.merge2);
		cancelButton = (Button) findViewById(R.id.cancel2);
		doneButton = (Button) findViewById(R.id.done);
		shareButton = (Button) findViewById(R.id.share2);
		Bundle extras = getIntent().getExtras();
		// Expects a "Uri" string extra; without extras, extras is null and this line throws.
		Uri uri = Uri.parse(extras.getString("Uri"));

		// Trim and merge receive the full extras bundle, not only the parsed Uri that share gets.
		trimButton.setOnClickListener(new TrimClickListener(this,extras));
		mergeButton.setOnClickListener(new OptionsMergeClickListener(this,extras));
		cancelButton.setOnClickListener(new CloseOptionsClickListener(this));
		shareButton.setOnClickListener(new ShareClickListener(this, uri));

		doneButton.setOnClickListener(new DoneClickListener(this));
	}

	@Override
	public void onBackPressed() {
		// Back simply finishes this screen without any other handling.
		finish();
	}
}
