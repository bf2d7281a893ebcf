/*
 * Gives the other tests their launch and drawing steps. launch() starts the fake skin host, then
 * the launcher activity; draw() waits on the main looper until every grid cell holds a downloaded
 * skin, then copies the window. The test method chains the two and writes out the results, so a
 * target folder must exist in the working directory.
 */
package com.evrevia.skinbrowserminecraft;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.evrevia.skinbrowserminecraft.view.NamedSkinView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.FileOutputStream;
import java.time.Duration;

import skinserver.SkinServer;

/**
 * Starts the app as Android does, with the skin server standing in for the skin host, saves the
 * drawn window as target/screen.png and prints the page label and the names in the grid. Run it
 * with: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	/** Starts the activity that the manifest's launcher intent names. */
	public static Activity launch() throws Exception {
		// Must come before the activity starts, because it sets the JVM's HTTP proxy that the
		// app's downloads go through; a second call does nothing.
		SkinServer.start();
		// InitPageTask runs at once, so the page list is there when the screen shows.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Context context = RuntimeEnvironment.getApplication();
		// The activity class comes from the manifest's launcher entry and is not named here, so
		// the test starts whatever the app declares.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> main = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() runs the activity through create, start and resume and makes it visible, so the
		// window is attached and laid out on return.
		return Robolectric.buildActivity(main, intent).setup().get();
	}

	/**
	 * Lets the grid's downloads arrive, then draws the window once through the hardware renderer,
	 * as a phone draws a frame: each view gets a canvas of its own size.
	 */
	public static Bitmap draw(Activity activity) throws InterruptedException {
		GridView grid = activity.findViewById(R.id.grid_skins);
		// Gives up after 200 rounds and draws whatever has arrived: that is at most 2 s of real
		// sleep (200 × 10 ms) and 20 s of looper time (200 × 100 ms). The sleep gives work off the
		// main thread time; idleFor runs what it posts back.
		for (int i = 0; i < 200 && !downloaded(grid); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		// Set for the whole JVM and never reset, so later draws in the same run render the same
		// way.
		System.setProperty("robolectric.pixelCopyRenderMode", "hardware");
		View window = activity.getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		// The callback ignores the result. The copy fills screen only when the main looper runs,
		// which the idle below forces.
		PixelCopy.request(activity.getWindow(), screen, result -> { }, new Handler(Looper.getMainLooper()));
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	/**
	 * True only when the grid has at least one child and every child shows a bitmap exactly 64
	 * wide, the width of a skin. A placeholder or any other image keeps it false, and an empty
	 * grid counts as not downloaded, so the loop keeps waiting for the first layout.
	 */
	private static boolean downloaded(GridView grid) {
		for (int i = 0; i < grid.getChildCount(); i++) {
			Drawable image = ((NamedSkinView) grid.getChildAt(i)).getDrawable();
			if (!(image instanceof BitmapDrawable) || ((BitmapDrawable) image).getBitmap().getWidth() != 64) {
				return false;
			}
		}
		return grid.getChildCount() > 0;
	}

	@Test
	public void start() throws Exception {
		Activity activity = launch();
		Bitmap screen = draw(activity);
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			// Overwrites target/screen.png on each run; PNG is lossless and ignores the quality
			// value.
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println(((TextView) activity.findViewById(R.id.text_page)).getText());
		GridView grid = activity.findViewById(R.id.grid_skins);
		// Only the cells the grid has laid out are printed, not every adapter item.
		for (int i = 0; i < grid.getChildCount(); i++) {
			System.out.println(((NamedSkinView) grid.getChildAt(i)).getName());
		}
	}
}
