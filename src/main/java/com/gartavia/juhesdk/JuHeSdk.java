/*
 * Singleton facade that routes each game call to one IContainer, fixed to the MiLiYou
 * implementation. Most methods forward their arguments unchanged, including the host Activity's
 * lifecycle, result, permission and intent events. Login wraps the game's callback so
 * ChannelUserInfo becomes JuHeUserInfo. Payment copies the CP order id into the JuHe order id
 * before handing off.
 */
package com.gartavia.juhesdk;

import android.app.Activity;
import android.content.Intent;

import com.gartavia.callback.OnAppExitCallBack;
import com.gartavia.callback.OnChannelLoginCallback;
import com.gartavia.callback.OnInitCallBack;
import com.gartavia.callback.OnLoginCallBack;
import com.gartavia.callback.OnLogoutCallBack;
import com.gartavia.callback.OnPayCallBack;
import com.gartavia.container.IContainer;
import com.gartavia.container.JuHeSdkContainer_MiLiYou;
import com.gartavia.utils.ChannelUserInfo;
import com.gartavia.utils.JuHeGameData;
import com.gartavia.utils.JuHePayInfo;
import com.gartavia.utils.JuHeUserInfo;

/**
 * 聚合SDK入口：把游戏的每个调用交给渠道容器（米粒游）
 */
public class JuHeSdk {
	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static JuHeSdk juHeSdk;
	/**
	 * Every JuHeSdk method delegates to this object, so this initializer decides which channel
	 * runs.
	 */
	private IContainer container = new JuHeSdkContainer_MiLiYou();

	public static JuHeSdk getInstance() {
		if (juHeSdk == null)
			juHeSdk = new JuHeSdk();
		return juHeSdk;
	}

	public void onCreate(Activity activity) {
		container.onCreate(activity);
	}

	public void doJuHeInit(Activity activity, OnInitCallBack icb) {
		container.doChannelInit(activity, icb);
	}

	/**
	 * The channel only sees this wrapper, and lcb only ever receives JuHeUserInfo, never
	 * ChannelUserInfo.
	 */
	public void doJuHeLogin(final OnLoginCallBack lcb) {
		container.doChannelLogin(new OnChannelLoginCallback() {
			@Override
			public void onLoginSuccess(ChannelUserInfo channelInfo) {
				// 没有聚合服务器：聚合用户即渠道用户
				JuHeUserInfo info = new JuHeUserInfo();
				info.setChannel_userid(channelInfo.getChannel_userid());
				// The channel id fills both id fields, so channel user "1001" yields
				// channel_userid "1001" and juhe_userid "1001".
				info.setJuhe_userid(channelInfo.getChannel_userid());
				info.setJuhe_username(channelInfo.getChannel_username());
				// The channel token is handed to the game as the JuHe token with no exchange or
				// check.
				info.setJuhe_token(channelInfo.getChannel_token());
				lcb.onLoginSuccess(info);
			}

			@Override
			public void onLoginFailed(String code, String message, String extra) {
				// Failure code, message and extra reach the game exactly as the channel sent them.
				lcb.onLoginFailed(code, message, extra);
			}

			@Override
			public void onLogoutSuccess(String message) {
				lcb.onLogoutSuccess(message);
			}
		});
	}

	public void doJuHeLogout(OnLogoutCallBack logoutcb) {
		container.doChannelLogout(logoutcb);
	}

	public void doJuHePay(JuHePayInfo payInfo, OnPayCallBack pcb) {
		// Mutates the caller's payInfo: any JuHe order id is replaced, so cpOrderId "A1" leaves
		// both fields as "A1" when the channel receives it.
		payInfo.setJuHeOrderId(payInfo.getCpOrderId());
		container.doChannelPay(payInfo, pcb);
	}

	/**
	 * dataType is passed through as given, with no check against JuHeConstants.
	 */
	public void doJuHeSubmitGameData(JuHeGameData gameData, String dataType) {
		container.doChannelSubmitGameData(gameData, dataType);
	}

	public void doJuHeAppExit(OnAppExitCallBack exit) {
		container.doChannelAppExit(exit);
	}

	public void doJuHeShowFloat() {
		container.doChannelShowFloat();
	}

	public void doJuHeHideFloat() {
		container.doChannelHideFloat();
	}

	public void onResume(Activity activity) {
		container.onResume(activity);
	}

	public void onPause(Activity activity) {
		container.onPause(activity);
	}

	public void onStart(Activity activity) {
		container.onStart(activity);
	}

	public void onStop(Activity activity) {
		container.onStop(activity);
	}

	public void onRestart(Activity activity) {
		container.onRestart(activity);
	}

	public void onDestroy(Activity activity) {
		container.onDestroy(activity);
	}

	public void onBackPressed(Activity activity) {
		container.onBackPressed(activity);
	}

	public void onNewIntent(Intent intent) {
		container.onNewIntent(intent);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		container.onActivityResult(requestCode, resultCode, data);
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		container.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
