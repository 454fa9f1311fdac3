package com.Garbemex.appDialogs;

/**
 * One entry of the font size dialog: a sample text and the size it is drawn in.
 */
public class FontSize {
	private String fontsample;
	private int fontsize;
	public String getFontsample() {
		return fontsample;
	}
	public void setFontsample(String fontsample) {
		this.fontsample = fontsample;
	}
	public int getFontsize() {
		return fontsize;
	}
	public void setFontsize(int fontsize) {
		this.fontsize = fontsize;
	}

}
