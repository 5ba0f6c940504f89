package stubs.store;

/**
 * The path groups of the store stand-in, one class per part of the app.
 */
class Paths {
	static void register(StoreServer store) {
		StartPaths.register(store);
		NavigationPaths.register(store);
		ImagePaths.register(store);
		ProductPaths.register(store);
		PurchasePaths.register(store);
		NewsPaths.register(store);
		MediaPaths.register(store);
		SettingsPaths.register(store);
	}
}
