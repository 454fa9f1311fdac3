package com.Garbemex.SahihMuslimArb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ExpandableListView;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** A tapped topic's details are fetched for its chapter, cached, and opened; offline, the network dialog. */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailTest {

	@Test
	public void tapFetchesChapterDetailsThenUsesCache() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		ContentServer server = ContentServer.start();
		ExpandableIndex index;
		ExpandableListView list;
		try {
			SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
			Screens.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
			index = Screens.follow(splash, ExpandableIndex.class);
			list = index.findViewById(R.id.expandablelist);

			Dialog splashDialog = ShadowDialog.getLatestDialog();
			Screens.tap(list, 2); // chapter 1, second topic (12)
			Screens.await(() -> ShadowDialog.getLatestDialog() != splashDialog);
			assertEquals(app.getString(R.string.waits_message),
					shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
			Screens.await(() -> shadowOf(index).peekNextStartedActivity() != null);
			DetailIndex detail = Screens.follow(index, DetailIndex.class);
			assertEquals("Patience", Screens.text(detail, R.id.topbartitle));
			assertEquals("Enduring hardship", Screens.text(detail, R.id.titleheading));
			assertEquals("The farmer lost his harvest to the flood and planted again the next season, and the field gave twice as much.",
					Screens.text(detail, R.id.detailtext));
			SQLiteDatabase db = app.openOrCreateDatabase("StorageDB", Context.MODE_PRIVATE, null);
			assertEquals(3, DatabaseUtils.queryNumEntries(db, "contextdetail", "CID=?", new String[] { "1" }));
		} finally {
			server.stop();
		}

		Screens.tap(list, 3); // topic 13, from the cache: the server is gone
		DetailIndex detail = Screens.follow(index, DetailIndex.class);
		assertEquals("Holding the tongue", Screens.text(detail, R.id.titleheading));
	}

	@Test
	public void offlineTapOnUncachedChapterShowsNetworkDialog() {
		ExpandableIndex index = Screens.openIndex(); // chapter 2 has nothing cached
		ExpandableListView list = index.findViewById(R.id.expandablelist);
		Screens.tap(list, 4); // opens chapter 2
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf((ConnectivityManager) index.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Screens.tap(list, 2); // topic 21
		assertEquals(index.getString(R.string.network_connection_check),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}
}
