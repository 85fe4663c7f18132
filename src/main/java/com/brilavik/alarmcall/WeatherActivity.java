/*
 * Downloads a weather RSS feed and shows one list row per day. onCreate builds a progress dialog
 * and an adapter bound to listOfWeather, then requestWeatherRss shows the dialog and starts
 * AsyncTaskRss to read the feed text off the UI thread. Back on the UI thread, onPostExecute
 * either passes the text to getRssFromXml, which fills listOfWeather and refreshes the adapter, or
 * shows an error dialog; it then dismisses the progress dialog. Tapping a row reaches
 * onWeatherListener, which opens WeatherWebActivity with that row's link, a formatted date and the
 * today flag.
 */
package com.brilavik.alarmcall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.mapps.android.view.AdView;
import com.brilavik.adapter.WeatherListAdapter;
import com.brilavik.common.Utils;
import com.brilavik.common.WeatherRssItem;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class WeatherActivity extends Activity {
	private final String rssUrl = "http://app.example/mothercall/weather/weather.xml";
	private Dialog mDialog = null;
	
	private ListView listWeather = null;
	private WeatherListAdapter listAdapter = null;
	/**
	 * The adapter is given this same list instance; getRssFromXml appends to it and hands it back
	 * through setList.
	 */
	private ArrayList<WeatherRssItem> listOfWeather = null;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weather);
		
		// Holds only a spinner; it stays up from requestWeatherRss until onPostExecute dismisses
		// it.
		mDialog = new Dialog(this, R.style.SimpleDialog);
		mDialog.addContentView(new ProgressBar(this), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		
		listOfWeather = new ArrayList<WeatherRssItem>();
		listAdapter = new WeatherListAdapter(getApplicationContext(), listOfWeather, onWeatherListener);
		
		listWeather = (ListView) findViewById(R.id.listWeather);
		listWeather.setAdapter(listAdapter);
		
		ImageButton btnBack = (ImageButton)findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		requestWeatherRss();
	}

	
	@Override
	public void finish() {
		super.finish();
		// These animations run opposite to the ones used when the web screen is opened, so closing
		// slides the other way; the call must come right after super.finish().
		overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right);

	}
	
	
	@Override
	protected void onPause() {
		// The ad view's service is stopped here and started in onResume under the same
		// checkKorea() test, so the two calls stay paired.
		if (Utils.getInstance().checkKorea()){
			AdView adView = (AdView) findViewById(R.id.adMezzo);
			adView.StopService();
		}
		
		super.onPause();
	}

	
	@Override
	protected void onResume() {
		if (Utils.getInstance().checkKorea()){
			AdView adView = (AdView) findViewById(R.id.adMezzo);
			adView.StartService();
		}
		
		super.onResume();
	}

	
	
	/**
	 * The dialog is shown before the task starts so it is up for the whole download.
	 */
	private void requestWeatherRss(){
		if (mDialog!=null)
			mDialog.show();
		
		AsyncTaskRss rssTask = new AsyncTaskRss();
		rssTask.execute();
	}
	

	private class AsyncTaskRss extends AsyncTask<Void, Void, String>{
		@Override
		protected String doInBackground(Void... params) {
			// Returns the whole body, or null on a null connection, a status other than 200, or
			// any exception; onPostExecute treats null as a network error.
			StringBuffer buffer = new StringBuffer();
			try{
				URL url = new URL(rssUrl);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				if (conn != null){
					// 10000 ms gives the connection 10 seconds to open.
					conn.setConnectTimeout(10000);
					conn.setUseCaches(false);
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK){
						InputStreamReader isReader = new InputStreamReader(conn.getInputStream());
						BufferedReader br = new BufferedReader(isReader);
						// readLine drops line breaks, so the lines are joined with no separator
						// between them.
						for (;;){
							String line = br.readLine();
							if (line == null)
								break;
							buffer.append(line);
						}
						br.close();
						conn.disconnect();
						
						return buffer.toString();
					}
				}
			}catch (Exception ex){
				ex.printStackTrace();
			}
			
			return null;
		}
		
		@Override
		protected void onPostExecute(String result) {
			// The screen may have been closed while the feed loaded: it takes no dialog then.
			if (isFinishing())
				return;
			
			if (result != null)
				getRssFromXml(result);
			else{
				Utils.getInstance().showOkDialog(WeatherActivity.this, 
						getResources().getString(R.string.msg_weather_networkerror));
			}
			
			if (mDialog!=null)
				mDialog.dismiss();
			
			super.onPostExecute(result);
		}
	}
	

	// RSS(xml) 파싱
	private void getRssFromXml(String rssData){
		// Walks the pull-parser events, keeping the latest text of title, link, description and
		// pubDate in these locals. At each closing item tag it builds one WeatherRssItem from them
		// and clears most of the fields. A tag's text is taken only when the very next event is
		// TEXT.
		String title="", link="", description="", month = "";
		String dayOfMonth="", dayOfWeek="";
		boolean bToday = false;
		
		try{
            XmlPullParserFactory xmlFactory = XmlPullParserFactory.newInstance();
            xmlFactory.setNamespaceAware(true);
            XmlPullParser xpp = xmlFactory.newPullParser();

            // The parser reads a byte stream, so the string is turned back into bytes with utf-8
            // given as the encoding.
            InputStream isForPull = new ByteArrayInputStream(rssData.getBytes());
            xpp.setInput(isForPull, "utf-8");
            int eventType = xpp.getEventType();
            do{
                if (eventType == XmlPullParser.START_TAG){
                    if ("title".equalsIgnoreCase(xpp.getName())){
                    	// eventType now holds the text event, so the later tag checks in this pass
                    	// see no tag name, and the next() at the loop's end moves past the text.
                    	eventType = xpp.next();
                    	if (eventType == XmlPullParser.TEXT){
                    		title = xpp.getText();
                    		// Removes two fixed bracketed marker strings from the title.
                    		title = title.replace("<\ufffd\ufffd\ufffd\u00f3\ufffd\ufffd\ufffd>", "");
                    		title = title.replace("<\ufffd\ufffd\ufffd\u03f3\ufffd\ufffd\ufffd>", "");
                    	}
                    }
                    
                    if ("link".equalsIgnoreCase(xpp.getName())){
                    	eventType = xpp.next();
                    	if (eventType == XmlPullParser.TEXT){
                    		link = xpp.getText();
                    	}
                    }
                    
                    if ("description".equalsIgnoreCase(xpp.getName())){
                    	eventType = xpp.next();
                    	if (eventType == XmlPullParser.TEXT){
                    		description = xpp.getText();
                    		
                    		//--- 날씨 정보만 남기로 앞 쪽은 잘라냄.
                    		description = description.replace("<\ufffd\ufffd\ufffd\u00f3\ufffd\ufffd\ufffd> ", "");
                    		// Keeps only the text after the last 6-character marker: found at
                    		// index 20, prevLength is 26 and the substring starts there. If the
                    		// marker is missing, lastIndexOf gives -1 and prevLength is 5. A
                    		// marker at index 0 gives exactly 6. Neither passes the check, so the
                    		// text stays whole, as it does when nothing follows the marker.
                    		int prevLength = "\ufffd\ufffd\ufffd\ufffd =".length();
                    		String div = "\ufffd\ufffd\ufffd\ufffd =";
                    		prevLength += description.lastIndexOf(div);
                    		if (description.length() > prevLength && prevLength > div.length())
                    			description = description.substring(prevLength);
                    	}
                    }
                    
                    if ("pubDate".equalsIgnoreCase(xpp.getName())){
                    	eventType = xpp.next();
                    	if (eventType == XmlPullParser.TEXT){
                    		String strDate = xpp.getText();
                    		// A date string this constructor cannot parse throws, which the outer
                    		// catch takes: parsing stops, but the items already built are still
                    		// shown.
                    		Date dateTmp = new Date(strDate);
                    		
                    		Calendar cal = Calendar.getInstance();
                    		cal.setTime(dateTmp);
                    		
                    		// Calendar.MONTH counts from 0, so +1 gives 1 to 12. DAY_OF_WEEK runs
                    		// from 1 for Sunday to 7 for Saturday.
                    		month = Integer.toString(cal.get(Calendar.MONTH)+1);
                    		dayOfMonth = Integer.toString(cal.get(Calendar.DATE));
                    		dayOfWeek = Integer.toString(cal.get(Calendar.DAY_OF_WEEK));
                    		
                    		try{
                        		Date dayToday = new Date(System.currentTimeMillis());
                        		Log.d("", Integer.toString(cal.get(Calendar.MONTH)) + "  " + Integer.toString(dayToday.getMonth()) + "  " + Integer.toString(cal.get(Calendar.DATE)) + "  " + Integer.toString(dayToday.getDate()));
                        		// Only month and day are compared, not the year; Date.getMonth
                        		// also counts from 0, so it matches Calendar.MONTH.
                        		if (cal.get(Calendar.MONTH) == dayToday.getMonth() &&
                        			cal.get(Calendar.DATE) == dayToday.getDate()){
                            		bToday = true;
                        		}else{
                            		bToday = false;	
                        		}
                        	}catch (Exception ex){
                        		ex.printStackTrace();
                        	}
                    	}
                    }
                    
                }else if (eventType == XmlPullParser.END_TAG){
                	if ("item".equalsIgnoreCase(xpp.getName())){
                		WeatherRssItem item = new WeatherRssItem(bToday, title, link, description, month, dayOfMonth, dayOfWeek);
                		bToday = false;

                		// If the new item has the same day of month as the last stored one, the
                		// stored one is replaced. Days 5, 5, 6 end as the second 5 and the 6. Only
                		// neighbours are compared.
                		if (listOfWeather.size() > 0){
                			int index = listOfWeather.size()-1;
                			if (dayOfMonth.equals(listOfWeather.get(index).dayOfMonth)){
                				listOfWeather.remove(index);
                			}
                		}
                		listOfWeather.add(item);
                		title="";
                		link="";
                		description="";
                		month="";
                		dayOfMonth = "";
                	}
                }
                
                eventType = xpp.next();
            }while (eventType != XmlPullParser.END_DOCUMENT);
        }catch (Exception e){
            e.printStackTrace();
        }
		
		//--- 화면 표시
		listAdapter.setList(listOfWeather);
		// Runs even after a parse error, so the list shows whatever was collected before it.
		listAdapter.notifyDataSetChanged();
	}

	
	/**
	 * Passed to the adapter, which calls onLinkClicked with the tapped row's values.
	 */
	OnWeatherListener onWeatherListener = new OnWeatherListener() {
		@Override
		public void onLinkClicked(String url, int month, int dayOfMonth, int dayOfWeek, boolean isToday) {
			Intent intent = new Intent(WeatherActivity.this, WeatherWebActivity.class);
			intent.putExtra("url", url);
			// Joins month, day and the weekday name from Utils with fixed text between them; this
			// becomes the web screen's title.
			String szDate = Integer.toString(month) + "\ufffd\ufffd " + 
							Integer.toString(dayOfMonth) + "\ufffd\ufffd (" + 
							Utils.getInstance().getStringKoreanDayOfWeek(dayOfWeek) + ") \ufffd\ufffd\ufffd\ufffd";
			intent.putExtra("date", szDate);
			intent.putExtra("istoday", isToday);

			WeatherActivity.this.startActivity(intent);
			WeatherActivity.this.overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
		}
	};
	
	
	public interface OnWeatherListener{
		public void onLinkClicked(String url, int month, int dayOfMonth, int dayOfWeek, boolean isToday);
	}
	
	
	Handler mainHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};
}
