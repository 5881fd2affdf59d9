/*
 * Holds one user's token, user name, numeric id, permissions, password and name as a plain mutable
 * bean. No field is checked or derived, and an unset userId reads as 0.
 */
package com.ixbenix.civilaviationmeteorology.model.user;

import org.json.JSONArray;

public class User {
	private String token;
	private String userName;
	private int userId;
	/**
	 * The getter returns the same JSONArray object the setter stored, with no copy, so changes
	 * made through it show up here.
	 */
	private JSONArray permissions;
	private String password;
	private String name;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public JSONArray getPermissions() {
		return permissions;
	}

	public void setPermissions(JSONArray permissions) {
		this.permissions = permissions;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
