/*
 * Shows one news item passed in through intent extras: a title and date in TextViews, a header
 * image loaded by URL, and the body rendered as right-to-left HTML in a WebView. A
 * ZoomButtonsController attached to the WebView appears on any touch and forwards zoom presses to
 * the WebView through onZoom. The back image returns to CategoryActivity and closes this screen.
 * When the intent has no extras, none of the content views are filled and zoomController stays
 * null, which onDestroy allows for.
 */
package com.quavilin.hamshahri;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import com.quavilin.a.b.ImageLoader;
import com.quavilin.a.b.LoaderConfig;
import com.quavilin.common.OptionMenu;
import com.quavilin.text.TextReshaper;

public class NewsContentActivity extends OptionMenu implements ZoomButtonsController.OnZoomListener{
	private Typeface headerFont;
	private Typeface boldFont; 
	private WebView contentView;
	public ZoomButtonsController zoomController;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		headerFont = Typeface.createFromAsset(getAssets(), "font/BZar.ttf");
		boldFont = Typeface.createFromAsset(getAssets(), "font/timesbd.ttf");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_content);
		
		hideHeaderViews();
		
		Bundle extras = getIntent().getExtras();
		if(extras != null){
			String newsContent = extras.getString("newsText");
			
			// A null body, or one of at most one character such as a lone newline, is replaced by
			// the noContent string.
			if(newsContent == null || newsContent.length() <= 1){
				newsContent = getString(R.string.noContent);
			}
			// This removal must run before newlines become <br>, because the sequence it matches
			// ends in a newline.
			newsContent = newsContent.replace("\u00ef\u00bf\u00bc\n", "");
			newsContent = newsContent.replace("\n", "<br>");
			
			String newsTitle = extras.getString("newsTitle");
			String newsDate = extras.getString("newsDate");
			String imgUrl = extras.getString("enclosure");
			String categoryTitle = extras.getString("categoryTitle");
			
			RelativeLayout pageContent = (RelativeLayout) findViewById(R.id.pageContent);
			contentView = (WebView) findViewById(R.id.newsContent);
			zoomController = new ZoomButtonsController(contentView);
			zoomController.setOnZoomListener(this);
			zoomController.setZoomSpeed(500);
			// With auto-dismiss off, the buttons stay on screen once shown; only onDestroy hides
			// them here.
			zoomController.setAutoDismissed(false);
			
			contentView.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					zoomController.setVisible(true);
					// Returning false leaves the touch unconsumed, so the WebView still receives
					// it and can scroll.
					return false;
				}
			});
			String mimeType = "text/html";
			String encoding = "utf-8";
			// The asset base URL lets the relative stylesheet link in wrapInHtml resolve to a file
			// in the app's assets folder.
			contentView.loadDataWithBaseURL("file:///android_asset/", wrapInHtml(this, newsContent), mimeType, encoding, null);

			TextView newsTitleView = (TextView) findViewById(R.id.newsTitle);
			TextView newsDateView = (TextView) findViewById(R.id.newsDate);
			ImageView contentIcon = (ImageView) findViewById(R.id.contentIcon);
			newsTitleView.setTypeface(headerFont);
			newsDateView.setTypeface(headerFont);
			
			newsTitleView.setText(TextReshaper.reshape(newsTitle));
			newsDateView.setText(TextReshaper.reshape(newsDate));
			ImageLoader imageLoader = ImageLoader.getInstance();
			imageLoader.init(LoaderConfig.createDefault(this));
			imageLoader.displayImage(imgUrl, contentIcon);
		
			ImageView returnBackImage = (ImageView) findViewById(R.id.returnBackImage);
			returnBackImage.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {
					Intent myIntent = new Intent(NewsContentActivity.this, CategoryActivity.class);
					// REORDER_TO_FRONT brings an existing CategoryActivity in the task forward
					// instead of stacking a new one.
					myIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					NewsContentActivity.this.startActivity(myIntent);
					finish();
				}
			});
		}
	
	}

	/**
	 * Wraps the body in a right-to-left HTML page with lang fa-ir that links the
	 * justified_textview.css stylesheet by relative path.
	 */
	private String wrapInHtml(Context context, String html) {
        String localCss = "justified_textview.css";
        return "<!DOCTYPE HTML><html lang=\"fa-ir\" dir=\"rtl\"><head><link " +
        "rel=\"stylesheet\" type=\"text/css\" href=\"" + localCss + "\" /></head><body>"
        + html + "</body></html>";
	}

	private void hideHeaderViews(){
		ImageView aboutImage = (ImageView) findViewById(R.id.aboutImage);
		if(!aboutImage.equals(null)){
			aboutImage.setVisibility(View.INVISIBLE);
		}
		
		TextView pageHeaderTitle = (TextView) findViewById(R.id.pageHeaderTitle);
		if(!pageHeaderTitle.equals(null)){
			pageHeaderTitle.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onVisibilityChanged(boolean visible) {
		
	}

	@Override
	public void onZoom(boolean zoomIn) {
		// Each button press steps the WebView's zoom one level in or out.
		if(zoomIn)
			contentView.zoomIn();
		else
			contentView.zoomOut();
	}

	@Override
	protected void onDestroy() {
		// The zoom buttons have their own window, which must go before the activity's.
		if(zoomController != null)
			zoomController.setVisible(false);
		super.onDestroy();
	}
	
	
}
