package org.valrimex.library;

import java.io.File;
import java.io.FileWriter;

public class FileUtils {
    /**
     * Pads to length i by repeating pad, e.g. ("7", 3, "0") gives "007"; a pad longer than one
     * character can overshoot, and a longer str is returned as is.
     */
    public static String padLeft(String str, int i, String pad) {
        StringBuilder sb = new StringBuilder();
        int length = i - str.length();
        while (length > 0) {
            sb.append(pad);
            length--;
        }
        sb.append(str);
        return sb.toString();
    }

    /**
     * append true appends, false overwrites; any error gives false instead of an exception.
     */
    public static boolean writeFile(String str, String path, boolean append) {
        try {
            File file = new File(path);
            try (FileWriter fileWriter = new FileWriter(file, append)) {
                fileWriter.write(str);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
