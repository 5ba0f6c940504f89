package stubs.store;

import stubs.store.StoreServer.Answer;
import stubs.store.StoreServer.Request;

import java.io.File;
import java.nio.file.Files;

/**
 * The store's images: /images/NAME answers the placeholder file stubs/store/images/NAME (a solid
 * shape: red, green, blue, yellow, orange, purple, cyan, pink, grey, brown .png at 64 x 64 and
 * banner1..3.png at 320 x 120); any other name answers 404.
 */
class ImagePaths {
	static void register(StoreServer store) {
		store.add("/images/*", new StoreServer.Path() {
			public Answer answer(Request request) throws Exception {
				File file = new File("stubs/store/images", request.path.substring(request.path.lastIndexOf('/') + 1));
				return file.isFile() ? Answer.bytes("image/png", Files.readAllBytes(file.toPath())) : null;
			}
		});
	}
}
