/*
 * Defines the operations a channel implementation supplies: init, login, logout and account
 * switching, payment, game data submission, floating window control, exit, and real-name flow. It
 * also takes the host Activity's lifecycle, permission, activity result and new intent events.
 * Apart from the SDK version string, every method returns void, so outcomes come back through the
 * callback objects passed in.
 */
package com.gartavia.container;

import android.app.Activity;
import android.content.Intent;

import com.gartavia.callback.OnAppExitCallBack;
import com.gartavia.callback.OnChannelLoginCallback;
import com.gartavia.callback.OnInitCallBack;
import com.gartavia.callback.OnLogoutCallBack;
import com.gartavia.callback.OnPayCallBack;
import com.gartavia.callback.OnShiMingCallBack;
import com.gartavia.utils.JuHeGameData;
import com.gartavia.utils.JuHePayInfo;

/**
 * 渠道容器：JuHeSdk 把每个调用交给它
 */
public interface IContainer {
	void onCreate(Activity activity);

	String getChannelSdkVersion();

	void doChannelInit(Activity activity, OnInitCallBack icb);

	void doChannelLogin(OnChannelLoginCallback lcb);

	void doChannelSwitchAccount(OnLogoutCallBack logoutcb);

	void doChannelLogout(OnLogoutCallBack logoutcb);

	void doChannelShowGameCenter();

	void doChannelShowFloat();

	/**
	 * Overload taking the Activity to show the floating window on; JuHeSdk.doJuHeShowFloat only
	 * calls the no-argument form.
	 */
	void doChannelShowFloat(Activity activity);

	void doChannelHideFloat();

	void doChannelPay(JuHePayInfo payInfo, OnPayCallBack pcb);

	void doChannelSubmitGameData(JuHeGameData gameData, String dataType);

	void doChannelAppExit(OnAppExitCallBack exit);

	void onResume(Activity activity);

	void onPause(Activity activity);

	void onDestroy(Activity activity);

	void onBackPressed(Activity activity);

	void onStart(Activity activity);

	void onStop(Activity activity);

	void onRestart(Activity activity);

	/**
	 * Takes the raw arrays from Activity.onRequestPermissionsResult, where permissions and
	 * grantResults line up by index.
	 */
	void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

	void doChannelShiMing(int flag, OnShiMingCallBack smcb);

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onNewIntent(Intent intent);
}
