package com.Garbemex.SahihMuslimArb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

/** Test helpers: follow the screens the app starts, as Android would, and wait for its tasks. */
final class Screens {

	private Screens() {
	}

	/** Asserts that from started the screen cls, and starts it with that intent. */
	static <T extends Activity> T follow(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen started", intent);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		T started = Robolectric.buildActivity(cls, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return started;
	}

	/** Taps the row at a position of a list, as a finger on the screen would. */
	static void tap(AbsListView list, int position) {
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}

	/**
	 * Lets time pass on the main looper, 100 ms a step, until done() holds; background tasks run
	 * on their own threads meanwhile.
	 */
	static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (done.call()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out");
	}
}
