/*
 * Resource ids for the settings container view and the dialog toolbar layout.
 */
package org.valrimex.library;

public final class LayoutIds {
    public static final int containerId = 2131558530;
    public static final int toolbarLayoutId = 2131558428;
}
