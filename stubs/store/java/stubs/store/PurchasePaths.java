package stubs.store;

class PurchasePaths {
	static void register(StoreServer store) {
	}
}
