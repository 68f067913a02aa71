/*
 * Key strings for the role fields held in UserInfo, with each constant named after the matching
 * UserInfo field; guildName and roleGold are camel case while the other keys are all lower case.
 */
package com.nordevik.android.platform;

public class UserInfoConstants {

    public final static String m_RoleUid = "roleid";

    public final static String m_RoleName = "rolename";

    public final static String m_ServerId = "serverid";

    public final static String m_ServerName = "servername";

    public final static String m_GuildName = "guildName";

    public final static String m_Level = "level";

    public final static String m_VIPLevel = "rolevip";

    public final static String roleGold = "roleGold";
}
