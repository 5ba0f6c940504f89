/*
 * Builds a list of gift products from a giftProducts document by wiring android.sax listeners in
 * init, each built with this parser. The private fields hold the parse state: the product being
 * filled, the rate being filled and the last id. The static accessors are the only way code
 * outside the class reaches that state. init must run before getRootElement is used, and getResult
 * returns the same list that collects the products.
 */
package com.belmenix.dorneza2.vcmp;

import android.sax.Element;
import android.sax.RootElement;

import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser.ItemProduct;
import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser.ItemProduct.Rate;
import com.dorneza.ui.*;

import java.util.LinkedList;

/**
 * Parses the products bought as gifts: &lt;giftProducts&gt;&lt;giftProduct&gt;&lt;id/&gt; and the
 * product fields, &lt;rate&gt; and &lt;detailRates&gt;&lt;rate&gt;..&lt;/giftProduct&gt;..&lt;/giftProducts&gt;.
 * Result: LinkedList of GiftProduct.
 */
public class XMLGiftProductsResponseParser implements ChannelParser {
	/**
	 * Null until init runs.
	 */
	private RootElement root;
	/**
	 * Created with the parser, so getResult gives an empty list, not null, when no gift product is
	 * parsed.
	 */
	private LinkedList<GiftProduct> giftProducts = new LinkedList<GiftProduct>();
	private GiftProduct detailProduct;
	private Rate currentProductItemRate;
	private int currentId;

	/** A product bought as a gift; shown in the lists like any product. */
	public static class GiftProduct extends ItemProduct {
		private static final long serialVersionUID = 1L;

		/**
		 * The detail rate list exists from construction, so detail rates can be added without a
		 * null check; a plain ItemProduct leaves this field null.
		 */
		public GiftProduct() {
			detailProductRate = new LinkedList<Rate>();
		}
	}

	public static LinkedList<GiftProduct> getGiftProducts(XMLGiftProductsResponseParser parser) {
		return parser.giftProducts;
	}

	public static GiftProduct getDetailProduct(XMLGiftProductsResponseParser parser) {
		return parser.detailProduct;
	}

	public static void setDetailProduct(XMLGiftProductsResponseParser parser, GiftProduct product) {
		parser.detailProduct = product;
	}

	public static Rate getCurrentProductItemRate(XMLGiftProductsResponseParser parser) {
		return parser.currentProductItemRate;
	}

	public static void setCurrentProductItemRate(XMLGiftProductsResponseParser parser, Rate rate) {
		parser.currentProductItemRate = rate;
	}

	public static void setCurrentId(XMLGiftProductsResponseParser parser, int id) {
		parser.currentId = id;
	}

	@Override
	public void init() {
		// The start listener sits on the root element itself, so it fires once, at the start of
		// the giftProducts element.
		root = new RootElement("giftProducts");
		root.setStartElementListener(new GiftListClearListener(this));

		Element gift = root.getChild("giftProduct");
		gift.setStartElementListener(new GiftProductStartListener(this));
		gift.setEndElementListener(new GiftProductEndListener(this));
		// Only these exact child paths of giftProduct are listened to, and android.sax skips every
		// other element. Fields that the product parser reads, such as version or screenshots, are
		// therefore not read here.
		gift.getChild("id").setEndTextElementListener(new CurrentIdListener(this));
		gift.getChild("productId").setEndTextElementListener(new ProductIdListener(this));
		gift.getChild("title").setEndTextElementListener(new TitleListener(this));
		gift.getChild("description").setEndTextElementListener(new DescriptionListener(this));
		gift.getChild("author").setEndTextElementListener(new AuthorListener(this));
		gift.getChild("category").setEndTextElementListener(new CategoryListener(this));
		gift.getChild("type").setEndTextElementListener(new TypeListener(this));
		gift.getChild("price").setEndTextElementListener(new PriceListener(this));
		gift.getChild("imageUrl").setEndTextElementListener(new ImageUrlListener(this));
		gift.getChild("soundUrl").setEndTextElementListener(new SoundUrlListener(this));
		gift.getChild("rtspUrl").setEndTextElementListener(new RtspUrlListener(this));
		gift.getChild("smsNumber").setEndTextElementListener(new SmsNumberListener(this));
		gift.getChild("smsCode").setEndTextElementListener(new SmsCodeListener(this));
		gift.getChild("menuItemDesc").setEndTextElementListener(new MenuItemDescListener(this));
		gift.getChild("menuItemId").setEndTextElementListener(new MenuItemIdListener(this));
		gift.getChild("parentMenuItemId").setEndTextElementListener(new ParentMenuItemIdListener(this));
		gift.getChild("age").setEndTextElementListener(new AgeListener(this));

		// The overall rate and the detail rates have different start and end listeners, but both
		// read value with the same listener class.
		Element rate = gift.getChild("rate");
		rate.setStartElementListener(new RateStartListener(this));
		rate.setEndElementListener(new ProductRateEndListener(this));
		rate.getChild("value").setEndTextElementListener(new RateValueListener(this));
		rate.getChild("voteNumber").setEndTextElementListener(new VoteNumberListener(this));

		// Unlike in the product parser, detailRates itself gets no start listener here; the list
		// it fills already exists in each GiftProduct.
		Element detailRate = gift.getChild("detailRates").getChild("rate");
		detailRate.setStartElementListener(new RateItemStartListener(this));
		detailRate.setEndElementListener(new DetailRateAddListener(this));
		detailRate.getChild("value").setEndTextElementListener(new RateValueListener(this));
		detailRate.getChild("voteNumber").setEndTextElementListener(new VoteNumberValueListener(this));
	}

	@Override
	public RootElement getRootElement() {
		return root;
	}

	@Override
	public Object getResult() {
		return giftProducts;
	}
}
