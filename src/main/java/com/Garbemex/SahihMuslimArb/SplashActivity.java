/*
 * Shows a full-screen splash, then loads an index of prophets with their topics and hands it to
 * the SessionManager singleton before opening ExpandableIndex. onCreate prepares two SQLite tables
 * and reads them; if they hold prophets, the app moves on after a delay, otherwise it downloads a
 * JSON index in an AsyncTask, parses it, adds rows to the tables and then moves on. The db field
 * is opened by dbinsertioncheck and must be set before any query or insert here. Offline state, a
 * failed download or an exception leads to a dialog that opens Wi-Fi settings, and
 * onActivityResult retries when the user comes back.
 */
package com.Garbemex.SahihMuslimArb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.Garbemex.Handler.ServiceHandler;
import com.Garbemex.dataobj.Prophets;
import com.Garbemex.dataobj.SessionManager;
import com.Garbemex.dataobj.Topics;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplashActivity extends Activity implements View.OnClickListener {

	private View splash;
	/**
	 * Milliseconds to wait before starting the download when the local tables are empty.
	 */
	private static final int Delay_Time = 2000;
	/**
	 * Milliseconds the splash stays up before moving on with data already stored locally.
	 */
	private static final int Delay_Time1 = 3000;
	private static String indexURL = "http://content.example/admin/index_process.php?action=Index";
	private Handler mHanlder;
	private ServiceHandler servicehandler;
	/**
	 * Shared by the UI thread and the background task; the task sets it to null to signal a failed
	 * download, which onPostExecute checks.
	 */
	private ArrayList<Prophets> prophets_array;
	private ProgressDialog pDialog;
	private SessionManager sessionmanager;
	private SQLiteDatabase db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splashactivity);
		// Runs the whole startup sequence; the layout must already be set so AccessViews can find
		// the splash view.
		onCreateWokring();
	}

	public void onCreateWokring() {

		try {
			// Tables must exist before dataselectionlist queries them; on a first launch they are
			// empty and the download path is taken.
			dbinsertioncheck();

			// Creates servicehandler and mHanlder, which the branches below depend on.
			AccessViews();

			prophets_array = dataselectionlist(); // list of prophit from
													// database

			if (!prophets_array.isEmpty()) {
				// Cached path: no network is needed, and the list read from the database goes to
				// the session after 3000 ms.
				mHanlder.postDelayed(new Runnable() {

					@Override
					public void run() {// set the categoyr array to session
										// object
						sessionmanager.setCategoryarray(prophets_array);
						Intent movetonext = new Intent(SplashActivity.this,
								ExpandableIndex.class);

						startActivity(movetonext);
						finish();
					}
				}, Delay_Time1);

			} else if (servicehandler.isOnline())// check for internet
			{
				mHanlder.postDelayed(new Runnable() {
					@Override
					public void run() {

						new getCategoryData().execute();
					}
				}, Delay_Time);

			} else {

				// Already on the UI thread in onCreate, so this runs at once.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						networkconnectioncheck();

					}
				});

			}

		} catch (Exception e) {

			// Any exception during setup, including a database error, ends in the same network
			// dialog.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					networkconnectioncheck();

				}
			});

		}
	}

	private void AccessViews() {
		servicehandler = new ServiceHandler(this);
		mHanlder = new Handler();
		sessionmanager = SessionManager.getInstance();
		splash = findViewById(R.id.splash);
		splash.setOnClickListener(this);
	}

	private Runnable changeAct = new Runnable() {

		@Override
		public void run() {
			Intent movetonext = new Intent(SplashActivity.this,
					ExpandableIndex.class);

			finish();

			startActivity(movetonext);

			finish();

		}
	}; // Runnable ends here...

	/**
	 * Downloads the index, merges it into the database and navigates; it reads and writes the
	 * outer prophets_array field rather than returning a result.
	 */
	private class getCategoryData extends AsyncTask<Void, Integer, Void> {
		int myProgress;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Showing progress dialog
			pDialog = new ProgressDialog(SplashActivity.this);
			pDialog.setMessage(getResources().getString(
					R.string.downloadingfile_wait));

			// Not cancelable, so the user cannot dismiss it while the download and database writes
			// run.
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected Void doInBackground(Void... args) {

			// Making a request to url and getting response
			String jsonStr = servicehandler.makeServiceCall(indexURL, 1);
			// A response containing the marker text "!Error!" counts as a failure; prophets_array
			// becomes null and onPostExecute shows the network dialog.
			if (!jsonStr.contains("!Error!")) {

				prophets_array = updaterecordjason(jsonStr); // list of prophit
																// from server
				prophitsdataupdation(prophets_array);
				topicsdataupdation(prophets_array);
			} else {
				prophets_array = null;
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Dismissed first so the dialog is not left showing over the next screen or the alert.
			pDialog.dismiss();

			try {
				if (prophets_array == null) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							networkconnectioncheck();

						}
					});
				} else {
					// The list is passed on even when parsing produced no prophets, because only
					// null is treated as failure.
					sessionmanager.setCategoryarray(prophets_array);

					Intent movetonext = new Intent(SplashActivity.this,
							ExpandableIndex.class);

					startActivity(movetonext);
					finish();
				}

			} catch (Exception e) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						networkconnectioncheck();

					}
				});
			}

		}
	}

	/**
	 * Parses a JSON array of objects with Id, Title and Topics; Topics is re-read as an array of
	 * objects with Id, C_Id and Title. For example
	 * [{"Id":"1","Title":"A","Topics":[{"Id":"5","C_Id":"7","Title":"T"}]}] yields one prophet "1"
	 * with one topic whose topic id is "7", its Id-field value "5" and its hidden prophet id "1".
	 */
	private ArrayList<Prophets> updaterecordjason(String jsonstring) {
		ArrayList<Prophets> templist = new ArrayList<Prophets>();

		JSONArray jarray = null;
		if (jsonstring != null) {
			try {

				jarray = new JSONArray(jsonstring);

				for (int i = 0; i < jarray.length(); i++) {
					JSONObject jsonObject = jarray.getJSONObject(i);

					Prophets prophets_obj = new Prophets();

					prophets_obj.setProphet_id(jsonObject.getString("Id"));
					prophets_obj.setPrphet_name(jsonObject.getString("Title"));

					// getString returns the JSON text of the value, which is then parsed again as
					// an array.
					JSONArray subJobj = new JSONArray(
							jsonObject.getString("Topics"));// get topics array

					ArrayList<Topics> topics_array = new ArrayList<Topics>();// topics list

					for (int j = 0; j < subJobj.length(); j++) {

						JSONObject SubJasonOBJ = subJobj.getJSONObject(j);
						Topics topicsOBJ = new Topics();

						topicsOBJ.setProphet_id_topic(SubJasonOBJ
								.getString("Id"));
						topicsOBJ.setTopic_id(SubJasonOBJ.getString("C_Id"));
						topicsOBJ.setTopics(SubJasonOBJ.getString("Title"));
						topicsOBJ
								.setProphetidtexthidden(prophets_obj
										.getProphet_id());

						topics_array.add(topicsOBJ);

					}
					prophets_obj.setTopicsarray(topics_array);
					templist.add(prophets_obj);

				}
			} catch (Exception e) {
				// A parse error stops the loop, and the prophets added before it are still
				// returned.
				e.printStackTrace();
			}
		} else {
			// A null response returns an empty list, not null.
			Log.e("ServiceHandler", "Couldn't get any data from the url");
		}
		return templist;

	}

	private void dbinsertioncheck() {

		// MODE_PRIVATE limits the file to this app; the schema has no keys or unique constraints,
		// so nothing in the tables stops repeated ids.
		db = openOrCreateDatabase("StorageDB", Context.MODE_PRIVATE, null);
		db.execSQL("CREATE TABLE IF NOT EXISTS prophits(prophit_id VARCHAR,prophit_name VARCHAR);");
		db.execSQL("CREATE TABLE IF NOT EXISTS topics(topic_id VARCHAR,topic_name VARCHAR,prophit_id VARCHAR,prophit_id_hidden VARCHAR);");
	}

	/**
	 * Rebuilds the prophet list from the database, running one topics query per prophet, matched
	 * on prophit_id_hidden.
	 */
	private ArrayList<Prophets> dataselectionlist() {

		Cursor c = db.rawQuery("SELECT * FROM prophits", null);
		ArrayList<Prophets> contactrecordarray = new ArrayList<Prophets>();
		while (c.moveToNext()) {

			Prophets prophitsRecord = new Prophets();
			// Columns are read by position and rely on the order in the CREATE TABLE statements:
			// id then name here.
			String prophet_id = c.getString(0);

			String prophetsname = c.getString(1);

			prophitsRecord.setPrphet_name(prophetsname);
			prophitsRecord.setProphet_id(prophet_id);
			ArrayList<Topics> topicArray = new ArrayList<Topics>();
			Cursor topiccursor = db
					.rawQuery(
							"SELECT * FROM topics  where prophit_id_hidden= ?",
							new String[] { prophet_id });
			if (topiccursor.moveToFirst()) {
				do {
					Topics topicsOBJ = new Topics();
					// Positions 0, 1 and 2 are topic_id, topic_name and prophit_id.
					String topic_id_topics = topiccursor.getString(0);
					String topicName = topiccursor.getString(1);
					String prophits_id_topic = topiccursor.getString(2);

					topicsOBJ.setTopics(topicName);
					topicsOBJ.setTopic_id(topic_id_topics);
					topicsOBJ.setProphet_id_topic(prophits_id_topic);
					topicsOBJ.setProphetidtexthidden(prophitsRecord
							.getProphet_id());

					topicArray.add(topicsOBJ);

				} while (topiccursor.moveToNext());

			}
			topiccursor.close();
			prophitsRecord.setTopicsarray(topicArray);
			contactrecordarray.add(prophitsRecord);
		}
		c.close();

		return contactrecordarray;

	}

	/**
	 * Bulk insert used when the topics table is empty; it checks for no existing rows.
	 */
	private void topicstableentry(ArrayList<Prophets> prophitsArray) {
		for (int i = 0; i < prophitsArray.size(); i++) {
			for (int j = 0; j < prophitsArray.get(i).getTopicsarray().size(); j++) {

				String topic_id = prophitsArray.get(i).getTopicsarray().get(j)
						.getTopic_id();

				String prophitsname = prophitsArray.get(i).getTopicsarray()
						.get(j).getTopics();

				String prophit_id = prophitsArray.get(i).getTopicsarray()
						.get(j).getProphet_id_topic();
				String prophit_id_hidden = prophitsArray.get(i)
						.getProphet_id();

				// Values follow the column order: topic id, topic title, the topic's Id field,
				// then the owning prophet's id.
				db.execSQL("INSERT INTO topics VALUES(?,?,?,?);",
						new Object[] { topic_id, prophitsname, prophit_id,
								prophit_id_hidden });

				Log.d("topics", " succeessfull insertion");

			}
		}
	}

	/**
	 * Adds downloaded topics to a non-empty table, or falls back to the bulk insert when the table
	 * has no rows.
	 */
	private void topicsdataupdation(ArrayList<Prophets> prophitsArray) {

		int i = 0;
		int j = 0;
		Cursor cd = db.rawQuery("SELECT * FROM topics", null);

		// A true result here only means the table has at least one row; this call also moves the
		// cursor past that row.
		if (cd.moveToNext()) {
			while (cd.moveToNext()) {// check the topics table entry

				// i is declared outside the while loop and is not reset there.
				for (; i < prophitsArray.size(); i++) {

					for (j = 0; j < prophitsArray.get(i).getTopicsarray().size(); j++) {

						String changing_id = prophets_array.get(i)
								.getTopicsarray().get(j).getProphet_id_topic();
						// The lookup matches on the prophit_id column, filled from the topic's Id
						// field, not on topic_id; a topic is inserted only when no stored row has
						// that value.
						Cursor c = db
								.rawQuery(
										"SELECT prophit_id FROM topics where prophit_id= ?",
										new String[] { changing_id });
						if (!c.moveToFirst()) {

							String topic_id = prophitsArray.get(i)
									.getTopicsarray().get(j).getTopic_id();

							String topicheading_name = prophitsArray.get(i)
									.getTopicsarray().get(j).getTopics();

							String prophit_id = prophitsArray.get(i)
									.getTopicsarray().get(j)
									.getProphet_id_topic();
							String prophit_id_hidden = prophitsArray.get(
									i).getProphet_id();

							db.execSQL("INSERT INTO topics VALUES(?,?,?,?);",
									new Object[] { topic_id, topicheading_name,
											prophit_id, prophit_id_hidden });

							Log.d("topics", " check succeessfull insertion");
						}
						c.close();
					}
				}
			}

		} else {
			topicstableentry(prophitsArray);
		}
		cd.close();

	}

	/**
	 * Bulk insert of id and name for every prophet in the list, used when the table is empty.
	 */
	private void prophitsdataentry(ArrayList<Prophets> prophitsArray) {

		for (int i = 0; i < prophitsArray.size(); i++) {

			String prophit_id = prophitsArray.get(i).getProphet_id();

			String prophitsname = prophitsArray.get(i).getPrphet_name();
			db.execSQL("INSERT INTO prophits VALUES(?,?);", new Object[] {
					prophit_id, prophitsname });

			Log.d("prophits", " succeessfull insertion");

		}
	}

	/**
	 * Same scheme as topicsdataupdation: a downloaded prophet is inserted only when no stored row
	 * has its id, and an empty table takes the bulk path.
	 */
	private void prophitsdataupdation(ArrayList<Prophets> prophitsArray) {
		int i = 0;
		// Returns true here only if the table holds at least one row, and advances the cursor past
		// it.
		Cursor cd = db.rawQuery("SELECT * FROM prophits", null);

		if (cd.moveToNext()) {
			while (cd.moveToNext()) {

				for (; i < prophitsArray.size(); i++) {

					String idjason = prophitsArray.get(i).getProphet_id();

					Cursor c = db
							.rawQuery(
									"SELECT prophit_id FROM prophits where prophit_id= ?",
									new String[] { idjason });
					if (!c.moveToFirst()) {

						String prophit_id = prophitsArray.get(i)
								.getProphet_id();

						String prophit_name = prophitsArray.get(i)
								.getPrphet_name();
						db.execSQL("INSERT INTO prophits VALUES(?,?);",
								new Object[] { prophit_id, prophit_name });

						Log.d("prophits", "check  succeessfull insertion");
					}
					c.close();
				}

			}

		} else {
			prophitsdataentry(prophitsArray);
		}
		cd.close();

	}

	/**
	 * Not cancelable, so the user has to choose between the settings screen and closing the
	 * activity.
	 */
	@SuppressLint("InlinedApi")
	private void networkconnectioncheck() {

		AlertDialog.Builder alertDialogBuilder;
		alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(
				SplashActivity.this, android.R.style.Theme_Holo_Light_Dialog));

		alertDialogBuilder.setTitle(R.string.network_connection_check);
		alertDialogBuilder
				.setMessage(R.string.please_check_yournetwork_connection)
				.setCancelable(false)
				.setPositiveButton(R.string.try_again,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								// onActivityResult checks the network again when the settings
								// screen closes.
								Intent connectionintent = new Intent(
										Settings.ACTION_WIFI_SETTINGS);
								startActivityForResult(connectionintent, 0);
							}
						})
				.setNegativeButton(R.string.exit,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
								dialog.cancel();

								// Ends the splash without opening the index.
								finish();
							}
						});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	/** Back from the Wi-Fi settings that "try again" opened: download if online, else ask again. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode is not checked, so any returning result leads to this retry.
		if (servicehandler.isOnline()) {
			mHanlder.postDelayed(new Runnable() {
				@Override
				public void run() {

					new getCategoryData().execute();
				}
			}, Delay_Time);
		} else {
			networkconnectioncheck();
		}
	}

	@Override
	public void onClick(View v) {

		// Only changeAct is removed, so the delayed runnables posted in onCreateWokring still fire
		// and navigation goes ahead after the tap.
		mHanlder.removeCallbacks(changeAct);
		switch (v.getId()) {
		case R.id.splash:
			// Stops another tap from opening the page a second time.
			splash.setClickable(false);
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/sample.page"));
            startActivity(browserIntent);
			break;

		}

	}

}
