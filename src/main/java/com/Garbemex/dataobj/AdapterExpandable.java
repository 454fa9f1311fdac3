/*
 * Feeds an expandable list in which each group is a Prophets entry and each child is one of its
 * Topics. Display settings (font colour, style and size) are read once in the constructor, so
 * later setting changes show only in a newly built adapter. Bookmarks are read from DataManager on
 * every row bind instead. Rows matching a bookmark are drawn green and the rest in the configured
 * colour. Each row's typeface is loaded from one of four asset fonts, chosen by matching the
 * configured style against string resources. Topic and prophet ids are held as strings and parsed
 * to int for these comparisons, so they must be numeric.
 */
package com.Garbemex.dataobj;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Garbemex.DataUtils.SettingDataManger;
import com.Garbemex.SahihMuslimArb.R;
import com.Garbemex.appDialogs.AppSetting;

import java.util.ArrayList;

public class AdapterExpandable extends BaseExpandableListAdapter {
	private Context mContext;
	private DataManager appdatamanager;
	private ArrayList<Prophets> prophetsArray;
	private ArrayList<Prophets> mOriginalValues;
	private LayoutInflater minflater;
	/**
	 * Pair read from DataManager: index 0 is a topic id and index 1 a prophet id, with -1 in
	 * either meaning no child bookmark.
	 */
	private int[] childbookmarks;
	private int groupbookmark;
	/**
	 * Arrow state from DataManager; -1 makes getGroupView look up which group should show the up
	 * arrow.
	 */
	private int arrowmark;
	/**
	 * Set by setArrow, but getGroupView overwrites it from DataManager whenever the arrow state is
	 * -1.
	 */
	private int arrowNumber = 0;

	private SettingDataManger datamanager;

	private AppSetting appsetting;

	public AdapterExpandable(Context context, ArrayList<Prophets> dataarray) {
		mContext = context;
		appdatamanager = new DataManager(mContext);
		minflater = LayoutInflater.from(mContext);
		// The adapter keeps its own lists, so adding to or removing from the caller's list later
		// does not change what is shown; the Prophets objects themselves are shared.
		prophetsArray = new ArrayList<Prophets>();
		prophetsArray.addAll(dataarray);

		mOriginalValues = new ArrayList<Prophets>();
		mOriginalValues.addAll(dataarray);

		datamanager = new SettingDataManger(mContext);
		// The only read of the settings; every colour, typeface and size applied below comes from
		// this snapshot.
		appsetting = datamanager.getAppSetting();

	}

	public void setArrow(int arrownumber) {
		arrowNumber = arrownumber;
	}

	@Override
	public Topics getChild(int groupPosition, int childPosition) {
		// Only called for positions below getChildrenCount, which reports 0 when the topics list
		// is null.
		return prophetsArray.get(groupPosition).getTopicsarray().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childposition, boolean isExpanded, View convertView,
			ViewGroup parentView) {
		// Re-read for each child bind, so a newly saved bookmark shows as soon as the list
		// redraws.
		childbookmarks = appdatamanager.getchildmark();
		Topics topicsnewOBJ = getChild(groupPosition, childposition);
		final SubHeadingViewHodler viewholder;
		if (convertView == null) {
			viewholder = new SubHeadingViewHodler();
			convertView = minflater.inflate(R.layout.childrow, null);
			viewholder.topic_title = (TextView) convertView.findViewById(R.id.topictitle);
			viewholder.tempid = (TextView) convertView.findViewById(R.id.tempid);
			viewholder.prophettextid = (TextView) convertView.findViewById(R.id.prophetidtext);
			convertView.setTag(viewholder);
		} else {
			viewholder = (SubHeadingViewHodler) convertView.getTag();
		}

		// Highlight the bookmarked topic, otherwise use the configured font color
		if (childbookmarks[0] != -1 && childbookmarks[1] != -1) {
			// Both ids must match: with a bookmark of {5, 2}, topic "5" under prophet "2" turns
			// green, while topic "5" under prophet "3" gets the configured colour.
			if (childbookmarks[0] == Integer.parseInt(topicsnewOBJ.getTopic_id())) {
				if (childbookmarks[1] == Integer.parseInt(topicsnewOBJ.getProphet_id_topic())) {
					viewholder.topic_title.setTextColor(Color.parseColor("#4FCA79"));
					viewholder.tempid.setTextColor(Color.parseColor("#4FCA79"));
					viewholder.prophettextid.setTextColor(Color.parseColor("#4FCA79"));

				} else {
					// Every non-highlight branch sets the colour explicitly, so a recycled row
					// that was green is repainted.
					viewholder.topic_title.setTextColor(Color.parseColor(appsetting.getArabicFontColor()));
					viewholder.tempid.setTextColor(Color.parseColor(appsetting.getArabicFontColor()));
					viewholder.prophettextid.setTextColor(Color.parseColor(appsetting.getArabicFontColor()));

				}
			} else {
				viewholder.topic_title.setTextColor(Color.parseColor(appsetting.getArabicFontColor()));
				viewholder.tempid.setTextColor(Color.parseColor(appsetting.getArabicFontColor()));
				viewholder.prophettextid.setTextColor(Color.parseColor(appsetting.getArabicFontColor()));

			}

		} else {
			viewholder.topic_title.setTextColor(Color.parseColor(appsetting.getArabicFontColor()));
			viewholder.tempid.setTextColor(Color.parseColor(appsetting.getArabicFontColor()));
			viewholder.prophettextid.setTextColor(Color.parseColor(appsetting.getArabicFontColor()));

		}

		// The default style is compared ignoring case and the other three exactly. If none match,
		// no typeface is set, and a recycled row keeps whatever font it had before.
		String defaults = mContext.getResources().getString(R.string.default_font);
		String islamicFont = mContext.getResources().getString(R.string.imaginary_font);
		String BComposet = mContext.getResources().getString(R.string.BComposet);
		String BFerdosi = mContext.getResources().getString(R.string.BFerdosi);

		if (defaults.equalsIgnoreCase(appsetting.getArabicFontStyle())) {
			// The font file is loaded from assets again on every bind.
			Typeface mFont = Typeface.createFromAsset(mContext.getAssets(), "fonts/AdobeArabic-Regular234.otf");
			viewholder.topic_title.setTypeface(mFont);
			viewholder.tempid.setTypeface(mFont);
			viewholder.prophettextid.setTypeface(mFont);

		} else if (islamicFont.equals(appsetting.getArabicFontStyle())) {
			Typeface mFont = Typeface.createFromAsset(mContext.getAssets(), "fonts/FONTss.ttf");
			viewholder.topic_title.setTypeface(mFont);
			viewholder.tempid.setTypeface(mFont);
			viewholder.prophettextid.setTypeface(mFont);
		} else if (BComposet.equals(appsetting.getArabicFontStyle())) {
			Typeface mFont = Typeface.createFromAsset(mContext.getAssets(), "fonts/BCompset.ttf");
			viewholder.topic_title.setTypeface(mFont);
			viewholder.tempid.setTypeface(mFont);
			viewholder.prophettextid.setTypeface(mFont);
		} else if (BFerdosi.equals(appsetting.getArabicFontStyle())) {
			Typeface mFont = Typeface.createFromAsset(mContext.getAssets(), "fonts/BFerdosi.ttf");
			viewholder.topic_title.setTypeface(mFont);
			viewholder.tempid.setTypeface(mFont);
			viewholder.prophettextid.setTypeface(mFont);
		}

		// Size is applied to all three views on every bind, in scaled pixels.
		viewholder.topic_title.setTextSize(appsetting.getArabicFont());
		viewholder.tempid.setTextSize(appsetting.getArabicFont());
		viewholder.prophettextid.setTextSize(appsetting.getArabicFont());

		viewholder.topic_title.setText(topicsnewOBJ.getTopics());
		viewholder.tempid.setText(topicsnewOBJ.getProphet_id_topic());
		viewholder.prophettextid.setText(topicsnewOBJ.getProphetidtexthidden());

		return convertView;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpandable, View convertView, ViewGroup parentView) {
		Prophets prophets = prophetsArray.get(groupPosition);
		MainHeadingViewHolder mainheadingholder;
		if (convertView == null) {
			mainheadingholder = new MainHeadingViewHolder();
			convertView = minflater.inflate(R.layout.prophets_row, null);
			mainheadingholder.headingtext = (TextView) convertView.findViewById(R.id.headingtext);
			mainheadingholder.downsymboll = (ImageView) convertView.findViewById(R.id.downsymboll);
			mainheadingholder.prophitidtext = (TextView) convertView.findViewById(R.id.prophettext);
			convertView.setTag(mainheadingholder);
		} else {
			mainheadingholder = (MainHeadingViewHolder) convertView.getTag();
		}

		// The stored group bookmark is read for every row bind, so the bookmarked group is marked
		// and a recycled row is not.
		this.groupbookmark = appdatamanager.getGroupbookMark();
		// For example, a stored group bookmark of 3 turns the row with prophet id "3" green.
		if (this.groupbookmark == Integer.parseInt(prophets.getProphet_id())) {
			mainheadingholder.headingtext.setTextColor(Color.parseColor("#4FCA79"));
			mainheadingholder.prophitidtext.setTextColor(Color.parseColor("#4FCA79"));

		} else {
			mainheadingholder.headingtext.setTextColor(Color.parseColor(appsetting.getArabicFontColor()));
			mainheadingholder.prophitidtext.setTextColor(Color.parseColor(appsetting.getArabicFontColor()));
			mainheadingholder.headingtext.setTextSize(appsetting.getArabicFont());
			mainheadingholder.prophitidtext.setTextSize(appsetting.getArabicFont());
		}

		// Each branch first sets the down arrow, so a recycled row never keeps an up arrow. When
		// the state is -1, the group whose prophet id equals the stored arrow bookmark gets the up
		// arrow. For example, a stored value of 4 flips only the row with prophet id "4".
		this.arrowmark = appdatamanager.getarrowbookMark();
		if (this.arrowmark == -1) {
			mainheadingholder.downsymboll.setBackgroundResource(R.drawable.down_arrow);
			arrowNumber = appdatamanager.getarrowbookmarked();
			if (arrowNumber == Integer.parseInt(prophets.getProphet_id())) {
				mainheadingholder.downsymboll.setBackgroundResource(R.drawable.up_arrow);
			}

		} else {
			mainheadingholder.downsymboll.setBackgroundResource(R.drawable.down_arrow);
		}

		// Same style matching as in getChildView; an unmatched style leaves the row's typeface
		// unchanged.
		String defaults = mContext.getResources().getString(R.string.default_font);
		String islamicFont = mContext.getResources().getString(R.string.imaginary_font);
		String BComposet = mContext.getResources().getString(R.string.BComposet);
		String BFerdosi = mContext.getResources().getString(R.string.BFerdosi);

		if (defaults.equalsIgnoreCase(appsetting.getArabicFontStyle())) {
			Typeface mFont = Typeface.createFromAsset(mContext.getAssets(), "fonts/AdobeArabic-Regular234.otf");
			mainheadingholder.headingtext.setTypeface(mFont);
			mainheadingholder.prophitidtext.setTypeface(mFont);

		} else if (islamicFont.equals(appsetting.getArabicFontStyle())) {
			Typeface mFont = Typeface.createFromAsset(mContext.getAssets(), "fonts/FONTss.ttf");
			mainheadingholder.headingtext.setTypeface(mFont);
			mainheadingholder.prophitidtext.setTypeface(mFont);
		} else if (BComposet.equals(appsetting.getArabicFontStyle())) {
			Typeface mFont = Typeface.createFromAsset(mContext.getAssets(), "fonts/BCompset.ttf");
			mainheadingholder.headingtext.setTypeface(mFont);
			mainheadingholder.prophitidtext.setTypeface(mFont);
		} else if (BFerdosi.equals(appsetting.getArabicFontStyle())) {
			Typeface mFont = Typeface.createFromAsset(mContext.getAssets(), "fonts/BFerdosi.ttf");
			mainheadingholder.headingtext.setTypeface(mFont);
			mainheadingholder.prophitidtext.setTypeface(mFont);
		}
		// Applied to every group row; the bookmark block above has set the colour.
		mainheadingholder.headingtext.setTextSize(appsetting.getArabicFont());
		mainheadingholder.prophitidtext.setTextSize(appsetting.getArabicFont());

		// Text is set last, after colour, typeface and size, for both new and recycled rows.
		mainheadingholder.headingtext.setText(prophets.getPrphet_name());
		mainheadingholder.prophitidtext.setText(prophets.getProphet_id());
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		int size = 0;
		// A group whose topics list is null reports 0 children instead of throwing.
		if (prophetsArray.get(groupPosition).getTopicsarray() != null) {
			size = prophetsArray.get(groupPosition).getTopicsarray().size();
			return size;
		}
		return size;
	}

	@Override
	public Prophets getGroup(int groupPosition) {
		return prophetsArray.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return prophetsArray.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Holds a child row's three text views in the row's tag so a recycled row skips the view
	 * lookups.
	 */
	private class SubHeadingViewHodler {
		TextView topic_title;
		TextView tempid;
		TextView prophettextid;

	}

	/**
	 * Holds a group row's arrow image and two text views, reused the same way through the row's
	 * tag.
	 */
	private class MainHeadingViewHolder {
		ImageView downsymboll;
		TextView headingtext;
		TextView prophitidtext;
	}

}
