/*
 * Holds four string values for one detail record: a head id, a C_id, a topic id and the detail
 * text, each with a plain getter and setter.
 */
package com.Garbemex.dataobj;

public class DetailContext {
	private String head_id,C_id,topicID,Detail;
	public String getHead_id() {
		return head_id;
	}
	public void setHead_id(String head_id) {
		this.head_id = head_id;
	}
	public String getC_id() {
		return C_id;
	}
	public void setC_id(String c_id) {
		C_id = c_id;
	}
	public String getTopicID() {
		return topicID;
	}
	public void setTopicID(String topicID) {
		this.topicID = topicID;
	}
	public String getDetail() {
		return Detail;
	}
	public void setDetail(String detail) {
		Detail = detail;
	}
	

}
