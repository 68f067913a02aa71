/*
 * Fixed type strings for game data events: role creation, role login and role level-up.
 */
package com.gartavia.utils;

public class JuHeConstants {
	public static final String JUHE_DATA_CREATE_ROLE = "createrole";
	public static final String JUHE_DATA_ROLE_LOGIN = "loginrole";
	public static final String JUHE_DATA_ROLE_LEVELUP = "levelup";
}
