/*
 * A single override on top of OptionMenu that runs each time the menu is about to show.
 */
package com.quavilin.common;

import android.view.Menu;

import com.quavilin.hamshahri.R;

/**
 * The main screen's option menu: OptionMenu's items less back-to-main, which the main screen
 * does not need. Quit and about keep OptionMenu's handling.
 */
public class OptionMenuMain extends OptionMenu {

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

	// The item is hidden on every prepare, and super's result then decides whether the menu shows.
	menu.findItem(R.id.optionMenuBackToMain).setVisible(false);

	return super.onPrepareOptionsMenu(menu);
    }

}
