/*
 * Holds one chapter of the index in plain fields. The topics list is stored as passed in, not
 * copied, so later changes to that list show through getTopicsarray.
 */
package com.Garbemex.dataobj;

import java.util.ArrayList;

/**
 * One chapter of the index: its id, its name and its topics.
 */
public class Prophets {
	private String prophet_id, prphet_name;
	private ArrayList<Topics> topicsarray;
	public String getProphet_id() {
		return prophet_id;
	}
	public void setProphet_id(String prophet_id) {
		this.prophet_id = prophet_id;
	}
	public String getPrphet_name() {
		return prphet_name;
	}
	public void setPrphet_name(String prphet_name) {
		this.prphet_name = prphet_name;
	}
	public ArrayList<Topics> getTopicsarray() {
		return topicsarray;
	}
	public void setTopicsarray(ArrayList<Topics> topicsarray) {
		this.topicsarray = topicsarray;
	}

}
