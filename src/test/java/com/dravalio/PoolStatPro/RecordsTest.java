/*
 * Exercises the database helper directly, with no game screen: adding, looking up, resetting and
 * removing players, dropping and recreating the tables, the upgrade path, DB's first-time flag and
 * the two stat controls. saveGameWonBy writes one small game through Game and Player, so the
 * asserts can check what a saved game adds to a player's totals.
 */
package com.dravalio.PoolStatPro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.widget.TextView;

import com.dravalio.PoolStatPro.activities.match.NewMatchActivity;
import com.dravalio.PoolStatPro.sets.StaticSet;
import com.dravalio.PoolStatPro.sets.StatsSet;
import com.dravalio.PoolStatPro.utils.DB;
import com.dravalio.PoolStatPro.utils.Game;
import com.dravalio.PoolStatPro.utils.MySQLiteHelper;
import com.dravalio.PoolStatPro.utils.Player;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The player records and tables of MySQLiteHelper, DB's first-time flag, and the stat controls. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

	private final MySQLiteHelper helper = new MySQLiteHelper(RuntimeEnvironment.getApplication());

	private void saveGameWonBy(int winner) {
		// Only the winner, breaker, player-1 shots and type are set, and these are the only
		// figures the asserts read back.
		Bundle data = new Bundle();
		data.putInt("game_winner", winner);
		data.putInt("game_breaker_id", winner);
		data.putInt("game_player_1_shots", 6);
		data.putInt("game_type", 1);
		Game game = new Game(data);
		game.saveGame(helper);
		// The player passed here is credited with the game's player-1 figures, as Bob's 6 shots
		// below show, and with the win.
		new Player(helper, winner).saveGameData(helper, game, 1);
	}

	@Test
	public void keepsResetsAndRemovesPlayers() {
		helper.addPlayer("Alice");
		helper.addPlayer("Bob");
		assertEquals(Arrays.asList("Alice", "Bob"), helper.getAllPlayerNames());
		// Ids follow the order of addPlayer, so Bob is 2.
		assertEquals(2, helper.getPlayerIdByName("Bob"));
		assertEquals("Bob", helper.getPlayerNameById(2));
		assertEquals(1, helper.getPlayerByName("Alice").getPlayerId());
		// An unknown name returns null rather than throwing.
		assertNull(helper.getPlayerByName("Carol"));

		saveGameWonBy(2);
		Player bob = new Player(helper, 2);
		assertEquals(1, bob.getPlayerWins());
		assertEquals(6, bob.getPlayerShots());
		// The name survives the reset; the assert checks that games, wins, shots and favourite
		// type add up to 0.
		helper.resetPlayer(2);
		bob = new Player(helper, 2);
		assertEquals("Bob", bob.getPlayerName());
		assertEquals(0, bob.getPlayerGames() + bob.getPlayerWins() + bob.getPlayerShots() + bob.getPlayerFavouriteType());

		helper.removePlayer(1);
		assertEquals(Arrays.asList("Bob"), helper.getAllPlayerNames());
	}

	@Test
	public void dropsAndRecreatesTheTables() {
		helper.addPlayer("Alice");
		helper.dropTables();
		try {
			helper.getAllPlayerNames();
			// Reaching this line means the query still ran after the drop, so the test fails here;
			// the expected SQLiteException is caught and ignored.
			throw new AssertionError("the players table is still there");
		} catch (SQLiteException expected) {
		}
		helper.createTables();
		assertTrue(helper.getAllPlayerNames().isEmpty());
		// Ids start again after the tables are recreated, so Bob is id 1 and saveGameWonBy(1)
		// credits him.
		helper.addPlayer("Bob");
		saveGameWonBy(1);
		assertEquals(1, new Player(helper, 1).getPlayerGames());
		assertEquals(1, Ui.row("SELECT COUNT(*) FROM games")[0]);

		// Upgrading from version 1 to 2 empties both players and games.
		helper.onUpgrade(helper.getWritableDatabase(), 1, 2);
		assertTrue(helper.getAllPlayerNames().isEmpty());
		assertEquals(0, Ui.row("SELECT COUNT(*) FROM games")[0]);
	}

	@Test
	public void remembersTheFirstTimeFlag() {
		Activity activity = Robolectric.setupActivity(NewMatchActivity.class);
		// The flag is an int, 0 before anything is stored, and reads back whatever value was last
		// set.
		assertEquals(0, DB.isFirstTime(activity));
		DB.setFirstTime(activity, 2);
		assertEquals(2, DB.isFirstTime(activity));
	}

	@Test
	public void statControlsShowTitleAndValue() {
		StatsSet stats = new StatsSet(RuntimeEnvironment.getApplication(), "WINS");
		stats.setStats(3);
		assertEquals(3, stats.getIntValue());
		// setStats takes both an int and a double; the double 0.5 reads back as "0.5".
		stats.setStats(0.5);
		assertEquals("0.5", stats.getStringValue());
		assertEquals("WINS", ((TextView) stats.findViewById(R.id.stats_set_layout_text_title)).getText().toString());
		StaticSet shots = new StaticSet(RuntimeEnvironment.getApplication(), "SHOTS");
		assertEquals("SHOTS", ((TextView) shots.findViewById(R.id.static_set_layout_text_title)).getText().toString());
	}
}
