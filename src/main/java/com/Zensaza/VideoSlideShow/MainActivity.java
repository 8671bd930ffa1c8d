/*
 * Acts as the home screen: it configures and starts the ad SDKs, styles its texts with a bundled
 * font and wires four buttons, each of which shows an interstitial and then loads the next.
 * Creating a show launches the multiple-pick action with request 200. On RESULT_OK the picked
 * paths go into the static all_path and BackgroundSelector opens. The other buttons open the
 * saved-show list or web pages, and Back shows a rate-or-exit dialog.
 */
package com.Zensaza.VideoSlideShow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ohlqzhm.pleiyel227960.AdConfig;
import com.ohlqzhm.pleiyel227960.Main;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class MainActivity extends Activity {

	LinearLayout layoutcreate;
	LinearLayout layoutshow;
	ImageView rate;
	ImageView more;

	TextView heading;
	Typeface style;
	TextView textcreate;
	TextView textshow;
	/**
	 * Static, set from the picker's result; it stays null until a pick returns RESULT_OK.
	 */
	static String[] all_path;
	private Main main;
	String moreApps = "https://play.google.com/store/apps/developer?id=ExampleStudio";
	String rateing = "https://play.google.com/store/apps/details?id=com.example.videoslideshow";
	/**
	 * Static, and replaced on every onCreate.
	 */
	public static StartAppAd startAppAd;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // hides title bar
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// Ad settings are applied before the content view is set and before Main starts its banner
		// and interstitial.
		AdConfig.setAppId(0);
		AdConfig.setApiKey("YOUR_API_KEY");
		AdConfig.setCachingEnabled(true);
		AdConfig.setPlacementId(0);
		AdConfig.setEulaLanguage(AdConfig.EulaLanguage.ENGLISH);
		// Initialize the SDK with the developer and app IDs
		StartAppSDK.init(this, "YOUR_DEV_ID", "YOUR_APP_ID", false);

		// Show a Splash Ad
		StartAppAd.showSplash(this, savedInstanceState);
		setContentView(R.layout.activity_main);
		// Created after the splash call. Every button shows this ad and then loads another, so a
		// later tap has one ready.
		startAppAd = new StartAppAd(this);
		main = new Main(this);
		main.start360BannerAd(this);
		main.startInterstitialAd(AdConfig.AdType.smartwall);
		layoutcreate = (LinearLayout) findViewById(R.id.layoutcreate);
		layoutshow = (LinearLayout) findViewById(R.id.layoutshow);
		rate = (ImageView) findViewById(R.id.rate);
		more = (ImageView) findViewById(R.id.more);
		heading = (TextView) findViewById(R.id.heading);
		textcreate = (TextView) findViewById(R.id.textcreate);
		textshow = (TextView) findViewById(R.id.textshow);
		style = Typeface.createFromAsset(getAssets(), "fonts/trench.otf");
		heading.setTypeface(style);
		textcreate.setTypeface(style);
		textshow.setTypeface(style);
		layoutcreate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startAppAd.showAd(); // show the ad
				startAppAd.loadAd();
				// 200 is the request code that onActivityResult checks.
				Intent i = new Intent(Action.ACTION_MULTIPLE_PICK);
				MainActivity.this.startActivityForResult(i, 200);
			}
		});
		layoutshow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startAppAd.showAd(); // show the ad
				startAppAd.loadAd();
				startActivity(new Intent(MainActivity.this,
						ListviewActivity.class));

			}
		});

		rate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startAppAd.showAd(); // show the ad
				startAppAd.loadAd();
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse(rateing)));
			}
		});
		more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startAppAd.showAd(); // show the ad
				startAppAd.loadAd();
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse(moreApps)));
			}
		});

	}

	@Override
	@SuppressLint("NewApi")
	public void onBackPressed() {
		 // A failure while showing the cached ad is ignored, so the exit dialog still appears.
		 try {
			main.showCachedAd(AdConfig.AdType.smartwall);
		} catch (Exception e) {
		}
		 // Handed to the ad SDK. super.onBackPressed is not called, so Back alone never closes
		 // this screen; the dialog decides.
		 startAppAd.onBackPressed();
	AlertDialog alertDialog = new AlertDialog.Builder(this,
				AlertDialog.THEME_HOLO_LIGHT).create();
		// Setting Dialog Title
		alertDialog.setTitle("Exit Alert");
		alertDialog.setIcon(R.drawable.icon);

		// Setting Dialog Message
		alertDialog
				.setMessage("If you enjoy using Images Slide Show, please take a moment to rate it. Thanks for your support!");

		alertDialog.setButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse(rateing)));
			}
		});

		alertDialog.setButton2("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// No only closes the dialog and stays on the home screen.
				dialog.cancel();
			}
		});

		alertDialog.setButton3("Exit", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Exit ends the whole process through System.exit.
				System.exit(0);
				finish();
			}
		});

		alertDialog.show();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Only the picker request with RESULT_OK moves on; a cancelled pick leaves the home screen
		// showing.
		if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
			// Paths come from the "all_path" string-array extra and are kept in the static field.
			all_path = data.getStringArrayExtra("all_path");
			Intent inew = new Intent(MainActivity.this,
					BackgroundSelector.class);
			// checker is 0 here, while ListviewActivity sends 1 when it opens a saved show.
			inew.putExtra("checker", 0);
			startActivity(inew);
		}

	}
}
