/*
 * Shows one saved favourite at a time from the list held by the SessionManager singleton, which
 * FavoruitListIndex fills before it starts this screen with a topic id in the "currentposition"
 * extra. On each resume the screen reloads settings, binds the views and finds the list index
 * whose topic id matches that extra. It then wires the dropdown menu and applies the user's Arabic
 * font face, colour and size. The prev and next buttons move that index through the list. The red
 * favourite button deletes the current topic from the favlist table in StorageDB and leaves for
 * the list or the expandable index, and share sends the text through a chooser.
 */
package com.Garbemex.SahihMuslimArb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.Garbemex.DataUtils.SettingDataManger;
import com.Garbemex.appDialogs.AppSetting;
import com.Garbemex.dataobj.DataManager;
import com.Garbemex.dataobj.Favoruit;
import com.Garbemex.dataobj.SessionManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class FavDetailExt extends Activity implements OnClickListener {
	/**
	 * Index into favarray of the favourite on screen, not its topic id; the search in AccessView
	 * sets it and PrevNextButtonClick moves it.
	 */
	private int currentpositon = 0;
	private TextView detailTextView;
	private TextView topicheading;
	private TextView titelBar;
	private Button nextButton;
	private Button prevButton;
	private Button shareButton;
	private Button favButton;
	private ArrayList<Favoruit> favarray;
	private View DropDowncontain;
	private View Dropbutton;
	private DataManager appdatamanager;
	/**
	 * Parsed from a string extra, so a missing or non-numeric value makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	private int currentTopicId;
	private TextView prophitname;
	private SettingDataManger datamanager;
	private AppSetting appsetting;
	private View favtabbook;
	private DropDown menuContainer;
	private SQLiteDatabase db;
	private SessionManager sessionManager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.favdetailext);
		AdView adview = (AdView) findViewById(R.id.adview);
		AdRequest adrequest = new AdRequest.Builder().build();
		adview.loadAd(adrequest);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Settings are read again on every resume rather than once in onCreate, so a return from
		// SettingScreen uses whatever SettingDataManger now holds.
		datamanager = new SettingDataManger(FavDetailExt.this);
		appsetting = datamanager.getAppSetting();
		// AccessView must run first: it sets the TextViews that fontsstyling styles.
		AccessView();
		managemydropdown();
		fontsstyling();
	}

	/**
	 * Compares the stored style name with four resource strings, and the first match wins. Only
	 * the default name is compared ignoring case. If nothing matches, every TextView keeps its
	 * current typeface.
	 */
	private void fontsstyling() {
		String defaults = getResources().getString(R.string.default_font);
		String islamicFont = getResources().getString(R.string.imaginary_font);
		String BComposet = getResources().getString(R.string.BComposet);
		String BFerdosi = getResources().getString(R.string.BFerdosi);

		if (defaults.equalsIgnoreCase(appsetting.getArabicFontStyle())) {
			Typeface mFont = Typeface.createFromAsset(getAssets(),
					"fonts/AdobeArabic-Regular234.otf");
			detailTextView.setTypeface(mFont);
			topicheading.setTypeface(mFont);
			titelBar.setTypeface(mFont);
			prophitname.setTypeface(mFont);
		} else if (islamicFont.equals(appsetting.getArabicFontStyle())) {
			Typeface mFont = Typeface.createFromAsset(getAssets(),
					"fonts/FONTss.ttf");
			detailTextView.setTypeface(mFont);
			topicheading.setTypeface(mFont);
			titelBar.setTypeface(mFont);
			prophitname.setTypeface(mFont);
		} else if (BComposet.equals(appsetting.getArabicFontStyle())) {
			Typeface mFont = Typeface.createFromAsset(getAssets(),
					"fonts/BCompset.ttf");
			detailTextView.setTypeface(mFont);
			topicheading.setTypeface(mFont);
			prophitname.setTypeface(mFont);
			titelBar.setTypeface(mFont);
		} else if (BFerdosi.equals(appsetting.getArabicFontStyle())) {
			Typeface mFont = Typeface.createFromAsset(getAssets(),
					"fonts/BFerdosi.ttf");
			detailTextView.setTypeface(mFont);
			topicheading.setTypeface(mFont);
			prophitname.setTypeface(mFont);
			titelBar.setTypeface(mFont);
		}

	}

	private void AccessView() {
		favtabbook = findViewById(R.id.favtabbook);
		sessionManager = SessionManager.getInstance();
		favarray = sessionManager.getFavoruitarray();
		appdatamanager = new DataManager(FavDetailExt.this);
		currentTopicId = Integer.parseInt(getIntent().getStringExtra(
				"currentposition"));
		topicheading = (TextView) findViewById(R.id.titleheading);
		detailTextView = (TextView) findViewById(R.id.detailtext);
		titelBar = (TextView) findViewById(R.id.topbartitle);
		prophitname = (TextView) findViewById(R.id.prophetname);
		Dropbutton = findViewById(R.id.morebuttonlayout);

		// Color.parseColor throws IllegalArgumentException unless the setting holds a form it
		// accepts, such as "#RRGGBB". The title bar gets neither this colour nor this size.
		detailTextView.setTextColor(Color.parseColor(appsetting
				.getArabicFontColor()));
		// TextView.setTextSize(float) takes scaled sp units.
		detailTextView.setTextSize(appsetting.getArabicFont());
		topicheading.setTextColor(Color.parseColor(appsetting
				.getArabicFontColor()));
		topicheading.setTextSize(appsetting.getArabicFont());
		prophitname.setTextColor(Color.parseColor(appsetting
				.getArabicFontColor()));
		prophitname.setTextSize(appsetting.getArabicFont());

		Dropbutton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// menuContainer is created by managemydropdown, which onResume calls right after
				// this method, so it exists before any click can arrive.
				menuContainer.showHideMenu();

			}
		});

		nextButton = (Button) findViewById(R.id.next_btn);
		prevButton = (Button) findViewById(R.id.prev_btn);
		shareButton = (Button) findViewById(R.id.share_btn);
		favButton = (Button) findViewById(R.id.fav_btn_red);
		// All five views share the single onClick below, which switches on the view id.
		nextButton.setOnClickListener(this);
		prevButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		favButton.setOnClickListener(this);
		favtabbook.setOnClickListener(this);
		// The scan starts from the top on every resume. If no favourite has the topic id,
		// currentpositon ends equal to favarray.size() and no text is set.
		currentpositon = 0;
		while (currentpositon < favarray.size()) {
			// Topic ids are stored as strings and compared as ints, so "07" matches 7. A
			// non-numeric stored id throws NumberFormatException.
			if (Integer.parseInt(favarray.get(currentpositon).getTopiidfav()) == currentTopicId) {
				SetTextToView();
				break;
			} else {
				currentpositon++;
			}
		}
	}

	/**
	 * Reads favarray at currentpositon, so callers must keep the index in range.
	 */
	private void SetTextToView() {
		detailTextView.setText(favarray.get(currentpositon).getTopicDetail());
		topicheading.setText(favarray.get(currentpositon).getTopictitlefav());
		titelBar.setText(R.string.favoruit);
		prophitname.setText(favarray.get(currentpositon).getProphetnamefav());
		// AccessView() looks for the intent's topic id again on resume, so it names this one.
		getIntent().putExtra("currentposition", favarray.get(currentpositon).getTopiidfav());
		// Records the same kind of list index that FavoruitListIndex records when a row is tapped.
		appdatamanager.setfavbookmark(currentpositon);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.prev_btn:
			// Passing true moves to the next higher index. The next button passes false and moves
			// to the lower one.
			PrevNextButtonClick(true);
			break;

		// remove from favourites
		case R.id.fav_btn_red:
			// The table is created if it is missing so the DELETE cannot fail on a fresh database.
			// The bound ? parameter removes every row carrying this topic id.
			db = openOrCreateDatabase("StorageDB", Context.MODE_PRIVATE, null);
			db.execSQL("CREATE TABLE IF NOT EXISTS favlist(topicid VARCHAR,prophetname VARCHAR,childtitle VARCHAR, detailtext VARCHAR);");
			db.execSQL("DELETE FROM favlist WHERE topicid=?",
					new Object[] { favarray.get(currentpositon).getTopiidfav() });
			db.close();
			// favarray is not reloaded after the delete, so its size still counts the removed
			// entry. With 2 favourites, one remains: size is 2, and the list screen opens and
			// re-reads the table. With 1, none remain, and the expandable index opens.
			if (favarray.size() > 1) {
				Intent movebacktoindex = new Intent(FavDetailExt.this,
						FavoruitListIndex.class);
				// Finishes the list instance through its static reference before starting a new
				// one, so only one list screen stays on the back stack.
				FavoruitListIndex.favoruit_context.finish();
				finish();
				startActivity(movebacktoindex);
			} else {
				Intent movetoexpandable = new Intent(FavDetailExt.this,
						ExpandableIndex.class);
				finish();
				startActivity(movetoexpandable);

			}
			break;
		// share click
		case R.id.share_btn:
			shareMsg(favarray.get(currentpositon).getProphetnamefav(), favarray
					.get(currentpositon).getTopictitlefav(), favarray.get(
					currentpositon).getTopicDetail());
			break;
		// next click
		case R.id.next_btn:
			PrevNextButtonClick(false);
			break;
		case R.id.favtabbook:
			Intent backtoExpandable = new Intent(FavDetailExt.this,
					ExpandableIndex.class);
			// Same pattern as the delete case: the static ExpandableIndex instance is finished and
			// a fresh one is started.
			ExpandableIndex.expendable_context.finish();
			finish();

			startActivity(backtoExpandable);
			break;
		default:
			break;
		}

	}

	/**
	 * True steps up and false steps down. With 3 favourites, true at index 2 or false at index 0
	 * leaves the index as it is and only shows a toast.
	 */
	private void PrevNextButtonClick(Boolean isNext) {
		if (isNext) {
			if (currentpositon < (favarray.size() - 1)) {
				currentpositon++;
				SetTextToView();
			} else {
				Toast.makeText(FavDetailExt.this,
						"" + getResources().getString(R.string.move_backword),
						Toast.LENGTH_SHORT).show();
			}

		} else {
			if (currentpositon > 0) {
				currentpositon--;
				SetTextToView();
			} else {
				Toast.makeText(FavDetailExt.this, R.string.move_forward,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * A new DropDown is built on every resume and bound to the container view. Its callbacks open
	 * the store page, a store search or a web page, share the store link, or open settings.
	 */
	private void managemydropdown() {
		DropDowncontain = findViewById(R.id.dropdowncontainer);
		menuContainer = new DropDown(FavDetailExt.this, DropDowncontain);

		menuContainer
				.setOnbuttonListener(new DropDown.OndropDownButtonListener() {

					@Override
					public void onRatusClick() {
						final Intent rateintent = new Intent(Intent.ACTION_VIEW);
						rateintent.setData(Uri
								.parse("market://details?id="
										+ FavDetailExt.this.getPackageName()));
						FavDetailExt.this.startActivity(rateintent);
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
						shareMsg1("https://play.google.com/store/apps/details?id="
								+ getPackageName());
					}

					@Override
					public void onSettingApp() {
						Intent movetosetting = new Intent(FavDetailExt.this,
								SettingScreen.class);
						// Tags the caller by name for SettingScreen; the list screen sends
						// "favlist" instead.
						movetosetting
								.putExtra("activityname", "FavDetailExt");
						startActivity(movetosetting);
					}

				});

	}

	/**
	 * Appends the localized send-from line and signature to the given link and shares it through a
	 * chooser.
	 */
	private void shareMsg1(String smsBody) {
		String sendfrom = getResources().getString(R.string.send_from);
		String sahihmuslimarabic = getResources().getString(
				R.string.sahih_muslim_arabic_by);

		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, smsBody
				+ "\n" + sendfrom + " : \n " + sahihmuslimarabic
				+ "BrightleafApps");
		startActivity(Intent.createChooser(sharingIntent, "Share via"));

	}

	/**
	 * Puts the name, title and detail on separate lines, followed by the same signature that
	 * shareMsg1 adds.
	 */
	private void shareMsg(String prophetname, String title, String smsBody) {
		String sendfrom = getResources().getString(R.string.send_from);
		String sahihmuslimarabic = getResources().getString(
				R.string.sahih_muslim_arabic_by);

		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, prophetname
				+ "\n" + title + "\n" + smsBody + "\n" + sendfrom + " : \n "
				+ sahihmuslimarabic + "BrightleafApps");
		startActivity(Intent.createChooser(sharingIntent, "Share via"));

	}

}
