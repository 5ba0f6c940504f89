package stubs.store;

class MediaPaths {
	static void register(StoreServer store) {
	}
}
