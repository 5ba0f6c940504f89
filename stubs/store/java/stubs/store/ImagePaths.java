package stubs.store;

class ImagePaths {
	static void register(StoreServer store) {
	}
}
