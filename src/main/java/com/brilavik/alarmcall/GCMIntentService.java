/*
 * Turns each push message received through the GCM client library into a status-bar notification.
 * onMessage copies the known extras into strings and then builds one of three notifications. A
 * pushtype of "1" gives a text notification that opens MainActivity. Any other type without an
 * image gives the same kind of text notification. A message with an image URL downloads the
 * picture and shows a custom notification that opens OclockActivity. onRegistered passes the new
 * registration id to the Utils singleton, and the other callbacks only log.
 */
package com.brilavik.alarmcall;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.widget.RemoteViews;

import com.google.android.gcm.GCMBaseIntentService;
import com.brilavik.common.Utils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Iterator;

public class GCMIntentService extends GCMBaseIntentService{
	
	/**
	 * Extras keys sent by the push server; onMessage compares them ignoring case, so "M" and "m"
	 * both fill msg1.
	 */
	private static String kMSG = "m";
	private static String kMSG2 = "m2";
	private static String kURL = "u";
	private static String kIMG = "i";
	private static String kID = "id";
	private static String kPUSHTYPE = "pushtype";
	
	private static final String tag = "GCMIntentService"; 
	
	/**
	 * The system needs this no-argument constructor to create the service; it passes the sender id
	 * on to GCMBaseIntentService.
	 */
	public GCMIntentService() {
		this("YOUR_GCM_SENDER_ID");
	}

	public GCMIntentService(String senderId) {
		super(senderId);
	}
	@Override
	protected void onError(Context context, String errorId) {
		Log.d(tag, "onError. errorId" + errorId);
	}
	
	@Override
	protected void onMessage(Context context, Intent intent) {

		Bundle b = intent.getExtras(); 

		String msg1 = ""; 
		String msg2 = "";
		String url = "";
		String img = "";
		String id = "";
		String pushtype = ""; 
		// Each extra is read once, and a matching key overwrites its variable. When two keys
		// differ only in case, the one iterated later wins. Keys that match nothing are only
		// logged, and variables whose key is absent stay empty strings.
		Iterator<String> iterator = b.keySet().iterator();
		
		while (iterator.hasNext()) {
			
			String key = iterator.next();
			String value = b.get(key).toString();
					
			Log.d(tag, "onMessage. " + key + ": " + value);
			
			if(kPUSHTYPE.equalsIgnoreCase(key))
				pushtype = b.get(key).toString();
			if(kMSG.equalsIgnoreCase(key))
				msg1 = b.get(key).toString();
			if(kMSG2.equalsIgnoreCase(key))
				msg2 = b.get(key).toString();
			if(kURL.equalsIgnoreCase(key))
				url = b.get(key).toString();
			if(kIMG.equalsIgnoreCase(key))
				img = b.get(key).toString();
			if(kID.equalsIgnoreCase(key))
				id = b.get(key).toString();
		}
		
		// One manager serves all three branches below; only the exact pushtype "1" picks the
		// weather branch, and an empty or any other value goes to the advert branch.
		NotificationManager managerNoti = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		
		// 날씨 노티피케이션 
		if("1".equalsIgnoreCase(pushtype)) {
			Notification notificationWeather = new Notification(R.drawable.icon, msg1, System.currentTimeMillis());
			notificationWeather.defaults |= Notification.DEFAULT_VIBRATE;	// 진동 설정
			notificationWeather.flags |= Notification.FLAG_AUTO_CANCEL;	// 터치시 사라지게 설정
			// Reports the push id with NOTI_READ to Utils before the notification is posted; every
			// branch does this, even when id is empty.
			Utils.getInstance().notiExec(id, Utils.NOTI_READ);
			
			Intent weatherIntent = new Intent(getApplicationContext(), MainActivity.class);
			weatherIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_FROM_BACKGROUND);
			weatherIntent.putExtra("fromweather", true);
			weatherIntent.putExtra("notiId", id);
			// Request code 0. Intents that differ only in extras match an existing PendingIntent,
			// and FLAG_UPDATE_CURRENT gives it this push's extras.
			PendingIntent pe = PendingIntent.getActivity(getApplicationContext(), 0, weatherIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			notificationWeather.setLatestEventInfo(getApplicationContext(), msg1, "\ufffd\ufffd\ufffd\ufffd \u022e\ufffd\ufffd\ufffd\u03f1\ufffd", pe);
			
			// Id 9998 is shared with the plain text branch, so a newer text push replaces one
			// still on screen. Image notifications use 9999 and can show alongside it.
			managerNoti.notify(9998, notificationWeather);
			
		}else { // 일반 광고 노티피케이션
			// An absent or empty i extra means no image, so this gives a text notification with
			// the same target and extras as the weather branch.
			if(img.length() == 0) {
				// 일반 노티피케이션
				Notification notification = new Notification(R.drawable.icon, msg1, System.currentTimeMillis());
				notification.defaults |= Notification.DEFAULT_VIBRATE;// 진동 설정
				notification.flags |= Notification.FLAG_AUTO_CANCEL;// 터치시 사라지게 설정
				Utils.getInstance().notiExec(id, Utils.NOTI_READ);

				Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
				mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_FROM_BACKGROUND);
				mainIntent.putExtra("fromweather", true);
				mainIntent.putExtra("notiId", id);
				PendingIntent pe = PendingIntent.getActivity(getApplicationContext(), 0, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				notification.setLatestEventInfo(getApplicationContext(), msg1, "\ufffd\ufffd\ufffd\ufffd \u022e\ufffd\ufffd\ufffd\u03f1\ufffd", pe);

				// Send the notification.
				managerNoti.notify(9998, notification);
				
			}else{
		        // Stays null if the URL is malformed, the connection fails or the data cannot be
		        // decoded; imgThumb then receives a null bitmap.
		        Bitmap bitmap = null;
		        
		        //Load image from given url
		        try{    
		            URL imageUrl = new URL(img); 
		            URLConnection connection;  
		            connection = imageUrl.openConnection(); 
		            connection.connect(); 
		            InputStream is = connection.getInputStream(); 
		            BufferedInputStream bis = new BufferedInputStream(is);
		            bitmap = BitmapFactory.decodeStream(bis);
		            bis.close(); 
		            is.close(); 

		        } catch (IOException e) {
		            Log.e("GCMBaseIntentService", "Error getting bitmap", e);
		        }
		        
				// Here the ticker text is msg2, while the title and body come from msg1 and msg2.
				Notification notification = new Notification(R.drawable.icon, msg2, System.currentTimeMillis());
				notification.defaults |= Notification.DEFAULT_VIBRATE; 		// 진동 설정
				notification.flags |= Notification.FLAG_AUTO_CANCEL; 		// 터치시 사라지게 설정
				Utils.getInstance().notiExec(id, Utils.NOTI_READ);

				// The url extra carries the u value, which is an empty string when the push had
				// none.
				Intent mainIntent = new Intent(getApplicationContext(), OclockActivity.class);
				mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mainIntent.putExtra("url", url);
				mainIntent.putExtra("notiId", id);
				PendingIntent pe = PendingIntent.getActivity(getApplicationContext(), 0, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				notification.setLatestEventInfo(getApplicationContext(), msg1, msg2, pe);

				// The custom layout replaces the standard content set by setLatestEventInfo. The
				// time label joins the am/pm string and the time string from Utils.
				RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification_custom);
				contentView.setTextViewText(R.id.tvTitle, msg1); 
				contentView.setTextViewText(R.id.tvMsg, msg2);
				contentView.setImageViewBitmap(R.id.imgThumb, bitmap);
				contentView.setTextViewText(R.id.tvTime, Utils.getInstance().getStringAmPm() + " " + Utils.getInstance().getStringTime());
				notification.contentView = contentView;

				// Send the notification.
				managerNoti.notify(9999, notification);
			}
		}
	}
	
	@Override
	protected void onRegistered(Context context, String regId) {
		
		// Order matters: the tracker is set up first, and the registration id is stored in Utils
		// before Exec(true, true) runs.
		Utils.getInstance().AppTracker(this.getApplicationContext());
		
		// App log 보낸다
		Utils.getInstance().setPnsId(regId);
		Utils.getInstance().Exec(true, true);
		
		Log.d(tag, "onRegistered. regId: " + regId);
	}

	@Override
	protected void onUnregistered(Context context, String regId) {
		
		Log.d(tag, "onUnregistered. regId: " + regId);
	}
}
