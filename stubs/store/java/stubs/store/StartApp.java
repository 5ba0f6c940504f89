package stubs.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start under Robolectric, the host here (the README's start command): starts the store
 * stand-in, launches the manifest's launcher activity, runs the main looper while the requests
 * complete and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		StoreServer.start();
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		Screen.run(Long.getLong("start.seconds", 5) * 1000);
		System.out.println("---- the screen shows ----");
		for (String text : Screen.texts(activity))
			System.out.println(text);
	}
}
