/*
 * Lists every row of the favlist table in the private StorageDB database and stores the loaded
 * list in the SessionManager singleton, where FavDetailExt reads it by index. Each resume can show
 * a preloaded interstitial ad, then reloads settings, re-reads the table, rebuilds the adapter and
 * dropdown, and sets the title font. Tapping a row records its index through DataManager and opens
 * FavDetailExt with the row's topic id. A static field exposes the live instance so FavDetailExt
 * can finish it before starting a fresh copy.
 */
package com.Garbemex.SahihMuslimArb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.Garbemex.DataUtils.SettingDataManger;
import com.Garbemex.appDialogs.AppSetting;
import com.Garbemex.dataobj.DataManager;
import com.Garbemex.dataobj.Favoruit;
import com.Garbemex.dataobj.FavruitAdapter;
import com.Garbemex.dataobj.SessionManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class FavoruitListIndex extends Activity {
	private ListView favList;
	private SessionManager sessionmanager;
	private ArrayList<Favoruit> favarray;
	private View DropDowncontain;
	private View Dropbutton;
	private FavruitAdapter favAdapter;
	private DropDown menuContainer;
	private SettingDataManger datamanager;
	private AppSetting appsetting;
	private TextView topbartitle;
	private DataManager appdatamanager;
	private View favtabbook;
	private SQLiteDatabase db;
	/**
	 * Holds the most recently created instance; it is set in onCreate. FavDetailExt calls finish
	 * on it after a delete.
	 */
	public static FavoruitListIndex favoruit_context;
	private InterstitialAd interstitialAd;

	// declare a global constant for id
	private static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.favoruitindex);
		AdView adview = (AdView) findViewById(R.id.adview);
		AdRequest adrequest = new AdRequest.Builder().build();
		adview.loadAd(adrequest);
		favoruit_context = this;
		// The ad is requested once here, and onResume shows it only once loading has finished.
		interstitialAd = new InterstitialAd(this);
		// set the ad unit ID
		interstitialAd.setAdUnitId(AD_UNIT_ID);
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// check if the interstitial ad is loaded and ready to be displayed
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
		appdatamanager = new DataManager(FavoruitListIndex.this);
		datamanager = new SettingDataManger(FavoruitListIndex.this);
		appsetting = datamanager.getAppSetting();
		// Must come before fontsstyling, which uses the topbartitle view that this call finds.
		Accessviews();
		managemydropdown();
		fontsstyling();
	}

	/**
	 * Only the top bar title is styled. The matching rules are the same as in FavDetailExt: first
	 * match wins, only the default is compared ignoring case, and no match leaves the typeface
	 * unchanged.
	 */
	private void fontsstyling() {
		String defaults = getResources().getString(R.string.default_font);
		String islamicFont = getResources().getString(R.string.imaginary_font);
		String BComposet = getResources().getString(R.string.BComposet);
		String BFerdosi = getResources().getString(R.string.BFerdosi);
		if (defaults.equalsIgnoreCase(appsetting.getArabicFontStyle())) {
			Typeface mFont = Typeface.createFromAsset(getAssets(),
					"fonts/AdobeArabic-Regular234.otf");
			topbartitle.setTypeface(mFont);
		} else if (islamicFont.equals(appsetting.getArabicFontStyle())) {
			Typeface mFont = Typeface.createFromAsset(getAssets(),
					"fonts/FONTss.ttf");
			topbartitle.setTypeface(mFont);

		} else if (BComposet.equals(appsetting.getArabicFontStyle())) {
			Typeface mFont = Typeface.createFromAsset(getAssets(),
					"fonts/BCompset.ttf");
			topbartitle.setTypeface(mFont);
		} else if (BFerdosi.equals(appsetting.getArabicFontStyle())) {
			Typeface mFont = Typeface.createFromAsset(getAssets(),
					"fonts/BFerdosi.ttf");
			topbartitle.setTypeface(mFont);
		}

	}

	private void Accessviews() {

		// Creating the table if it is missing lets the SELECT in selectArrayDb succeed on first
		// run. The schema is the one FavDetailExt uses.
		db = openOrCreateDatabase("StorageDB", Context.MODE_PRIVATE, null);
		db.execSQL("CREATE TABLE IF NOT EXISTS favlist(topicid VARCHAR,prophetname VARCHAR,childtitle VARCHAR, detailtext VARCHAR);");
		favList = (ListView) findViewById(R.id.favlist);
		favtabbook = findViewById(R.id.favtabbook);
		topbartitle = (TextView) findViewById(R.id.topbartitle);
		topbartitle.setText(R.string.favoruit);
		sessionmanager = SessionManager.getInstance();
		Dropbutton = findViewById(R.id.morebuttonlayout);
		Dropbutton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				menuContainer.showHideMenu();

			}
		});

		// set the favoruit array
		favarray = selectArrayDb();
		db.close();
		// Replaces the shared list that FavDetailExt indexes into, so both screens use the same
		// order.
		sessionmanager.setFavoruitarray(favarray);
		favAdapter = new FavruitAdapter(FavoruitListIndex.this, favarray);
		favList.setAdapter(favAdapter);
		favAdapter.notifyDataSetChanged();

		favList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.d("positionchavlssssssssssss", String.valueOf(position));
				// position is the row's index in favarray, which is the same index FavDetailExt
				// records.
				appdatamanager.setfavbookmark(position);
				favAdapter.notifyDataSetChanged();

				// The topic id is read from the tapped row's topicid TextView rather than from
				// favarray.
				TextView topicidView = (TextView) view
						.findViewById(R.id.topicid);
				String topicid = topicidView.getText().toString();
				Intent movetodetail = new Intent(FavoruitListIndex.this,
						FavDetailExt.class);
				// The "currentposition" key carries a topic id string, which FavDetailExt parses
				// as an int and searches for.
				movetodetail.putExtra("currentposition", topicid);
				startActivity(movetodetail);

			}
		});

		favtabbook.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				switch (v.getId()) {
				case R.id.favtabbook:
					Intent BacktoExpandable = new Intent(
							FavoruitListIndex.this, ExpandableIndex.class);
					// Finishes the static ExpandableIndex instance and this screen, leaving only
					// the newly started index.
					ExpandableIndex.expendable_context.finish();

					startActivity(BacktoExpandable);
					finish();
					break;

				default:
					break;
				}

			}
		});

	}

	private void managemydropdown() {
		DropDowncontain = findViewById(R.id.dropdownbox);
		menuContainer = new DropDown(FavoruitListIndex.this, DropDowncontain);

		menuContainer
				.setOnbuttonListener(new DropDown.OndropDownButtonListener() {
					@Override
					public void onRatusClick() {
						final Intent rateintent = new Intent(Intent.ACTION_VIEW);
						rateintent.setData(Uri
								.parse("market://details?id="
										+ FavoruitListIndex.this
												.getPackageName()));
						FavoruitListIndex.this.startActivity(rateintent);
					}

					@Override
					public void onMoreAppClick() {
						String MARKET = "market://search?q=pub:\"Brightleaf+Apps\"";
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse(MARKET));
						startActivity(i);
					}

					@Override
					public void onFblikeClick() {
						Intent browserIntent = new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("https://www.facebook.com/brightleafapps"));
						startActivity(browserIntent);
					}

					@Override
					public void onInviteFriendsClick() {
						shareMsg("https://play.google.com/store/apps/details?id="
								+ getPackageName());
					}

					@Override
					public void onSettingApp() {
						Intent movetosetting = new Intent(
								FavoruitListIndex.this, SettingScreen.class);
						movetosetting.putExtra("activityname", "favlist");
						startActivity(movetosetting);

					}

				});
	}

	/**
	 * Uses a fixed English signature, unlike FavDetailExt, which builds its signature from
	 * resource strings.
	 */
	private void shareMsg(String smsBody) {
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, smsBody
				+ "\nSend from:\nSahih Muslim by BrightleafApps");
		startActivity(Intent.createChooser(sharingIntent, "Share via"));

	}

	/**
	 * Reads columns by position in the table's declared order: 0 topicid, 1 prophetname, 2
	 * childtitle, 3 detailtext. With no ORDER BY, rows come in whatever order SQLite returns them.
	 * An empty table yields an empty list.
	 */
	private ArrayList<Favoruit> selectArrayDb() {
		Cursor c = db.rawQuery("SELECT * FROM favlist", null);
		ArrayList<Favoruit> temfav = new ArrayList<Favoruit>();
		while (c.moveToNext()) {
			Favoruit favOBJ = new Favoruit();
			String topicid = c.getString(0);
			String topicdetail = c.getString(3);
			String prophetname = c.getString(1);
			String topictitle = c.getString(2);
			favOBJ.setProphetnamefav(prophetname);
			favOBJ.setTopictitlefav(topictitle);
			favOBJ.setTopiidfav(topicid);
			favOBJ.setTopicDetail(topicdetail);
			temfav.add(favOBJ);
		}
		c.close();
		return temfav;
	}

}
