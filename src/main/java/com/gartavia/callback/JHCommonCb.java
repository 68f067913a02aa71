/*
 * Single-method callback that hands back a result string on success.
 */
package com.gartavia.callback;

public interface JHCommonCb {
	void onSuccess(String result);
}
