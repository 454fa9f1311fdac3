/*
 * Shows a titleless dialog listing eleven font sizes, each row drawing a sample string at that
 * size next to the size as a number. The constructor sets the window feature, inflates the layout,
 * finds the views, builds the size list and attaches the adapter in that order. Clicking a row
 * hands the chosen FontSize to the registered listener and closes the dialog.
 */
package com.Garbemex.appDialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.Garbemex.SahihMuslimArb.R;

import java.util.ArrayList;

public class FontSizeDialog extends Dialog implements
		AdapterView.OnItemClickListener {

	private OnFontSizeListClickListener listclicklistener;
	private TextView dialog_title;
	private ListView fontsizelistview;
	private ArrayList<FontSize> fontsizelist;
	private FontSizeListAdapter listAdapter;
	private Context mContext;

	public FontSizeDialog(Context context) {
		super(context);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(R.layout.fontsizedialog_layout);
		// Must be assigned before getFontList runs, because that method reads the sample text
		// through mContext.
		mContext = context;
		dialog_title = (TextView) findViewById(R.id.fontsize_dialog_title);
		dialog_title.setText("Select Font Size");
		fontsizelistview = (ListView) findViewById(R.id.fontsizedialog_listview);
		fontsizelist = getFontList();
		listAdapter = new FontSizeListAdapter(mContext, fontsizelist);
		fontsizelistview.setAdapter(listAdapter);
		fontsizelistview.setOnItemClickListener(this);
	}

	public void setOnFontSizelistClickListener(
			OnFontSizeListClickListener listener) {
		listclicklistener = listener;
	}

	public static interface OnFontSizeListClickListener {
		public void onFontSizeListclick(FontSize font);
	}

	/**
	 * Builds one entry per size, each carrying the same sample string from R.string.welcome.
	 */
	private ArrayList<FontSize> getFontList() {
		ArrayList<FontSize> templist = new ArrayList<FontSize>();
		// i counts eleven rows while j steps the size by 2: 16, 18, … up to 16 + 2×10 = 36.
		for (int i = 0, j = 16; i < 11; i++, j += 2) {
			FontSize font = new FontSize();
			font.setFontsample(mContext.getString(R.string.welcome));
			font.setFontsize(j);
			templist.add(font);
		}
		return templist;
	}

	@SuppressWarnings("unused")
	private class Viewholder {

		TextView fontsize_sampletext;
		TextView fontsize_text;
	}

	private class FontSizeListAdapter extends BaseAdapter {

		private Context mContext;
		private ArrayList<FontSize> fontlist;
		private LayoutInflater mInflator;

		public FontSizeListAdapter(Context context, ArrayList<FontSize> list) {
			this.mContext = context;
			this.fontlist = list;
			this.mInflator = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
			return fontlist.size();
		}

		@Override
		public FontSize getItem(int position) {
			return fontlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			FontSize fontsize = getItem(position);
			Viewholder holder;

			// A fresh row is inflated only when no recycled view is supplied; a recycled row
			// brings its holder back through the tag.
			if (convertView == null) {
				holder = new Viewholder();
				convertView = mInflator.inflate(R.layout.fontsize_dialoglist_row, null);
				holder.fontsize_sampletext = (TextView) convertView
						.findViewById(R.id.fontsize_dialog_sampleText);
				holder.fontsize_text = (TextView) convertView
						.findViewById(R.id.fontsize_dialog_sizeText);
				convertView.setTag(holder);
			} else {
				holder = (Viewholder) convertView.getTag();
			}
			holder.fontsize_sampletext.setText(fontsize.getFontsample());
			// The int is taken as scaled pixels, so the sample is drawn at the same number shown
			// by the size text below.
			holder.fontsize_sampletext.setTextSize(fontsize.getFontsize());
			holder.fontsize_text.setText(Integer.toString(fontsize.getFontsize()));
			return convertView;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// With no listener set, a click is ignored and the dialog stays open.
		if (listclicklistener != null) {
			listclicklistener.onFontSizeListclick(fontsizelist.get(position));
			dismiss();
			// cancel() also dismisses and notifies any cancel listener registered on the dialog.
			cancel();
		}
	}

}
