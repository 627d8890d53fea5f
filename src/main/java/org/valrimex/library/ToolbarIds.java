/*
 * View id used to find the Toolbar inside the inflated toolbar layout.
 */
package org.valrimex.library;

public final class ToolbarIds {
    public static final int toolbarId = 2131361809;
}
