/*
 * Holds a shared list of default integer values, 0 and 1.
 */
package org.valrimex.btautoconnect.helper;

import java.util.ArrayList;
import java.util.List;

public class Constants {

    public static final List<Integer> DEFAULT_VALUES = new ArrayList<Integer>() {{

        add(0);
        add(1);
    }};
}
