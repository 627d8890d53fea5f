package org.valrimex.library;

public final class NavigationIconAttr {
    /**
     * Theme attribute for the dialog toolbar's back icon.
     */
    public static final int navigationIconAttr = 2130969005;
}
