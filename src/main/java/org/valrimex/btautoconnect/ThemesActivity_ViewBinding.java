/*
 * Binds ThemesActivity's annotated view fields and click handlers, in the form ButterKnife.bind
 * uses. The constructor looks up each required view by id in source, assigns it to the target's
 * field, and attaches debouncing click listeners. The two mode options are wired to onModeClicked
 * and ibBack to onBackClicked. The three clickable views are also kept in this object's own
 * fields, so unbind can detach their listeners after clearing the target's fields. unbind can run
 * only once.
 */
package org.valrimex.btautoconnect;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appodeal.ads.BannerView;
import com.bluetooth.autoconnect.anybtdevices.R;
import com.google.android.gms.ads.AdView;

public class ThemesActivity_ViewBinding implements Unbinder {
	/**
	 * Set to null by unbind, which marks the bindings as cleared.
	 */
	private ThemesActivity target;

	private View llLightModeView;

	private View llDarkModeView;

	private View ibBackView;

	public ThemesActivity_ViewBinding(final ThemesActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredView throws if the id is not in source. The description string names the
		// field in that error.
		target.viewLightMode = Utils.findRequiredView(source, R.id.viewLightMode, "field 'viewLightMode'");
		target.viewDarkMode = Utils.findRequiredView(source, R.id.viewDarkMode, "field 'viewDarkMode'");
		view = Utils.findRequiredView(source, R.id.llLightMode, "field 'llLightMode' and method 'onModeClicked'");
		target.llLightMode = Utils.castView(view, R.id.llLightMode, "field 'llLightMode'", LinearLayout.class);
		llLightModeView = view;
		// The debouncing listener ignores rapid repeat clicks before forwarding to doClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				// Both mode views call the same handler, which uses the clicked view's id to pick
				// dark or light.
				target.onModeClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.llDarkMode, "field 'llDarkMode' and method 'onModeClicked'");
		target.llDarkMode = Utils.castView(view, R.id.llDarkMode, "field 'llDarkMode'", LinearLayout.class);
		llDarkModeView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onModeClicked(v);
			}
		});
		target.rvItems = Utils.findRequiredViewAsType(source, R.id.rvItems, "field 'rvItems'", RecyclerView.class);
		target.llToolbar = Utils.findRequiredViewAsType(source, R.id.llToolbar, "field 'llToolbar'", LinearLayout.class);
		view = Utils.findRequiredView(source, R.id.ibBack, "field 'ibBack' and method 'onBackClicked'");
		target.ibBack = Utils.castView(view, R.id.ibBack, "field 'ibBack'", ImageButton.class);
		ibBackView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onBackClicked(v);
			}
		});
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
		target.llRoot = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'llRoot'", LinearLayout.class);
		target.appodealBannerView = Utils.findRequiredViewAsType(source, R.id.appodealBannerView, "field 'appodealBannerView'", BannerView.class);
		target.flBanner = Utils.findRequiredViewAsType(source, R.id.flBanner, "field 'flBanner'", FrameLayout.class);
		target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ThemesActivity target = this.target;
		// A second unbind fails here instead of clearing again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.viewLightMode = null;
		target.viewDarkMode = null;
		target.llLightMode = null;
		target.llDarkMode = null;
		target.rvItems = null;
		target.llToolbar = null;
		target.ibBack = null;
		target.tvTitle = null;
		target.llRoot = null;
		target.appodealBannerView = null;
		target.flBanner = null;
		target.mAdView = null;

		// Listeners are removed through the saved views, because the target's fields are already
		// null at this point.
		llLightModeView.setOnClickListener(null);
		llLightModeView = null;
		llDarkModeView.setOnClickListener(null);
		llDarkModeView = null;
		ibBackView.setOnClickListener(null);
		ibBackView = null;
	}
}
