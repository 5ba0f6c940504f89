/*
 * Gives each listener and runnable class reach into the screen through static methods that take
 * the fragment, since they keep no other hold on its fields. onCreateView caches the views, then
 * bindViews fills them from itemProduct, setViewMode picks the lower panel and loadProduct asks
 * the server for the product again. bindViews can run more than once: at creation, when the user
 * confirms an adult product, and after each reload. The adult flag and the stored blurred bitmap
 * let those later runs skip the age dialog and the image load.
 */
package com.belmenix.dorneza2.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.belmenix.common.AutoImageView;
import com.belmenix.dorneza2.ActivityList;
import com.belmenix.dorneza2.DialogRate;
import com.belmenix.dorneza2.applications.ApplicationLoader;
import com.belmenix.dorneza2.common.ComponentStars;
import com.belmenix.dorneza2.common.musicbutton.ComponentMusicButton;
import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser.ItemProduct;
import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser.ItemProduct.OrderStatus;
import com.belmenix.promenadaplusa.R;
import com.dorneza.ui.BaseFragment;
import com.dorneza.ui.BlurBitmapProcessor;
import com.dorneza.ui.BlurredImageLayoutRunnable;
import com.dorneza.ui.DialogDismissListener;
import com.dorneza.ui.DialogExitListener;
import com.dorneza.ui.ImageLoadedListener;
import com.dorneza.ui.NetworkUtils;
import com.dorneza.ui.NoOpClickListener;
import com.dorneza.ui.OpenItemListListener;
import com.dorneza.ui.PlaybackManager;
import com.dorneza.ui.ProductDataCallback;
import com.dorneza.ui.ProductOpenClickListener;
import com.dorneza.ui.ShopPurchaser;
import com.dorneza.ui.ProductsLoader;
import com.dorneza.ui.ShowContextMenuListener;
import com.dorneza.ui.ToggleDescriptionClickListener;
import com.dorneza.ui.ViewModeOneClickListener;
import com.dorneza.ui.ViewModeTwoClickListener;

/**
 * The product screen: the product image over its blurred copy, title, category, stars and price,
 * the buy, open and gift buttons, the audio preview, and below either the description (view mode
 * 1) or the ratings (view mode 2). The full product is loaded when the screen opens; an adult
 * product shows its image only after the user confirms the age. The context menu recommends and
 * rates the product.
 */
public class FragmentProduct extends BaseFragment implements View.OnClickListener {
	/**
	 * Request code for the rating dialog; onActivityResult reloads the product only for this code.
	 */
	private static final int REQUEST_RATE = 1;

	/** The action that a product offers: buy, download, launch or update. */
	public enum ProductState {
		/**
		 * resolveState picks one of these and bindButtons maps it: installed hides the buy button,
		 * notBuy labels it buy, toUpdate labels it update, and purchased or freeDownload labels it
		 * download.
		 */
		purchased, notBuy, freeDownload, installed, toUpdate
	}

	/**
	 * The product on screen, taken from the arguments in onCreate; setItemProduct can replace it.
	 */
	private ItemProduct itemProduct;
	/**
	 * Starts as the same object as itemProduct, so bindButtons' packageName write shows in both;
	 * the buy button purchases this one.
	 */
	private ItemProduct itemToDownload;
	/**
	 * Created with the fragment, so posted runnables run on that thread.
	 */
	private final Handler handler = new Handler();

	private boolean descriptionExpanded = false;
	/**
	 * Stays false until onDialogConfirmed; while false and the product is adult, neither the image
	 * nor the blurred background loads.
	 */
	private boolean adultConfirmed = false;
	/**
	 * Kept so that repeated bindViews calls build the age dialog only once.
	 */
	private AlertDialog adultDialog;
	/**
	 * 1 shows the description panel, 2 the ratings panel; see setViewMode.
	 */
	private int viewMode = 1;

	/**
	 * Bitmap size and scale are written by the listeners through the setters below.
	 */
	private int bitmapWidth;
	private int bitmapHeight;
	private int minimumScale = 0;
	/**
	 * Once set, loadBackgroundImage lays this out again instead of loading the image a second
	 * time.
	 */
	private Bitmap blurredBitmap;

	private View rootLayout;
	private View headerLayout;
	private View topLayer;
	private View backgroundOverlay;
	private View detailsLayout;
	private View ratesLayout;
	private View menuAnchor;
	private AutoImageView backgroundImageView;
	private AutoImageView imageView;
	private TextView descriptionView;
	private TextView moreLessView;

	/**
	 * The product goes into the arguments bundle, which the framework keeps when it recreates the
	 * fragment.
	 */
	public static Fragment newInstance(ItemProduct product) {
		FragmentProduct fragment = new FragmentProduct();
		Bundle args = new Bundle();
		args.putSerializable("product", product);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needs arguments, so the fragment must be made through newInstance; a plain constructor
		// leaves getArguments() null here.
		itemProduct = (ItemProduct) getArguments().getSerializable("product");
		itemToDownload = itemProduct;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container.
		View view = inflater.inflate(R.layout.fragment_product, container, false);
		rootLayout = view;
		headerLayout = view.findViewById(R.id.header_layout);
		topLayer = view.findViewById(R.id.top_layer);
		backgroundImageView = (AutoImageView) view.findViewById(R.id.background_image);
		backgroundOverlay = view.findViewById(R.id.background_overlay);
		imageView = (AutoImageView) view.findViewById(R.id.image);
		descriptionView = (TextView) view.findViewById(R.id.description);
		moreLessView = (TextView) view.findViewById(R.id.more_less);
		detailsLayout = view.findViewById(R.id.details_layout);
		ratesLayout = view.findViewById(R.id.rates_layout);
		menuAnchor = view.findViewById(R.id.menu_anchor);

		// Taps on the header background reach nothing below it.
		backgroundOverlay.setOnClickListener(new NoOpClickListener(this));
		moreLessView.setOnClickListener(new ToggleDescriptionClickListener(this));
		view.findViewById(R.id.view_mode_one).setOnClickListener(new ViewModeOneClickListener(this));
		view.findViewById(R.id.view_mode_two).setOnClickListener(new ViewModeTwoClickListener(this));
		menuAnchor.setOnClickListener(new ShowContextMenuListener(this));
		// The buy button uses this fragment's own onClick; the other buttons get their own
		// listener classes.
		view.findViewById(R.id.button_buy).setOnClickListener(this);
		view.findViewById(R.id.button_open).setOnClickListener(new ProductOpenClickListener(this));
		view.findViewById(R.id.button_gift).setOnClickListener(new OpenItemListListener(this));

		// Runs after every view field is cached, because bindViews reads descriptionView and
		// imageView and setViewMode reads rootLayout and both panels.
		bindViews(this, view);
		setViewMode(this, viewMode);
		loadProduct();
		return view;
	}

	private void loadProduct() {
		// Requests the product by its productId; ProductDataCallback gets the answer. Also called
		// after a successful rating.
		ProductsLoader.load(NetworkUtils.getProductUrl(itemProduct.productId), new ProductDataCallback(this));
	}

	/** The buy button. */
	@Override
	public void onClick(View v) {
		// Buys itemToDownload, which carries the packageName bindButtons found for an installed
		// copy.
		new ShopPurchaser(getActivity()).startPurchase(itemToDownload, getActivity());
	}

	/**
	 * Shows the product; a null view (the answer came after the screen closed) is ignored.
	 */
	public static void bindViews(FragmentProduct fragment, View view) {
		// getView() is also null when onDialogConfirmed runs after the view has been destroyed.
		if (view == null)
			return;
		ItemProduct item = fragment.itemProduct;

		((TextView) view.findViewById(R.id.title)).setText(item.title);
		((TextView) view.findViewById(R.id.category)).setText(item.category != null ? item.category.toUpperCase() : "");
		if (item.productRate != null)
			((ComponentStars) view.findViewById(R.id.stars_rating)).setRating((int) item.productRate.value);
		TextView price = (TextView) view.findViewById(R.id.price);
		// The price is shown as free when its trimmed text starts with "0.00" or "0,00", e.g. "
		// 0,00 zł"; "0.50" does not match and is shown as it is, and a null price goes to setText
		// unchanged.
		if (item.price != null && (item.price.trim().startsWith("0.00") || item.price.trim().startsWith("0,00")))
			price.setText(R.string.price_free);
		else
			price.setText(item.price);

		fragment.descriptionView.setText(item.description);
		((TextView) view.findViewById(R.id.info)).setText(fragment.getString(R.string.product_info,
				nonNull(item.author), nonNull(item.providerName), nonNull(item.version)));
		bindRates(fragment, view, item);
		bindButtons(fragment, view, item);

		ComponentMusicButton musicButton = (ComponentMusicButton) view.findViewById(R.id.music_button);
		// A null or empty sound address hides the preview button.
		if (item.soundUrl != null && item.soundUrl.length() > 0) {
			musicButton.setSoundUrl(item.soundUrl);
			// Shows the preview as playing when it is the sound that plays.
			PlaybackManager.getInstance().attach(musicButton, ComponentMusicButton.getSoundUrl(musicButton));
			musicButton.setVisibility(View.VISIBLE);
		} else {
			musicButton.setVisibility(View.GONE);
		}

		// An adult product shows a placeholder until confirmed, and the background load is skipped
		// too.
		if (item.isAdult() && !fragment.adultConfirmed) {
			fragment.imageView.setImageResource(R.drawable.ic_erotic_content);
			if (fragment.adultDialog == null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
				// Not cancelable, so the dialog closes only through one of its two buttons.
				builder.setCancelable(false);
				builder.setMessage(R.string.adult_warning_dialog_text);
				builder.setPositiveButton("TAK", new DialogDismissListener(fragment));
				builder.setNegativeButton("NIE", new DialogExitListener(fragment));
				// show() returns the dialog, which is kept to block a second one.
				fragment.adultDialog = builder.show();
			}
		} else {
			fragment.imageView.loadImageUrl(item.imageUrl);
			loadBackgroundImage(fragment, item.imageUrl);
		}
	}

	private static String nonNull(String text) {
		return text != null ? text : "";
	}

	/**
	 * The summary is set only when productRate exists. Each detailed rate adds one line ending in
	 * '\n', and trim() drops the last one, so two rates give "line1\nline2" and none give an empty
	 * text.
	 */
	private static void bindRates(FragmentProduct fragment, View view, ItemProduct item) {
		TextView summary = (TextView) view.findViewById(R.id.rate_summary);
		if (item.productRate != null)
			summary.setText(fragment.getString(R.string.product_rate_summary, item.productRate.value, item.productRate.voteNumber));
		StringBuilder lines = new StringBuilder();
		if (item.detailProductRate != null)
			for (ItemProduct.Rate rate : item.detailProductRate)
				lines.append(fragment.getString(R.string.product_rate_line, (int) rate.value, rate.voteNumber)).append('\n');
		((TextView) view.findViewById(R.id.rates)).setText(lines.toString().trim());
	}

	/**
	 * Buy, download or update goes through the purchase; an installed product opens.
	 */
	private static void bindButtons(FragmentProduct fragment, View view, ItemProduct item) {
		// Looks up an installed application by product title; when one is found, its package name
		// is copied into itemToDownload.
		ApplicationLoader.AndroidApplication app = ApplicationLoader.getInstance().findApplication(item.title);
		if (app != null)
			fragment.itemToDownload.packageName = app.packageName;
		ProductState state = resolveState(item, app);

		Button buy = (Button) view.findViewById(R.id.button_buy);
		// The open button shows for installed and toUpdate, so an outdated app can both update and
		// open.
		buy.setVisibility(state == ProductState.installed ? View.GONE : View.VISIBLE);
		if (state == ProductState.notBuy)
			buy.setText(R.string.button_state_buy);
		else if (state == ProductState.toUpdate)
			buy.setText(R.string.button_state_update);
		else
			buy.setText(R.string.button_state_download);
		view.findViewById(R.id.button_open).setVisibility(
				state == ProductState.installed || state == ProductState.toUpdate ? View.VISIBLE : View.GONE);
	}

	/** The rule of ProductAdapter.resolveState. */
	private static ProductState resolveState(ItemProduct item, ApplicationLoader.AndroidApplication app) {
		// Versions are compared only for an installed app whose product is not NOT_BUY. With
		// item.version "12" and app.version 11 the result is toUpdate. A null or non-integer
		// version such as "1.2" fails to parse, and the 0 it becomes counts as installed for any
		// app.version of 0 or more.
		if (app != null && item.orderStatus != OrderStatus.NOT_BUY) {
			int version;
			try {
				version = Integer.parseInt(item.version);
			} catch (NumberFormatException e) {
				version = 0;
			}
			return app.version >= version ? ProductState.installed : ProductState.toUpdate;
		}
		// Reached with no installed app or with NOT_BUY, so an installed but unbought product
		// still offers buy.
		if (item.orderStatus == OrderStatus.FREE_DOWNLOAD)
			return ProductState.freeDownload;
		if (item.orderStatus == OrderStatus.DOWNLOAD)
			return ProductState.purchased;
		return ProductState.notBuy;
	}

	/** The adult product was confirmed: its image shows. */
	public static void onDialogConfirmed(FragmentProduct fragment) {
		// The flag is set before rebinding so that bindViews takes the image branch and
		// loadBackgroundImage passes its own check.
		fragment.adultConfirmed = true;
		bindViews(fragment, fragment.getView());
	}

	/**
	 * Loads the header background through the blur; once blurred, the stored bitmap is laid out
	 * again without a load.
	 */
	public static void loadBackgroundImage(FragmentProduct fragment, String url) {
		// The same adult check as in bindViews guards callers that come here directly.
		if (url == null || (fragment.itemProduct.isAdult() && !fragment.adultConfirmed))
			return;
		// With a cached blur, only the layout is posted; otherwise the listener is set before
		// loadImage so the load's result reaches it.
		if (fragment.blurredBitmap != null) {
			fragment.handler.post(new BlurredImageLayoutRunnable(fragment, fragment.bitmapWidth));
		} else {
			fragment.backgroundImageView.setListener(new ImageLoadedListener(fragment, fragment.bitmapWidth));
			fragment.backgroundImageView.loadImage(url, new BlurBitmapProcessor(fragment));
		}
	}

	/**
	 * A mode other than 1 or 2 hides both panels and selects neither tab.
	 */
	public static void setViewMode(FragmentProduct fragment, int mode) {
		fragment.viewMode = mode;
		fragment.rootLayout.findViewById(R.id.view_mode_one).setSelected(mode == 1);
		fragment.rootLayout.findViewById(R.id.view_mode_two).setSelected(mode == 2);
		fragment.detailsLayout.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
		fragment.ratesLayout.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// The menu's items are handled in onContextItemSelected below.
		getActivity().getMenuInflater().inflate(R.menu.product_context_menu, menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_recommend:
			// Opens the contacts list in recommend mode with the whole product and its title.
			Intent recommend = new Intent(getActivity(), ActivityList.class);
			recommend.putExtra("mode", FragmentProductsList.ActivityMode.ContactsRecommend);
			recommend.putExtra("item", itemProduct);
			recommend.putExtra("title", itemProduct.title);
			startActivity(recommend);
			return true;
		case R.id.menu_rate:
			// Started for a result so that a sent vote comes back to onActivityResult.
			Intent rate = new Intent(getActivity(), DialogRate.class);
			rate.putExtra("productId", itemProduct.productId);
			rate.putExtra("title", itemProduct.title);
			startActivityForResult(rate, REQUEST_RATE);
			return true;
		default:
			return super.onContextItemSelected(item);
		}
	}

	/** A vote was sent: the product is loaded again with its new rating. */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled rating leaves the screen as it is.
		if (requestCode == REQUEST_RATE && resultCode == Activity.RESULT_OK)
			loadProduct();
	}

	// ---- accessors for the listeners and runnables ------------------------------------------

	public static ItemProduct getItemProduct(FragmentProduct fragment) {
		return fragment.itemProduct;
	}

	public static void setItemProduct(FragmentProduct fragment, ItemProduct item) {
		fragment.itemProduct = item;
	}

	public static ItemProduct getItemToDownload(FragmentProduct fragment) {
		return fragment.itemToDownload;
	}

	public static void setItemToDownload(FragmentProduct fragment, ItemProduct item) {
		fragment.itemToDownload = item;
	}

	public static Handler getHandler(FragmentProduct fragment) {
		return fragment.handler;
	}

	public static View getMenuAnchor(FragmentProduct fragment) {
		return fragment.menuAnchor;
	}

	public static TextView getMoreLessView(FragmentProduct fragment) {
		return fragment.moreLessView;
	}

	public static TextView getDescriptionView(FragmentProduct fragment) {
		return fragment.descriptionView;
	}

	public static boolean isDescriptionExpanded(FragmentProduct fragment) {
		return fragment.descriptionExpanded;
	}

	public static void setDescriptionExpanded(FragmentProduct fragment, boolean expanded) {
		fragment.descriptionExpanded = expanded;
	}

	/** True when the whole text fits in the given number of lines. */
	public static boolean checkLineCount(FragmentProduct fragment, TextView view, int lines) {
		// The fragment argument is not used. Before layout getLineCount() is 0, so the check is
		// then true for any lines of 0 or more.
		return view.getLineCount() <= lines;
	}

	public static View getRootLayout(FragmentProduct fragment) {
		return fragment.rootLayout;
	}

	public static View getHeaderLayout(FragmentProduct fragment) {
		return fragment.headerLayout;
	}

	public static View getDetailsLayout(FragmentProduct fragment) {
		return fragment.detailsLayout;
	}

	public static View getTopLayer(FragmentProduct fragment) {
		return fragment.topLayer;
	}

	public static AutoImageView getBackgroundImageView(FragmentProduct fragment) {
		return fragment.backgroundImageView;
	}

	public static View getBackgroundOverlay(FragmentProduct fragment) {
		return fragment.backgroundOverlay;
	}

	public static int getImageWidth(FragmentProduct fragment) {
		// Both widths are 0 until the view has been laid out.
		return fragment.imageView.getWidth();
	}

	public static int getViewWidth(FragmentProduct fragment) {
		return fragment.headerLayout.getWidth();
	}

	public static int getBitmapWidth(FragmentProduct fragment) {
		return fragment.bitmapWidth;
	}

	public static void setBitmapWidth(FragmentProduct fragment, int width) {
		fragment.bitmapWidth = width;
	}

	public static void setBitmapHeight(FragmentProduct fragment, int height) {
		fragment.bitmapHeight = height;
	}

	public static int getMinimumScale(FragmentProduct fragment) {
		return fragment.minimumScale;
	}

	public static void setMinimumScale(FragmentProduct fragment, int scale) {
		fragment.minimumScale = scale;
	}

	public static Bitmap getBlurredBitmap(FragmentProduct fragment) {
		return fragment.blurredBitmap;
	}

	public static void setBlurredBitmap(FragmentProduct fragment, Bitmap bitmap) {
		// After this is set, later loadBackgroundImage calls post a layout instead of loading.
		fragment.blurredBitmap = bitmap;
	}
}
