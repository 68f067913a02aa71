/*
 * Static helpers over an Android Context for reading app metadata, package name, display label,
 * version code and a value from an XML asset. The class also keeps a process-wide Context that
 * setContext stores for later getAppContext calls. Lookups that fail log the error and return null
 * or 0 instead of throwing.
 */
package com.nordevik.android.platform;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.util.Log;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XMUtils {
    /**
     * Defaults to true and is not read by this class.
     */
    public static boolean isLandscape = true;

    /**
     * Falls back to "lj_test" when the manifest has no CHANNEL_LABEL entry.
     */
    public static String getChannelLabel(Context context){
        String name = getManifestMeta(context,"CHANNEL_LABEL");
        if (name == null){
            return "lj_test";
        }
        return name;
    }
    public static String getManifestMeta(Context context, String key){
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data, and toString turns
            // non-string values into text, so a numeric value of 123 comes back as "123".
            Object ret = appInfo.metaData == null ? null : appInfo.metaData.get(key);
            if(ret == null){
                Log.e("XM","not found meta key = "+key);
                return null;
            }
            return ret.toString();
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("XM","NameNotFoundException : not found meta key = "+key);
        }
        return null;
    }
    public static String getPackageName(Context context){
        return context.getPackageName();
    }
    /**
     * Returns null when the package lookup fails; otherwise it returns the label as resolved by
     * the PackageManager.
     */
    public  static String getAppName(Context context){
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo != null) {
            return packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
        }
        return null;
    }
    /**
     * Returns 0 when the package lookup fails.
     */
    public static int getAppVersionCode(Context context){
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo != null) {
            return packageInfo.versionCode;
        }
        return 0;
    }

    /**
     * Null until setContext is called.
     */
    public static Context appContext;
    public static void setContext(Context context) {
        appContext = context;
    }
    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Scans every element of the asset file and keeps the text of the last tag whose name equals
     * name, so two elements a holding 1 and 2 give "2". It returns null if no tag matches or the
     * file cannot be opened. A parse error stops the scan, and the value found up to that point is
     * returned.
     */
    public static String readXmlConfig(Context context, String path,String name) {

        String id = null;
        AssetManager am = context.getAssets();
        InputStream is = null;
        try {
            is = am.open(path);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(is, "UTF-8");
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {

                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        if (parser.getName().equals(name)) {
                            // nextText requires the element to hold only text; a nested element
                            // makes it throw, which ends the scan.
                            id = parser.nextText();
                        }
                        break;
                    case XmlPullParser.END_TAG:

                        break;
                }

                eventType = parser.next();

            }

        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return id;
    }

}
