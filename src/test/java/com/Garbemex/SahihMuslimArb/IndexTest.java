/*
 * Tests ExpandableIndex as Screens.openIndex() opens it. Stored font size and colour, together
 * with the group and child bookmarks, decide which chapter opens and which rows are drawn in the
 * highlight green. Opening a chapter closes the other and swaps the arrow icons. The back button
 * shows the rate dialog or the exit dialog depending on the stored showdialog value. The tests
 * also cover the drop-down menu's toggling and the intent each of its buttons starts, and the
 * permission request that the index makes when it opens.
 */
package com.Garbemex.SahihMuslimArb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.Garbemex.DataUtils.SettingDataManger;
import com.Garbemex.appDialogs.AppSetting;
import com.Garbemex.dataobj.DataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The index: chapters and bookmarks, back's dialogs, the drop-down menu, the permission request. */
@RunWith(RobolectricTestRunner.class)
public class IndexTest {

	/**
	 * The application context, used for string resources and the stores.
	 */
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Reads and writes the stored AppSetting that the index applies.
	 */
	private final SettingDataManger settings = new SettingDataManger(app);

	/**
	 * Reads the stored setting first, so that only size, colour and showdialog change and every
	 * other field keeps its stored value.
	 */
	private void storeSettings(int size, String colour, String showDialog) {
		AppSetting setting = settings.getAppSetting();
		setting.setArabicFont(size);
		setting.setArabicFontColor(colour);
		setting.setShowdialog(showDialog);
		settings.storeAppSetting(setting);
	}

	@Test
	public void indexIsStyledBookmarkedAndKeepsOneChapterOpen() throws Exception {
		storeSettings(30, "#0084ff", "DontShow");
		// Group bookmark 2 is chapter id 2, so group position 1 is the one expanded and chapter 1
		// stays closed.
		new DataManager(app).setGroupbookmark(2);
		// Child mark {2, 22} makes "Sharing" green, while the other topic, "Giving", takes the
		// stored colour. Among the headings, the bookmarked "Kindness" is green and "Patience"
		// takes the stored colour. The size of 30 applies to headings as well as topics.
		new DataManager(app).setchildmark(2, 22);
		ExpandableIndex index = Screens.openIndex();
		ExpandableListView list = index.findViewById(R.id.expandablelist);
		assertTrue(list.isGroupExpanded(1));
		assertFalse(list.isGroupExpanded(0));

		TextView giving = Screens.shown(list, R.id.topictitle, "Giving");
		assertEquals(Color.parseColor("#0084ff"), giving.getCurrentTextColor());
		assertEquals(30f, giving.getTextSize(), 0.01);
		assertEquals(Color.parseColor("#4FCA79"), Screens.shown(list, R.id.topictitle, "Sharing").getCurrentTextColor());
		assertEquals(30f, Screens.shown(list, R.id.headingtext, "Patience").getTextSize(), 0.01);
		assertEquals(Color.parseColor("#0084ff"), Screens.shown(list, R.id.headingtext, "Patience").getCurrentTextColor());
		assertEquals(Color.parseColor("#4FCA79"), Screens.shown(list, R.id.headingtext, "Kindness").getCurrentTextColor());

		Screens.tap(list, 0); // chapter 1
		// Always true, so it runs one 100 ms looper step; that lets work posted by the tap take
		// effect before the checks.
		Screens.await(() -> true);
		assertTrue(list.isGroupExpanded(0));
		assertFalse(list.isGroupExpanded(1));
		View patience = (View) Screens.shown(list, R.id.headingtext, "Patience").getParent();
		View kindness = (View) Screens.shown(list, R.id.headingtext, "Kindness").getParent();
		// The open chapter's row shows up_arrow and the closed one down_arrow.
		assertEquals(R.drawable.up_arrow, arrow(patience));
		assertEquals(R.drawable.down_arrow, arrow(kindness));
	}

	/**
	 * Returns the resource id from which the row's arrow background was created.
	 */
	private static int arrow(View groupRow) {
		return shadowOf(((ImageView) groupRow.findViewById(R.id.downsymboll)).getBackground()).getCreatedFromResId();
	}

	@Test
	public void backShowsRateDialogUntilAnswered() {
		// With "showDialog" stored, back first shows the rate dialog.
		storeSettings(24, "#000000", "showDialog");
		ExpandableIndex index = Screens.openIndex();
		index.onBackPressed();
		Dialog rate = ShadowDialog.getLatestDialog();
		// "Later" closes the dialog and stores "ShowDialog"; the next back press on the same
		// screen brings up the exit dialog.
		rate.findViewById(R.id.later).performClick();
		assertFalse(rate.isShowing());
		assertEquals("ShowDialog", settings.getAppSetting().getShowdialog());

		index.onBackPressed();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.exit_application), shadowOf(exit).getTitle());
		exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// The looper is idled so that the dismissal posted by the button has run before the dialog
		// is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(exit.isShowing());
		// The negative button only closes the dialog; the index keeps running.
		assertFalse(index.isFinishing());

		// "never" is kept: a later start goes straight to the exit dialog.
		ExpandableIndex again = Robolectric.setupActivity(ExpandableIndex.class);
		// On a new index with "ShowDialog" stored, back shows the rate dialog again. "Never" then
		// stores "DontShow", so the next start skips it.
		again.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.never).performClick();
		assertEquals("DontShow", settings.getAppSetting().getShowdialog());
		Robolectric.setupActivity(ExpandableIndex.class).onBackPressed();
		assertEquals(app.getString(R.string.exit_application),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void dropDownOpensAndEachButtonStartsItsIntent() {
		ExpandableIndex index = Screens.openIndex();
		View box = index.findViewById(R.id.dropdowncontainer);
		// The drop-down starts GONE, and each tap on the more button toggles its visibility.
		assertEquals(View.GONE, box.getVisibility());
		index.findViewById(R.id.morebuttonlayout).performClick();
		assertEquals(View.VISIBLE, box.getVisibility());
		index.findViewById(R.id.morebuttonlayout).performClick();
		assertEquals(View.GONE, box.getVisibility());

		ShadowActivity shadow = shadowOf(index);
		box.findViewById(R.id.rateus).performClick();
		// Each menu button starts one intent, read back in the order the buttons are clicked.
		assertEquals("market://details?id=com.Garbemex.SahihMuslimArb", shadow.getNextStartedActivity().getDataString());
		box.findViewById(R.id.moreapp).performClick();
		assertEquals("market://search?q=pub:\"Example+Publisher\"", shadow.getNextStartedActivity().getDataString());
		box.findViewById(R.id.facebooklike).performClick();
		assertEquals("https://www.facebook.com/examplepublisher", shadow.getNextStartedActivity().getDataString());
		box.findViewById(R.id.invitefriends).performClick();
		Intent chooser = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertTrue(chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT)
				.startsWith("https://play.google.com/store/apps/details?id=com.Garbemex.SahihMuslimArb"));
		box.findViewById(R.id.settingview).performClick();
		Intent setting = shadow.getNextStartedActivity();
		assertEquals(SettingScreen.class.getName(), setting.getComponent().getClassName());
		// The settings screen is told which screen opened it through the "activityname" extra.
		assertEquals("ExpandableIndex", setting.getStringExtra("activityname"));
	}

	@Test
	public void indexAsksForItsPermissions() {
		ExpandableIndex index = Screens.openIndex();
		ShadowActivity.PermissionsRequest request = shadowOf(index).getLastRequestedPermission();
		// The request uses code 45 and lists the three permissions in exactly this order.
		assertEquals(45, request.requestCode);
		assertArrayEquals(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE },
				request.requestedPermissions);
	}
}
