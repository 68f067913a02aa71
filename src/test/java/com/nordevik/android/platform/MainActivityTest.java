/*
 * Tests MainActivity's start-up and its answers to Unity. Each test builds the activity, feeds it
 * JSON action strings or SetData calls, and reads the replies through UnityOutput as JSON objects
 * with a resultCode. Manifest meta-data is edited in place through metaData() before the activity
 * reads it, and UserInfo's statics are checked directly.
 */
package com.nordevik.android.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import com.tencent.bugly.crashreport.CrashReport;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public UnityOutput unity = new UnityOutput();

    /**
     * For example action("init") yields {"type":"action","data":{"id":"init"}}.
     */
    static String action(String id) {
        return "{\"type\":\"action\",\"data\":{\"id\":\"" + id + "\"}}";
    }

    /**
     * Returns the live meta-data Bundle of the app's package info, so puts and removes here change
     * what the activity later reads from the manifest.
     */
    static Bundle metaData() {
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData;
    }

    @Test
    public void startReadsConfigStartsBuglyAndInitsTheSdk() throws Exception {
        // Put before the build because start-up reads it and hands it to CrashReport.
        metaData().putString("Bugly_AppID", "a1b2c3d4e5");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("Il2cpp", true).putExtra("installpath", "/data/app/game").putExtra("cachedpath", "/cache/game");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

        // Read during start-up from the juhe_config.xml asset, the same value
        // xmUtilsReadTheManifestAndAssets reads directly.
        assertEquals("10086", MainActivity.juhe_appid);
        assertEquals("a1b2c3d4e5", CrashReport.getAppID());
        // The first Boostrap log line echoes both path extras of the launch intent.
        assertEquals("InitNativeLibBeforeUnityPlay installpath=/data/app/game cachedpath=/cache/game",
                ShadowLog.getLogsForTag("Boostrap").get(0).msg);
        activity.doAction(action("init"));
        assertEquals(Arrays.asList(1), unity.resultCodes());
    }

    @Test
    public void initAskedBeforeInitAnswersTwoThenOne() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        controller.get().doAction(action("init"));
        assertEquals(Arrays.asList(2), unity.resultCodes());
        controller.setup();
        // Init asked before onCreate answers 2 at once, and finishing start-up then sends 1 with
        // no second request.
        assertEquals(Arrays.asList(2, 1), unity.resultCodes());
    }

    @Test
    public void setDataFillsTheNamedUserInfoField() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Ids are matched as written: guildName and roleGold keep their capitals while the other
        // ids are lower case.
        String[][] values = { { "roleid", "r9" }, { "rolename", "hero" }, { "level", "12" }, { "serverid", "3" },
                { "servername", "S3" }, { "guildName", "g" }, { "rolevip", "5" }, { "roleGold", "900" } };
        for (String[] value : values) {
            activity.SetData("{\"data\":{\"id\":\"" + value[0] + "\",\"value\":\"" + value[1] + "\"}}");
        }
        // Each id lands in its own UserInfo static, such as roleid in m_RoleUid, level in m_Level
        // and rolevip in m_VIPLevel.
        assertEquals("r9|hero|12|3|S3|g|5|900", UserInfo.m_RoleUid + "|" + UserInfo.m_RoleName + "|" + UserInfo.m_Level
                + "|" + UserInfo.m_ServerId + "|" + UserInfo.m_ServerName + "|" + UserInfo.m_GuildName + "|"
                + UserInfo.m_VIPLevel + "|" + UserInfo.roleGold);
    }

    @Test
    public void channelLabelIsTheManifestMetaElseLjTest() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.doAction(action("channelLabel"));
        assertEquals("{\"resultCode\":666,\"data\":{\"value\":\"juhe_miliyou\"}}", unity.answers().get(0).toString());
        assertEquals("juhe_miliyou", activity.getChannelLabel());

        // Removing the entry after start-up still changes both the 666 answer and getChannelLabel,
        // so the label is looked up per request rather than kept from start-up.
        metaData().remove("CHANNEL_LABEL");
        activity.doAction(action("channelLabel"));
        assertEquals("lj_test", unity.answers().get(1).getJSONObject("data").getString("value"));
        assertEquals("lj_test", activity.getChannelLabel());
    }

    @Test
    public void notchSizeIsTheCutoutsSideInset() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.windowFocusChanged(true);
        controller.get().doAction(action("notchsize"));

        // the window system's part: the window's insets carry a cutout on the left edge
        DisplayCutout cutout = new DisplayCutout(Insets.of(90, 0, 0, 0), new Rect(0, 0, 90, 200), null, null, null);
        // Replaces the view root's last known insets with ones carrying a 90-pixel left cutout; a
        // fresh focus change follows before the second query.
        ReflectionHelpers.setField(controller.get().getWindow().getDecorView().getViewRootImpl(), "mLastWindowInsets",
                new WindowInsets.Builder().setDisplayCutout(cutout).build());
        controller.windowFocusChanged(true);
        controller.get().doAction(action("notchsize"));

        JSONObject none = unity.answers().get(0);
        JSONObject notch = unity.answers().get(1);
        // With no cutout both sides are 0; with the left cutout the width is its 90-pixel inset
        // and the height stays 0.
        assertEquals("{\"resultCode\":6001,\"data\":{\"width\":0,\"height\":0}}", none.toString());
        assertEquals("{\"resultCode\":6001,\"data\":{\"width\":90,\"height\":0}}", notch.toString());
    }

    @Test
    public void permissionListenerIsToldWhatIsHeldAndWhatTheUserGrants() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // CAMERA is held before the request, so only RECORD_AUDIO and READ_PHONE_STATE go to the
        // system prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        final int[] granted = { 0 };
        PermissionListener listener = new PermissionListener() {
            @Override
            public void granted() {
                granted[0]++;
            }
        };
        String[] asked = { Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE };
        ((MainActivity) activity).requestRuntimePermissions(asked, listener);
        // The listener has already fired once, before any user answer, when CAMERA was the only
        // permission held.
        assertEquals(1, granted[0]);
        assertEquals(Arrays.asList(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));

        String[] requested = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // Request code 1 with one denial leaves the count at 1, while the same request with both
        // granted raises it to 2: a partial grant does not reach the listener but a full one does.
        activity.onRequestPermissionsResult(1, requested,
                new int[] { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED });
        assertEquals(1, granted[0]);
        activity.onRequestPermissionsResult(1, requested,
                new int[] { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED });
        assertEquals(2, granted[0]);
    }

    @Test
    public void xmUtilsReadTheManifestAndAssets() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("qk2dgame", XMUtils.getAppName(app));
        assertEquals(1, XMUtils.getAppVersionCode(app));
        assertEquals("com.dalrira.qk2dgame", XMUtils.getPackageName(app));
        assertEquals("10086", XMUtils.readXmlConfig(app, "juhe_config.xml", "JuHe_AppId"));
        assertEquals("com.dalrira.qk2dgame.item", XMUtils.getManifestMeta(app, "PRODUCTID_STR"));
        // Null here because this test adds no Bugly_AppID and Robolectric gives each test a fresh
        // application.
        assertNull(XMUtils.getManifestMeta(app, "Bugly_AppID"));
    }
}
