/*
 * Exit callback with separate hooks for game exit and channel-SDK exit.
 */
package com.gartavia.callback;

public interface OnAppExitCallBack {
	void GameExit();

	void ChannelSDKExit();
}
