/*
 * Shows the book's chapters in an expandable list and opens the detail screen for a chosen topic.
 * On each resume it rebuilds the views, the local SQLite tables, the list listeners, the drop-down
 * menu and the title font. A topic tap first looks for cached rows in the contextdetail table; if
 * there are none it downloads the chapter as JSON in an AsyncTask, stores new rows, then starts
 * the detail screen. Favourites are read from the favlist table, and the back key chooses between
 * an exit dialog and a rate dialog from stored settings.
 */
package com.Garbemex.SahihMuslimArb;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupCollapseListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.Garbemex.DataUtils.SettingDataManger;
import com.Garbemex.Handler.ServiceHandler;
import com.Garbemex.SahihMuslimArb.DropDown.OndropDownButtonListener;
import com.Garbemex.appDialogs.AppSetting;
import com.Garbemex.dataobj.AdapterExpandable;
import com.Garbemex.dataobj.DataManager;
import com.Garbemex.dataobj.DetailContext;
import com.Garbemex.dataobj.Favoruit;
import com.Garbemex.dataobj.Prophets;
import com.Garbemex.dataobj.SessionManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ExpandableIndex extends Activity {

	/**
	 * The query string ends with an empty Cid; the chapter id is sent as the POST parameter built
	 * in doInBackground, and this string is passed as the task's only URL argument.
	 */
	private static String detailurl = "http://content.example/admin/SahihMuslimArb/sahihMuslimArb_process.php?action=ContentByChapter&Cid=";

	private AdapterExpandable arrayAdapter;
	
	/**
	 * Groups come from the session category list; each child row carries hidden tempid and
	 * prophetidtext views that the child-click handler reads.
	 */
	private ExpandableListView expandableList;
	private ProgressDialog pDialog;
	private ArrayList<Prophets> prophetsArray;
	private ArrayList<DetailContext> detailContextArray;
	private ArrayList<Favoruit> favArray;
	private SessionManager sessionManager;

	private DataManager appdatamanager;

	private List<NameValuePair> params;

	private ServiceHandler servicehandler;
	private SQLiteDatabase db;
	private Handler mHanlder;

	/**
	 * Index used to restore the list position: it is set from the stored group bookmark, or 1 when
	 * none is stored.
	 */
	private int openedgroup =0;
	
	private View Dropbutton;
	/**
	 * Set in onCreate to the instance being created, so it holds the most recently created one.
	 */
	public static ExpandableIndex expendable_context;

	private View DropDowncontain;
	private DropDown menuContainer;
	

	private TextView topbartitle;
	private ImageView favtabid;
	private ImageView morebutton;
	private View favtablay;
	private String topicid;
	private String prophetheadingid;
	/**
	 * Starts as "0" so that Integer.parseInt in the expand and collapse listeners succeeds before
	 * any group header has been clicked.
	 */
	private String prophetidtext="0";
	
	/**
	 * Milliseconds to wait before starting a download, both after a topic tap and after the
	 * network dialog's retry.
	 */
	private static final int Delay_Time1 = 3000;
	/**
	 * Row to scroll to after a group expands; it is a field so the delayed Runnable can read it.
	 */
	private int settotop;

	/**
	 * Stays 0 until a download is scheduled; once it is 1, later resumes of this instance no
	 * longer show the interstitial.
	 */
	private int i=0;

	private SettingDataManger datamanager;
	private AppSetting appsetting;
	private InterstitialAd interstitialAd;

	private String notshowDilogString ="DontShow";

	private String showDialog ="ShowDialog";

	/**
	 * Starts as "abc" and becomes "show" after any button in the rate dialog, which routes later
	 * back presses in this instance to the exit dialog.
	 */
	private String showexitdialogstring ="abc";

	private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_expandable_index);
		// Kept in a static field so other code can reach the current list screen.
		expendable_context = this;
		
		AdView adview = (AdView) findViewById(R.id.adview);
		AdRequest adrequest = new AdRequest.Builder().build();
		adview.loadAd(adrequest);

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(AD_UNIT_ID);

		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
		
		
		// Runs once per creation; the list itself is built in onResume.
		checkRumTimePermissions();
	}

	public void checkRumTimePermissions() {

		// Runtime permission checks only apply from API 23; older devices get manifest permissions
		// at install.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

			int permissionCheck1 = ContextCompat.checkSelfPermission(
					ExpandableIndex.this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE);

			int permissionCheck2 = ContextCompat.checkSelfPermission(
					ExpandableIndex.this,
					Manifest.permission.READ_EXTERNAL_STORAGE);

			int permissionCheck3 = ContextCompat.checkSelfPermission(
					ExpandableIndex.this, Manifest.permission.READ_PHONE_STATE);

			// One request for all three permissions if any one is missing, under request code 45.
			if (permissionCheck1 != PackageManager.PERMISSION_GRANTED
					|| permissionCheck2 != PackageManager.PERMISSION_GRANTED
					|| permissionCheck3 != PackageManager.PERMISSION_GRANTED) {

				ActivityCompat.requestPermissions(
						ExpandableIndex.this,
						new String[] {
								Manifest.permission.WRITE_EXTERNAL_STORAGE,
								Manifest.permission.READ_EXTERNAL_STORAGE,
								Manifest.permission.READ_PHONE_STATE },
						45);
			}

		}
	}  
	
	/**
	 * The order matters: AccessView assigns topbartitle, which fontsstyling needs, and
	 * fontsstyling loads appsetting, which onBackPressed reads.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// The interstitial only shows once it has finished loading, so an early resume skips it.
		if (i == 0 && interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
		AccessView();
		managemydropdown();
		fontsstyling();
	}

	/**
	 * Compares the stored Arabic font name with four string resources in turn and applies the
	 * matching asset font to the title. The first test ignores case and the others do not. When
	 * nothing matches, the title keeps its current typeface.
	 */
	private void fontsstyling() {
		datamanager = new SettingDataManger(this);
		appsetting = datamanager.getAppSetting();

		String defaults = getResources().getString(R.string.default_font);

		String islamicFont = getResources().getString(R.string.imaginary_font);
		String BComposet = getResources().getString(R.string.BComposet);
		String BFerdosi = getResources().getString(R.string.BFerdosi);

		if (defaults.equalsIgnoreCase(appsetting.getArabicFontStyle())) {
			Typeface mFont = Typeface.createFromAsset(getAssets(),
					"fonts/AdobeArabic-Regular234.otf");
			topbartitle.setTypeface(mFont);

		}

		else if (islamicFont.equals(appsetting.getArabicFontStyle())) {
			Typeface mFont = Typeface.createFromAsset(getAssets(), "fonts/FONTss.ttf");
			topbartitle.setTypeface(mFont);

		}

		else if (BComposet.equals(appsetting.getArabicFontStyle())) {
			Typeface mFont = Typeface.createFromAsset(getAssets(),
					"fonts/BCompset.ttf");
			topbartitle.setTypeface(mFont);

		}

		else if (BFerdosi.equals(appsetting.getArabicFontStyle())) {
			Typeface mFont = Typeface.createFromAsset(getAssets(),
					"fonts/BFerdosi.ttf");
			topbartitle.setTypeface(mFont);

		}

	}

	/**
	 * Rebuilds all screen state on every resume: opens the database, reloads favourites, creates
	 * the adapter from the session categories, restores the bookmarked group and attaches every
	 * list and tab listener.
	 */
	private void AccessView() {
		
		// Both tables are created on demand, so the queries below can run on a fresh install.
		db = openOrCreateDatabase("StorageDB", Context.MODE_PRIVATE, null);
		db.execSQL("CREATE TABLE IF NOT EXISTS favlist(topicid VARCHAR,prophetname VARCHAR,childtitle VARCHAR, detailtext VARCHAR);");
		db.execSQL("CREATE TABLE IF NOT EXISTS contextdetail(topic_id_detail VARCHAR,topicdetail VARCHAR,head_id VARCHAR,CID VARCHAR);");
		
		
		favtabid = (ImageView) findViewById(R.id.favtabid);
		morebutton = (ImageView) findViewById(R.id.morebutton);
		morebutton.setBackgroundResource(R.drawable.more_header);
		
		
		favtabid.setBackgroundResource(R.drawable.fav_tab_icon);
		// Read again on each resume so the favourites tab reflects rows added on other screens.
		favArray = selectArrayDb();
		mHanlder = new Handler();
		servicehandler = new ServiceHandler(this);
		expandableList = (ExpandableListView) findViewById(R.id.expandablelist);
		topbartitle = (TextView) findViewById(R.id.topbartitle);
		favtablay = findViewById(R.id.favtablay);
		Dropbutton = findViewById(R.id.morebuttonlayout);
		// menuContainer is assigned by managemydropdown, which onResume calls right after this
		// method, so it is set before any click can arrive.
		Dropbutton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				menuContainer.showHideMenu();
			}
		});

		appdatamanager = new DataManager(this);
		sessionManager = SessionManager.getInstance();
		prophetsArray = sessionManager.getCategoryarray();
	
		
		topbartitle.setText(R.string.titlebook);

		arrayAdapter = new AdapterExpandable(this, prophetsArray);

		expandableList.setAdapter(arrayAdapter);
		expandableList.setGroupIndicator(null);
		arrayAdapter.notifyDataSetChanged();

		arrayAdapter.notifyDataSetChanged();
		// -1 means no bookmark; openedgroup becomes 1, and the expandGroup below opens group 0.
		if (appdatamanager.getGroupbookMark()==-1) {
			openedgroup=1;	
		} else {
			openedgroup = appdatamanager.getGroupbookMark();
		}
		
		// Example: a stored bookmark of 3 scrolls to row 3 and expands group 2, because the
		// bookmark is one-based and expandGroup is zero-based.
		expandableList.setSelectionFromTop(openedgroup	, 1);
		if (openedgroup==0) {
			expandableList.expandGroup(0);
		} else {
			expandableList.expandGroup(openedgroup-1);
		}

		arrayAdapter.notifyDataSetChanged();

		expandableList
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

					@Override
					public boolean onGroupClick(ExpandableListView arg0,
							View v, int position, long arg3) {
						// Group clicks fire before the expand or collapse callbacks, so this
						// header text is the id those callbacks parse.
						prophetidtext = ((TextView) v.findViewById(R.id.prophettext)).getText().toString();
						return false;
					}

				});

		expandableList
				.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

					@Override
					public void onGroupExpand(int groupPosition) {
						
						// The group's child count is stored as the previous child count for the
						// next expansion.
						int size =arrayAdapter.getChildrenCount(groupPosition);
						
						int previouschildcount = appdatamanager.getpreviouschildcount();
						
						// Both branches reduce to the group position. Example: group 3 with a
						// stored count of 5 gives -2, then 5 - 2 = 3; group 7 with 5 gives 2, then
						// 5 + 2 = 7.
						int jiskominuskrna = groupPosition - previouschildcount; 
				
						if (jiskominuskrna<0) {
							int minuskrna = jiskominuskrna * -1;
							settotop = previouschildcount - minuskrna;
						} else {
							settotop= previouschildcount + jiskominuskrna;
						}
						
						if (settotop<0) {settotop = settotop * -1;}
						appdatamanager.setpreviouschildcount(size);
						
						// The short delay lets the list lay out the newly expanded children before
						// it scrolls.
						mHanlder.postDelayed(new Runnable() {
							
							@Override
							public void run() {
							
								expandableList.setSelectionFromTop(settotop, 0);
						
							}
						}, 10);
						
						int length = arrayAdapter.getGroupCount();

						// keep only the expanded group open
						if (length != 0) {
							for (int i = 0; i < length; i++) {

								// Collapsing a group fires onGroupCollapse, which rewrites the
								// arrow bookmark from prophetidtext; setarrowbookmark(-1) after the
								// loop resets it.
								if (i != groupPosition) {
									expandableList.collapseGroup(i);
								}

							}
						}
						appdatamanager.setarrowbookmark(-1);
					// Marks the expanded group with the id last taken from a group header click.
					appdatamanager.setarrowbookmarked(Integer.parseInt(prophetidtext));
						
						arrayAdapter.notifyDataSetChanged();

					}

				});
	

		expandableList.setOnGroupCollapseListener(new OnGroupCollapseListener(){
			@Override
			public void onGroupCollapse(int groupPosition){
				// Each collapse stores the last clicked header id as the arrow bookmark; the
				// expand listener then resets it to -1 once its collapse loop has run.
				appdatamanager.setarrowbookmark(Integer.parseInt(prophetidtext));
				arrayAdapter.notifyDataSetChanged();
			}
		});
		
		expandableList
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

					@Override
					public boolean onChildClick(ExpandableListView parent,
							View v, int groupPosition, int childPosition,
							long id) {

						// Both ids come from hidden text views in the child row and must be
						// numeric, or parseInt throws below.
						topicid = ((TextView) v.findViewById(R.id.tempid)).getText().toString();
						
						prophetheadingid = ((TextView) v.findViewById(R.id.prophetidtext)).getText().toString();

						arrayAdapter.notifyDataSetChanged();
						// Saves the group and the child as bookmarks before navigating, so the
						// next resume reopens this group.
						appdatamanager.setGroupbookmark(Integer.parseInt(prophetheadingid));
						appdatamanager.setchildmark(Integer.parseInt(prophetheadingid), Integer.parseInt(topicid));
						arrayAdapter.notifyDataSetChanged();

						// Cached rows for this chapter (CID equal to prophetheadingid) come first;
						// the network is used only when none exist.
						detailContextArray = detailcontextselection();
						if (!detailContextArray.isEmpty()) {
							sessionManager = SessionManager.getInstance();

							sessionManager.setDetailContextArray(detailContextArray);
							// The detail screen opens only for the row whose topic id equals the
							// tapped child's; if no row matches, nothing opens.
							for (int i = 0; i < detailContextArray.size(); i++) {

								String topicidcheck = detailContextArray.get(i).getTopicID();
								if (topicid.equals(topicidcheck)) {

									Intent moveIntent = new Intent(ExpandableIndex.this, DetailIndex.class);
									moveIntent.putExtra("currenttopicid",detailContextArray.get(i).getTopicID());
									moveIntent.putExtra("currentgroupid",prophetheadingid);
									moveIntent.putExtra("currentchildid",topicid);
									startActivity(moveIntent);
									return false;
								}
							
							}
						}
						else {
						// Offline taps show the network dialog, whose retry can start the same
						// download.
						if (servicehandler.isOnline()) {
							// Stops the interstitial from showing on the resume that follows this
							// download.
							i=1;
							
							mHanlder.postDelayed(new Runnable() {
								
								@Override
								public void run() {
								
									new getCategoryData(prophetheadingid).execute(detailurl);
								
								}
							}, Delay_Time1);
							
						
						} else {
							networkconnectioncheck();
						}
						}
					
						return false;
					}
				});
		   
		// The switch has one case because this listener is attached only to the favourites tab.
		favtablay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.favtablay:

					// favArray was loaded on resume, so a favourite added without a resume still
					// counts as empty here.
					if (favArray.isEmpty()) {
						Toast.makeText(
								ExpandableIndex.this,
								""+getResources().getString(R.string.empty_favoruit_list), Toast.LENGTH_SHORT).show();
					} else {
						Intent movetofav = new Intent(ExpandableIndex.this,
								FavoruitListIndex.class);
						startActivity(movetofav);
					}
					break;
					

				}

			}
		});
	}

	/**
	 * Column indexes follow the favlist table order: topicid 0, prophetname 1, childtitle 2,
	 * detailtext 3.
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
	 * Builds a new DropDown over the container on each resume; each callback starts a store,
	 * browser, share or settings activity.
	 */
	private void managemydropdown() {
		 
		 DropDowncontain = findViewById(R.id.dropdowncontainer);
		 menuContainer = new DropDown(this,DropDowncontain);
		 menuContainer.setOnbuttonListener(new OndropDownButtonListener() {
			
			@Override
			public void onRatusClick() {
				Intent rateintent = new Intent(Intent.ACTION_VIEW);
				rateintent.setData(Uri.parse("market://details?id="+getPackageName()));
				startActivity(rateintent);
				
			}
			
			@Override
			public void onMoreAppClick() {
		        // Opens a store search for the publisher's other apps through the market URI
		        // scheme.
		        String MARKET = "market://search?q=pub:\"Example+Publisher\"";
		        Intent i = new Intent(Intent.ACTION_VIEW);
		        i.setData(Uri.parse(MARKET));
		        startActivity(i);
						
			}
			
			@Override
			public void onFblikeClick() {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplepublisher"));
				startActivity(browserIntent);
				
			}
			
			@Override
			public void onInviteFriendsClick() {
				shareMsg("https://play.google.com/store/apps/details?id="+getPackageName());
			}
			
			@Override
			public void onSettingApp() {
				Intent movetosetting = new Intent(ExpandableIndex.this, SettingScreen.class);
				// Tells the settings screen which activity opened it.
				movetosetting.putExtra("activityname", "ExpandableIndex");
				startActivity(movetosetting);
				
			}
		});
	}

	
	private void shareMsg(String smsBody) {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "");
		// The store link is sent with a fixed signature line through the system share chooser.
		sharingIntent.putExtra(Intent.EXTRA_TEXT, smsBody+"\nSend from:\nSahih Muslim by Example Publisher");
		startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}  
	

	/**
	 * A stored "DontShow" setting, or a rate dialog already answered in this instance, leads to
	 * the exit dialog; otherwise the rate dialog is shown and the back press does not close the
	 * screen.
	 */
	@Override
	public void onBackPressed() {
		
		if(notshowDilogString.equalsIgnoreCase(appsetting.getShowdialog())){
			showExitDialog();
		}else if (showexitdialogstring.equalsIgnoreCase("show")){
			showExitDialog();
		}
		else {
			customrateDialog();
		}
		
	}

	@SuppressLint("InlinedApi")
	private void showExitDialog() {

		// Holo Light dialog theme applied through a ContextThemeWrapper; the dialog cannot be
		// dismissed by tapping outside.
		android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(
				new ContextThemeWrapper(ExpandableIndex.this,
						android.R.style.Theme_Holo_Light_Dialog));
		alertDialogBuilder.setTitle(R.string.exit_application);
		alertDialogBuilder
				.setMessage(R.string.do_you_realy_want_to_exit_app)
				.setCancelable(false)
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// Once the user chose Never or Rate, the "faltu" flag makes the
								// stored setting "DontShow" on exit, so every later launch goes
								// straight to the exit dialog.
								if(appsetting.getFalut().equalsIgnoreCase("faltu")){
									appsetting.setShowdialog(notshowDilogString);
								}else{
									appsetting.setShowdialog("showDialog");
								}
								
								datamanager.storeAppSetting(appsetting);
								// Ends the whole process right after saving the setting, not just
								// this activity.
								System.exit(0);
							}
						})

				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});

		android.app.AlertDialog alertDialog = alertDialogBuilder.create();

		alertDialog.show();

	}

	/**
	 * Retry opens the Wi-Fi settings and also checks the connection at once; if it is online, the
	 * chapter download is scheduled again after the usual delay.
	 */
	@SuppressLint("InlinedApi")
	private void networkconnectioncheck() {

		android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(
				new ContextThemeWrapper(ExpandableIndex.this,
						android.R.style.Theme_Holo_Light_Dialog));
		alertDialogBuilder.setTitle(R.string.network_connection_check);
		alertDialogBuilder
				.setMessage(R.string.please_check_yournetwork_connection)
				.setCancelable(false)
				.setPositiveButton(R.string.try_again,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								Intent connectionintent = new Intent(
										android.provider.Settings.ACTION_WIFI_SETTINGS);
								startActivity(connectionintent);
								
								if (servicehandler.isOnline()) {
									

									mHanlder.postDelayed(new Runnable() {
										
										@Override
										public void run() {
										
											new getCategoryData(prophetheadingid).execute(detailurl);
										
										}
									}, Delay_Time1);
									
								}
							}
						})
				.setNegativeButton(R.string.exit,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
								dialog.cancel();
								// Exit closes only this activity.
								finish();

							}
						});

		android.app.AlertDialog alertDialog = alertDialogBuilder.create();

		alertDialog.show();
	
	}
	

	/**
	 * Downloads one chapter's topics, stores any new ones in contextdetail, then opens the tapped
	 * topic. It works on the activity fields prophetheadingid, topicid and detailContextArray, so
	 * those must already hold the current tap's values.
	 */
	private class getCategoryData extends AsyncTask<String, Void, Void> {
		String CID;
		
		public getCategoryData(String cid) {
			this.CID=cid;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Showing progress dialog
			pDialog = new ProgressDialog(ExpandableIndex.this);
			pDialog.setMessage(""+getResources().getString(R.string.waits_message));
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected Void doInBackground(String... paramst) {

			params = new ArrayList<NameValuePair>();
			// The chapter id is read from the activity field rather than from this task's CID.
			params.add(new BasicNameValuePair("Cid", prophetheadingid));
			String url = paramst[0];
			String jsonStr1 = servicehandler.makeServiceCall(url,
					ServiceHandler.POST, params);
			
			detailContextArray = new ArrayList<DetailContext>();
			// A response containing the marker "!Error!" sets the list to null, which
			// onPostExecute shows as a network failure.
			if (!jsonStr1.contains("!Error!")) {
				
				detailContextArray = detailcontextmethod(jsonStr1);
				// Stores the new rows on the background thread before the UI thread reads the
				// list.
				detailContextUpdataion(detailContextArray);
				
			} else {
				
				detailContextArray = null;

			}

			return null;

		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			pDialog.cancel();
			pDialog.dismiss();
			try {
				// Either a null list or an exception while matching shows the network dialog; a
				// list with no matching topic just leaves the user on the index.
				if (detailContextArray != null) {
					sessionManager.setDetailContextArray(detailContextArray);
					for (int i = 0; i < detailContextArray.size(); i++) {

						String topicidcheck = detailContextArray.get(i)
								.getTopicID();
						if (topicid.equals(topicidcheck)) {

							Intent moveIntent = new Intent(
									ExpandableIndex.this, DetailIndex.class);
							moveIntent.putExtra("currenttopicid",detailContextArray.get(i).getTopicID());
							moveIntent.putExtra("currentgroupid", prophetheadingid);
							moveIntent.putExtra("currentchildid", topicid);
							startActivity(moveIntent);
							return;
						}
					}
				} else {
					runOnUiThread(new Runnable() {

						public void run() {
							networkconnectioncheck();
						}

					});
				}
			} catch (Exception ex) {
				runOnUiThread(new Runnable() {
					public void run() {
						networkconnectioncheck();
					}

				});
			}

		}

	}

	/**
	 * An empty table takes every row through contextdetailentry. Otherwise each downloaded topic
	 * is inserted only when no row already has its topic_id_detail.
	 */
	private void detailContextUpdataion(
			ArrayList<DetailContext> contextarray) {
		String changing_id;
		int i = 0;
		Cursor cd = db.rawQuery("SELECT * FROM contextdetail", null);

		// An empty table takes the bulk insert in the else branch.
		if (cd.getCount() > 0) {

			while (cd.moveToNext()) {

				// the index is shared across rows, so the list is walked only once
				while (i < contextarray.size()) {

					changing_id = detailContextArray.get(i).getTopicID();
					Cursor c = db
							.rawQuery("SELECT topic_id_detail FROM contextdetail where topic_id_detail= ?",
									new String[] { changing_id });
					if (!c.moveToFirst()) {

						String topic_id = contextarray.get(i).getTopicID();
						String topicheading_name = contextarray.get(i)
								.getDetail();
						String head_id = contextarray.get(i).getHead_id();
						String CID = contextarray.get(i).getC_id();

						db.execSQL("INSERT INTO contextdetail VALUES(?,?,?,?);",
								new Object[] { topic_id, topicheading_name, head_id, CID });

						Log.d("topics", " check succeessfull insertion");

					}
					c.close();
					i++;

				}

			}

		} else {
			contextdetailentry(contextarray);
		}
		cd.close();

	}

	/**
	 * Inserts every row with no duplicate check; it is only called when the table is empty.
	 */
	private void contextdetailentry(ArrayList<DetailContext> contextdetail) {
		for (int i = 0; i < contextdetail.size(); i++) {

			String detail_topic_id = contextdetail.get(i).getTopicID();
			String detail_topicname = contextdetail.get(i).getDetail();
			String head_group_id = contextdetail.get(i).getHead_id();
			String CID = contextdetail.get(i).getC_id();
			db.execSQL("INSERT INTO contextdetail VALUES(?,?,?,?);",
					new Object[] { detail_topic_id, detail_topicname, head_group_id, CID });

			Log.d("detailcontext", " succeessfull insertion");
		}

	}

	/**
	 * Reads the cached rows for the current chapter; columns 0 to 3 are topic id, detail text,
	 * head id and CID, the order used by the insert statements.
	 */
	private ArrayList<DetailContext> detailcontextselection() {

		Cursor c = db.rawQuery(
				"SELECT * FROM contextdetail where CID= ?",
				new String[] { prophetheadingid });

		ArrayList<DetailContext> contactrecordarray = new ArrayList<DetailContext>();

		DetailContext contactrecord;
		while (c.moveToNext()) {

			contactrecord = new DetailContext();

			String catid = c.getString(0);
			String catname = c.getString(1);
			String head_id = c.getString(2);
			String CID = c.getString(3);
			contactrecord.setTopicID(catid);
			contactrecord.setDetail(catname);
			contactrecord.setHead_id(head_id);
			contactrecord.setC_id(CID);

			Log.d("dbselectiondata", "data selection from database");
			contactrecordarray.add(contactrecord);

		}
		c.close();

		return contactrecordarray;
	}

	/**
	 * Parses a JSON array whose objects hold Id, C_Id, T_Id and Detail. A null string gives an
	 * empty list, and a parse error returns the objects read so far.
	 */
	private ArrayList<DetailContext> detailcontextmethod(String jsonstring) {
		ArrayList<DetailContext> templist = new ArrayList<DetailContext>();
		if (jsonstring != null) {
			JSONArray jarray;
			try {
				jarray = new JSONArray(jsonstring);

				for (int i = 0; i < jarray.length(); i++) {
					JSONObject jsonObject = jarray.getJSONObject(i);

					DetailContext prophets_obj = new DetailContext();

					prophets_obj.setHead_id(jsonObject.getString("Id"));
					prophets_obj.setC_id(jsonObject.getString("C_Id"));
					prophets_obj.setTopicID(jsonObject.getString("T_Id"));
					prophets_obj.setDetail(jsonObject.getString("Detail"));

					templist.add(prophets_obj);
				}
			} catch (Exception e) {

				e.printStackTrace();
			}
		} else {
			Log.e("ServiceHandler", "Couldn't get any data from the url");

		}
		return templist;

	}
	
	/**
	 * Rate dialog with a transparent window background, shown on back press until the user has
	 * answered it. Later stores "ShowDialog"; Never and Rate store "DontShow" with the "faltu"
	 * flag. Every button sets showexitdialogstring, so the next back press in this instance shows
	 * the exit dialog.
	 */
	private void customrateDialog() {

		final Dialog rateDialog = new Dialog(ExpandableIndex.this);

		rateDialog.setCancelable(false);

		rateDialog.setContentView(R.layout.exit_dialog);

		rateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		Button later = (Button) rateDialog.findViewById(R.id.later);
		Button never = (Button) rateDialog.findViewById(R.id.never);
		Button rateapp = (Button) rateDialog.findViewById(R.id.rateapp);

		later.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				appsetting.setShowdialog(showDialog);
			
				datamanager.storeAppSetting(appsetting);
				showexitdialogstring = "show";
				rateDialog.cancel();
				rateDialog.dismiss();
			}
		});
		never.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				appsetting.setShowdialog(notshowDilogString);
				appsetting.setFalut("faltu");
				datamanager.storeAppSetting(appsetting);
				showexitdialogstring = "show";
				rateDialog.cancel();
				rateDialog.dismiss();
			}
		});
		rateapp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// The rate button leaves the dialog open while the store page launches.
				appsetting.setShowdialog(notshowDilogString);
				appsetting.setFalut("faltu");
				datamanager.storeAppSetting(appsetting);
				showexitdialogstring = "show";
				
				Intent rateintent = new Intent(Intent.ACTION_VIEW);
				rateintent.setData(Uri.parse("market://details?id=" + getPackageName()));
				startActivity(rateintent);

			}
		});

		rateDialog.show();
	
	}
	
}
