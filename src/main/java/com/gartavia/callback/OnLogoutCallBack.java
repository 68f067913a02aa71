/*
 * Reports the outcome of a logout or account switch as a success or failure message.
 */
package com.gartavia.callback;

public interface OnLogoutCallBack {
	void onLogoutSuccess(String message);

	void onLogoutFailed(String message);
}
