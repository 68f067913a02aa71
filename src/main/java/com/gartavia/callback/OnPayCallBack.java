/*
 * Receives a payment result string, or a failure code, message and extra.
 */
package com.gartavia.callback;

public interface OnPayCallBack {
	void onPaySuccess(String result);

	void onPayFailed(String code, String message, String extra);
}
