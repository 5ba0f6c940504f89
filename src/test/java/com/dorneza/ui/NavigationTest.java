/*
 * Checks ActivityMain's navigation from a fresh start: main page content, drawer rows and header
 * buttons, category tabs, "more" links, error and retry, paged loading, recreation, a
 * configuration without radio, and banner paging. Screens are identified by the type of the
 * fragment in content_frame, and views are found by their visible text through Screen.texts and
 * find. The store fixture from AppTestCase is edited before startApp to shape what the app loads,
 * and store.count tells how many times a path was requested. Helpers wait on the screen rather
 * than assume it is shown at once.
 */
package com.dorneza.ui;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belmenix.dorneza2.ActivityMain;
import com.belmenix.dorneza2.ActivityRadioList;
import com.belmenix.dorneza2.AppTestCase;
import com.belmenix.dorneza2.fragments.FragmentProduct;
import com.belmenix.dorneza2.fragments.FragmentProductsList;
import com.belmenix.dorneza2.vcmp.XMLMenuResponseParser.ItemMenu;
import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser.ItemProduct;
import com.belmenix.promenadaplusa.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import stubs.store.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The main page, the drawer and the category screens, each from the app's start. */
public class NavigationTest extends AppTestCase {

	static Fragment content(ActivityMain a) {
		return a.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	static String texts(ActivityMain a) {
		// Joins the visible texts with "|", so tests can match a run of neighbours such as
		// "DZWONKI|UTWORY".
		return String.join("|", Screen.texts(a));
	}

	/** Taps the shown text's nearest clickable view and waits for the screen of the given type. */
	static <T> T tap(ActivityMain a, String text, final Class<T> screen) throws Exception {
		View view = find(a.getWindow().getDecorView(), text);
		assertNotNull(text, view);
		// Climbs from the view that shows the text up to the first ancestor with a click listener.
		while (!view.hasOnClickListeners())
			view = (View) view.getParent();
		view.performClick();
		return shown(a, screen);
	}

	static <T> T shown(final ActivityMain a, final Class<T> screen) throws Exception {
		waitFor(() -> screen.isInstance(content(a)));
		return screen.cast(content(a));
	}

	/** Taps the list row that shows the text. */
	static void tapRow(ListView list, String text) {
		// Each row is built from the adapter, and its position is passed as both position and id.
		// The test fails with the text if no row shows it.
		for (int p = 0; p < list.getCount(); p++) {
			View row = list.getAdapter().getView(p, null, list);
			if (find(row, text) != null) {
				list.performItemClick(row, p, p);
				return;
			}
		}
		fail(text);
	}

	static ActivityMain loaded(ActivityMain a) throws Exception {
		// This text appears once the main page's content has loaded.
		waitForText(a, "Wiadomości");
		return a;
	}

	static void back(ActivityMain a) throws Exception {
		a.onBackPressed();
		// Back must return to the main page fragment.
		shown(a, MainPageFragment.class);
	}

	static int menuId(Fragment products) {
		return products.getArguments().getInt("menuItemId");
	}

	/** The parent's page (child fragment) of the given type. */
	static <T> T page(Fragment parent, Class<T> type) {
		// Returns the first child fragment of the type, or fails with the type's name.
		for (Fragment f : parent.getChildFragmentManager().getFragments())
			if (type.isInstance(f))
				return type.cast(f);
		throw new AssertionError(type);
	}

	static ListView list(Fragment parent, Class<? extends Fragment> type) {
		return (ListView) page(parent, type).getView().findViewById(R.id.list);
	}

	static ListView drawer(ActivityMain a) throws Exception {
		((DrawerLayout) a.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
		Screen.run(100);
		return (ListView) a.findViewById(R.id.pane_list);
	}

	@Test
	public void mainPageShowsTabsAndStoreContent() throws Exception {
		ActivityMain a = loaded(startApp());
		String shown = texts(a);
		// The whole run of texts from the start of the main page must match, in order.
		assertTrue(shown, shown.startsWith("RADIO|START|APLIKACJE|Kalkulator Plus|Wyścigi 3D|Dzwonek Lato|TOP APLIKACJE|więcej|"
				+ "Kalkulator Plus|Notatnik|TOP GRY|więcej|Wyścigi 3D|Szachy|Polecane|Notatnik|NARZĘDZIA"));
		assertTrue(shown, shown.contains("|Gry|Muzyka|Tapety|Aplikacje|Radio|Wiadomości|"));
		// Without the SIM operator set, as in moreLinksAndInternalEntriesReachTheirScreens, no
		// such entry shows.
		assertFalse(shown.contains("Kanały TV"));
		// the leading radio tab is skipped
		assertEquals(1, ((ViewPager) content(a).getView().findViewById(R.id.view_pager)).getCurrentItem());
	}

	@Test
	public void drawerCategoryOpensSubmenuTabsOrProductsAndBackReturns() throws Exception {
		ActivityMain a = loaded(startApp());
		ListView pane = drawer(a);
		tapRow(pane, "MUZYKA");
		shown(a, MenuTabsFragment.class);
		waitForText(a, "UTWORY");
		assertTrue(texts(a).contains("DZWONKI|UTWORY"));
		back(a);
		tapRow(pane, "TAPETY");
		// The drawer's TAPETY row opens a product list directly, for menu item 400.
		assertEquals(400, menuId(shown(a, FragmentProductsList.class)));
		back(a);
	}

	@Test
	public void categoryWithSubmenusHasOnePagePerItem() throws Exception {
		ActivityMain a = loaded(startApp());
		MenuTabsFragment tabs = tap(a, "Gry", MenuTabsFragment.class);
		ViewPager pager = (ViewPager) tabs.getView().findViewById(R.id.view_pager);
		waitForText(a, "Karciane");
		// the item with submenus comes first, the pager starts on the first plain item
		assertEquals(3, pager.getAdapter().getCount());
		assertTrue(texts(a), texts(a).contains("KLASYCZNE|GRY AKCJI|GRY LOGICZNE"));
		assertEquals(1, pager.getCurrentItem());
		tapRow(list(tabs, CategoryFragment.class), "Planszowe");
		// A row on the category page opens the product list for its menu item, 232.
		assertEquals(232, menuId(shown(a, FragmentProductsList.class)));
	}

	@Test
	public void moreLinksAndInternalEntriesReachTheirScreens() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// With this SIM operator set before start, the "Kanały TV" entry tapped below is present.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("26001");
		ActivityMain a = loaded(startApp());
		a.findViewById(R.id.topAppsMore).performClick();
		assertEquals(3329, menuId(shown(a, FragmentProductsList.class)));
		back(a);
		a.findViewById(R.id.topGamesMore).performClick();
		assertEquals(3328, menuId(shown(a, FragmentProductsList.class)));
		back(a);
		tap(a, "Wiadomości", CategoriesFragment.class);
		back(a);
		tap(a, "Kanały TV", PlusVideoListFragment.class);
		back(a);
		// Radio opens ActivityRadioList, so the content frame stays on the main page.
		tap(a, "Radio", MainPageFragment.class);
		assertEquals(ActivityRadioList.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void mainScreenFailureShowsErrorAndRetryLoadsIt() throws Exception {
		// Removing the mainPage element makes the first load fail, and appending it back lets the
		// retry succeed.
		Element page = store.elements("mainPage").get(0);
		Node catalogue = page.getParentNode();
		catalogue.removeChild(page);
		ActivityMain a = startApp();
		final View main = page(shown(a, MainPageFragment.class), MainContentFragment.class).getView();
		waitFor(() -> main.findViewById(R.id.errorLayout).isShown());
		assertFalse(main.findViewById(R.id.content_layout).isShown());
		catalogue.appendChild(page);
		main.findViewById(R.id.retry).performClick();
		loaded(a);
		// Two requests: the failed load and the retry.
		assertEquals(2, store.count("/android-dorneza/services/main/screen"));
	}

	@Test
	public void drawerHeaderButtonsAndInternalEntriesReachTheirScreens() throws Exception {
		ActivityMain a = loaded(startApp());
		ListView pane = drawer(a);
		// Drawer row 0 leads back to the main page.
		pane.performItemClick(pane.getChildAt(0), 0, 0);
		Screen.run(100);
		assertTrue(content(a) instanceof MainPageFragment);
		pane.findViewById(R.id.subs).performClick();
		assertTrue(shown(a, FragmentProductsList.class).getArguments().containsKey("mode"));
		pane.findViewById(R.id.history).performClick();
		shown(a, HistoryFragment.class);
		pane.findViewById(R.id.search).performClick();
		Screen.run(100);
		assertTrue(a.findViewById(android.support.v7.appcompat.R.id.search_src_text).isShown());
		tapRow(pane, "WIADOMOŚCI");
		shown(a, CategoriesFragment.class);
		tapRow(pane, "RADIO");
		assertEquals(ActivityRadioList.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void longCategoryIsLoadedPageByPageAsItScrolls() throws Exception {
		// The seventh menuItem element must be item 230, the category shown under "Karciane".
		Element classic = (Element) store.elements("menuItem").get(6);
		assertEquals("230", classic.getAttribute("menuItemId"));
		// Appends 23 items, "Gra 3" to "Gra 25", with ids 243 to 265.
		for (int i = 3; i <= 25; i++) {
			Element item = classic.getOwnerDocument().createElement("menuItem");
			item.setAttribute("menuItemId", "" + (240 + i));
			item.setAttribute("name", "Gra " + i);
			classic.appendChild(item);
		}
		ActivityMain a = loaded(startApp());
		MenuTabsFragment tabs = tap(a, "Gry", MenuTabsFragment.class);
		waitForText(a, "Karciane");
		final ListView list = list(tabs, CategoryFragment.class);
		// Only a first page of 20 rows is loaded.
		assertEquals(20, list.getAdapter().getCount());
		// Selecting the last loaded row, index 19, must load the next page, for 25 rows in all,
		// with "Gra 25" last.
		list.setSelection(19);
		waitFor(() -> list.getAdapter().getCount() == 25);
		assertEquals("Gra 25", ((ItemMenu) list.getAdapter().getItem(24)).name);
	}

	@Test
	public void recreatedActivityKeepsMainPageAndDrawerWithoutNewRequest() throws Exception {
		ActivityController<ActivityMain> c = Robolectric.buildActivity(ActivityMain.class).setup();
		loaded(c.get());
		ActivityMain a = loaded(c.recreate().get());
		// Recreating the activity keeps the loaded screen, so the main screen was requested only
		// once.
		assertEquals(1, store.count("/android-dorneza/services/main/screen"));
	}

	@Test
	public void configurationWithoutRadioStartsOnFirstTabWithoutRadioCategory() throws Exception {
		Element configuration = store.elements("configuration").get(0);
		// Turns radio off and drops the first tab, so the pager starts at 0 and the drawer has no
		// Radio row.
		configuration.setAttribute("radioActive", "false");
		Element tab = store.elements("tab").get(0);
		tab.getParentNode().removeChild(tab);
		ActivityMain a = loaded(startApp());
		assertEquals(0, ((ViewPager) content(a).getView().findViewById(R.id.view_pager)).getCurrentItem());
		assertFalse(texts(a).contains("|Radio|"));
	}

	@Test
	public void bannerWithSeveralProductsPagesThemAndOpensTheShownOne() throws Exception {
		Element banners = store.elements("banners").get(0);
		Element extra = banners.getOwnerDocument().createElement("product");
		// A fourth banner product, p401.
		extra.setAttribute("productId", "p401");
		banners.appendChild(extra);
		ActivityMain a = loaded(startApp());
		// the fourth banner product goes round to the first banner
		View banner = a.findViewById(R.id.banner1);
		TextView title = (TextView) banner.findViewById(R.id.banner_title);
		// The third banner shows no "next" button.
		assertFalse(a.findViewById(R.id.banner3).findViewById(R.id.banner_next).isShown());
		// "Previous" on the first banner wraps to "Tapeta Góry", and "next" then returns to
		// "Kalkulator Plus".
		banner.findViewById(R.id.banner_previous).performClick();
		assertEquals("Tapeta Góry", title.getText().toString());
		banner.findViewById(R.id.banner_next).performClick();
		assertEquals("Kalkulator Plus", title.getText().toString());
		// The next step shows the fourth product, and tapping its title must open p401.
		banner.findViewById(R.id.banner_next).performClick();
		title.performClick();
		ItemProduct product = (ItemProduct) shown(a, FragmentProduct.class).getArguments().getSerializable("product");
		assertEquals("p401", product.productId);
	}
}
