/*
 * Builds the home tab from one main page record: banners, top apps and games, recommendations and
 * category tiles. onCreateView finds the containers and banner views and shows the progress
 * layout. It then either fills the page from a record restored in onCreate or requests the page
 * once through MainPageLoadCallback. populate inflates a row for each product or category and
 * attaches a click listener carrying that item, then reveals the content and hides the progress
 * and error layouts. The record is kept in saved state, and the listener is told when the view is
 * created and destroyed.
 */
package com.dorneza.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.belmenix.common.AutoImageView;
import com.belmenix.dorneza2.common.ComponentStars;
import com.belmenix.dorneza2.vcmp.XMLMainPageParser;
import com.belmenix.dorneza2.vcmp.XMLMainPageParser.ItemMainPage;
import com.belmenix.dorneza2.vcmp.XMLMenuResponseParser.ItemMenu;
import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser.ItemProduct;
import com.belmenix.dorneza2.widgets.ComponentBannerPro;
import com.belmenix.promenadaplusa.R;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;

public class MainContentFragment extends BaseFragment {

	private LinearLayout topAppsContainer;
	private LinearLayout topGamesContainer;
	private LinearLayout recommendedAppsContainer;
	private LinearLayout firstThreeCategories;
	private LinearLayout restCategories;
	private LinearLayout bannersContainer;

	/**
	 * Banner views found in the layout, in banner1, banner2, banner3 order; only those present are
	 * listed.
	 */
	private LinkedList bannerList;

	/**
	 * Page record restored from saved state and written back in onSaveInstanceState; when it is
	 * set, onCreateView fills the view without a request.
	 */
	ItemMainPage mainPage = null;

	/**
	 * Set when the main page request is sent, so later view creations on the same instance don't
	 * send it again.
	 */
	boolean requested = false;

	LinearLayout progressLayout;

	LinearLayout errorLayout;

	LinearLayout contentLayout;

	ConfigLoadCallback callback = new MainPageLoadCallback(this);

	/**
	 * Needs the views from onCreateView: it builds nothing unless bannerList exists, and it reads
	 * the resources of the attached activity.
	 */
	final void populate(ItemMainPage itemMainPage) {
		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		new NullBitmapProcessor(this);

		if (bannerList != null) {
			Iterator<ComponentBannerPro> iterator = bannerList.iterator();
			ComponentBannerPro component = null;
			// With no banner products, every banner view and the banner container are hidden.
			if (itemMainPage.mBanners == null) {
				for (ComponentBannerPro componentBannerPro : ((LinkedList<ComponentBannerPro>) bannerList)) {
					componentBannerPro.setVisibility(View.GONE);
				}
				if (bannersContainer != null)
					bannersContainer.setVisibility(View.GONE);
			} else {
				// first pass counts the products each banner gets, second pass hands them out
				for (ItemProduct itemProduct : itemMainPage.mBanners) {
					// Products are dealt round robin over the banners, and the iterator restarts
					// at the end, so at least one banner view must exist or next() throws. With 5
					// products and 3 banners the counts come to 2, 2 and 1.
					if (iterator.hasNext()) {
						component = iterator.next();
					} else {
						iterator = bannerList.iterator();
						component = iterator.next();
					}
					component.productCount++;
				}
				// A fresh iterator makes the second pass deal in the same order: products 1 and 4
				// go to the first banner, 2 and 5 to the second, and 3 to the third.
				iterator = bannerList.iterator();
				for (ItemProduct itemProduct : itemMainPage.mBanners) {
					if (iterator.hasNext()) {
						component = iterator.next();
					} else {
						iterator = bannerList.iterator();
						component = iterator.next();
					}
					component.addProduct(itemProduct);
				}
			}

			// Caps how many top apps and top games are shown; a shorter list shows all its items.
			final int topProducts = getResources()
					.getInteger(R.integer.top_products);

			if (itemMainPage.mApps != null) {

				ItemProduct itemProduct;
				View rowView;

				if (itemMainPage.mApps != null) {

					// Each top app row shows image and title, plus stars when a rate is present,
					// with the rate value cast to an int.
					for (int i = 0; i < topProducts
							&& i < itemMainPage.mApps.size(); i++) {
						itemProduct = itemMainPage.mApps.get(i);
						rowView = inflater.inflate(R.layout.row_product_short,
								null);

						AutoImageView image = (AutoImageView) rowView
								.findViewById(R.id.image);
						TextView title = (TextView) rowView
								.findViewById(R.id.title);
						ComponentStars stars = (ComponentStars) rowView
								.findViewById(R.id.stars_rating);

						if (itemProduct.productRate!=null)
							stars.setRating((int)itemProduct.productRate.value);

						image.loadImageUrl(itemProduct.imageUrl);
						title.setText(itemProduct.title);

						rowView.setOnClickListener(new TopAppProductClickListener(this, itemProduct));

						topAppsContainer.addView(rowView);
					}
				}

				// Top games use the same row layout as top apps but open through
				// ProductTapListener.
				if (itemMainPage.mGames != null) {
					for (int i = 0; i < topProducts
							&& i < itemMainPage.mGames.size(); i++) {
						itemProduct = itemMainPage.mGames.get(i);
						rowView = inflater.inflate(R.layout.row_product_short,
								null);

						AutoImageView image = (AutoImageView) rowView
								.findViewById(R.id.image);
						TextView title = (TextView) rowView
								.findViewById(R.id.title);
						ComponentStars stars = (ComponentStars) rowView
								.findViewById(R.id.stars_rating);

						if (itemProduct.productRate!=null)
							stars.setRating((int)itemProduct.productRate.value);

						image.loadImageUrl(itemProduct.imageUrl);
						title.setText(itemProduct.title);

						rowView.setOnClickListener(new ProductTapListener(this, itemProduct));

						topGamesContainer.addView(rowView);
					}
				}

				// Recommendations are not capped. Each row shows the category upper-cased for the
				// default locale, or blank text when there is none.
				if (itemMainPage.mRecommends != null) {
					for (int i = 0; i < itemMainPage.mRecommends.size(); i++) {
						itemProduct = itemMainPage.mRecommends.get(i);
						rowView = inflater.inflate(
								R.layout.row_product_vertical, null);

						AutoImageView image = (AutoImageView) rowView
								.findViewById(R.id.image);
						TextView title = (TextView) rowView
								.findViewById(R.id.title);
						TextView description = (TextView) rowView
								.findViewById(R.id.category_text);

						image.loadImageUrl(itemProduct.imageUrl);
						title.setText(itemProduct.title);

						if (itemProduct.category != null) {
							description.setText(itemProduct.category.toUpperCase(Locale.getDefault()));
						} else {
							description.setText("");
						}

						rowView.setOnClickListener(new ProductSelectListener(this, itemProduct));

						recommendedAppsContainer.addView(rowView);

						// A spacer 20 dp wide and 1 px high follows every recommended row; at
						// density 2.0 that is 40 px.
						View view = new View(rowView.getContext());
						view.setLayoutParams(new LayoutParams((int) (20 * MainContentFragment.this
								.getResources().getDisplayMetrics().density),
								1));

						recommendedAppsContainer.addView(view);

					}
				}

			}

			// Categories are laid out only when the layout has the first-three container.
			if (firstThreeCategories != null) {

				LayoutParams layoutParams;

				int counter = 0;
				for (ItemMenu itemMenu : itemMainPage.mCategories) {
					View rowView;
					// The first three categories each get weight 1.0, so they split that
					// container's space equally; every later one becomes a horizontal row in
					// restCategories.
					if (counter < 3) {
						rowView = inflater.inflate(
								R.layout.row_category_vertical, null);
						TypedValue
								.applyDimension(
										TypedValue.COMPLEX_UNIT_DIP,
										70,
										MainContentFragment.this
												.getResources()
												.getDisplayMetrics());
						layoutParams = new LayoutParams(
								LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT, 1.0f);
						rowView.setLayoutParams(layoutParams);
						AutoImageView image = (AutoImageView) rowView
								.findViewById(R.id.image);
						TextView title = (TextView) rowView
								.findViewById(R.id.title);
						// A remote icon URL wins. Otherwise the bundled bitmap from getIconBitmap
						// is used when it returns one, and the image is left as it is when neither
						// exists.
						if (itemMenu.iconUrl != null) {
							image.loadImageUrl(itemMenu.iconUrl);
						} else {
							if (itemMenu.getIconBitmap(getActivity()) != null) {
								image.setImageBitmap(itemMenu
										.getIconBitmap(getActivity()));
							}
						}
						title.setText(itemMenu.name);
						firstThreeCategories.addView(rowView);
					} else {
						rowView = inflater.inflate(
								R.layout.row_category_horizontal, null);
						AutoImageView image = (AutoImageView) rowView
								.findViewById(R.id.image);
						TextView title = (TextView) rowView
								.findViewById(R.id.title);
						if (itemMenu.iconUrl != null) {
							image.loadImageUrl(itemMenu.iconUrl);
						} else {
							// Horizontal rows wrap the bundled bitmap in a drawable and let the
							// image take its drawable state from the row.
							if (itemMenu.getIconBitmap(getActivity()) != null) {
								image.setImageDrawable(DrawableUtils.createDrawable(
										getActivity(),
										itemMenu.getIconBitmap(getActivity())));
								image.setFocusable(true);
								image.setDuplicateParentStateEnabled(true);
							}
						}
						title.setText(itemMenu.name);
						restCategories.addView(rowView);
					}
					counter++;
					// Ordinary categories open through MenuItemClickListener. Internal ones open
					// news, radio or plus video by type, and an unknown internal type gets no
					// click listener.
					if (itemMenu.isInternalCategory == false) {
						rowView.setOnClickListener(new MenuItemClickListener(this, itemMenu));
					} else {
						if (itemMenu.internalCategoryType == ItemMenu.INTERNAL_CATEGORY_NEWS) {
							rowView.setOnClickListener(new NewsCategoryClickListener(this));
						} else if (itemMenu.internalCategoryType == ItemMenu.INTERNAL_CATEGORY_RTV) {
							rowView.setOnClickListener(new RadioCategoryClickListener(this));
						} else if (itemMenu.internalCategoryType == ItemMenu.INTERNAL_CATEGORY_PLUS_VIDEO) {
							rowView.setOnClickListener(new PlusVideoCategoryClickListener(this));
						}
					}
				}
			}

			// Reached only after every section is built, so the content replaces the spinner or
			// any earlier error together.
			ViewUtils.show(contentLayout, ViewUtils.DEFAULT_ANIMATION);
			ViewUtils.hide(progressLayout, ViewUtils.DEFAULT_ANIMATION);
			ViewUtils.hide(errorLayout, ViewUtils.DEFAULT_ANIMATION);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores a page record saved by onSaveInstanceState, so a recreated fragment can redraw
		// without a network request.
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey("item_main_page")) {
				Object object = savedInstanceState
						.getSerializable("item_main_page");
				if (object instanceof ItemMainPage)
					mainPage = (ItemMainPage) object;
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onViewCreated(android.view.View,
	 * android.os.Bundle)
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Tells the listener the main content view exists; onDestroyView sends the matching notice
		// before the view goes away.
		listener.onMainContentViewCreated();

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onDestroyView()
	 */
	@Override
	public void onDestroyView() {
		listener.onMainContentViewDestroyed();
		super.onDestroyView();
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		// inflate the layout
		View rootView = inflater.inflate(R.layout.fragment_main_content, null);

		// get inner layouts
		topAppsContainer = (LinearLayout) rootView
				.findViewById(R.id.topAppsContainer);
		topGamesContainer = (LinearLayout) rootView
				.findViewById(R.id.topGamesContainer);
		recommendedAppsContainer = (LinearLayout) rootView
				.findViewById(R.id.recommendedAppsContainer);
		firstThreeCategories = (LinearLayout) rootView
				.findViewById(R.id.firstThreeCategories);
		restCategories = (LinearLayout) rootView
				.findViewById(R.id.restCategories);
		bannersContainer = (LinearLayout) rootView
				.findViewById(R.id.banners_container);

		contentLayout = (LinearLayout) rootView
				.findViewById(R.id.content_layout);
		progressLayout = (LinearLayout) rootView
				.findViewById(R.id.progressLayout);
		errorLayout = (LinearLayout) rootView.findViewById(R.id.errorLayout);

		TextView topAppsMore = (TextView) rootView
				.findViewById(R.id.topAppsMore);
		TextView topGamesMore = (TextView) rootView
				.findViewById(R.id.topGamesMore);

		topAppsMore.setOnClickListener(new TopAppsClickListener(this));
		topGamesMore.setOnClickListener(new TopGamesClickListener(this));

		// Rebuilt on every view creation, so banners from an earlier view are not reused.
		bannerList = new LinkedList<ComponentBannerPro>();

		ComponentBannerPro banner1 = (ComponentBannerPro) rootView
				.findViewById(R.id.banner1);
		if (banner1 != null)
			bannerList.add(banner1);
		ComponentBannerPro banner2 = (ComponentBannerPro) rootView
				.findViewById(R.id.banner2);
		if (banner2 != null)
			bannerList.add(banner2);
		ComponentBannerPro banner3 = (ComponentBannerPro) rootView
				.findViewById(R.id.banner3);
		if (banner3 != null)
			bannerList.add(banner3);

		// Starts in the loading state; populate later shows the content and hides progress and
		// error.
		contentLayout.setVisibility(View.GONE);
		progressLayout.setVisibility(View.VISIBLE);
		errorLayout.setVisibility(View.GONE);

		// A restored record is drawn at once. Otherwise the request goes out once per fragment
		// instance, and its callback receives the parsed page.
		if (mainPage != null) {
			populate(mainPage);
		} else {
			if (!requested) {
				requested = true;
				RequestManager.getInstance().request(callback, "http://wap.store.example/android-dorneza/services/main/screen",
						new XMLMainPageParser());
			}
		}

		return rootView;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onSaveInstanceState(android.os.
	 * Bundle)
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		if (outState == null)
			outState = new Bundle();
		// Nothing is saved until mainPage is set, so a fragment recreated before that requests the
		// page again.
		if (mainPage != null) {
			outState.putSerializable("item_main_page", mainPage);
		}
		super.onSaveInstanceState(outState);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.support.v4.app.Fragment#onAttach(android.app.Activity)
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	/**
	 * Takes no arguments; the page comes from the network or from saved state.
	 */
	public static MainContentFragment newInstance() {
		return new MainContentFragment();
	}

}
