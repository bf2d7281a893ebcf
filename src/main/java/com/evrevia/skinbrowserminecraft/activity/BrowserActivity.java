/*
 * Runs the skin browser screen. loadSkins splits skin names from a raw resource into pages of 15,
 * one page at a time fills a grid, and a tapped skin opens in a character panel for viewing and
 * export. Each listener class holds this activity and uses its package-private methods and fields,
 * so the current skin, page index, Next click count and after-ad flags all live here. Page moves
 * go through nextPage, previousPage and randomPage, which bounds-check first. Export paths either
 * write the skin bitmap as PNG to external storage and hand it on, or open a browser page.
 */
package com.evrevia.skinbrowserminecraft.activity;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.evrevia.skinbrowserminecraft.R;
import com.evrevia.skinbrowserminecraft.adapter.SkinAdapter;
import com.evrevia.skinbrowserminecraft.model.SkinModel;
import com.evrevia.skinbrowserminecraft.model.SkinPage;
import com.evrevia.skinbrowserminecraft.util.DialogHelper;
import com.evrevia.skinbrowserminecraft.util.McpeHelper;
import com.evrevia.skinbrowserminecraft.view.MECharacterView;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Scanner;

public class BrowserActivity extends ActionBarActivity {
	/**
	 * Whether the panel's hat layer is shown; set back to true on create and whenever a skin is
	 * opened.
	 */
	boolean hatShown = true;
	private GridView skinGrid;
	/**
	 * Initial grid contents, filled in setupViews before the adapter is built; pages shown later
	 * replace the adapter's names but leave this list as it is.
	 */
	private List<String> usernames;
	private String adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/NNNNNNNNNN";
	/**
	 * Counts Next clicks; NextPageListener shows the interstitial only when it equals exactly 2.
	 */
	int clickCount = 0;
	/**
	 * Deferred-move flags read by PageAdvancer once the interstitial closes; it checks next, then
	 * previous, then random, so at most one move runs per close.
	 */
	boolean nextAfterAd = false;
	boolean previousAfterAd = false;
	boolean randomAfterAd = false;
	InterstitialAd interstitialAd;
	RelativeLayout characterPanel;
	MECharacterView characterView;
	ImageButton hatToggle;
	private ImageButton ccwButton;
	private ImageButton cwButton;
	private TextView ownerText;
	private Button applyButton;
	private Button cancelButton;
	/**
	 * Skin open in the character panel; every export and save method reads it, so they expect
	 * showSkin to have run first.
	 */
	SkinModel skin;
	/**
	 * Pages in order, each page's number equal to its list index, so a number accepted by
	 * isPageIndexValid is used directly as an index in showPage.
	 */
	List<SkinPage> skins;
	/**
	 * List index of the page on screen; set to 0 by loadSkins.
	 */
	private int pageIndex;
	/**
	 * Created on first use and reused for later messages, here and in ExportMcpeListener.
	 */
	Toast toast;

	/**
	 * Back first closes the character panel if it is visible and leaves only when it is closed.
	 */
	public void onBackPressed() {
		if (this.characterPanel.getVisibility() == View.VISIBLE) {
			this.characterPanel.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Fabric.with(this, new Crashlytics());
		FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
		// setContentView must come before setupViews and setupAds, which both look up views by id
		// and would get null otherwise.
		this.setContentView(R.layout.activity_browser);
		this.setupViews();
		this.setupAds();
		this.hatShown = true;
		// Page loading is handed to InitPageTask with this activity; until then the grid shows the
		// names added in setupViews.
		new InitPageTask(this).execute();
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		this.getMenuInflater().inflate(R.menu.menu_browser, menu);
		return true;
	}

	/**
	 * Returns true for each handled item and defers anything else to the superclass.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		int id = item.getItemId();
		switch (id) {
		case R.id.action_more: {
			// The market scheme opens the store app; when no app handles it,
			// ActivityNotFoundException falls back to the same listing on the store website.
			try {
				this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://search?q=pub:ExamplePublisher")));
			}
			catch (ActivityNotFoundException anfe) {
				this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/search?q=pub:ExamplePublisher")));
			}
			break;
		}
		case R.id.action_rate: {
			try {
				this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.example.skinbrowserminecraft")));
			}
			catch (ActivityNotFoundException anfe) {
				this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.example.skinbrowserminecraft")));
			}
			break;
		}
		case R.id.action_about: {
			DialogHelper.createMessageDialog(this, "Skin Browser for Mincraft 2.0.1\n\nFor any questions:\nhelp@skinapp.example").show();
			break;
		}
		case R.id.action_share: {
			// Any failure building or starting the share chooser is logged, and the item still
			// counts as handled.
			try {
				Intent sendIntent = new Intent("android.intent.action.SEND");
				sendIntent.setType("text/plain");
				sendIntent.putExtra("android.intent.extra.SUBJECT", "Skin Browser for Minecraft");
				sendIntent.putExtra("android.intent.extra.TEXT", "\nThis app let you browse a huge skins database of Minecraft and apply them easily!!\n\n" + "https://play.google.com/store/apps/details?id=com.example.skinbrowserminecraft" + "\n");
				this.startActivity(Intent.createChooser(sendIntent, "choose one"));
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		case R.id.action_game: {
			try {
				this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.example.brainyninja")));
			}
			catch (ActivityNotFoundException anfe) {
				this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.example.brainyninja")));
			}
			break;
		}
		case R.id.action_follow_twitter: {
			Intent i = new Intent("android.intent.action.VIEW");
			i.setData(Uri.parse("https://twitter.com/intent/follow?user_id=1234567890"));
			this.startActivity(i);
			break;
		}
		default: {
			result = super.onOptionsItemSelected(item);
		}
	}
	return result;
}

	/**
	 * Wires each control to a listener that holds this activity; must run after setContentView.
	 */
	private void setupViews() {
		this.usernames = new ArrayList<>();
		this.usernames.add("BlockRunner");
		this.usernames.add("PixelMiner42");
		this.usernames.add("CraftyFox");
		this.usernames.add("StoneWalker");
		this.usernames.add("RedstoneRex");
		this.usernames.add("LavaSurfer7");
		this.usernames.add("OakBuilder");
		this.usernames.add("CaveDiver");
		this.usernames.add("EmeraldKid");
		this.usernames.add("TorchBearer");
		this.usernames.add("CobbleKnight");
		this.usernames.add("SnowGolem88");
		this.usernames.add("IronPick");
		this.usernames.add("NetherHop");
		this.usernames.add("QuartzQueen");
		this.skinGrid = (GridView)this.findViewById(R.id.grid_skins);
		// The adapter starts with the fixed name list, so the grid has cells before the first page
		// is shown.
		this.skinGrid.setAdapter(new SkinAdapter(this, this.usernames));
		this.skinGrid.setOnItemClickListener(new GridItemClickListener(this));
		this.findViewById(R.id.button_next).setOnClickListener(new NextPageListener(this));
		this.findViewById(R.id.button_previous).setOnClickListener(new PreviousPageClickListener(this));
		this.findViewById(R.id.button_random).setOnClickListener(new RandomPageClickListener(this));
		this.ccwButton = (ImageButton)this.findViewById(R.id.ccwButton);
		this.ccwButton.setOnClickListener(new TurnCcwClickListener(this));
		this.cwButton = (ImageButton)this.findViewById(R.id.cwButton);
		this.cwButton.setOnClickListener(new TurnCwClickListener(this));
		this.applyButton = (Button)this.findViewById(R.id.button_apply);
		this.applyButton.setOnClickListener(new ExportButtonClickListener(this));
		this.hatToggle = (ImageButton)this.findViewById(R.id.hatToggle);
		this.hatToggle.setOnClickListener(new HatButtonClickListener(this));
		this.cancelButton = (Button)this.findViewById(R.id.button_cancel);
		this.cancelButton.setOnClickListener(new CancelCharacterViewClickListener(this));
		this.characterPanel = (RelativeLayout)this.findViewById(R.id.character_panel);
		// TouchBlocker consumes every touch on the open panel, keeping taps from reaching the grid
		// beneath.
		this.characterPanel.setOnTouchListener(new TouchBlocker(this));
		this.characterView = (MECharacterView)this.findViewById(R.id.character_view);
		this.ownerText = (TextView)this.findViewById(R.id.text_owner);
	}

	/**
	 * Opens the panel for c and resets it to hat shown; a null skin leaves the panel and current
	 * skin unchanged.
	 */
	void showSkin(SkinModel c) {
		if (c != null) {
			this.skin = c;
			this.characterPanel.setVisibility(View.VISIBLE);
			this.characterView.setMECharacter(c);
			this.characterView.setShowHat(true);
			this.hatShown = true;
			this.ownerText.setText("Skin: " + c.getSkinName());
		}
	}

	/**
	 * Accepts index only between the first and last page numbers inclusive, and expects skins to
	 * hold at least one page. With pages numbered 0 to 2, indexes -1 and 3 are rejected.
	 */
	private boolean isPageIndexValid(int index) {
		int smallerNum = this.skins.get(0).getPageNumber();
		int biggerNum = this.skins.get(this.skins.size() - 1).getPageNumber();
		return index >= smallerNum && index <= biggerNum;
	}

	/**
	 * The banner and the interstitial share one ad request; AdClosedListener lets a page move held
	 * back for the interstitial run when it closes.
	 */
	private void setupAds() {
		AdView adView = (AdView)this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		this.interstitialAd = new InterstitialAd(this);
		this.interstitialAd.setAdUnitId(this.adUnitId);
		this.interstitialAd.loadAd(adRequest);
		this.interstitialAd.setAdListener(new AdClosedListener(this));
	}

	/**
	 * Swaps the adapter's names for the page's skins, asks the grid to redraw, and shows the
	 * number 1-based, so index 0 reads Page 1.
	 */
	private void showPage(int pageIndex) {
		SkinAdapter adapter = (SkinAdapter)this.skinGrid.getAdapter();
		adapter.updateSkins(this.skins.get(pageIndex).getSkins());
		adapter.notifyDataSetChanged();
		((TextView)this.findViewById(R.id.text_page)).setText("Page " + (pageIndex + 1));
	}

	/**
	 * Reads the names only once. If pages already exist, it returns false and changes nothing;
	 * otherwise it builds the pages, resets pageIndex to 0 and returns true.
	 */
	final boolean loadSkins() {
		boolean loaded;
		if (this.skins != null && this.skins.size() > 0) {
			loaded = false;
		} else {
			Scanner scanner = new Scanner(this.getResources().openRawResource(R.raw.skin));
			int page = 0;
			int count = 0;
			this.skins = new ArrayList<>();
			// Page 0 is added before reading, so skins is never empty after loading, even for an
			// empty resource.
			SkinPage skinPage = new SkinPage(0);
			this.skins.add(skinPage);
			try {
				// 15 skins per page
				while (scanner.hasNextLine()) {
					skinPage.addSkin(scanner.nextLine());
					// Each line is one skin name, and a new page starts after every 15th line. 31
					// lines give pages 0 and 1 with 15 names each and page 2 with one; 30 lines
					// leave page 2 empty.
					if (++count % 15 == 0) {
						page++;
						skinPage = new SkinPage(page);
						this.skins.add(skinPage);
					}
				}
			}
			finally {
				// Closes the scanner and its resource stream even if reading throws.
				scanner.close();
			}
			this.pageIndex = 0;
			loaded = true;
		}
		return loaded;
	}

	/**
	 * Asks for confirmation before the game-folder export; Proceed runs ExportMcpeListener, which
	 * writes the file.
	 */
	final void showMcpeWarning() {
		DialogHelper.createChoiceDialog(this, "ONLY MCPE 0.11.1 OR LATER!!\n\n1. Click proceed.\n2. Restart MCPE\n3. Go to Options > Skins\n4. Select customer skin ", "Proceed", new ExportMcpeListener(this)).show();
	}

	/**
	 * Logs the click and explains a launcher setting; Proceed runs ExportBlockLauncherListener,
	 * which calls exportToBlockLauncher.
	 */
	final void showBlockLauncherInfo() {
		FlurryAgent.logEvent("Export Block Launcher - click");
		DialogHelper.createChoiceDialog(this, "After skin is imported to BlockLauncher, please make sure that 'Download skins based on PC username' in BlockLauncher's setting is turned off.\n\nThe skin will be stored in Download folder, you can delete the file if you want to remove it.", "Proceed", new ExportBlockLauncherListener(this)).show();
	}

	/**
	 * Writes the skin as a PNG named after its trimmed name into the public Downloads folder,
	 * replacing any file of that name, then opens the launcher's import activity by explicit
	 * component. A write failure throws IOException before any launch. Any failure to start the
	 * activity, such as the app being absent, shows a dialog offering to install it.
	 */
	final void exportToBlockLauncher() throws IOException {
		FlurryAgent.logEvent("Export Block Launcher - start");
		File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		String fileName = this.skin.getSkinName().trim() + ".png";
		File file = new File(path, fileName);
		FileOutputStream os = new FileOutputStream(file);
		this.skin.getSkinBitmap().compress(Bitmap.CompressFormat.PNG, 100, os);
		os.flush();
		os.close();
		try {
			Intent intent = new Intent();
			intent.setData(Uri.fromFile(file));
			intent.setComponent(new ComponentName("net.zhuoweizhang.mcpelauncher", "net.zhuoweizhang.mcpelauncher.api.ImportSkinActivity"));
			this.startActivity(intent);
		}
		catch (Exception error) {
			DialogHelper.createChoiceDialog(this, "Can't find Blocklauncher on the device. Please install Blocklauncher to use this function.", "Install", new InstallBlockLauncherListener(this)).show();
		}
	}

	/**
	 * Logs the click and shows the login steps; Proceed runs ExportWebListener, which calls
	 * exportToWeb.
	 */
	final void showWebExportInfo() {
		FlurryAgent.logEvent("Export Web - click");
		DialogHelper.createChoiceDialog(this, "1. Click Proceed\n2. Login using your Minecraft username.\n3. Press change button.", "Proceed", new ExportWebListener(this)).show();
	}

	/**
	 * Opens the browser on the skin-change page, passing the skin's PNG address on the skin server
	 * as the url query value.
	 */
	final void exportToWeb() {
		FlurryAgent.logEvent("Export Web - start");
		this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://minecraft.net/profile/skin/remote?url=https://skins.minecraft.net/MinecraftSkins/" + this.skin.getSkinName() + ".png")));
	}

	/**
	 * The millisecond timestamp gives each save a new file name. The media scanner broadcast makes
	 * the file show up in the gallery. If the file cannot be written, no scan is asked for and the
	 * user is told that the skin was not saved.
	 */
	final void saveSkinToGallery() {
		Bitmap bitmap = this.skin.getSkinBitmap();
		File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		String fileName = "Skin_Output" + System.currentTimeMillis() + ".png";
		File file = new File(path, fileName);
		FileOutputStream os = null;
		boolean saved = false;
		try {
			os = new FileOutputStream(file);
			// saved is true only when compress reports success; an exception while opening or
			// writing leaves it false.
			saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			if (os != null) {
				try {
					os.close();
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
		Uri contentUri = Uri.fromFile(file);
		mediaScanIntent.setData(contentUri);
		if (saved) {
			this.sendBroadcast(mediaScanIntent);
		}
		if (this.toast == null) {
			this.toast = Toast.makeText(this, "", Toast.LENGTH_LONG);
		}
		this.toast.setText(saved ? "Skin is saved to your gallery. Location is " + "Download/" + fileName : "Skin could not be saved");
		this.toast.show();
	}

	/**
	 * Saves the skin with saveSkinForSharing, then offers a chooser to send it as an attachment by
	 * file URI, with a subject and text. If saving throws, the error is logged and no chooser
	 * opens.
	 */
	final void shareSkinByEmail() {
		FlurryAgent.logEvent("Export Email - start");
		try {
			String filePath = this.saveSkinForSharing();
			Intent sharingIntent = new Intent("android.intent.action.SEND");
			sharingIntent.setType("application/image");
			sharingIntent.putExtra("android.intent.extra.SUBJECT", "Minecraft Skin");
			sharingIntent.putExtra("android.intent.extra.TEXT", "Sent from Skin Finder for Minecraft for Android.\n\nGet the app free here: https://play.google.com/store/apps/details?id=com.example.skinfinderminecraft");
			sharingIntent.putExtra("android.intent.extra.STREAM", Uri.parse("file://" + filePath));
			this.startActivity(Intent.createChooser(sharingIntent, "Sending a skin"));
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the same folder and file name as exportToBlockLauncher, so both write over one
	 * Downloads file for a given skin. Returns the absolute path used for the share URI.
	 */
	private String saveSkinForSharing() throws IOException {
		File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		String fileName = this.skin.getSkinName().trim() + ".png";
		File file = new File(path, fileName);
		FileOutputStream os = new FileOutputStream(file);
		this.skin.getSkinBitmap().compress(Bitmap.CompressFormat.PNG, 100, os);
		os.flush();
		os.close();
		return file.getAbsolutePath();
	}

	/**
	 * Moves back one page if it exists; on the first page nothing happens.
	 */
	final void previousPage() {
		if (this.isPageIndexValid(this.pageIndex - 1)) {
			this.pageIndex = this.pageIndex - 1;
			this.showPage(this.pageIndex);
		}
	}

	/**
	 * Moves on one page if it exists; on the last page nothing happens.
	 */
	final void nextPage() {
		if (this.isPageIndexValid(this.pageIndex + 1)) {
			this.pageIndex = this.pageIndex + 1;
			this.showPage(this.pageIndex);
		}
	}

	final void randomPage() {
		// nextInt(n) returns 0 to n - 1, so with last page 10 the bound is 11 and the index is 0 to 10.
		int index = new Random().nextInt(this.skins.get(this.skins.size() - 1).getPageNumber() + 1);
		// The drawn index can equal the current one, in which case the same page is shown again.
		if (this.isPageIndexValid(index)) {
			this.pageIndex = index;
			this.showPage(this.pageIndex);
		}
	}

	/**
	 * The analytics session opened here is closed in onStop. McpeHelper counts each start and
	 * decides whether the rate dialog appears.
	 */
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		McpeHelper.incrementCounter(this);
		if (McpeHelper.shouldShowRateDialog(this)) {
			McpeHelper.showRateDialog(this);
		}
	}

	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
}
