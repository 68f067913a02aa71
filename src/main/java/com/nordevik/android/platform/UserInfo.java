/*
 * Holds the logged-in user's account and role details in static fields shared by the whole
 * process, with ClearData to reset them.
 */
package com.nordevik.android.platform;

public class UserInfo {

    /**
     * Before any assignment or ClearData call, the string fields are null and the int fields are
     * 0.
     */
    public static String m_UserID;

    public static String m_UserName;

    public static String m_Token;

    public static String m_RoleUid;

    public static String m_RoleName;

    public static String m_ServerName;

    public static String m_GuildName;

    public static int m_ServerId;

    public static int m_Level;

    public static int m_VIPLevel;

    public static String roleGold;

    public static String loginUrl = "https://login.game.example/checklogin.php";

    public static String notifyUrl = "https://pay.game.example/callback/sdk/pay.php";


    /**
     * 清空用户信息
     */
    public static void ClearData() {
        // Strings are reset to "" rather than null, so code reading them after a clear gets empty
        // text.
        m_UserID = "";
        m_UserName = "";
        m_Token = "";
        m_RoleUid = "";
        m_RoleName = "";
        m_ServerId = 0;
        m_ServerName = "";
        // Level resets to 1, not 0, unlike the other numeric fields.
        m_Level = 1;
        m_VIPLevel = 0;
        roleGold = "";
        m_GuildName = "";
    }
}
