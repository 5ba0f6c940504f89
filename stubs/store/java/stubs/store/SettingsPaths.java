package stubs.store;

class SettingsPaths {
	static void register(StoreServer store) {
	}
}
