/*
 * Collects a player name, rejects blank names and names the database already has, and otherwise
 * stores the player through MySQLiteHelper. It returns the name to the calling activity in the
 * "NAME" extra with RESULT_OK. Nothing is saved until the create button is pressed.
 */
package com.dravalio.PoolStatPro.activities.global;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dravalio.PoolStatPro.R;
import com.dravalio.PoolStatPro.utils.MySQLiteHelper;

/**
 * Activity for creating a player; hands the new player's name back as "NAME".
 */
public class NewPlayerActivity extends Activity implements View.OnClickListener {

	private EditText _textName;
	private MySQLiteHelper helper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_player_layout);
		helper = new MySQLiteHelper(this);
		_textName = (EditText)findViewById(R.id.new_player_layout_edit_text_name);
		findViewById(R.id.new_player_layout_button_create).setOnClickListener(this);
	}

	public void onClick(View v) {
		// Trimming makes whitespace-only input empty so it is rejected, and makes " Bob " match an
		// existing "Bob" in the duplicate check.
		String name = _textName.getText().toString().trim();

		if(name.length() == 0){
			Toast.makeText(this, "Please enter a name.", Toast.LENGTH_SHORT).show();
		} else if(helper.getPlayerByName(name) != null){
			Toast.makeText(this, "This player already exists.", Toast.LENGTH_SHORT).show();
		} else {
			helper.addPlayer(name);
			Intent data = new Intent();
			data.putExtra("NAME", name);
			// If the user leaves with Back instead, the caller gets the default RESULT_CANCELED
			// and no "NAME".
			setResult(RESULT_OK, data);
			finish();
		}
	}
}
