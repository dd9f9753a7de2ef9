package com.team.game.entity;

/**
 * A ranking entry that the player submits.
 */
public class SubmitData {
	/**
	 * Both public fields are posted by name, for getRankData as well.
	 */
	public String name;
	public int score;
}
