/*
 * Measures the display notch in pixels for the current device and reports it to a Unity object as
 * JSON. GetAndroidNotchSize resets width and height, lets ScreenAdaptation fill them in, then
 * sends them through UnityPlayer.UnitySendMessage. On API 28 and above only the externally set
 * notchwidth28 is used. Below that, the manufacturer string picks a vendor routine, which either
 * calls the vendor's notch classes through reflection, reads system properties or resources, or
 * assigns fixed sizes. Every reflective check logs its failures and returns false or zeros, so an
 * unknown device reports 0 by 0.
 */
package com.nordevik.android.platform;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;

public class DeviceNotchSize {
    private String TAG = "DeviceNotchSize";
    private Context context;
    private int width = 0;
    private int height = 0;
    /**
     * Set by the caller before GetAndroidNotchSize; on API 28 and above it becomes the reported
     * notch size, and it defaults to 0.
     */
    public int notchwidth28=0;
    /**
     * Flag passed to FtFeature.isFeatureSupport to ask whether the screen has a notch.
     */
    private static final int NOTCH_IN_SCREEN_VIVO = 0x00000020;//是否有凹槽
    private static final int ROUNDED_IN_SCREEN_VIVO = 0x00000008;//是否有圆角

    /**
     * Chosen from a substring of Build.MANUFACTURER; NONE means no vendor routine runs.
     */
    enum AndroidPhoneType {
        NONE,
        HuaWei,
        XiaoMi,
        OPPO,
        VIVO
    }

    /**
     * The fields are reset first so a second call does not report sizes left over from an earlier
     * device check; ScreenAdaptation must run before the JSON is built.
     */
    public void GetAndroidNotchSize(Context context, String gameObjectName, String methodName) {
        this.context = context;
        width = 0;
        height = 0;
        ScreenAdaptation();
        JSONObject retJson = new JSONObject();
        try {
            JSONObject dataJson = new JSONObject();
            // The JSON key "width" carries the height field and "height" carries width, so for an
            // OPPO device the message holds width 80 and height 324.
            dataJson.put("width", height);
            dataJson.put("height", width);
            retJson.put("resultCode", MainActivity.CODE_NOTCH_SIZE);
            retJson.put("data", dataJson);
            Log.i(TAG, "UnitySendMessage:" + retJson.toString());
            UnityPlayer.UnitySendMessage(gameObjectName, methodName, retJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void ScreenAdaptation() {
        int sdkVersion = GetSDKVersion();
        // On API 28 and above the vendor checks are skipped, width stays 0, and height takes
        // notchwidth28.
        if (sdkVersion >= Build.VERSION_CODES.P) {
            height=notchwidth28;//默认28的遮挡
            return;
        }
        String phoneModel = GetManufacturer();
        Log.i(TAG, "phoneModel:" + phoneModel);
        // The manufacturer, not the model, decides the vendor branch.
        AndroidPhoneType phoneType = GetAndroidPhoneType(phoneModel);
        switch (phoneType) {
            case HuaWei:
                huaWeiScreenAdaptation(context);
                break;
            case XiaoMi:
                xiaomiScreenAdaptation(context);
                break;
            case OPPO:
                oppoScreenAdaptation(context);
                break;
            case VIVO:
                vivoScreenAdaptation(context);
                break;
            // Unrecognised manufacturers leave both sizes at 0.
            default:
                return;
        }
    }

    private AndroidPhoneType GetAndroidPhoneType(String phoneModel) {
        AndroidPhoneType phoneType = AndroidPhoneType.NONE;
        // Upper-casing lets "Xiaomi" or "vivo" match; the checks run in order, so the first vendor
        // name found wins.
        String phoneUpperModel = phoneModel.toUpperCase();
        Log.i(TAG, "phoneUpperModel:" + phoneUpperModel);
        if (phoneUpperModel.contains("HUAWEI")) {
            phoneType = AndroidPhoneType.HuaWei;
        } else if (phoneUpperModel.contains("XIAOMI")) {
            phoneType = AndroidPhoneType.XiaoMi;
        } else if (phoneUpperModel.contains("OPPO")) {
            phoneType = AndroidPhoneType.OPPO;
        } else if (phoneUpperModel.contains("VIVO")) {
            phoneType = AndroidPhoneType.VIVO;
        }
        return phoneType;
    }

    private String GetManufacturer() {
        return Build.MANUFACTURER;
    }

    private String GetModel() {
        String phoneModel = Build.MODEL;
        Log.i(TAG, phoneModel);
        return phoneModel;
    }

    private int GetSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    //华为屏幕适配
    private void huaWeiScreenAdaptation(Context context) {
        // Both sizes come from the vendor's getNotchSize array, index 0 as width and index 1 as
        // height.
        if (hasNotchInScreen_huawei(context)) {
            int[] wh=getNotchSize_huawei(context);
            // The notch display setting is read only for logging and does not change the reported
            // size.
            int mIsNotchSwitchOpen = Settings.Secure.getInt(context.getContentResolver(), "display_notch_status", 0);
            Log.i(TAG, wh[0] + "|" + wh[1] + ",mIsNotchSwitchOpen:" + mIsNotchSwitchOpen);
            width=wh[0];
            height=wh[1];
        } else {
            Log.i(TAG, "不是刘海屏幕！");
        }
    }

    /**
     * Asks the vendor class HwNotchSizeUtil through reflection; the result counts only if its text
     * equals "true" ignoring case, and any failure yields false because the finally block returns
     * ret.
     */
    private boolean hasNotchInScreen_huawei(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            Object obj = get.invoke(HwNotchSizeUtil);
            Log.e(TAG, "000:" + obj.toString());
            if (obj != null) {
                ret = obj.toString().toUpperCase().equals("TRUE");
            }
            Log.e(TAG, "000:" + ret);
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "error hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "error hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Log.e(TAG, "error hasNotchInScreen Exception:" + e.getMessage());
        } finally {
            return ret;
        }
    }
    private int[] getNotchSize_huawei(Context context) {
        // Stays {0,0} when the vendor class or method is missing or the call throws.
        int[] result={0,0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            result=(int[])get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "error getNotchSize ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "error getNotchSize NoSuchMethodException");
        } catch (Exception e) {
            Log.e(TAG, "error getNotchSize Exception:" + e.getMessage());
        } finally {
            return result;
        }
    }
    //小米屏幕适配
    private void xiaomiScreenAdaptation(Context context) {
        if (hasNotchInScreen_Xiaomi(context)) {
            // getIdentifier returns 0 when the resource does not exist, so the guard leaves that
            // size at 0.
            int resourceId = context.getResources().getIdentifier("notch_width", "dimen", "android");
            if (resourceId > 0) {
                width = context.getResources().getDimensionPixelSize(resourceId);
            }
            int hresourceId = context.getResources().getIdentifier("notch_height", "dimen", "android");
            if (hresourceId > 0) {
                height = context.getResources().getDimensionPixelSize(hresourceId);
            }
            Log.e(TAG, "Xiaomi:wresourceId:" + resourceId+"hresourceId:"+hresourceId);
            Log.e(TAG, "xiaomiScreenAdaptation:"+width+"--"+height);
        } else {
            Log.e(TAG, "Xiaomi");
        }
    }

    /**
     * Reads the system property ro.miui.notch by reflecting on SystemProperties.get(String); only
     * the exact value "1" means a notch, and errors yield false.
     */
    private boolean hasNotchInScreen_Xiaomi(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class SystemProperties = cl.loadClass("android.os.SystemProperties");
            // 参数类型
            Class[] typeArgs = new Class[1];
            typeArgs[0] = String.class;
            // 参数
            Object[] valueArgs = new Object[1];
            valueArgs[0] = "ro.miui.notch";
            Method get = SystemProperties.getMethod("get", typeArgs);
            Object obj = get.invoke(SystemProperties, valueArgs);
            String curResult = (String) obj;
            if (obj != null) {
                if ("1".equals(curResult)) {
                    ret = true;
                }
            }
            Log.e(TAG, "curResult:" + curResult + "  " + ret);
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "error hasNotchInScreen_Xiaomi ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "error hasNotchInScreen_Xiaomi NoSuchMethodException");
        } catch (Exception e) {
            Log.e(TAG, "error hasNotchInScreen_Xiaomi Exception:" + e.getMessage());
        } finally {
            return ret;
        }
    }

    //OPPO屏幕适配
    private void oppoScreenAdaptation(Context context) {
        // When this system feature is present the size is fixed at 324 by 80 rather than queried.
        if (context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism")) {
            width = 324;
            height = 80;
            Log.i(TAG, "oppoScreenAdaptation true:"+width+"--"+height);
        } else {
            Log.i(TAG, "oppoScreenAdaptation false");
        }
    }

    //vivo屏幕适配
    private void vivoScreenAdaptation(Context context) {
        // A detected notch is given the fixed size 100 by 27.
        if(hasNotchInScreen_Vivo(context)){
            Log.e(TAG, "vivoScreenAdaptation true");
            width=100;
            height=27;
        }else{
            Log.e(TAG, "vivoScreenAdaptation false");
        }
    }
    /**
     * Calls FtFeature.isFeatureSupport(int) by reflection with the notch flag; a "true" result
     * counts as a notch, and errors yield false.
     */
    private boolean hasNotchInScreen_Vivo(Context context) {
        boolean ret=false;
        try {
        ClassLoader cl = context.getClassLoader();
        Class ftFeature = cl.loadClass("android.util.FtFeature");
        Method get = ftFeature.getMethod("isFeatureSupport", int.class);
        Object obj = get.invoke(ftFeature, NOTCH_IN_SCREEN_VIVO);
        Log.e(TAG, "000:" + obj.toString());
        if (obj != null) {
            ret = obj.toString().toUpperCase().equals("TRUE");
        }else {
            Log.e(TAG, "obj is null!");
        }
    } catch (ClassNotFoundException e) {
        Log.e(TAG, "hasNotchInScreen ClassNotFoundException");
    } catch (NoSuchMethodException e) {
        Log.e(TAG, "hasNotchInScreen NoSuchMethodException");
    } catch (Exception e) {
        Log.e(TAG, "hasNotchInScreen Exception");
    } finally {
        return ret;
    }
    }
}
