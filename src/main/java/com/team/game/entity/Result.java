package com.team.game.entity;

/**
 * The server's answer to one request: resultCode 0 means done; data is the reply's JSONObject,
 * JSONArray or null.
 */
public class Result {
	public int resultCode;
	/**
	 * Its type depends on the action, and callers cast it as the tests do.
	 */
	public Object data;
}
