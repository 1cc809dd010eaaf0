/*
 * Records one game of a one-player match, and each game is a new instance of this activity chained
 * from the last. The match settings and the running win list arrive as extras and are passed on to
 * the next instance. A click on next builds a Game from the counters and saves it, adds it to the
 * player's totals and appends the player to the win list. It then opens the next game, or
 * EndMatchActivity once the list reaches the race length.
 */
package com.dravalio.PoolStatPro.activities.match;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravalio.PoolStatPro.R;
import com.dravalio.PoolStatPro.sets.BreakerSingleSet;
import com.dravalio.PoolStatPro.sets.PlusMinusSingleSet;
import com.dravalio.PoolStatPro.utils.Game;
import com.dravalio.PoolStatPro.utils.MySQLiteHelper;
import com.dravalio.PoolStatPro.utils.Player;

import java.util.ArrayList;

/**
 * Activity for recording a game of a one-player match.
 */
public class SingleGameActivity extends Activity implements View.OnClickListener {

	/**
	 * Copied from the extras in onCreate and forwarded unchanged, except gameNumber, which is sent
	 * as gameNumber + 1.
	 */
	private int gameNumber, raceTo, player1Id, matchId, gameType;
	private String player1Name;
	private ArrayList<String> winList;
	private MySQLiteHelper helper;
	/**
	 * Time of the last accepted click in elapsedRealtime milliseconds. It starts at 0, so the
	 * first click passes the one-second check.
	 */
	private long _clickTimeElapsed;

	private BreakerSingleSet _breakerSet;
	private PlusMinusSingleSet _shotsMade, _misses, _scratches, _safteysMade, _safteysMissed, _startingRunBall, _lastBallInTheRun;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.single_game_layout);

		helper = new MySQLiteHelper(this);
		Bundle b = getIntent().getExtras();
		player1Id = b.getInt("PLAYER_1_ID");
		gameNumber = b.getInt("GAME");
		raceTo = b.getInt("RACE");
		winList = b.getStringArrayList("WIN_LIST");
		matchId = b.getInt("MATCH_ID");
		gameType = b.getInt("TYPE");
		// The name is looked up once and used for the title, the win list and the end screen.
		player1Name = helper.getPlayerNameById(player1Id);

		((TextView)findViewById(R.id.single_game_layout_text_view_title)).setText("GAME " + gameNumber);
		((TextView)findViewById(R.id.single_game_layout_text_view_player_1_name)).setText(player1Name);
		findViewById(R.id.single_game_layout_button_next).setOnClickListener(this);

		_breakerSet = new BreakerSingleSet(this, "BREAK");
		_shotsMade = new PlusMinusSingleSet(this, "SHOTS MADE");
		_misses = new PlusMinusSingleSet(this, "SHOTS MISSED");
		_scratches = new PlusMinusSingleSet(this, "SCRATCHES");
		_safteysMade = new PlusMinusSingleSet(this, "SAFTEYS MADE");
		_safteysMissed = new PlusMinusSingleSet(this, "SAFTEYS MISSED");
		_startingRunBall = new PlusMinusSingleSet(this, "STARTING RUN BALL");
		_lastBallInTheRun = new PlusMinusSingleSet(this, "LAST BALL IN THE RUN");

		LinearLayout gameLayout = (LinearLayout)findViewById(R.id.single_game_layout_linear_layout);
		gameLayout.addView(_breakerSet);
		gameLayout.addView(_shotsMade);
		gameLayout.addView(_misses);
		gameLayout.addView(_scratches);
		gameLayout.addView(_safteysMade);
		gameLayout.addView(_safteysMissed);
		gameLayout.addView(_startingRunBall);
		gameLayout.addView(_lastBallInTheRun);
	}

	/**
	 * Builds the Bundle a Game is constructed from, one "game_" key per value. The single player
	 * fills the breaker, player 1 and winner slots.
	 */
	private Bundle getData() {
		Bundle b = new Bundle();

		b.putInt("game_match_id", matchId);
		b.putInt("game_number", gameNumber);
		b.putInt("game_breaker_id", player1Id);
		b.putInt("game_break_position", _breakerSet.getSelectedPositionRadioInt());
		b.putInt("game_break_english", _breakerSet.getSelectedEngishRadioInt());
		b.putInt("game_player_1_id", player1Id);
		// Shots count both made and missed balls, so 7 made and 2 missed store 9 shots.
		b.putInt("game_player_1_shots", _shotsMade.getPlayerValue() + _misses.getPlayerValue());
		b.putInt("game_player_1_misses", _misses.getPlayerValue());
		b.putInt("game_player_1_scratches", _scratches.getPlayerValue());
		// Safeties are totalled the same way: 2 made and 1 missed store 3.
		b.putInt("game_player_1_safteys", _safteysMade.getPlayerValue() + _safteysMissed.getPlayerValue());
		b.putInt("game_player_1_safteys_missed", _safteysMissed.getPlayerValue());
		// The run length is last ball minus starting ball, so a run from ball 3 to ball 9 stores
		// 6.
		b.putInt("game_player_1_longest_run", _lastBallInTheRun.getPlayerValue() - _startingRunBall.getPlayerValue());
		b.putInt("game_winner", player1Id);
		b.putInt("game_type", gameType);

		return b;
	}

	public void onClick(View v) {
		// Clicks within 1000 ms of the last accepted one are ignored, so a double tap cannot save
		// the game twice or open two next screens.
		if (SystemClock.elapsedRealtime() - _clickTimeElapsed <= 1000){
			return;
		}
		_clickTimeElapsed = SystemClock.elapsedRealtime();

		// The game is saved before the player's totals are updated from the same Game object.
		Game game = new Game(getData());
		game.saveGame(helper);
		new Player(helper, player1Id).saveGameData(helper, game, 1);
		// The name is added before the size check so the game just finished counts toward the
		// race.
		winList.add(player1Name);

		Bundle b = new Bundle();
		b.putString("PLAYER_1_NAME", player1Name);
		b.putStringArrayList("WIN_LIST", winList);
		b.putString("WINNER_NAME", player1Name);
		b.putInt("MATCH_ID", matchId);
		b.putInt("PLAYER_1_ID", player1Id);
		b.putInt("GAME", gameNumber + 1);
		b.putInt("RACE", raceTo);
		b.putInt("TYPE", gameType);

		// With a race of 3 and an empty list, games 1 and 2 open another game screen, and game 3
		// brings the size to 3 and opens EndMatchActivity.
		Intent i = new Intent(this, winList.size() >= raceTo ? EndMatchActivity.class : SingleGameActivity.class);
		i.putExtras(b);
		startActivity(i);
		// Finishing removes the finished game from the back stack, so Back cannot re-enter and
		// save it again.
		finish();
	}
}
