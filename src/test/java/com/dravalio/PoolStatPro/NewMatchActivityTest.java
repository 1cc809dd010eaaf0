package com.dravalio.PoolStatPro;

import static com.dravalio.PoolStatPro.Ui.click;
import static com.dravalio.PoolStatPro.Ui.playerSpinner;
import static com.dravalio.PoolStatPro.Ui.row;
import static com.dravalio.PoolStatPro.Ui.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.dravalio.PoolStatPro.activities.global.NewPlayerActivity;
import com.dravalio.PoolStatPro.activities.match.GameActivity;
import com.dravalio.PoolStatPro.activities.match.NewMatchActivity;
import com.dravalio.PoolStatPro.activities.match.SingleGameActivity;
import com.dravalio.PoolStatPro.listeners.PlusMinusListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewMatchActivityTest {

	/**
	 * A fresh New Match screen with no players; each test creates the players it needs.
	 */
	private final NewMatchActivity activity = Robolectric.setupActivity(NewMatchActivity.class);

	/** Presses the create button, types the name in the NewPlayerActivity it opens, and hands its result back. */
	private NewPlayerActivity createPlayer(int buttonId, String name) {
		// The request intent is kept because the result has to be delivered against it.
		click(activity, buttonId);
		Intent request = shadowOf(activity).getNextStartedActivity();
		NewPlayerActivity newPlayer = Robolectric.buildActivity(NewPlayerActivity.class, request).setup().get();
		((EditText) newPlayer.findViewById(R.id.new_player_layout_edit_text_name)).setText(name);
		click(newPlayer, R.id.new_player_layout_button_create);
		// A rejected name leaves NewPlayerActivity open, so no result is handed back.
		if (newPlayer.isFinishing()) {
			shadowOf(activity).receiveResult(request, shadowOf(newPlayer).getResultCode(), shadowOf(newPlayer).getResultIntent());
		}
		return newPlayer;
	}

	/**
	 * A refused start shows this toast and starts no activity.
	 */
	private void assertStartToast(String toast) {
		click(activity, R.id.new_match_layout_button_start_match);
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void createsPlayersAndSelectsThem() {
		// A name of spaces only counts as empty.
		assertFalse(createPlayer(101, "  ").isFinishing());
		assertEquals("Please enter a name.", ShadowToast.getTextOfLatestToast());

		NewPlayerActivity created = createPlayer(101, "Alice");
		assertEquals(Activity.RESULT_OK, shadowOf(created).getResultCode());
		assertEquals("Alice", shadowOf(created).getResultIntent().getStringExtra("NAME"));
		// The new player is selected at once in the spinner the button belongs to.
		assertEquals("Alice", playerSpinner(activity, R.id.new_match_layout_player_1_layout).getSelectedItem());

		click(activity, R.id.new_match_layout_radio_player_2);
		createPlayer(102, "Bob");
		assertEquals("Alice", playerSpinner(activity, R.id.new_match_layout_player_1_layout).getSelectedItem());
		assertEquals("Bob", playerSpinner(activity, R.id.new_match_layout_player_2_layout).getSelectedItem());

		// A name that exists is refused, and nothing is added.
		assertFalse(createPlayer(104, "Bob").isFinishing());
		assertEquals("This player already exists.", ShadowToast.getTextOfLatestToast());

		// a new player 2 keeps player 1's choice
		playerSpinner(activity, R.id.new_match_layout_player_1_layout).setSelection(2);
		createPlayer(104, "Carol");
		assertEquals("Bob", playerSpinner(activity, R.id.new_match_layout_player_1_layout).getSelectedItem());
		assertEquals("Carol", playerSpinner(activity, R.id.new_match_layout_player_2_layout).getSelectedItem());
		// Only the three accepted names were saved.
		assertArrayEquals(new int[] {3}, row("SELECT COUNT(*) FROM players"));
	}

	@Test
	public void createsPlayer2BeforeAnyPlayer() {
		click(activity, R.id.new_match_layout_radio_player_2);
		// Even with no players before, the one created for player 2 also appears at position 1 of
		// player 1's list.
		createPlayer(102, "Alice");
		assertEquals("Alice", playerSpinner(activity, R.id.new_match_layout_player_1_layout).getItemAtPosition(1));
		// The button keeps its label after creating a player.
		assertEquals("Create Player 2", text(activity, 102));
	}

	@Test
	public void raceToNeverGoesBelowOne() {
		// A decrease at 1 leaves 1.
		click(activity, R.id.new_match_layout_button_decrease);
		assertEquals("1", text(activity, R.id.new_match_layout_text_view_race_to));
		click(activity, R.id.new_match_layout_button_increase);
		click(activity, R.id.new_match_layout_button_increase);
		assertEquals("3", text(activity, R.id.new_match_layout_text_view_race_to));
		click(activity, R.id.new_match_layout_button_decrease);
		assertEquals("2", text(activity, R.id.new_match_layout_text_view_race_to));

		TextView count = new TextView(activity);
		// From an empty count, three clicks stop at 2, not 3.
		PlusMinusListener upToTwo = new PlusMinusListener(count, 1, 0, 2);
		for (int i = 0; i < 3; i++) {
			upToTwo.onClick(count);
		}
		assertEquals("2", count.getText().toString());
	}

	@Test
	public void startChecksTheInputThenSavesTheMatch() {
		// The checks come in this order: no player at all, one player in 2 Players mode, the same
		// player twice, then either side on [Select].
		assertStartToast("Please create a player.");
		click(activity, R.id.new_match_layout_radio_player_2);
		createPlayer(101, "Alice");
		assertStartToast("Two players are required in this mode. Create players using the buttons above.");
		createPlayer(102, "Bob");
		// Position 1 is Alice on both spinners, so both sides now hold the same player.
		playerSpinner(activity, R.id.new_match_layout_player_2_layout).setSelection(1);
		assertStartToast("Please select two different players.");
		playerSpinner(activity, R.id.new_match_layout_player_1_layout).setSelection(0);
		assertStartToast("Please select a player.");
		// Player 1 is Bob (id 2) and player 2 is Alice (id 1); the ids, not the positions, go into
		// the row and the extras.
		playerSpinner(activity, R.id.new_match_layout_player_1_layout).setSelection(2);
		playerSpinner(activity, R.id.new_match_layout_player_2_layout).setSelection(0);
		assertStartToast("Please select a player.");

		playerSpinner(activity, R.id.new_match_layout_player_2_layout).setSelection(1);
		// One increase makes the race 2, and 9-ball is passed on as TYPE 1.
		click(activity, R.id.new_match_layout_button_increase);
		click(activity, R.id.new_match_layout_radio_9_ball);
		click(activity, R.id.new_match_layout_button_start_match);

		Intent game = shadowOf(activity).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
		Bundle b = game.getExtras();
		int matchId = b.getInt("MATCH_ID");
		// An unfinished match has no winner yet, and IFNULL reads a NULL there as 0.
		assertArrayEquals(new int[] {2, 1, 2, 0}, row("SELECT match_player_1, match_player_2, match_race_to, "
				+ "IFNULL(match_winner, 0) FROM matches WHERE match_id = " + matchId));
		assertEquals(2, b.getInt("PLAYERS"));
		assertEquals(1, b.getInt("TYPE"));
		assertEquals(2, b.getInt("PLAYER_1_ID"));
		assertEquals(1, b.getInt("PLAYER_2_ID"));
		assertEquals(1, b.getInt("GAME"));
		assertEquals(2, b.getInt("RACE"));
		assertTrue(b.getStringArrayList("WIN_LIST").isEmpty());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void onePlayerMatchOpensSingleGame() {
		// One player opens SingleGameActivity, and TYPE -1 is 8-ball.
		Intent game = Ui.startMatch(false, 1, "Alice");
		assertEquals(SingleGameActivity.class.getName(), game.getComponent().getClassName());
		assertEquals(1, game.getIntExtra("PLAYERS", 0));
		assertEquals(-1, game.getIntExtra("TYPE", 0));
		assertEquals(1, game.getIntExtra("PLAYER_1_ID", 0));

		// back to 1 Player after 2 Players, with player 2 left on [Select]: the second player's match still starts
		createPlayer(101, "Bob");
		click(activity, R.id.new_match_layout_radio_player_2);
		click(activity, R.id.new_match_layout_radio_player_1);
		playerSpinner(activity, R.id.new_match_layout_player_1_layout).setSelection(2);
		click(activity, R.id.new_match_layout_button_start_match);
		game = shadowOf(activity).getNextStartedActivity();
		assertEquals(SingleGameActivity.class.getName(), game.getComponent().getClassName());
		assertEquals(2, game.getIntExtra("PLAYER_1_ID", 0));
		// A one-player match stores 0 as player 2, whatever the player 2 spinner was left on.
		assertArrayEquals(new int[] {2, 0}, row("SELECT match_player_1, match_player_2 FROM matches WHERE match_id = "
				+ game.getIntExtra("MATCH_ID", 0)));
	}
}
