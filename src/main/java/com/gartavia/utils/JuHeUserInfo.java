/*
 * Mutable holder for a login result. It pairs the channel's id, name and user id with a status
 * code and message, plus the JuHe-side nickname, token, user id and user name.
 */
package com.gartavia.utils;

public class JuHeUserInfo {
	/**
	 * channel_id, channel_name, code, msg and juhe_nickname have getters but no setters here, so
	 * through this class's own methods they stay null after construction.
	 */
	private String channel_id;
	private String channel_name;
	private String channel_userid;
	private String code;
	private String msg;
	private String juhe_nickname;
	private String juhe_token;
	private String juhe_userid;
	private String juhe_username;

	public String getChannel_id() {
		return channel_id;
	}

	public String getChannel_name() {
		return channel_name;
	}

	public String getChannel_userid() {
		return channel_userid;
	}

	public void setChannel_userid(String channel_userid) {
		this.channel_userid = channel_userid;
	}

	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public String getJuhe_nickname() {
		return juhe_nickname;
	}

	public String getJuhe_token() {
		return juhe_token;
	}

	public void setJuhe_token(String juhe_token) {
		this.juhe_token = juhe_token;
	}

	public String getJuhe_userid() {
		return juhe_userid;
	}

	public void setJuhe_userid(String juhe_userid) {
		this.juhe_userid = juhe_userid;
	}

	public String getJuhe_username() {
		return juhe_username;
	}

	public void setJuhe_username(String juhe_username) {
		this.juhe_username = juhe_username;
	}
}
