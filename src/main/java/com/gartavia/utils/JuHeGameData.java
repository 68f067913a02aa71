/*
 * Mutable holder for a game role's report data: creation time, id, level and name, plus server id
 * and name. Each is kept as a String, so numbers such as levels pass through unparsed.
 */
package com.gartavia.utils;

public class JuHeGameData {
	/**
	 * Write-only within this class: it has a setter but no getter.
	 */
	private String roleCreateTime;
	private String roleId;
	private String roleLevel;
	private String roleName;
	private String serverId;
	private String serverName;

	public void setRoleCreateTime(String roleCreateTime) {
		this.roleCreateTime = roleCreateTime;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}
}
