package stubs.store;

class ProductPaths {
	static void register(StoreServer store) {
	}
}
