package com.brilavik.mat.utils;

import android.os.Environment;
import android.text.format.DateFormat;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class MATLog {
	public final static String TAG			= "MAT";
	/**
	 * Compile-time false, so every method below does nothing. Nothing reaches Logcat or the file
	 * unless this is changed and rebuilt.
	 */
	public static final boolean isDebug		= false;
	
	/**
	 * 디버그 상태에서만 LOG를 남긴다.
	 * 
	 * @param tag
	 * @param message
	 */
	public static void i(String tag, String message)
	{
		
		if(isDebug) {
			Log.i(tag, message);
			
			writeLog(tag+ " : " + message);
		}
	}
	/**
	 * 디버그 상태에서만 LOG를 남긴다.
	 * 
	 * @param tag
	 * @param message
	 */
	public static void w(String tag, String message)
	{
		
		if(isDebug) {
			Log.w(tag, message);
			
			writeLog(tag+ " : " + message);
		}
	}
	
	/**
	 * 디버그 상태에서만 LOG를 남긴다.
	 * 
	 * @param tag
	 * @param message
	 */
	public static void d(String tag, String message)
	{
		if(isDebug) {
			Log.d(tag, message);
			
			writeLog(tag + " : " + message);
		}
	}
	
	/**
	 * 멀티 스레드 환경에서 아주 중요한 에러 이거나, 안드로이드 인터페이스 호출 에러를 기록할때 사용,
	 * 기본적으로 isDebug 가 <code>true</code>일 때만 로그를 남김.
	 * 
	 * @param tag
	 * @param message
	 */
	public static void e(String tag, String message) {		
		if( isDebug ) {
			Log.e(tag, message);
			
			writeLog(tag+ " : " + message);
		}
	}
	
	private static void writeLog(String inputStr) {
		          long now = System.currentTimeMillis();
		          // "hh" is a 12-hour clock with no AM/PM marker, and the pattern has no date.
		          // Lines from different days or half-days can carry the same timestamp.
		          String date = DateFormat.format("hh:mm:ss.sss", new Date(now)).toString();            // date 부분을 잘라서 만든다.
		          String logDate = date + "  :  ";    
		          inputStr = logDate + inputStr + "\r\n"; 
		          
		          // Appends to mat_log.txt in the root of external storage. Write failures are
		          // printed and then dropped, so logging never throws to callers.
		          File sd = Environment.getExternalStorageDirectory();    
		          File data = new File( sd, "mat_log.txt");     // 파일경로와 이름 넣기
		          FileOutputStream fos = null;
		          try {
		              // true to append to the file
		              if( data.exists() == false ) {
		                  data.createNewFile();
		                  // Both branches open in append mode, so the file keeps growing across
		                  // runs. The bytes use the platform default charset.
		                  fos  = new FileOutputStream(data, true);  
		                  fos.write(inputStr.getBytes(), 0, (inputStr.getBytes()).length);
		              } else {
		                  fos  = new FileOutputStream(data, true);  
		                  fos.write(inputStr.getBytes());
		              }
		          } catch (Exception e) {
		               e.printStackTrace();
		          } finally
		          {
		              if (fos != null)
		              {
		                  try {
		                    fos.flush();
		                    fos.close();
		                  } catch (IOException e) {
		                      e.printStackTrace();
		                  }
		              }
		          }
		  }
}
