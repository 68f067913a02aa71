/*
 * Init callback: a JSON info object on success, or code, message and extra.
 */
package com.gartavia.callback;

import org.json.JSONObject;

public interface OnInitCallBack {
	void onInitSuccess(JSONObject info);

	void onInitFailed(String code, String message, String extra);
}
