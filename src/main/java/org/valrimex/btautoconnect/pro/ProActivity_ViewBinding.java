/*
 * Binds ProActivity's annotated view fields and click handlers to views found in the given layout,
 * and undoes this in unbind. The constructor fills each field and attaches debouncing click
 * listeners that call back into the activity. unbind nulls the fields and detaches the listeners,
 * and a second call throws.
 */
package org.valrimex.btautoconnect.pro;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bluetooth.autoconnect.anybtdevices.R;

import io.github.armcha.autolink.AutoLinkTextView;

public class ProActivity_ViewBinding implements Unbinder {
    /**
     * This is set to null in unbind, and that null is what tells a repeated unbind that it has
     * already run.
     */
    private ProActivity target;

    /**
     * The clickable views are kept so unbind can remove their listeners later.
     */
    private View backView;

    private View basicView;

    private View superView;

    private View startView;

    public ProActivity_ViewBinding(ProActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from the layout or the view has the wrong type.
        // The quoted field name appears in that error message.
        target.tvStart = Utils.findRequiredViewAsType(source, R.id.tvStart, "field 'tvStart'", TextView.class);
        target.tvBasic = Utils.findRequiredViewAsType(source, R.id.tvBasic, "field 'tvBasic'", TextView.class);
        target.tvSuper = Utils.findRequiredViewAsType(source, R.id.tvSuper, "field 'tvSuper'", TextView.class);
        target.tvSuperBigPrice = Utils.findRequiredViewAsType(source, R.id.tvSuperBigPrice, "field 'tvSuperBigPrice'", TextView.class);
        target.tvSuperPerWeek = Utils.findRequiredViewAsType(source, R.id.tvSuperPerWeek, "field 'tvSuperPerWeek'", TextView.class);
        target.tvBasicPerWeek = Utils.findRequiredViewAsType(source, R.id.tvBasicPerWeek, "field 'tvBasicPerWeek'", TextView.class);
        target.tvStartBigPrice = Utils.findRequiredViewAsType(source, R.id.tvStartBigPrice, "field 'tvStartBigPrice'", TextView.class);
        target.tvBasicBigPrice = Utils.findRequiredViewAsType(source, R.id.tvBasicBigPrice, "field 'tvBasicBigPrice'", TextView.class);
        target.tvBottomText = Utils.findRequiredViewAsType(source, R.id.tvBottomText, "field 'tvBottomText'", AutoLinkTextView.class);
        target.flProgressBar = Utils.findRequiredViewAsType(source, R.id.flProgressBar, "field 'flProgressBar'", FrameLayout.class);
        // A single local variable is reused for each clickable view. The field assigned right
        // after it keeps the reference for unbind.
        view = Utils.findRequiredView(source, R.id.llStart, "method 'onBuyClicked'");
        startView = view;
        // DebouncingOnClickListener drops repeated clicks that arrive before its reset runs, so
        // quick double taps do not launch billing twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBuyClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llBasic, "method 'onBuyClicked'");
        basicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBuyClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llSuper, "method 'onBuyClicked'");
        superView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBuyClicked(v);
            }
        });
        // The back button calls onBackClicked with no argument, because that handler takes no
        // view.
        view = Utils.findRequiredView(source, R.id.ibBack, "method 'onBackClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ProActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so any further unbind call fails the null check above.
        this.target = null;

        target.tvStart = null;
        target.tvBasic = null;
        target.tvSuper = null;
        target.tvSuperBigPrice = null;
        target.tvSuperPerWeek = null;
        target.tvBasicPerWeek = null;
        target.tvStartBigPrice = null;
        target.tvBasicBigPrice = null;
        target.tvBottomText = null;
        target.flProgressBar = null;

        // Each listener is removed before its view reference is dropped, so the views no longer
        // call back into the activity.
        startView.setOnClickListener(null);
        startView = null;
        basicView.setOnClickListener(null);
        basicView = null;
        superView.setOnClickListener(null);
        superView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
