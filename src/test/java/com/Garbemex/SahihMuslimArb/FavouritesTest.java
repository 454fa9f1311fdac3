/*
 * Tests FavoruitListIndex and FavDetailExt after topics 11, 12 and 13 have been added as
 * favourites from DetailIndex. The list rows take the stored font size and colour, and the entry
 * at the fav bookmark is drawn in the highlight green. The tests also check tapping an entry, the
 * tab back to the index, stepping and sharing inside the favourites, and removing them one by one
 * until the index reports an empty list.
 */
package com.Garbemex.SahihMuslimArb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.Garbemex.DataUtils.SettingDataManger;
import com.Garbemex.appDialogs.AppSetting;
import com.Garbemex.dataobj.DataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The favourites list and a favourite's detail. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

	/**
	 * The application context, used for string resources and for opening StorageDB by name.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	/** Adds topics 11, 12 and 13 to the favourites from the detail screen, and opens the list. */
	private static FavoruitListIndex openFavourites() {
		ExpandableIndex index = Screens.openIndex();
		// Row 1 of the index is "Waiting", topic 11.
		Screens.tap((ExpandableListView) index.findViewById(R.id.expandablelist), 1);
		DetailIndex detail = Screens.follow(index, DetailIndex.class);
		// Each pass adds the shown topic and then steps to the next one, so 11, 12 and 13 are
		// added in that order. The third prev, at the last topic, only shows a toast.
		for (int i = 0; i < 3; i++) {
			detail.findViewById(R.id.fav_btn_red).performClick();
			detail.findViewById(R.id.prev_btn).performClick();
		}
		detail.findViewById(R.id.favtablay).performClick();
		return Screens.follow(detail, FavoruitListIndex.class);
	}

	@Test
	public void listIsStyledAndOpensTappedFavourite() {
		SettingDataManger settings = new SettingDataManger(RuntimeEnvironment.getApplication());
		AppSetting setting = settings.getAppSetting();
		setting.setArabicFont(20);
		setting.setArabicFontColor("#be00fd");
		settings.storeAppSetting(setting);
		// Fav bookmark 1 points at list position 1, "Enduring", which is why that row is green
		// while the others take the stored colour.
		new DataManager(RuntimeEnvironment.getApplication()).setfavbookmark(1);
		FavoruitListIndex favourites = openFavourites();
		ListView list = favourites.findViewById(R.id.favlist);
		assertEquals(3, list.getCount());
		TextView waiting = Screens.shown(list, R.id.topictitle, "Waiting");
		assertEquals(Color.parseColor("#be00fd"), waiting.getCurrentTextColor());
		assertEquals(20f, waiting.getTextSize(), 0.01);
		assertEquals(Color.parseColor("#4FCA79"), Screens.shown(list, R.id.topictitle, "Enduring").getCurrentTextColor());

		// Position 2 is "Holding"; the list keeps the order in which the favourites were added.
		Screens.tap(list, 2);
		assertEquals("Holding", Screens.text(Screens.follow(favourites, FavDetailExt.class), R.id.titleheading));
		// The book tab finishes both the list and the index held in
		// ExpandableIndex.expendable_context, and then starts a new index.
		favourites.findViewById(R.id.favtabbook).performClick();
		assertTrue(favourites.isFinishing());
		assertTrue(ExpandableIndex.expendable_context.isFinishing());
		assertEquals(ExpandableIndex.class.getName(),
				shadowOf(favourites).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void favouriteDetailStepsSharesAndRemoves() {
		FavoruitListIndex favourites = openFavourites();
		// Position 0 is "Waiting", topic 11, the first favourite.
		Screens.tap((ListView) favourites.findViewById(R.id.favlist), 0);
		ActivityController<FavDetailExt> controller = Robolectric.buildActivity(FavDetailExt.class,
				shadowOf(favourites).getNextStartedActivity()).setup();
		FavDetailExt detail = controller.get();
		// The prophetname view shows the chapter's name.
		assertEquals("Patience", Screens.text(detail, R.id.prophetname));
		assertEquals("Waiting", Screens.text(detail, R.id.titleheading));
		assertEquals("Detail 11", Screens.text(detail, R.id.detailtext));
		// At the first favourite, next only shows the move_forward toast.
		detail.findViewById(R.id.next_btn).performClick();
		assertEquals(app.getString(R.string.move_forward), ShadowToast.getTextOfLatestToast());
		detail.findViewById(R.id.prev_btn).performClick(); // as coded, prev steps forward
		// Two prev clicks move from 11 to 12 and then to 13 ("Holding"); a third, at the last
		// favourite, only shows a toast.
		detail.findViewById(R.id.prev_btn).performClick();
		assertEquals("Holding", Screens.text(detail, R.id.titleheading));
		detail.findViewById(R.id.prev_btn).performClick();
		assertEquals(app.getString(R.string.move_backword), ShadowToast.getTextOfLatestToast());
		detail.findViewById(R.id.next_btn).performClick();
		assertEquals("Detail 12", Screens.text(detail, R.id.detailtext));

		controller.pause().resume(); // back from the share chooser, as below
		detail.findViewById(R.id.share_btn).performClick();
		Intent chooser = shadowOf(detail).getNextStartedActivity();
		// Unlike DetailIndex's fixed footer, this footer joins the sahih_muslim_arabic_by string
		// with a publisher name.
		assertEquals("Patience\nEnduring\nDetail 12\n" + app.getString(R.string.send_from) + " : \n "
				+ app.getString(R.string.sahih_muslim_arabic_by) + "BrightleafApps",
				chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

		// Remove: back to the list while others remain, to the index after the last one.
		for (int left = 2; left >= 0; left--) {
			// Each click removes the favourite that is shown. While any favourites remain, the
			// screen returns to the list, where the test opens entry 0 again; after the last one
			// it starts ExpandableIndex.
			detail.findViewById(R.id.fav_btn_red).performClick();
			assertEquals(left, DatabaseUtils.queryNumEntries(
					app.openOrCreateDatabase("StorageDB", Context.MODE_PRIVATE, null), "favlist"));
			if (left > 0) {
				favourites = Screens.follow(detail, FavoruitListIndex.class);
				Screens.tap((ListView) favourites.findViewById(R.id.favlist), 0);
				detail = Screens.follow(favourites, FavDetailExt.class);
			}
		}
		// With favlist now empty, the new index's favourites tab shows only the empty-list toast.
		Screens.follow(detail, ExpandableIndex.class).findViewById(R.id.favtablay).performClick();
		assertEquals(app.getString(R.string.empty_favoruit_list), ShadowToast.getTextOfLatestToast());
	}
}
