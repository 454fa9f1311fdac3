/*
 * Binds a list of Favoruit items to list rows, each showing three text views. Each row turns green
 * when its position equals the favourite bookmark stored by DataManager. Otherwise the row uses
 * the Arabic font colour from the settings. Typeface and text size also come from the AppSetting
 * read in the constructor.
 */
package com.Garbemex.dataobj;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Garbemex.DataUtils.SettingDataManger;
import com.Garbemex.SahihMuslimArb.R;
import com.Garbemex.appDialogs.AppSetting;

import java.util.ArrayList;

/*
 * Adapter class for listview for showing user favorites bookmarks.
 */
public class FavruitAdapter extends BaseAdapter {
	private LayoutInflater mLayoutInflater;
	private Context mContext;
	private ArrayList<Favoruit> favArray;
	private DataManager appdatamanager;
	/**
	 * This is refreshed from preferences on every getView call rather than kept between calls.
	 */
	private int favbookmarkpos;
	private SettingDataManger datamanager;
	private  AppSetting appsetting;
	/*
	 * Constructor for the FavruitAdapter class.
	 */
	public FavruitAdapter(Context mContext, ArrayList<Favoruit> favArray) {
		this.mContext = mContext;
		this.favArray = favArray;
		mLayoutInflater = LayoutInflater.from(mContext);
		appdatamanager = new DataManager(mContext);
		datamanager= new SettingDataManger(mContext);
		// The settings are fetched once here, and every later row bind reads colour, font style
		// and size from this object.
		appsetting=datamanager.getAppSetting();

	}

	public int getCount() {
		return favArray.size();
	}

	public Favoruit getItem(int pos) {
		return favArray.get(pos);
	}

	public long getItemId(int pos) {
		return 0;
	}

	/**
	 * Builds or reuses a row view for the item at position and restyles all three text views on
	 * each call. The restyling is needed because a recycled row keeps whatever styling it had
	 * before.
	 */
	public View getView(int position, View convertview, ViewGroup parent) {
		final Favoruit favOBJ = favArray.get(position);
		final MyViewContain containMyview;
		// A new view is inflated only when no recycled one is passed in. Its holder is stored in
		// the tag so that reused rows skip the findViewById lookups.
		if (convertview == null) {
			containMyview = new MyViewContain();
			convertview = mLayoutInflater.inflate(R.layout.favrow, null);
			containMyview.prophetname = (TextView) convertview.findViewById(R.id.prophitname);
			containMyview.topititle = (TextView) convertview.findViewById(R.id.topictitle);
			containMyview.topicic = (TextView) convertview.findViewById(R.id.topicid);
			convertview.setTag(containMyview);
		} else {
			containMyview = (MyViewContain) convertview.getTag();
		}
		// Because the bookmark is read again on each bind, a new favourite bookmark shows up as
		// soon as the list redraws. For example, a stored value of 3 highlights the fourth row,
		// and -1 highlights none.
		favbookmarkpos = appdatamanager.getfavbookmark();
		
		// Highlight the bookmarked favourite row
		if (favbookmarkpos == position) {
			// Both branches set all three colours, so a recycled row never keeps the green
			// highlight of the row it used to show.
			containMyview.prophetname.setTextColor(Color.parseColor("#4FCA79"));
			containMyview.topititle.setTextColor(Color.parseColor("#4FCA79"));
			containMyview.topicic.setTextColor(Color.parseColor("#4FCA79"));
		} else {
			containMyview.prophetname.setTextColor(Color.parseColor(appsetting.getArabicFontColor()));
			containMyview.topititle.setTextColor(Color.parseColor(appsetting.getArabicFontColor()));
			containMyview.topicic.setTextColor(Color.parseColor(appsetting.getArabicFontColor()));
		}
		// These resource strings are matched against the saved font style. Only the default-font
		// check ignores case.
		String defaults=mContext.getResources().getString(R.string.default_font);
		String islamicFont=mContext.getResources().getString(R.string.imaginary_font);
		String BComposet=mContext.getResources().getString(R.string.BComposet);
		String BFerdosi=mContext.getResources().getString(R.string.BFerdosi);
		
		
		// If no name matches, the typeface is left as it is, so a recycled row keeps the font it
		// had before.
		if(defaults.equalsIgnoreCase(appsetting.getArabicFontStyle())){
			// createFromAsset loads the font file from assets again on every bind of every row.
			Typeface mFont = Typeface.createFromAsset(mContext.getAssets(), "fonts/AdobeArabic-Regular234.otf");
			containMyview.prophetname.setTypeface(mFont);
			containMyview.topititle.setTypeface(mFont);
			containMyview.topicic.setTypeface(mFont);
			
		}else if(islamicFont.equals(appsetting.getArabicFontStyle())){
			Typeface mFont = Typeface.createFromAsset(mContext.getAssets(), "fonts/FONTss.ttf");
			containMyview.prophetname.setTypeface(mFont);
			containMyview.topititle.setTypeface(mFont);
			containMyview.topicic.setTypeface(mFont);
		}else if(BComposet.equals(appsetting.getArabicFontStyle())){
			Typeface mFont = Typeface.createFromAsset(mContext.getAssets(), "fonts/BCompset.ttf");
			containMyview.prophetname.setTypeface(mFont);
			containMyview.topititle.setTypeface(mFont);
			containMyview.topicic.setTypeface(mFont);
		}else if(BFerdosi.equals(appsetting.getArabicFontStyle())){
			Typeface mFont = Typeface.createFromAsset(mContext.getAssets(), "fonts/BFerdosi.ttf");
			containMyview.prophetname.setTypeface(mFont);
			containMyview.topititle.setTypeface(mFont);
			containMyview.topicic.setTypeface(mFont);
		}
		
		// The one-argument setTextSize treats the value as scaled pixels (sp).
		containMyview.prophetname.setTextSize(appsetting.getArabicFont());
		containMyview.topititle.setTextSize(appsetting.getArabicFont());
		containMyview.topicic.setTextSize(appsetting.getArabicFont());

		containMyview.prophetname.setText(favOBJ.getProphetnamefav());
		containMyview.topititle.setText(favOBJ.getTopictitlefav());
		containMyview.topicic.setText(favOBJ.getTopiidfav());

		return convertview;
	}

	/**
	 * Holds the three looked-up TextViews and is kept in each row's tag for reuse.
	 */
	private static class MyViewContain {
		TextView prophetname, topititle, topicic;
	}
}
