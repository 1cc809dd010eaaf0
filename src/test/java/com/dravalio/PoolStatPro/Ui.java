package com.dravalio.PoolStatPro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.dravalio.PoolStatPro.activities.match.NewMatchActivity;
import com.dravalio.PoolStatPro.utils.MySQLiteHelper;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the tests do as a user: clicks past the click clock, a match set up on New Match, rows read back. */
final class Ui {

	private Ui() {
	}

	static void click(View view) {
		// The clock moves on 2 s first, so every click falls past the click clock however fast a
		// test clicks. idle() then runs what the click posted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void click(Activity activity, int id) {
		click(activity.findViewById(id));
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static Spinner playerSpinner(Activity activity, int layoutId) {
		return (Spinner) ((LinearLayout) activity.findViewById(layoutId)).getChildAt(0);
	}

	/** Adds the players, sets up the match on New Match, presses Start and returns the intent it starts. */
	static Intent startMatch(boolean nineBall, int race, String... names) {
		// Players are added before New Match opens, so its spinners list them at positions 1, 2,
		// ... in the order given.
		MySQLiteHelper helper = new MySQLiteHelper(RuntimeEnvironment.getApplication());
		for (String name : names) {
			helper.addPlayer(name);
		}
		NewMatchActivity activity = Robolectric.setupActivity(NewMatchActivity.class);
		click(activity, nineBall ? R.id.new_match_layout_radio_9_ball : R.id.new_match_layout_radio_8_ball);
		// Two names switch to 2 Players mode and put the second name on player 2.
		if (names.length == 2) {
			click(activity, R.id.new_match_layout_radio_player_2);
			playerSpinner(activity, R.id.new_match_layout_player_2_layout).setSelection(2);
		}
		playerSpinner(activity, R.id.new_match_layout_player_1_layout).setSelection(1);
		// The race starts at 1, so race - 1 increases set it.
		for (int i = 1; i < race; i++) {
			click(activity, R.id.new_match_layout_button_increase);
		}
		click(activity, R.id.new_match_layout_button_start_match);
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The first row of a query, as ints. */
	static int[] row(String query) {
		Cursor cursor = new MySQLiteHelper(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery(query, null);
		// A query with no rows fails the test here.
		assertTrue(cursor.moveToFirst());
		int[] values = new int[cursor.getColumnCount()];
		for (int i = 0; i < values.length; i++) {
			// Every column is read as an int.
			values[i] = cursor.getInt(i);
		}
		cursor.close();
		return values;
	}
}
