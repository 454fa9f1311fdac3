/*
 * Shows and edits the Arabic text settings (font size, colour and font style) and links to the
 * favourites list and the index screen. onCreate first runs Accessviews, which opens the local
 * database, loads the shared AppSetting object and wires the navigation tabs; it then attaches
 * button listeners, fills the texts and ticks the radio button for the stored style. A style
 * choice is saved at once, while size and colour choices are saved in onPause. The change flag
 * decides where a back press leads.
 */
package com.Garbemex.SahihMuslimArb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.Garbemex.DataUtils.SettingDataManger;
import com.Garbemex.appDialogs.AppSetting;
import com.Garbemex.appDialogs.ColorDialog;
import com.Garbemex.appDialogs.FontColor;
import com.Garbemex.appDialogs.FontSize;
import com.Garbemex.appDialogs.FontSizeDialog;
import com.Garbemex.dataobj.Favoruit;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class SettingScreen extends Activity implements OnClickListener{
	// views
	private TextView arabic_fontSizeText;
	private TextView arabic_fontColorText;
	private View arabic_fontSize_btn;
	private View arabic_fontColor_btn;
	private RadioGroup radiofontgroup;
	private RadioButton radiofontbutton;
	/**
	 * Set true when a style is picked, or when the chosen size or colour differs from the value
	 * captured at start; it is never reset to false while the screen lives.
	 */
	private Boolean change=false;
	private View morebuttonlayout;
	private ImageView morebutton;
	private View favtablay;
	private ImageView favtabid;
	/**
	 * Baselines captured once in Accessviews and compared case-insensitively with dialog picks.
	 * Example: a starting size of 22 with 22 picked again leaves change false, while picking 26
	 * sets it.
	 */
	private String fontsizevalue;
	private String fontcolorvalue;
	private TextView topbartitle;
	// db
	private SQLiteDatabase db;
	private SettingDataManger datamanager;
	private ArrayList<Favoruit> favArray;
	// data object
	private AppSetting appsetting;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		setContentView(R.layout.settingscreen);
		AdView adview=(AdView) findViewById(R.id.adview) ;
		AdRequest adrequest= new AdRequest.Builder().build();
		adview.loadAd(adrequest);
		// Accessviews must run first: it assigns appsetting, datamanager and radiofontgroup, which
		// the following calls and the selection block dereference.
		Accessviews();
		setListenertobuttons();
		setTextToViews();
        String defaults=getResources().getString(R.string.default_font);
        String islamicFont=getResources().getString(R.string
                .imaginary_font);
        String BComposet=getResources().getString(R.string.BComposet);
        String BFerdosi=getResources().getString(R.string.BFerdosi);
            String deviceFont=getResources().getString(R.string.deviceownfont);
			// The stored value is matched against four resource strings; any other value ticks
			// button e.
			if(appsetting.getCheckedvalue().equals(defaults)){
				  radiofontbutton = (RadioButton) findViewById(R.id.a);
				radiofontbutton.setChecked(true);
			}else if(appsetting.getCheckedvalue().equals
                    (islamicFont)){
				radiofontbutton = (RadioButton) findViewById(R.id.b);
				radiofontbutton.setChecked(true);
			}else if(appsetting.getCheckedvalue().equals(BComposet)){
				radiofontbutton = (RadioButton) findViewById(R.id.c);
				radiofontbutton.setChecked(true);
			}else if(appsetting.getCheckedvalue().equals(BFerdosi)){
				radiofontbutton = (RadioButton) findViewById(R.id.d);
				radiofontbutton.setChecked(true);
			}else{
				radiofontbutton = (RadioButton) findViewById(R.id.e);
				radiofontbutton.setChecked(true);
			}
			// The listener is attached only after the initial setChecked, so ticking the stored
			// style does not fire it and does not set change.
			radiofontgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					int selectedid = radiofontgroup.getCheckedRadioButtonId();
					radiofontbutton = (RadioButton) findViewById(selectedid);
					// The button's visible text is saved as both the checked value and the font
					// style, so it must equal the resource strings compared above for the
					// selection to be restored next time.
					String checkvaluenow = radiofontbutton.getText().toString();
					appsetting.setCheckedvalue(checkvaluenow);
					appsetting.setArabicFontStyle(checkvaluenow);
					// Saved immediately, unlike size and colour, which are written in onPause.
					datamanager.storeAppSetting(appsetting);
				    change=true;
				}
			});
	}
	 @Override
	 public void onBackPressed(){
		 super.onBackPressed();
		 // FLAG_ACTIVITY_CLEAR_TOP lets an existing index screen come forward with the new
		 // settings.
		 if(change.equals(true)){// if user changed the font style, size or color
			 	Intent movebacktoExpandable=new Intent(this,ExpandableIndex.class);
             movebacktoExpandable.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		        startActivity(movebacktoExpandable);
                // clears the activities above the main screen
		 }else{
             // Callers must supply the activityname extra, since equalsIgnoreCase is called on it
             // directly. DetailIndex or ExpandableIndex leads to the index screen; any other name
             // leads to the favourites list.
             String activityname= getIntent().getStringExtra("activityname");
             // moving back to previous activity
             // getting previous activity name to check this code ;
             if (activityname.equalsIgnoreCase("DetailIndex")|| activityname.equalsIgnoreCase
                     ("ExpandableIndex")){
                 Intent backtoOrignal = new Intent(this, ExpandableIndex.class);
                 finish();
                 startActivity(backtoOrignal);
             }else {// came from favourites, so go back there
                 Intent backtoOrignals = new Intent(this,FavoruitListIndex.class);
                 finish();
                 startActivity(backtoOrignals);

             }

			 
		 }
	 }
	@Override
	protected void onPause() {
		super.onPause();
		// Persists the size and colour picks made in the dialogs whenever the screen leaves the
		// foreground, including after a back press.
		datamanager.storeAppSetting(appsetting);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the database opened in Accessviews; selectArrayDb needs it open, so it must not
		// run after this.
		db.close();
	}
	/**Helper method... Accessing views objects
     * 
     */
    private void Accessviews(){
    	// creating a db for referencing;
		db= openOrCreateDatabase("StorageDB",Context.MODE_PRIVATE, null);
		// Created if absent so the favourites query works on first run; the column order here
		// fixes the indexes 0 to 3 read in selectArrayDb.
		db.execSQL("CREATE TABLE IF NOT EXISTS favlist(topicid VARCHAR,prophetname VARCHAR," +
				"childtitle VARCHAR, detailtext VARCHAR);");
    	// creating data manager;
		datamanager=new SettingDataManger(SettingScreen.this);
		appsetting=datamanager.getAppSetting();
    	// variable object which will hold us all views;
    	arabic_fontSize_btn=findViewById(R.id.arabic_font_size_btn);
    	arabic_fontColor_btn=findViewById(R.id.arabic_font_color_btn);
    	//must be TextView
    	arabic_fontSizeText=(TextView) findViewById(R.id.arabic_fontsizeText);
    	arabic_fontColorText=(TextView) findViewById(R.id.arabic_fontcolorText);
		favtablay=findViewById(R.id.favtablay);
		topbartitle=(TextView) findViewById(R.id.topbartitle);
		topbartitle.setText(getResources().getString(R.string.settings));
		radiofontgroup=(RadioGroup) findViewById(R.id.radioGender);
       morebutton=(ImageView) findViewById(R.id.morebutton);
		morebutton.setBackgroundResource(R.drawable.bookicon);
		favtablay.setOnClickListener(SettingScreen.this);
		// A view keeps one click listener, so this anonymous one replaces the activity set just
		// above and handles taps on the favourites tab.
		favtablay.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reloads favourites on every tap: an empty list shows a toast and stays here,
				// otherwise this screen finishes and the list opens.
				favArray=selectArrayDb();
				if(favArray.isEmpty()){
					 // toast
					Toast.makeText(SettingScreen.this, ""+getResources().getString(R.string
                            .empty_favoruit_list), Toast.LENGTH_SHORT).show();
				}else{
					Intent movetofav= new Intent(SettingScreen.this,FavoruitListIndex.class);
					finish();
					startActivity(movetofav);
				}
			}
		});
		morebuttonlayout=findViewById(R.id.morebuttonlayout);
		morebuttonlayout.setOnClickListener(SettingScreen.this);
		// Replaces the activity listener set above; the tap finishes this screen before opening
		// the index, removing it from the back stack.
		morebuttonlayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent movetoExpanIntent= new Intent(SettingScreen.this,ExpandableIndex.class);
   				finish();
   				startActivity(movetoExpanIntent);
			}
		});
		favtabid=(ImageView) findViewById(R.id.favtabid);
		favtabid.setBackgroundResource(R.drawable.fav_tab_icon);
    	// getting value to store as intial value for all color and font size
		// if they were the same mean no need to refill the view on detail screen
		fontsizevalue=Integer.toString(appsetting.getArabicFont());
		fontcolorvalue=appsetting.getArabicFontColorName();
	}
    // set  listener to views
	// which want a listenr
    
    private void setListenertobuttons(){
    	arabic_fontSize_btn.setOnClickListener(this);
    	arabic_fontColor_btn.setOnClickListener(this);
    	// onClick matches neither font button for the group, so this registration does nothing;
    	// style changes arrive through the checked-change listener.
    	radiofontgroup.setOnClickListener(this);
    	
    	
    }
    
    // set font size and font color texts
    
    private void setTextToViews(){
    	// add setting the detail from  the settingobj which conatian all setting about
    	// most of screen.
    	arabic_fontSizeText.setText(Integer.toString(appsetting.getArabicFont()));
    	arabic_fontColorText.setText(appsetting.getArabicFontColorName());
    }


	@Override
	public void onClick(final View v) {
		// for choose font size
		if(v==arabic_fontSize_btn){// just for arabic it come for dialog class
			FontSizeDialog arabicFontDialog=new FontSizeDialog(SettingScreen.this);
			arabicFontDialog.setOnFontSizelistClickListener(new FontSizeDialog.OnFontSizeListClickListener() {

				@Override
				public void onFontSizeListclick(FontSize fontsize) {
					arabic_fontSizeText.setText(Integer.toString(fontsize.getFontsize()));
					// set the font size
					appsetting.setArabicFont(fontsize.getFontsize());
					// if value is different from the initial one, a change occurred
					if(!fontsizevalue.equalsIgnoreCase(Integer.toString(fontsize.getFontsize()))){
						change=true;
					}

				}
			});

			arabicFontDialog.show();
		}else if(v==arabic_fontColor_btn){//for choose color for arabic
			ColorDialog arabicColordialog=new ColorDialog(this);
			arabicColordialog.setOnColorListClickListener(new ColorDialog.OnColorDialogListClickListener() {
				@Override
				public void onColorListClick(FontColor fontcolor) {

					arabic_fontColorText.setText(fontcolor.getColorName());
					// Both the colour code and its name are kept; the name is shown and compared
					// with the baseline.
					appsetting.setArabicFontColor(fontcolor.getColorCode());
					appsetting.setArabicFontColorName(fontcolor.getColorName());

					if(!fontcolorvalue.equalsIgnoreCase(fontcolor.getColorName())){
						change=true;
					}
				}
			});
			arabicColordialog.show();
		}
	} 


	
    // Arraylist of all fav data
	private ArrayList<Favoruit> selectArrayDb(){
		// SELECT * returns columns in table order, which the index reads below depend on.
		Cursor c= db.rawQuery("SELECT * FROM favlist",null);
		ArrayList<Favoruit> temfav=new ArrayList<Favoruit>() ;
		while(c.moveToNext()){
			Favoruit favOBJ=new Favoruit();
			String topicid=c.getString(0);
			String topicdetail=c.getString(3);
			String prophetname=c.getString(1);
			String topictitle=c.getString(2);
			favOBJ.setProphetnamefav(prophetname);
			favOBJ.setTopictitlefav(topictitle);
			favOBJ.setTopiidfav(topicid);
			favOBJ.setTopicDetail(topicdetail);
			temfav.add(favOBJ);
			
		}
		// Closed after the loop; with no rows the returned list is empty, which the favourites tab
		// treats as nothing to show.
		c.close();
		
	return temfav;
	}

}
