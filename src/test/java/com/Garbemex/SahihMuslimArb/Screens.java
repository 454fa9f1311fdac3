package com.Garbemex.SahihMuslimArb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helpers: follow the screens the app starts, as Android would, and wait for its tasks. */
final class Screens {

	private Screens() {
	}

	/** Chapter id, topic id and title of the index that openIndex() stores. */
	static final String[][] TOPICS = { { "1", "11", "Waiting" }, { "1", "12", "Enduring" },
			{ "1", "13", "Holding" }, { "2", "21", "Giving" }, { "2", "22", "Sharing" } };

	/**
	 * Stores chapters 1 (Patience) and 2 (Kindness) with TOPICS, and chapter 1's details ("Detail
	 * 11" and so on) as the app stores them, then starts the app: the index opens after
	 * Delay_Time1.
	 */
	static ExpandableIndex openIndex() {
		SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("StorageDB",
				Context.MODE_PRIVATE, null);
		db.execSQL("CREATE TABLE prophits(prophit_id VARCHAR,prophit_name VARCHAR);");
		db.execSQL("CREATE TABLE topics(topic_id VARCHAR,topic_name VARCHAR,prophit_id VARCHAR,prophit_id_hidden VARCHAR);");
		db.execSQL("CREATE TABLE contextdetail(topic_id_detail VARCHAR,topicdetail VARCHAR,head_id VARCHAR,CID VARCHAR);");
		db.execSQL("INSERT INTO prophits VALUES(?,?)", new Object[] { "1", "Patience" });
		db.execSQL("INSERT INTO prophits VALUES(?,?)", new Object[] { "2", "Kindness" });
		for (String[] topic : TOPICS) {
			db.execSQL("INSERT INTO topics VALUES(?,?,?,?)",
					new Object[] { topic[0], topic[2], topic[1], topic[0] });
			if (topic[0].equals("1")) {
				db.execSQL("INSERT INTO contextdetail VALUES(?,?,?,?)",
						new Object[] { topic[1], "Detail " + topic[1], topic[1], topic[0] });
			}
		}
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		assertNull(shadowOf(splash).peekNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		return follow(splash, ExpandableIndex.class);
	}

	/** The text of a screen's text view. */
	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The text view with this id and text in a row shown by the list. */
	static TextView shown(ViewGroup list, int id, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView view = list.getChildAt(i).findViewById(id);
			if (view != null && view.getText().toString().equals(text)) {
				return view;
			}
		}
		throw new AssertionError(text + " not shown");
	}

	/** Asserts that from started the screen cls, and starts it with that intent. */
	static <T extends Activity> T follow(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen started", intent);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		T started = Robolectric.buildActivity(cls, intent).setup().get();
		// Drops the permission request that ExpandableIndex starts, which no test follows.
		shadowOf(started).clearNextStartedActivities();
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
