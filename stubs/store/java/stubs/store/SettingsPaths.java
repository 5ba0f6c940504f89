package stubs.store;

import org.w3c.dom.Element;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.store.StoreServer.Answer;
import stubs.store.StoreServer.Request;

/**
 * Self-update and crash reports: the update info (the catalogue's <update>, by default the app's
 * own version, so nothing is offered), a placeholder APK, and the crash-report upload, whose forms
 * are kept for the tests to read.
 */
public class SettingsPaths {
	/** The forms (report, comment) of the crash reports received since the last reset. */
	public static final List<Map<String, String>> reports = new ArrayList<Map<String, String>>();
	private static Integer latestVersion;
	private static Integer reqForVersion;

	/** Offers a newer version; the update is required for installed versions up to reqForVersionCode. */
	public static void setLatestVersion(int versionCode, int reqForVersionCode) {
		latestVersion = versionCode;
		reqForVersion = reqForVersionCode;
	}

	static void register(final StoreServer store) {
		store.onReset(new Runnable() {
			public void run() {
				latestVersion = null;
				reqForVersion = null;
				synchronized (reports) {
					reports.clear();
				}
			}
		});
		store.add("/android-dorneza/papp/update.xml", new StoreServer.Path() {
			public Answer answer(Request request) throws Exception {
				Element update = (Element) store.elements("update").get(0).cloneNode(true);
				Element app = StoreServer.children(update, "app", false).get(0);
				if (latestVersion != null) {
					StoreServer.children(app, "versionCode", false).get(0).setTextContent(String.valueOf(latestVersion));
					StoreServer.children(app, "reqForVersionCode", false).get(0).setTextContent(String.valueOf(reqForVersion));
				}
				return Answer.xml(StoreServer.xml(update));
			}
		});
		store.add("/android-dorneza/papp/update.apk", new StoreServer.Path() {
			public Answer answer(Request request) {
				return Answer.bytes("application/vnd.android.package-archive",
						"placeholder APK of the store stand-in".getBytes(StandardCharsets.UTF_8));
			}
		});
		store.add("/android-dorneza/papp/crashreport", new StoreServer.Path() {
			public Answer answer(Request request) throws Exception {
				Map<String, String> form = new LinkedHashMap<String, String>();
				for (String pair : new String(request.body, StandardCharsets.UTF_8).split("&")) {
					int eq = pair.indexOf('=');
					if (eq > 0)
						form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
				synchronized (reports) {
					reports.add(form);
				}
				return Answer.xml("<report status=\"ok\"/>");
			}
		});
	}
}
