/*
 * Robolectric UI tests that drive the app from its start through the news section and check the
 * texts, row icons and share intent on screen. The path goes from the "Wiadomości" entry to
 * channel rows, then feed rows, then one item screen. Helpers at the top find the current
 * fragment's list, a row's image by title, and a share chooser anywhere in the window. The tests
 * rely on the NavigationTest helpers and on the waits and stub store from AppTestCase. Two tests
 * switch the store down to check that channels and items loaded before are still shown and that
 * the error row retries. The last test feeds XML strings straight into the channel and feed
 * parsers.
 */
package com.dorneza.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.ActivityChooserView;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.belmenix.common.AutoImageView;
import com.belmenix.dorneza2.ActivityMain;
import com.belmenix.dorneza2.AppTestCase;
import com.belmenix.dorneza2.news.ItemChannel;
import com.belmenix.dorneza2.news.ItemRSS;
import com.belmenix.promenadaplusa.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedList;

import stubs.store.Screen;

import static com.dorneza.ui.NavigationTest.loaded;
import static com.dorneza.ui.NavigationTest.shown;
import static com.dorneza.ui.NavigationTest.tap;
import static com.dorneza.ui.NavigationTest.tapRow;
import static com.dorneza.ui.NavigationTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The news channels, feeds and items, each from the app's start. */
public class NewsTest extends AppTestCase {

	/**
	 * Looks up R.id.list in the view of whichever fragment NavigationTest.content gives for the
	 * activity, so it reflects only the screen shown at the moment of the call; the tests call it
	 * again after each navigation rather than keep an old list.
	 */
	static ListView list(ActivityMain a) {
		return (ListView) NavigationTest.content(a).getView().findViewById(R.id.list);
	}

	/**
	 * Scans only the rows the ListView has laid out as children, not every adapter position, and
	 * returns the image of the first child whose views contain the title; a title not on screen
	 * throws an AssertionError naming it.
	 */
	static ImageView image(ListView list, String title) {
		for (int p = 0; p < list.getChildCount(); p++)
			if (find(list.getChildAt(p), title) != null)
				return (ImageView) list.getChildAt(p).findViewById(R.id.image);
		throw new AssertionError(title);
	}

	/**
	 * Reads back, through the Robolectric shadow of the row image's drawable, the resource id the
	 * drawable was created from, so it can be compared with R.drawable constants.
	 */
	static int icon(ListView list, String title) {
		return shadowOf(image(list, title).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Depth-first search: returns the view itself if it is an ActivityChooserView, otherwise
	 * recurses into each child of a ViewGroup in order and returns the first hit; a plain View or
	 * an empty group gives null.
	 */
	static ActivityChooserView chooser(View view) {
		if (view instanceof ActivityChooserView)
			return (ActivityChooserView) view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ActivityChooserView found = chooser(((ViewGroup) view).getChildAt(i));
			if (found != null)
				return found;
		}
		return null;
	}

	@Test
	public void newsListsChannelsWithIcons() throws Exception {
		ActivityMain a = loaded(startApp());
		tap(a, "Wiadomości", CategoriesFragment.class);
		waitForText(a, "Pogoda");
		// The titles are joined with "|", so this holds only when the four channels appear one
		// after another in this order.
		assertTrue(texts(a).contains("Wiadomości Kraj + Świat|Sport Aktualności|Technologie|Pogoda"));
		ListView list = list(a);
		assertEquals(R.drawable.ic_news_sport, icon(list, "Sport Aktualności"));
		// This row's image is an AutoImageView set from a URL rather than a resource, so it is
		// checked by its URL instead of a resource id.
		assertEquals("http://wap.store.example/images/purple.png", AutoImageView.getUrl((AutoImageView) image(list, "Technologie")));
		tapRow(list, "Pogoda");
		// Pogoda has sub-channels, so tapping it keeps a CategoriesFragment on screen instead of
		// opening a feed.
		shown(a, CategoriesFragment.class);
		waitForText(a, "Pogoda dla miast");
		assertEquals(R.drawable.ic_news_pogoda, icon(list(a), "Pogoda dla Polski"));
	}

	@Test
	public void channelListsItemsAndItemOpensWithShare() throws Exception {
		// Registers an activity that accepts ACTION_SEND of text/plain with Robolectric's package
		// manager, so the share chooser has an activity to offer as its default button.
		ComponentName mail = new ComponentName("org.example.mail", "org.example.mail.Share");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(mail);
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addDataType("text/plain");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(mail, filter);

		final ActivityMain a = loaded(startApp());
		tap(a, "Wiadomości", CategoriesFragment.class);
		waitForText(a, "Technologie");
		tapRow(list(a), "Wiadomości Kraj + Świat");
		shown(a, RssFeedFragment.class);
		waitForText(a, "Szczyt klimatyczny w Genewie");
		// Each feed row shows the item title followed by its publication date.
		assertTrue(texts(a).contains("Sejm przyjął nową ustawę|Mon, 02 Jun 2014 08:00:00 +0200"));
		tapRow(list(a), "Sejm przyjął nową ustawę");
		shown(a, RssItemFragment.class);
		// The chooser appears only some time after the item screen opens, so the test polls the
		// window until it exists.
		waitFor(() -> chooser(a.getWindow().getDecorView()) != null);
		assertTrue(texts(a), texts(a).contains("Sejm przyjął nową ustawę|Posłowie przyjęli ustawę o cyfryzacji urzędów.|http://wap.portal.example/news/kraj/1"));
		ActivityChooserView share = chooser(a.getWindow().getDecorView());
		// Clicking the default activity button sends the share intent directly; Robolectric
		// records the intent instead of starting anything.
		share.findViewById(android.support.v7.appcompat.R.id.default_activity_button).performClick();
		Intent sent = shadowOf(a).getNextStartedActivity();
		assertEquals("Sejm przyjął nową ustawę", sent.getStringExtra(Intent.EXTRA_SUBJECT));
		// The shared text is the item's description, a newline, then its link.
		assertEquals("Posłowie przyjęli ustawę o cyfryzacji urzędów.\nhttp://wap.portal.example/news/kraj/1", sent.getStringExtra(Intent.EXTRA_TEXT));
		a.onBackPressed();
		shown(a, RssFeedFragment.class);
		// Lets pending screen work run, so that the check below sees the share chooser gone along
		// with the item screen.
		Screen.run(200);
		assertNull(chooser(a.getWindow().getDecorView()));
	}

	@Test
	public void storedChannelsAndItemsAreShownWithStoreDown() throws Exception {
		ActivityMain a = loaded(startApp());
		tap(a, "Wiadomości", CategoriesFragment.class);
		waitForText(a, "Pogoda");
		tapRow(list(a), "Pogoda");
		waitForText(a, "Pogoda dla miast");
		tapRow(list(a), "Pogoda dla miast");
		waitForText(a, "Warszawa: 24 stopnie");
		a.onBackPressed();
		// Leaves the feed and then the news section, so the next tap on "Wiadomości" enters it
		// again from the start.
		NavigationTest.back(a);
		store.setDown(true);
		tap(a, "Wiadomości", CategoriesFragment.class);
		waitForText(a, "Pogoda");
		assertTrue(texts(a).contains("Wiadomości Kraj + Świat|Sport Aktualności|Technologie|Pogoda"));
		tapRow(list(a), "Pogoda");
		waitForText(a, "Pogoda dla miast");
		tapRow(list(a), "Pogoda dla miast");
		waitForText(a, "Warszawa: 24 stopnie");
	}

	@Test
	public void newsErrorRowRetriesAndRevisitsStoreEachChannelAndItemOnce() throws Exception {
		ActivityMain a = loaded(startApp());
		// With the store down before the first visit, the section shows only the load_error row.
		store.setDown(true);
		tap(a, "Wiadomości", CategoriesFragment.class);
		waitForText(a, RuntimeEnvironment.getApplication().getString(R.string.load_error));
		store.setDown(false);
		// Tapping the error row with the store up again retries the load.
		tapRow(list(a), RuntimeEnvironment.getApplication().getString(R.string.load_error));
		waitForText(a, "Pogoda");
		// Opens the Sport channel on two separate visits, so the database checks below show that
		// repeat loads add no second copy of channels or feeds.
		for (int visit = 0; visit < 2; visit++) {
			NavigationTest.back(a);
			tap(a, "Wiadomości", CategoriesFragment.class);
			waitForText(a, "Sport Aktualności");
			tapRow(list(a), "Sport Aktualności");
			waitForText(a, "Polska wygrywa z Niemcami");
			a.onBackPressed();
		}
		NewsDatabase db = new NewsDatabase(a);
		LinkedList<ItemChannel> channels = db.loadChannelTree();
		// Four top-level channels, two sub-channels under the fourth (Pogoda), and one feed entry
		// for the Sport channel URL.
		assertEquals(4, channels.size());
		assertEquals(2, channels.get(3).subcategoriesList.size());
		assertEquals(1, db.getFeedsByChannelUrl("http://wap.portal.example/android-dorneza/papp/news/sport.xml").size());
	}

	@Test
	public void parsersReadOptionalAndNestedElements() throws Exception {
		ChannelListParser channels = new ChannelListParser();
		// init must run before getRootElement supplies the content handler used to parse.
		channels.init();
		// A holds B in its subcategories and B holds C in its own; D has no subcategories element.
		Xml.parse("<toc><category><title>A</title><showDate>1</showDate><subcategories><category><title>B</title><rssUrl>b</rssUrl>"
				+ "<subcategories><category><title>C</title></category></subcategories></category></subcategories></category>"
				+ "<category><title>D</title><rssUrl>d</rssUrl></category></toc>", channels.getRootElement().getContentHandler());
		LinkedList<ItemChannel> toc = (LinkedList<ItemChannel>) channels.getResult();
		assertEquals(2, toc.size());
		// Nesting is kept per level: A's list holds only B, since C belongs to B.
		assertEquals(1, toc.get(0).subcategoriesList.size());
		assertEquals("B", toc.get(0).subcategoriesList.get(0).title);
		assertEquals("b", toc.get(0).subcategoriesList.get(0).rssUrl);
		// A channel without a subcategories element keeps a null list, not an empty one.
		assertNull(toc.get(1).subcategoriesList);
		assertEquals("d", toc.get(1).rssUrl);

		RssFeedParser feed = new RssFeedParser();
		feed.init();
		Xml.parse("<rss><channel><title>X</title><item><title>T</title></item>"
				+ "<item><title>U</title><enclosure url=\"e\" type=\"image/png\"/></item></channel></rss>", feed.getRootElement().getContentHandler());
		LinkedList<ItemRSS> items = (LinkedList<ItemRSS>) feed.getResult();
		assertEquals(2, items.size());
		// An item without an enclosure element still has an enclosure object, whose url is null.
		assertNull(items.get(0).enclousure.url);
		assertEquals("e", items.get(1).enclousure.url);
		assertEquals("U", items.get(1).title);
	}
}
