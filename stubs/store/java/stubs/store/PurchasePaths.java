package stubs.store;

import org.w3c.dom.Element;

import stubs.store.StoreServer.Answer;
import stubs.store.StoreServer.Request;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for the store's purchase services: a product's download URL, the statement-of-will
 * templates, orders, the products' files, and the subscriptions with enable and cancel. Billing is
 * a plain stand-in: a free product is delivered, a paid one answers unpaid unless a test calls
 * setPaid, and so does the activation of a subscription. Delivered products go to
 * ProductPaths.recordOrder (the history).
 */
public class PurchasePaths {
	static final String HOST = "http://wap.store.example";
	static final String SERVICES = "/android-dorneza/services/";
	/**
	 * orderResult status: delivered, with the file's URL; not paid, with an error message; a streamed
	 * product (one with an rtspUrl), with the stream's address, which the app opens.
	 */
	static final int STATUS_DELIVERED = 1, STATUS_NOT_PAID = 2, STATUS_STREAM = 5;

	private static final Set<String> paid = new HashSet<String>();
	/** subscriptionId of the subscriptions that are on. */
	private static final Set<String> active = new HashSet<String>();

	/**
	 * For tests only: the store takes the product's orders, or the subscription's activation, as
	 * paid (until the store's reset).
	 */
	public static synchronized void setPaid(String id) {
		paid.add(id);
	}

	public static synchronized boolean isActive(String subscriptionId) {
		return active.contains(subscriptionId);
	}

	static void register(final StoreServer store) {
		store.onReset(new Runnable() {
			public void run() {
				synchronized (PurchasePaths.class) {
					paid.clear();
					active.clear();
					for (Element subscription : store.elements("subscription"))
						if ("true".equals(StoreServer.text(subscription, "activate")))
							active.add(StoreServer.text(subscription, "subscriptionId"));
				}
			}
		});

		store.add(SERVICES + "account/download/url", new StoreServer.Path() {
			public Answer answer(Request request) throws Exception {
				Element product = ProductPaths.product(store, request.param("productId"));
				if (product == null)
					return null;
				String id = product.getAttribute("productId");
				String type, url;
				if ("link".equalsIgnoreCase(StoreServer.text(product, "type"))) {
					type = "link";
					url = HOST + "/android-dorneza/product?productId=" + encode(id);
				} else if (isFree(product)) {
					type = "download";
					url = fileUrl(id);
				} else {
					type = "buy";
					url = HOST + SERVICES + "account/order?productId=" + encode(id);
				}
				return Answer.xml("<downloadUrl><downloadUrl>" + StoreServer.escape(url) + "</downloadUrl><urlType>" + type
						+ "</urlType></downloadUrl>");
			}
		});

		store.add(SERVICES + "account/statement/order", new StoreServer.Path() {
			public Answer answer(Request request) throws Exception {
				return template(store, "order");
			}
		});
		store.add(SERVICES + "account/statement/subscription", new StoreServer.Path() {
			public Answer answer(Request request) throws Exception {
				return template(store, "subscription");
			}
		});

		store.add(SERVICES + "account/order", new StoreServer.Path() {
			public Answer answer(Request request) throws Exception {
				Element product = ProductPaths.product(store, request.param("productId"));
				if (product == null)
					return null;
				String id = product.getAttribute("productId");
				String stream = StoreServer.text(product, "rtspUrl");
				if ((isFree(product) || isPaid(id)) && stream != null)
					return Answer.xml("<orderResult><status>" + STATUS_STREAM + "</status><downloadUrl>" + StoreServer.escape(stream)
							+ "</downloadUrl></orderResult>");
				if (isFree(product) || isPaid(id))
					return Answer.xml("<orderResult><status>" + STATUS_DELIVERED + "</status><downloadUrl>"
							+ StoreServer.escape(fileUrl(id)) + "</downloadUrl><message>Zamówienie zostało zrealizowane.</message></orderResult>");
				return Answer.xml("<orderResult><status>" + STATUS_NOT_PAID
						+ "</status><errorMessage>Zamówienie nie zostało opłacone.</errorMessage></orderResult>");
			}
		});

		// a product's file, named productId.png; served only for a free or paid product
		store.add("/files/*", new StoreServer.Path() {
			public Answer answer(Request request) throws Exception {
				String name = request.path.substring(request.path.lastIndexOf('/') + 1);
				if (!name.endsWith(".png"))
					return null;
				Element product = ProductPaths.product(store, name.substring(0, name.length() - 4));
				if (product == null)
					return null;
				String id = product.getAttribute("productId");
				if (!isFree(product) && !isPaid(id)) {
					Answer answer = Answer.xml("<error>nie opłacono</error>");
					answer.status = 403;
					return answer;
				}
				ProductPaths.recordOrder(id);
				BufferedImage image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
				ByteArrayOutputStream png = new ByteArrayOutputStream();
				ImageIO.write(image, "png", png);
				return Answer.bytes("image/png", png.toByteArray());
			}
		});

		store.add(SERVICES + "subscriptions", new StoreServer.Path() {
			public Answer answer(Request request) throws Exception {
				StringBuilder xml = new StringBuilder("<bcmsSubscriptions>");
				for (Element subscription : store.elements("subscription")) {
					Element copy = (Element) subscription.cloneNode(true);
					String id = StoreServer.text(copy, "subscriptionId");
					boolean on = isActive(id);
					setText(copy, "activate", String.valueOf(on));
					for (Element old : StoreServer.children(copy, "userSubscriptionId", false))
						copy.removeChild(old);
					if (on)
						setText(copy, "userSubscriptionId", userSubscriptionId(id));
					xml.append(StoreServer.xml(copy));
				}
				return Answer.xml(xml.append("</bcmsSubscriptions>").toString());
			}
		});

		store.add(SERVICES + "account/subscription/activate", new StoreServer.Path() {
			public Answer answer(Request request) throws Exception {
				Element subscription = null;
				for (Element candidate : store.elements("subscription"))
					if (StoreServer.text(candidate, "subscriptionId").equals(request.param("subscriptionId")))
						subscription = candidate;
				if (subscription == null)
					return response(404, "Nie ma takiej subskrypcji.");
				if (!StoreServer.text(subscription, "activationCode").equals(request.param("activationCode")))
					return response(400, "Nieprawidłowy kod aktywacji.");
				synchronized (PurchasePaths.class) {
					if (!isPaid(request.param("subscriptionId")))
						return response(402, "Subskrypcja nie została opłacona.");
					if (!active.add(StoreServer.text(subscription, "subscriptionId")))
						return response(409, "Subskrypcja jest już włączona.");
				}
				return response(200, "Subskrypcja " + StoreServer.text(subscription, "name") + " została włączona.");
			}
		});

		store.add(SERVICES + "account/subscription/deactivate", new StoreServer.Path() {
			public Answer answer(Request request) throws Exception {
				for (Element subscription : store.elements("subscription")) {
					String id = StoreServer.text(subscription, "subscriptionId");
					if (!userSubscriptionId(id).equals(request.param("userSubscriptionId")))
						continue;
					if (!StoreServer.text(subscription, "deactivationCode").equals(request.param("deactivationCode")))
						return response(400, "Nieprawidłowy kod dezaktywacji.");
					synchronized (PurchasePaths.class) {
						if (!active.remove(id))
							break;
					}
					return response(200, "Subskrypcja " + StoreServer.text(subscription, "name") + " została wyłączona.");
				}
				return response(404, "Nie masz włączonej takiej subskrypcji.");
			}
		});
	}

	static synchronized boolean isPaid(String productId) {
		return paid.contains(productId);
	}

	/** A product costs nothing when its price, e.g. "0,00 zł", is zero. */
	static boolean isFree(Element product) {
		String price = StoreServer.text(product, "price");
		Matcher number = Pattern.compile("[0-9]+([.,][0-9]+)?").matcher(price == null ? "" : price);
		return number.find() && Double.parseDouble(number.group().replace(',', '.')) == 0;
	}

	static String fileUrl(String productId) throws Exception {
		return HOST + "/files/" + encode(productId) + ".png";
	}

	static String userSubscriptionId(String subscriptionId) {
		return "u" + subscriptionId;
	}

	private static Answer template(StoreServer store, String kind) throws Exception {
		for (Element template : store.elements("statementOfWillTemplate"))
			if (kind.equals(template.getAttribute("kind")))
				return Answer.xml(StoreServer.xml(template));
		return null;
	}

	private static Answer response(int code, String description) {
		return Answer.xml("<subscriptionResponse><code>" + code + "</code><description>" + StoreServer.escape(description)
				+ "</description></subscriptionResponse>");
	}

	private static void setText(Element parent, String tag, String text) {
		List<Element> children = StoreServer.children(parent, tag, false);
		Element child = children.isEmpty() ? (Element) parent.appendChild(parent.getOwnerDocument().createElement(tag))
				: children.get(0);
		child.setTextContent(text);
	}

	private static String encode(String text) throws Exception {
		return URLEncoder.encode(text, "UTF-8");
	}
}
