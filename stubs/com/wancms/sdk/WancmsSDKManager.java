// Stand-in for the MiLiYou channel SDK (com.wancms.sdk), a sign-in and billing service not rebuilt here.
// It signs in the account it holds, answers every payment unpaid unless a test's own call set paid,
// keeps the float view's logout listener and shows a plain exit confirmation.
package com.wancms.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.wancms.sdk.domain.LoginErrorMsg;
import com.wancms.sdk.domain.LogincallBack;
import com.wancms.sdk.domain.OnLoginListener;
import com.wancms.sdk.domain.OnLogoutListener;
import com.wancms.sdk.domain.OnPaymentListener;
import com.wancms.sdk.domain.PaymentCallbackInfo;
import com.wancms.sdk.domain.PaymentErrorMsg;

import org.json.JSONObject;

import java.util.UUID;

public class WancmsSDKManager {
    private static final String TAG = "WancmsSDK";
    private static WancmsSDKManager instance;
    private Context context;

    /** The channel account that showLogin signs in; empty means the sign-in fails. */
    public String account = "miliyou_player";
    /** Billing answers unpaid unless a test's own call sets this. */
    public boolean paid = false;
    /** The float view's logout listener, kept by showFloatView. */
    public OnLogoutListener floatLogoutListener;

    public static WancmsSDKManager getInstance(Context context) {
        if (instance == null) {
            instance = new WancmsSDKManager();
        }
        instance.context = context;
        return instance;
    }

    public void showLogin(Activity activity, boolean isLandscape, OnLoginListener listener) {
        Log.i(TAG, "showLogin account=" + account);
        if (account == null || account.isEmpty()) {
            listener.loginError(new LoginErrorMsg(-1, "no account"));
            return;
        }
        LogincallBack callBack = new LogincallBack();
        callBack.username = account;
        callBack.sign = UUID.randomUUID().toString();
        callBack.logintime = System.currentTimeMillis() / 1000;
        listener.loginSuccess(callBack);
    }

    public void showFloatView(OnLogoutListener listener) {
        Log.i(TAG, "showFloatView");
        floatLogoutListener = listener;
    }

    public void showPay(Activity activity, String roleId, String money, String serverId, String productName,
            String productDesc, String orderId, OnPaymentListener listener) {
        Log.i(TAG, "showPay roleId=" + roleId + " money=" + money + " serverId=" + serverId + " productName="
                + productName + " orderId=" + orderId);
        if (paid) {
            PaymentCallbackInfo info = new PaymentCallbackInfo();
            info.msg = "paid " + orderId;
            listener.paymentSuccess(info);
        } else {
            PaymentErrorMsg errorMsg = new PaymentErrorMsg();
            errorMsg.code = -2;
            errorMsg.msg = "not paid";
            listener.paymentError(errorMsg);
        }
    }

    public void setRoleDate(Context context, String roleId, String roleName, String roleLevel, String serverId,
            String serverName, JSONObject extend) {
        Log.i(TAG, "setRoleDate roleId=" + roleId + " roleName=" + roleName + " roleLevel=" + roleLevel
                + " serverId=" + serverId + " serverName=" + serverName + " extend=" + extend);
    }

    public void showdialog() {
        final Activity activity = (Activity) context;
        new AlertDialog.Builder(activity).setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                }).setNegativeButton("取消", null).show();
    }

    public void recycle() {
        Log.i(TAG, "recycle");
    }

    public void ReStartServer() {
        Log.i(TAG, "ReStartServer");
    }
}
