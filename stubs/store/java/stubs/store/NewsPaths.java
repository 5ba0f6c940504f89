package stubs.store;

class NewsPaths {
	static void register(StoreServer store) {
	}
}
