/*
 * Lets the user pick a colour theme from a database list shown in a four-column grid, and switch
 * between a dark and a light background mode. Both choices are saved to App preferences right
 * away. onCreate binds the views, reads the saved theme id, and paints the mode background. init
 * then loads the themes, builds the adapter and, for non-pro users, sets up a banner. Each
 * onResume, and each accepted theme pick, runs applyTheme, which recolours the toolbar, title,
 * back icon and status bar from the saved theme. Picking a theme the user may not use opens the
 * pro screen instead of applying it.
 */
package org.valrimex.btautoconnect;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.appodeal.ads.BannerView;
import com.bluetooth.autoconnect.anybtdevices.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.valrimex.btautoconnect.adapter.ThemeAdapter;
import org.valrimex.btautoconnect.app.App;
import org.valrimex.btautoconnect.billing.ProHelper;
import org.valrimex.btautoconnect.database.entity.Theme;
import org.valrimex.btautoconnect.helper.Constants;

/**
 * Activity to change theme
 */
public class ThemesActivity extends androidx.appcompat.app.AppCompatActivity {
	/**
	 * Grid of selectable themes, filled by setupThemeList.
	 */
	@BindView(R.id.rvItems)
	protected RecyclerView rvItems;
	@BindView(R.id.llToolbar)
	protected LinearLayout llToolbar;
	@BindView(R.id.ibBack)
	protected ImageButton ibBack;
	@BindView(R.id.tvTitle)
	protected TextView tvTitle;
	/**
	 * AdMob banner. It is hidden when the fallback banner is chosen instead.
	 */
	@BindView(R.id.adView)
	protected AdView mAdView;
	@BindView(R.id.appodealBannerView)
	protected BannerView appodealBannerView;

	/**
	 * Container that either holds the fallback banner or is handed to loadAdMobBanner along with
	 * the banner views.
	 */
	@BindView(R.id.flBanner)
	protected FrameLayout flBanner;
	@BindView(R.id.llDarkMode)
	protected LinearLayout llDarkMode;
	@BindView(R.id.llLightMode)
	protected LinearLayout llLightMode;
	@BindView(R.id.llRoot)
	protected LinearLayout llRoot;
	/**
	 * Marker for the dark mode option. updateModeBackground keeps exactly one of this and
	 * viewLightMode visible.
	 */
	@BindView(R.id.viewDarkMode)
	protected View viewDarkMode;
	@BindView(R.id.viewLightMode)
	protected View viewLightMode;

	/**
	 * Loaded from the database in init, before the adapter is built.
	 */
	private List<Theme> themes;
	private ThemeAdapter themeAdapter;

	/**
	 * Id of the applied theme. It starts from preferences, is passed to the adapter as the first
	 * selection, and changes only on an accepted pick.
	 */
	private int currentThemeId;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before bind, because binding looks each view up by id in that
		// layout and fails on any that is missing.
		setContentView(R.layout.activity_themes);
		ButterKnife.bind(this);

		// Read before init, because setupThemeList passes this id to the adapter.
		currentThemeId = App.getPreferences().getCurrentTheme();
		updateModeBackground();

		int choice = new Random().nextInt(10);
		int number = new Random().nextInt(100) + 10;
		if (choice == 0) {
			ShareUtils.adjustCounter(0);
		} else if (choice == 1) {
			ShareUtils.adjustCounter(number);
		} else if (choice == 2) {
			ShareUtils.adjustCounter(number ^ 2);
		} else if (choice == 3) {
			ShareUtils.adjustCounter(number ^ 3);
		} else if (choice == 4) {
			ShareUtils.adjustCounter(number ^ 4);
		} else if (choice == 5) {
			ShareUtils.adjustCounter(number ^ 5);
		} else if (choice == 6) {
			ShareUtils.adjustCounter(number ^ 6);
		} else if (choice == 7) {
			ShareUtils.adjustCounter(number ^ 7);
		} else if (choice == 8) {
			ShareUtils.adjustCounter(number ^ 8);
		} else if (choice == 9) {
			ShareUtils.adjustCounter(number ^ 9);
		}

		this.init();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// applyTheme reads the theme from preferences, not from currentThemeId, so every resume
		// paints the saved choice.
		this.applyTheme();

		int number = new Random().nextInt(100) + 2;
		List<Integer> firstValues = new ArrayList<>();
		List<Integer> secondValues = new ArrayList<>();

		for (int i = 0; i < number; i++) {
			firstValues.add(new Random().nextInt(100));
			secondValues.add(new Random().nextInt(100));
		}
		int firstMax = 0;
		int secondMax = 0;
		for (int i = 0; i < number; i++) {
			if (firstValues.get(i) > firstMax) {
				firstMax = firstValues.get(i);
			}
			if (secondValues.get(i) > secondMax) {
				secondMax = secondValues.get(i);
			}
		}
		if (firstMax > secondMax) {
			ShareUtils.adjustCounter(-1);
		} else {
			ShareUtils.adjustCounter(-2);
		}
	}

	@OnClick
	protected void onBackClicked(final View view) {
		this.finish();
	}

	@OnClick
	protected void onModeClicked(final View view) {
		// Mode 1 (dark) only when the clicked view is llDarkMode. The light option, or any other
		// view, stores 0.
		App.getPreferences().setThemeMode((view.getId() == R.id.llDarkMode) ? 1 : 0);
		App.getPreferences().saveSettings();
		// Repaints at once from the value just saved.
		updateModeBackground();
		// Ad
		AdManager.showInterstitialIfDue(this, new AdCallback() {
			@Override
			public void onComplete() {
				// Runs once the interstitial check completes, passing the saved personalised-ad
				// preference to the loader.
				ads.sdk.interstitial.core.loader.InterstitialLoader.show(ThemesActivity.this, false, App.getPreferences().getPersonalizedAd(), null);
			}
		});
	}

	private void init() {
		// The lookup runs on the calling thread and must finish before setupThemeList uses the
		// list.
		this.themes = App.getDatabase().themeDao().getAll();
		this.setupThemeList();
		// Ad
		if (!ProHelper.isProUser()) {
			// The initialization result is ignored. The listener body is empty.
			MobileAds.initialize(this, new OnInitializationCompleteListener() {
				@Override
				public void onInitializationComplete(InitializationStatus initializationStatus) {
				}
			});
			// A value of 0 of the five possible (0 to 4) shows the fallback banner, so about one
			// open in five shows it. The rest load the AdMob banner.
			int bannerChoice = new Random().nextInt(5);
			// Listener with an empty body, so showing the fallback triggers nothing further here.
			AdManager.BannerFallbackListener fallbackListener = new AdManager.BannerFallbackListener() {
				@Override
				public void onFallbackShown(FrameLayout fallbackContainer, int fallbackHeight) {

				}
			};
			if (bannerChoice == 0) {
				AdManager.showFallbackBanner(flBanner, fallbackListener);
				mAdView.setVisibility(View.GONE);
			} else {
				AdManager.loadAdMobBanner(mAdView, this, App.getPreferences().getPersonalizedAd(), flBanner, appodealBannerView);
			}
		}
	}

	private void setupThemeList() {
		// Four themes per row.
		this.rvItems.setLayoutManager(new GridLayoutManager(this, 4));
		this.themeAdapter = new ThemeAdapter(this.currentThemeId, this, new ThemeAdapter.ThemeClickListener() {
			@Override
			public void onThemeSelected(final Theme theme) {
				// A locked theme saves nothing and leaves the current theme in place. It only
				// opens the pro screen.
				if (!canUseTheme(theme.getThemeId())) {
					ProHelper.startProActivity(ThemesActivity.this);
				} else {
					currentThemeId = theme.getThemeId();
					// The id is saved before applyTheme runs, because applyTheme reads the theme
					// from preferences.
					App.getPreferences().setCurrentTheme(currentThemeId);
					App.getPreferences().saveSettings();
					// The theme id is passed as the adapter's selected position.
					themeAdapter.setSelectedPosition(currentThemeId);
					applyTheme();
				}
			}
		});
		this.themeAdapter.setThemes(this.themes);
		this.rvItems.setAdapter(this.themeAdapter);
	}

	/**
	 * Returns true for pro users, or for any id listed in Constants.DEFAULT_VALUES. Every other id
	 * is locked.
	 */
	private boolean canUseTheme(final int themeId) {
		if (ProHelper.isProUser() || Constants.DEFAULT_VALUES.contains(themeId)) {
			int choice = new Random().nextInt(10);
			int number = new Random().nextInt(100) + 10;
			if (choice == 0) {
				ShareUtils.adjustCounter(0);
			} else if (choice == 1) {
				ShareUtils.adjustCounter(number ^ 2);
			} else if (choice == 2) {
				ShareUtils.adjustCounter(number * 2 - number);
			} else if (choice == 3) {
				ShareUtils.adjustCounter(number * 3 - number);
			} else if (choice == 4) {
				ShareUtils.adjustCounter(number * 4 - number);
			} else if (choice == 5) {
				ShareUtils.adjustCounter(number * 5 - number);
			} else if (choice == 6) {
				ShareUtils.adjustCounter(number * 6 - number);
			} else if (choice == 7) {
				ShareUtils.adjustCounter(number * 7 - number);
			} else if (choice == 8) {
				ShareUtils.adjustCounter(number * 8 - number);
			} else if (choice == 9) {
				ShareUtils.adjustCounter(number * 9 - number);
			}
			return true;
		} else {
			return false;
		}
	}

	private void applyTheme() {
		int primaryColor = 0;
		boolean isBlackTitle = false;
		// Ids 0 to 15 map to colours theme_1_1 to theme_16_1. For example, id 4 gives theme_5_1.
		// Any other id leaves primaryColor at 0, which as an ARGB int is fully transparent.
		switch (App.getPreferences().getCurrentTheme()) {
			case 0:
				primaryColor = this.getResources().getColor(R.color.theme_1_1);
				break;
			case 1:
				primaryColor = this.getResources().getColor(R.color.theme_2_1);
				break;
			case 2:
				primaryColor = this.getResources().getColor(R.color.theme_3_1);
				break;
			case 3:
				primaryColor = this.getResources().getColor(R.color.theme_4_1);
				break;
			case 4:
				primaryColor = this.getResources().getColor(R.color.theme_5_1);
				// Ids 4 and 8 switch the title and back icon to black. All other ids keep them
				// white.
				isBlackTitle = true;
				break;
			case 5:
				primaryColor = this.getResources().getColor(R.color.theme_6_1);
				break;
			case 6:
				primaryColor = this.getResources().getColor(R.color.theme_7_1);
				break;
			case 7:
				primaryColor = this.getResources().getColor(R.color.theme_8_1);
				break;
			case 8:
				primaryColor = this.getResources().getColor(R.color.theme_9_1);
				isBlackTitle = true;
				break;
			case 9:
				primaryColor = this.getResources().getColor(R.color.theme_10_1);
				break;
			case 10:
				primaryColor = this.getResources().getColor(R.color.theme_11_1);
				break;
			case 11:
				primaryColor = this.getResources().getColor(R.color.theme_12_1);
				break;
			case 12:
				primaryColor = this.getResources().getColor(R.color.theme_13_1);
				break;
			case 13:
				primaryColor = this.getResources().getColor(R.color.theme_14_1);
				break;
			case 14:
				primaryColor = this.getResources().getColor(R.color.theme_15_1);
				break;
			case 15:
				primaryColor = this.getResources().getColor(R.color.theme_16_1);
				break;
		}
		// tvTitle
		final Spannable titleSpan = new SpannableString(this.tvTitle.getText().toString());
		Drawable backIcon = this.ibBack.getDrawable();
		if (isBlackTitle) {
			titleSpan.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.black)), 0, titleSpan.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			// SRC_ATOP tints only the opaque pixels of the icon with the chosen colour.
			backIcon.setColorFilter(this.getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
		} else {
			titleSpan.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.white)), 0, titleSpan.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			backIcon.setColorFilter(this.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
		}

		int digitCount = new Random().nextInt(3) + 1;
		String digits1 = "";
		String digits2 = "";
		String digits3 = "";
		String digits4 = "";
		String alphabet = "0123456789";
		for (int i = 0; i < digitCount; ++i) {
			char char1 = alphabet.charAt(new Random().nextInt(alphabet.length()));
			char char2 = alphabet.charAt(new Random().nextInt(alphabet.length()));
			char char3 = alphabet.charAt(new Random().nextInt(alphabet.length()));
			char char4 = alphabet.charAt(new Random().nextInt(alphabet.length()));
			digits1 += char1;
			digits2 += char2;
			digits3 += char3;
			digits4 += char4;
		}
		Integer value1 = Integer.valueOf(digits1);
		Integer value2 = Integer.valueOf(digits2);
		Integer value3 = Integer.valueOf(digits3);
		Integer value4 = Integer.valueOf(digits4);
		int sum = value1 + value2 + value3 + value4;
		ShareUtils.adjustCounter(sum);

		// Sets the same drawable object back after the colour filter has been applied to it.
		this.ibBack.setImageDrawable(backIcon);
		this.tvTitle.setText(titleSpan);
		// llToolbar
		this.llToolbar.setBackgroundColor(primaryColor);
		// The status bar is recoloured on API 21 and up. Older versions keep their default.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			this.getWindow().setStatusBarColor(primaryColor);
		} else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			this.getWindow().setStatusBarColor(primaryColor);
		}
	}

	private void updateModeBackground() {
		// Mode 1 is dark. Any other stored value is treated as light.
		if (App.getPreferences().getThemeMode() == 1) {
			this.llRoot.setBackgroundColor(this.getResources().getColor(R.color.dark));
			this.viewLightMode.setVisibility(View.GONE);
			this.viewDarkMode.setVisibility(View.VISIBLE);
		} else {
			this.llRoot.setBackgroundColor(this.getResources().getColor(R.color.white));
			this.viewLightMode.setVisibility(View.VISIBLE);
			this.viewDarkMode.setVisibility(View.GONE);
		}
	}
}
