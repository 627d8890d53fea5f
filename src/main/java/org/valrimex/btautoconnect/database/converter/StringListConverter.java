/*
 * Converts between a list of strings and a single comma-separated string, so a list can be stored
 * in one database column and read back.
 */
package org.valrimex.btautoconnect.database.converter;

import java.util.ArrayList;
import java.util.List;

public class StringListConverter {

    public List<String> split(String string) {

        String[] parts = string.split(",");
        List<String> nonEmpty = new ArrayList<>();
        for (String s : parts) {
            if (!s.isEmpty()) {
                nonEmpty.add(s);
            }
        }
        return nonEmpty;
    }

    public String join(List<String> strings) {

        String s = "";
        for (String string : strings) {
            // Each element gets a leading comma, so ["a","b"] becomes ",a,b" and an empty list
            // becomes "". split then drops the empty first piece, which gives back ["a","b"].
            s += "," + string;
        }
        return s;
    }
}
