/*
 * Besides printing the title and each button's label, the start test passes only when the walk
 * finds at least eight Button views.
 */
package com.calvivan.loggingtest;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app as its host would: launches the launcher `main` and prints what its screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() {
		main launcher = Robolectric.buildActivity(main.class).setup().get();
		System.out.println(launcher.getTitle());
		assertTrue(show(launcher.getWindow().getDecorView()) >= 8);
	}

	/**
	 * Walks depth first: a Button counts 1 and its children are not visited, a ViewGroup sums its
	 * children, and any other view counts 0.
	 */
	private int show(View view) {
		if (view instanceof Button) {
			System.out.println("[" + ((Button) view).getText() + "]");
			return 1;
		}
		int shown = 0;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				shown += show(((ViewGroup) view).getChildAt(i));
		return shown;
	}
}
