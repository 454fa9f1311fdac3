/*
 * Persists the app's list bookmarks as integer positions in Android SharedPreferences, with one
 * private preferences file for each kind of bookmark. Each setter clears its file, writes the new
 * value and commits it synchronously, so every file holds only its latest entry. The getters read
 * the same file and key, and return a fallback when nothing has been stored: -1 for positions and
 * 8 for the previous child count.
 */
package com.Garbemex.dataobj;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class DataManager {
	public static DataManager instance;
	private Context mContext;

	public DataManager(Context mContext) {
		this.mContext = mContext;

	}

	/**
	 * Stores a two-part position in "sms_bookmark". Calling clear() first drops any other keys in
	 * that file, so the pair always replaces the previous one.
	 */
	public void setchildmark(int catpos,int smspos) {

		Editor mpref = mContext
				.getSharedPreferences("sms_bookmark", Context.MODE_PRIVATE)
				.edit();
		mpref.clear();
		mpref.putInt("catpos", catpos);
		mpref.putInt("smspos", smspos);
		mpref.commit();
	}

	/**
	 * Returns {catpos, smspos}, where a missing entry becomes -1. For example, after
	 * setchildmark(2, 5) it returns {2, 5}, and on a fresh install it returns {-1, -1}.
	 */
	public int[] getchildmark() {
		int bookMarkdata[]=new int[2];
		SharedPreferences mpref = mContext.getSharedPreferences("sms_bookmark", Context.MODE_PRIVATE);
		bookMarkdata[0]= mpref.getInt("catpos", -1);
		bookMarkdata[1]=mpref.getInt("smspos", -1);
		return bookMarkdata;
	}


	/**
	 * This follows the same clear, put and commit pattern as the other single-value setters.
	 * Because each bookmark kind has its own file, clearing one never touches the others.
	 */
	public void setGroupbookmark(int pos) {

		Editor mpref = mContext
				.getSharedPreferences("cat_bookmark", Context.MODE_PRIVATE)
				.edit();
		mpref.clear();
		mpref.putInt("bookmark", pos);
		mpref.commit();
	}

	/**
	 * Returns -1 when no group bookmark has been saved, and -1 can never match a real list
	 * position.
	 */
	public int getGroupbookMark() {
		return mContext.getSharedPreferences("cat_bookmark",
				Context.MODE_PRIVATE).getInt("bookmark", -1);
	}

	public void setarrowbookmark(int pos) {

		Editor mpref = mContext.getSharedPreferences("arrow_cat_bookmark",
				Context.MODE_PRIVATE).edit();
		mpref.clear();
		mpref.putInt("arrowbookmark", pos);
		mpref.commit();
	}

	public int getarrowbookMark() {
		return mContext.getSharedPreferences("arrow_cat_bookmark",
				Context.MODE_PRIVATE).getInt("arrowbookmark", -1);
	}

	public void setfavbookmark(int pos) {

		Editor mpref = mContext.getSharedPreferences("fav_bookmark",
				Context.MODE_PRIVATE).edit();
		mpref.clear();
		mpref.putInt("favbookmark", pos);
		mpref.commit();
	}

	public int getfavbookmark() {
		return mContext.getSharedPreferences("fav_bookmark",
				Context.MODE_PRIVATE).getInt("favbookmark", -1);
	}

	public void setarrowbookmarked(int pos) {

		Editor mpref = mContext.getSharedPreferences("mark",
				Context.MODE_PRIVATE).edit();
		mpref.clear();
		mpref.putInt("mark", pos);
		mpref.commit();
	}

	public int getarrowbookmarked() {
		return mContext.getSharedPreferences("mark", Context.MODE_PRIVATE)
				.getInt("mark", -1);
	}

	/**
	 * Written to the "childcount" file under the key "childmarks", which differs from the file
	 * name.
	 */
	public void setpreviouschildcount(int pos) {

		Editor mpref = mContext.getSharedPreferences("childcount",
				Context.MODE_PRIVATE).edit();
		mpref.clear();
		mpref.putInt("childmarks", pos);
		mpref.commit();
	}

	/**
	 * Unlike the other getters, this falls back to 8 rather than -1 when nothing is stored.
	 */
	public int getpreviouschildcount() {
		return mContext.getSharedPreferences("childcount",
				Context.MODE_PRIVATE).getInt("childmarks", 8);
	}
	
	

}
