/*
 * Records a callback target and crop settings from a JSON string in static fields, then opens
 * PhotoServicePlugin from the given activity. The fields are static, so each registration
 * overwrites the previous one's values.
 */
package com.nordevik.cqssydb.photoservice;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 外部调用接口启动插件页面，用于传递参数
 */
public class PhotoServiceManager extends Activity {
    //传递方法回调
    public static String gameObjName = "";
    public static String methodName = "";
    public static boolean isCut = false;
    public static int cutWidth = 0;
    public static int cutHeight = 0;

    public void registerPhotoReceiver(Activity activity, String gameObjName, String methodName, String s) {
        PhotoServiceManager.gameObjName = gameObjName;
        PhotoServiceManager.methodName = methodName;

        try {
            JSONObject jsonObject = new JSONObject(s);
            // Only the exact string "1" turns cropping on, and a missing "cut" key throws into the
            // catch.
            isCut = jsonObject.getString("cut").equals("1");
            if (isCut) {
                cutWidth = Integer.parseInt(jsonObject.getString("cutWidth"));
                cutHeight = Integer.parseInt(jsonObject.getString("cutHeight"));
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
            // Bad JSON or non-numeric sizes only turn cropping off; the width and height keep
            // their previous values.
            isCut = false;
        }

        //判断图片裁切的尺寸
        if (isCut){
            // The launch stops only when both sizes are zero; a 200 by 0 crop still opens the
            // picker.
            if(cutWidth == 0 && cutHeight == 0){
                Log.i(PhotoServicePlugin.TAG, "图片裁切大小为0");
                return;
            }
        }

        //跳转选择框
        Intent intent = new Intent();
        intent.setClass(activity, PhotoServicePlugin.class);
        activity.startActivity(intent);
    }
}
