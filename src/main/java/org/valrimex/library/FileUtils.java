package org.valrimex.library;

import java.io.File;
import java.io.FileWriter;

public class FileUtils {
    /**
     * Pads to length i by repeating str2, e.g. ("7", 3, "0") gives "007"; a str2 longer than one
     * character can overshoot, and a longer str is returned as is.
     */
    public static String padLeft(String str, int i, String str2) {
        StringBuilder sb = new StringBuilder();
        int length = i - str.length();
        while (length > 0) {
            sb.append(str2);
            length--;
        }
        sb.append(str);
        return sb.toString();
    }

    /**
     * z true appends, false overwrites; any error gives false instead of an exception.
     */
    public static boolean writeFile(String str, String str2, boolean z) {
        try {
            File file = new File(str2);
            try (FileWriter fileWriter = new FileWriter(file, z)) {
                fileWriter.write(str);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
