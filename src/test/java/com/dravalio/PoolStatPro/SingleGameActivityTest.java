/*
 * Plays a one-player 9-ball match with a race of 2 on the single-game screen, then checks each
 * saved game, the player's totals and the end screen. play builds the screen from an intent, types
 * one figure per counter row, picks break position and english with radio buttons and presses
 * Next. It returns the started intent so the next call can continue the match.
 */
package com.dravalio.PoolStatPro;

import static com.dravalio.PoolStatPro.Ui.click;
import static com.dravalio.PoolStatPro.Ui.row;
import static com.dravalio.PoolStatPro.Ui.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dravalio.PoolStatPro.activities.match.EndMatchActivity;
import com.dravalio.PoolStatPro.activities.match.SingleGameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SingleGameActivityTest {

	/** Plays one game: the figures in screen order (shots made, missed, scratches, safteys made, missed, run from, to). */
	private Intent play(Intent intent, int breakPosition, int breakEnglish, int... figures) {
		SingleGameActivity game = Robolectric.buildActivity(SingleGameActivity.class, intent).setup().get();
		assertEquals("GAME " + intent.getIntExtra("GAME", 0), text(game, R.id.single_game_layout_text_view_title));
		assertEquals("Alice", text(game, R.id.single_game_layout_text_view_player_1_name));
		LinearLayout sets = (LinearLayout) game.findViewById(R.id.single_game_layout_linear_layout);
		for (int i = 0; i < figures.length; i++) {
			// Child 0 is skipped, so figure i goes into child i + 1.
			View set = sets.getChildAt(i + 1);
			((EditText) set.findViewById(R.id.plus_minus_single_layout_text_view_player_1)).setText("" + figures[i]);
		}
		click(game, breakPosition);
		click(game, breakEnglish);
		click(game, R.id.single_game_layout_button_next);
		return shadowOf(game).getNextStartedActivity();
	}

	@Test
	public void recordsEachGameOfAOnePlayerMatch() {
		// This is 9-ball, race 2, with Alice alone, who is id 1 in a fresh database.
		Intent first = Ui.startMatch(true, 2, "Alice");
		int matchId = first.getIntExtra("MATCH_ID", 0);
		// Game 1: 7 made, 2 missed, 1 scratch, 1 saftey made, 1 missed, a run from ball 1 to 5,
		// and a break from the left with draw.
		Intent second = play(first, R.id.breaker_set_single_layout_radio_button_left,
				R.id.breaker_set_single_layout_radio_button_draw, 7, 2, 1, 1, 1, 1, 5);
		assertEquals(SingleGameActivity.class.getName(), second.getComponent().getClassName());
		Intent end = play(second, R.id.breaker_set_single_layout_radio_button_center,
				R.id.breaker_set_single_layout_radio_button_follow, 9, 0, 0, 0, 0, 1, 9);

		String game = "SELECT game_match_id, game_player_1_shots, game_player_1_misses, game_player_1_scratches, "
				+ "game_player_1_safteys, game_player_1_safteys_missed, game_player_1_longest_run, game_breaker_id, "
				+ "game_break_position, game_break_english, game_winner, game_type FROM games WHERE game_number = ";
		// Derived figures: shots 7 + 2 = 9, safteys 1 + 1 = 2, longest run 5 - 1 = 4. Left and
		// draw are stored as -1, center as 0 and follow as 1, and 9-ball is stored as type 1.
		assertArrayEquals(new int[] {matchId, 9, 2, 1, 2, 1, 4, 1, -1, -1, 1, 1}, row(game + 1));
		// Shots are 9 + 0 = 9 and the run is 9 - 1 = 8.
		assertArrayEquals(new int[] {matchId, 9, 0, 0, 0, 0, 8, 1, 0, 1, 1, 1}, row(game + 2));
		// Totals add both games (18 shots) and keep the larger run, 8; each break side and english
		// counts once, and favourite type reads 2 after two games of type 1.
		assertArrayEquals(new int[] {2, 2, 0, 18, 2, 2, 1, 1, 8, 1, 1, 1, 1, 2},
				row("SELECT player_games, player_wins, player_losses, player_shots, player_misses, player_safteys, "
						+ "player_safteys_missed, player_scratches, player_longest_run, player_left_breaks, "
						+ "player_center_breaks, player_lower_english_breaks, player_upper_english_breaks, "
						+ "player_favourite_type FROM players"));

		// Both games are stored as won by Alice, so the second one reaches the race of 2 and Next
		// opens the end screen.
		assertEquals(EndMatchActivity.class.getName(), end.getComponent().getClassName());
		EndMatchActivity screen = Robolectric.buildActivity(EndMatchActivity.class, end).setup().get();
		assertEquals("WINNER: Alice", text(screen, R.id.end_match_layout_text_view_winner));
		assertEquals("Alice: 2", text(screen, R.id.end_match_layout_text_view_player_1));
		assertArrayEquals(new int[] {1}, row("SELECT match_winner FROM matches WHERE match_id = " + matchId));
	}
}
