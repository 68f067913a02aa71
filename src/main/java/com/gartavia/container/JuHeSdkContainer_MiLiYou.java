/*
 * Connects the game's channel container interface to WancmsSDKManager. Lifecycle calls are passed
 * on to the manager. Login and pay open the SDK's screens and turn its listener results into the
 * shared callback types. Role data submissions are kept in fields and sent to the SDK. onCreate
 * must run first because it builds sdkmanager and stores the activity that login, pay and role
 * uploads use, and doChannelSubmitGameData should run before doChannelPay because pay reads the
 * role and server ids it saved.
 */
package com.gartavia.container;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.gartavia.callback.OnAppExitCallBack;
import com.gartavia.callback.OnChannelLoginCallback;
import com.gartavia.callback.OnInitCallBack;
import com.gartavia.callback.OnLogoutCallBack;
import com.gartavia.callback.OnPayCallBack;
import com.gartavia.callback.OnShiMingCallBack;
import com.gartavia.utils.ChannelUserInfo;
import com.gartavia.utils.JuHeConstants;
import com.gartavia.utils.JuHeGameData;
import com.gartavia.utils.JuHePayInfo;
import com.wancms.sdk.WancmsSDKManager;
import com.wancms.sdk.domain.LoginErrorMsg;
import com.wancms.sdk.domain.LogincallBack;
import com.wancms.sdk.domain.LogoutErrorMsg;
import com.wancms.sdk.domain.LogoutcallBack;
import com.wancms.sdk.domain.OnLoginListener;
import com.wancms.sdk.domain.OnLogoutListener;
import com.wancms.sdk.domain.OnPaymentListener;
import com.wancms.sdk.domain.PaymentCallbackInfo;
import com.wancms.sdk.domain.PaymentErrorMsg;

import org.json.JSONException;
import org.json.JSONObject;

public class JuHeSdkContainer_MiLiYou implements IContainer{
	private String juhe_orderId;
	private String juhe_price;
	private Activity activity;
	/**
	 * Set by doChannelLogin; the logout listener also reports through this callback, so logout
	 * results reach the login caller.
	 */
	private OnChannelLoginCallback lcb;  //登陆Callback
	private OnPayCallBack pcb;//支付Callback

	private String role_id;       //角色Id
	private String role_level;     //角色等级
	private String server_id;      //服务器Id
	private String role_name;
	private String server_name;
	/**
	 * Null until onCreate runs; every SDK call in this class goes through it.
	 */
	public WancmsSDKManager sdkmanager;
	private String hioAppID;
	private String accesstokenString;
	private String userid_MiLiYou;
	private String username_MiLiYou;
	private String oaid;
	private boolean isLandScape = false;
	

	@Override
	public void onCreate(Activity activity) {
		this.activity=activity;
		// The manager is obtained with the activity given here; later calls use the activity
		// field, which doChannelInit may replace.
		sdkmanager=WancmsSDKManager.getInstance(activity);
	}
	
	@Override
	public String getChannelSdkVersion() {
		return "V1.7_v19_20220114";
	}
	@Override
	public void doChannelInit(Activity activity, final OnInitCallBack icb) {
		this.activity=activity;
		Log.d("kxd", "do MiLiYou init");
		// No SDK work happens at init; success is reported at once with a null argument.
		icb.onInitSuccess(null);
	}
	@Override
	public void doChannelLogin(final OnChannelLoginCallback lcb) {
		Log.d("kxd", "do MiLiYou login");
		this.lcb=lcb;
		sdkmanager.showLogin(activity,false,new OnLoginListener() {
			
			@Override
			public void loginSuccess(LogincallBack logincallback) {
				// The float view is registered with the logout listener only after a successful
				// login, so a logout made from it goes back through lcb.
				sdkmanager.showFloatView(onlogoutlistener);
				// Both the user id and the username come from logincallback.username, and the
				// SDK's sign becomes the channel token.
				userid_MiLiYou=logincallback.username;
				accesstokenString=logincallback.sign;
				username_MiLiYou=logincallback.username;
				ChannelUserInfo userInfo = new ChannelUserInfo();
				// Login time stands in as the device id, turned into a string by the empty-string
				// concatenation.
				userInfo.setChannel_deviceid(logincallback.logintime+"");//设备id，使用登录时间
				userInfo.setChannel_token(accesstokenString);//登录token
				userInfo.setChannel_userid(userid_MiLiYou);//userid
				userInfo.setChannel_username(username_MiLiYou);//username
				lcb.onLoginSuccess(userInfo);
			}
			
			@Override
			public void loginError(LoginErrorMsg errorMsg) {
				// Concatenating with "" uses the error object's toString; the code is always "-1".
				lcb.onLoginFailed(errorMsg+"", "MiLiYousdk login failed", "-1");
			}
		});
	}
	/**
	 * Logout success is passed to the saved login callback, and logout errors are dropped without
	 * any report.
	 */
	private OnLogoutListener onlogoutlistener =new OnLogoutListener() {
		
		@Override
		public void logoutSuccess(LogoutcallBack logoutcallback) {
			
			lcb.onLogoutSuccess("logout success");
		}
		
		@Override
		public void logoutError(LogoutErrorMsg errorMsg) {
			
		}
	};
	@Override
	public void doChannelSwitchAccount(OnLogoutCallBack logoutcb) {
		// Switching account does not touch the SDK; success is reported at once.
		logoutcb.onLogoutSuccess("logout success");
	}
	@Override
	public void doChannelLogout(OnLogoutCallBack logoutcb) {
		Log.d("kxd", "do MiLiYou logout");
		logoutcb.onLogoutSuccess("logout success");
	}
	@Override
	public void doChannelShowGameCenter() {

	}
	@Override
	public void doChannelShowFloat() {
		Log.d("kxd", "do MiLiYou ShowFloat");
	}
	@Override
	public void doChannelShowFloat(Activity activity) {
		Log.d("kxd", "do MiLiYou ShowFloat");
	}
	@Override
	public void doChannelHideFloat() {
		Log.d("kxd", "do MiLiYou HideFloat");
	}
	@Override
	public void doChannelPay(final JuHePayInfo payInfo, final OnPayCallBack pcb) {
		Log.d("kxd", "do MiLiYou Pay");
		this.pcb=pcb;
		// role_id and server_id hold whatever the latest doChannelSubmitGameData stored, or null
		// if it has not run. The product name is sent as both description and name, and the JuHe
		// order id is sent as the order number.
		sdkmanager.showPay(activity,
							role_id,//角色id
							payInfo.getProductPrice(),//支付金额
							server_id,//服务区id
							payInfo.getProductName(),//商品描述
							payInfo.getProductName(),//商品名称
							payInfo.getJuHeOrderId(),//订单号
				    new OnPaymentListener() {

				        @Override
				        public void paymentSuccess(PaymentCallbackInfo callbackInfo) {
				        	pcb.onPaySuccess(callbackInfo.msg);
				        }

				        @Override
				        public void paymentError(PaymentErrorMsg errorMsg) {
				        	// The numeric error code is turned into a string, and the third
				        	// argument is left empty.
				        	pcb.onPayFailed(errorMsg.code+"", errorMsg.msg, "");
				        }
				    });
	}
	@Override
	public void doChannelSubmitGameData(JuHeGameData gameData, String dataType) {
		Log.d("kxd", "do MiLiYou SubmitGameData "+dataType);
		// The fields are overwritten on every submission whatever the dataType, which keeps pay's
		// role and server ids current.
		role_id=gameData.getRoleId();          //角色Id
		role_level=gameData.getRoleLevel();    //角色等级
		server_id=gameData.getServerId();      //服务器Id
		role_name=gameData.getRoleName();      //角色名称
		server_name=gameData.getServerName();  //服务器名称
		// dataType must not be null, since equals is called on it. The three matched types make
		// identical setRoleDate calls, and any other type only updates the fields.
		if (dataType.equals(JuHeConstants.JUHE_DATA_CREATE_ROLE)) {//创建角色
			try {
				// The JSONException can only come from parsing this fixed literal.
				JSONObject extend = new JSONObject("{\"a\":\"123456\",\"b\":{\"a\":\"21612\"}}");//扩展字段
				sdkmanager.setRoleDate(activity, 
						role_id,
						role_name,
						role_level,
						server_id,
						server_name,//服务器名称  
						extend//扩展字段
						);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else if (dataType.equals(JuHeConstants.JUHE_DATA_ROLE_LEVELUP)) {//角色升级
			try {
				JSONObject extend = new JSONObject("{\"a\":\"123456\",\"b\":{\"a\":\"21612\"}}");//扩展字段
				sdkmanager.setRoleDate(activity, 
						role_id,
						role_name,
						role_level,
						server_id,
						server_name,//服务器名称  
						extend//扩展字段
						);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else if (dataType.equals(JuHeConstants.JUHE_DATA_ROLE_LOGIN)) { // 完成登录时上传数据
			try {
				JSONObject extend = new JSONObject("{\"a\":\"123456\",\"b\":{\"a\":\"21612\"}}");//扩展字段
				sdkmanager.setRoleDate(activity, 
						role_id,
						role_name,
						role_level,
						server_id,
						server_name,//服务器名称  
						extend//扩展字段
						);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}
	@Override
	public void doChannelAppExit(OnAppExitCallBack exit) {
		// The exit callback is not called here; the SDK's own dialog handles the exit.
		sdkmanager.showdialog();
	}
	@Override
	public void onResume(Activity activity) {
		// Shows the float view again on every resume, with the same logout listener.
		sdkmanager.showFloatView(onlogoutlistener);
	}
	@Override
	public void onPause(Activity activity) {
		
	}
	@Override
	public void onDestroy(Activity activity) {
		sdkmanager.recycle();
	}
	@Override
	public void onBackPressed(Activity activity) {
		
	}
	@Override
	public void onStart(Activity activity) {
	}
	@Override
	public void onStop(Activity activity) {
	}
	@Override
	public void onRestart(Activity activity) {
		sdkmanager.ReStartServer();//启动服务
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		Log.d("kxd", "channel onRequestPermissionsResult");
	}
	@Override
	public void doChannelShiMing(int flag,OnShiMingCallBack smcb) {
		
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}
	@Override
	public void onNewIntent(Intent intent) {
		
	}

}
