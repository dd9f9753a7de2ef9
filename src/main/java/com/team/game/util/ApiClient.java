/*
 * Exposes each game-server action as a one-line method that hands an action name and an optional
 * entity to post. post turns the entity's public fields plus this device's string into a JSON
 * body, posts it, and parses the reply into a Result. One instance is shared: getInstance builds
 * it on first use from the application context, and the constructor reads the base address and the
 * device string only then. Each call blocks its caller's thread until the reply has been read or
 * has failed.
 */
package com.team.game.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.team.game.entity.GiftData;
import com.team.game.entity.MatchData;
import com.team.game.entity.PlayerData;
import com.team.game.entity.Result;
import com.team.game.entity.SubmitData;

import org.cocos2dx.cpp.DeviceProperties;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts each request to the game server named by the manifest meta-data GAME_SERVER_URL, as this
 * device, and returns the server's Result, or null when the server can't be reached or read.
 */
public class ApiClient {
	/**
	 * Built by the first getInstance call; later calls return it and ignore the context they pass.
	 */
	private static ApiClient instance;
	private String baseUrl;
	/**
	 * The DeviceProperties deviceParams string, read once and sent as "device" in every request
	 * body.
	 */
	private String device;

	private ApiClient(Context context) {
		try {
			baseUrl = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString("GAME_SERVER_URL");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		device = new DeviceProperties(context).deviceParams;
	}

	/**
	 * Synchronized so that two threads calling at once can't build two instances.
	 */
	public static synchronized ApiClient getInstance(Context context) {
		if (instance == null) {
			instance = new ApiClient(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Each action name is also the last part of the request path; the methods that pass null send
	 * a body holding only "device".
	 */
	public Result submitRankData(SubmitData request) {
		return post("submitRankData", request);
	}

	public Result getRankData(SubmitData request) {
		return post("getRankData", request);
	}

	public Result getGiftList() {
		return post("getGiftList", null);
	}

	public Result getGiftReward(GiftData request) {
		return post("getGiftReward", request);
	}

	public Result getFightResultList() {
		return post("getFightResultList", null);
	}

	public Result getFightResult(PlayerData request) {
		return post("getFightResult", request);
	}

	public Result recommendPlayerList() {
		return post("recommendPlayerList", null);
	}

	public Result addFriend(PlayerData request) {
		return post("addFriend", request);
	}

	public Result getFriendList() {
		return post("getFriendList", null);
	}

	public Result acceptFriend(PlayerData request) {
		return post("acceptFriend", request);
	}

	public Result getOpponent(MatchData request) {
		return post("getOpponent", request);
	}

	public Result submitFightScore(MatchData request) {
		return post("submitFightScore", request);
	}

	public Result getFightResultDetail(MatchData request) {
		return post("getFightResultDetail", request);
	}

	/**
	 * Sends the request's public fields and this device as a JSON object to the base address plus
	 * the action's name, and reads the reply {"resultCode": int, "data": ...}.
	 */
	private Result post(String action, Object request) {
		try {
			JSONObject body = new JSONObject();
			if (request != null) {
				// getFields lists only public fields, inherited ones included, e.g. MatchData with
				// matchId 7 and score 40 gives {"matchId":7,"score":40} before "device" is added.
				for (Field field : request.getClass().getFields()) {
					body.put(field.getName(), field.get(request));
				}
			}
			// Put after the fields, so a request field named "device" would be overwritten by this
			// value.
			body.put("device", device);
			HttpURLConnection conn = (HttpURLConnection) new URL(baseUrl + action).openConnection();
			// Enabling output makes HttpURLConnection send the request as a POST.
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// Throws on an HTTP error status, which the catch turns into null, so resultCode only
			// ever comes from a successful reply.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// Buffers the whole reply in 4 KB reads until end of stream before decoding, so a
			// UTF-8 character split across two reads still decodes whole.
			for (int n; (n = in.read(buf)) != -1;) {
				reply.write(buf, 0, n);
			}
			in.close();
			JSONObject json = new JSONObject(reply.toString("UTF-8"));
			Result result = new Result();
			// Throws when "resultCode" is missing or isn't a number, which also yields null.
			result.resultCode = json.getInt("resultCode");
			// A JSON null becomes Java null rather than JSONObject.NULL, so callers can test data
			// == null.
			result.data = json.isNull("data") ? null : json.get("data");
			return result;
		} catch (Exception e) {
			Logger.log(e);
			return null;
		}
	}
}
