package com.Garbemex.dataobj;

/**
 * One row of the favlist table: topic id, chapter name, topic title and detail text.
 */
public class Favoruit {
	private String topiidfav, prophetnamefav, topictitlefav, topicDetail;
	public String getTopiidfav() {
		return topiidfav;
	}
	public void setTopiidfav(String topiidfav) {
		this.topiidfav = topiidfav;
	}
	public String getProphetnamefav() {
		return prophetnamefav;
	}
	public void setProphetnamefav(String prophetnamefav) {
		this.prophetnamefav = prophetnamefav;
	}
	public String getTopictitlefav() {
		return topictitlefav;
	}
	public void setTopictitlefav(String topictitlefav) {
		this.topictitlefav = topictitlefav;
	}
	public String getTopicDetail() {
		return topicDetail;
	}
	public void setTopicDetail(String topicDetail) {
		this.topicDetail = topicDetail;
	}

}
