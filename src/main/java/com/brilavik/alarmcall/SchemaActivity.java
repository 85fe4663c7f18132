/*
 * Sets its layout, starts MainActivity and finishes straight away, so it only forwards to the main
 * screen.
 */
package com.brilavik.alarmcall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SchemaActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schema);
        
        startActivity(new Intent(this, MainActivity.class));
        this.finish();
    }
}
