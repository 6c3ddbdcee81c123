/*
 * Static helpers for file names: one finds the next "." in a character sequence from a start
 * index, the other returns the text after the last dot. Neither method touches instance state, so
 * the inherited ViewModel chain plays no part in them.
 */
package app.util2;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

public class FileNameUtils extends DataViewModel {

    // Finds the next "." at or after index i, optionally ignoring case
    public static final int indexOfDot(CharSequence charSequence, int i, boolean ignoreCase) {
        // A case-sensitive search on a String goes straight to String.indexOf at the bottom; every
        // other combination scans index by index and returns -1 when no dot is found.
        if (ignoreCase || !(charSequence instanceof String)) {
            int length = charSequence.length();
            if (i < 0) {
                i = 0;
            }
            // The range runs from the clamped start up to the length inclusive, so the final probe
            // sits one past the last character and cannot match. For example, "a.b" from 0 probes
            // 0 and then 1, which returns 1.
            IntProgression range = new IntRange(i, length > charSequence.length() ? charSequence.length() : length);
            if (charSequence instanceof String) {
                int last = range.getLast();
                int step = range.getStep();
                // IntRange always steps by 1, so this only rejects an empty range, such as a start
                // beyond the length, which falls through to -1 without probing.
                if (step > 0 && i <= last || step < 0 && last <= i) {
                    while (true) {
                        int dotLength = ".".length();
                        // A dot has no case variants, so the case-insensitive overload gives the
                        // same answer as the exact one.
                        boolean regionMatches = !ignoreCase ? ".".regionMatches(0, (String) charSequence, i, dotLength) : ".".regionMatches(ignoreCase, 0, (String) charSequence, i, dotLength);
                        if (regionMatches) {
                            return i;
                        }
                        if (i == last) {
                            break;
                        }
                        i += step;
                    }
                }
            } else {
                int last = range.getLast();
                int step = range.getStep();
                if (step > 0 && i <= last || step < 0 && last <= i) {
                    while (true) {
                        int dotLength = ".".length();
                        boolean matches = true;
                        // This bounds check keeps charAt from reading past the end; at the
                        // one-past-the-end index it fails, and the probe counts as a miss.
                        if (i >= 0 && ".".length() - dotLength >= 0 && i <= charSequence.length() - dotLength) {
                            for (int offset = 0; offset < dotLength; offset++) {
                                char expected = ".".charAt(offset);
                                char actual = charSequence.charAt(i + offset);
                                boolean same;
                                if (expected != actual) {
                                    if (ignoreCase) {
                                        char upperExpected = Character.toUpperCase(expected);
                                        char upperActual = Character.toUpperCase(actual);
                                        // Uppercase forms are compared first and then their
                                        // lowercase forms, which catches characters whose case
                                        // mappings do not round-trip.
                                        same = upperExpected == upperActual
                                                || Character.toLowerCase(upperExpected) == Character.toLowerCase(upperActual);
                                    } else {
                                        same = false;
                                    }
                                } else {
                                    same = true;
                                }
                                if (!same) {
                                    matches = false;
                                    break;
                                }
                            }
                        } else {
                            matches = false;
                        }
                        if (matches) {
                            return i;
                        }
                        if (i == last) {
                            break;
                        }
                        i += step;
                    }
                }
            }
            return -1;
        }
        return ((String) charSequence).indexOf(".", i);
    }

    public static String getExtension(String fileName) {
        // Finds the last dot in the name.
        int dotIndex = fileName.lastIndexOf('.', fileName.length() - 1);
        // A name with no dot is returned whole, for example "README" gives "README". An empty name
        // also lands here, because lastIndexOf with a start of -1 returns -1.
        if (dotIndex == -1) {
            return fileName;
        }
        // For example, "photo.jpg" has its dot at 5 and gives "jpg", "archive.tar.gz" gives "gz",
        // and "name." gives an empty string.
        return fileName.substring(dotIndex + 1, fileName.length());
    }
}
