package stubs.store;

import org.w3c.dom.Element;

import stubs.store.StoreServer.Answer;
import stubs.store.StoreServer.Request;

/**
 * The news: /android-dorneza/papp/news/toc.xml answers the channel list, the catalogue's
 * &lt;news&gt;&lt;toc&gt; as it stands; any other file of that folder answers the catalogue's
 * &lt;news&gt;&lt;rss url&gt; feed whose url ends with the path asked for (without the url).
 */
class NewsPaths {
	static void register(final StoreServer store) {
		store.add("/android-dorneza/papp/news/*", new StoreServer.Path() {
			public Answer answer(Request request) throws Exception {
				Element news = NavigationPaths.section(store, "news");
				if (request.path.endsWith("/toc.xml"))
					return Answer.xml(StoreServer.xml(StoreServer.children(news, "toc", false).get(0)));
				for (Element rss : StoreServer.children(news, "rss", false))
					if (rss.getAttribute("url").endsWith(request.path)) {
						Element feed = (Element) rss.cloneNode(true);
						feed.removeAttribute("url");
						return Answer.xml(StoreServer.xml(feed));
					}
				return null;
			}
		});
	}
}
