/*
 * Renders a skin model as a flat, pixel-by-pixel figure from one of four viewpoints, picked by a
 * mode index that nextMode and previousMode cycle through. onDraw dispatches on the current mode
 * to a per-view method, and each of these lays out the face grids returned by the SkinModel at a
 * cell size derived from the canvas width. The model and the hat flag are shared state, and
 * setting either triggers a redraw. Setting a new model resets the view to the front.
 */
package com.evrevia.skinbrowserminecraft.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evrevia.skinbrowserminecraft.model.SkinModel;

public class MECharacterView extends View {
	private Paint paint = new Paint();
	/**
	 * Nothing is drawn while this is null, so the view stays blank until setMECharacter is called.
	 */
	private SkinModel character;
	/**
	 * Index into modes, kept in 0..modes.length-1 by the wrap-around in nextMode and previousMode.
	 */
	private int modeIndex = 0;
	// 1 = front, 2 = right side, 3 = back, 4 = left side
	private static final int[] modes = new int[] { 1, 2, 3, 4 };

	private boolean showHat = true;

	public MECharacterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		showHat = true;
	}

	public MECharacterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		showHat = true;
	}

	public MECharacterView(Context context) {
		super(context);
		showHat = true;
	}

	/**
	 * One skin pixel becomes a pad-sized square, where pad is a twentieth of the canvas width. The
	 * figure is 16 cells wide starting at cell 2, so it is centred horizontally. Vertically it is
	 * centred as a 32-cell-tall figure. For a 400x800 canvas, pad is 20, totalPixHeight is 40 and
	 * paddingTop is (40-32)/2*20 = 80. The head is at x=120, the left arm at 40 and the right arm
	 * at 280.
	 */
	private void drawFront(Canvas canvas) {
		float width = canvas.getWidth();
		float height = canvas.getHeight();
		int pad = (int) (width / 20);

		int totalPixHeight = (int) (height / pad);
		int paddingTop = ((totalPixHeight - 32) / 2) * pad;
		drawPixels(canvas, character.getHeadFront(), pad * 2 + pad * 4, paddingTop, pad);
		drawPixels(canvas, character.getBodyFront(), pad * 2 + pad * 4, paddingTop + pad
				* 8, pad);
		drawPixels(canvas, character.getRightLegFront(), pad * 2 + pad * 4, paddingTop + pad
				* 20, pad);
		// The second leg and arm reuse the right-limb faces flipped horizontally, so the two sides
		// of the figure are symmetric.
		drawPixels(canvas, mirror(character.getRightLegFront()), pad * 2 + pad * 8, paddingTop
				+ pad * 20, pad);
		drawPixels(canvas, character.getRightArmFront(), pad * 2, paddingTop + pad * 8, pad);
		drawPixels(canvas, mirror(character.getRightArmFront()), pad * 2 + pad * 12,
				paddingTop + pad * 8, pad);
		if (showHat) {
			// hat layer is drawn slightly larger, centered over the head
			int hatPad = (int) (pad * 1.1);
			// With pad 20, hatPad is 22, so the hat spans 176 px against the head's 160. The
			// margin of (176-160)/2 = 8 shifts it up and left to keep it centred.
			int marginLeft = (hatPad * 8 - pad * 8) / 2;
			int marginTop = (hatPad * 8 - pad * 8) / 2;
			int paddingLeft = pad * 2;
			drawPixels(canvas, character.getHatFront(), paddingLeft + pad * 4 - marginLeft,
					paddingTop - marginTop, hatPad);
		}
	}

	/**
	 * Fills one pad x pad rectangle per array cell, with row i mapping to y and column j to x.
	 * Every row is taken to be as long as row 0, and an array with no rows draws nothing.
	 */
	private void drawPixels(Canvas canvas, int[][] data, int paddingLeft,
			int paddingTop, int pad) {
		for (int i = 0, ilen = data.length; i < ilen; i++) {
			for (int j = 0, jlen = data[0].length; j < jlen; j++) {
				paint.setColor(data[i][j]);
				canvas.drawRect(paddingLeft + (j * pad), paddingTop + (i * pad),
						paddingLeft + (j * pad) + pad, paddingTop + (i * pad)
								+ pad, paint);
			}
		}
	}

	/**
	 * Returns a new array with each row reversed, leaving the input untouched. For width 4, column
	 * 0 goes to column 3 and column 3 to column 0. Row 0 is read to size the result, so the input
	 * needs at least one row.
	 */
	private int[][] mirror(int[][] data) {
		int[][] mirrored = new int[data.length][data[0].length];
		for (int i = 0, ilen = data.length; i < ilen; i++) {
			for (int j = 0, jlen = data[0].length; j < jlen; j++) {
				mirrored[i][data[0].length - j - 1] = data[i][j];
			}
		}
		return mirrored;
	}

	private void drawBack(Canvas canvas) {
		float width = canvas.getWidth();
		float height = canvas.getHeight();
		int pad = (int) (width / 20);

		int totalPixHeight = (int) (height / pad);
		int paddingTop = ((totalPixHeight - 32) / 2) * pad;
		drawPixels(canvas, character.getHeadBack(), pad * 2 + pad * 4, paddingTop, pad);
		// The back view draws the torso from getBodyJacket, not from a back-specific body getter.
		drawPixels(canvas, character.getBodyJacket(), pad * 2 + pad * 4, paddingTop + pad
				* 8, pad);
		// Seen from behind, the limbs swap sides, so here the mirrored copy goes on the left and
		// the unflipped face on the right, the reverse of drawFront.
		drawPixels(canvas, mirror(character.getRightLegBack()), pad * 2 + pad * 4, paddingTop
				+ pad * 20, pad);
		drawPixels(canvas, character.getRightLegBack(), pad * 2 + pad * 8, paddingTop + pad
				* 20, pad);
		drawPixels(canvas, mirror(character.getRightArmBack()), pad * 2, paddingTop + pad * 8,
				pad);
		drawPixels(canvas, character.getRightArmBack(), pad * 2 + pad * 12, paddingTop + pad
				* 8, pad);

		if (showHat) {
			int hatPad = (int) (pad * 1.1);
			int marginLeft = (hatPad * 8 - pad * 8) / 2;
			int marginTop = (hatPad * 8 - pad * 8) / 2;
			int paddingLeft = pad * 2;
			drawPixels(canvas, character.getHatBack(), paddingLeft + pad * 4 - marginLeft,
					paddingTop - marginTop, hatPad);
		}
	}

	/**
	 * Only the head, one leg, one arm and the hat are drawn, stacked in a single column 8 cells in
	 * from the left edge. The limb faces are the right-side outer faces mirrored.
	 */
	private void drawSideLeft(Canvas canvas) {
		float width = canvas.getWidth();
		float height = canvas.getHeight();
		int pad = (int) (width / 20);

		int totalPixHeight = (int) (height / pad);
		int paddingTop = ((totalPixHeight - 32) / 2) * pad;
		drawPixels(canvas, character.getHeadLeft(), pad * 2 + pad * 4, paddingTop, pad);
		drawPixels(canvas, mirror(character.getRightLegOuter()), pad * 2 + pad * 6, paddingTop
				+ pad * 20, pad);
		drawPixels(canvas, mirror(character.getRightArmOuter()), pad * 2 + pad * 6, paddingTop
				+ pad * 8, pad);
		if (showHat) {
			int hatPad = (int) (pad * 1.1);
			int marginLeft = (hatPad * 8 - pad * 8) / 2;
			int marginTop = (hatPad * 8 - pad * 8) / 2;
			int paddingLeft = pad * 2;
			drawPixels(canvas, character.getHatLeft(), paddingLeft + pad * 4 - marginLeft,
					paddingTop - marginTop, hatPad);
		}
	}

	private void drawSideRight(Canvas canvas) {
		float width = canvas.getWidth();
		float height = canvas.getHeight();
		int pad = (int) (width / 20);

		int totalPixHeight = (int) (height / pad);
		int paddingTop = ((totalPixHeight - 32) / 2) * pad;
		drawPixels(canvas, character.getHeadRight(), pad * 2 + pad * 4, paddingTop, pad);
		drawPixels(canvas, character.getRightLegOuter(), pad * 2 + pad * 6, paddingTop + pad
				* 20, pad);
		drawPixels(canvas, character.getRightArmOuter(), pad * 2 + pad * 6, paddingTop + pad
				* 8, pad);
		if (showHat) {
			int hatPad = (int) (pad * 1.1);
			int marginLeft = (hatPad * 8 - pad * 8) / 2;
			int marginTop = (hatPad * 8 - pad * 8) / 2;
			int paddingLeft = pad * 2;
			drawPixels(canvas, character.getHatRight(), paddingLeft + pad * 4 - marginLeft,
					paddingTop - marginTop, hatPad);
		}
	}

	/**
	 * This does not call invalidate, so callers that need a redraw must trigger one, as
	 * setMECharacter does.
	 */
	public void resetMode() {
		modeIndex = 0;
	}

	public void previousMode() {
		// Stepping back from index 0 wraps to the last mode.
		modeIndex = modeIndex - 1 < 0 ? modes.length - 1 : modeIndex - 1;
		invalidate();
	}

	public void nextMode() {
		modeIndex = modeIndex + 1 >= modes.length ? 0 : modeIndex + 1;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (character != null) {
			// The default branch cannot be reached with the current modes array, but it falls back
			// to the front view.
			switch (modes[modeIndex]) {
			case 1:
				drawFront(canvas);
				break;
			case 2:
				drawSideRight(canvas);
				break;
			case 3:
				drawBack(canvas);
				break;
			case 4:
				drawSideLeft(canvas);
				break;
			default:
				drawFront(canvas);
				break;
			}
		}
	}

	public void setMECharacter(SkinModel character) {
		this.character = character;
		resetMode();
		invalidate();
	}

	public void setShowHat(boolean show) {
		this.showHat = show;
		invalidate();
	}
}
