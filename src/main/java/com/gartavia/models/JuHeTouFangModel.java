package com.gartavia.models;

import android.content.Context;
import android.util.Log;

import com.gartavia.callback.JHCommonCb;
import com.gartavia.callback.JuHeWebResult;
import com.gartavia.utils.JuHeWebAction;

import org.json.JSONException;
import org.json.JSONObject;

public class JuHeTouFangModel {

	public static JuHeTouFangModel tfModel;
	
	/**
	 * Lazy and unsynchronised. The public static field can also be replaced directly.
	 */
	public static JuHeTouFangModel instance() {
		if (tfModel == null)
			tfModel = new JuHeTouFangModel();
		return tfModel;
	}
	
	/**
	 * Called once in the Application initialization
	 * 在 Application 初始化阶段调用一次
	 * 
	 * @param context
	 */
	public void initTouFangSDKInApplication(Context context) {
		
	}

	/**
	 * Each time the login is initialized
	 * 每次登录初始化
	 * @param context
	 */
	public void initTouFangSDK(Context context) {
		
	}
	
	/**
	 * When registered, call
	 * 注册时调用
	 * 
	 * @param context
	 * @param userid
	 */
	public void register(Context context, String userid) {
		
	}
	
	/**
	 * After the user login is called
	 * @param context
	 * @param userid
	 */
	public void login(Context context, String userid) {
		
	}
	/**
	 * Role creation is called
	 * @param context
	 * @param userid
	 * @param roleId
	 * @param roleName
	 * @param serverId
	 * @param serverName
	 * @param roleLevel
	 */
	public void roleCreate(Context context, String userid, String roleId,
			String roleName, String serverId, String serverName,
			String roleLevel) {
		
	}
	/**
	 * When the user logs in
	 * @param context
	 * @param userid
	 * @param roleId
	 * @param roleName
	 * @param serverId
	 * @param serverName
	 * @param roleLevel
	 */
	public void roleLogin(Context context, String userid, String roleId,
			String roleName, String serverId, String serverName,
			String roleLevel) {
		
	}
	/**
	 * When the user levels up
	 * @param context
	 * @param userid
	 * @param roleId
	 * @param roleName
	 * @param serverId
	 * @param serverName
	 * @param roleLevel
	 */
	public void roleLevelup(Context context, String userid, String roleId,
			String roleName, String serverId, String serverName,
			String roleLevel) {
		
	}
	
	/**
	 * Called when the payment is successful
	 * @param context
	 * @param userid
	 * @param productName
	 * @param productId
	 * @param productPrice
	 * @param orderId
	 */
	public void pay(Context context, String userid,
			String productName, String productId, String productPrice, String orderId) {
		
	}
	
	public void onPause(Context context) {
	}

	public void onResume(Context context) {
		
	}
	
    /**
     * cb.onSuccess is always called, never a failure path. status 0 is checked before code. optInt
     * gives 0 for a missing or non-numeric key, so a reply such as {"msg":"x"} still maps to "3".
     * code 1 maps to "1", and any other code or an unparseable reply maps to "2".
     */
    public void adStatusCheck(String adParams, final JHCommonCb cb){
        JuHeWebAction.getInstance().doJuHeCheckAdStatus(adParams, new JuHeWebResult() {
            @Override
            public void result(String res) {
                Log.d("kxd", "doJuHeCheckAdStatus + " + res);
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.optInt("status") == 0) {
                        cb.onSuccess("3");
                    } else if (jsonObject.optInt("code") == 0) {
                        cb.onSuccess("3");
                    } else if (jsonObject.optInt("code") == 1) {
                        cb.onSuccess("1");
                    } else {
                        cb.onSuccess("2");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    cb.onSuccess("2");
                }
            }
        });
    }

   /**
    * Always returns 0.
    */
   public int adPayStatusCheck(){
		return 0;
    }
}
