/*
 * Shows a skin's name above a front-view pixel rendering of the skin, built from the Bitmap held
 * by the ImageView's drawable. onDraw checks that the bitmap is present and of skin size. If not,
 * it shows a "Downloading..." placeholder. If it is, it creates the SkinModel on the first draw,
 * reloads it on later draws and calls drawSkin. A name must be set with setName before anything is
 * drawn.
 */
package com.evrevia.skinbrowserminecraft.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.evrevia.skinbrowserminecraft.model.SkinModel;
import com.evrevia.skinbrowserminecraft.model.exception.SkinLoadException;

public class NamedSkinView extends ImageView {
	private String name;
	private Paint paint = new Paint();
	/**
	 * Built lazily inside onDraw from the drawable's bitmap, and reused afterwards through load.
	 */
	private SkinModel character;
	private boolean showHat = true;

	public NamedSkinView(Context context) {
		super(context);
	}

	private void drawSkin(Canvas canvas) {
		if (character != null) {
			float width = canvas.getWidth();
			float height = canvas.getHeight();
			int pad = (int) (width / 20);

			int totalPixHeight = (int) (height / pad);
			int paddingTop = ((totalPixHeight - 32) / 2) * pad;
			int paddingLeft = pad * 2;
			
			Rect bounds = new Rect();
			paint.getTextBounds(name, 0, name.length(), bounds);
			// The label is centred on the canvas and then moved left by paddingLeft. It is drawn
			// with its baseline at y=20.
			int textLeft = ((int) width) / 2 - bounds.width() / 2 - paddingLeft;
			
			paint.setColor(Color.WHITE);
			canvas.drawText(name, textLeft, 20, paint);
			drawPixels(canvas, character.getHeadFront(), paddingLeft + pad * 4, paddingTop, pad);
			drawPixels(canvas, character.getBodyFront(), paddingLeft + pad * 4, paddingTop + pad
					* 8, pad);
			drawPixels(canvas, character.getRightLegFront(), paddingLeft + pad * 4, paddingTop + pad
					* 20, pad);
			drawPixels(canvas, mirror(character.getRightLegFront()), paddingLeft + pad * 8, paddingTop
					+ pad * 20, pad);
			// The layout matches the front view of MECharacterView: arms at cells 2 and 14, and
			// head, body and legs starting at cell 6.
			drawPixels(canvas, character.getRightArmFront(), paddingLeft, paddingTop + pad * 8, pad);
			drawPixels(canvas, mirror(character.getRightArmFront()), paddingLeft + pad * 12,
					paddingTop + pad * 8, pad);
			if (showHat) {
				// hat layer is drawn slightly larger, centered over the head
				int hatPad = (int) (pad * 1.1);
				int marginLeft = (hatPad * 8 - pad * 8) / 2;
				int marginTop = (hatPad * 8 - pad * 8) / 2;
				drawPixels(canvas, character.getHatFront(), paddingLeft + pad * 4 - marginLeft,
						paddingTop - marginTop, hatPad);
			}
		}
	}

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

	private int[][] mirror(int[][] data) {
		int[][] mirrored = new int[data.length][data[0].length];
		for (int i = 0, ilen = data.length; i < ilen; i++) {
			for (int j = 0, jlen = data[0].length; j < jlen; j++) {
				mirrored[i][data[0].length - j - 1] = data[i][j];
			}
		}
		return mirrored;
	}

	public SkinModel getCharacter() {
		return character;
	}

	public String getName() {
		return name;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if(name != null) {
			Bitmap b = null;
			try {
				// A drawable that is not a BitmapDrawable makes the cast throw, and the view then
				// draws nothing at all.
				b = getDrawable() == null ? null : ((BitmapDrawable) getDrawable()).getBitmap();
			} catch (ClassCastException e) {
				e.printStackTrace();
				return;
			}
			// The placeholder is shown while there is no bitmap, or when the size test fails.
			if(b == null || (b.getWidth() != 64 && b.getHeight() != 32)) {
				Rect bounds = new Rect();
				paint.getTextBounds("Downloading...", 0, "Downloading...".length(), bounds);
				int textLeft = canvas.getWidth() / 2 - bounds.width() / 2;
				int textTop = canvas.getHeight() / 2 - bounds.height() / 2;
				paint.setColor(Color.WHITE);
				canvas.drawText("Downloading...", textLeft, textTop, paint);
				return;
			}
			if(character == null) {
				try {
					// If construction fails, character stays null, drawSkin draws nothing, and the
					// next draw tries again.
					character = new SkinModel(b, name);
				} catch (SkinLoadException e) {
					e.printStackTrace();
				}
			} else {
				character.load(b, name);
			}
			drawSkin(canvas);
		}
	}
	
	/**
	 * This does not invalidate the view, so the new name appears on the next draw.
	 */
	public void setName(String name) {
		this.name = name;
	}
}
