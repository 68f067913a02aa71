/*
 * Game-facing login listener; JuHeSdk.doJuHeLogin feeds it a JuHeUserInfo built from the channel
 * login and relays failures and logouts unchanged.
 */
package com.gartavia.callback;

import com.gartavia.utils.JuHeUserInfo;

public interface OnLoginCallBack {
	void onLoginSuccess(JuHeUserInfo info);

	void onLoginFailed(String code, String message, String extra);

	void onLogoutSuccess(String message);
}
