/*
 * Callback for a web response body; JuHeWebAction passes empty on failure.
 */
package com.gartavia.callback;

public interface JuHeWebResult {
	void result(String res);
}
