package stubs.store;

import org.w3c.dom.Element;

import stubs.store.StoreServer.Answer;
import stubs.store.StoreServer.Request;

import java.util.List;

/**
 * The main screen and the menus. The catalogue's &lt;menus&gt; holds the menu tree as nested
 * &lt;menuItem menuItemId name iconUrl&gt; elements (top level = menu 0); &lt;mainPage&gt; holds the
 * main screen in its own format, with references instead of entries: &lt;product productId&gt;
 * (its child elements, such as a banner's imageUrl, are added to the product) and &lt;menuItem
 * menuItemId&gt;.
 */
class NavigationPaths {
	static void register(final StoreServer store) {
		store.add("/android-dorneza/services/main/screen", new StoreServer.Path() {
			public Answer answer(Request request) throws Exception {
				Element mainPage = section(store, "mainPage");
				StringBuilder xml = new StringBuilder("<mainPage>");
				for (String list : new String[] {"banners", "apps", "games", "recommended"}) {
					xml.append('<').append(list).append('>');
					for (Element group : StoreServer.children(mainPage, list, false))
						for (Element ref : StoreServer.children(group, "product", false))
							xml.append(product(store, ref));
					xml.append("</").append(list).append('>');
				}
				xml.append("<categories>");
				for (Element group : StoreServer.children(mainPage, "categories", false))
					for (Element ref : StoreServer.children(group, "menuItem", false))
						xml.append(menuItem(menu(section(store, "menus"), ref.getAttribute("menuItemId"))));
				xml.append("</categories></mainPage>");
				return Answer.xml(xml.toString());
			}
		});
		// the children of one menu item, paged by page and pageSize when they are given
		store.add("/android-dorneza/services/menu", new StoreServer.Path() {
			public Answer answer(Request request) throws Exception {
				String id = request.param("menuItemId");
				Element menus = section(store, "menus");
				Element parent = "0".equals(id) ? menus : menu(menus, id);
				if (parent == null)
					return null;
				List<Element> items = StoreServer.children(parent, "menuItem", false);
				StringBuilder xml = new StringBuilder("<menu>");
				for (int i : ProductPaths.page(request, items.size()))
					xml.append(menuItem(items.get(i)));
				return Answer.xml(xml.append("</menu>").toString());
			}
		});
	}

	static Element section(StoreServer store, String tag) {
		return StoreServer.children(store.catalogue().getDocumentElement(), tag, false).get(0);
	}

	/** The menu item with the id anywhere in the tree, or null. */
	static Element menu(Element parent, String id) {
		for (Element item : StoreServer.children(parent, "menuItem", false)) {
			if (item.getAttribute("menuItemId").equals(id))
				return item;
			Element found = menu(item, id);
			if (found != null)
				return found;
		}
		return null;
	}

	static String menuItem(Element item) {
		StringBuilder xml = new StringBuilder("<menuItem menuItemId=\"").append(item.getAttribute("menuItemId"))
				.append("\" name=\"").append(StoreServer.escape(item.getAttribute("name")))
				.append("\" hasMenuItems=\"").append(!StoreServer.children(item, "menuItem", false).isEmpty()).append('"');
		if (item.hasAttribute("iconUrl"))
			xml.append(" iconUrl=\"").append(StoreServer.escape(item.getAttribute("iconUrl"))).append('"');
		return xml.append("/>").toString();
	}

	/**
	 * The catalogue's product that the reference names, in the products answer's form
	 * (ProductPaths.productXml), with the reference's child elements after its own.
	 */
	static String product(StoreServer store, Element ref) throws Exception {
		Element product = ProductPaths.product(store, ref.getAttribute("productId"));
		if (product == null)
			throw new IllegalStateException("no product " + ref.getAttribute("productId") + " in the catalogue");
		String xml = ProductPaths.productXml(store, product);
		int end = xml.lastIndexOf("</product>");
		StringBuilder extra = new StringBuilder();
		for (Element child : StoreServer.children(ref, "*", true))
			if (child.getParentNode() == ref)
				extra.append(StoreServer.xml(child));
		return xml.substring(0, end) + extra + xml.substring(end);
	}
}
