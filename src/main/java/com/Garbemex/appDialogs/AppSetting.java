/*
 * A plain holder of display settings: an Arabic font style and its display name, a font colour
 * code and its name, and an integer font size, plus three more string fields that are only read
 * and written through their getters and setters. Nothing is checked or defaulted, so string fields
 * stay null and the size stays 0 until they are set.
 */
package com.Garbemex.appDialogs;

public class AppSetting {

	private String arabicFontStyleName;
	private String arabicFontColorName;
	/**
	 * Read by AdapterExpandable and passed to Color.parseColor, so it must hold a parseable colour
	 * string such as "#000000".
	 */
	private String arabicFontStyle;
	private String arabicFontColor;
	/**
	 * Read by AdapterExpandable and passed to TextView.setTextSize, which treats the value as
	 * scaled pixels (sp).
	 */
	private int arabicFont;

	public String getFalut() {
		return falut;
	}

	public void setFalut(String falut) {
		this.falut = falut;
	}

	private String showdialog;
	private String falut;
	private String checkedvalue;

	public String getShowdialog() {
		return showdialog;
	}

	public void setShowdialog(String showdialog) {
		this.showdialog = showdialog;
	}

	public String getCheckedvalue() {
		return checkedvalue;
	}

	public void setCheckedvalue(String checkedvalue) {
		this.checkedvalue = checkedvalue;
	}

	public String getArabicFontStyle() {
		return arabicFontStyle;
	}

	public void setArabicFontStyle(String arabicFontStyle) {
		this.arabicFontStyle = arabicFontStyle;
	}

	public String getArabicFontStyleName() {
		return arabicFontStyleName;
	}

	public void setArabicFontStyleName(String arabicFontStyleName) {
		this.arabicFontStyleName = arabicFontStyleName;
	}

	public String getArabicFontColorName() {
		return arabicFontColorName;
	}

	public void setArabicFontColorName(String arabicFontColorName) {
		this.arabicFontColorName = arabicFontColorName;
	}

	public String getArabicFontColor() {
		return arabicFontColor;
	}

	public void setArabicFontColor(String arabicFontColor) {
		this.arabicFontColor = arabicFontColor;
	}

	public int getArabicFont() {
		return arabicFont;
	}

	public void setArabicFont(int arabicFont) {
		this.arabicFont = arabicFont;
	}

}
