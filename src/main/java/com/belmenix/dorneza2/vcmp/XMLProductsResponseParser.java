/*
 * Reads product lists into ItemProduct objects. init sets up a products root with a code element
 * and product children. defineProduct can instead be attached to any element, as the main page
 * parser does, and then fills this parser's list from that element. All listeners are given this
 * parser, and the private parse state (current product, current rate, code) is reachable from
 * outside only through the static accessors.
 */
package com.belmenix.dorneza2.vcmp;

import android.sax.Element;
import android.sax.RootElement;

import com.dorneza.ui.*;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

/**
 * Parses a product list: &lt;products&gt;&lt;code/&gt;&lt;product version=".." orderStatus=".."&gt;..&lt;/product&gt;..&lt;/products&gt;.
 * The product elements are defined by defineProduct, which other parsers use for their own lists.
 */
public class XMLProductsResponseParser implements ChannelParser {
	private RootElement root;
	/**
	 * Created with the parser, so a parse with no product elements leaves an empty list, not null.
	 */
	private LinkedList<ItemProduct> products = new LinkedList<ItemProduct>();
	private ItemProduct currentProduct;
	private ItemProduct.Rate currentRate;
	private int code;

	public static class ItemProduct implements Serializable {
		private static final long serialVersionUID = 1L;

		public enum OrderStatus {
			NOT_BUY, FREE_DOWNLOAD, DOWNLOAD
		}

		public static class Rate implements Serializable {
			private static final long serialVersionUID = 1L;
			public float value;
			public int voteNumber;
		}

		public String productId;
		public String title;
		public String description;
		public String author;
		public String category;
		public String type;
		public String price;
		public String version;
		public String packageName;
		public String imageUrl;
		public String soundUrl;
		public String rtspUrl;
		public String agreementUrl;
		public String providerName;
		public String smsNumber;
		public String smsCode;
		public String menuItemDesc;
		public int menuItemId;
		public int parentMenuItemId;
		public int age;
		public boolean statementOfWill;
		public OrderStatus orderStatus;
		public Rate productRate;
		/**
		 * Null until something sets it, unlike in GiftProduct, whose constructor creates the list.
		 */
		public LinkedList<Rate> detailProductRate;
		public List<String> screenshots;

		/**
		 * Age 17 gives false, and 18 or more gives true; an unset age stays 0 and so counts as not
		 * adult.
		 */
		public boolean isAdult() {
			return age >= 18;
		}

		/** Adult content that is watched as a stream. */
		public boolean isPorn() {
			// Both conditions must hold: age 20 with an empty rtspUrl gives false, and age 20 with
			// a non-empty rtspUrl gives true.
			return isAdult() && isStreaming();
		}

		public boolean isStreaming() {
			// A null or empty rtspUrl means the product is not streamed.
			return rtspUrl != null && rtspUrl.length() > 0;
		}
	}

	/**
	 * Returns the parser's own list, not a copy.
	 */
	public static LinkedList<ItemProduct> getProducts(XMLProductsResponseParser parser) {
		return parser.products;
	}

	public static ItemProduct getCurrentProduct(XMLProductsResponseParser parser) {
		return parser.currentProduct;
	}

	public static void setCurrentProduct(XMLProductsResponseParser parser, ItemProduct product) {
		parser.currentProduct = product;
	}

	public static ItemProduct.Rate getCurrentProductRate(XMLProductsResponseParser parser) {
		return parser.currentRate;
	}

	public static void setCurrentRate(XMLProductsResponseParser parser, ItemProduct.Rate rate) {
		parser.currentRate = rate;
	}

	public static void setCode(XMLProductsResponseParser parser, int code) {
		parser.code = code;
	}

	@Override
	public void init() {
		root = new RootElement("products");
		root.setStartElementListener(new ProductListClearListener(this));
		root.getChild("code").setEndTextElementListener(new ProductsCodeListener(this));
		// This is the same defineProduct that other parsers call; here it is attached under the
		// products root.
		defineProduct(root.getChild("product"));
	}

	/**
	 * Registers the product fields on the given product element; each product goes to getProducts.
	 */
	public void defineProduct(Element product) {
		// Each call attaches a new set of listener objects, all tied to this parser. If
		// defineProduct is called for two elements, products from both go into this one list.
		product.setStartElementListener(new ItemProductStartListener(this));
		product.setEndElementListener(new ItemProductEndListener(this));
		product.getChild("productId").setEndTextElementListener(new ItemProductIdListener(this));
		product.getChild("title").setEndTextElementListener(new ProductTitleListener(this));
		product.getChild("description").setEndTextElementListener(new ProductDescriptionListener(this));
		product.getChild("author").setEndTextElementListener(new ProductAuthorListener(this));
		product.getChild("category").setEndTextElementListener(new ProductCategoryListener(this));
		product.getChild("type").setEndTextElementListener(new ProductTypeListener(this));
		product.getChild("price").setEndTextElementListener(new ProductPriceListener(this));
		product.getChild("version").setEndTextElementListener(new ProductVersionListener(this));
		product.getChild("imageUrl").setEndTextElementListener(new ProductImageUrlListener(this));
		product.getChild("soundUrl").setEndTextElementListener(new ProductSoundUrlListener(this));
		product.getChild("rtspUrl").setEndTextElementListener(new ProductRtspUrlListener(this));
		product.getChild("agreementUrl").setEndTextElementListener(new ProductAgreementUrlListener(this));
		product.getChild("providerName").setEndTextElementListener(new ProductProviderNameListener(this));
		product.getChild("smsNumber").setEndTextElementListener(new ProductSmsNumberListener(this));
		product.getChild("smsCode").setEndTextElementListener(new ProductSmsCodeListener(this));
		product.getChild("menuItemDesc").setEndTextElementListener(new ProductMenuItemDescListener(this));
		product.getChild("menuItemId").setEndTextElementListener(new ProductMenuItemIdListener(this));
		product.getChild("parentMenuItemId").setEndTextElementListener(new ProductParentMenuItemIdListener(this));
		product.getChild("age").setEndTextElementListener(new ProductAgeListener(this));
		product.getChild("statementOfWill").setEndTextElementListener(new ProductStatementOfWillListener(this));

		// The single overall rate has its own start and end listeners, and its value and
		// voteNumber use different listener classes from those of the detail rates below.
		Element rate = product.getChild("rate");
		rate.setStartElementListener(new ProductRateStartListener(this));
		rate.setEndElementListener(new ItemProductRateEndListener(this));
		rate.getChild("value").setEndTextElementListener(new ValueListener(this));
		rate.getChild("voteNumber").setEndTextElementListener(new RateVoteNumberListener(this));

		// The detailRates wrapper has a start listener of its own, so it fires once per
		// detailRates block, before any detail rate inside it.
		Element detailRates = product.getChild("detailRates");
		detailRates.setStartElementListener(new DetailRateListInitListener(this));
		Element detailRate = detailRates.getChild("rate");
		detailRate.setStartElementListener(new DetailRateStartListener(this));
		detailRate.setEndElementListener(new DetailRateEndListener(this));
		detailRate.getChild("value").setEndTextElementListener(new ValueFloatListener(this));
		detailRate.getChild("voteNumber").setEndTextElementListener(new ProductVoteNumberListener(this));

		// Screenshots follow the same pattern: a start listener on the wrapper and a text listener
		// on each screenshot element.
		Element screenshots = product.getChild("screenshots");
		screenshots.setStartElementListener(new ProductScreenshotsStartListener(this));
		screenshots.getChild("screenshot").setEndTextElementListener(new ScreenshotListener(this));
	}

	@Override
	public RootElement getRootElement() {
		return root;
	}

	@Override
	public Object getResult() {
		return products;
	}
}
