/*
 * Drives the two-player game screen under Robolectric, with a match already set up on New Match,
 * and checks what pressing Next writes to the games and players tables and which screen it opens.
 * Each test starts from a new game screen. enter fills a counter row by its position, and next
 * picks winner and breaker, presses Next and returns the started intent so a test can build the
 * following screen from it. Rows are read back through Ui.row, and each expected array follows the
 * column order of its SELECT.
 */
package com.dravalio.PoolStatPro;

import static com.dravalio.PoolStatPro.Ui.click;
import static com.dravalio.PoolStatPro.Ui.row;
import static com.dravalio.PoolStatPro.Ui.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.dravalio.PoolStatPro.activities.global.NotificationActivity;
import com.dravalio.PoolStatPro.activities.match.EndMatchActivity;
import com.dravalio.PoolStatPro.activities.match.GameActivity;
import com.google.android.gms.ads.AdView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	/** Alice (player 1, id 1) against Bob (player 2, id 2), 8-ball, race to 2. */
	private GameActivity game = Robolectric.buildActivity(GameActivity.class, Ui.startMatch(false, 2, "Alice", "Bob"))
			.setup().get();

	/** Types the figures of both players into the counter set at this place of the game screen. */
	private void enter(int setIndex, int player1, int player2) {
		// Child 1 is the shots-made row and children 2 to 7 follow in screen order, as the first
		// test uses them; no call here touches child 0.
		View set = ((LinearLayout) game.findViewById(R.id.game_layout_linear_layout)).getChildAt(setIndex);
		((EditText) set.findViewById(R.id.plus_minus_layout_text_view_player_1)).setText("" + player1);
		((EditText) set.findViewById(R.id.plus_minus_layout_text_view_player_2)).setText("" + player2);
	}

	/** Chooses the winner and breaker (1 or 2), presses Next and returns the activity it opens. */
	private Intent next(int winner, int breaker) {
		((Spinner) game.findViewById(R.id.game_layout_spinner_winner)).setSelection(winner);
		((Spinner) game.findViewById(R.id.breaker_set_layout_spinner)).setSelection(breaker);
		click(game, R.id.game_layout_button_next);
		// The screen finishing shows that both choices were accepted; with either spinner left at
		// position 0, the first test gets a toast instead.
		assertTrue(game.isFinishing());
		// getNextStartedActivity takes the intent off the shadow's queue, so each call sees only
		// the intent started by its own press.
		return shadowOf(game).getNextStartedActivity();
	}

	@Test
	public void savesTheGameAndBothPlayersTotals() {
		// A new match opens on game 1, with the two players chosen on New Match in their slots.
		assertEquals("GAME 1", text(game, R.id.game_layout_text_view_title));
		assertEquals("Alice", text(game, R.id.game_layout_text_view_player_1_name));
		assertEquals("Bob", text(game, R.id.game_layout_text_view_player_2_name));
		assertTrue(((LinearLayout) game.findViewById(R.id.game_layout_adview)).getChildAt(0) instanceof AdView);

		// Neither spinner has been touched, so Next is refused; the winner is checked before the
		// breaker, as the second press shows once a winner is set.
		click(game, R.id.game_layout_button_next);
		assertEquals("Please select a winner.", ShadowToast.getTextOfLatestToast());
		((Spinner) game.findViewById(R.id.game_layout_spinner_winner)).setSelection(2);
		click(game, R.id.game_layout_button_next);
		assertEquals("Please select a breaker.", ShadowToast.getTextOfLatestToast());

		// Starting from 0, four increases and one decrease leave Alice with 3 shots made.
		View shotsMade = ((LinearLayout) game.findViewById(R.id.game_layout_linear_layout)).getChildAt(1);
		for (int i = 0; i < 4; i++) {
			click(shotsMade.findViewById(R.id.plus_minus_layout_button_player_1_increase));
		}
		click(shotsMade.findViewById(R.id.plus_minus_layout_button_player_1_decrease));
		((EditText) shotsMade.findViewById(R.id.plus_minus_layout_text_view_player_2)).setText(""); // an emptied field counts from 0
		// The increase starts from the emptied field and gives Bob 1 shot made.
		click(shotsMade.findViewById(R.id.plus_minus_layout_button_player_2_increase));
		enter(2, 2, 1); // shots missed
		enter(3, 1, 0); // scratches
		enter(4, 1, 2); // safteys made
		enter(5, 1, 0); // safteys missed
		enter(6, 2, 1); // starting run ball
		enter(7, 6, 4); // last ball in the run
		// Right is stored as break position 1 and follow as break english 1, and they count for
		// the breaker as a right break and an upper-english break.
		click(game, R.id.breaker_set_layout_radio_button_right);
		click(game, R.id.breaker_set_layout_radio_button_follow);
		// Bob (spinner position 2) wins and Alice (position 1) breaks; with a race of 2, one win
		// leaves the match open.
		Intent following = next(2, 1);

		int matchId = following.getIntExtra("MATCH_ID", 0);
		// Figures are stored derived: shots are made plus missed (3 + 2 = 5, 1 + 1 = 2), safteys
		// are made plus missed (1 + 1 = 2, 2 + 0 = 2) and the longest run is last ball minus
		// starting ball (6 - 2 = 4, 4 - 1 = 3); this 8-ball game is stored with type -1.
		assertArrayEquals(new int[] {matchId, 1, 5, 2, 2, 1, 4, 1, 2, 1, 2, 0, 3, 0, 1, 1, 1, 2, -1},
				row("SELECT game_match_id, game_number, game_player_1_shots, game_player_1_misses, game_player_1_safteys, "
						+ "game_player_1_safteys_missed, game_player_1_longest_run, game_player_1_scratches, "
						+ "game_player_2_shots, game_player_2_misses, game_player_2_safteys, game_player_2_safteys_missed, "
						+ "game_player_2_longest_run, game_player_2_scratches, game_breaker_id, game_break_position, "
						+ "game_break_english, game_winner, game_type FROM games"));
		String totals = "SELECT player_games, player_wins, player_losses, player_shots, player_misses, player_safteys, "
				+ "player_safteys_missed, player_scratches, player_right_breaks, player_upper_english_breaks, "
				+ "player_longest_run, player_favourite_type FROM players WHERE player_id = ";
		// Alice takes a loss and the two break counts because she broke; Bob takes the win and no
		// breaks.
		assertArrayEquals(new int[] {1, 0, 1, 5, 2, 2, 1, 1, 1, 1, 4, -1}, row(totals + 1));
		assertArrayEquals(new int[] {1, 1, 0, 2, 1, 2, 0, 0, 0, 0, 3, -1}, row(totals + 2));

		assertEquals(GameActivity.class.getName(), following.getComponent().getClassName());
		// The next screen is game 2, and WIN_LIST holds Bob as the winner of game 1.
		assertEquals(2, following.getIntExtra("GAME", 0));
		assertEquals(Arrays.asList("Bob"), following.getStringArrayListExtra("WIN_LIST"));
	}

	@Test
	public void matchEndsWhenAPlayerHasWonTheRace() {
		// Alice wins game 1; the loop then plays game 2 for Bob and game 3 for Alice, each on a
		// screen built from the previous intent, with Bob breaking.
		Intent following = next(1, 1);
		int matchId = following.getIntExtra("MATCH_ID", 0);
		for (int winner : new int[] {2, 1}) {
			// The score is at most 1–1 before each of these games, so the intent still leads to
			// another game screen.
			assertEquals(GameActivity.class.getName(), following.getComponent().getClassName());
			game = Robolectric.buildActivity(GameActivity.class, following).setup().get();
			following = next(winner, 2);
		}
		// Three games for this match, numbered 1 to 3, show that the game number carries from
		// screen to screen through the intent.
		assertArrayEquals(new int[] {3, 3}, row("SELECT COUNT(*), MAX(game_number) FROM games WHERE game_match_id = " + matchId));

		// Alice's second win reaches the race of 2, so Next opens the end screen instead of a
		// fourth game.
		assertEquals(EndMatchActivity.class.getName(), following.getComponent().getClassName());
		EndMatchActivity end = Robolectric.buildActivity(EndMatchActivity.class, following).setup().get();
		assertEquals("WINNER: Alice", text(end, R.id.end_match_layout_text_view_winner));
		assertEquals("Alice: 2", text(end, R.id.end_match_layout_text_view_player_1));
		assertEquals("Bob: 1", text(end, R.id.end_match_layout_text_view_player_2));
		// The match row stores Alice's id, 1, as winner.
		assertArrayEquals(new int[] {1}, row("SELECT match_winner FROM matches WHERE match_id = " + matchId));
		click(end, R.id.end_match_layout_button_done);
		assertTrue(end.isFinishing());
	}

	@Test
	public void noticesWhenAllBallsAreSunk() throws InterruptedException {
		// Ten shots made for Alice and four for Bob are typed straight into the row, with no press
		// of Next.
		enter(1, 10, 4);
		// The notice does not start at once when the text changes, so the loop polls every 100 ms,
		// at most 50 times or about five seconds, and stops once an intent is queued; peek leaves
		// that intent in the queue for the read below.
		for (int i = 0; i < 50 && shadowOf(game).peekNextStartedActivity() == null; i++) {
			Thread.sleep(100);
		}
		Intent notice = shadowOf(game).getNextStartedActivity();
		assertEquals(NotificationActivity.class.getName(), notice.getComponent().getClassName());
		NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class, notice).setup().get();
		assertEquals("The number of SHOTS MADE you have selected indicates that all the balls in this game have been sunk.",
				text(activity, R.id.notification_layout_text_view));
		click(activity, R.id.notification_layout_button_ok);
		assertTrue(activity.isFinishing());
	}
}
