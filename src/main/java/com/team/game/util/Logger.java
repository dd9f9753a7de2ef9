/*
 * Gives callers a static log method that takes any object and returns without producing any
 * output.
 */
package com.team.game.util;

public class Logger {
	public static void log(Object content){
	}
}
