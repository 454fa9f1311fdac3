package com.Garbemex.SahihMuslimArb;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The host's part of a start, run by the README's start command: starts the content server
 * stand-in, launches SplashActivity on an empty store as Android does, follows it into
 * ExpandableIndex once the download is done, and prints what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		ContentServer server = ContentServer.start();
		try {
			SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
			Screens.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
			ExpandableIndex index = Screens.follow(splash, ExpandableIndex.class);
			Screens.await(() -> true);
			System.out.println("== " + ((TextView) index.findViewById(R.id.topbartitle)).getText());
			ViewGroup list = index.findViewById(R.id.expandablelist);
			for (int i = 0; i < list.getChildCount(); i++) {
				View row = list.getChildAt(i);
				TextView heading = row.findViewById(R.id.headingtext);
				if (heading != null) {
					System.out.println(((TextView) row.findViewById(R.id.prophettext)).getText()
							+ "  " + heading.getText());
				} else {
					System.out.println("      " + ((TextView) row.findViewById(R.id.tempid)).getText()
							+ "  " + ((TextView) row.findViewById(R.id.topictitle)).getText());
				}
			}
		} finally {
			server.stop();
		}
	}
}
