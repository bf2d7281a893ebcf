/*
 * Drives BrowserActivity as a user would, starting each test from a fresh launch with the fake
 * skin host. Helpers check paging by reading the page label, the adapter's URLs and res/raw/skin.
 * Before a cell is tapped, the window is drawn so the grid's downloads arrive. Preview checks
 * sample the head's colour and compare it with SkinServer.colour, and export checks pick items
 * from the Apply dialog. Dialog buttons deliver through the main looper, so press() idles it
 * before a test looks at the result; started activities, broadcasts and written files are read
 * back afterwards.
 */
package com.evrevia.skinbrowserminecraft.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.evrevia.skinbrowserminecraft.R;
import com.evrevia.skinbrowserminecraft.Start;
import com.evrevia.skinbrowserminecraft.model.SkinModel;
import com.evrevia.skinbrowserminecraft.util.McpeHelper;
import com.evrevia.skinbrowserminecraft.view.NamedSkinView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import skinserver.SkinServer;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {
	/**
	 * Replaced by startOnSeventh, so the helpers always act on the most recent launch.
	 */
	private BrowserActivity activity;

	@Before
	public void start() throws Exception {
		// Robolectric gives each test a fresh application, so counters, dialogs and files from
		// earlier tests are gone.
		activity = (BrowserActivity) Start.launch();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
	}

	private String label() {
		return ((TextView) activity.findViewById(R.id.text_page)).getText().toString();
	}

	private GridView grid() {
		return activity.findViewById(R.id.grid_skins);
	}

	/** The names that the grid's adapter downloads, taken from its URLs. */
	private List<String> gridNames() {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < grid().getAdapter().getCount(); i++) {
			String url = (String) grid().getAdapter().getItem(i);
			names.add(url.substring(url.lastIndexOf('/') + 1, url.length() - 4));
		}
		return names;
	}

	/** Page number (from 1) as res/raw/skin gives it: 15 names a page. */
	private List<String> page(int number) {
		List<String> lines = new ArrayList<>();
		try (Scanner scanner = new Scanner(activity.getResources().openRawResource(R.raw.skin))) {
			while (scanner.hasNextLine()) {
				lines.add(scanner.nextLine());
			}
		}
		return lines.subList(15 * (number - 1), Math.min(15 * number, lines.size()));
	}

	/**
	 * Checks both the label and the names, so a page that shows the right number with another
	 * page's list fails.
	 */
	private void assertOnPage(int number) {
		assertEquals("Page " + number, label());
		assertEquals(page(number), gridNames());
	}

	/** Draws the window, taps the first cell and returns the name of the skin it shows. */
	private String openFirstSkin() throws InterruptedException {
		Start.draw(activity);
		// The cell must already hold a downloaded skin, which the draw above ensures; a tap on a
		// cell still downloading opens nothing.
		grid().performItemClick(grid().getChildAt(0), 0, 0);
		return ((NamedSkinView) grid().getChildAt(0)).getName();
	}

	/** The colour that the preview draws in the middle of the head. */
	private int previewHead() {
		// Lets any redraw posted by a button or toggle run before the view is drawn.
		shadowOf(Looper.getMainLooper()).idle();
		View view = activity.findViewById(R.id.character_view);
		Bitmap preview = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(preview));
		// The sample point treats the figure as 32 pads tall and centred vertically, taking the
		// pixel 4 pads below its top at x = 10 pads. For a 400 by 800 view, pad is 20 and (40 -
		// 32) / 2 = 4, so the point is (200, 160). Integer division rounds each step down.
		int pad = preview.getWidth() / 20;
		return preview.getPixel(pad * 10, ((preview.getHeight() / pad - 32) / 2) * pad + pad * 4);
	}

	/** Opens the first skin, taps Apply and picks export item. */
	private String export(int item) throws InterruptedException {
		String name = openFirstSkin();
		click(R.id.button_apply);
		// Item numbers follow the dialog's list as the tests below use it: 0 writes custom.png, 1
		// imports through the launcher app, 2 opens the profile page, 3 saves to the gallery and 4
		// emails.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		return name;
	}

	/** Presses a dialog button; the dialog hands the press to its listener through the looper. */
	private void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void clickLatestDialog(int button) {
		press(ShadowAlertDialog.getLatestAlertDialog(), button);
	}

	private Intent nextStarted() {
		// Removes the intent it returns, so each call gives the next started activity, or null
		// once none is left.
		return shadowOf(activity).getNextStartedActivity();
	}

	private void assertHoldsSkin(File file, String name) throws IOException {
		assertTrue(file.getPath(), file.exists());
		Bitmap png;
		try (FileInputStream in = new FileInputStream(file)) {
			png = BitmapFactory.decodeStream(in);
		}
		// Pixel (8, 8) is the top-left of the head's front face. SkinServer paints it with face 8
		// / 8 = 1, so a match means the file holds this name's downloaded skin.
		assertEquals(SkinServer.colour(name, 1), png.getPixel(8, 8));
	}

	private File downloads(String fileName) {
		// The public Downloads folder of the test's external storage, where the launcher, gallery
		// and email exports write.
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
	}

	@Test
	public void startShowsTheFirstNamesAndNextMovesToPageTwo() {
		assertEquals("Page 1", label());
		assertEquals(15, gridNames().size());
		assertEquals("BlockRunner", gridNames().get(0));
		// The interstitial is loaded as soon as the app starts; the stub marks it loaded when
		// loadAd is called.
		assertTrue(activity.interstitialAd.isLoaded());
		click(R.id.button_next);
		assertOnPage(2);
	}

	@Test
	public void gridCellHoldsTheSkinServedForItsName() throws InterruptedException {
		// The cell's SkinModel comes from the downloaded PNG, so the grid must be drawn first.
		Start.draw(activity);
		NamedSkinView cell = (NamedSkinView) grid().getChildAt(1);
		SkinModel skin = cell.getCharacter();
		assertEquals(cell.getName(), skin.getSkinName());
		// headFront[0][0] is pixel (8, 8), face 1. bodyFront[11][3] is pixel (23, 31), and
		// SkinServer colours it 8 + 23 / 4 = 13.
		assertEquals(SkinServer.colour(cell.getName(), 1), skin.getHeadFront()[0][0]);
		assertEquals(SkinServer.colour(cell.getName(), 8 + 5), skin.getBodyFront()[11][3]);
	}

	@Test
	public void pageButtonsMoveAndTheSecondClickGoesThroughTheAd() {
		click(R.id.button_next);
		assertOnPage(2);
		click(R.id.button_previous);
		// This second page click shows the interstitial. The stub's show() calls onAdClosed at
		// once, so the flag is set and page 1 shows within the same click.
		assertTrue(activity.previousAfterAd);
		assertOnPage(1);
		click(R.id.button_random);
		// The label reads "Page N", and substring(5) drops "Page ": "Page 2" gives 2, whichever
		// page the random button chose.
		int number = Integer.parseInt(label().substring(5));
		assertOnPage(number);
	}

	@Test
	public void previousOnTheFirstPageAndNextOnTheLastDoNothing() {
		// Page 1 has no previous page, so the label and list stay as they were.
		click(R.id.button_previous);
		assertEquals("Page 1", label());
		assertEquals("BlockRunner", gridNames().get(0));
		click(R.id.button_next);
		click(R.id.button_next);
		assertOnPage(3);
		// Two nexts reached the last page, 3, so a third leaves everything as it is.
		click(R.id.button_next);
		assertOnPage(3);
	}

	@Test
	public void thePageListIsReadOnce() {
		// The launch has already called loadSkins, so a second call returns false, which the test
		// takes to mean the list is not read again.
		assertFalse(activity.loadSkins());
	}

	@Test
	public void tapOpensADownloadedSkinAndNotOneStillDownloading() throws InterruptedException {
		View panel = activity.findViewById(R.id.character_panel);
		// Before any draw, the first cell has no skin yet, so the tap leaves the panel hidden.
		grid().performItemClick(grid().getChildAt(0), 0, 0);
		assertEquals(View.GONE, panel.getVisibility());
		String name = openFirstSkin();
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertEquals("Skin: " + name, ((TextView) activity.findViewById(R.id.text_owner)).getText().toString());
	}

	@Test
	public void turnsShowFrontRightBackLeft() throws InterruptedException {
		String name = openFirstSkin();
		// Hat faces from x 32: right, front, left, back.
		assertEquals(SkinServer.colour(name, 5), previewHead());
		// Face numbers are x / 8 on the head row: 4 is right, 5 front, 6 left and 7 back. Four
		// clockwise turns go right, back and left, then return to front.
		int[] clockwise = { 4, 7, 6, 5 };
		for (int face : clockwise) {
			click(R.id.cwButton);
			assertEquals(SkinServer.colour(name, face), previewHead());
		}
		click(R.id.ccwButton);
		// From front, one counter-clockwise turn shows the left face, 6.
		assertEquals(SkinServer.colour(name, 6), previewHead());
	}

	@Test
	public void hatTurnsOffAndOn() throws InterruptedException {
		String name = openFirstSkin();
		click(R.id.hatToggle);
		assertEquals("Hat Off", ShadowToast.getTextOfLatestToast());
		assertEquals(0xFF616161, ((BitmapDrawable) activity.hatToggle.getDrawable()).getBitmap().getPixel(0, 0));
		// With the hat off, the head face beneath it shows, face 1 (x 8 to 15); turning the hat on
		// brings face 5 back.
		assertEquals(SkinServer.colour(name, 1), previewHead());
		click(R.id.hatToggle);
		assertEquals("Hat on", ShadowToast.getTextOfLatestToast());
		assertEquals(0xFFFFD600, ((BitmapDrawable) activity.hatToggle.getDrawable()).getBitmap().getPixel(0, 0));
		assertEquals(SkinServer.colour(name, 5), previewHead());
	}

	@Test
	public void cancelAndBackCloseThePanelBeforeLeaving() throws InterruptedException {
		View panel = activity.findViewById(R.id.character_panel);
		openFirstSkin();
		click(R.id.button_cancel);
		assertEquals(View.GONE, panel.getVisibility());
		openFirstSkin();
		// The first back press only closes the open panel; the second, with no panel open,
		// finishes the activity.
		activity.onBackPressed();
		assertEquals(View.GONE, panel.getVisibility());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void exportToPocketEditionWritesCustomPng() throws Exception {
		String name = export(0);
		// Item 0 first asks for confirmation; the file is written only when the positive button is
		// pressed.
		clickLatestDialog(AlertDialog.BUTTON_POSITIVE);
		assertHoldsSkin(new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftpe/custom.png"), name);
		assertEquals("Skin is exported. Please go to MCPE", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exportToBlockLauncherOpensItsImportOrOffersTheInstall() throws Exception {
		String name = export(1);
		clickLatestDialog(AlertDialog.BUTTON_POSITIVE);
		assertHoldsSkin(downloads(name + ".png"), name);
		Intent open = nextStarted();
		assertEquals("net.zhuoweizhang.mcpelauncher.api.ImportSkinActivity", open.getComponent().getClassName());
		assertEquals(Uri.fromFile(downloads(name + ".png")), open.getData());

		// With checking on, Robolectric throws ActivityNotFoundException for intents that nothing
		// handles. The import can't start, and the app shows the install dialog instead.
		shadowOf(activity.getApplication()).checkActivities(true);
		export(1);
		clickLatestDialog(AlertDialog.BUTTON_POSITIVE);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Can't find Blocklauncher"));
		// Turned off again so that InstallBlockLauncherListener's market intent starts instead of
		// falling back to the web listing.
		shadowOf(activity.getApplication()).checkActivities(false);
		clickLatestDialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals("market://details?id=net.zhuoweizhang.mcpelauncher", nextStarted().getDataString());
	}

	@Test
	public void exportToPcOpensTheProfilePageWithTheSkinUrl() throws Exception {
		String name = export(2);
		clickLatestDialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals("https://minecraft.net/profile/skin/remote?url=https://skins.minecraft.net/MinecraftSkins/" + name + ".png",
				nextStarted().getDataString());
	}

	@Test
	public void saveToGalleryWritesAFileAndAsksTheMediaScanner() throws Exception {
		String name = export(3);
		List<Intent> broadcasts = shadowOf(activity).getBroadcastIntents();
		// The last broadcast is the scan request for the file just saved; its data URI gives the
		// path.
		Intent scan = broadcasts.get(broadcasts.size() - 1);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		File saved = new File(scan.getData().getPath());
		assertTrue(saved.getName().startsWith("Skin_Output"));
		assertEquals(downloads(saved.getName()), saved);
		assertHoldsSkin(saved, name);
		assertEquals("Skin is saved to your gallery. Location is Download/" + saved.getName(), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exportsThatCannotWriteTheFileSaySo() throws Exception {
		// A plain file named games stands where the export needs a folder, so writing custom.png
		// under it fails.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "games").createNewFile());
		export(0);
		clickLatestDialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Skin could not be exported", ShadowToast.getTextOfLatestToast());
		// Storage that takes no new files, whoever runs the test: a folder of /proc.
		File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		// delete() works only on an empty folder. The link then points Downloads into /proc/self,
		// where no new file can be created.
		assertTrue(folder.delete());
		Files.createSymbolicLink(folder.toPath(), Paths.get("/proc/self"));
		int broadcasts = shadowOf(activity).getBroadcastIntents().size();
		export(3);
		// A failed save sends no scan broadcast.
		assertEquals(broadcasts, shadowOf(activity).getBroadcastIntents().size());
		assertEquals("Skin could not be saved", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void emailAttachesTheSkinFile() throws Exception {
		String name = export(4);
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.parse("file://" + downloads(name + ".png").getAbsolutePath()), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertHoldsSkin(downloads(name + ".png"), name);
	}

	@Test
	public void menuItemsOpenTheirPagesAndTheAboutDialog() {
		shadowOf(activity).clickMenuItem(R.id.action_more);
		assertEquals("market://search?q=pub:ExamplePublisher", nextStarted().getDataString());
		shadowOf(activity).clickMenuItem(R.id.action_rate);
		assertEquals("market://details?id=com.example.skinbrowserminecraft", nextStarted().getDataString());
		shadowOf(activity).clickMenuItem(R.id.action_game);
		assertEquals("market://details?id=com.example.brainyninja", nextStarted().getDataString());
		shadowOf(activity).clickMenuItem(R.id.action_follow_twitter);
		assertEquals("https://twitter.com/intent/follow?user_id=1234567890", nextStarted().getDataString());
		shadowOf(activity).clickMenuItem(R.id.action_share);
		Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.example.skinbrowserminecraft"));
		shadowOf(activity).clickMenuItem(R.id.action_about);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("2.0.1"));
	}

	/** Counts up to one below the next multiple of seven, then starts the app once more. */
	private AlertDialog startOnSeventh() throws Exception {
		// The dialog from before the launch, kept so a new dialog can be told from the old one.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		// Increments until counter + 1 is a multiple of 7: from 0 that takes six increments,
		// stopping at 6, and from 7 six more, stopping at 13. The launch that follows is then a
		// start on which the prompt is due.
		while ((McpeHelper.getCounter(activity) + 1) % 7 != 0) {
			McpeHelper.incrementCounter(activity);
		}
		activity = (BrowserActivity) Start.launch();
		AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
		// null when the launch showed no new dialog.
		return latest == before ? null : latest;
	}

	@Test
	public void ratePromptOnEverySeventhStart() throws Exception {
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		AlertDialog prompt = startOnSeventh();
		assertEquals("Rate Skin Browser for Minecraft", shadowOf(prompt).getTitle().toString());
		// Neutral only closes the prompt: the next seventh start shows it again.
		press(prompt, AlertDialog.BUTTON_NEUTRAL);
		assertFalse(prompt.isShowing());
		prompt = startOnSeventh();
		// Positive runs RateClickListener, which opens the store and sets the rated flag, so no
		// later start prompts.
		press(prompt, AlertDialog.BUTTON_POSITIVE);
		assertFalse(prompt.isShowing());
		assertEquals("market://details?id=com.example.skinbrowserminecraft", nextStarted().getDataString());
		assertNull(startOnSeventh());
	}

	@Test
	public void noThanksStopsThePromptForGood() throws Exception {
		AlertDialog prompt = startOnSeventh();
		// Negative also closes the prompt, and no later seventh start brings it back.
		press(prompt, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(prompt.isShowing());
		assertNull(startOnSeventh());
	}
}
