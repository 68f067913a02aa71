/*
 * Drives the channel's login, logout, payment, role reports, exit and lifecycle through
 * MainActivity's JSON actions. It checks both the answers sent to Unity and the channel SDK calls
 * found in the log. Every test starts from an activity taken through setup and a channel manager
 * preset with account mly_1001 and paid false; changing those two fields mid-test steers what the
 * channel reports.
 */
package com.gartavia.juhesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.nordevik.android.platform.MainActivity;
import com.nordevik.android.platform.UnityOutput;
import com.nordevik.android.platform.UserInfo;
import com.wancms.sdk.WancmsSDKManager;
import com.wancms.sdk.domain.LogoutcallBack;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The JuHe SDK and the MiLiYou channel, driven through MainActivity as the host launches it. */
@RunWith(RobolectricTestRunner.class)
public class JuHeSdkTest {
    @Rule
    public UnityOutput unity = new UnityOutput();

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private WancmsSDKManager channel;

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        channel = WancmsSDKManager.getInstance(activity);
        channel.account = "mly_1001";
        channel.paid = false;
    }

    /**
     * extra is appended inside data right after the id, so a non-empty extra must begin with a
     * comma to keep the JSON valid.
     */
    private void action(String id, String extra) {
        activity.doAction("{\"type\":\"action\",\"data\":{\"id\":\"" + id + "\"" + extra + "}}");
    }

    /**
     * Collects the messages ShadowLog recorded for one tag, in order.
     */
    private static List<String> logs(String tag) {
        List<String> logs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            logs.add(item.msg);
        }
        return logs;
    }

    @Test
    public void loginAnswers101OnceWithTheChannelAccount() throws Exception {
        action("login", "");
        assertEquals(Arrays.asList(101), unity.resultCodes());
        JSONObject data = unity.answers().get(0).getJSONObject("data");
        assertEquals("mly_1001", data.getString("userName"));
        assertEquals("mly_1001", data.getString("uid"));
        assertEquals(36, data.getString("token").length());
        assertEquals("juhe_miliyou", data.getString("channelLabel"));
        // The product code joins the account, the 10086 that start-up reads as juhe_appid, the
        // account again and juhe, separated by ampersands.
        assertEquals("mly_1001&10086&mly_1001&juhe", data.getString("productCode"));
        assertTrue(logs("kxd").contains("do MiLiYou ShowFloat"));

        // With an empty channel account the next login answers 100 instead of 101.
        channel.account = "";
        action("login", "");
        assertEquals(Arrays.asList(101, 100), unity.resultCodes());
    }

    @Test
    public void loginBeforeInitSendsNothing() throws Exception {
        // Built without setup, so onCreate has not run: the login request gets no answer and the
        // channel's login screen is not logged.
        MainActivity notStarted = Robolectric.buildActivity(MainActivity.class).get();
        notStarted.doAction("{\"type\":\"action\",\"data\":{\"id\":\"login\"}}");
        assertEquals(0, unity.answers().size());
        assertFalse(logs("WancmsSDK").toString().contains("showLogin"));
    }

    @Test
    public void logoutAnswers102FromTheGameAndFromTheFloatView() throws Exception {
        action("login", "");
        action("logout", "");
        assertEquals(Arrays.asList(101, 102), unity.resultCodes());
        assertEquals("", UserInfo.m_UserID);
        assertTrue(logs("kxd").contains("do MiLiYou HideFloat"));

        // A logout begun from the channel's floating view also answers 102, through the listener
        // the channel manager holds.
        channel.floatLogoutListener.logoutSuccess(new LogoutcallBack());
        assertEquals(Arrays.asList(101, 102, 102), unity.resultCodes());
    }

    @Test
    public void payHandsPriceOrderRoleAndServerToTheChannel() throws Exception {
        activity.SetData("{\"data\":{\"id\":\"serverid\",\"value\":\"7\"}}");
        activity.SetData("{\"data\":{\"id\":\"servername\",\"value\":\"S7\"}}");
        action("createrole", ",\"rId\":\"r1\",\"rName\":\"hero\",\"rLevel\":3,\"cTime\":\"0\"");
        String pay = ",\"value\":{\"orderId\":\"o-42\",\"itemName\":\"gem\",\"chargeName\":\"c6\",\"descri\":\"60 gems\","
                + "\"itemCount\":60,\"yuanbaoCount\":60,\"money\":600}";
        action("pay", pay);
        // With paid false the first payment answers 200; with paid true the second answers 201.
        channel.paid = true;
        action("pay", pay);

        assertEquals(Arrays.asList(200, 201), unity.resultCodes());
        // Index 2 follows the launch's showFloatView and the createrole report. Money 600 reaches
        // the channel as 6, divided by 100, and productName takes descri, not itemName.
        assertEquals("showPay roleId=r1 money=6 serverId=7 productName=60 gems orderId=o-42", logs("WancmsSDK").get(2));
        // The product id is the PRODUCTID_STR meta value with the money, 600, appended.
        assertTrue(logs("GCODE_SDK").toString().contains("***com.dalrira.qk2dgame.item600***"));
    }

    @Test
    public void roleReportsReachSetRoleDate() {
        activity.SetData("{\"data\":{\"id\":\"serverid\",\"value\":\"2\"}}");
        long before = System.currentTimeMillis() / 1000;
        action("createrole", ",\"rId\":\"r2\",\"rName\":\"mage\",\"rLevel\":1,\"cTime\":\"0\"");
        action("loginrole", ",\"rId\":\"r2\",\"rName\":\"mage\",\"cTime\":\"1\",\"uTime\":\"2\"");
        activity.SetData("{\"data\":{\"id\":\"servername\",\"value\":\"S2\"}}");
        action("loginrole", ",\"rId\":\"r2\",\"rName\":\"mage\",\"rLevel\":4,\"cTime\":\"1\",\"uTime\":\"2\"");
        action("levelup", ",\"rId\":\"r2\",\"rName\":\"mage\",\"nTime\":1700000000");

        String extend = " extend={\"a\":\"123456\",\"b\":{\"a\":\"21612\"}}";
        // Only the second loginrole and the levelup run after servername S2 is set, so the last
        // two reports come from them, and levelup keeps level 4 without sending rLevel.
        assertEquals(Arrays.asList("showFloatView",
                "setRoleDate roleId=r2 roleName=mage roleLevel=1 serverId=2 serverName=" + extend,
                "setRoleDate roleId=r2 roleName=mage roleLevel=4 serverId=2 serverName=S2" + extend,
                "setRoleDate roleId=r2 roleName=mage roleLevel=4 serverId=2 serverName=S2" + extend), logs("WancmsSDK"));
        // The GCODE_SDK line after the CreateRole fields (name, id, cTime, server id, empty server
        // name, level) holds the creation time in seconds, which must fall between the clock
        // readings taken around the call.
        long time = Long.parseLong(logs("GCODE_SDK").get(logs("GCODE_SDK").indexOf("CreateRole:mage:r2:0:2::1") + 1)
                .substring("CreateRole:".length()));
        assertTrue(time >= before && time <= System.currentTimeMillis() / 1000);
    }

    @Test
    public void exitShowsTheChannelsExitDialog() {
        action("exit", "");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the click queued before finishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lifecycleReachesTheChannel() {
        controller.pause().stop().restart().start().resume().pause().stop().destroy();
        // After the launch's showFloatView, the restart sequence adds ReStartServer and another
        // showFloatView, and the closing pause, stop and destroy add only recycle. The first pause
        // and stop add nothing.
        assertEquals(Arrays.asList("showFloatView", "ReStartServer", "showFloatView", "recycle"), logs("WancmsSDK"));
    }
}
