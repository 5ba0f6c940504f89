/*
 * Rule tests beneath the product screens, run under Robolectric against the stub store from
 * AppTestCase, which counts requests per path and can be switched down so calls fail. One test
 * maps order status and installed version to a ProductState through ProductAdapter.resolveState.
 * Others load store answers through RequestManager into the product and gift parsers, reusing one
 * parser per test, and page a ProductAdapter in a detached ListView until no loading row is left,
 * including its error row that retries. Later tests drive the rate dialog and the adult warning
 * shown before a purchase. The last draws a ListLayout whose list has no divider and checks that a
 * section header stays pinned over rows scrolled past it.
 */
package com.dorneza.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belmenix.common.views.ListLayout;
import com.belmenix.dorneza2.AppTestCase;
import com.belmenix.dorneza2.DialogRate;
import com.belmenix.dorneza2.applications.ApplicationLoader.AndroidApplication;
import com.belmenix.dorneza2.fragments.FragmentProduct.ProductState;
import com.belmenix.dorneza2.vcmp.XMLGiftProductsResponseParser;
import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser;
import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser.ItemProduct;
import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser.ItemProduct.OrderStatus;
import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser.ItemProduct.Rate;
import com.belmenix.promenadaplusa.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.store.ProductPaths;
import stubs.store.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules under the product screens: button state, the parsers on the store's answers, list rows, rating. */
public class ProductRulesTest extends AppTestCase {
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Builds an item with only order status and version set; a negative installed value means no
	 * installed app, so null is passed, otherwise an app with that version code. The adapter gets
	 * an empty URL and null parser and list, and is used only to reach resolveState. For example,
	 * DOWNLOAD with version "3" and installed 2 gives toUpdate because 2 < 3.
	 */
	static ProductState state(OrderStatus status, String version, int installed) {
		ItemProduct item = new ItemProduct();
		item.orderStatus = status;
		item.version = version;
		AndroidApplication app = null;
		if (installed >= 0) {
			app = new AndroidApplication();
			app.version = installed;
		}
		return new ProductAdapter(RuntimeEnvironment.getApplication(), "", null, null).resolveState(item, app);
	}

	@Test
	public void resolveStateWeighsOrderStatusAgainstInstalledVersion() {
		assertEquals(ProductState.notBuy, state(OrderStatus.NOT_BUY, "1", -1));
		assertEquals(ProductState.freeDownload, state(OrderStatus.FREE_DOWNLOAD, "1", -1));
		assertEquals(ProductState.purchased, state(OrderStatus.DOWNLOAD, "1", -1));
		// an unpaid product stays to buy even when an app of its name is installed
		assertEquals(ProductState.notBuy, state(OrderStatus.NOT_BUY, "1", 5));
		// An installed version equal to the product's version counts as installed.
		assertEquals(ProductState.installed, state(OrderStatus.FREE_DOWNLOAD, "3", 3));
		// An installed version newer than the product's also counts as installed, not as needing
		// an update.
		assertEquals(ProductState.installed, state(OrderStatus.DOWNLOAD, "3", 4));
		assertEquals(ProductState.toUpdate, state(OrderStatus.DOWNLOAD, "3", 2));
		// an unreadable version counts as 0; a gift has no order status
		assertEquals(ProductState.installed, state(OrderStatus.FREE_DOWNLOAD, "1.2", 0));
		assertEquals(ProductState.notBuy, state(null, null, -1));
	}

	/**
	 * Callback that keeps either a copy of the response list or a failure flag; copying into a new
	 * ArrayList means the test's list does not follow later changes to the object handed back. A
	 * response that is not a List throws ClassCastException.
	 */
	static class Answer implements ConfigLoadCallback {
		Object result;
		boolean failed;

		public void onResponse(ConfigRequest request, Object response) {
			result = new ArrayList<Object>((List<?>) response);
		}

		public void onError(ConfigRequest request) {
			failed = true;
		}
	}

	@SuppressWarnings("unchecked")
	static <T> List<T> load(String url, ChannelParser parser) throws Exception {
		final Answer answer = new Answer();
		RequestManager.getInstance().request(answer, url, parser);
		waitFor(() -> answer.result != null || answer.failed);
		return (List<T>) answer.result;
	}

	static void assertRate(float value, int votes, Rate rate) {
		// Rates are floats, so values are compared within 0.001.
		assertEquals(value, rate.value, 0.001);
		assertEquals(votes, rate.voteNumber);
	}

	@Test
	public void productsParserReadsStoreAnswersAndStartsEachAfresh() throws Exception {
		XMLProductsResponseParser parser = new XMLProductsResponseParser();
		List<ItemProduct> list = load(NetworkUtils.getProductsUrl(100), parser);
		// Menu 100 in the store holds five products, and this request returns all five.
		assertEquals(5, list.size());
		ItemProduct latarka = list.get(0);
		assertEquals("p103", latarka.productId);
		assertEquals("2", latarka.version);
		assertEquals(OrderStatus.FREE_DOWNLOAD, latarka.orderStatus);
		// The item carries the menu id that was requested.
		assertEquals(100, latarka.menuItemId);
		assertEquals("0,00 zł", latarka.price);
		assertRate(4, 4, latarka.productRate);
		assertEquals(3, latarka.detailProductRate.size());
		assertRate(5, 2, latarka.detailProductRate.get(0));
		assertRate(2, 1, latarka.detailProductRate.get(2));
		assertEquals("http://wap.store.example/images/grey.png", latarka.screenshots.get(0));
		assertEquals(OrderStatus.NOT_BUY, list.get(1).orderStatus);
		assertTrue(list.get(1).detailProductRate.isEmpty());
		assertRate(3.5f, 2, list.get(1).productRate);
		// bought before: orderStatus PAID
		assertEquals(OrderStatus.DOWNLOAD, list.get(3).orderStatus);

		// The same parser reused for a second request must return only the new answer, one
		// product, with nothing left from the first parse.
		List<ItemProduct> again = load(NetworkUtils.getProductUrl("p402"), parser);
		assertEquals(1, again.size());
		assertTrue(again.get(0).isAdult());
		assertTrue(again.get(0).isPorn());
	}

	@Test
	public void giftParserReadsStoreGiftsAndStartsEachAfresh() throws Exception {
		// Marks p103 as a gift in the stub store, so the gift history holds it after the other
		// gift.
		ProductPaths.recordGift("p103");
		XMLGiftProductsResponseParser parser = new XMLGiftProductsResponseParser();
		List<ItemProduct> gifts = load(NetworkUtils.getGiftHistoryUrl(), parser);
		assertEquals(2, gifts.size());
		ItemProduct race = gifts.get(0), torch = gifts.get(1);
		assertEquals("p201", race.productId);
		assertEquals("Wyścigi 3D", race.title);
		assertEquals("9,84 zł", race.price);
		assertEquals("http://wap.store.example/images/orange.png", race.imageUrl);
		// Gifts carry no order status, so it stays null.
		assertNull(race.orderStatus);
		assertRate(4, 21, race.productRate);
		assertTrue(race.detailProductRate.isEmpty());
		assertEquals("Latarka", torch.title);
		assertRate(4, 4, torch.productRate);
		assertEquals(3, torch.detailProductRate.size());
		assertRate(4, 1, torch.detailProductRate.get(1));

		// Pages count from zero: with pageSize 1 and gifts p201, p103, page 1 is index 1, that is
		// p103.
		List<ItemProduct> page = load(NetworkUtils.getGiftHistoryUrl() + "?page=1&pageSize=1", parser);
		assertEquals(1, page.size());
		assertEquals("p103", page.get(0).productId);
	}

	/** Shows the rows as the list does (the last may ask for the next page) until no row is loading. */
	static void show(final BaseListAdapter<?, ?, ?, ?> adapter, final ListView list) throws Exception {
		// Each pass calls getView for every position, which is what makes the last row ask for the
		// next page. Polling ends once the last row's view type is no longer 1, the loading row.
		waitFor(() -> {
			for (int i = 0; i < adapter.getCount(); i++)
				adapter.getView(i, null, list);
			return adapter.getItemViewType(adapter.getCount() - 1) != 1;
		});
	}

	@Test
	public void listPagesThenShowsErrorRowThatRetries() throws Exception {
		ListView list = new ListView(context);
		ProductAdapter menu = new ProductAdapter(context, NetworkUtils.getProductsUrl(100), new XMLProductsResponseParser(), list);
		// With pages of 2, five products arrive as 2 + 2 + 1, so the short third page ends paging
		// after three requests.
		menu.setPageSize(2);
		show(menu, list);
		assertEquals(5, menu.getCount());
		assertEquals("Promenada Plus", ((ItemProduct) menu.getItem(4)).title);
		assertEquals(3, store.count("/android-dorneza/services/products"));

		// a full last page: the empty next one adds no empty-list row
		ProductAdapter history = new ProductAdapter(context, NetworkUtils.getHistoryUrl(), new XMLProductsResponseParser(), list);
		history.setPageSize(1);
		show(history, list);
		assertEquals(1, history.getCount());
		assertEquals(2, store.count("/android-dorneza/services/account/history"));

		store.setDown(true);
		ProductAdapter failing = new ProductAdapter(context, NetworkUtils.getHistoryUrl(), new XMLProductsResponseParser(), list);
		show(failing, list);
		// With the store down, the only row is the load_error text.
		assertEquals(1, failing.getCount());
		assertEquals(context.getString(R.string.load_error), ((TextView) failing.getView(0, null, list)).getText().toString());
		store.setDown(false);
		// Clicking the error row retries the load; once the store is back up, the first row
		// becomes a product.
		failing.onItemClick(list, null, 0, 0);
		show(failing, list);
		assertEquals("Mapa Miasta", ((ItemProduct) failing.getItem(0)).title);
	}

	@Test
	public void rateDialogNeedsStarsAndReportsStoreFailure() throws Exception {
		Intent intent = new Intent(context, DialogRate.class).putExtra("productId", "p103").putExtra("title", "Latarka");
		final DialogRate dialog = Robolectric.buildActivity(DialogRate.class, intent).setup().get();
		// Submitting with no star chosen only shows a toast; no rate request is sent.
		dialog.findViewById(R.id.button_submit).performClick();
		assertEquals("Wybierz ocenę", ShadowToast.getTextOfLatestToast());

		store.setDown(true);
		((ViewGroup) dialog.findViewById(R.id.stars_rating)).getChildAt(2).performClick();
		dialog.findViewById(R.id.button_submit).performClick();
		// The failure is reported asynchronously as the rate_error toast, so the test polls for
		// it.
		waitFor(() -> dialog.getString(R.string.rate_error).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, store.count("/android-dorneza/services/product/rate"));
		// After the failure the latest dialog is dismissed while the rate activity stays open.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(dialog.isFinishing());

		dialog.findViewById(R.id.button_cancel).performClick();
		// Cancel finishes the activity with RESULT_CANCELED.
		assertTrue(dialog.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(dialog).getResultCode());
	}

	/** Taps the row's button; gives the dialog then on top and whether it is the adult warning. */
	static Dialog buy(ProductAdapter adapter, ListView list, int row) throws Exception {
		adapter.getView(row, null, list).findViewById(R.id.button).performClick();
		// Runs pending work so that a dialog opened by the click is shown before the latest dialog
		// is read.
		Screen.run(0);
		return ShadowDialog.getLatestDialog();
	}

	static boolean warns(Context context) {
		// True only while the latest dialog is showing and the adult warning text is on screen.
		return ShadowDialog.getLatestDialog().isShowing() && Screen.texts(null).contains(context.getString(R.string.adult_warning_dialog_text));
	}

	@Test
	public void adultRowBuyAsksBeforeThePurchase() throws Exception {
		Activity activity = Robolectric.setupActivity(Activity.class);
		ListView list = new ListView(activity);
		// Menu 400 lists wallpapers; row 1 is the adult one.
		ProductAdapter wallpapers = new ProductAdapter(activity, NetworkUtils.getProductsUrl(400), new XMLProductsResponseParser(), list);
		show(wallpapers, list);
		AlertDialog warning = (AlertDialog) buy(wallpapers, list, 1);
		assertTrue(warns(activity));
		// The warning cannot be cancelled, so it must be answered with one of its buttons.
		assertFalse(shadowOf(warning).isCancelable());
		warning.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Screen.run(0);
		assertFalse(warning.isShowing());
		// The negative button only closes the warning: no other dialog replaces it as the latest.
		assertSame(warning, ShadowDialog.getLatestDialog());

		warning = (AlertDialog) buy(wallpapers, list, 1);
		warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screen.run(0);
		// The positive button goes on to the purchase, whose dialog is no longer the warning.
		assertNotSame(warning, ShadowDialog.getLatestDialog());
		assertFalse(warns(activity));
		// Tapeta Góry is for everyone: its purchase starts at once
		assertFalse(warning == buy(wallpapers, list, 0) || warns(activity));
	}

	@Test
	public void sectionListWithoutDividerPinsTheHeaderOfSkippedRowsAfterInvalidate() {
		final Activity activity = Robolectric.setupActivity(Activity.class);
		ListLayout layout = new ListLayout(activity, null);
		ListView list = new ListView(activity);
		list.setId(android.R.id.list);
		// With no divider every row is exactly 20 px high, so five rows fill the 100 px list.
		list.setDivider(null);
		layout.addView(list, new RelativeLayout.LayoutParams(200, 100));
		// every tenth row is a red section header
		list.setAdapter(new ArrayAdapter<String>(activity, 0, new String[40]) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView row = new TextView(activity);
				row.setHeight(20);
				// Rows 0, 10, 20 and 30 are the headers.
				if (position % 10 == 0) {
					// An empty HeaderMarker subclass as tag is what marks a row as a section
					// header.
					row.setTag(new HeaderMarker() {
					});
					row.setBackgroundColor(Color.RED);
				}
				return row;
			}
		});
		// Row 25 goes to the top, so rows 25 to 29 are visible and none is a header; any red at
		// the top can come only from section 20's pinned header.
		list.setSelection(25);
		Bitmap screen = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		for (int draw = 0; draw < 2; draw++) {
			// The layout is not attached to a window, so it is measured and laid out at exactly
			// 200 by 100 before each draw.
			layout.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
			layout.layout(0, 0, 200, 100);
			screen.eraseColor(Color.WHITE);
			layout.draw(new Canvas(screen));
			assertEquals(25, list.getFirstVisiblePosition());
			assertEquals(Color.RED, screen.getPixel(100, 1));
			// The second pass redraws after invalidate, checking that the pinned header survives a
			// redraw and that the position is kept.
			layout.invalidate();
		}
	}
}
