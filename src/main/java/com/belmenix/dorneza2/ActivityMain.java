/*
 * Hosts the main screen: a content frame whose fragment is swapped on each navigation callback,
 * plus a navigation drawer that exists only when the layout provides one. On a fresh start it
 * shows a configuration fragment and requests the remote configuration. Listener objects built
 * around this activity then drive it through the static wrappers such as setConfiguration,
 * setupFragments and login, which reach the private methods. Most navigation methods close the
 * drawer if present, replace content_frame and push a back-stack entry, and several first clear
 * the whole back stack so the new screen becomes the root. Two pieces of state span calls: rssMode
 * with currentItem switches the options menu to a share action, and hamburgerEnabled is saved and
 * restored so the drawer indicator survives recreation.
 */
package com.belmenix.dorneza2;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.ShareCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.ShareActionProvider;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.belmenix.common.AutoImageView;
import com.belmenix.dorneza2.common.PhoneSettings;
import com.belmenix.dorneza2.common.XMLConfigurationParser;
import com.belmenix.dorneza2.fragments.FragmentProduct;
import com.belmenix.dorneza2.fragments.FragmentProductsList;
import com.belmenix.dorneza2.news.ItemRSS;
import com.belmenix.dorneza2.vcmp.XMLMainPageParser;
import com.belmenix.dorneza2.vcmp.XMLMenuResponseParser;
import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser;
import com.belmenix.promenadaplusa.R;
import com.dorneza.ui.RequestManager;
import com.dorneza.ui.HttpClientFactory;
import com.dorneza.ui.DrawerToggle;
import com.dorneza.ui.LoginStatusListener;
import com.dorneza.ui.LoginStatusLogger;
import com.dorneza.ui.ConfigLoadListener;
import com.dorneza.ui.LoginManager;
import com.dorneza.ui.ConfigurationFragment;
import com.dorneza.ui.HistoryFragment;
import com.dorneza.ui.LeftPaneFragment;
import com.dorneza.ui.ItemMenuFragment;
import com.dorneza.ui.MainPageFragment;
import com.dorneza.ui.MenuTabsFragment;
import com.dorneza.ui.PlusVideoListFragment;
import com.dorneza.ui.RssItemFragment;
import com.dorneza.ui.RssFeedFragment;
import com.dorneza.ui.CategoriesFragment;
import com.dorneza.ui.NetworkUtils;
import com.dorneza.ui.UpdateManager;

import java.util.LinkedList;
import java.util.Map;

public class ActivityMain extends ActivityBase
{
	/**
	 * Bundle key under which hamburgerEnabled is saved in onSaveInstanceState and read back in
	 * onCreate.
	 */
	private static String hamburgerKey = "use_hamburger";

	private DrawerLayout drawerLayout;
	private ActionBarDrawerToggle drawerToggle;
	/**
	 * True when the layout has no drawer_layout view; drawerLayout and drawerToggle then stay null
	 * and the drawer calls below are skipped.
	 */
	private boolean noDrawer = false;

	/**
	 * Set while a single news item is shown, so onCreateOptionsMenu inflates the share menu;
	 * cleared by onNewsItemClosed.
	 */
	private boolean rssMode = false;
	private ItemRSS currentItem = null;

	/**
	 * Whether the drawer indicator is shown instead of the Up arrow; held here so it can be saved
	 * across recreation.
	 */
	private boolean hamburgerEnabled = true;

	private XMLConfigurationParser.Configuration configuration;

	/**
	 * Static wrappers of this kind expose private state and methods of the activity to code
	 * outside the class.
	 */
	public static boolean hasNoDrawer(ActivityMain activity)
	{
		return activity.noDrawer;
	}

	public static void setConfiguration(ActivityMain activity, XMLConfigurationParser.Configuration configuration)
	{
		activity.configuration = configuration;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Log.d("ActivityMain", "Activity on create start");
		setContentView(R.layout.activity_main);

		AutoImageView.enableRequestLayout();
		// Turns on cookie handling in the shared HTTP client factory on every creation, before any
		// request below is made.
		HttpClientFactory.getInstance().setCookiesEnabled(true);

		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		// A layout variant without drawer_layout yields null here, and the activity then runs in
		// noDrawer mode.
		if (drawerLayout == null)
		{
			noDrawer = true;
		}
		else
		{
			noDrawer = false;
			drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
			// The toggle is set as the drawer listener so opening and closing update the action
			// bar icon; the same string serves as both the open and close description.
			drawerToggle = new DrawerToggle(this, this, drawerLayout, R.drawable.ic_drawer, R.string.drawer, R.string.drawer);
			drawerLayout.setDrawerListener(drawerToggle);

			// Home must be enabled for the icon tap to reach onOptionsItemSelected, which forwards
			// it to the toggle.
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeButtonEnabled(true);
		}

		// Only a fresh start loads the configuration; after recreation the fragment manager
		// restores the existing fragments, so only the indicator state is reapplied.
		if (savedInstanceState == null)
		{
			// add configuration fragment
			getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new ConfigurationFragment(), "configFragment").commit();
			// load configuration
			loadConfiguration();
		}
		else
		{
			// getBoolean returns false when the key is absent, which would show the Up arrow
			// instead of the drawer indicator.
			hamburgerEnabled = savedInstanceState.getBoolean(hamburgerKey);
			if (drawerToggle != null)
			{
				drawerToggle.setDrawerIndicatorEnabled(hamburgerEnabled);
			}
		}

		Log.d("ActivityMain", "Activity on create end");

		// Runs on every onCreate, whether fresh or restored.
		UpdateManager.getInstance().checkForUpdate(this, false);
	}

	@Override
	public void onLoginStateChanged(boolean success)
	{
	}

	public static void printPrefs(ActivityMain activity, String message)
	{
		activity.printPrefs(message);
	}

	/**
	 * Logs the message, then each key of the CookiePrefsFile preferences with its value masked.
	 */
	private void printPrefs(String message)
	{
		// Mode 0 is MODE_PRIVATE; when the file has no entries getAll gives an empty map and only
		// the message is logged.
		Map<String, ?> keys = this.getSharedPreferences("CookiePrefsFile", 0).getAll();

		Log.d("ActivityMain", message);

		for (Map.Entry<String, ?> entry : keys.entrySet())
		{
			// cookie values are session data, so only the keys are logged
			Log.d("ActivityMain", entry.getKey() + ": ***");
		}
	}

	public static void login(ActivityMain activity)
	{
		activity.login();
	}

	private void login()
	{
		printPrefs("Printing shared prefs before login");
		PhoneSettings.ConnType connectionType = PhoneSettings.getInstance().getConnectionType(this);

		Log.d("ActivityMain", "Doing login, connetion type is" + connectionType.name());

		// Mobile and wifi use different listener classes; any other connection type skips login
		// and only the log line above is written.
		if (connectionType == PhoneSettings.ConnType.TYPE_MOBILE)
			LoginManager.getInstance().login(new LoginStatusListener(this));
		else if (connectionType == PhoneSettings.ConnType.TYPE_WIFI)
			LoginManager.getInstance().login(new LoginStatusLogger(this));
	}

	/**
	 * Shows progress in the configuration fragment if it is still present under its tag, then
	 * hands the configuration request and its XML parser to RequestManager, with
	 * ConfigLoadListener receiving the result. Called on a fresh start and from
	 * reloadConfiguration.
	 */
	private void loadConfiguration()
	{
		ConfigurationFragment fragment = (ConfigurationFragment) getSupportFragmentManager().findFragmentByTag("configFragment");
		if (fragment != null)
		{
			fragment.showProgress();
		}

		RequestManager.getInstance().request(new ConfigLoadListener(this), "http://wap.portal.example/android-dorneza/papp/configuration.xml", new XMLConfigurationParser());
	}

	@Override
	protected void onResume()
	{

		super.onResume();
	}

	@Override
	protected void onDestroy()
	{

		super.onDestroy();
	}

	public static void setupFragments(ActivityMain activity, boolean login, XMLConfigurationParser.Configuration configuration)
	{
		activity.setupFragments(login, configuration);
	}

	private void setupFragments(boolean login, XMLConfigurationParser.Configuration configuration)
	{
		// don't do it inside subactivity
		if (isSubActivity())
			return;

		// Only a successful login installs the drawer pane and main page; otherwise the
		// configuration fragment stays in content_frame. Two separate transactions are committed,
		// the left drawer first.
		if (login)
		{
			FragmentManager fm = getSupportFragmentManager();

			fm.beginTransaction().replace(R.id.left_drawer, new LeftPaneFragment()).commit();
			fm.beginTransaction().replace(R.id.content_frame, MainPageFragment.newInstance(configuration)).commit();
		}
	}

	public static void setupFragmentsDirect(ActivityMain activity, boolean login, XMLConfigurationParser.Configuration configuration)
	{
		activity.setupFragmentsDirect(login, configuration);
	}

	/**
	 * Performs the same two replacements as setupFragments, each on its own transaction.
	 */
	private void setupFragmentsDirect(boolean login, XMLConfigurationParser.Configuration configuration)
	{
		// don't do it inside subactivity
		if (isSubActivity())
			return;

		if (login)
		{
			getSupportFragmentManager().beginTransaction().replace(R.id.left_drawer, new LeftPaneFragment()).commit();
			getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, MainPageFragment.newInstance(configuration)).commit();
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState)
	{
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		if (drawerToggle != null)
		{
			drawerToggle.syncState();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		if (drawerToggle != null)
		{
			drawerToggle.onConfigurationChanged(newConfig);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Pass the event to ActionBarDrawerToggle, if it returns
		// true, then it has handled the app icon touch event
		if (drawerToggle != null)
		{
			if (drawerToggle.onOptionsItemSelected(item))
			{
				return true;
			}
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Pushed under the shared back stack name, so a later full pop removes it.
	 */
	private void showCategories(LinkedList<XMLMenuResponseParser.ItemMenu> catItemList)
	{
		Log.d("ActivityMain", "addCategoiresFragment on create");
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		Fragment newFragment = CategoriesFragment.newInstance(catItemList);
		ft.replace(R.id.content_frame, newFragment);
		ft.addToBackStack(NetworkUtils.BACK_STACK_NAME);
		ft.commit();
	}

	private void showCategoryByName(String categoryName)
	{
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		Fragment newFragment = CategoriesFragment.newInstance(categoryName);
		ft.replace(R.id.content_frame, newFragment);
		ft.addToBackStack(NetworkUtils.BACK_STACK_NAME);
		ft.commit();

	}

	@Override
	public void showCategory(String url)
	{
		// The url argument is passed on as a category name.
		this.showCategoryByName(url);
	}

	@Override
	public void onNewsItemSelected(ItemRSS item)
	{
		if (item != null)
		{
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			Fragment newFragment = RssItemFragment.newInstance(item);
			ft.replace(R.id.content_frame, newFragment);
			ft.addToBackStack(NetworkUtils.BACK_STACK_NAME);
			ft.commit();
			// Set after the commit, then the menu is invalidated so onCreateOptionsMenu rebuilds
			// it with a share action for this item.
			rssMode = true;
			currentItem = item;
			supportInvalidateOptionsMenu();
		}
	}

	/**
	 * A news channel's feed, given as an item whose channelUrl is the feed.
	 */
	@Override
	public void onRssItemSelected(ItemRSS item)
	{
		if (item != null)
		{
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.replace(R.id.content_frame, RssFeedFragment.newInstance(item));
			ft.addToBackStack(NetworkUtils.BACK_STACK_NAME);
			ft.commit();
		}
	}

	@Override
	public void onCategoriesSelected(LinkedList catItemList)
	{
		// Clearing the whole back stack first makes the categories screen the only entry, so Back
		// returns to the root screen rather than to earlier pushed screens.
		getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		showCategories(catItemList);
	}

	/**
	 * Appends internal categories to the loaded list before handing it to the registered observer:
	 * Radio only when a configuration exists with radio active, news always, and video only when
	 * the device has both access and support. For example, with radio active and no video access
	 * two entries are added, Radio then news.
	 */
	@Override
	public void onMainPageLoaded(XMLMainPageParser.ItemMainPage mpage)
	{
		XMLMenuResponseParser.ItemMenu radioInternalCat = new XMLMenuResponseParser.ItemMenu();
		radioInternalCat.name = "Radio";
		radioInternalCat.isInternalCategory = true;
		radioInternalCat.internalCategoryType = XMLMenuResponseParser.ItemMenu.INTERNAL_CATEGORY_RTV;
		radioInternalCat.iconBitmapRes = R.drawable.ic_radio_tv;

		XMLMenuResponseParser.ItemMenu newsInternalCat = new XMLMenuResponseParser.ItemMenu();
		newsInternalCat.name = "Wiadomo\u015bci";
		newsInternalCat.isInternalCategory = true;
		newsInternalCat.internalCategoryType = XMLMenuResponseParser.ItemMenu.INTERNAL_CATEGORY_NEWS;
		newsInternalCat.iconBitmapRes = R.drawable.ic_news;

		XMLMenuResponseParser.ItemMenu videoInternalCat = new XMLMenuResponseParser.ItemMenu();
		videoInternalCat.name = "Kana\u0142y TV";
		videoInternalCat.isInternalCategory = true;
		videoInternalCat.internalCategoryType = XMLMenuResponseParser.ItemMenu.INTERNAL_CATEGORY_PLUS_VIDEO;
		videoInternalCat.iconBitmapRes = R.drawable.ic_radio_tv;

		if (NetworkUtils.getConfiguration() != null)
		{
			if (NetworkUtils.getConfiguration().radioActive)
				mpage.mCategories.add(radioInternalCat);
		}

		mpage.mCategories.add(newsInternalCat);

		if (NetworkUtils.hasVideoAccess(this) && NetworkUtils.isVideoSupported(this))
			mpage.mCategories.add(videoInternalCat);

		if (mpage != null)
		{
			// If no pane is registered, the extended list is built but not delivered.
			if (observer != null)
			{
				observer.setItems(mpage.mCategories);
			}
		}
	}

	@Override
	public void onRadioSelected()
	{
		if (!noDrawer)
			drawerLayout.closeDrawers();

		// Radio opens in a separate activity rather than a fragment, so the back stack here is
		// left untouched.
		Intent intent = new Intent(this, ActivityRadioList.class);
		startActivity(intent);
	}

	@Override
	public void onCategoriesRequested()
	{
		getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

		if (!noDrawer)
			drawerLayout.closeDrawers();
		showCategories(null);
	}

	/**
	 * Items with sub-menus open another menu level on the shared back stack; leaf items open
	 * FragmentProductsList for the item's menuItemId under the PRODUCTS entry. When
	 * createPopToBackStack is true all earlier entries are cleared first, making the clicked item
	 * the new root.
	 */
	@Override
	public void onCategoryItemClick(View view, XMLMenuResponseParser.ItemMenu item, boolean createPopToBackStack)
	{

		Log.d("ActivityMain", "onCategoryItemClick on create");
		// Ignored while finishing or inside a sub activity, so no transaction is committed then.
		if (isFinishing() || isSubActivity())
			return;

		if (!noDrawer)
			drawerLayout.closeDrawers();
		if (createPopToBackStack)
		{
			Log.d("ActivityMain", "popBackStack");
			getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}
		if (item.hasMenuItems)
		{
			Log.d("ActivityMain", "FragmentLoadingVCMP load");
			Fragment fragment = ItemMenuFragment.newInstance(item);
			getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(NetworkUtils.BACK_STACK_NAME).commit();
		}
		else
		{
			Log.d("ActivityMain", "FragmentProductsList load");
			Fragment fragment = FragmentProductsList.newInstance(item.menuItemId, 0);
			getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).addToBackStack("PRODUCTS").commit();
		}
	}

	@Override
	public void onSettingsClick()
	{
		super.onSettingsClick();
		if (!noDrawer)
			drawerLayout.closeDrawers();
	}

	@Override
	public boolean onSearchRequested()
	{
		if (!noDrawer)
			drawerLayout.closeDrawers();

		return super.onSearchRequested();
	}

	@Override
	public void showMenuTabs(LinkedList items)
	{
		if (isFinishing() || isSubActivity())
			return;

		// Pops only the top entry, so the tabs replace the current screen instead of stacking on
		// top of it.
		getSupportFragmentManager().popBackStack();
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, MenuTabsFragment.createWithItems(items)).addToBackStack("CATEGORY")
				.commit();
	}

	@Override
	public void showSubscriptions()
	{
		// Clears everything first so the subscription list becomes the root entry.
		getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

		if (!noDrawer)
			if (drawerLayout != null)
				drawerLayout.closeDrawers();

		Fragment fragment = FragmentProductsList.newInstance(FragmentProductsList.ActivityMode.Subscriptions);
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).addToBackStack("Subscriptions").commit();
	}

	@Override
	public void showHistory()
	{
		// Same pattern as showSubscriptions: clear the back stack, close the drawer, push history
		// as the only entry.
		getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		if (!noDrawer)
			drawerLayout.closeDrawers();

		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		Fragment fragment = new HistoryFragment();
		ft.replace(R.id.content_frame, fragment).addToBackStack("history").commit();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// In rss mode the share menu replaces the inherited menu: returning true without calling
		// super means the base items are not added.
		if (rssMode)
		{
			getMenuInflater().inflate(R.menu.rss_share, menu);
			if (currentItem != null)
			{
				MenuItem shareItem = menu.findItem(R.id.menu_share);

				ShareActionProvider myShareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(shareItem);
				String link = currentItem.link;
				// The plain text is the description with its HTML stripped by Html.fromHtml plus
				// the link on its own line; the HTML variant below keeps the raw markup.
				String noHtml = Html.fromHtml(currentItem.description) + "\n" + link;
				myShareActionProvider.setShareIntent(ShareCompat.IntentBuilder.from(this).setType("text/plain")
						.setHtmlText(currentItem.description + "\n" + link).setText(noHtml).setSubject(currentItem.title).getIntent());
			}
			return true;
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onNewsItemClosed()
	{
		// rssMode is cleared before the invalidation, so the rebuilt menu is the base one whatever
		// currentItem holds.
		rssMode = false;
		supportInvalidateOptionsMenu();
		currentItem = null;
	}

	@Override
	public void showDrawerIndicator()
	{
		// Without a drawer toggle, showing the indicator means hiding the Up arrow, and
		// hideDrawerIndicator does the reverse; the flag is recorded either way for saving.
		if (drawerToggle != null)
		{
			drawerToggle.setDrawerIndicatorEnabled(true);
		}
		else
		{
			getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		}
		hamburgerEnabled = true;
	}

	@Override
	public void hideDrawerIndicator()
	{
		if (drawerToggle != null)
		{
			drawerToggle.setDrawerIndicatorEnabled(false);
		}
		else
		{
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
		hamburgerEnabled = false;
	}

	@Override
	protected void onSaveInstanceState(Bundle state)
	{

		// Read back in onCreate when the activity is recreated.
		state.putBoolean(hamburgerKey, hamburgerEnabled);

		super.onSaveInstanceState(state);
	}

	@Override
	public void reloadConfiguration()
	{
		// Shows progress again only if the configuration fragment is still present under its tag.
		loadConfiguration();
	}

	@Override
	public void showProduct(XMLProductsResponseParser.ItemProduct product)
	{
		if (!noDrawer)
			if (drawerLayout != null)
				drawerLayout.closeDrawers();

		Fragment fragment = FragmentProduct.newInstance(product);
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).addToBackStack("Product").commit();
	}

	@Override
	public void onSearch(String query)
	{
		// The base class handles the query first, then the search results are pushed under the
		// Search entry.
		super.onSearch(query);
		Fragment fragment = FragmentProductsList.newSearchInstance(query);
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).addToBackStack("Search").commit();
	}

	@Override
	public void showPlusVideo()
	{
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// Uses the NetworkUtils configuration, not the configuration field of this activity.
		Fragment newFragment = PlusVideoListFragment.createWithConfiguration(NetworkUtils.getConfiguration());
		ft.replace(R.id.content_frame, newFragment);
		ft.addToBackStack(NetworkUtils.BACK_STACK_NAME);
		ft.commit();
		// Here the drawer closes after the commit, while the other navigation methods close it
		// first.
		if (!noDrawer)
			drawerLayout.closeDrawers();
	}
}
