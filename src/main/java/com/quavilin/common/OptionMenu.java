/*
 * Gives every screen that extends it one shared options menu: the menu resource is inflated once,
 * and the titles of the quit, about and back-to-main items go through TextReshaper each time the
 * menu is prepared. A selection returns to HamshahriActivity, sends the task to the back, or opens
 * AboutActivity.
 */
package com.quavilin.common;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.quavilin.hamshahri.AboutActivity;
import com.quavilin.hamshahri.HamshahriActivity;
import com.quavilin.hamshahri.R;
import com.quavilin.text.TextReshaper;

public class OptionMenu extends Activity {

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

	MenuInflater inflater = getMenuInflater();

	inflater.inflate(R.menu.option_menu, menu);

	return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

	MenuItem i = menu.findItem(R.id.optionMenuQuit);
	i.setTitle(TextReshaper.reshape(i.getTitle()));

	i = menu.findItem(R.id.optionMenuAbout);
	i.setTitle(TextReshaper.reshape(i.getTitle()));

	i = menu.findItem(R.id.optionMenuBackToMain);
	i.setTitle(TextReshaper.reshape(i.getTitle()));

	return super.onPrepareOptionsMenu(menu);
    }

    // Called when a menu item is pressed.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

	// Starts true, so the quit and about items, and any id not matched below, report the selection
	// as handled. Only back-to-main resets it to false.
	boolean handled = true;

	switch (item.getItemId()) {
	case R.id.optionMenuBackToMain: {
	    Intent intent = new Intent(this, HamshahriActivity.class);
	    this.finish();
	    startActivity(intent);
	    handled = false;
	    break;
	}
	case R.id.optionMenuQuit: {
	    this.finish();
	    moveTaskToBack(true);
	    break;
	}
	case R.id.optionMenuAbout: {
	    startActivity(new Intent(this, AboutActivity.class));
	    break;
	}
	}

	return handled;
    }

}
