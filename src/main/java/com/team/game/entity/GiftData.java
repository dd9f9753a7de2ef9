package com.team.game.entity;

/**
 * The gift that the player claims.
 */
public class GiftData {
	/**
	 * Sent under the key "giftId", since post uses field names as keys.
	 */
	public int giftId;
}
