/*
 * Builds one JSON payload per chat-service action, such as starting sessions, sending and pulling
 * messages, leaving offline messages, surveys, upload tokens and robot feedback, and sends each
 * payload as the single form field "data" through post. post and postRetry share the static
 * httpClient and the mutable RequestUrl.baseHttp; after a failed attempt, changeUrl flips the base
 * URL and one retry follows, and a second failure reports onFailed. Every listener callback is
 * delivered on the main thread through mDelivery. downloadFile uses the same client for GET
 * downloads, writing to a file and reporting progress.
 */
package com.moor.imkf.http;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.moor.imkf.IMChat;
import com.moor.imkf.IMChatManager;
import com.moor.imkf.db.dao.GlobalSetDao;
import com.moor.imkf.db.dao.InfoDao;
import com.moor.imkf.model.entity.FromToMessage;
import com.moor.imkf.okhttp.FormEncodingBuilder;
import com.moor.imkf.okhttp.OkHttpClient;
import com.moor.imkf.okhttp.Request;
import com.moor.imkf.okhttp.RequestBody;
import com.moor.imkf.okhttp.Response;
import com.moor.imkf.requesturl.RequestUrl;
import com.moor.imkf.utils.JSONWriter;
import com.moor.imkf.utils.LogUtils;
import com.moor.imkf.utils.MoorUtils;
import com.moor.imkf.utils.NullUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only static members: all callers share one client, one main-thread handler and the base URL held
 * in RequestUrl, so URL switching in one request affects every later request.
 */
public class HttpManager {
	/**
	 * Single shared OkHttp client for every POST and download here; its timeouts are set once in
	 * the static block below.
	 */
	public static final OkHttpClient httpClient = new OkHttpClient();
    /**
     * Handler bound to the main looper; each OkHttp callback hands its listener call to it, so
     * listeners run on the UI thread rather than on the network thread.
     */
    private static Handler mDelivery = new Handler(Looper.getMainLooper());
	static {
		// Connect, write and read timeouts are each 15 seconds; any exception while setting them
		// is swallowed, leaving the client's own defaults.
		try {
			httpClient.setConnectTimeout(15, TimeUnit.SECONDS);
			httpClient.setWriteTimeout(15, TimeUnit.SECONDS);
			httpClient.setReadTimeout(15, TimeUnit.SECONDS);
		} catch (Exception e){}
	}

    /**
	 * 获取连接服务器地址
	 * @param accessId
	 * @param userName
	 * @param userId
	 * @param listener
	 */
	public static void getTcpServiceAddress(String accessId,String userName,String userId,HttpResponseListener listener){
		// Unlike the other builders, this one sends the caller's values as given, with Platform
		// spelled "Android", and sends no DeviceId or version fields.
		JSONObject data = new JSONObject();
		try {
			data.put("Action", "getTcpServiceAddress");
			data.put("UserName", userName);
			data.put("UserId", userId);
			data.put("AccessId", accessId);
			data.put("Platform", "Android");
			post(data.toString(), listener);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 获取未读消息个数
	 * @param accessId
	 * @param listener
	 */
	public static void getUnReadMsgCount(String accessId,HttpResponseListener listener){
		JSONObject data = new JSONObject();
		String userName = InfoDao.getInstance().getLoginName();
		String userId = InfoDao.getInstance().getUserId();
		try {
			// The stored login name and user id are URL-encoded before they go into the JSON. If
			// either is null, encode throws, the broad catch below swallows it, and no request is
			// sent, so the listener never hears back.
			userName = URLEncoder.encode(userName,"utf-8");
			userId = URLEncoder.encode(userId,"utf-8");
			data.put("Action", "sdkGetUndealMsgCount");
			data.put("UserName", userName);
			data.put("UserId", userId);
			data.put("AccessId", accessId);
			data.put("Platform", "android");
			// Adds the device identifier from getDeviceId, which is never null and falls back to
			// the literal "111" when nothing else is available.
			data.put("DeviceId", getDeviceId());
			data.put("NewVersion", "true");
			data.put("sdkAndroidVersionCode", IMChatManager.getInstance().getSdkVersionCode());
			data.put("hhDeviceId", IMChatManager.getInstance().getHhDeviceId());
			data.put("longtitude", IMChatManager.getInstance().getLongtitude());
			data.put("latitude", IMChatManager.getInstance().getLatitude());
			Log.d("aaa", data.toString());
			post(data.toString(), listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * Returns the telephony device id below Android O and the settings ANDROID_ID from O onward.
	 * Any exception, for example a missing phone permission or a null TelephonyManager, is caught
	 * and the ANDROID_ID path is used instead. A null from either source becomes "111", so callers
	 * can put the result into JSON without a null check.
	 */
	private static String getDeviceId(){
		String id = "111";
		TelephonyManager tm = null;
		try {
			tm = (TelephonyManager) MoorUtils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
			// SDK 26 and above take the ANDROID_ID branch without ever calling tm.getDeviceId().
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				id = getAndroidID();
			}else{
				id = tm.getDeviceId();
			}
		}catch (Exception e){
			e.printStackTrace();
			id = getAndroidID();
		}
		if(id == null){
			id = "111";
		}

		return id;
	}
	
	/**
	 * Reads ANDROID_ID through the app context from MoorUtils.getApp(); any exception or a null
	 * result leaves the default "111".
	 */
	private static String getAndroidID(){
		String android_id = "111";
		try {
			android_id = Settings.System.getString(MoorUtils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
		}catch (Exception e){
		}
		if(android_id == null){
			android_id = "111";
		}
		return android_id;
	}

	/**
	 * Takes the connection id from InfoDao and the session id from IMChat instead of parameters,
	 * so both must already be stored before this is called.
	 */
	public static void getChatSession(HttpResponseListener listener){
		JSONObject data = new JSONObject();
		try {
			data.put("Action", "sdkGetChatSession");
			data.put("ConnectionId", MoorUtils.replaceBlank(InfoDao.getInstance().getConnectionId()));
			data.put("sid", IMChat.getInstance().getSessionId());
			data.put("account", NullUtil.checkNull(GlobalSetDao.getInstance().getGlobalSet().account));
			post(data.toString(), listener);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 转人工
	 * @param connectionId
	 * @param listener
	 */
	public static void convertManual(String connectionId,HttpResponseListener listener){
		JSONObject data = new JSONObject();
		try {
			data.put("ConnectionId", MoorUtils.replaceBlank(connectionId));
			data.put("Action", "sdkConvertManual");
			data.put("AccessId", InfoDao.getInstance().getAccessId());
			data.put("thirdPartyUserId", NullUtil.checkNull(InfoDao.getInstance().getUserId()));
			post(data.toString(), listener);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void beginNewChatSession(String connectionId,boolean isNewVisitorBefore,String entranceId,String otherParams,HttpResponseListener listener){
		JSONObject data = new JSONObject();
		try {
			data.put("ConnectionId", MoorUtils.replaceBlank(connectionId));
			data.put("Action", "sdkBeginNewChatSession");
			data.put("IsNewVisitor", isNewVisitorBefore);
			// ToPeer is sent only for a non-null, non-empty entrance id; otherwise the key is left
			// out of the payload.
			if(entranceId!=null && !"".equals(entranceId)){
				data.put("ToPeer", entranceId);
			}
			data.put("sdkAndroidVersionCode", IMChatManager.getInstance().getSdkVersionCode());
			data.put("thirdPartyUserId", IMChatManager.userId);
			// A null otherParams passes this test, but org.json's put with a null value stores
			// nothing, so the key is still left out; only an empty string skips the put.
			if (!"".equals(otherParams)) {
				data.put("otherParams", otherParams);
			}
			data.put("AccessId", InfoDao.getInstance().getAccessId());
			post(data.toString(), listener);
			LogUtils.aTag("beginsession",data.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public static void beginNewScheduleChatSession(String connectionId,boolean isNewVisitorBefore,String scheduleId,String processId,String currentNodeId,String entranceId,
			String otherParams,HttpResponseListener listener){
		JSONObject data = new JSONObject();
		try {
			data.put("ConnectionId", MoorUtils.replaceBlank(connectionId));
			data.put("Action", "sdkBeginNewChatSession");
			data.put("IsNewVisitor",isNewVisitorBefore);
			// Unlike beginNewChatSession, the schedule fields and entranceId are put without
			// checks, so null values are simply absent and empty strings are sent as they are.
			data.put("scheduleId",scheduleId);
			data.put("processId",processId);
			data.put("currentNodeId",currentNodeId);
			data.put("sdkAndroidVersionCode", IMChatManager.getInstance().getSdkVersionCode());
			data.put("thirdPartyUserId", IMChatManager.userId);
			data.put("entranceId",entranceId);
			if (!"".equals(otherParams)) {
				data.put("otherParams", otherParams);
			}
			data.put("AccessId", InfoDao.getInstance().getAccessId());
			LogUtils.aTag("schedule",data.toString());
			post(data.toString(), listener);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 指定对话
	 * @param connectionId
	 * @param peerId 坐席或ent的Id
	 * @param listener
	 */
	public static void acceptOtherAgent(String connectionId,String peerId,HttpResponseListener listener){
		JSONObject data = new JSONObject();
		try {
			data.put("ConnectionId", MoorUtils.replaceBlank(connectionId));
			data.put("Action", "sdkAcceptOtherAgent");
			// Same rule as for the entrance id: ToPeer is included only when peerId is non-null
			// and non-empty.
			if(peerId!=null&&!"".equals(peerId)){
				data.put("ToPeer", peerId);
			}
			// Sends the constant 2 here, where the other builders send IMChatManager's sdk version
			// code.
			data.put("sdkAndroidVersionCode", 2);
			data.put("AccessId", InfoDao.getInstance().getAccessId());
			post(data.toString(), listener);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 下线
	 * @param connectionId
	 * @param listener
	 */
	public static void offline(String connectionId,HttpResponseListener listener){
		JSONObject data = new JSONObject();
		try {
			data.put("ConnectionId", MoorUtils.replaceBlank(connectionId));
			data.put("Action", "userOffline");
			data.put("AccessId", InfoDao.getInstance().getAccessId());
			post(data.toString(), listener);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 发送消息
	 * @param connectionId
	 * @param fromToMessage
	 * @param listener
	 */
	public static void newMsgToServer(String connectionId,FromToMessage fromToMessage,HttpResponseListener listener){
		JSONObject data = new JSONObject();
		try {
			// The message type selects ContentType and how Message is encoded; text, image, voice
			// and file are URL-encoded as UTF-8. A type outside these five adds neither key, and
			// only the common fields below are sent.
			if ("text".equals(fromToMessage.msgType)) {
				data.put("ContentType", "text");
				data.put("Message", URLEncoder.encode(fromToMessage.message,"utf-8"));
			}else if ("image".equals(fromToMessage.msgType)) {
				data.put("ContentType", "image");
				data.put("Message", URLEncoder.encode(fromToMessage.message,"utf-8"));
			}else if ("voice".equals(fromToMessage.msgType)) {
				data.put("ContentType", "voice");
				data.put("Message", URLEncoder.encode(fromToMessage.message,"utf-8"));
				data.put("VoiceSecond", fromToMessage.voiceSecond);
				// VoiceText is always present for voice messages, as an empty string when the
				// message has none.
				if (fromToMessage.voiceText != null) {
					data.put("VoiceText", fromToMessage.voiceText);
				}else{
					data.put("VoiceText", "");
				}
			}else if ("file".equals(fromToMessage.msgType)) {
				data.put("ContentType", "file");
				// The file name is appended as a query before encoding, so the whole string is
				// encoded together; for example "a/b" with file name "x.pdf" becomes the encoding
				// of "a/b?fileName=x.pdf".
				data.put("Message", URLEncoder.encode(fromToMessage.message+"?fileName="+fromToMessage.fileName, "utf-8"));
			}else if("cardInfo".equals(fromToMessage.msgType)){
				data.put("ContentType", "cardInfo");
				// cardInfo must be a JSON object string; a parse failure throws JSONException,
				// which the catch below reports, and nothing is posted.
				data.put("cardInfo",new JSONObject(fromToMessage.cardInfo));
				data.put("Message","");
			}
			// The common fields are written after the type-specific ones; none of their keys
			// overlap, so nothing set above is overwritten.
			data.put("ConnectionId", MoorUtils.replaceBlank(connectionId));
			data.put("Action", "sdkNewMsg");
			data.put("thirdPartyUserId", IMChatManager.userId);
			data.put("AccessId", InfoDao.getInstance().getAccessId());
			LogUtils.aTag("sendmsg",data.toString());
			post(data.toString(), listener);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 拉取消息
	 * @param connectionId
	 * @param messageQueue
	 * @param listener
	 */
    public static void getMsg(String connectionId,ArrayList messageQueue,HttpResponseListener listener){
    	// Built as a HashMap serialised with JSONWriter instead of a JSONObject, so the list of
    	// received message ids is passed through as a raw ArrayList value.
    	HashMap<String, Object> param = new HashMap<String, Object>();
    	param.put("ConnectionId", MoorUtils.replaceBlank(connectionId));
    	param.put("ReceivedMsgIds", messageQueue);
    	param.put("Action", "sdkGetMsg");
    	param.put("AccessId", InfoDao.getInstance().getAccessId());
    	// A null global set sends account as an empty string instead of failing; getChatSession
    	// dereferences the same global set with no such check.
    	if (GlobalSetDao.getInstance().getGlobalSet() != null) {
    		param.put("account", NullUtil.checkNull(GlobalSetDao.getInstance().getGlobalSet().account));
		}else{
			param.put("account", "");
		}
    	post(new JSONWriter().write(param), listener);
    }
    
    /**
     * 消息确认
     * @param connectionId
     * @param msgIds
     * @param listener
     */
    public static void getMsgACK(String connectionId,ArrayList msgIds,HttpResponseListener listener){
    	// Acknowledges received message ids; this payload and the large-message one below carry no
    	// AccessId.
    	HashMap<String, Object> param = new HashMap<String, Object>();
    	param.put("ConnectionId", MoorUtils.replaceBlank(connectionId));
    	param.put("ReceivedMsgIds", msgIds);
    	param.put("Action", "sdkMessageConfirm");
    	post(new JSONWriter().write(param), listener);
    }
    
    
    /**
     * 获取大文本消息内容
     * @param connectionId
     * @param msgIds
     * @param listener
     */
    public static void getLargeMsgs(String connectionId,ArrayList msgIds,HttpResponseListener listener){
    	HashMap<String, Object> param = new HashMap<String, Object>();
    	param.put("ConnectionId", MoorUtils.replaceBlank(connectionId));
    	param.put("LargeMsgId", msgIds);
    	param.put("Action", "getLargeMsg");
    	post(new JSONWriter().write(param), listener);
    }
    
    /**
	 * 获取peer列表
	 * @param connectionId
	 * @param listener
	 */
	public static void getPeers(String connectionId,HttpResponseListener listener){
		JSONObject data = new JSONObject();
		try {
			data.put("ConnectionId", MoorUtils.replaceBlank(connectionId));
			data.put("Action", "sdkGetPeers");
			data.put("AccessId", InfoDao.getInstance().getAccessId());
			LogUtils.aTag("getPeers",data.toString());
			post(data.toString(), listener);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fixed-field variant: Phone and Email are sent as named keys, and ToPeer is sent only when it
	 * is non-empty.
	 */
	public static void submitOfflineMessage(String connectionId,String toPeer, String msg,String phone,String email, HttpResponseListener listener){
		JSONObject data = new JSONObject();
		try {
			data.put("ConnectionId", MoorUtils.replaceBlank(connectionId));
			data.put("Message", msg);
			data.put("Phone", phone);
			data.put("Email", email);
			data.put("AccessId", InfoDao.getInstance().getAccessId());
			data.put("Action", "sdkSubmitLeaveMessage");
			if(toPeer!=null && !"".equals(toPeer)){
				data.put("ToPeer", toPeer);
			}
			post(data.toString(), listener);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 提交离线消息
	 * @param connectionId
	 * @param toPeer  可为空
	 * @param msg 留言信息
	 * @param userInfo
	 * @param listener
	 */
	public static void submitOfflineMessage(String connectionId,String toPeer, String msg,HashMap<String,String> userInfo,JSONArray labels, HttpResponseListener listener){
		JSONObject data = new JSONObject();
		try {
			data.put("ConnectionId", MoorUtils.replaceBlank(connectionId));
			data.put("Message", msg);
			// Each userInfo entry becomes a top-level key. Entries are written after ConnectionId
			// and Message, so a key with either name replaces them, while Action, ToPeer and
			// AccessId are written later and always win. A null userInfo throws before any request
			// is built.
			for (String key:userInfo.keySet()) {
				data.put(key, userInfo.get(key));
			}
			// The labels array goes under leavemsgFields; a null labels leaves the key absent.
			data.put("leavemsgFields",labels);
			data.put("Action", "sdkSubmitLeaveMessage");
			if(toPeer!=null && !"".equals(toPeer)){
				data.put("ToPeer", toPeer);
			}
			data.put("AccessId", InfoDao.getInstance().getAccessId());
			post(data.toString(), listener);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取满意度列表
	 * @param connectionId
	 * @param listener
	 */
	public static void getInvestigateList(String connectionId,HttpResponseListener listener){
		JSONObject data = new JSONObject();
		try {
			data.put("ConnectionId", MoorUtils.replaceBlank(connectionId));
			data.put("Action", "sdkGetInvestigate");
			data.put("AccessId", InfoDao.getInstance().getAccessId());
			post(data.toString(), listener);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 提交满意度调查结果
	 * @param connectionId
	 * @param name   标签名称， 例如 “服务态度”
	 * @param value  标签值
	 * @param listener
	 */
	public static void submitInvestigate(String connectionId,String name,String value,HttpResponseListener listener){
		JSONObject data = new JSONObject();
		try {
			data.put("ConnectionId", MoorUtils.replaceBlank(connectionId));
			data.put("Action", "sdkSubmitInvestigate");
			data.put("Name", name);
			data.put("Value", value);
			data.put("AccessId", InfoDao.getInstance().getAccessId());
			post(data.toString(), listener);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 提交满意度调查结果
	 * @param connectionId
	 * @param label  标签
	 * @param value  标签值
	 * @param listener
	 */
	public static void submitInvestigate(String connectionId,String name,String value,List<String> label,String proposal,HttpResponseListener listener){
		String strLabel = "";
		StringBuffer stringBuffer = new StringBuffer();
		// Joins the labels with commas and drops the trailing one: ["a","b"] builds "a,b," and
		// becomes "a,b". An empty list leaves strLabel as "", and a null list throws before any
		// request is built.
		if (label.size() > 0) {
			for (String lab : label) {
				stringBuffer.append(lab+",");
			}
			String str = stringBuffer.toString();
			strLabel = str.substring(0,str.length()-1);
		}
		JSONObject data = new JSONObject();
		try {
			data.put("ConnectionId", MoorUtils.replaceBlank(connectionId));
			data.put("Action", "sdkSubmitInvestigate");
			data.put("Name", name);
			data.put("Value", value);
			data.put("AccessId", InfoDao.getInstance().getAccessId());
			data.put("Proposal", proposal);
			data.put("Label", strLabel);
			post(data.toString(), listener);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 获取企业全局设置
	 * @param connectionId
	 * @param listener
	 */
	public static void getWebchatGlobleConfig(String connectionId,HttpResponseListener listener){
		JSONObject data = new JSONObject();
		try {
			data.put("ConnectionId", MoorUtils.replaceBlank(connectionId));
			data.put("Action", "sdkGetWebchatGlobleConfig");
			data.put("AccessId", InfoDao.getInstance().getAccessId());
			post(data.toString(), listener);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 从七牛获取上传文件的token
	 * @param connectionId
	 * @param fileName
	 * @param listener
	 */
	public static void getQiNiuToken(String connectionId,String fileName,HttpResponseListener listener){
		// Requests an upload token for fileName; the token arrives in the listener's response
		// string.
		JSONObject data = new JSONObject();
		try {
			data.put("ConnectionId", MoorUtils.replaceBlank(connectionId));
			data.put("Action", "qiniu.getUptoken");
			data.put("fileName", fileName);
			data.put("AccessId", InfoDao.getInstance().getAccessId());
			post(data.toString(), listener);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void checkIsAppraised(String sessionId,HttpResponseListener listener){
		JSONObject data = new JSONObject();
		try {
			data.put("Action", "sdkGetImCsrInvestigate");
			// Reads the connection id from InfoDao rather than taking a parameter; only the
			// session id comes from the caller.
			data.put("ConnectionId", MoorUtils.replaceBlank(InfoDao.getInstance().getConnectionId()));
			data.put("AccessId", InfoDao.getInstance().getAccessId());
			data.put("sdkAndroidVersionCode", IMChatManager.getInstance().getSdkVersionCode());
			data.put("SessionId", sessionId);
			System.out.println(data.toString());
			post(data.toString(), listener);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public static void downloadFile(String url,final File file,final FileDownLoadListener listener){  
		
        // Plain GET to the given URL on the shared client; it does not go through the base-URL
        // switching or the retry path used by post.
        Request request = new Request.Builder().get().url(url).build();  
        httpClient.newCall(request).enqueue(new com.moor.imkf.okhttp.Callback() {  
  
            @Override  
            public void onFailure(Request arg0, final IOException exception) {
            	// A transport failure reaches the listener only when one was given; there is no
            	// retry for downloads.
            	if (listener != null) {
            		mDelivery.post(new Runnable() {
						
						@Override
						public void run() {
							listener.onFailed();
						}
					});
				}
                
            }  
  
            @Override  
            public void onResponse(Response response) {  
                InputStream is = null;  
                byte[] buf = new byte[2048];  
                int len = 0;  
                FileOutputStream fos = null;  
  
                // With a null listener or a null file the response is ignored entirely: nothing is
                // written and no callback runs.
                if (listener != null && file != null) {
                	try {  
                		is = response.body().byteStream();  
                		// The stream is opened before the status check, so on a non-2xx status the
                		// thrown IOException goes to the catch below, which reports onFailed, and
                		// the finally block still closes the stream.
                		if (!response.isSuccessful()) {
                			throw new IOException("HTTP " + response.code());
                		}
                		// contentLength may be -1 when the server gives no length; progress then
                		// stays at 0 and no onProgress is posted.
                		final long total = response.body().contentLength();  
                		
                		long sum = 0;
                		fos = new FileOutputStream(file);  
                		int num = 0;
                		while ((len = is.read(buf)) != -1) {  
                			sum += len;  
                			fos.write(buf, 0, len);  
                			
                			final long sum1 = sum;
                			// Percentage of bytes received so far; for example 3000 of 10000 bytes
                			// gives 30. With no known total, progress is held at the previous
                			// value, so it never counts as a change.
                			int progress = total > 0 ? (int) (sum1 * 100.0f / total) : num;
                			// Posts only when the percentage changes to a multiple of 3, which
                			// limits main-thread posts to about 34 per download; a jump over a
                			// multiple, such as 2 to 4, posts nothing for that step.
                			if(num!=progress){
                				if ((progress % 3)==0 ) {
                					mDelivery.post(new Runnable() {  
                						@Override  
                						public void run() {  
                							// Recomputes the same percentage from sum1 and total
                							// on the main thread; sum1 is a final copy because the
                							// lambda-style Runnable cannot read the changing sum.
                							listener.onProgress((int) (sum1 * 100.0f / total));  
                						}  
                					});  
                				}
                			}
                			num = progress;
                		}  
                		// onSuccess is posted only after every byte is written and flushed; the
                		// stream is closed afterwards in the finally block, possibly before the
                		// Runnable runs.
                		fos.flush();  
                		// 下载完成  
                		mDelivery.post(new Runnable() {  
                			@Override  
                			public void run() {  
                				listener.onSuccess(file);  
                			}  
                		});
                	} catch (IOException e) {  
                		// Reached for read or write errors and for the non-success status thrown
                		// above; a partly written file is left in place.
                		mDelivery.post(new Runnable() {
                			
                			@Override
                			public void run() {
								listener.onFailed();
                			}
                		});
                	} finally {  
                		// Both streams are closed separately, so a failure closing the input still
                		// lets the output close; close errors are ignored.
                		try {  
                			if (is != null)  
                				is.close();  
                		} catch (IOException e) {  
                		}  
                		try {  
                			if (fos != null)  
                				fos.close();  
                		} catch (IOException e) {  
                		}  
                	}  
                }  
            }  
        });  
	}
	
	/**
	 * First attempt for every JSON action: the payload goes as form field "data" to the current
	 * RequestUrl.baseHttp. On failure or any status other than 200, changeUrl flips the base URL
	 * and postRetry sends the same content once more. With a null listener neither the result nor
	 * a retry happens.
	 */
	private static void post(final String content, final HttpResponseListener listener) {

		RequestBody formBody = new FormEncodingBuilder().add("data", content).build();
		Request request = new Request.Builder().url(RequestUrl.baseHttp).post(formBody).build();
		httpClient.newCall(request).enqueue(new com.moor.imkf.okhttp.Callback() {

			@Override
			public void onFailure(Request arg0, IOException arg1) {
				if (listener != null) {
					mDelivery.post(new Runnable() {

						@Override
						public void run() {
							// Runs on the main thread: the URL is switched before the retry, so
							// the retry is built against the other base URL.
							HttpManager.changeUrl(content);
							HttpManager.postRetry(content, listener);
						}
					});
				}
			}

			@Override
			public void onResponse(Response response) throws IOException {
				// The body is read fully on the network thread, since a response body can be
				// consumed only once; only the string and the code are handed to the main thread.
				final String st = response.body().string();
				final int responseCode = response.code();
				if (listener != null) {
					mDelivery.post(new Runnable() {

						@Override
						public void run() {
							// Only exactly 200 counts as success; for example a 204 or 500
							// response goes down the switch-and-retry path.
							if (responseCode == RESPONSE_OK) {
								listener.onSuccess(st);
							} else {
								HttpManager.changeUrl(content);
								HttpManager.postRetry(content, listener);
							}

						}
					});
				}
			}
		});
	}

	private static String encode;
	private static String encodeString;

	/**
	 * Second and last attempt: same request as post, but any failure or non-200 code calls
	 * onFailed with no further retry. It still flips the base URL, so the next call starts on the
	 * other URL.
	 */
	private static void postRetry(final String content, final HttpResponseListener listener) {
		RequestBody formBody = new FormEncodingBuilder().add("data", content).build();

		Request request = new Request.Builder().url(RequestUrl.baseHttp).post(formBody).build();
		httpClient.newCall(request).enqueue(new com.moor.imkf.okhttp.Callback() {

			@Override
			public void onFailure(Request arg0, IOException exception) {
				if (listener != null) {
					mDelivery.post(new Runnable() {

						@Override
						public void run() {
							// After a failed retry the URL has been switched twice in total, so it
							// ends on the URL the first attempt used, and the listener is told the
							// request failed.
							HttpManager.changeUrl(content);
							listener.onFailed();
						}
					});
				}
			}

			@Override
			public void onResponse(Response response) throws IOException {

				final String st = response.body().string();
				final int responseCode = response.code();
				if (listener != null) {
					mDelivery.post(new Runnable() {

						@Override
						public void run() {
							if (responseCode == RESPONSE_OK) {
								listener.onSuccess(st);
							} else {
								HttpManager.changeUrl(content);
								listener.onFailed();
							}

						}
					});
				}
			}
		});

	}

	/**
	 * Toggles the shared base URL between baseHttp1 and baseHttp2: when baseHttp is the same
	 * reference as baseHttp1 it becomes baseHttp2, otherwise baseHttp1. The parameter is not read;
	 * each call affects every later request in the process.
	 */
	public static void changeUrl(String url) {
		if (RequestUrl.baseHttp == RequestUrl.baseHttp1) {
			RequestUrl.baseHttp = RequestUrl.baseHttp2;
		} else {
			RequestUrl.baseHttp = RequestUrl.baseHttp1;
		}
	}

	/**
	 * The only response code that post and postRetry treat as success.
	 */
	private static final int RESPONSE_OK = 200;

	/**
	 * Robot id and category ids come from IMChat rather than parameters, and this payload carries
	 * no AccessId.
	 */
	public static void queryLianXiangData(String connectionId,String robotType,String question,HttpResponseListener listener){
		JSONObject data = new JSONObject();
		try {
			data.put("ConnectionId", MoorUtils.replaceBlank(connectionId));
			data.put("Action", "sdkRobotInputSuggest");
			data.put("robotId", IMChat.getInstance().getRobotId());
			data.put("robotType", robotType);
			data.put("keyword", question);
			data.put("cateIds", IMChat.getInstance().getCateId());
			post(data.toString(), listener);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 智能机器人问题反馈接口
	 * @param connectionId
	 * @param questionId
	 * @param robotType 机器人类型
	 * @param robotId 机器人ID
	 * @param robotMsgId 机器人的消息ID
	 * @param feekback
	 * @param listener
	 */
	public static void sendRobotCsr(String connectionId,String questionId,String robotType,String robotId,String robotMsgId,String feekback,HttpResponseListener listener){
		JSONObject data = new JSONObject();
		try {
			data.put("ConnectionId", MoorUtils.replaceBlank(connectionId));
			data.put("Action", "sdkSendRobotCsr");
			data.put("questionId", questionId);
			data.put("robotType", robotType);
			data.put("robotId", robotId);
			data.put("robotMsgId", robotMsgId);
			data.put("feedback", feekback);
			data.put("AccessId", InfoDao.getInstance().getAccessId());
			post(data.toString(), listener);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void sendRobotCsr(String connectionId,String questionId,String robotType,String robotId,String feekback,HttpResponseListener listener){
		JSONObject data = new JSONObject();
		try {
			data.put("ConnectionId", MoorUtils.replaceBlank(connectionId));
			data.put("Action", "sdkSendRobotCsr");
			data.put("questionId", questionId);
			data.put("robotType", robotType);
			data.put("robotId", robotId);
			data.put("feedback", feekback);
			data.put("AccessId", InfoDao.getInstance().getAccessId());
			post(data.toString(), listener);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the action sdkM7AiRobotCSRInfo with a botId, while the overload below sends
	 * sdkRobotCSRInfo without one; both read the connection id from InfoDao.
	 */
	public static void getRobotCsrInfo(String botId,String whetherToSolve,HttpResponseListener listener){
		JSONObject data = new JSONObject();
		try {
			data.put("Action", "sdkM7AiRobotCSRInfo");
			data.put("botId", botId);
			data.put("ConnectionId", MoorUtils.replaceBlank(InfoDao.getInstance().getConnectionId()));
			data.put("AccessId", InfoDao.getInstance().getAccessId());
			data.put("whetherToSolve", whetherToSolve);
			System.out.println(data.toString());
			post(data.toString(), listener);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void getRobotCsrInfo(String whetherToSolve,HttpResponseListener listener){
		JSONObject data = new JSONObject();
		try {
			data.put("Action", "sdkRobotCSRInfo");
			data.put("ConnectionId", MoorUtils.replaceBlank(InfoDao.getInstance().getConnectionId()));
			data.put("AccessId", InfoDao.getInstance().getAccessId());
			data.put("whetherToSolve", whetherToSolve);
			System.out.println(data.toString());
			post(data.toString(), listener);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Fullest feedback variant, which adds the session, question, answer, confidence and
	 * xbotSessionId fields; null values are left out of the payload, as org.json's put does with
	 * null.
	 */
	public static void sendRobotCsr(String connectionId,String questionId,String robotType,String robotId,String feekback,String sid,String ori_question,String question,String answer,String confidence,String xbotSessionId,HttpResponseListener listener){
		JSONObject data = new JSONObject();
		try {
			data.put("ConnectionId", MoorUtils.replaceBlank(connectionId));
			data.put("Action", "sdkSendRobotCsr");
			data.put("questionId", questionId);
			data.put("robotType", robotType);
			data.put("robotId", robotId);
			data.put("sid",sid);
			data.put("confidence",confidence);
			data.put("answer",answer);
			data.put("question",question);
			data.put("ori_question",ori_question);
			data.put("feedback", feekback);
			data.put("xbotSessionId",xbotSessionId);
			data.put("AccessId", InfoDao.getInstance().getAccessId());
			post(data.toString(), listener);
			System.out.println(data.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}




}
