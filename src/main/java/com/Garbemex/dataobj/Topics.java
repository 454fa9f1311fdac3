package com.Garbemex.dataobj;

/**
 * One topic of a chapter. prophet_id_topic holds the topic's own id, topic_id its chapter's id
 * (the "C_Id" of the index), and prophetidtexthidden the id of the chapter it is listed under.
 */
public class Topics {
	private String prophet_id_topic, topic_id, topics, prophetidtexthidden;
	public String getProphet_id_topic() {
		return prophet_id_topic;
	}
	public void setProphet_id_topic(String prophet_id_topic) {
		this.prophet_id_topic = prophet_id_topic;
	}
	public String getTopic_id() {
		return topic_id;
	}
	public void setTopic_id(String topic_id) {
		this.topic_id = topic_id;
	}
	public String getTopics() {
		return topics;
	}
	public void setTopics(String topics) {
		this.topics = topics;
	}
	public String getProphetidtexthidden() {
		return prophetidtexthidden;
	}
	public void setProphetidtexthidden(String prophetidtexthidden) {
		this.prophetidtexthidden = prophetidtexthidden;
	}

}
