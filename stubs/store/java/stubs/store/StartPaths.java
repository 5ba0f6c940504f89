package stubs.store;

import stubs.store.StoreServer.Answer;
import stubs.store.StoreServer.Request;

/**
 * The configuration and the operator sign-in, which always finds the phone signed in.
 */
class StartPaths {
	static void register(final StoreServer store) {
		store.add("/android-dorneza/papp/configuration.xml", new StoreServer.Path() {
			public Answer answer(Request request) throws Exception {
				return Answer.xml(StoreServer.xml(store.elements("configuration").get(0)));
			}
		});
		store.add("/android-dorneza/services/account/login/status", new StoreServer.Path() {
			public Answer answer(Request request) {
				return Answer.xml("<login status=\"logged\"/>");
			}
		});
		store.add("/android-dorneza/services/account/login/permanent", new StoreServer.Path() {
			public Answer answer(Request request) {
				Answer answer = Answer.xml("<login status=\"ok\"/>");
				answer.headers.put("Set-Cookie", "session=" + Long.toHexString(System.nanoTime()) + "; Path=/");
				return answer;
			}
		});
	}
}
