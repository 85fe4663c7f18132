/*
 * Handles a notification tap. It reads the notiId and url extras, reports the click through
 * notiExec, opens the url with ACTION_VIEW in a new task and finishes at once.
 */
package com.brilavik.alarmcall;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.brilavik.common.Utils;

public class OclockActivity extends Activity {
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        String notiId = getIntent().getStringExtra("notiId");
        String url = getIntent().getStringExtra("url");
        
        Utils.getInstance().notiExec(notiId, Utils.NOTI_CLICK);
        
      	Uri uri = Uri.parse(url);
		Intent notiIntent = new Intent(Intent.ACTION_VIEW, uri);
		
		notiIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(notiIntent);
        finish();
	}
}
