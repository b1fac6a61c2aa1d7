/*
 * Handles a launch whose URI scheme contains "crhsjkh", matched case-insensitively. It pulls query
 * values out of the data string by plain substring search, then opens MainActivity with mobileNo
 * and channel as extras and closes itself. If the scheme doesn't match, the extras stay empty
 * strings.
 */
package com.torvora.app.sjkh;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SchemeActivity extends Activity {
    private String callAppScheme = "";
    private String mobileNo = "";
    private String channel = "";
    private boolean isBack = false;

    @SuppressLint("DefaultLocale")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getScheme() != null && getIntent().getScheme().toLowerCase().indexOf("crhsjkh") >= 0) {
        	int start=0,end=0;
            String uri = getIntent().getDataString();
            start = uri.indexOf("callAppScheme=");
            if(start!=-1){
            	start += "callAppScheme=".length();
            	end = uri.indexOf("&",start);
            	if(end==-1){
            		callAppScheme = uri.substring(start);	
            	}else{
            		callAppScheme = uri.substring(start, end);
            	}
            };
            isBack = false;
            
            start = uri.indexOf("mobileNo=");
            if(start!=-1){
            	start += "mobileNo=".length();
            	end = uri.indexOf("&",start);
            	if(end==-1){
            		mobileNo = uri.substring(start);	
            	}else{
            		mobileNo = uri.substring(start, end);
            	}
            };
            start = uri.indexOf("channel=");
            if(start!=-1){
            	start += "channel=".length();
            	end = uri.indexOf("&",start);
            	if(end==-1){
            		channel = uri.substring(start);	
            	}else{
            		channel = uri.substring(start, end);
            	}
            };
        }
        
        Intent intent = new Intent();
        intent.setClass(SchemeActivity.this, MainActivity.class);
        // The fields start as "", so these extras are never null.
        intent.putExtra("mobileNo", mobileNo);
        intent.putExtra("channel",  channel);
        startActivity(intent);
        // Finishing here keeps this activity off the back stack.
        finish();
    }
}
