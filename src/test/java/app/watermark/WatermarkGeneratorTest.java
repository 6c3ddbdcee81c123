/*
 * Draws watermarks with WatermarkGenerator directly, in 20 px black text on a white 600x400
 * bitmap. The bounding box of the dark pixels then shows which corner each draw uses, which order
 * the lines come in, and what each dateMode adds. The generator's fields are set by hand, and a
 * fixed timestamp keeps the date text the same on every run.
 */
package app.watermark;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import model.ImageDetails;

/** Where and in which order WatermarkGenerator draws the enabled lines. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatermarkGeneratorTest {

    /** Draws the lines with 20 px black text on a white 600x400 picture. */
    static Bitmap draw(int corner, int dateMode, String title, String location, String description) {
        WatermarkGenerator generator = new WatermarkGenerator(RuntimeEnvironment.getApplication());
        generator.options = new ImageDetails(1, 0, title != null, title, dateMode, location != null, location,
                false, "", false, "", description != null, description, "/none", 1, 7, 0, corner, 0);
        generator.sourceBitmap = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        generator.sourceBitmap.eraseColor(Color.WHITE);
        generator.textColor = Color.BLACK;
        generator.textSize = 20;
        generator.alignment = corner;
        generator.timestamp = 1700000000000L;
        return generator.generateBitmap();
    }

    /** {left, top, right, bottom} of the dark pixels at x >= fromX, or null when there are none. */
    static int[] box(Bitmap b, int fromX) {
        int[] r = null;
        for (int x = fromX; x < b.getWidth(); x++)
            for (int y = 0; y < b.getHeight(); y++)
                if (Color.red(b.getPixel(x, y)) < 128) {
                    if (r == null) r = new int[]{x, y, x, y};
                    // The box grows to cover every dark pixel from fromX onward, column by column.
                    r = new int[]{Math.min(r[0], x), Math.min(r[1], y), Math.max(r[2], x), Math.max(r[3], y)};
                }
        return r;
    }

    @Test
    public void eachCornerHoldsTheLines() {
        for (int corner = 0; corner < 4; corner++) {
            int[] r = box(draw(corner, 12, "Holiday", null, "A day"), 0);
            // Corners follow textPosition: odd means right and 2 or more means top. The whole box
            // must lie in that half on both axes.
            boolean right = corner % 2 == 1, top = corner >= 2;
            assertEquals("corner " + corner, right, r[0] > 300);
            assertEquals("corner " + corner, !right, r[2] < 300);
            assertEquals("corner " + corner, top, r[3] < 200);
            assertEquals("corner " + corner, !top, r[1] > 200);
        }
    }

    @Test
    public void titleLocationDescriptionRunTopDownInTopAndBottomLayouts() {
        for (int corner : new int[]{0, 2}) {
            // The three lines differ in length, so the columns past each end tell them apart.
            Bitmap b = draw(corner, 12, "W", "WWWWW", "WWWWWWWWWWWW");
            // The title W ends before x 80 and the location before x 160, so each later box starts
            // on a longer line. Comparing the top edges gives the order title, location,
            // description.
            int title = box(b, 0)[1], location = box(b, 80)[1], description = box(b, 160)[1];
            assertTrue("corner " + corner, title < location && location < description);
        }
    }

    @Test
    public void dateModeTenDrawsDateAndTimeElevenTheDateTwelveNothing() {
        // With every line off, dateMode 12 leaves no dark pixel at all.
        assertNull(box(draw(2, 12, null, null, null), 0));
        int dateOnly = box(draw(2, 11, null, null, null), 0)[2];
        int dateAndTime = box(draw(2, 10, null, null, null), 0)[2];
        // The date alone reaches past x 60, and adding the time widens the text by more than 40
        // px.
        assertTrue(dateOnly > 60 && dateAndTime > dateOnly + 40);
    }
}
