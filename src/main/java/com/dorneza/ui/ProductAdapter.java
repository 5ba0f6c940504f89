/*
 * Binds store product rows: title, image, category or type line, price, rating and an action
 * button. For each row it looks up the installed app by product title, and resolveState derives a
 * ProductState from that app and the item's order status. bindButton turns the state into the
 * button label, the click handler and the price visibility. Launching goes through
 * AppLaunchClickListener, and every other action goes through ProductClickListener.
 */
package com.dorneza.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.belmenix.common.AutoImageView;
import com.belmenix.dorneza2.applications.ApplicationLoader;
import com.belmenix.dorneza2.common.ComponentStars;
import com.belmenix.dorneza2.fragments.FragmentProduct;
import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser;
import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser.ItemProduct.OrderStatus;
import com.belmenix.promenadaplusa.R;

public class ProductAdapter extends BaseListAdapter {
	// 0: the category line shows the category, 1: it shows the product type
	private int viewMode = 0;

	@Override
	protected Object createHolder(int position, View row) {
		return createProductHolder(position, row);
	}

  @Override
  protected void bindRow(int position, Object holder, Object item) {
    bindProduct(position, (ProductRowHolder)holder, (XMLProductsResponseParser.ItemProduct)item);
  }

	public ProductAdapter(Context context, String defLogoUrl,
                        ChannelParser channelParser, AdapterView pullToRefreshListView) {
		super(context, defLogoUrl, channelParser);

		setupAdapter(pullToRefreshListView);
	}

	public ProductAdapter(Context context, String defLogoUrl,
                        ChannelParser channelParser, AdapterView pullToRefreshListView, int viewMode) {
		super(context, defLogoUrl, channelParser);

		setupAdapter(pullToRefreshListView);

		// Assigned after setupAdapter; bindProduct reads it on each bind.
		this.viewMode = viewMode;
	}

	private void setupAdapter(AdapterView pullToRefreshListView) {
		setRowLayout(R.layout.row_product);
		setLoadingLayout(R.layout.row_loading);
		setErrorLayout(R.layout.row_error);
		setExtraRowLayout(R.layout.row_news_category);
	}

	// ------------------------------------------------------------------------
	// Row creation and binding
	// ------------------------------------------------------------------------

	protected ProductRowHolder createProductHolder(int position, View row) {
		ProductRowHolder holder = new ProductRowHolder();
		holder.title = (TextView) row.findViewById(R.id.title);
		holder.category = (TextView) row.findViewById(R.id.category);
		holder.image = (AutoImageView) row.findViewById(R.id.image);
		holder.price = (TextView) row.findViewById(R.id.price);
		holder.button = (Button) row.findViewById(R.id.button);

		holder.starsRating = (ComponentStars) row.findViewById(R.id.stars_rating);
		return holder;
	}

	@SuppressLint("DefaultLocale")
  protected void bindProduct(int position, ProductRowHolder holder,
                             XMLProductsResponseParser.ItemProduct item) {
		                         	       
		// The lookup is by product title, so the installed state depends on the title matching the
		// app loader's entry.
		ApplicationLoader.AndroidApplication app =
       ApplicationLoader.getInstance().findApplication(item.title);
     
		FragmentProduct.ProductState state =
        resolveState(item, app);

		holder.title.setText(item.title);

		// Products for age 18 and up always show a fixed warning drawable instead of their image
		// URL.
		if(item.age >= 18){
			holder.image.setImageResource(R.drawable.ic_erotic_content);
		}else {
		  // Resource 0 clears any image left from a reused row before the URL load starts.
		  holder.image.setImageResource(0);
		  holder.image.loadImageUrl(item.imageUrl);
		}

		// Any viewMode other than 0 or 1 leaves the category text as it was. Mode 1 needs a
		// non-null item.type.
		if (viewMode == 0) {
      if (item.category != null) {
  		  holder.category.setText(item.category.toUpperCase());
  		} else {
  		  holder.category.setText("");
  		}
		} else if (viewMode == 1) {
			holder.category.setText(item.type.toUpperCase());
		}

		// A price counts as free when its trimmed text begins with 0.00 or 0,00. For example, "
		// 0,00 zł" shows the DARMOWE label in category style. The price text must be non-null.
		if (item.price.trim().startsWith("0.00") || item.price.trim().startsWith("0,00")) {
			holder.price.setText("DARMOWE");
			holder.price.setTextAppearance(holder.price.getContext(), R.style.Text_CategoryTitle);
		} else {
			holder.price.setText(item.price);
			holder.price.setTextAppearance(holder.price.getContext(), R.style.Text_Price);
		}

		// The int cast truncates, so 3.7 shows 3 stars. A null rate leaves the stars unchanged.
		if (item.productRate != null)
			holder.starsRating.setRating((int) item.productRate.value);

		bindButton(item, holder.button, holder.price, state, app);
	}

	/**
	 * Both listeners are created on every bind, but only installed uses the launch listener. The
	 * price is hidden for purchased, installed and toUpdate, and shown for notBuy and
	 * freeDownload.
	 */
	public void bindButton(XMLProductsResponseParser.ItemProduct item, Button button, View price,
			FragmentProduct.ProductState state, ApplicationLoader.AndroidApplication app) {
		Context buttonContext = button.getContext();
		View.OnClickListener clickListener = new ProductClickListener(this, item, buttonContext);

		View.OnClickListener launchClickListener = new AppLaunchClickListener(this, app, buttonContext);

		// resolveState starts from notBuy and never returns null, so this switch cannot fail on a
		// null state.
		switch (state) {
    case purchased:
      button.setText(buttonContext.getString(R.string.button_state_download));
      button.setOnClickListener(clickListener);
      price.setVisibility(View.INVISIBLE);
      break;
    case notBuy:
      button.setText(buttonContext.getString(R.string.button_state_buy));
      button.setOnClickListener(clickListener);
      price.setVisibility(View.VISIBLE);
      break;
    case freeDownload:
      button.setText(buttonContext.getString(R.string.button_state_download));
      button.setOnClickListener(clickListener);
      price.setVisibility(View.VISIBLE);
      break;
    case installed:
      button.setText(buttonContext.getString(R.string.button_state_launch));
      button.setOnClickListener(launchClickListener);
      price.setVisibility(View.INVISIBLE);
      break;
    case toUpdate:
      button.setText(buttonContext.getString(R.string.button_state_update));
      button.setOnClickListener(clickListener);
      price.setVisibility(View.INVISIBLE);
      break;
		}
	}

	/**
	 * An installed app counts only when the order status is not NOT_BUY. It then compares
	 * app.version with item.version. For example, app 5 with item "7" gives toUpdate, while app 5
	 * with "5" or "3" gives installed. Without such an app, NOT_BUY, FREE_DOWNLOAD and DOWNLOAD
	 * map to notBuy, freeDownload and purchased; any other status stays notBuy.
	 */
	public FragmentProduct.ProductState resolveState(XMLProductsResponseParser.ItemProduct item,
			ApplicationLoader.AndroidApplication app) {

		FragmentProduct.ProductState state = FragmentProduct.ProductState.notBuy;
		// czy aplikacja zainstalowana?
    if (app != null && item.orderStatus != OrderStatus.NOT_BUY) {
      // sprawdz czy mamy aktualna wersje
      int version;
      // A version that does not parse becomes 0, so any installed app with a non-negative version
      // counts as installed.
      try {
        version = Integer.parseInt(item.version);
      } catch (Exception e) {
        version = 0;
        e.printStackTrace();
      }

      if (app.version == version) {
        // ten sam kod wersji
        state = FragmentProduct.ProductState.installed;
      } else if (app.version > version) {
        // zainstalowana aplikacja ma wyzszy kod
        state = FragmentProduct.ProductState.installed;
      } else {
        // zainstalowana aplikacja ma nizszy kod wersji - uaktualnij
        state = FragmentProduct.ProductState.toUpdate;
      }
    } else if (item.orderStatus == OrderStatus.NOT_BUY) {
      state = FragmentProduct.ProductState.notBuy;
    } else if (item.orderStatus == OrderStatus.FREE_DOWNLOAD) {
      state = FragmentProduct.ProductState.freeDownload;
   } else if (item.orderStatus == OrderStatus.DOWNLOAD) {
      state = FragmentProduct.ProductState.purchased;
    }
      
		return state;
	}
}
