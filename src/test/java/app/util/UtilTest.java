/*
 * Plain JUnit checks of Pair's equality, hash and text, and of how FileNameUtils finds extensions
 * and dots.
 */
package app.util;

import static org.junit.Assert.*;

import android.graphics.Rect;

import app.util2.FileNameUtils;

import org.junit.Test;

public class UtilTest {

    @Test
    public void pairsOfEqualRectsAreEqualWithTheSameHashAndText() {
        Pair<Rect, Rect> pair = new Pair<>(new Rect(0, 0, 1, 1), new Rect(1, 2, 3, 4));
        Pair<Rect, Rect> same = new Pair<>(new Rect(0, 0, 1, 1), new Rect(1, 2, 3, 4));
        assertEquals(pair, same);
        assertEquals(pair.hashCode(), same.hashCode());
        // toString joins the two elements' own texts with a space inside Pair{...}.
        assertEquals("Pair{Rect(0, 0 - 1, 1) Rect(1, 2 - 3, 4)}", pair.toString());
    }

    @Test
    public void pairsDifferByEitherElementAndNullsHashToZero() {
        Pair<Rect, Rect> pair = new Pair<>(new Rect(0, 0, 1, 1), null);
        // A pair differs when either element differs, whether the other side is a non-null value
        // or null, and it is never equal to a String.
        assertNotEquals(pair, new Pair<Rect, Rect>(new Rect(0, 0, 1, 1), new Rect()));
        assertNotEquals(pair, new Pair<Rect, Rect>(null, null));
        assertNotEquals(pair, "Pair");
        // When both elements are null, the hash is 0.
        assertEquals(0, new Pair<Rect, Rect>(null, null).hashCode());
    }

    @Test
    public void fileNameExtensionIsTextAfterLastDot() {
        // The extension is the text after the last dot. A name with no dot gives the whole name,
        // and a trailing dot gives an empty string.
        assertEquals("jpg", FileNameUtils.getExtension("photo.2.jpg"));
        assertEquals("README", FileNameUtils.getExtension("README"));
        assertEquals("", FileNameUtils.getExtension("name."));
    }

    @Test
    public void indexOfDotFindsNextDotInStringsAndOtherText() {
        // The dots in photo.2.jpg are at 5 and 7. From 6 the next dot is 7, and a start of -3
        // still finds 5. A StringBuilder behaves the same, and text with no dot gives -1.
        assertEquals(7, FileNameUtils.indexOfDot("photo.2.jpg", 6, false));
        assertEquals(5, FileNameUtils.indexOfDot("photo.2.jpg", -3, true));
        assertEquals(7, FileNameUtils.indexOfDot(new StringBuilder("photo.2.jpg"), 6, false));
        assertEquals(5, FileNameUtils.indexOfDot(new StringBuilder("photo.2.jpg"), 0, true));
        assertEquals(-1, FileNameUtils.indexOfDot("photo", 0, false));
        assertEquals(-1, FileNameUtils.indexOfDot("photo", 0, true));
        assertEquals(-1, FileNameUtils.indexOfDot(new StringBuilder("photo"), 0, false));
    }
}
