/*
 * Displays the string passed in the "TEXT" extra, and its OK button closes the screen.
 */
package com.dravalio.PoolStatPro.activities.global;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dravalio.PoolStatPro.R;

/**
 * Shows the "TEXT" it is given, with a button that closes it.
 */
public class NotificationActivity extends Activity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notification_layout);
		((TextView)findViewById(R.id.notification_layout_text_view)).setText(getIntent().getStringExtra("TEXT"));
		findViewById(R.id.notification_layout_button_ok).setOnClickListener(this);
	}

	public void onClick(View v) {
		// No result is set; finishing just returns to the activity below.
		finish();
	}
}
