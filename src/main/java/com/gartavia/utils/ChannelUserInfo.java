/*
 * Mutable holder for a channel account's device id, token, user id and user name, all kept as
 * plain strings with no checks.
 */
package com.gartavia.utils;

public class ChannelUserInfo {
	/**
	 * Only settable here; the class offers no getter for the device id.
	 */
	private String channel_deviceid;
	private String channel_token;
	private String channel_userid;
	private String channel_username;

	public void setChannel_deviceid(String channel_deviceid) {
		this.channel_deviceid = channel_deviceid;
	}

	public String getChannel_token() {
		return channel_token;
	}

	public void setChannel_token(String channel_token) {
		this.channel_token = channel_token;
	}

	public String getChannel_userid() {
		return channel_userid;
	}

	public void setChannel_userid(String channel_userid) {
		this.channel_userid = channel_userid;
	}

	public String getChannel_username() {
		return channel_username;
	}

	public void setChannel_username(String channel_username) {
		this.channel_username = channel_username;
	}
}
