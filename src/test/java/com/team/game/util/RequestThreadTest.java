/*
 * Sends each request type through RequestThread to a local game server that a Python script starts
 * on port 8765 before every test and stops after it. send builds the thread with a handler on the
 * main looper, joins it, then idles the looper so that the posted message is delivered, and
 * returns that message's obj. post lets a test act as a second device writing straight to the
 * server, which gives the friend and fight tests a rival to find.
 */
package com.team.game.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.team.game.entity.GiftData;
import com.team.game.entity.MatchData;
import com.team.game.entity.PlayerData;
import com.team.game.entity.Result;
import com.team.game.entity.SubmitData;

import org.cocos2dx.cpp.DeviceProperties;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** Sends each request type through RequestThread to the stand-in game server (stubs/game_server.py). */
@RunWith(RobolectricTestRunner.class)
public class RequestThreadTest {
	/**
	 * An arbitrary what code; send checks that the message comes back carrying it.
	 */
	private static final int WHAT = 42;
	/**
	 * The device string that the second device posts as, and later the playerId that the tests
	 * expect for it.
	 */
	private static final String RIVAL = "rival-device";
	private Process server;

	@Before
	public void startServer() throws Exception {
		// inheritIO sends the server's output to the test log.
		server = new ProcessBuilder("python3", "stubs/game_server.py", "8765").inheritIO().start();
		// Waits up to 100 × 100 ms, about 10 s, for the port to accept a connection; if it never
		// does, the loop ends quietly and the first request fails instead.
		for (int i = 0; i < 100; i++) {
			try (Socket socket = new Socket("localhost", 8765)) {
				return;
			} catch (IOException e) {
				Thread.sleep(100);
			}
		}
	}

	@After
	public void stopServer() throws Exception {
		server.destroy();
		// Waiting for exit frees the port before the next test starts its own server.
		server.waitFor();
	}

	/** Runs the request as a caller does and returns the obj that its handler got. */
	private static Result send(int requestType, Object request) throws Exception {
		final List<Message> got = new ArrayList<>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Copied, because the looper recycles the original message once handleMessage
				// returns.
				got.add(Message.obtain(msg));
			}
		};
		RequestThread thread = new RequestThread(RuntimeEnvironment.getApplication(), handler, WHAT, (byte) requestType, request);
		thread.start();
		// Joining ensures the thread has posted its message, and idle() then runs the main
		// looper's queue so that the handler receives it.
		thread.join();
		shadowOf(Looper.getMainLooper()).idle();
		// Exactly one message per request, whether it succeeds or fails (see
		// unreachableServerPostsNull).
		assertEquals(1, got.size());
		assertEquals(WHAT, got.get(0).what);
		return (Result) got.get(0).obj;
	}

	/** Another device posting straight to the stand-in. */
	private static void post(String action, String body) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL("http://localhost:8765/" + action).openConnection();
		conn.setDoOutput(true);
		conn.getOutputStream().write(body.getBytes("UTF-8"));
		// Asking for the response code sends the request and checks that the server took it.
		assertEquals(200, conn.getResponseCode());
	}

	private static PlayerData rival() throws Exception {
		// Registers the rival with score 30, so that the server knows it as a player.
		post("submitRankData", "{\"device\":\"" + RIVAL + "\",\"name\":\"Rival\",\"score\":30}");
		PlayerData player = new PlayerData();
		player.playerId = RIVAL;
		return player;
	}

	@Test
	public void ranking() throws Exception {
		SubmitData entry = new SubmitData();
		entry.name = "Me";
		entry.score = 120;
		assertEquals(0, send(1, entry).resultCode);
		JSONObject top = ((JSONArray) send(2, entry).data).getJSONObject(0);
		assertEquals("Me", top.getString("name"));
		assertEquals(120, top.getInt("score"));
	}

	@Test
	public void gifts() throws Exception {
		GiftData gift = new GiftData();
		// Takes the id at index 1, so the list must hold at least two gifts.
		gift.giftId = ((JSONArray) send(3, null).data).getJSONObject(1).getInt("giftId");
		Result reward = send(4, gift);
		assertEquals(0, reward.resultCode);
		assertEquals(gift.giftId, ((JSONObject) reward.data).getInt("giftId"));
		// Claiming the same gift a second time is expected to give resultCode 1.
		assertEquals(1, send(4, gift).resultCode);
	}

	@Test
	public void friends() throws Exception {
		// The same deviceParams string that the app sends as "device".
		String me = new DeviceProperties(RuntimeEnvironment.getApplication()).deviceParams;
		post("submitRankData", new JSONObject().put("device", me).put("name", "Me").put("score", 10).toString());
		PlayerData rival = rival();
		assertEquals(RIVAL, ((JSONArray) send(7, null).data).getJSONObject(0).getString("playerId"));
		assertEquals(0, send(8, rival).resultCode);
		// The rival sends its own friend request to this device, which then accepts it.
		post("addFriend", new JSONObject().put("device", RIVAL).put("playerId", me).toString());
		assertEquals(0, send(10, rival).resultCode);
		JSONArray friends = (JSONArray) send(9, null).data;
		assertEquals(1, friends.length());
		assertEquals(RIVAL, friends.getJSONObject(0).getString("playerId"));
	}

	@Test
	public void fights() throws Exception {
		PlayerData rival = rival();
		MatchData match = new MatchData();
		// A MatchData with both fields 0 asks for an opponent; the reply names the rival and gives
		// the matchId that later calls reuse.
		JSONObject opponent = (JSONObject) send(11, match).data;
		assertEquals(RIVAL, opponent.getString("playerId"));
		match.matchId = opponent.getInt("matchId");
		match.score = 40;
		// Score 40 is expected to win against the rival registered with 30.
		assertTrue(((JSONObject) send(12, match).data).getBoolean("win"));
		assertEquals(1, ((JSONArray) send(5, null).data).length());
		assertEquals(match.matchId, ((JSONObject) send(6, rival).data).getInt("matchId"));
		assertEquals(40, ((JSONObject) send(13, match).data).getInt("score"));
	}

	@Test
	public void unreachableServerPostsNull() throws Exception {
		// @After calls stopServer again; destroy on an exited process does nothing, and waitFor
		// returns at once.
		stopServer();
		assertNull(send(3, null));
	}
}
