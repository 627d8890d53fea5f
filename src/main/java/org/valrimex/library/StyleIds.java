/*
 * Four style resource ids held as fixed int constants, named by order.
 */
package org.valrimex.library;

public final class StyleIds {

	public static final int styleThird = 2131820788;
	public static final int styleFirst = 2131820786;
	public static final int styleSecond = 2131820787;
	public static final int styleFourth = 2131820789;
}
