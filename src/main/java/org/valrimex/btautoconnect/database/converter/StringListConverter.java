package org.valrimex.btautoconnect.database.converter;

import java.util.ArrayList;
import java.util.List;

public class StringListConverter {

    public List<String> split(String string) {

        String[] splitted = string.split(",");
        List<String> ss = new ArrayList<>();
        for (String s : splitted) {
            if (!s.isEmpty()) {
                ss.add(s);
            }
        }
        return ss;
    }

    public String join(List<String> strings) {

        String s = "";
        for (String string : strings) {
            s += "," + string;
        }
        return s;
    }
}
