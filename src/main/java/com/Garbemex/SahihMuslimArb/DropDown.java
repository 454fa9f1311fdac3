/*
 * Wraps a dropdown container view. It finds five option views inside it and sends their clicks to
 * a single OndropDownButtonListener. It shows or hides the container with a vertical scale
 * animation lasting 500 ms. The owner builds it with the container, sets the listener, and calls
 * showHideMenu from its own menu button. Clicks that arrive before a listener is set do nothing.
 */
package com.Garbemex.SahihMuslimArb;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.ScaleAnimation;

public class DropDown implements OnClickListener {
	private View rateus;
	private View facebooklike;
	private View moreapp;
	private View myViewContain;
	private View invitefriends;
	private View settingapp;
	/**
	 * Set by setOnbuttonListener. While it is null, option clicks are ignored.
	 */
	private OndropDownButtonListener buttonlistener;

	public void setOnbuttonListener(OndropDownButtonListener ondropbutton) {
		buttonlistener = ondropbutton;
	}

	public interface OndropDownButtonListener {

		/*
		 * when click on rates us button
		 */
		public void onRatusClick();

		/*
		 * when click on like our facebook page
		 */
		public void onFblikeClick();

		/*
		 * when click on your publisher name
		 */
		public void onMoreAppClick();

		/*
		 * when click the invite friends options
		 */
		public void onInviteFriendsClick();

		/*
		 * at a time of setting button click
		 */
		public void onSettingApp();

	}

	/**
	 * The option views are looked up first, then the container is hidden if it is visible, so the
	 * menu always starts closed.
	 */
	public DropDown(Context mContexts, View myViewContains) {

		myViewContain = myViewContains;

		setbuttons();

		hideMenu();

	}

	private void setbuttons() {

		rateus = myViewContain.findViewById(R.id.rateus);

		moreapp = myViewContain.findViewById(R.id.moreapp);

		facebooklike = myViewContain.findViewById(R.id.facebooklike);

		invitefriends = myViewContain.findViewById(R.id.invitefriends);

		settingapp = myViewContain.findViewById(R.id.settingview);

		rateus.setOnClickListener(this);

		facebooklike.setOnClickListener(this);

		moreapp.setOnClickListener(this);

		invitefriends.setOnClickListener(this);

		settingapp.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		if (buttonlistener != null) {

			// Views are matched by identity against the ones found in setbuttons. A click from any
			// other view falls through and is ignored.
			if (v == rateus) {
				buttonlistener.onRatusClick();
			} else if (v == facebooklike) {
				buttonlistener.onFblikeClick();
			} else if (v == moreapp) {
				buttonlistener.onMoreAppClick();
			} else if (v == invitefriends) {
				buttonlistener.onInviteFriendsClick();

			} else if (v == settingapp) {

				buttonlistener.onSettingApp();

			}
		}

	}

	/**
	 * Switches between GONE and VISIBLE, setting the visibility before attaching the collapse or
	 * expand animation.
	 */
	public void showHideMenu() {

		if (myViewContain.getVisibility() == View.VISIBLE) {

			// hide menu
			myViewContain.setVisibility(View.GONE);

			myViewContain.setAnimation(MenuUpAnim());

		} else {

			myViewContain.setVisibility(View.VISIBLE);

			myViewContain.setAnimation(MenuDownAnim());
		}

	}

	/**
	 * Unlike the helper in SettingDataManger, this hide also plays the collapse animation. It does
	 * nothing if the container is not VISIBLE.
	 */
	public void hideMenu() {

		if (myViewContain.getVisibility() == View.VISIBLE) {

			// hide menu
			myViewContain.setVisibility(View.GONE);

			myViewContain.setAnimation(MenuUpAnim());

		}

	}

	/**
	 * Scales the height from 0 to full over 500 ms with the width fixed. The default pivot is the
	 * top-left corner, so the menu opens downward.
	 */
	public ScaleAnimation MenuDownAnim() {

		ScaleAnimation MenuDown = new ScaleAnimation(1f, 1f, 0f, 1f);

		// set Duration
		MenuDown.setDuration(500);

		return MenuDown;

	}

	/**
	 * This is the reverse of MenuDownAnim: the height shrinks from full to 0 over 500 ms.
	 */
	public ScaleAnimation MenuUpAnim() {

		ScaleAnimation MenuUp = new ScaleAnimation(1f, 1f, 1f, 0f);

		// set Duration
		MenuUp.setDuration(500);

		return MenuUp;

	}

}
