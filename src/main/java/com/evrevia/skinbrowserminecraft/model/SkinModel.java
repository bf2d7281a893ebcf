/*
 * Cuts a 64-pixel-wide Minecraft skin bitmap into per-face pixel grids for the hat, head, body,
 * right arm and right leg, each holding int colors indexed [row][column]. The constructor checks
 * the bitmap, then load copies every region. Getters hand out the live arrays, so a caller that
 * edits one changes this model. The source bitmap and name are kept and returned as given.
 */
package com.evrevia.skinbrowserminecraft.model;

import android.graphics.Bitmap;

import com.evrevia.skinbrowserminecraft.model.exception.SkinLoadException;

public class SkinModel {

	/**
	 * Hat and head faces are 8 by 8, matching the 8 by 8 blocks load copies into them.
	 */
	private int[][] hatFront = new int[8][8];
	private int[][] hatLeft = new int[8][8];
	private int[][] hatRight = new int[8][8];
	private int[][] hatBack = new int[8][8];

	private int[][] headFront = new int[8][8];
	private int[][] headLeft = new int[8][8];
	private int[][] headRight = new int[8][8];
	private int[][] headBack = new int[8][8];

	/**
	 * Limb faces are 12 rows tall by 4 columns wide, matching the width 4, height 12 blocks copied
	 * in load.
	 */
	private int[][] rightArmBack = new int[12][4];
	private int[][] rightArmFront = new int[12][4];
	private int[][] rightArmOuter = new int[12][4];
	private int[][] rightArmInner = new int[12][4];

	/**
	 * Body front and jacket are 12 by 8, while the body sides are 12 by 4.
	 */
	private int[][] bodyFront = new int[12][8];
	private int[][] bodyLeft = new int[12][4];
	private int[][] bodyRight = new int[12][4];
	private int[][] bodyJacket = new int[12][8];

	private int[][] rightLegBack = new int[12][4];
	private int[][] rightLegFront = new int[12][4];
	private int[][] rightLegOuter = new int[12][4];
	private int[][] rightLegInner = new int[12][4];

	private String skinName;
	private Bitmap skinBitmap;
	
	/**
	 * A null bitmap, or any size other than 64x32 or 64x64, throws SkinLoadException. For a 64x64
	 * image only the top 64x32 is read, since every region in load ends by row 31.
	 */
	public SkinModel(Bitmap bitmap, String name) throws SkinLoadException {
		if(bitmap == null){
			throw new SkinLoadException("Provided skin is null");
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		if(bitmap.getWidth() != 64 || (bitmap.getHeight() != 32 && bitmap.getHeight() != 64)){
			throw new SkinLoadException("Skin size is not correct. Expected 64x32, but get " + width + "x" + height);
		}
		load(bitmap, name);
	}

	// Copies a width x height block starting at (x1, y1) into region[row][column]
	private void copyRegion(Bitmap bitmap, int[][] region, int x1, int y1,
			int width, int height) {
		// Example: x1=40, y1=8, width 8, height 8 reads pixels x 40..47, y 8..15 into
		// region[0..7][0..7]. y sets the row j and x sets the column i. The region must have at
		// least height rows and width columns, or the write goes out of bounds.
		for (int x = x1, i = 0; x < x1 + width; x++, i++) {
			for (int y = y1, j = 0; y < y1 + height; y++, j++) {
				region[j][i] = bitmap.getPixel(x, y);
			}
		}
	}

	/**
	 * load is public and does not recheck the size, so a bitmap smaller than 64x32 passed here
	 * directly makes getPixel throw. It overwrites the arrays in place, so arrays returned earlier
	 * by getters see the new pixels.
	 */
	public void load(Bitmap bitmap, String skinName) {
		this.skinBitmap = bitmap;
		this.skinName = skinName;
		// The band y 8..15 holds head faces at x 0..31 and hat faces at x 32..63, each 8 wide. For
		// example, head front is at x 8 and hat front at x 40 = 8 + 32.
		copyRegion(bitmap, hatFront,	40, 8, 8, 8);
		copyRegion(bitmap, headFront,	 8,	8, 8, 8);
		// The band y 20..31 holds leg faces at x 0..15, body faces at x 16..39 and arm faces at x
		// 40..55. Arm offsets are the leg ones plus 40: leg front is at x 0, arm front at x 40.
		copyRegion(bitmap, bodyFront,	20,	20, 8, 12);
		copyRegion(bitmap, rightLegBack,	4,	20, 4, 12);
		copyRegion(bitmap, rightArmBack,	44,	20, 4, 12);
		copyRegion(bitmap, hatBack,		56,	 8, 8, 8);
		copyRegion(bitmap, headBack,	24,	 8, 8, 8);
		copyRegion(bitmap, bodyJacket,	32,	20, 8, 12);
		copyRegion(bitmap, rightLegInner, 12,	20, 4, 12);
		copyRegion(bitmap, rightArmInner, 52,	20, 4, 12);
		copyRegion(bitmap, hatLeft,		48,	 8, 8, 8);
		copyRegion(bitmap, headLeft,	16,	 8, 8, 8);
		copyRegion(bitmap, bodyLeft,	28,	20, 4, 12);
		copyRegion(bitmap, hatRight,	32,	 8, 8, 8);
		copyRegion(bitmap, headRight,	 0,	 8, 8, 8);
		copyRegion(bitmap, bodyRight,	16,	20, 4, 12);
		copyRegion(bitmap, rightLegFront, 0,	20, 4, 12);
		copyRegion(bitmap, rightArmFront, 40,	20, 4, 12);
		copyRegion(bitmap, rightLegOuter, 8,	20, 4, 12);
		copyRegion(bitmap, rightArmOuter, 48,	20, 4, 12);
	}

	public int[][] getHeadFront() {
		return headFront;
	}

	public int[][] getBodyFront() {
		return bodyFront;
	}

	public int[][] getRightLegBack() {
		return rightLegBack;
	}

	public int[][] getRightArmBack() {
		return rightArmBack;
	}

	public int[][] getHeadBack() {
		return headBack;
	}

	public int[][] getBodyJacket() {
		return bodyJacket;
	}

	public int[][] getRightLegInner() {
		return rightLegInner;
	}

	public int[][] getRightArmInner() {
		return rightArmInner;
	}

	public int[][] getHeadLeft() {
		return headLeft;
	}

	public int[][] getHeadRight() {
		return headRight;
	}

	public int[][] getRightArmFront() {
		return rightArmFront;
	}

	public int[][] getRightLegFront() {
		return rightLegFront;
	}

	public int[][] getRightArmOuter() {
		return rightArmOuter;
	}

	public int[][] getRightLegOuter() {
		return rightLegOuter;
	}

	public int[][] getHatFront() {
		return hatFront;
	}

	public int[][] getHatBack() {
		return hatBack;
	}

	public int[][] getHatLeft() {
		return hatLeft;
	}

	public int[][] getHatRight() {
		return hatRight;
	}

	public String getSkinName() {
		return skinName;
	}

	/**
	 * Returns the same bitmap object passed to load, not a copy.
	 */
	public Bitmap getSkinBitmap() {
		return skinBitmap;
	}


}
