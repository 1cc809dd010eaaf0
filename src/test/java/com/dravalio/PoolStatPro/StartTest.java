/*
 * Launches the app as the system would and checks the default state of its first screen. The test
 * resolves the launcher activity, builds it, gathers the texts of the visible views, prints them
 * and searches them.
 */
package com.dravalio.PoolStatPro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start: the manifest's MAIN/LAUNCHER activity, created and resumed as Android would.
 * Run alone (see README) it prints what the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherOpensNewMatchScreen() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The package manager picks the activity whose intent filter matches the launcher intent,
		// and its class is loaded by name, so the start screen is found rather than hard-coded.
		ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(launch, 0).activityInfo;
		Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), launch)
				.setup().get();

		List<String> texts = new ArrayList<>();
		collect(activity.getWindow().getDecorView(), texts);
		System.out.println("Started " + activity.getClass().getName());
		for (String text : texts) {
			System.out.println("  " + text);
		}

		assertEquals("com.dravalio.PoolStatPro.activities.match.NewMatchActivity", activity.getClass().getName());
		assertTrue(texts.contains("CREATE MATCH"));
		// By default 8-ball and 1 Player are checked and the race shows 1.
		assertTrue(texts.contains("[x] 8-Ball") && texts.contains("[x] 1 Player"));
		assertTrue(texts.contains("1") && texts.contains("Create Player 1"));
		// the title bar stays below the status bar: the window is not laid out edge to edge
		assertTrue(activity.getWindow().decorFitsSystemWindows());
		Ui.click(activity, R.id.title_bar_layout_button_quit);
		assertTrue(activity.isFinishing());
	}

	private static void collect(View view, List<String> texts) {
		// A hidden view is dropped along with all of its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// RadioButton is tested first because it is also a TextView; in the reverse order its
		// checked state would be lost.
		if (view instanceof RadioButton) {
			texts.add((((RadioButton) view).isChecked() ? "[x] " : "[ ] ") + ((RadioButton) view).getText());
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			// Children are visited in order, depth first, so texts follow the order of the layout
			// tree.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
