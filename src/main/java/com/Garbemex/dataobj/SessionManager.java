package com.Garbemex.dataobj;

import java.util.ArrayList;

/**
 * Holds the lists the screens hand to each other: the chapters, the details of the opened
 * chapter and the favourites. getInstance() gives the one shared instance.
 */
public class SessionManager {
	private static SessionManager instance;
	private ArrayList<Prophets> categoryarray;
	private ArrayList<DetailContext> detailContextArray;
	private ArrayList<Favoruit> favoruitarray;

	public static synchronized SessionManager getInstance() {
		if (instance == null) {
			instance = new SessionManager();
		}
		return instance;
	}
	public ArrayList<Prophets> getCategoryarray() {
		return categoryarray;
	}
	public void setCategoryarray(ArrayList<Prophets> categoryarray) {
		this.categoryarray = categoryarray;
	}
	public ArrayList<DetailContext> getDetailContextArray() {
		return detailContextArray;
	}
	public void setDetailContextArray(ArrayList<DetailContext> detailContextArray) {
		this.detailContextArray = detailContextArray;
	}
	public ArrayList<Favoruit> getFavoruitarray() {
		return favoruitarray;
	}
	public void setFavoruitarray(ArrayList<Favoruit> favoruitarray) {
		this.favoruitarray = favoruitarray;
	}

}
