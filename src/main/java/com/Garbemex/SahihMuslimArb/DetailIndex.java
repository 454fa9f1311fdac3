/*
 * Shows one detail text with its prophet name and topic title, and lets the user step through that
 * prophet's topics, share the text, mark it as a favorite or open a dropdown menu. Favorites live
 * in a local SQLite table. On every resume the screen reloads the saved appearance settings, looks
 * up its views and reopens StorageDB. It then finds the prophet, topic and detail named by the
 * starting intent's string extras in lists held by SessionManager, and applies the chosen font.
 * Three indices, currentgroupposition, currentposition and currentchildposition, choose what is on
 * screen, and navigation, sharing and favorites all share them. The database is closed in onPause
 * and reopened by the next onResume.
 */
package com.Garbemex.SahihMuslimArb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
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
import com.Garbemex.dataobj.DetailContext;
import com.Garbemex.dataobj.Favoruit;
import com.Garbemex.dataobj.Prophets;
import com.Garbemex.dataobj.SessionManager;
import com.Garbemex.dataobj.Topics;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class DetailIndex extends Activity implements OnClickListener {

	private Button nextButton;
	private Button prevButton;
	private Button shareButton;
	private Button favButton;
	/**
	 * Index into the current prophet's topic list. It always moves together with
	 * currentchildposition.
	 */
	private int currentposition = 0;
	/**
	 * Index into prophetsArray of the prophet being shown.
	 */
	private int currentgroupposition = 0;
	/**
	 * Index into detailContextArray of the detail text being shown.
	 */
	private int currentchildposition = 0;
	private ArrayList<DetailContext> detailContextArray;
	private ArrayList<Topics> topicArray;
	private ArrayList<Prophets> prophetsArray;
	private ArrayList<Favoruit> favArray;
	private SessionManager sessionManager;
	private TextView detailTextView;
	private DataManager appdatamanager;
	private TextView titelBar;
	private TextView topicheading;
	private int TopicIDCurrent;
	private int childtopicid;
	private int prophettextid;
	private View Dropbutton;
	private DropDown menuContainer;
	private View DropDowncontain;
	private AppSetting appsetting;
	private SettingDataManger datamanager;
	/**
	 * Opened in AccessView on each resume and closed in onPause. Every favorites query and update
	 * goes through it.
	 */
	private SQLiteDatabase db;
	private View favtablay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android only accepts window features before setContentView, so this call must stay above
		// it.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.detail_index);

		// The AdView comes from the layout inflated just above, so setContentView must run first.
		AdView adview = (AdView) findViewById(R.id.adview);

		// Create an ad request.
		AdRequest adrequest = new AdRequest.Builder()

		.build();

		// Start loading the ad in the background.
		adview.loadAd(adrequest);

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Settings are read again on every resume, so changes made on the settings screen apply on
		// return. appsetting must be loaded before AccessView, which reads its color and size.
		datamanager = new SettingDataManger(DetailIndex.this);

		appsetting = datamanager.getAppSetting();

		AccessView();
		managemydropdown();

		// Runs after AccessView because it sets typefaces on the TextViews that AccessView looks
		// up.
		fontsstyling();

	}

	@Override
	protected void onPause() {
		super.onPause();
		// AccessView() opens the database again on resume.
		db.close();
	}

	/**
	 * Compares the stored style with four font-name string resources and loads the matching asset
	 * font into the detail, heading and title views. The first comparison ignores case and the
	 * others do not. If no style matches, the current typefaces stay as they are.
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

		} else if (islamicFont.equals(appsetting.getArabicFontStyle())) {

			Typeface mFont = Typeface.createFromAsset(getAssets(),
					"fonts/FONTss.ttf");

			detailTextView.setTypeface(mFont);

			topicheading.setTypeface(mFont);
			titelBar.setTypeface(mFont);

		}
		
		else if (BComposet.equals(appsetting.getArabicFontStyle())) {

			Typeface mFont = Typeface.createFromAsset(getAssets(),
					"fonts/BCompset.ttf");

			detailTextView.setTypeface(mFont);

			topicheading.setTypeface(mFont);
			titelBar.setTypeface(mFont);

		}
		
		else if (BFerdosi.equals(appsetting.getArabicFontStyle())) {

			Typeface mFont = Typeface.createFromAsset(getAssets(),
					"fonts/BFerdosi.ttf");

			detailTextView.setTypeface(mFont);

			topicheading.setTypeface(mFont);
			titelBar.setTypeface(mFont);

		}
		
		

	}

	/**
	 * Called after each navigation step. It redraws the three texts for the current indices,
	 * writes the new ids back into the intent and records the position through setchildmark. It
	 * then refreshes the favorite button.
	 */
	private void SetTextToView() {
		titelBar.setText(prophetsArray.get(currentgroupposition)
				.getPrphet_name());
		topicheading.setText(prophetsArray.get(currentgroupposition)
				.getTopicsarray().get(currentposition).getTopics());

		detailTextView.setText(detailContextArray.get(currentchildposition)
				.getDetail());
		// getIntentValues() looks for the intent's topic again on resume, so it names this one.
		getIntent().putExtra("currenttopicid", topicArray.get(currentposition).getProphet_id_topic());
		// Like the topic id above, this is stored as a string, so getIntentValues can read it with
		// getStringExtra and parse it.
		getIntent().putExtra("currentchildid", detailContextArray.get(currentchildposition).getTopicID());

		// update the current detail topic position in DB
		appdatamanager
				.setchildmark(
						Integer.parseInt(topicArray.get(currentposition)
								.getTopic_id()),
						Integer.parseInt(topicArray.get(currentposition)
								.getProphet_id_topic()));

		// selectunfav is shown when the entry is already a favorite and selectfav otherwise,
		// matching the toggle in onClick.
		Boolean check = isDataPresent();

		if (check) {

			favButton.setBackgroundResource(R.drawable.selectunfav);
		} else {
			favButton.setBackgroundResource(R.drawable.selectfav);
		}

	}

	private void AccessView() {

		// The database file is created on first use. The table columns are topicid, prophetname,
		// childtitle and detailtext, in that order, and both the insert in onClick and
		// selectArrayDb rely on it. The database is opened here before getIntentValues and
		// selectArrayDb query it.
		db = openOrCreateDatabase("StorageDB", Context.MODE_PRIVATE, null);
		db.execSQL("CREATE TABLE IF NOT EXISTS favlist(topicid VARCHAR,prophetname VARCHAR,childtitle VARCHAR, detailtext VARCHAR);");

		topicheading = (TextView) findViewById(R.id.titleheading);

		detailTextView = (TextView) findViewById(R.id.detailtext);

		titelBar = (TextView) findViewById(R.id.topbartitle);

		// Color.parseColor throws IllegalArgumentException for a string it cannot parse; the
		// stored default is "#000000".
		detailTextView.setTextColor(Color.parseColor(appsetting
				.getArabicFontColor()));
		// The int is taken as scaled pixels, so the default of 24 gives 24sp.
		detailTextView.setTextSize(appsetting.getArabicFont());

		topicheading.setTextColor(Color.parseColor(appsetting
				.getArabicFontColor()));
		topicheading.setTextSize(appsetting.getArabicFont());

		Dropbutton = findViewById(R.id.morebuttonlayout);

		// Show Drop Down button
		Dropbutton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// menuContainer is created in managemydropdown, which onResume calls right after
				// AccessView, so it is set before any click can reach this.
				menuContainer.showHideMenu();

			}
		});
		
		favtablay =  findViewById(R.id.favtablay);

		nextButton = (Button) findViewById(R.id.next_btn);
		prevButton = (Button) findViewById(R.id.prev_btn);
		shareButton = (Button) findViewById(R.id.share_btn);

		favButton = (Button) findViewById(R.id.fav_btn_red);
		
		favtablay.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		prevButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		favButton.setOnClickListener(this);

		appdatamanager = new DataManager(DetailIndex.this);

		sessionManager = SessionManager.getInstance();
		// Both lists are read from the SessionManager singleton, so they must already be filled
		// when this screen resumes.
		detailContextArray = sessionManager.getDetailContextArray();
		prophetsArray = sessionManager.getCategoryarray();

		// this will set values read from the starting intent
		getIntentValues();

		favArray = selectArrayDb();

	}

	// Get The Values passed in the starting intent
	private void getIntentValues() {

		// get values from intent
		TopicIDCurrent = Integer.valueOf(getIntent()
				.getStringExtra("currenttopicid"));

		// Integer.parseInt throws NumberFormatException when the extra is missing or not numeric;
		// the same holds for the two reads around it.
		prophettextid = Integer.parseInt(getIntent().getStringExtra(
				"currentgroupid"));

		childtopicid = Integer.parseInt(getIntent().getStringExtra(
				"currentchildid"));

		// The searches start from the top on every resume.
		currentgroupposition = currentposition = currentchildposition = 0;

		// serch the requested prophet id from the list
		for (; currentgroupposition < prophetsArray.size(); currentgroupposition++) {

			// If no prophet id matches, the loop leaves currentgroupposition equal to the list
			// size, and the get below throws IndexOutOfBoundsException.
			if (prophettextid == Integer.valueOf(prophetsArray.get(
					currentgroupposition).getProphet_id())) {
				titelBar.setText(prophetsArray.get(currentgroupposition)
						.getPrphet_name());

				break;

			}
		}

		// set th current topic array for perticular prophet

		topicArray = prophetsArray.get(currentgroupposition).getTopicsarray();

		// serch the requested topic id from the list
		for (; currentposition < topicArray.size(); currentposition++) {

			// The topic search runs only over the selected prophet's topics. If nothing matches,
			// currentposition ends at topicArray.size().
			if (TopicIDCurrent == Integer.parseInt(topicArray.get(
					currentposition).getProphet_id_topic())) {

				topicheading.setText(prophetsArray.get(currentgroupposition)
						.getTopicsarray().get(currentposition).getTopics());

				break;

			}
		}

		// The detail search runs over the whole shared detail list, separately from the prophet
		// and topic found above.
		for (; currentchildposition < detailContextArray.size(); currentchildposition++) {

			if (childtopicid == Integer.valueOf(detailContextArray.get(
					currentchildposition).getTopicID())) {

				detailTextView.setText(detailContextArray.get(
						currentchildposition).getDetail());
				break;

			}
		}

		// The button state depends on currentchildposition, so it is set only after the detail
		// search has finished.
		Boolean check = isDataPresent();

		if (check) {

			favButton.setBackgroundResource(R.drawable.selectunfav);
		} else {
			favButton.setBackgroundResource(R.drawable.selectfav);
		}

	}

	// on Click Listener For nav Buttons

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.prev_btn:

			// prev_btn passes true, which in PrevNextButtonClick moves one topic forward. next_btn
			// passes false, which moves one back.
			PrevNextButtonClick(true);
			break;

		case R.id.share_btn:

			// Shares the items the three indices point at, which are the same ones shown on
			// screen.
			shareMsg(prophetsArray.get(currentgroupposition).getPrphet_name(),
					prophetsArray.get(currentgroupposition).getTopicsarray()
							.get(currentposition).getTopics(),

					detailContextArray.get(currentchildposition).getDetail());

			break;

		case R.id.next_btn:
			PrevNextButtonClick(false);

			break;

		case R.id.fav_btn_red:

			// check database have data of perticular topic

			Boolean check = isDataPresent();

			// The button image is flipped together with the row change, so it keeps matching what
			// isDataPresent reports.
			if (check) {

				// delete data
				db.execSQL("DELETE FROM favlist WHERE topicid=?",
						new Object[] { detailContextArray.get(currentchildposition)
								.getTopicID() });

				favButton.setBackgroundResource(R.drawable.selectfav);

			} else {

				// insert data favariout list

				favButton.setBackgroundResource(R.drawable.selectunfav);
				// Values are bound in the table's column order: detail topic id, prophet name,
				// topic title, detail text.
				db.execSQL(

				"INSERT INTO favlist VALUES(?,?,?,?);",
						new Object[] {
								detailContextArray.get(currentchildposition)
										.getTopicID(),
								prophetsArray.get(currentgroupposition)
										.getPrphet_name(),
								prophetsArray.get(currentgroupposition)
										.getTopicsarray().get(currentposition)
										.getTopics(),
								detailContextArray.get(currentchildposition)
										.getDetail() });

			}

			break;
			
			
			case R.id.favtablay:

				// The list is read from the database again, so favorites toggled on this screen
				// count before deciding whether there is anything to show.
				favArray.clear();
				favArray = selectArrayDb();
						
				if(favArray.isEmpty()){
					
					
					Toast.makeText(this, ""+getResources().getString(R.string.empty_favoruit_list), Toast.LENGTH_SHORT).show();
					
				}else{
				Intent movetofav = new Intent(DetailIndex.this,
						FavoruitListIndex.class);

				
				startActivity(movetofav);
				}

				break;

		default:
			break;

		}

	}

	/**
	 * Scans every favlist row and compares column 0, ignoring case, with the topic id of
	 * detailContextArray at currentchildposition.
	 */
	private Boolean isDataPresent() {

		// The cursor is closed on both the early-return path and the fall-through path.
		Cursor cm = db.rawQuery("SELECT * FROM favlist", null);

		while (cm.moveToNext()) {
			String value = cm.getString(0);

			if (value
					.equalsIgnoreCase(detailContextArray.get(currentchildposition)
							.getTopicID())) {

				cm.close();
				return true;

			}

		}

		cm.close();
		return false;

	}

	/**
	 * Used by the invite action. It sends the given text, followed by a "sent from" line and the
	 * attribution string, through the system share chooser.
	 */
	private void shareMsg1(String smsBody) {
		String sendfrom = getResources().getString(R.string.send_from);
		String sahihmuslimarabic = getResources().getString(
				R.string.sahih_muslim_arabic_by);

		Intent sharingIntent = new Intent(
				android.content.Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, smsBody
				+ "\n" + sendfrom + " : \n " + sahihmuslimarabic
				+ "ExamplePublisher");
		startActivity(Intent.createChooser(sharingIntent, "Share via"));

	}

	/**
	 * Shares the prophet name, the topic title and the detail text.
	 * 
	 * @param prophetname
	 * @param title
	 * @param smsBody
	 */
	private void shareMsg(String prophetname, String title, String smsBody) {

		String sendfrom = getResources().getString(R.string.send_from);
		String sahihmuslimarabic = getResources().getString(
				R.string.sahih_muslim_arabic_by);

		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
		// The prophet name, title and body go on separate lines, followed by the same attribution
		// as in shareMsg1.
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, prophetname
				+ "\n" + title + "\n" + smsBody + "\n" + sendfrom + " : \n "
				+ sahihmuslimarabic + "ExamplePublisher");
		startActivity(Intent.createChooser(sharingIntent, "Share via"));

	}

	/**
	 * Both indices change by one together. true advances while a later topic exists for the
	 * current prophet, and false steps back while currentposition is above 0. At either end only a
	 * toast appears and nothing else changes.
	 */
	private void PrevNextButtonClick(Boolean isNext) {

		if (isNext) {
			if (currentposition < (prophetsArray.get(currentgroupposition)
					.getTopicsarray().size() - 1)) {

				currentchildposition++;
				currentposition++;

				SetTextToView();

			} else {

				Toast.makeText(DetailIndex.this,
						"" + getResources().getString(R.string.move_backword),
						Toast.LENGTH_SHORT).show();
			}

		} else {
			if (currentposition > 0) {

				currentposition--;

				currentchildposition--;
				SetTextToView();

			} else {
				Toast.makeText(DetailIndex.this, R.string.move_forward,
						Toast.LENGTH_SHORT).show();

			}

		}

	}

	/**
	 * Builds a new list with one Favoruit per favlist row. Column 0 becomes the id, 1 the prophet
	 * name, 2 the title and 3 the detail text.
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

	/**
	 * A new DropDown is built on every resume, and its constructor hides the container. The
	 * callbacks open the settings screen, the store page for this package, the publisher search or
	 * the social page in a browser, or share the store link.
	 */
	private void managemydropdown() {
		DropDowncontain = findViewById(R.id.dropdownbox);
		menuContainer = new DropDown(DetailIndex.this, DropDowncontain);

		menuContainer
				.setOnbuttonListener(new DropDown.OndropDownButtonListener() {

					@Override
					public void onSettingApp() {

						Intent movetosetting = new Intent(DetailIndex.this,
								SettingScreen.class);
						// Tells SettingScreen which screen started it.
						movetosetting.putExtra("activityname", "DetailIndex");

						startActivity(movetosetting);

					}

					@Override
					public void onRatusClick() {

						Intent rateintent = new Intent(Intent.ACTION_VIEW);
						rateintent.setData(Uri.parse("market://details?id="
								+ getPackageName()));
						startActivity(rateintent);

					}

					@Override
					public void onMoreAppClick() {

						String MARKET = "market://search?q=pub:\"Example+Publisher\"";
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse(MARKET));
						startActivity(i);
					}

					@Override
					public void onFblikeClick() {

						Intent browserIntent = new Intent(Intent.ACTION_VIEW,
								Uri.parse("https://www.facebook.com/examplepublisher"));

						startActivity(browserIntent);

					}

					@Override
					public void onInviteFriendsClick() {
						shareMsg1("https://play.google.com/store/apps/details?id="
								+ getPackageName());

					}
				});
	}

}
