package stubs.store;

import org.w3c.dom.Element;

import stubs.store.StoreServer.Answer;
import stubs.store.StoreServer.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the store's product services: the products of a menu, one product, the search over
 * the titles and its hints, the history of ordered products and of gifts, and the rating, which
 * records the vote. The catalogue's &lt;products&gt; holds &lt;product productId menuItemId
 * orderStatus version&gt; with the app's child elements (&lt;rate&gt; and &lt;detailRates&gt;
 * are the votes before any new one), &lt;history&gt;&lt;order productId/&gt; and
 * &lt;gifts&gt;&lt;gift productId/&gt; (what was ordered or given before). Orders (recordOrder,
 * from PurchasePaths), gifts (recordGift) and votes last until the store's reset. Lists are paged
 * by page and pageSize when they are given.
 */
public class ProductPaths {
	static final String SERVICES = "/android-dorneza/services/";
	/** Hints answered for one text at most. */
	static final int MAX_HINTS = 10;

	/** productId of the ordered products, the newest last. */
	private static final List<String> orders = new ArrayList<String>();
	/** productId of the products given as gifts, in order. */
	private static final List<String> gifts = new ArrayList<String>();
	/** productId to its votes: [0] = average, [1] = number, [2..6] = votes of 1..5 stars. */
	private static final Map<String, float[]> votes = new HashMap<String, float[]>();

	/** A product was delivered: it shows in the history and counts as bought. */
	public static synchronized void recordOrder(String productId) {
		orders.remove(productId);
		orders.add(productId);
	}

	/** A product was bought as a gift: it shows in the gift history. */
	public static synchronized void recordGift(String productId) {
		gifts.add(productId);
	}

	static void register(final StoreServer store) {
		store.onReset(new Runnable() {
			public void run() {
				synchronized (ProductPaths.class) {
					orders.clear();
					gifts.clear();
					votes.clear();
					Element section = store.elements("products").get(0);
					for (Element history : StoreServer.children(section, "history", false))
						for (Element order : StoreServer.children(history, "order", false))
							orders.add(order.getAttribute("productId"));
					for (Element given : StoreServer.children(section, "gifts", false))
						for (Element gift : StoreServer.children(given, "gift", false))
							gifts.add(gift.getAttribute("productId"));
				}
			}
		});

		store.add(SERVICES + "products", new StoreServer.Path() {
			public Answer answer(Request request) throws Exception {
				List<Element> list = new ArrayList<Element>();
				for (Element product : products(store))
					if (product.getAttribute("menuItemId").equals(request.param("menuItemId")))
						list.add(product);
				return products(store, request, list);
			}
		});

		store.add(SERVICES + "product", new StoreServer.Path() {
			public Answer answer(Request request) throws Exception {
				Element product = product(store, request.param("productId"));
				if (product == null)
					return null;
				List<Element> list = new ArrayList<Element>();
				list.add(product);
				return products(store, request, list);
			}
		});

		store.add(SERVICES + "search", new StoreServer.Path() {
			public Answer answer(Request request) throws Exception {
				return products(store, request, matching(store, request.param("query")));
			}
		});

		store.add(SERVICES + "hints", new StoreServer.Path() {
			public Answer answer(Request request) throws Exception {
				StringBuilder xml = new StringBuilder("<hintResponse>");
				List<Element> list = matching(store, request.param("query"));
				for (Element product : list.subList(0, Math.min(MAX_HINTS, list.size())))
					xml.append("<hintItem><hint>").append(StoreServer.escape(StoreServer.text(product, "title"))).append("</hint></hintItem>");
				return Answer.xml(xml.append("</hintResponse>").toString());
			}
		});

		store.add(SERVICES + "account/history", new StoreServer.Path() {
			public Answer answer(Request request) throws Exception {
				List<Element> list = new ArrayList<Element>();
				for (String id : copy(orders))
					if (product(store, id) != null)
						list.add(0, product(store, id));
				return products(store, request, list);
			}
		});

		store.add(SERVICES + "account/gifts", new StoreServer.Path() {
			public Answer answer(Request request) throws Exception {
				List<String> ids = copy(gifts);
				StringBuilder xml = new StringBuilder("<giftProducts>");
				for (int i : page(request, ids.size())) {
					Element product = product(store, ids.get(i));
					if (product != null)
						xml.append("<giftProduct><id>").append(i + 1).append("</id>").append(body(product)).append("</giftProduct>");
				}
				return Answer.xml(xml.append("</giftProducts>").toString());
			}
		});

		store.add(SERVICES + "product/rate", new StoreServer.Path() {
			public Answer answer(Request request) throws Exception {
				Element product = product(store, request.param("productId"));
				boolean success = false;
				try {
					int rating = Integer.parseInt(request.param("rating"));
					if (product != null && rating >= 1 && rating <= 5) {
						synchronized (ProductPaths.class) {
							float[] rate = votes(product);
							rate[0] = (rate[0] * rate[1] + rating) / (rate[1] + 1);
							rate[1]++;
							rate[1 + rating]++;
						}
						success = true;
					}
				} catch (NumberFormatException e) {
					// no rating: not recorded
				}
				return Answer.xml("<productRateResponse><success>" + success + "</success></productRateResponse>");
			}
		});
	}

	/** The catalogue's products. */
	static List<Element> products(StoreServer store) {
		return StoreServer.children(store.elements("products").get(0), "product", false);
	}

	/** The catalogue's product with the id, or null. */
	static Element product(StoreServer store, String productId) {
		for (Element product : products(store))
			if (product.getAttribute("productId").equals(productId))
				return product;
		return null;
	}

	/** The products whose title holds the text, in any case. */
	static List<Element> matching(StoreServer store, String text) {
		List<Element> list = new ArrayList<Element>();
		String query = text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
		for (Element product : products(store)) {
			String title = StoreServer.text(product, "title");
			if (query.length() > 0 && title != null && title.toLowerCase(Locale.ROOT).contains(query))
				list.add(product);
		}
		return list;
	}

	/** A products answer with the page of the list. */
	static Answer products(StoreServer store, Request request, List<Element> list) throws Exception {
		StringBuilder xml = new StringBuilder("<products><code>200</code>");
		for (int i : page(request, list.size()))
			xml.append(productXml(store, list.get(i)));
		return Answer.xml(xml.append("</products>").toString());
	}

	/** The indexes of the requested page of a list of the given size (all without page and pageSize). */
	static List<Integer> page(Request request, int size) {
		int from = 0, to = size;
		if (request.param("page") != null && request.param("pageSize") != null) {
			int pageSize = Integer.parseInt(request.param("pageSize"));
			from = Math.min(size, Integer.parseInt(request.param("page")) * pageSize);
			to = Math.min(size, from + pageSize);
		}
		List<Integer> indexes = new ArrayList<Integer>();
		for (int i = from; i < to; i++)
			indexes.add(i);
		return indexes;
	}

	/**
	 * A catalogue product in the products answer's form: &lt;product version orderStatus&gt; with
	 * productId, menuItemId, its child elements and its current rating. An ordered product that is
	 * not free counts as paid.
	 */
	static String productXml(StoreServer store, Element product) throws Exception {
		String status = product.getAttribute("orderStatus");
		synchronized (ProductPaths.class) {
			if (orders.contains(product.getAttribute("productId")) && !"FREE_DOWNLOAD".equals(status))
				status = "PAID";
		}
		return "<product version=\"" + StoreServer.escape(product.getAttribute("version")) + "\" orderStatus=\""
				+ StoreServer.escape(status) + "\">" + body(product) + "</product>";
	}

	/** productId, menuItemId, the catalogue's child elements and the current rate and detailRates. */
	static String body(Element product) throws Exception {
		StringBuilder xml = new StringBuilder();
		xml.append("<productId>").append(StoreServer.escape(product.getAttribute("productId"))).append("</productId>");
		if (product.hasAttribute("menuItemId"))
			xml.append("<menuItemId>").append(product.getAttribute("menuItemId")).append("</menuItemId>");
		for (Element child : StoreServer.children(product, "*", true))
			if (child.getParentNode() == product && !child.getTagName().equals("rate") && !child.getTagName().equals("detailRates"))
				xml.append(StoreServer.xml(child));
		synchronized (ProductPaths.class) {
			float[] rate = votes(product);
			xml.append("<rate><value>").append(String.format(Locale.US, "%.2f", rate[0])).append("</value><voteNumber>")
					.append((int) rate[1]).append("</voteNumber></rate><detailRates>");
			for (int stars = 5; stars >= 1; stars--)
				if (rate[1 + stars] > 0)
					xml.append("<rate><value>").append(stars).append("</value><voteNumber>").append((int) rate[1 + stars])
							.append("</voteNumber></rate>");
			xml.append("</detailRates>");
		}
		return xml.toString();
	}

	/** The product's votes, at first those of its catalogue entry. */
	private static float[] votes(Element product) {
		String id = product.getAttribute("productId");
		float[] rate = votes.get(id);
		if (rate == null) {
			rate = new float[7];
			for (Element element : StoreServer.children(product, "rate", false)) {
				rate[0] = Float.parseFloat(StoreServer.text(element, "value"));
				rate[1] = Integer.parseInt(StoreServer.text(element, "voteNumber"));
			}
			for (Element detailRates : StoreServer.children(product, "detailRates", false))
				for (Element element : StoreServer.children(detailRates, "rate", false))
					rate[1 + Integer.parseInt(StoreServer.text(element, "value"))] = Integer.parseInt(StoreServer.text(element, "voteNumber"));
			votes.put(id, rate);
		}
		return rate;
	}

	private static synchronized List<String> copy(List<String> list) {
		return new ArrayList<String>(list);
	}
}
