package com.team.game.entity;

/**
 * A match and the player's score in it.
 */
public class MatchData {
	/**
	 * Both field names become JSON keys; renaming one changes the request.
	 */
	public int matchId;
	public int score;
}
