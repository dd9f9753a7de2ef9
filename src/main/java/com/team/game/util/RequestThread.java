/*
 * Runs one ApiClient request on a background thread and hands the Result back to a Handler as a
 * single message carrying the given what code. The numeric request type picks the call in run. The
 * payload must match the class that the chosen case casts it to, or run throws ClassCastException
 * before any message is posted.
 */
package com.team.game.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.team.game.entity.GiftData;
import com.team.game.entity.MatchData;
import com.team.game.entity.PlayerData;
import com.team.game.entity.Result;
import com.team.game.entity.SubmitData;

public class RequestThread extends Thread {
	private Handler handler;
	private int what;
	private Context context;
	private byte requestType;
	private Object request;
	
	public RequestThread(Context context,Handler handler,int what,byte requestType,Object request){
		this.context=context;
		this.handler=handler;
		this.requestType=requestType;
		this.request=request;
		this.what=what;
	}
	
	@Override
	public void run() {
		try {
			// The request starts only after this fixed two-second pause; an interrupt just prints
			// its stack trace, and the request still proceeds.
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		boolean success=false;
		// The body always sets success to true, so the loop executes exactly once.
		while(!success){
			Result result=null;
			switch(requestType){
			case 1:
				result=ApiClient.getInstance(context).submitRankData((SubmitData)request);
				break;
			case 2:
				result=ApiClient.getInstance(context).getRankData((SubmitData)request);
				break;
			case 3:
				result=ApiClient.getInstance(context).getGiftList();
				break;
			case 4:
				result=ApiClient.getInstance(context).getGiftReward((GiftData)request);
				break;
			case 5:
				result=ApiClient.getInstance(context).getFightResultList();
				break;
			case 6:
				result=ApiClient.getInstance(context).getFightResult((PlayerData)request);
				break;
			case 7:
				result=ApiClient.getInstance(context).recommendPlayerList();
				break;
			case 8:
				result=ApiClient.getInstance(context).addFriend((PlayerData)request);
				break;
			case 9:
				result=ApiClient.getInstance(context).getFriendList();
				break;
			case 10:
				result=ApiClient.getInstance(context).acceptFriend((PlayerData)request);
				break;
			case 11:
				result=ApiClient.getInstance(context).getOpponent((MatchData)request);
				break;
			case 12:
				result=ApiClient.getInstance(context).submitFightScore((MatchData)request);
				break;
			case 13:
				result=ApiClient.getInstance(context).getFightResultDetail((MatchData)request);
				break;
			}
			// Both branches post the same message. When requestType matched none of the cases 1 to
			// 13, msg.obj is null, so receivers must check it before casting it to Result.
			if(result!=null){
				
				Logger.log("result.resultCode = "+result.resultCode);
				Message msg=handler.obtainMessage(what);
				msg.obj=result;
				msg.sendToTarget();
			}else{
				Message msg=handler.obtainMessage(what);
				msg.obj=result;
				msg.sendToTarget();
			}
			success=true;
		}
		
	}
}
