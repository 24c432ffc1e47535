/*
 * Shows a full-screen splash and, three seconds after it becomes visible, replaces itself with the
 * main screen using custom transition animations.
 */
package com.quavilin.hamshahri;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.quavilin.common.StatisticsReporter;

public class Welcome extends Activity {	
	/**
	 * Delay in milliseconds before switching, counted from each onStart rather than from onCreate.
	 */
	private int splashDelayMillis = 3000;
	private Handler handler = new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatisticsReporter.sendOnce();
		setContentView(R.layout.welcome_page);
		
		// full screen
		this.getWindow().setFlags(
			WindowManager.LayoutParams.FLAG_FULLSCREEN, 
			WindowManager.LayoutParams.FLAG_FULLSCREEN
		);
	}	
	@Override
	protected void onStart() {
		super.onStart();
		// Posted to the handler created on the main thread; only its run method is called, so the
		// task runs on the UI thread and no new thread starts.
		handler.postDelayed(new Thread() {
			@Override
			public void run() {
				Intent intent = new Intent(Welcome.this, HamshahriActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
				startActivity(intent);
				finish();
				// Called right after finish, so the given enter and exit animations replace the
				// default transition.
				overridePendingTransition(R.drawable.bloom, R.drawable.blight);
				
			}
		}, splashDelayMillis);
	}
	@Override
	protected void onStop() {
		super.onStop();
		// Leaving the splash cancels the pending switch; onStart posts it again on return.
		handler.removeCallbacksAndMessages(null);
	}
}
