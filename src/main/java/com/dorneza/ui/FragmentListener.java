/*
 * Callbacks by which the fragments report to their host. They cover loading and login state, the
 * main page, news channels and feed items, the menu, the left pane, the drawer indicator,
 * products, search, settings, subscriptions, history, video and radio playback state. Left panes
 * register and unregister themselves through this interface. Each call only reports an event or a
 * request, and the implementing activity decides what happens.
 */
package com.dorneza.ui;

import android.view.View;

import com.belmenix.dorneza2.news.ItemRSS;
import com.belmenix.dorneza2.vcmp.XMLMainPageParser.ItemMainPage;
import com.belmenix.dorneza2.vcmp.XMLMenuResponseParser.ItemMenu;
import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser.ItemProduct;

import java.util.LinkedList;

/**
 * Callbacks from the fragments to their host activity. ActivityBase implements all of them, most
 * as empty defaults; ActivityMain does the navigation.
 */
public interface FragmentListener {

	void onLoadingChanged(boolean isLoading);

	void onLoginStateChanged(boolean success);

	/**
	 * Overloaded with the next method, which takes a single ItemMainPage; a literal null argument
	 * is ambiguous and needs a cast.
	 */
	void onMainPageLoaded(LinkedList result);

	void onMainPageLoaded(ItemMainPage mainPage);

	void onMainPageItemSelected(ItemMainPage item);

	void onMainContentViewCreated();

	void onMainContentViewDestroyed();

	void onWordSelected(String word);

	void onRssItemSelected(ItemRSS item);

	void onNewsItemSelected(ItemRSS item);

	void onNewsItemClosed();

	void showCategory(String url);

	void onCategoriesSelected(LinkedList catItemList);

	void onCategoriesRequested();

	void onCategoryItemClick(View view, ItemMenu item, boolean createPopToBackStack);

	void onMenuItemToggled(View line, ItemMenu item, boolean isExpanding);

	void showMenuTabs(LinkedList items);

	void registerLeftPane(LeftPaneFragment observer);

	void unregisterLeftPane(LeftPaneFragment observer);

	void onPaneOpened();

	void onPaneClosed();

	void onPaneReset();

	void showDrawerIndicator();

	void hideDrawerIndicator();

	void onMenuVisible();

	void onProductsLoaded(LinkedList newItems);

	void onProductSelected(ItemProduct item);

	void showProduct(ItemProduct product);

	void expandSearch();

	void onSearch(String query);

	void onSearchCollapsed();

	void onSearchCleared();

	void onSettingsClick();

	void reloadConfiguration();

	void showSubscriptions();

	void showHistory();

	void showPlusVideo();

	void onRadioSelected();

	void onRadioStarted();

	void onRadioStopped();

	void onRadioPaused();

	void onRadioFailed();

	void showRadioWarning();
}
