/*
 * Serializable pair of an action string and the time it was recorded.
 */
package org.valrimex.btautoconnect;

import java.io.Serializable;
import java.util.Date;

class ActionRecord implements Serializable {
	String action;
	Date time;
}
