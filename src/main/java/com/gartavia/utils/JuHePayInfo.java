/*
 * Mutable holder for one payment request. It carries product details, two separate order ids, a
 * free-form extra and the paying role's server context. Every field is a String, so price and
 * quantity are not parsed or checked here.
 */
package com.gartavia.utils;

public class JuHePayInfo {
	private String productName;
	private String productId;
	/**
	 * Kept apart from juHeOrderId; the class holds both and neither is derived from the other.
	 */
	private String cpOrderId;
	private String juHeOrderId;
	private String productDesc;
	/**
	 * Stored as text with no unit or format enforced.
	 */
	private String productPrice;
	/**
	 * Setter only; like productId, productDesc, extra and the role and server fields, it has no
	 * getter in this class.
	 */
	private String productNumber;
	private String extra;
	private String roleId;
	private String roleName;
	private String roleLevel;
	private String serverId;
	private String serverName;

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getCpOrderId() {
		return cpOrderId;
	}

	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}

	public String getJuHeOrderId() {
		return juHeOrderId;
	}

	public void setJuHeOrderId(String juHeOrderId) {
		this.juHeOrderId = juHeOrderId;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public String getProductPrice() {
		return productPrice;
	}

	public void setProductPrice(String productPrice) {
		this.productPrice = productPrice;
	}

	public void setProductNumber(String productNumber) {
		this.productNumber = productNumber;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}
}
