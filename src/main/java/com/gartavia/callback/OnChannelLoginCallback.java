/*
 * Listener for the channel's own login result: a ChannelUserInfo on success, or a failure code,
 * message and extra.
 */
package com.gartavia.callback;

import com.gartavia.utils.ChannelUserInfo;

public interface OnChannelLoginCallback {
	void onLoginSuccess(ChannelUserInfo info);

	void onLoginFailed(String code, String message, String extra);

	void onLogoutSuccess(String message);
}
