/*
 * Shows the app's main screen: a header titled from resources and a list of news categories, where
 * each row pairs a reshaped title with a fixed icon chosen by its position. Two parallel string
 * arrays drive it. menuTitles feeds the adapter, and menuLinks holds the feed address at the same
 * index, so tapping row n opens CategoryActivity with both values at n and closes this screen. The
 * about image opens AboutActivity, and the back image in the shared header is hidden here.
 */
package com.quavilin.hamshahri;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavilin.common.OptionMenuMain;
import com.quavilin.text.TextReshaper;

public class HamshahriActivity extends OptionMenuMain implements View.OnClickListener{
	
    /**
     * Bold title font loaded from assets in onCreate and applied only to the page header.
     */
    public Typeface titleFont;
    /**
     * Category titles from resources, rewritten in place by TextReshaper before the adapter is
     * built, so both the list and the extras sent on a tap carry the reshaped form.
     */
    public String[] menuTitles;
    /**
     * Feed links read from resources; entry n must belong to title n, since a tap indexes both
     * arrays with the same position.
     */
    public String[] menuLinks;
    
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	titleFont = Typeface.createFromAsset(getAssets(), "font/timesbd.ttf");
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        hideReturnBackImage();
        
        TextView pageHeaderTitle = (TextView) findViewById(R.id.pageHeaderTitle);
        pageHeaderTitle.setTypeface(titleFont);
        pageHeaderTitle.setText(R.string.pageTitleMain);
        
        // Reshapes the text just set from the string resource, so this call must follow setText;
        // the reshaped result replaces it.
        pageHeaderTitle.setText(TextReshaper.reshape(pageHeaderTitle));

        menuTitles = getResources().getStringArray(R.array.menuItemArray);
        menuLinks = getResources().getStringArray(R.array.menuLinksArray);

    	// Runs before the adapter is created, so the array the adapter receives already holds
    	// reshaped titles; an empty array gives a list with no rows.
    	for(int i=0; i<menuTitles.length; i++){
    		menuTitles[i] = TextReshaper.reshape(menuTitles[i]);
    	}

        ListView mainListView = (ListView) findViewById(R.id.mainListView);

        mainListView.setAdapter(new MainMenuAdapter());
        mainListView.setItemsCanFocus(false);
        mainListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // Now set our callback to be invoked when the user touches a menu item.
        mainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemClicked,
            		int position, long id) {

            	// Both arrays are read at the tapped position, so a links array shorter than the
            	// titles array makes a tap on a late row throw ArrayIndexOutOfBoundsException.
            	Intent myIntent = new Intent(HamshahriActivity.this, CategoryActivity.class);
            	myIntent.putExtra("rssUrl", menuLinks[position]);
            	myIntent.putExtra("categoryTitle", menuTitles[position]);
            	HamshahriActivity.this.startActivity(myIntent);
            	// Finishing removes this instance from the back stack, so Back from the category
            	// screen does not return to it.
            	finish();
            }
        });
        
        ImageView aboutImage = (ImageView) findViewById(R.id.aboutImage);
        aboutImage.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// Unlike a menu tap, this leaves the main screen open, so Back from the about page
				// returns here.
				Intent myIntent = new Intent(HamshahriActivity.this, AboutActivity.class);
            	HamshahriActivity.this.startActivity(myIntent);

			}
        });
    }
    
    /**
     * Adapter over menuTitles that builds each row from format_main_menu_row, reusing convertView
     * when the list passes one back.
     */
    class MainMenuAdapter extends ArrayAdapter<String> {

        /**
         * Loaded once per adapter instance, not per row, and reused for every label.
         */
        Typeface menuFont = Typeface.createFromAsset(getAssets(), "font/BZar.ttf");

        public MainMenuAdapter() {
            super(HamshahriActivity.this, R.layout.format_main_menu_row, menuTitles);

        }

        // This function is called to show each view item
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Reuses a scrolled-off row when one is given; only a null convertView costs an
            // inflation, with attachToRoot false so the list attaches the row itself.
            View row = convertView;
            if (row == null) {
            	row = HamshahriActivity.this.getLayoutInflater().inflate(R.layout.format_main_menu_row, parent, false);
            }
            TextView label = (TextView) row.findViewById(R.id.mainMenuLabel);
            label.setTypeface(menuFont);
            
            ImageView icon = (ImageView) row.findViewById(R.id.mainMenuIcon);

            // Icons are chosen purely by position, so reordering the title resource without
            // reordering these cases pairs titles with the wrong icons. Positions above 39 match
            // no case and keep whatever image the reused row or the layout already had.
            switch (position) {
            case 0:
                label.setText(R.string.all);
                icon.setImageResource(R.drawable.all);
                break;
            case 1:
            	icon.setImageResource(R.drawable.weather);
                break;
            case 2:
            	icon.setImageResource(R.drawable.education);
                break;
            case 3:
                icon.setImageResource(R.drawable.society);
                break;
            case 4:
            	icon.setImageResource(R.drawable.telecom);
            	break;
            case 5:
            	icon.setImageResource(R.drawable.economics);
            	break;
            case 6:
            	icon.setImageResource(R.drawable.publications);
            	break;
            case 7:
            	icon.setImageResource(R.drawable.thought);
            	break;
            case 8:
            	icon.setImageResource(R.drawable.iran);
            	break;
            case 9:
            	icon.setImageResource(R.drawable.stocks);
            	break;
            case 10:
            	icon.setImageResource(R.drawable.police);
            	break;
            case 11:
            	icon.setImageResource(R.drawable.pishkhan);
            	break;
            case 12:
            	icon.setImageResource(R.drawable.food);
            	break;
            case 13:
            	icon.setImageResource(R.drawable.world);
            	break;
            case 14:
            	icon.setImageResource(R.drawable.accident);
            	break;
            case 15:
            	icon.setImageResource(R.drawable.transport);
            	break;
            case 16:
            	icon.setImageResource(R.drawable.knowledge);
            	break;
            case 17:
            	icon.setImageResource(R.drawable.viewpoint);
            	break;
            case 18:
            	icon.setImageResource(R.drawable.women);
            	break;
            case 19:
            	icon.setImageResource(R.drawable.travel);
            	break;
            case 20:
            	icon.setImageResource(R.drawable.health);
            	break;
            case 21:
            	icon.setImageResource(R.drawable.cinema);
            	break;
            case 22:
            	icon.setImageResource(R.drawable.city);
            	break;
            case 23:
            	icon.setImageResource(R.drawable.virtual_city);
            	break;
            case 24:
            	icon.setImageResource(R.drawable.mayor);
            	break;
            case 25:
            	icon.setImageResource(R.drawable.city_council);
            	break;
            case 26:
            	icon.setImageResource(R.drawable.photo);
            	break;
            case 27:
            	icon.setImageResource(R.drawable.culture);
            	break;
            case 28:
            	icon.setImageResource(R.drawable.cyber);
            	break;
            case 29:
            	icon.setImageResource(R.drawable.quran);
            	break;
            case 30:
            	icon.setImageResource(R.drawable.book);
            	break;
            case 31:
            	icon.setImageResource(R.drawable.child);
            	break;
            case 32:
            	icon.setImageResource(R.drawable.metro);
            	break;
            case 33:
            	icon.setImageResource(R.drawable.environment);
                break;
            case 34:
            	icon.setImageResource(R.drawable.housing);
                break;
            case 35:
            	icon.setImageResource(R.drawable.life_skills);
                break;
            case 36:
            	icon.setImageResource(R.drawable.music);
                break;
            case 37:
            	icon.setImageResource(R.drawable.online_desk);
                break;
            case 38:
            	icon.setImageResource(R.drawable.art);
                break;
            case 39:
            	icon.setImageResource(R.drawable.sport);
                break;
            }

            label.setTypeface(menuFont);
            // The label text is set from menuTitles after the switch, so every row, position 0
            // included, ends up showing its reshaped title.
            label.setText(menuTitles[position]);

            return (row);
        }
    }

	@Override
	public void onClick(View viewEntity) {
		// Only the aboutImage id is handled; any other view id passes through with no action.
		switch(viewEntity.getId()){
			case R.id.aboutImage:
				Intent aboutPage = new Intent(HamshahriActivity.this, AboutActivity.class);
				startActivity(aboutPage);
			break;
		}
	}

    /**
     * Makes the header's back image invisible rather than gone, so it keeps its space in the
     * layout.
     */
    private void hideReturnBackImage(){
		ImageView returnBackImage = (ImageView) findViewById(R.id.returnBackImage);
		if(!returnBackImage.equals(null)){
			returnBackImage.setVisibility(View.INVISIBLE);
		}
	}
}
