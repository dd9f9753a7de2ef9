package com.team.game.entity;

/**
 * Another player, named by that player's device.
 */
public class PlayerData {
	/**
	 * Sent as "playerId"; the tests fill it with the other player's device string.
	 */
	public String playerId;
}
