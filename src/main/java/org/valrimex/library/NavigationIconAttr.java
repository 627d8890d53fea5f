/*
 * Theme attribute that resolveThemeAttr turns into the dialog toolbar's back icon.
 */
package org.valrimex.library;

import com.bluetooth.autoconnect.anybtdevices.R;

public final class NavigationIconAttr {
    public static final int navigationIconAttr = R.attr.homeAsUpIndicator;
}
