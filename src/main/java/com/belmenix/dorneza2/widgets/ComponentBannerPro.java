/*
 * Shows one product at a time from a list that grows through addProduct, and the first product
 * added is shown at once. The four click listeners call back into the public click methods.
 * Previous and next wrap around the list, and a banner click hands the current product to the
 * hosting context. productCount must be set before products are added, because it alone decides
 * whether the previous and next buttons are shown.
 */
package com.belmenix.dorneza2.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belmenix.common.AutoImageView;
import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser.ItemProduct;
import com.belmenix.promenadaplusa.R;
import com.dorneza.ui.BannerImageClickListener;
import com.dorneza.ui.BannerNextClickListener;
import com.dorneza.ui.BannerPreviousClickListener;
import com.dorneza.ui.BannerTitleClickListener;
import com.dorneza.ui.FragmentListener;

import java.util.LinkedList;

/**
 * A main-page banner: the image and title of one of its products. The primary and secondary
 * buttons step to the previous and next product; a click on the image or title opens the product
 * in the host activity.
 */
public class ComponentBannerPro extends LinearLayout {

	/**
	 * How many products this banner gets; counted before they are added.
	 */
	public int productCount = 0;

	private final LinkedList<ItemProduct> products = new LinkedList<ItemProduct>();
	/**
	 * Index into products of the product on screen; it changes only in showProduct.
	 */
	private int current = 0;

	private AutoImageView image;
	private TextView title;
	private View primaryButton;
	private View secondaryButton;

	public ComponentBannerPro(Context context) {
		this(context, null);
	}

	public ComponentBannerPro(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// attachToRoot is true, so the inflated views become children of this layout and the
		// findViewById calls below can find them.
		LayoutInflater.from(context).inflate(R.layout.component_banner_pro, this, true);

		image = (AutoImageView) findViewById(R.id.banner_image);
		title = (TextView) findViewById(R.id.banner_title);
		primaryButton = findViewById(R.id.banner_previous);
		secondaryButton = findViewById(R.id.banner_next);

		image.setOnClickListener(new BannerImageClickListener(this));
		title.setOnClickListener(new BannerTitleClickListener(this));
		primaryButton.setOnClickListener(new BannerPreviousClickListener(this));
		secondaryButton.setOnClickListener(new BannerNextClickListener(this));
	}

	public void addProduct(ItemProduct product) {
		products.add(product);
		// Only the first product is shown automatically; later ones appear only through the
		// buttons.
		if (products.size() == 1)
			showProduct(0);
		// Uses productCount, not the list size. With productCount 0 (the default) and three
		// products added, the buttons stay hidden; with productCount 3, they show from the first
		// add.
		int buttons = productCount > 1 ? View.VISIBLE : View.GONE;
		primaryButton.setVisibility(buttons);
		secondaryButton.setVisibility(buttons);
	}

	private void showProduct(int index) {
		current = index;
		ItemProduct product = products.get(index);
		image.loadImageUrl(product.imageUrl);
		title.setText(product.title);
	}

	public void onBannerClick() {
		// Does nothing when the list is empty or the context does not implement FragmentListener.
		if (!products.isEmpty() && getContext() instanceof FragmentListener)
			((FragmentListener) getContext()).showProduct(products.get(current));
	}

	public void onPrimaryButtonClick() {
		if (!products.isEmpty())
			showProduct((current + products.size() - 1) % products.size());
	}

	public void onSecondaryButtonClick() {
		// With three products and current 2, (2 + 1) % 3 = 0, which wraps back to the first
		// product.
		if (!products.isEmpty())
			showProduct((current + 1) % products.size());
	}
}
