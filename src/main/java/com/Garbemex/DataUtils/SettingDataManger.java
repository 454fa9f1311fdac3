/*
 * Saves an AppSetting to the private SharedPreferences file "Appsetting_pref" and reads it back,
 * filling in defaults for any key that is absent. It also has helpers that show or hide a view,
 * using a vertical scale animation that lasts 500 ms. storeAppSetting and getAppSetting use the
 * same key strings, so a renamed key must be changed in both methods. Otherwise saved values are
 * lost and the defaults come back.
 */
package com.Garbemex.DataUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.ScaleAnimation;

import com.Garbemex.SahihMuslimArb.R;
import com.Garbemex.appDialogs.AppSetting;

public class SettingDataManger {

	private Context mContext;
	private SharedPreferences pref;
	private SharedPreferences.Editor prefEditor;

	public SettingDataManger(Context mContexts) {

		mContext = mContexts;
	}

	/**
	 * The whole preference file is cleared before anything is written, so any key not put below is
	 * removed. commit writes synchronously before this method returns.
	 */
	public void storeAppSetting(AppSetting appsetting) {
		prefEditor = getSharedPrefEditor("Appsetting_pref");
		prefEditor.clear();
		prefEditor.putInt("arabicfont", appsetting.getArabicFont());
		prefEditor.putString("arabicfontcolor",
				appsetting.getArabicFontColor());
		prefEditor.putString("arabicfontcolorname",
				appsetting.getArabicFontColorName());
		prefEditor.putString("arabicfontstyle",
				appsetting.getArabicFontStyle());
		prefEditor.putString("Default-Font", appsetting.getCheckedvalue());
		prefEditor.putString("SHOW-Dialog", appsetting.getShowdialog());
		prefEditor.putString("Faltus", appsetting.getFalut());
		prefEditor.commit();
		prefEditor = null;

	}

	/**
	 * Each read falls back to a fixed default when its key is missing. For example, a fresh
	 * install gives size 24 and color "#000000". The color-name and font-style defaults come from
	 * string resources, and the Default-Font default reuses the font-style one.
	 */
	public AppSetting getAppSetting() {
		AppSetting appsetting = new AppSetting();

		pref = getSharedPref("Appsetting_pref");

		appsetting.setArabicFont(pref.getInt("arabicfont", 24));
		appsetting.setArabicFontColor(pref
				.getString("arabicfontcolor", "#000000"));
		String black = mContext.getString(R.string.black);
		appsetting.setArabicFontColorName(pref.getString("arabicfontcolorname",
				black));
		String def_font = mContext.getString(R.string.default_font);
		appsetting.setArabicFontStyle(pref.getString("arabicfontstyle",
				def_font));
		appsetting.setCheckedvalue(pref.getString("Default-Font", def_font));
		appsetting.setShowdialog(pref.getString("SHOW-Dialog", "DontShow"));
		appsetting.setFalut(pref.getString("Faltus", "ullo"));

		pref = null;

		return appsetting;

	}

	/**
	 * Visibility is changed first and the animation is attached afterwards. Hiding runs MenuUpAnim
	 * and showing runs MenuDownAnim.
	 */
	public void showHideMenu(View menu_cont) {

		if (menu_cont.getVisibility() == View.VISIBLE) {

			// hide menu
			menu_cont.setVisibility(View.GONE);

			menu_cont.setAnimation(MenuUpAnim());

		} else {

			menu_cont.setVisibility(View.VISIBLE);

			menu_cont.setAnimation(MenuDownAnim());
		}

	}

	/**
	 * Unlike showHideMenu, this hides without an animation. It does nothing when the view is
	 * already GONE or INVISIBLE.
	 */
	public void HideMenu(View menu_cont) {

		if (menu_cont.getVisibility() == View.VISIBLE) {

			// hide menu
			menu_cont.setVisibility(View.GONE);

		}

	}

	/**
	 * The Y scale goes from 0 to 1 over 500 ms while X stays at 1. The default pivot is the
	 * top-left corner, so the view unfolds downward.
	 */
	public ScaleAnimation MenuDownAnim() {

		ScaleAnimation MenuDown = new ScaleAnimation(1f, 1f, 0f, 1f);

		// set Duration
		MenuDown.setDuration(500);

		return MenuDown;

	}

	/**
	 * This is the reverse of MenuDownAnim: the height shrinks from full to 0 over 500 ms.
	 */
	public ScaleAnimation MenuUpAnim() {

		ScaleAnimation MenuUp = new ScaleAnimation(1f, 1f, 1f, 0f);

		// set Duration
		MenuUp.setDuration(500);

		return MenuUp;

	}

	private SharedPreferences getSharedPref(String sharedPref_Name) {

		return mContext.getSharedPreferences(sharedPref_Name,
				Context.MODE_PRIVATE);

	}

	private SharedPreferences.Editor getSharedPrefEditor(String sharedPref_Name) {

		return mContext.getSharedPreferences(
				sharedPref_Name, Context.MODE_PRIVATE).edit();

	}
}
