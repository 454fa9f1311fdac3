package com.Garbemex.SahihMuslimArb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ExpandableListView;

import com.Garbemex.dataobj.SessionManager;
import com.sun.net.httpserver.HttpServer;

import contentserver.ContentServer;

import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The first start downloads the index or shows the network dialog; the splash links. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void firstStartDownloadsAndStoresIndex() throws Exception {
		ContentServer server = ContentServer.start();
		try {
			SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
			Screens.await(() -> ShadowDialog.getLatestDialog() != null);
			assertEquals(app.getString(R.string.downloadingfile_wait),
					shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
			Dialog progress = ShadowDialog.getLatestDialog();
			Screens.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
			assertFalse(progress.isShowing());
			ExpandableIndex index = Screens.follow(splash, ExpandableIndex.class);

			SQLiteDatabase db = app.openOrCreateDatabase("StorageDB", Context.MODE_PRIVATE, null);
			assertEquals(4, DatabaseUtils.queryNumEntries(db, "prophits"));
			assertEquals(10, DatabaseUtils.queryNumEntries(db, "topics"));
			assertEquals(3, DatabaseUtils.queryNumEntries(db, "topics", "topic_id=?", new String[] { "3" }));
			assertEquals(4, SessionManager.getInstance().getCategoryarray().size());
			ExpandableListView list = index.findViewById(R.id.expandablelist);
			assertEquals(4, list.getExpandableListAdapter().getGroupCount());
			assertTrue(list.isGroupExpanded(0));
		} finally {
			server.stop();
		}
	}

	@Test
	public void offlineShowsNetworkDialogAndTryAgainFetches() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.network_connection_check), shadowOf(dialog).getTitle());

		ContentServer server = ContentServer.start();
		try {
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			Intent wifi = shadowOf(splash).getNextStartedActivity();
			assertEquals(Settings.ACTION_WIFI_SETTINGS, wifi.getAction());
			shadowOf(splash).receiveResult(wifi, Activity.RESULT_CANCELED, null); // back, still offline
			AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
			assertNotSame(dialog, again);
			again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			shadowOf(cm).setActiveNetworkInfo(online); // turned on in the settings
			shadowOf(splash).receiveResult(shadowOf(splash).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
			Screens.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
			Screens.follow(splash, ExpandableIndex.class);
		} finally {
			server.stop();
		}
	}

	@Test
	public void serverErrorShowsNetworkDialogAndExitCloses() throws Exception {
		HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		failing.createContext("/", exchange -> {
			exchange.sendResponseHeaders(500, -1);
			exchange.close();
		});
		failing.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(failing.getAddress().getPort()));
		try {
			SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
			Screens.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
					&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(app.getString(R.string.network_connection_check), shadowOf(dialog).getTitle());
			dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(splash.isFinishing());
			assertNull(shadowOf(splash).getNextStartedActivity());
		} finally {
			failing.stop(0);
		}
	}

	@Test
	public void tapOnSplashOpensPublisherPage() {
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		splash.findViewById(R.id.splash).performClick();
		Intent page = shadowOf(splash).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("https://www.facebook.com/sample.page", page.getDataString());
	}
}
