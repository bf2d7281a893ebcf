/*
 * Checks, without any network, how SkinModel reads skin images and how NamedSkinView draws while
 * it waits for one. Every pixel of a test bitmap stores its own coordinates, so a value read from
 * any face array names the pixel it came from.
 */
package com.evrevia.skinbrowserminecraft.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.evrevia.skinbrowserminecraft.model.SkinModel;
import com.evrevia.skinbrowserminecraft.model.exception.SkinLoadException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SkinParsingTest {

	private static int at(int x, int y) {
		// x goes in the green byte and y in the blue byte, under full alpha: at(27, 20) is
		// 0xFF001B14.
		return 0xFF000000 | x << 8 | y;
	}

	/** A 64 wide skin whose every pixel holds its own coordinates. */
	private static Bitmap coordinates(int height) {
		Bitmap skin = Bitmap.createBitmap(64, height, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < height; y++) {
				skin.setPixel(x, y, at(x, y));
			}
		}
		return skin;
	}

	@Test
	public void noSkinOrOneOfTheWrongSizeIsRefused() {
		// null, a 32-wide image and a 64 by 48 image must each throw SkinLoadException before a
		// model is made.
		Bitmap[] wrong = { null, Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888), Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888) };
		for (Bitmap bitmap : wrong) {
			try {
				new SkinModel(bitmap, "Refused");
				fail();
			} catch (SkinLoadException expected) {
			}
		}
	}

	@Test
	public void bothSkinSizesAreReadFromTheirRegions() throws SkinLoadException {
		// Both heights must give the same pixels for these faces, all of which lie in the top 32
		// rows.
		for (int height : new int[] { 32, 64 }) {
			SkinModel skin = new SkinModel(coordinates(height), "Read");
			assertEquals(at(8, 8), skin.getHeadFront()[0][0]);
			assertEquals(at(15, 15), skin.getHeadFront()[7][7]);
			assertEquals(at(56, 8), skin.getHatBack()[0][0]);
			// bodyFront[i][j] is pixel (20 + j, 20 + i): [0][7] gives (27, 20) and [11][0] gives
			// (20, 31).
			assertEquals(at(27, 20), skin.getBodyFront()[0][7]);
			assertEquals(at(20, 31), skin.getBodyFront()[11][0]);
		}
	}

	@Test
	public void cellShowsDownloadingUntilASkinSizedImageArrives() {
		NamedSkinView cell = new NamedSkinView(RuntimeEnvironment.getApplication());
		cell.setName("Cell");
		Bitmap screen = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888);
		// With only a name set, the cell already draws its downloading look on the blank canvas.
		cell.draw(new Canvas(screen));
		assertFalse(screen.sameAs(Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888)));
		screen.eraseColor(0);
		// A 40 by 80 image is not skin-sized, so no SkinModel is built and the downloading look
		// stays.
		cell.setImageBitmap(Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888));
		cell.draw(new Canvas(screen));
		assertNull(cell.getCharacter());
		assertFalse(screen.sameAs(Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888)));
		// A 64 by 32 image is skin-sized, so a model is built from it.
		cell.setImageBitmap(coordinates(32));
		cell.draw(new Canvas(screen));
		assertNotNull(cell.getCharacter());
	}
}
