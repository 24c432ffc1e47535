/*
 * Runs a one-time language notice before the splash screen. A counter in the default
 * SharedPreferences records agreement. Any value above zero skips straight to Welcome. Zero shows
 * a dialog whose agree button stores 1 and moves on, and whose cancel button just closes the
 * activity, so the notice appears again next time.
 */
package com.quavilin.hamshahri;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.quavilin.text.TextReshaper;

public class SupportLanguageDialog extends Activity {

	private Typeface font;
	private Dialog supportDialog;
	@Override
	protected void onStart() {
		super.onStart();
		final Intent intent = new Intent(SupportLanguageDialog.this, Welcome.class);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// A missing key reads as 0, so a first launch shows the dialog.
		int counter = prefs.getInt("counter", 0);
		// onStart runs again after each return to this activity, so the check repeats on every
		// return.
		if (counter > 0) { 
			startActivity(intent);
			finish();
		}else{
			counter++;
			showSupportDialog(intent, prefs, counter);
		}

	}
	
	private void showSupportDialog(final Intent intent, final SharedPreferences prefs, final int counter){
		font = Typeface.createFromAsset(getAssets(), "font/timesbd.ttf");
		final Dialog dialog = new Dialog(SupportLanguageDialog.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.language_support_dialog);
        
        TextView helloTextView = (TextView) dialog.findViewById(R.id.helloApp);
        helloTextView.setTypeface(font);
        helloTextView.setText(TextReshaper.reshape(helloTextView));
        Button btnAgree = (Button) dialog.findViewById(R.id.buttonOK);
        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SharedPreferences.Editor editor = prefs.edit();
                // The counter is saved only on agreement; commit writes synchronously, so the
                // value is stored before the next screen starts.
                editor.putInt("counter", counter);
                editor.commit();
        		startActivity(intent);
        		finish();
        		
            }
        });  
        
        
        Button btnNotAgree = (Button) dialog.findViewById(R.id.buttonCancel);
        btnNotAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
        		
            }
        });
        
        dialog.show();
        // Kept so onStop can dismiss the dialog.
        supportDialog = dialog;
	}

	/** The dialog goes when the activity stops; onStart shows it again on return. */
	@Override
	protected void onStop() {
		super.onStop();
		if (supportDialog != null) {
			supportDialog.dismiss();
		}
	}
	
}
