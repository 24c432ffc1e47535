/*
 * Shows the about screen: it hides the header's about image, sets the header title in a bold Times
 * font, fills the version label from the installed package and sets a Persian font on the address
 * text. Tapping the back image closes the screen. Tapping the engineer image shows a short toast
 * of three string resources joined by newlines.
 */
package com.quavilin.hamshahri;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quavilin.text.TextReshaper;

public class AboutActivity extends Activity {

	private Typeface typeface;

	@Override
	protected void onCreate(Bundle state) {
		super.onCreate(state);
		setContentView(R.layout.about);

		hideAboutImage();

		typeface = Typeface.createFromAsset(getAssets(), "font/timesbd.ttf");
		TextView tv = (TextView) findViewById(R.id.pageHeaderTitle);
		tv.setTypeface(typeface);
		tv.setText(R.string.pageTitleAbout);
		// reshape(TextView) reads the text back from the view, so the resource string has to be
		// set first.
		tv.setText(TextReshaper.reshape(tv));
		
		//add version
		String version="";
		try {
			// The version name comes from the installed package; any exception falls back to the
			// version string resource.
			version=this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;			
		}
		catch (Exception e) {
			version=getString(R.string.version);
		}
		TextView verTV= (TextView) findViewById(R.id.version);
		verTV.setText(version);
		

		applyPersianFont();

		OnClickListener clickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		};
		ImageView returnBackImage = (ImageView) findViewById(R.id.returnBackImage);
		returnBackImage.setOnClickListener(clickListener);

		OnClickListener clickListenerThree = new OnClickListener() {

			@Override
			public void onClick(View v) {
				String s;
				
				s=getString(R.string.ingenieur);
				s+="\n"+getString(R.string.ingenieurEn);
				s+="\n"+getString(R.string.contacter);
				Toast.makeText(AboutActivity.this, s, Toast.LENGTH_SHORT).show();
			}
		};

		 ImageView ingenieur = (ImageView) findViewById(R.id.aboutIngenieur);
        ingenieur.setOnClickListener(clickListenerThree);

	}

	private void applyPersianFont() {

		// Overwrites the typeface field that held the header font; the header keeps its font
		// because setTypeface was already applied to it.
		typeface = Typeface.createFromAsset(getAssets(), "font/BZar.ttf");
		TextView persianAndEnglishAddressTV = (TextView) findViewById(R.id.aboutPersian);
		persianAndEnglishAddressTV.setTypeface(typeface);
		persianAndEnglishAddressTV.setText(TextReshaper
				.reshape(persianAndEnglishAddressTV));

	}

	private void hideAboutImage() {
		ImageView aboutImage = (ImageView) findViewById(R.id.aboutImage);
		if (!aboutImage.equals(null))
			aboutImage.setVisibility(View.INVISIBLE);
	}

}
