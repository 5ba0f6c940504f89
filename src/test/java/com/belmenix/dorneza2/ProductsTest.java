/*
 * Exercises the product screens from the app's start: the category list, the product screen,
 * search, rating, history and the adult-content warning. The static helpers form a small
 * vocabulary. The drawer helper opens a drawer entry, screen waits for the content fragment of a
 * class that shows a text, row climbs to the enclosing row, and text, stars and resource read what
 * that row shows. The tap helper is used for every user action: it waits for the text, then clicks
 * either the view itself or the list row that holds it. Installed packages and launcher activities
 * are registered on the shadow package manager before the app starts, so the buttons reflect them.
 */
package com.belmenix.dorneza2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belmenix.common.AutoImageView;
import com.belmenix.dorneza2.common.ComponentStars;
import com.belmenix.dorneza2.fragments.FragmentProduct;
import com.belmenix.dorneza2.fragments.FragmentProductsList;
import com.belmenix.promenadaplusa.R;
import com.dorneza.ui.HistoryFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.store.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The jobs of the product screens, each from the app's start. */
@Config(qualifiers = "h1000dp")
public class ProductsTest extends AppTestCase {

	/** Waits for the text under root (null: the dialog on top) and taps it, a list row through its list. */
	static void tap(View root, String text) throws Exception {
		// The content loads asynchronously, so the text is waited for first and then looked up
		// again for the click.
		waitFor(() -> find(root(root), text) != null);
		View view = find(root(root), text);
		// Climbs to the first ancestor that has a click listener or sits directly in an
		// AdapterView. List rows have no listener of their own, so their click must go through the
		// list.
		while (!view.hasOnClickListeners() && !(view.getParent() instanceof AdapterView))
			view = (View) view.getParent();
		if (view.hasOnClickListeners()) {
			view.performClick();
		} else {
			AdapterView<?> list = (AdapterView<?>) view.getParent();
			// performItemClick needs the row's position and id, so the adapter's own
			// OnItemClickListener receives what a real tap would give.
			int position = list.getPositionForView(view);
			list.performItemClick(view, position, list.getItemIdAtPosition(position));
		}
		Screen.run(0);
	}

	static View root(View root) {
		// A null root means the latest dialog's decor view, which is where popup menus and
		// confirmation dialogs are drawn.
		return root != null ? root : ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	static Fragment content(ActivityMain activity) {
		return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	/** The content screen once it is of the class and shows the text. */
	static View screen(ActivityMain activity, Class<?> type, String text) throws Exception {
		// The three checks run in order. They cover the previous fragment still being in place,
		// its view not yet created, and its data not yet loaded.
		waitFor(() -> type.isInstance(content(activity)) && content(activity).getView() != null && find(content(activity).getView(), text) != null);
		return content(activity).getView();
	}

	/** The list row (or screen header) around the title. */
	static View row(View screen, String title) {
		View view = find(screen, title);
		// Climbs until an ancestor contains a price view. For a list this stops at the row; on the
		// product screen it stops at the header that holds the price.
		while (view.findViewById(R.id.price) == null)
			view = (View) view.getParent();
		return view;
	}

	static String text(View row, int id) {
		View view = row.findViewById(id);
		// A hidden view yields null, so tests can assert that something is not shown, such as the
		// price of an installed app or the description under the ratings tab.
		return view.isShown() ? ((TextView) view).getText().toString() : null;
	}

	static int stars(View row) {
		ComponentStars stars = (ComponentStars) row.findViewById(R.id.stars_rating);
		int count = 0;
		// Counts the star children whose drawable was created from star_on. For example, the
		// Pogoda Pro row gives 3.
		for (int i = 0; i < stars.getChildCount(); i++)
			if (shadowOf(((ImageView) stars.getChildAt(i)).getDrawable()).getCreatedFromResId() == android.R.drawable.star_on)
				count++;
		return count;
	}

	static void install(String packageName, String label, int version) {
		// Registering version 1 of a package makes the app treat it as installed at that version
		// code.
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionCode = version;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.nonLocalizedLabel = label;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	ActivityMain drawer(String entry) throws Exception {
		ActivityMain activity = startApp();
		((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(Gravity.LEFT, false);
		tap(activity.findViewById(R.id.left_drawer), entry);
		return activity;
	}

	@Test
	public void categoryListShowsPriceStarsAndButtonState() throws Exception {
		// With Latarka installed at version 1, its row offers Aktualizuj. The Promenada Plus row
		// offers Uruchom and hides its price, which text reports as null.
		install("com.example.latarka", "Latarka", 1);
		ActivityMain activity = drawer("APLIKACJE");
		View list = screen(activity, FragmentProductsList.class, "Promenada Plus");

		View paid = row(list, "Pogoda Pro");
		assertEquals("3,69 zł", text(paid, R.id.price));
		assertEquals("Kup", text(paid, R.id.button));
		assertEquals(3, stars(paid));
		View free = row(list, "Portal Promenada");
		assertEquals("DARMOWE", text(free, R.id.price));
		assertEquals("Pobierz", text(free, R.id.button));
		assertEquals("Pobierz", text(row(list, "Mapa Miasta"), R.id.button));
		assertEquals("Aktualizuj", text(row(list, "Latarka"), R.id.button));
		assertEquals("Uruchom", text(row(list, "Promenada Plus"), R.id.button));
		assertNull(text(row(list, "Promenada Plus"), R.id.price));
	}

	@Test
	public void tappingProductOpensItsScreen() throws Exception {
		ActivityMain activity = drawer("APLIKACJE");
		tap(screen(activity, FragmentProductsList.class, "Latarka"), "Latarka");
		View product = screen(activity, FragmentProduct.class, "Latarka");
		assertEquals("http://wap.store.example/images/green.png", AutoImageView.getUrl((AutoImageView) product.findViewById(R.id.image)));
		assertEquals(4, stars(product));
		assertEquals("DARMOWE", text(product, R.id.price));
		assertTrue(text(product, R.id.description).startsWith("Latarka z regulacją"));
		// Więcej raises the description to 100 lines and mniej brings it back to 6.
		tap(product, "więcej");
		assertEquals("mniej", text(product, R.id.more_less));
		assertEquals(100, ((TextView) product.findViewById(R.id.description)).getMaxLines());
		tap(product, "mniej");
		assertEquals(6, ((TextView) product.findViewById(R.id.description)).getMaxLines());
		// The ratings tab hides the description. The summary is the vote average: (5·2 + 4 + 2) /
		// 4 = 4.0 over 4 votes.
		tap(product, "Oceny");
		assertNull(text(product, R.id.description));
		assertEquals("Ocena: 4.0 (głosów: 4)", text(product, R.id.rate_summary));
		assertEquals("5 ★: 2\n4 ★: 1\n2 ★: 1", text(product, R.id.rates));
	}

	@Test
	public void installedProductScreenOffersUpdateAndOpensTheApp() throws Exception {
		install("com.example.latarka", "Latarka", 1);
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = "com.example.latarka";
		launcher.activityInfo.name = "com.example.latarka.Start";
		// A launcher activity is registered for the installed package so that Uruchom can resolve
		// and start it. The product screen shows both Aktualizuj and Uruchom.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.latarka"), launcher);
		ActivityMain activity = drawer("APLIKACJE");
		tap(screen(activity, FragmentProductsList.class, "Latarka"), "Latarka");
		tap(screen(activity, FragmentProduct.class, "Aktualizuj"), "Uruchom");
		assertEquals("com.example.latarka.Start", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void searchSuggestsListsMatchesAndShowsEmptyState() throws Exception {
		ActivityMain activity = drawer("Szukaj");
		// Three queries are typed (l, lat, lata), yet the store later counts only two hint
		// requests, so one of these queries is not sent.
		activity.searchView.setQuery("l", false);
		activity.searchView.setQuery("lat", false);
		AutoCompleteTextView field = (AutoCompleteTextView) activity.searchView.findViewById(R.id.search_src_text);
		waitFor(() -> field.getAdapter() != null && field.getAdapter().getCount() == 4);
		activity.searchView.setQuery("lata", false);
		waitFor(() -> field.getAdapter().getCount() == 2);
		assertEquals(2, store.count("/android-dorneza/services/hints"));
		// Column 1 of the suggestion cursor holds the shown text.
		assertEquals("Przebój Lata", ((Cursor) field.getAdapter().getItem(1)).getString(1));
		// Calls the listener directly with position 0, which is how picking the first suggestion
		// reaches the app. It leads to a list holding only Latarka.
		field.getOnItemClickListener().onItemClick(null, null, 0, 0);
		View list = screen(activity, FragmentProductsList.class, "Latarka");
		assertEquals(1, ((ListView) list).getCount());

		tap(activity.findViewById(R.id.left_drawer), "Szukaj");
		// Submitting (true) a query with no matches must end on the empty-state text.
		activity.searchView.setQuery("xyz", true);
		screen(activity, FragmentProductsList.class, "Brak wyników");
	}

	@Test
	public void ratingSendsVoteAndNewRatingShows() throws Exception {
		ActivityMain activity = drawer("APLIKACJE");
		tap(screen(activity, FragmentProductsList.class, "Latarka"), "Latarka");
		View product = screen(activity, FragmentProduct.class, "Latarka");
		// The overflow menu appears as a dialog, so its entry is tapped with a null root.
		product.findViewById(R.id.menu_anchor).performClick();
		tap(null, "Oceń");
		Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
		// Robolectric does not launch the requested activity by itself, so DialogRate is built
		// from the captured intent.
		DialogRate dialog = Robolectric.buildActivity(DialogRate.class, intent).setup().get();
		((ViewGroup) dialog.findViewById(R.id.stars_rating)).getChildAt(4).performClick();
		tap(dialog.getWindow().getDecorView(), "Oceń");
		waitFor(() -> dialog.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
		// The result is delivered to the main activity by hand, as the system would do when the
		// dialog closes.
		shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
		tap(product, "Oceny");
		// The new average is (5·3 + 4 + 2) / 5 = 4.2 over 5 votes.
		waitForText(activity, "Ocena: 4.2 (głosów: 5)");
		assertEquals("5 ★: 3\n4 ★: 1\n2 ★: 1", text(product, R.id.rates));
	}

	@Test
	public void historyShowsProductsAndGiftsTabs() throws Exception {
		ActivityMain activity = drawer("Historia");
		View history = screen(activity, HistoryFragment.class, "Mapa Miasta");
		// The products tab is shown first, so a gift is absent until the Prezenty tab is selected;
		// after that the product disappears and the selection flags swap.
		assertNull(find(history, "Wyścigi 3D"));
		tap(history, "Prezenty");
		screen(activity, HistoryFragment.class, "Wyścigi 3D");
		assertNull(find(history, "Mapa Miasta"));
		assertTrue(history.findViewById(R.id.gifts).isSelected());
		assertFalse(history.findViewById(R.id.products).isSelected());
	}

	@Test
	public void adultProductAsksForConfirmationFirst() throws Exception {
		ActivityMain activity = drawer("TAPETY");
		View list = screen(activity, FragmentProductsList.class, "Nocne Wideo 18+");
		// The adult row shows the warning icon instead of the product picture.
		assertEquals(R.drawable.ic_erotic_content, resource(row(list, "Nocne Wideo 18+")));
		tap(list, "Nocne Wideo 18+");
		View product = screen(activity, FragmentProduct.class, "Nocne Wideo 18+");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(Screen.texts(activity).contains(activity.getString(R.string.adult_warning_dialog_text)));
		assertEquals(R.drawable.ic_erotic_content, resource(product));
		// No image URL is loaded until the user confirms. After TAK the dialog closes and the real
		// picture URL is set.
		assertNull(AutoImageView.getUrl((AutoImageView) product.findViewById(R.id.image)));
		tap(null, "TAK");
		assertFalse(dialog.isShowing());
		assertEquals("http://wap.store.example/images/pink.png", AutoImageView.getUrl((AutoImageView) product.findViewById(R.id.image)));
	}

	static int resource(View row) {
		// Reads which resource the row's image drawable was built from, for comparison with
		// R.drawable ids.
		return shadowOf(((ImageView) row.findViewById(R.id.image)).getDrawable()).getCreatedFromResId();
	}
}
