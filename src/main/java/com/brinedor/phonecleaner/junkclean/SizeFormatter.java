/*
 * Static helpers that turn byte counts into display text or into megabytes, dividing by 1024 at
 * each step.
 */
package com.brinedor.phonecleaner.junkclean;

import java.util.Locale;

/**
 * Formats byte counts as a number followed by its unit letters, e.g. "12.5MB".
 */
public class SizeFormatter {

    public static String formatSize(long bytes) {
        // Below 1 KB the count is shown whole, with no decimals; negative counts also end up here.
        if (bytes < 1024) {
            return bytes + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double size = bytes / 1024.0;
        int unit = 0;
        // Divides until the value is under 1024 or the units run out: 1536 gives 1.5KB and 5242880
        // gives 5.0MB, while past TB the number simply grows.
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        // Locale.US keeps the decimal separator a dot on every device.
        return String.format(Locale.US, "%.1f", size) + units[unit];
    }

    public static float toMegabytes(long bytes) {
        // Gives float megabytes, for example 1572864 gives 1.5.
        return bytes / 1024f / 1024f;
    }
}
