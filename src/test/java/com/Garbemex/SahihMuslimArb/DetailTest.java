/*
 * Tests DetailIndex as it is reached from the index that Screens.openIndex() stores and launches,
 * with chapter 1 open so that list position 2 is topic 12, "Enduring". The tests check stepping
 * between topics and the child bookmark it writes, the share chooser text, and the favourite
 * button's row and icon. They also check the favourites tab on the detail, settings and index
 * screens, first with an empty favlist and then with one entry.
 */
package com.Garbemex.SahihMuslimArb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ExpandableListView;

import com.Garbemex.dataobj.DataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The detail screen, opened from the index: texts, stepping, share, favourite, favourites tab. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

	/**
	 * The application context, used to read string resources and to open the same StorageDB that
	 * the app writes.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	/**
	 * Row 0 is the "Patience" heading, row 1 "Waiting" (11) and row 2 "Enduring" (12). The
	 * activity is built here rather than through Screens.follow so that callers keep the
	 * controller and can pause and resume it.
	 */
	private static ActivityController<DetailIndex> openTopic12() {
		ExpandableIndex index = Screens.openIndex();
		Screens.tap((ExpandableListView) index.findViewById(R.id.expandablelist), 2);
		return Robolectric.buildActivity(DetailIndex.class, shadowOf(index).getNextStartedActivity()).setup();
	}

	@Test
	public void prevAndNextStepThroughChapterAndBookmark() {
		ActivityController<DetailIndex> controller = openTopic12();
		DetailIndex detail = controller.get();
		assertEquals("Patience", Screens.text(detail, R.id.topbartitle));
		assertEquals("Enduring", Screens.text(detail, R.id.titleheading));
		// The detail text comes from the contextdetail row that openIndex inserted as "Detail "
		// plus the topic id.
		assertEquals("Detail 12", Screens.text(detail, R.id.detailtext));

		detail.findViewById(R.id.prev_btn).performClick(); // as coded, prev steps forward
		assertEquals("Holding", Screens.text(detail, R.id.titleheading));
		assertEquals("Detail 13", Screens.text(detail, R.id.detailtext));
		// getchildmark gives {chapter id, topic id}. Stepping saves the topic now shown, so after
		// moving to "Holding" it is {1, 13}.
		assertArrayEquals(new int[] { 1, 13 }, new DataManager(app).getchildmark());
		detail.findViewById(R.id.prev_btn).performClick();
		// Topic 13 is the chapter's last, so prev leaves the topic unchanged and only shows the
		// move_backword toast.
		assertEquals(app.getString(R.string.move_backword), ShadowToast.getTextOfLatestToast());
		assertEquals("Holding", Screens.text(detail, R.id.titleheading));

		// Back from another screen (settings, the share chooser) the same topic is shown.
		controller.pause().resume();
		assertEquals("Holding", Screens.text(detail, R.id.titleheading));

		// Next steps back through the chapter, from 13 to 12 ("Enduring") and then to 11
		// ("Waiting").
		for (String title : new String[] { "Enduring", "Waiting" }) {
			detail.findViewById(R.id.next_btn).performClick();
			assertEquals(title, Screens.text(detail, R.id.titleheading));
		}
		// From topic 11, the first topic, next only shows the move_forward toast, and the bookmark
		// stays on {1, 11}.
		detail.findViewById(R.id.next_btn).performClick();
		assertEquals(app.getString(R.string.move_forward), ShadowToast.getTextOfLatestToast());
		assertArrayEquals(new int[] { 1, 11 }, new DataManager(app).getchildmark());
	}

	@Test
	public void shareSendsChapterTitleDetailAndFooter() {
		DetailIndex detail = openTopic12().get();
		detail.findViewById(R.id.share_btn).performClick();
		Intent chooser = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
		// The text is the chapter, title and detail each on its own line, then the send_from
		// string, " : ", a newline, a space and a fixed footer.
		assertEquals("Patience\nEnduring\nDetail 12\n" + app.getString(R.string.send_from) + " : \n "
				+ "Hadith Reader by ExamplePublisher", text);
	}

	@Test
	public void favouriteButtonAddsAndRemovesTopic() {
		// Topic 11 has no cached detail, so topic 12 is the chapter's second topic but first detail.
		ExpandableIndex index = Screens.openIndex();
		// Opens the app's own database by name, so the test can edit its rows and count what the
		// button writes.
		SQLiteDatabase db = app.openOrCreateDatabase("StorageDB", Context.MODE_PRIVATE, null);
		db.delete("contextdetail", "topic_id_detail=?", new String[] { "11" });
		Screens.tap((ExpandableListView) index.findViewById(R.id.expandablelist), 2);
		DetailIndex detail = Screens.follow(index, DetailIndex.class);
		// The selectfav background marks a topic that is not a favourite yet; after the click it
		// changes to selectunfav.
		assertEquals(R.drawable.selectfav, shadowOf(detail.findViewById(R.id.fav_btn_red).getBackground()).getCreatedFromResId());
		detail.findViewById(R.id.fav_btn_red).performClick();
		// The favlist row is matched by topic id and title; the second click deletes it, which
		// leaves the table empty.
		assertEquals(1, DatabaseUtils.queryNumEntries(db, "favlist", "topicid=? AND childtitle=?", new String[] { "12", "Enduring" }));
		assertEquals(R.drawable.selectunfav, shadowOf(detail.findViewById(R.id.fav_btn_red).getBackground()).getCreatedFromResId());
		detail.findViewById(R.id.fav_btn_red).performClick();
		assertEquals(0, DatabaseUtils.queryNumEntries(db, "favlist"));
		assertEquals(R.drawable.selectfav, shadowOf(detail.findViewById(R.id.fav_btn_red).getBackground()).getCreatedFromResId());
	}

	@Test
	public void favouritesTabOpensListOrSaysItIsEmpty() {
		DetailIndex detail = openTopic12().get();
		String empty = app.getString(R.string.empty_favoruit_list);
		// With favlist empty, the favourites tab on each screen shows only a toast and starts
		// nothing.
		detail.findViewById(R.id.favtablay).performClick();
		assertEquals(empty, ShadowToast.getTextOfLatestToast());
		// SettingScreen is given the "activityname" extra naming the screen it was opened from, as
		// the index's own settings button does.
		SettingScreen settings = Robolectric.buildActivity(SettingScreen.class,
				new Intent().putExtra("activityname", "DetailIndex")).setup().get();
		settings.findViewById(R.id.favtablay).performClick();
		assertEquals(empty, ShadowToast.getTextOfLatestToast());
		// Clears the earlier toast, so the index's assertion cannot pass on a toast from another
		// screen.
		ShadowToast.reset();
		ExpandableIndex index = Robolectric.setupActivity(ExpandableIndex.class);
		index.findViewById(R.id.favtablay).performClick();
		assertEquals(empty, ShadowToast.getTextOfLatestToast());

		detail.findViewById(R.id.fav_btn_red).performClick();
		// A new index is set up after the favourite is added; the settings screen built earlier is
		// reused as it is.
		index = Robolectric.setupActivity(ExpandableIndex.class);
		for (Activity screen : new Activity[] { detail, index, settings }) {
			screen.findViewById(R.id.favtablay).performClick();
			assertEquals(FavoruitListIndex.class.getName(),
					shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
