/*
 * Loads one RSS category feed and lists its items. onStart reads the feed URL and title from the
 * intent extras and, on the first start only, runs FeedLoadTask. The task parses the feed with
 * RssHandler off the main thread, then binds the items through ItemViewBinder or shows a failure
 * message. Tapping a row sends that item's fields to NewsContentActivity. Back, by key or by
 * image, returns to HamshahriActivity.
 */
package com.quavilin.hamshahri;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.SimpleAdapter.ViewBinder;
import android.widget.TextView;

import com.quavilin.a.a.b.a.LeastUsedMemoryCache;
import com.quavilin.a.b.DisplayOptions;
import com.quavilin.a.b.FailReason;
import com.quavilin.a.b.ImageLoader;
import com.quavilin.a.b.ImageLoadingListener;
import com.quavilin.a.b.ImageScaleType;
import com.quavilin.a.b.LoaderConfig;
import com.quavilin.common.OptionMenu;
import com.quavilin.text.TextReshaper;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class CategoryActivity extends OptionMenu {

    private static Context appContext = null;

    ListView listView;
    TextView resultView;

    String summary = "";
    List<CategoryEntity> categories = new ArrayList<>();

    /**
     * Filled from the rssUrl extra in onStart; fetchFeed reads this field, not its arguments.
     */
    String rssUrl = "";
    String categoryTitle = "";
    /**
     * Cleared in onRestart, which runs before onStart when the screen comes back, so the feed task
     * is started only on the first onStart.
     */
    boolean firstStart = true;
    /**
     * Written by fetchFeed on the background thread and read by showResult to choose between the
     * list and the failure message.
     */
    int errorCode=0;//0: no error, 1: MalformedURLException, 2: ParserConfigurationException, 3: SAXException, 4: IOException

    /**
     * One task instance for the activity's life; an AsyncTask can be executed only once, which is
     * why firstStart guards the execute call.
     */
    private FeedLoadTask loadTask = new FeedLoadTask();

    Map<String, Object> currentItem;
    List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();

    private Vibrator vibrator;
    private Typeface typeface;

    @Override
    public void onCreate(Bundle savedInstanceState) {

	//setting typeface
	typeface = Typeface.createFromAsset(getAssets(), "font/timesbd.ttf");

	super.onCreate(savedInstanceState);
	setContentView(R.layout.category);

	appContext = this;

	listView = (ListView) findViewById(R.id.cagtegoryListView);
	resultView = (TextView) findViewById(R.id.result);

	vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

	OnClickListener l = new OnClickListener() {

	    @Override
	    public void onClick(View v) {

		Intent mainActivityIntent = new Intent(CategoryActivity.this, HamshahriActivity.class);
		startActivity(mainActivityIntent);
		finish();
	    }
	};
	ImageView returnBackImage = (ImageView) findViewById(R.id.returnBackImage);
	returnBackImage.setOnClickListener(l);
    }

    @Override
    protected void onDestroy() {

	// The task must not touch this screen, or its dialog, once the screen is gone.
	loadTask.cancel(true);
	// The dialog is created only in onPreExecute, so it is null if the task never started.
	if (loadTask.progressDialog != null) {
	    loadTask.progressDialog.dismiss();
	}
	super.onDestroy();
    }

    @Override
    protected void onRestart() {

	super.onRestart();
	this.firstStart = false;

    }

    @Override
    protected void onStart() {

	super.onStart();

	// Without extras the screen gets no title, no feed load and no row click listener.
	Bundle extras = this.getIntent().getExtras();

	if (extras != null) {

	    rssUrl = extras.getString("rssUrl");
	    categoryTitle = extras.getString("categoryTitle");

	    hideAboutImage(); //hiding AboutImage

	    //initializing titlebar
	    TextView tv = (TextView) findViewById(R.id.pageHeaderTitle);
	    tv.setTypeface(typeface);
	    tv.setText(TextReshaper.reshape(categoryTitle));

	    if (this.firstStart) {
		// The empty String array becomes the params array itself, which lets doInBackground cast
		// it to String[].
		loadTask.execute(new String[0]);
	    }

	    OnItemClickListener l = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		    Intent newsContentIntent = new Intent(CategoryActivity.this, NewsContentActivity.class);

		    currentItem = items.get(position);

		    // The keys are the ones RssHandler stores; desc is the full description, not the
		    // truncated splitText.
		    newsContentIntent.putExtra("newsText", currentItem.get("desc").toString());
		    newsContentIntent.putExtra("newsTitle", currentItem.get("title").toString());
		    newsContentIntent.putExtra("newsDate", currentItem.get("pubDate").toString());
		    newsContentIntent.putExtra("enclosure", currentItem.get("enclosure").toString());

		    newsContentIntent.putExtra("categoryTitle", categoryTitle);

		    startActivity(newsContentIntent);
		}
	    };

	    listView.setOnItemClickListener(l);

	}

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

	boolean handled = false;
	// Back is consumed here and routed to onBackPressed, so the default key handling never sees
	// it.
	if (keyCode == KeyEvent.KEYCODE_BACK) {
	    onBackPressed();
	    handled = true;
	} else {
	    handled = super.onKeyUp(keyCode, event);
	}

	return handled;
    }

    @Override
    public void onBackPressed() {

	// Cancelling means onPostExecute, and so showResult, is not called for a load that is still
	// running.
	loadTask.cancel(true);
	Intent mainActivityIntent = new Intent(this, HamshahriActivity.class);
	startActivity(mainActivityIntent);
	finish();
    }

    protected SimpleAdapter createAdapter() {

	// Maps title to the row title, splitText to the row text and enclosure to the row icon; every
	// value goes through ItemViewBinder.
	SimpleAdapter adapter = new SimpleAdapter(appContext, items, R.layout.format_category_menu_row, new String[] { "title", "splitText", "enclosure" },
		new int[] { R.id.categoryTitle, R.id.categoryContent, R.id.categoryIcon });

	adapter.setViewBinder(new ItemViewBinder());
	return adapter;
    }

    /**
     * Returning true tells SimpleAdapter the view is bound here; false leaves it to the default
     * binding.
     */
    class ItemViewBinder implements ViewBinder {

	Typeface typeface_title = Typeface.createFromAsset(getAssets(), "font/times.ttf");
	Typeface typeface_content = Typeface.createFromAsset(getAssets(), "font/BZar.ttf");

	@Override
	public boolean setViewValue(View view, Object data, String textRepresentation) {

	    // Compares the exact runtime class name, so a subclass of TextView or ImageView falls to
	    // the last branch and returns false.
	    if (view.getClass().toString().equalsIgnoreCase("class android.widget.TextView")) {
		TextView textView = (TextView) view;

		if (textView.getId() == R.id.categoryTitle) {
		    textView.setText(TextReshaper.reshape(textRepresentation));
		    textView.setTypeface(typeface_title);
		    textView.setGravity(Gravity.RIGHT);
		}

		else if (textView.getId() == R.id.categoryContent) {
		    textView.setText(TextReshaper.reshape(textRepresentation));
		    textView.setTypeface(typeface_content);
		    textView.setGravity(Gravity.RIGHT);
		}
	    } else if (view.getClass().toString().equalsIgnoreCase("class android.widget.ImageView")) {
		ImageView imageView = (ImageView) view;
		ImageLoader imageLoader = ImageLoader.getInstance();
		// Both configurations are built and passed to init every time an icon is bound. The second
		// sets an 800 by 480 maximum, five threads and a 2,000,000 memory cache limit.
		imageLoader.init(LoaderConfig.createDefault(CategoryActivity.this));

		LoaderConfig configuration = new LoaderConfig.Builder(getApplicationContext())
		.maxImageWidth(800).maxImageHeight(480)
		.threadPoolSize(5).threadPriority(3).oneSizePerUri().memoryCache(new LeastUsedMemoryCache(2 * 1000 * 1000))
		.defaultDisplayOptions(DisplayOptions.createSimple()).build();

		imageLoader.init(configuration);

		// textRepresentation is the item's enclosure URL. icon_logo is shown as the stub while
		// that image loads, and the listener callbacks do nothing.
		imageLoader.displayImage(textRepresentation, imageView, new DisplayOptions.Builder().showStubImage(R.drawable.icon_logo).cacheInMemory().cacheOnDisc().imageScaleType(ImageScaleType.MEMORY_SAVING).build(), new ImageLoadingListener() {

		    @Override
		    public void onLoadingStarted() {
		    }

		    @Override
		    public void onLoadingComplete() {
		    }

		    @Override
		    public void onLoadingFailed(FailReason failReason) {
		    }
		});
	    } else {
		return false;
	    }

	    return true;
	}
    }

    /**
     * onPreExecute shows the dialog on the main thread, doInBackground runs fetchFeed, and
     * onPostExecute hands off to showResult.
     */
    private class FeedLoadTask extends AsyncTask {

	private ProgressDialog progressDialog;

	@Override
	protected Object doInBackground(Object... params) {

	    String[] pars = (String[]) params;
	    return this.fetchFeed(pars);
	}

	@Override
	protected void onPostExecute(Object result) {

	    // fetchFeed returns null on every path, so result is null here and showResult decides by
	    // errorCode.
	    this.showResult((Boolean) result);
	}

	@Override
	protected void onPreExecute() {

	    super.onPreExecute();
	    Log.d("HamshahriActivity.EfetuaLogin", "Execute onPreExecute() from ProgressTask within CategoryActivity...");

	    progressDialog = ProgressDialog.show(CategoryActivity.this,
		    TextReshaper.reshape(getResources().getString(R.string.progressDialogTilte).toString()),
		    TextReshaper.reshape(getResources().getString(R.string.progressDialogMessage).toString()), true, true);
	}

	protected Boolean fetchFeed(String... urls) {

	    try {

		URL url = new URL(rssUrl);

		SAXParserFactory factory = SAXParserFactory.newInstance();
		// With namespace awareness the parser fills localname, which every RssHandler check
		// compares against.
		factory.setNamespaceAware(true);
		SAXParser parser = factory.newSAXParser();
		XMLReader xmlReader = parser.getXMLReader();
		// the feed comes from the network, so external entities are not resolved
		xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		RssHandler rssHandler = new RssHandler();
		xmlReader.setContentHandler(rssHandler);
		InputStream stream = url.openStream();
		InputSource input = new InputSource(stream);
		// The inner finally closes the stream whether parsing succeeds or throws; the outer
		// catches then set errorCode.
		try {
		    xmlReader.parse(input);
		} finally {
		    stream.close();
		}

	    } catch(MalformedURLException e){
	    	e.printStackTrace();
			errorCode=1;//MalformedURLException
	    }catch (ParserConfigurationException e) {
		e.printStackTrace();
		errorCode=2;//ParserConfigurationException
	    } catch (SAXException e) {
		e.printStackTrace();
		errorCode=3;//SAXException
	    } catch (IOException e) {
		e.printStackTrace();
		errorCode=4;//IOException
	    } 

	    return null;
	}// fetchFeed()

	protected void showResult(Boolean result) {

	    super.onPostExecute(result);

	    // Any failure in fetchFeed leaves errorCode nonzero, which shows the failure text instead
	    // of a list.
	    if(errorCode==0){
	    	SimpleAdapter sa = createAdapter();
		    listView.setAdapter(sa);
		    resultView.setVisibility(View.INVISIBLE);
		    resultView.setHeight(0);
	    }else{
	    	TextView connectionFailureTV = (TextView) findViewById(R.id.result);
	    	connectionFailureTV.setText(R.string.connectionFailurePer);
	    	connectionFailureTV.setText(TextReshaper.reshape(connectionFailureTV));
	    }

	    vibrator.vibrate(200);

	    progressDialog.dismiss();

	}
    }

    /**
     * startElement picks which field the following text goes to, and endElement either keeps or
     * drops an item and clears the state.
     */
    private class RssHandler extends DefaultHandler {

	final int STATE_NONE = 0;
	final int STATE_TITLE = 1;
	final int STATE_PUBDATE = 2;
	final int STATE_DESCRIPTION = 3;
	final int STATE_ENCLOSURE = 4;

	int state = STATE_NONE;

	/**
	 * Counts every title element. The first is the channel's own title, and while the count is 1
	 * each end tag clears the item fields, so channel-level text never reaches an item.
	 */
	int titleCount = 0;

	String title = "";
	String enclosureUrl = "";
	String description = "";
	String pubDate = "";

	String allTitles = "";

	@Override
	public void startDocument() throws SAXException {

	    // This marker is cleared by resetItem when the channel title closes, because titleCount is
	    // then 1.
	    title = "--- Start Document ---\n";
	}

	@Override
	public void endDocument() throws SAXException {

	    title += "--- End Document ---";
	    summary = "Number Of Title: " + String.valueOf(titleCount) + "\n" + allTitles;
	}

	@Override
	public void startElement(String uri, String localname, String qname, Attributes attr) throws SAXException {

	    if (localname.equalsIgnoreCase("title")) {
		state = STATE_TITLE;
		++titleCount;
	    } else if (localname.equalsIgnoreCase("pubdate")) {
		state = STATE_PUBDATE;
	    } else if (localname.equalsIgnoreCase("description")) {
		state = STATE_DESCRIPTION;
	    } else if (localname.equalsIgnoreCase("enclosure")) {
		enclosureUrl = attr.getValue("url");
	    } else {
		state = STATE_NONE;
	    }

	}

	@Override
	public void endElement(String uri, String localname, String qname) throws SAXException {

	    if (titleCount == 1) {

		resetItem();

	    } else if (localname.equalsIgnoreCase("item") && !title.trim().equals("") && !pubDate.trim().equals("") && 

		!description.trim().equals("") && !enclosureUrl.trim().equals("")) {

		currentItem = new HashMap<String, Object>();
		currentItem.put("title", title);
		currentItem.put("desc", description);
		currentItem.put("pubDate", pubDate);
		currentItem.put("enclosure", enclosureUrl);
		currentItem.put("splitText", truncate(description));
		items.add(currentItem);

		resetItem();

	    } else if (localname.equalsIgnoreCase("item")) {

		// An incomplete item is dropped, and its text must not run into the next item.
		resetItem();
	    }

	    // Reset after every end tag, so text between a child's end and the next start tag is not
	    // appended.
	    state = STATE_NONE;
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {

	    // characters may arrive in several chunks for one element: title and description add them
	    // together, while pubDate keeps only the last chunk.
	    String cdata = new String(ch, start, length);
	    if (state == STATE_TITLE) {
		allTitles += cdata;
		title += cdata;
	    } else if (state == STATE_PUBDATE) {
		pubDate = cdata;
	    } else if (state == STATE_DESCRIPTION) {
		description += cdata;
	    }

	}

	private void resetItem() {

	    title = "";
	    pubDate = "";
	    description = "";
	    enclosureUrl = "";
	}

	@Override
	public void warning(SAXParseException exception) throws SAXException {

	    exception.printStackTrace();
	}

	@Override
	public void error(SAXParseException exception) throws SAXException {

	    exception.printStackTrace();
	}

	@Override
	public void fatalError(SAXParseException exception) throws SAXException {

	    exception.printStackTrace();
	}
    }// RssHandler

    /**
     * Appends words, each followed by a space, until the text passes 80 characters, then adds
     * "...". With four-letter words each adds 5, so 16 words give exactly 80 and go on, and the
     * 17th gives 85 and ends it. Text that never passes 80 comes back whole with a trailing space.
     */
    private String truncate(String text) {

	String truncatedText = "";

	String[] words = text.split(" ", 200);

	for (int i = 0; i < words.length; i++){

	    truncatedText += words[i] + " ";

	    if (truncatedText.length() > 80) {

		truncatedText += "...";
		break;

	    }
	}
	return truncatedText;
    }

    private void hideAboutImage() {
	ImageView aboutImage = (ImageView) findViewById(R.id.aboutImage);
	if (!aboutImage.equals(null))
	    aboutImage.setVisibility(View.INVISIBLE);
    }

}
