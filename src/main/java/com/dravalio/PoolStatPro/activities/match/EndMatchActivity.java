/*
 * Ends a match from the extras of the last game screen. It counts each player's game wins in
 * WIN_LIST and shows the winner and the counts. It then writes the winner's id into that match's
 * row of the "matches" table.
 */
package com.dravalio.PoolStatPro.activities.match;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dravalio.PoolStatPro.R;
import com.dravalio.PoolStatPro.utils.MySQLiteHelper;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Shows the winner of the match and the games each player won, and records the winner in the match's row.
 */
public class EndMatchActivity extends Activity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.end_match_layout);

		Bundle b = getIntent().getExtras();
		String player1Name = b.getString("PLAYER_1_NAME");
		String player2Name = b.getString("PLAYER_2_NAME");
		String winnerName = b.getString("WINNER_NAME");
		// WIN_LIST holds one winner name per game played, so ["A","B","A"] shows A: 2 and B: 1.
		ArrayList<String> winList = b.getStringArrayList("WIN_LIST");

		((TextView)findViewById(R.id.end_match_layout_text_view_winner)).setText("WINNER: " + winnerName);
		((TextView)findViewById(R.id.end_match_layout_text_view_player_1)).setText(player1Name + ": " + Collections.frequency(winList, player1Name));
		// A one-player match sends no PLAYER_2_NAME, so the second row then keeps whatever its
		// layout holds.
		if(player2Name != null){
			((TextView)findViewById(R.id.end_match_layout_text_view_player_2)).setText(player2Name + ": " + Collections.frequency(winList, player2Name));
		}
		findViewById(R.id.end_match_layout_button_done).setOnClickListener(this);

		ContentValues values = new ContentValues();
		// The winner is matched by name, and any name other than player 1 resolves to PLAYER_2_ID.
		// This needs the two names to differ. A missing PLAYER_2_ID reads as 0 from the Bundle.
		values.put("match_winner", winnerName.equals(player1Name) ? b.getInt("PLAYER_1_ID") : b.getInt("PLAYER_2_ID"));
		// The match id goes in as a string selection argument bound to the "?" placeholder.
		new MySQLiteHelper(this).update("matches", values, "match_id = ?", "" + b.getInt("MATCH_ID"));
	}

	public void onClick(View v) {
		finish();
	}
}
