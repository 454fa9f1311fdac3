/*
 * Checks the stored values that the screens read through DataManager (bookmarks) and
 * SettingDataManger (display settings): first the defaults on an empty store, then that each value
 * set is the one read back.
 */
package com.Garbemex.SahihMuslimArb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.Garbemex.DataUtils.SettingDataManger;
import com.Garbemex.appDialogs.AppSetting;
import com.Garbemex.dataobj.DataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The stored bookmarks and settings that every screen reads. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	/**
	 * The application context, used for string resources and to build the two stores.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void bookmarksDefaultToMinusOneOrEightAndKeepEachOther() {
		DataManager marks = new DataManager(app);
		// Before anything is stored, the child mark is {-1, -1}, the other four marks are -1, and
		// the previous child count is 8.
		assertArrayEquals(new int[] { -1, -1 }, marks.getchildmark());
		assertArrayEquals(new int[] { -1, -1, -1, -1, 8 }, new int[] { marks.getGroupbookMark(),
				marks.getarrowbookMark(), marks.getfavbookmark(), marks.getarrowbookmarked(),
				marks.getpreviouschildcount() });
		// Every mark gets a different value, so if one setter wrote over another's key, the
		// read-back arrays below would not match.
		marks.setchildmark(2, 22);
		marks.setGroupbookmark(3);
		marks.setarrowbookmark(4);
		marks.setfavbookmark(5);
		marks.setarrowbookmarked(6);
		// Storing 0 checks that a stored value wins over the default of 8.
		marks.setpreviouschildcount(0);
		assertArrayEquals(new int[] { 2, 22 }, marks.getchildmark());
		assertArrayEquals(new int[] { 3, 4, 5, 6, 0 }, new int[] { marks.getGroupbookMark(),
				marks.getarrowbookMark(), marks.getfavbookmark(), marks.getarrowbookmarked(),
				marks.getpreviouschildcount() });
	}

	@Test
	public void settingsDefaultThenKeepWhatIsStored() {
		SettingDataManger settings = new SettingDataManger(app);
		AppSetting setting = settings.getAppSetting();
		// The default font size is 24, with colour #000000 named by the black string, style and
		// checked value both default_font, and showdialog "DontShow".
		assertEquals(24, setting.getArabicFont());
		assertArrayEquals(new String[] { "#000000", app.getString(R.string.black),
				app.getString(R.string.default_font), app.getString(R.string.default_font), "DontShow" },
				new String[] { setting.getArabicFontColor(), setting.getArabicFontColorName(),
						setting.getArabicFontStyle(), setting.getCheckedvalue(), setting.getShowdialog() });

		setting.setArabicFont(36);
		setting.setArabicFontColor("#ff9000");
		setting.setArabicFontColorName("Orange");
		setting.setArabicFontStyle("B Ferdosi");
		setting.setCheckedvalue("B Ferdosi");
		setting.setShowdialog("ShowDialog");
		// The extra field set through setFalut is also stored and read back.
		setting.setFalut("faltu");
		settings.storeAppSetting(setting);
		AppSetting stored = settings.getAppSetting();
		assertEquals(36, stored.getArabicFont());
		assertArrayEquals(new String[] { "#ff9000", "Orange", "B Ferdosi", "B Ferdosi", "ShowDialog", "faltu" },
				new String[] { stored.getArabicFontColor(), stored.getArabicFontColorName(),
						stored.getArabicFontStyle(), stored.getCheckedvalue(), stored.getShowdialog(),
						stored.getFalut() });
	}
}
