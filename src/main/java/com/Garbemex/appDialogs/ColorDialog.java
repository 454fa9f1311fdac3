/*
 * Shows a titleless dialog listing eleven named colours, each row showing the colour's name beside
 * a button filled with that colour. The constructor inflates the layout, looks up the title and
 * list views, sets the title text, then builds the colour list and attaches the adapter; the views
 * must exist before text or adapter are set on them. Clicking a row hands the chosen FontColor to
 * the registered listener and closes the dialog.
 */
package com.Garbemex.appDialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.Garbemex.SahihMuslimArb.R;

import java.util.ArrayList;

public class ColorDialog extends Dialog implements
		AdapterView.OnItemClickListener {

	/**
	 * Paired with colorNamelist by index in getColorList, so the two arrays must stay in the same
	 * order. Each entry must be a form that Color.parseColor accepts, since getView parses it for
	 * every row bind.
	 */
	private String[] colorCodes = new String[] { "#fd0000", "#fd0089",
			"#be00fd", "#060057", "#0084ff", "#0b7906", "#fffc00", "#ffd200",
			"#ff9000", "#000000", "#6f6f6f" };
	private String[] colorNamelist;
	private OnColorDialogListClickListener mClicklistener;
	private TextView dialogTitle;
	private ListView dialogListview;
	private ArrayList<FontColor> colorList;
	private ColorListAdapter listAdapter;
	private Context mContext;

	public ColorDialog(Context context) {
		super(context);
		this.mContext = context;
		// Must come before setContentView; Android rejects a window feature request once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.colordialog_layout);
		AccessViews();
		setTexttoviews();
		manageList();
	}

	public void setOnColorListClickListener(
			OnColorDialogListClickListener clicklistener) {
		this.mClicklistener = clicklistener;
	}

	public static interface OnColorDialogListClickListener {
		public void onColorListClick(FontColor fontcolor);
	}

	private void AccessViews() {
		dialogTitle = (TextView) findViewById(R.id.colordialog_title);
		dialogListview = (ListView) findViewById(R.id.colordialog_listview);
	}

	private void setTexttoviews() {
		dialogTitle.setText(mContext.getString(R.string.slect_font_color));
	}

	private void manageList() {
		colorList = getColorList();
		listAdapter = new ColorListAdapter(mContext, colorList);
		dialogListview.setAdapter(listAdapter);
		dialogListview.setOnItemClickListener(this);

	}

	/**
	 * Names come from string resources and are matched to codes by position, for example index 0
	 * pairs R.string.red with "#fd0000". The loop runs over the names, so a name without a
	 * matching code would index past colorCodes and throw.
	 */
	private ArrayList<FontColor> getColorList() {
		colorNamelist = new String[] { mContext.getString(R.string.red),
				mContext.getString(R.string.pink),
				mContext.getString(R.string.purple),
				mContext.getString(R.string.dark_blue),
				mContext.getString(R.string.light_blue),
				mContext.getString(R.string.dark_green),
				mContext.getString(R.string.yellow),
				mContext.getString(R.string.golden),
				mContext.getString(R.string.orange),
				mContext.getString(R.string.black),
				mContext.getString(R.string.gray) };
		ArrayList<FontColor> templist = new ArrayList<FontColor>();
		for (int i = 0; i < colorNamelist.length; i++) {
			templist.add(new FontColor(colorNamelist[i], colorCodes[i]));
		}
		return templist;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// With no listener set, a click is ignored and the dialog stays open.
		if (mClicklistener != null) {
			mClicklistener.onColorListClick(colorList.get(position));
			dismiss();
			// cancel() also dismisses and additionally notifies any cancel listener registered on
			// the dialog.
			cancel();
		}

	}

	/**
	 * Caches a row's two child views in the row's tag, so a recycled row skips the findViewById
	 * lookups.
	 */
	@SuppressWarnings("unused")
	private class ViewHolder {
		TextView colorNameText;
		Button shape;
	}

	private class ColorListAdapter extends BaseAdapter {
		private Context mContext;
		private ArrayList<FontColor> colorlist;
		private LayoutInflater mInflater;

		public ColorListAdapter(Context context, ArrayList<FontColor> clrlist) {
			this.mContext = context;
			this.colorlist = clrlist;
			this.mInflater = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
			return colorlist.size();
		}

		@Override
		public FontColor getItem(int position) {
			return colorlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			FontColor fontcolor = getItem(position);
			ViewHolder holder;

			// A null convertView means the list has no recycled row to offer, so a new row is
			// inflated and its holder attached; otherwise the holder stored earlier is reused.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater
						.inflate(R.layout.colordialog_list_row, null);
				holder.colorNameText = (TextView) convertView
						.findViewById(R.id.colordialog_Colorname);
				holder.shape = (Button) convertView
						.findViewById(R.id.color_shape);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.colorNameText.setText(fontcolor.getColorName());
			holder.shape.setBackgroundColor(Color.parseColor(fontcolor
					.getColorCode()));
			return convertView;
		}

	}

	/**
	 * Builds a rounded-rectangle drawable filled with the given colour code, bounded to 10 by 20
	 * pixels. The eight radii are x and y pairs for the four corners, all 4.
	 */
	public ShapeDrawable createUserDrawable(String color) {
		ShapeDrawable drawable = new ShapeDrawable();
		drawable.setBounds(0, 0, 10, 20);
		float radius = 4;
		float[] radii = new float[] { radius, radius, radius, radius, radius, radius, radius, radius };
		Shape shape = new RoundRectShape(radii, new RectF(), radii);
		drawable.setShape(shape);
		Paint paint = drawable.getPaint();
		paint.setColor(Color.parseColor(color));
		return drawable;
	}

}
