package com.Garbemex.SahihMuslimArb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.Garbemex.DataUtils.SettingDataManger;
import com.Garbemex.appDialogs.AppSetting;
import com.Garbemex.appDialogs.ColorDialog;
import com.Garbemex.appDialogs.FontSize;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The settings screen, its dialogs, and where back leads. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private final Context app = RuntimeEnvironment.getApplication();

	private static ListView dialogList(int id) {
		return ShadowDialog.getLatestDialog().findViewById(id);
	}

	@Test
	public void choicesAreStoredAndDrawTheIndex() {
		ExpandableIndex index = Screens.openIndex();
		index.findViewById(R.id.settingview).performClick();
		ActivityController<SettingScreen> controller = Robolectric.buildActivity(SettingScreen.class,
				shadowOf(index).getNextStartedActivity()).setup();
		SettingScreen settings = controller.get();
		assertEquals("24", Screens.text(settings, R.id.arabic_fontsizeText));
		assertEquals(app.getString(R.string.black), Screens.text(settings, R.id.arabic_fontcolorText));

		SettingDataManger stored = new SettingDataManger(app);
		settings.findViewById(R.id.c).performClick();
		assertEquals(app.getString(R.string.BComposet), stored.getAppSetting().getArabicFontStyle());

		settings.findViewById(R.id.arabic_font_size_btn).performClick();
		ListView sizes = dialogList(R.id.fontsizedialog_listview);
		assertEquals(11, sizes.getCount());
		assertEquals(16, ((FontSize) sizes.getItemAtPosition(0)).getFontsize());
		assertEquals(36, ((FontSize) sizes.getItemAtPosition(10)).getFontsize());
		sizes.performItemClick(null, 7, 7);
		assertEquals("30", Screens.text(settings, R.id.arabic_fontsizeText));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		settings.findViewById(R.id.arabic_font_color_btn).performClick();
		dialogList(R.id.colordialog_listview).performItemClick(null, 0, 0);
		assertEquals(app.getString(R.string.red), Screens.text(settings, R.id.arabic_fontcolorText));
		assertEquals(24, stored.getAppSetting().getArabicFont());

		controller.pause();
		AppSetting setting = stored.getAppSetting();
		assertEquals(30, setting.getArabicFont());
		assertEquals("#fd0000", setting.getArabicFontColor());
		settings.onBackPressed();
		Intent back = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());
		ExpandableIndex redrawn = Robolectric.buildActivity(ExpandableIndex.class, back).setup().get();
		TextView topic = Screens.shown((ExpandableListView) redrawn.findViewById(R.id.expandablelist),
				R.id.topictitle, "Waiting");
		assertEquals(Color.parseColor("#fd0000"), topic.getCurrentTextColor());
		assertEquals(30f, topic.getTextSize(), 0.01);
	}

	@Test
	public void unchangedBackReturnsToTheScreenThatOpenedIt() {
		String[][] routes = { { "ExpandableIndex", "ExpandableIndex" }, { "DetailIndex", "ExpandableIndex" },
				{ "favlist", "FavoruitListIndex" }, { "FavDetailExt", "FavoruitListIndex" } };
		for (String[] route : routes) {
			SettingScreen settings = Robolectric.buildActivity(SettingScreen.class,
					new Intent().putExtra("activityname", route[0])).setup().get();
			settings.onBackPressed();
			assertEquals(route[1], shadowOf(settings).getNextStartedActivity().getComponent().getShortClassName().substring(1));
		}
		SettingScreen settings = Robolectric.setupActivity(SettingScreen.class);
		settings.findViewById(R.id.morebuttonlayout).performClick();
		assertEquals(ExpandableIndex.class.getName(),
				shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void eachColourNameGivesItsCode() {
		Map<String, String> chosen = new LinkedHashMap<String, String>();
		ColorDialog dialog = new ColorDialog(app);
		dialog.setOnColorListClickListener(colour -> chosen.put(colour.getColorName(), colour.getColorCode()));
		ListView list = dialog.findViewById(R.id.colordialog_listview);
		for (int i = 0; i < list.getCount(); i++) {
			list.performItemClick(null, i, i);
		}
		Map<String, String> expected = new LinkedHashMap<String, String>();
		int[] names = { R.string.red, R.string.pink, R.string.purple, R.string.dark_blue, R.string.light_blue,
				R.string.dark_green, R.string.yellow, R.string.golden, R.string.orange, R.string.black, R.string.gray };
		String[] codes = { "#fd0000", "#fd0089", "#be00fd", "#060057", "#0084ff", "#0b7906", "#fffc00",
				"#ffd200", "#ff9000", "#000000", "#6f6f6f" };
		for (int i = 0; i < names.length; i++) {
			expected.put(app.getString(names[i]), codes[i]);
		}
		assertEquals(expected, chosen);
	}
}
