package com.Garbemex.SahihMuslimArb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.Garbemex.dataobj.Prophets;
import com.Garbemex.dataobj.Topics;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 2: a later start opens the index from StorageDB after Delay_Time1, with no download. */
@RunWith(RobolectricTestRunner.class)
public class StartFromStoreTest {

	@Test
	public void laterStartOpensStoredIndex() {
		SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("StorageDB",
				Context.MODE_PRIVATE, null);
		db.execSQL("CREATE TABLE prophits(prophit_id VARCHAR,prophit_name VARCHAR);");
		db.execSQL("CREATE TABLE topics(topic_id VARCHAR,topic_name VARCHAR,prophit_id VARCHAR,prophit_id_hidden VARCHAR);");
		db.execSQL("INSERT INTO prophits VALUES(?,?)", new Object[] { "1", "Patience" });
		db.execSQL("INSERT INTO prophits VALUES(?,?)", new Object[] { "2", "Kindness" });
		db.execSQL("INSERT INTO topics VALUES(?,?,?,?)", new Object[] { "1", "Waiting", "11", "1" });
		db.execSQL("INSERT INTO topics VALUES(?,?,?,?)", new Object[] { "1", "Enduring", "12", "1" });
		db.execSQL("INSERT INTO topics VALUES(?,?,?,?)", new Object[] { "2", "Giving", "21", "2" });

		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

		ExpandableIndex index = Screens.follow(splash, ExpandableIndex.class);
		ExpandableListAdapter adapter = ((ExpandableListView) index.findViewById(R.id.expandablelist))
				.getExpandableListAdapter();
		assertEquals(2, adapter.getGroupCount());
		assertEquals("Kindness", ((Prophets) adapter.getGroup(1)).getPrphet_name());
		assertEquals(2, adapter.getChildrenCount(0));
		assertEquals("Enduring", ((Topics) adapter.getChild(0, 1)).getTopics());
		assertEquals("12", ((Topics) adapter.getChild(0, 1)).getProphet_id_topic());
	}
}
