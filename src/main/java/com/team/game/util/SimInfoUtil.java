/*
 * Reads the IMSI, device ID and phone type of two SIM slots through three device-specific routes,
 * each using reflection on hidden telephony classes or services. Every probe builds a fresh
 * SimInfo, fills in the slot fields, then picks a primary IMSI together with its device ID, and it
 * marks success only if no step threw. getBestSimInfo runs all three probes and returns the first
 * successful one in the order msim, gemini, PhoneFactory. Each probe catches any exception itself,
 * including permission and reflection failures, and turns it into success false.
 */
package com.team.game.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class SimInfoUtil {
	
	/*
     * 获取gemini双卡手机
     */
    @SuppressWarnings("unchecked")
	public static SimInfo getGeminiSimInfo(Context context){
    	SimInfo result = new SimInfo();
    	
        try {
            TelephonyManager mTelManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            
            // The slot IDs come from static constants on the hidden Phone class, read with
            // get(null); if the class or a field is missing, the probe ends with success false.
            Class Phone = Class.forName("com.android.internal.telephony.Phone");
            Field GEMINI_SIM_1 = Phone.getField("GEMINI_SIM_1");
            GEMINI_SIM_1.setAccessible(true);
            //取出了 SIM1 ID
            result.setSimId1((Integer) GEMINI_SIM_1.get(null));
            
            Field GEMINI_SIM_2 = Phone.getField("GEMINI_SIM_2");
            GEMINI_SIM_2.setAccessible(true);
            //取出了 SIM2 ID
            result.setSimId2((Integer) GEMINI_SIM_2.get(null));
            
            // getDeclaredMethod finds only methods declared on TelephonyManager itself; each
            // method found is invoked once per slot ID.
            Method getSubscriberId = TelephonyManager.class.getDeclaredMethod("getSubscriberIdGemini", int.class);
            String imsi1 = (String) getSubscriberId.invoke(mTelManager, result.getSimId1());
            String imsi2 = (String) getSubscriberId.invoke(mTelManager, result.getSimId2());
            result.setImsi1(imsi1);
            result.setImsi2(imsi2);
            
            Method getDeviceId = TelephonyManager.class.getDeclaredMethod("getDeviceIdGemini", int.class);
            String deviceId1 = (String) getDeviceId.invoke(mTelManager, result.getSimId1());
            String deviceId2 = (String) getDeviceId.invoke(mTelManager, result.getSimId2());
            result.setDeviceId1(deviceId1);
            result.setDeviceId2(deviceId2);
            
            Method getPhoneType = TelephonyManager.class.getDeclaredMethod("getPhoneTypeGemini", int.class);
            Integer phoneType1 = (Integer) getPhoneType.invoke(mTelManager, result.getSimId1());
            Integer phoneType2 = (Integer) getPhoneType.invoke(mTelManager, result.getSimId2());
            result.setPhoneType1(phoneType1);
            // The three checks that follow pick the primary. If only slot 2 has an IMSI, slot 2's
            // IMSI and device ID are used; if only slot 1 has one, or both do, slot 1 is used. If
            // neither has one, both primary fields stay null while success still becomes true.
            // Example: an empty imsi1 with a non-empty imsi2 selects imsi2 and deviceId2.
            result.setPhoneType2(phoneType2);
            
            //优化 sim 卡信息
        	if(TextUtils.isEmpty(result.getImsi1()) && !TextUtils.isEmpty(result.getImsi2())){
        		result.setPrimaryImsi(result.getImsi2());
        		result.setSecondaryImsi(result.getDeviceId2());
        	}
        	if(TextUtils.isEmpty(result.getImsi2()) && !TextUtils.isEmpty(result.getImsi1())){
        		result.setPrimaryImsi(result.getImsi1());
        		result.setSecondaryImsi(result.getDeviceId1());
        	}
        	if(!TextUtils.isEmpty(result.getImsi2()) && !TextUtils.isEmpty(result.getImsi1())){
        		result.setPrimaryImsi(result.getImsi1());
        		result.setSecondaryImsi(result.getDeviceId1());
        	}
            
        } catch (Exception e) {
        	// Fields set before the failing step are kept in the returned object.
        	result.setSuccess(false);
            return result;
        } 
        result.setSuccess(true);
        return result;
    }
    
    
    /**
     * 获取 MSim 双卡手机信息
     */
    public static SimInfo getMsimSimInfo(Context context){
    	SimInfo result = new SimInfo();
    	//卡槽固定为 0 和 1
    	result.setSimId1(0);
    	result.setSimId2(1);
    	
        try {
            // If the phone_msim service fetched next is unavailable, getSystemService returns null
            // and invoking the instance methods on null throws, so the probe reports failure; a
            // missing class fails earlier, at Class.forName.
            Class MTelephonyManager = Class.forName("android.telephony.MSimTelephonyManager");
            //获取Msim对象
            Object miSimTmgr = context.getSystemService("phone_msim");
            //卡1,2的设备信息
            Method getDeviceIdMethod = MTelephonyManager.getMethod("getDeviceId", int.class);
            //Msim卡1卡2的 IMSI 信息
            Method getSubscriberIdMethod = MTelephonyManager.getMethod("getSubscriberId", int.class);
            
            String deviceId1 = (String) getDeviceIdMethod.invoke(miSimTmgr, result.getSimId1());
            String deviceId2 = (String) getDeviceIdMethod.invoke(miSimTmgr, result.getSimId2());
            result.setDeviceId1(deviceId1);
            result.setDeviceId2(deviceId2);
            
            //调用msim接口获取imsi卡1,卡2
            String imsi1 = (String) getSubscriberIdMethod.invoke(miSimTmgr, result.getSimId1());
            String imsi2 = (String) getSubscriberIdMethod.invoke(miSimTmgr, result.getSimId2());
            result.setImsi1(imsi1);
            result.setImsi2(imsi2);
            
            // Uses the same primary selection as the gemini probe.
            if(TextUtils.isEmpty(result.getImsi1()) && !TextUtils.isEmpty(result.getImsi2())){
        		result.setPrimaryImsi(result.getImsi2());
        		result.setSecondaryImsi(result.getDeviceId2());
        	}
        	if(TextUtils.isEmpty(result.getImsi2()) && !TextUtils.isEmpty(result.getImsi1())){
        		result.setPrimaryImsi(result.getImsi1());
        		result.setSecondaryImsi(result.getDeviceId1());
        	}
        	if(!TextUtils.isEmpty(result.getImsi2()) && !TextUtils.isEmpty(result.getImsi1())){
        		result.setPrimaryImsi(result.getImsi1());
        		result.setSecondaryImsi(result.getDeviceId1());
        	}
            
        } catch (Exception e) {
            e.printStackTrace();
            result.setSuccess(false);
            return result;
        }
        result.setSuccess(true);
        return result;
    }
    
    /**
     * 获取手机双卡信息，依次尝试 msim、gemini 和 PhoneFactory
     */
    public static SimInfo getBestSimInfo(Context context){
    	// All three probes always run, even when an earlier one succeeds, so every call performs
    	// every reflective lookup.
    	SimInfo result = null;
    	// msim
    	SimInfo cardInfo_1 = getMsimSimInfo(context);
    	// relect gemini
    	SimInfo cardInfo_2 = getGeminiSimInfo(context);
    	// PhoneFactory
    	SimInfo cardInfo_3 = getFactorySimInfo(context);
    	
    	boolean is1_True = cardInfo_1.isSuccess();
    	boolean is2_True = cardInfo_2.isSuccess();
    	boolean is3_True = cardInfo_3.isSuccess();
    	
    	// Returns null when no probe succeeded, so callers must null-check the result.
    	if(is1_True){
    		result = cardInfo_1;
    	}else if(is2_True){
    		result = cardInfo_2;
    	}else if(is3_True){
    		result = cardInfo_3;
    	}
    	return result;
    }
    

    
    /**
     * 通过 PhoneFactory 获取双卡信息
     */
    private static SimInfo getFactorySimInfo(Context context){
    	
    	// The slot IDs set next are only recorded; this probe reaches each slot through a service
    	// name, not through an ID.
    	SimInfo result = new SimInfo();
    	//默认
    	result.setSimId1(0);
    	result.setSimId2(1);
    	
        try {
            Class PhoneFactory = Class.forName("com.android.internal.telephony.PhoneFactory");
            
            //取出第2卡的服务名
            Method getServiceName = PhoneFactory.getMethod("getServiceName",String.class,int.class);
            // Asks PhoneFactory for the service name of slot index 1, with base name phone; that
            // name is looked up below as the system service of the second slot.
            String service = (String) getServiceName.invoke(PhoneFactory, "phone",1);
            
            //取出卡1信息
            TelephonyManager phone = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            
            // Slot 1 data comes from the default TelephonyManager without reflection and is stored
            // before slot 2 is tried.
            String imsi1 = phone.getSubscriberId();
            result.setImsi1(imsi1);
            result.setDeviceId1(phone.getDeviceId());
            result.setPhoneType1(phone.getPhoneType());
            
            //取出卡2的信息
            TelephonyManager phone2 = (TelephonyManager)context.getSystemService(service);
            
        	// If the slot 2 service name is unknown, getSystemService returns null and this call
        	// throws, leaving success false with the slot 1 fields already filled.
        	String imsi2 = phone2.getSubscriberId();
            result.setImsi2(imsi2);
            result.setDeviceId2(phone2.getDeviceId());
            result.setPhoneType2(phone2.getPhoneType());
            // Uses the same primary selection as the other probes, through the local IMSI
            // variables.
            if(TextUtils.isEmpty(imsi1) && !TextUtils.isEmpty(imsi2)){
        		result.setPrimaryImsi(imsi2);
        		result.setSecondaryImsi(result.getDeviceId2());
        	}
        	if(TextUtils.isEmpty(imsi2) && !TextUtils.isEmpty(imsi1)){
        		result.setPrimaryImsi(imsi1);
        		result.setSecondaryImsi(result.getDeviceId1());
        	}
        	if(!TextUtils.isEmpty(result.getImsi2()) && !TextUtils.isEmpty(result.getImsi1())){
        		result.setPrimaryImsi(result.getImsi1());
        		result.setSecondaryImsi(result.getDeviceId1());
        	}
            
        } catch (Exception e) {
            result.setSuccess(false);
            return result;
        } 
        result.setSuccess(true);
        return result;
    }
    
}
