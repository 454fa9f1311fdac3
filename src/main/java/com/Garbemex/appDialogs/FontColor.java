package com.Garbemex.appDialogs;

/**
 * One entry of the colour dialog: the colour's name and its code, such as "#000000".
 */
public class FontColor {
	private String colorName, colorCode;

	public FontColor(String colorName, String colorCode) {
		this.colorName = colorName;
		this.colorCode = colorCode;
	}
	public String getColorName() {
		return colorName;
	}
	public String getColorCode() {
		return colorCode;
	}

}
