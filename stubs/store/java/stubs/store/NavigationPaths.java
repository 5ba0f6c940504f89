package stubs.store;

class NavigationPaths {
	static void register(StoreServer store) {
	}
}
