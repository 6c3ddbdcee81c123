/*
 * Drives the image preview screen under Robolectric with native graphics. ImagePreviewActivity is
 * built over rows written straight into the DbHelper database, and each test checks both the
 * stored rows and the pixels of the bitmap a page shows. Each test stores grey 600x400 PNGs with
 * add, opens the activity at a page with open, then clicks views and idles the main looper so
 * posted work has run before it asserts. The ink helper counts red or black pixels in one
 * quadrant, which tells the tests which corner holds the watermark and whether it grew or shrank.
 */
package app.imagepreview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.melvobex.mudit.pixmark.R;
import com.melvobex.mudit.pixmark.activity.DashboardActivity;
import com.melvobex.mudit.pixmark.activity.ImagePreviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import app.dialog.MessageBottomSheet;
import app.dialog.TextSettingsSheet;
import app.watermark.DbHelper;
import model.ImageDetails;
import prefs.AppPreferences;

/** The preview page's jobs, driven from ImagePreviewActivity as a user would. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagePreviewTest {
    /**
     * These are the colors the assertions look for. The trailing note ties them to list indexes 2
     * and 1, matching the textColor 2 that add stores and the index 1 the sheet tests pick.
     */
    static final int RED = 0xFFF44336, BLACK = Color.BLACK; // text_color_arr 2 and 1
    final Application app = RuntimeEnvironment.getApplication();
    final DbHelper db = new DbHelper(app);
    /**
     * Holds every added file path in insertion order. The delete test copies it into
     * DashboardActivity.imagePaths and compares what is left.
     */
    final ArrayList<String> paths = new ArrayList<>();
    ImagePreviewActivity activity;
    ActivityController<ImagePreviewActivity> controller;

    @Before
    public void runTasksAtOnce() {
        // Every AsyncTask body runs at once on the calling thread, so idling the main looper is
        // all the helpers need before asserting.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** A 600x400 grey image and its row, made as ConfirmDialog's save makes them (red text, size 7). */
    int add(int position, int corner) throws Exception {
        // The file is named by position, and the save test expects the saved copy under Watermark
        // with this same name, img0.png.
        File file = new File(app.getExternalFilesDir(null), "img" + position + ".png");
        Bitmap bitmap = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        paths.add(file.getPath());
        // Title, location and description are on, while people and captured-by are off, with
        // dateMode 10. The style is color index 2 (RED), size 7, font 0, the given corner as
        // textPosition, and rotation 0.
        ImageDetails details = new ImageDetails(-1, position, true, "Holiday", 10, true, "Lisbon",
                false, "", false, "", true, "A sunny day", file.getPath(), 2, 7, 0, corner, 0);
        SQLiteDatabase database = db.getWritableDatabase();
        // The rowid returned by insert is the id the tests later pass to getImageDetails and
        // compare with page.imageId.
        int id = (int) database.insert("ImageDetails", null, DbHelper.toContentValues(details));
        database.close();
        return id;
    }

    ImagePreviewFragment open(int page) {
        // setup takes the activity through create, start and resume, and the IMAGE_POSITION extra
        // picks the page it starts on.
        controller = Robolectric.buildActivity(ImagePreviewActivity.class,
                new Intent(app, ImagePreviewActivity.class).putExtra("IMAGE_POSITION", page)).setup();
        return current(page);
    }

    ImagePreviewFragment current(int page) {
        activity = controller.get();
        ShadowLooper.idleMainLooper();
        // The looper is idled first so pending fragment work is done. Then the adapter's
        // instantiateItem for that page gives the fragment whose views and generator the tests
        // inspect.
        return (ImagePreviewFragment) activity.viewPager.getAdapter().instantiateItem(activity.viewPager, page);
    }

    <T> T shownSheet(Class<T> type) {
        // Searches the activity's fragment manager, where the shown bottom sheets are found. It
        // fails the test with an AssertionError when none of the type is there.
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    static Bitmap shown(ImagePreviewFragment page) {
        // Casts the ImageView's drawable to BitmapDrawable, so any other drawable type ends in a
        // ClassCastException.
        return ((BitmapDrawable) page.imageView.getDrawable()).getBitmap();
    }

    /** Pixels near color in one corner, numbered as textPosition: 0 bottom-left, 1 bottom-right, 2 top-left, 3 top-right. */
    static int ink(Bitmap b, int color, int corner) {
        // w and h are half sizes, so each corner is a 300x200 quadrant of a 600x400 image. For
        // corner 3, x runs 300..599 and y runs 0..199. Against the grey background, RED differs by
        // 108+69+82=259 in channel sum, far above 60, so only text pixels count.
        int count = 0, w = b.getWidth() / 2, h = b.getHeight() / 2;
        for (int x = corner % 2 * w; x < (corner % 2 + 1) * w; x++)
            for (int y = corner / 2 == 0 ? h : 0; y < (corner / 2 == 0 ? 2 * h : h); y++) {
                int p = b.getPixel(x, y);
                if (Math.abs(Color.red(p) - Color.red(color)) + Math.abs(Color.green(p) - Color.green(color))
                        + Math.abs(Color.blue(p) - Color.blue(color)) < 60) count++;
            }
        return count;
    }

    void click(View parent, int id) {
        // The looper is idled after the click so the work its listener posts has finished.
        parent.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    TextSettingsSheet sheet(ImagePreviewFragment page) {
        // The edit layout opens a TextSettingsSheet, which is then found among the activity's
        // fragments.
        click(page.getView(), R.id.layoutEdit);
        return shownSheet(TextSettingsSheet.class);
    }

    void pick(TextSettingsSheet sheet, int tab, int list, int index) {
        click(sheet.rootView, tab);
        RecyclerView rv = sheet.rootView.findViewById(list);
        // The holder is looked up after click has idled the looper, so rows are already bound. A
        // row that was never laid out would give null here.
        rv.findViewHolderForAdapterPosition(index).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void pageShowsImageWithWatermarkInStoredCorner() throws Exception {
        // With two rows, page 1 is the second image, and its stored corner 3 must put all the red
        // text top-right.
        add(0, 0);
        add(1, 3);
        ImagePreviewFragment page = open(1);
        assertEquals(1, page.pageNo);
        Bitmap b = shown(page);
        assertEquals(600, b.getWidth());
        assertTrue(ink(b, RED, 3) > 100);
        assertEquals(0, ink(b, RED, 0) + ink(b, RED, 1) + ink(b, RED, 2));
    }

    @Test
    public void rotateBothWaysIsShownAndKept() throws Exception {
        // One clockwise turn stores 90. Two anticlockwise turns then give 90-90-90 = -90, stored
        // as is. Each turn swaps the shown size from 600 wide to 400 wide.
        int id = add(0, 3);
        ImagePreviewFragment page = open(0);
        click(page.getView(), R.id.layoutRotateClock);
        assertEquals(90, db.getImageDetails(id).rotation);
        assertEquals(400, shown(page).getWidth());
        assertTrue(ink(shown(page), RED, 3) > 100);
        click(page.getView(), R.id.layoutRotateAntiClock);
        click(page.getView(), R.id.layoutRotateAntiClock);
        assertEquals(-90, db.getImageDetails(id).rotation);
        assertEquals(400, shown(page).getWidth());
        // A freshly opened activity reads the stored -90, so the reloaded page is also 400 wide.
        assertEquals(400, shown(open(0)).getWidth());
    }

    @Test
    public void saveWritesWatermarkedImageAndSaysWhere() throws Exception {
        // Corner 1 is bottom-right. After the turn, the saved image is 400 wide and still has its
        // red text bottom-right, not top-left, so the watermark is drawn on the turned picture.
        add(0, 1);
        ImagePreviewFragment page = open(0);
        click(page.getView(), R.id.layoutRotateClock);
        click(page.getView(), R.id.fabSave);
        File saved = new File(Environment.getExternalStorageDirectory(), "Watermark/img0.png");
        Bitmap b = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(400, b.getWidth()); // turned as the page shows it
        assertTrue(ink(b, RED, 1) > 100);
        assertEquals(0, ink(b, RED, 2));
        assertTrue(shownSheet(MessageBottomSheet.class).message.endsWith("Storage/Watermark/img0.png"));
        // After recreate, the message sheet is found again and its text view still shows the saved
        // path, so the message outlives the configuration change.
        controller.recreate();
        current(0);
        TextView shownAgain = shownSheet(MessageBottomSheet.class).getView().findViewById(R.id.txtVwMsg);
        assertTrue(shownAgain.getText().toString().endsWith("Storage/Watermark/img0.png"));
    }

    @Test
    public void deleteAsksFirstThenDropsRowPageAndPath() throws Exception {
        int first = add(0, 3), second = add(1, 3);
        // Deletion removes the path from this static list, so it is filled with both paths first.
        DashboardActivity.imagePaths = new ArrayList<>(paths);
        ImagePreviewFragment page = open(0);
        click(page.getView(), R.id.layoutDelete);
        // button2 is the dialog's negative button. Cancelling must leave both pages and the first
        // row in place.
        click(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), android.R.id.button2);
        assertEquals(2, activity.viewPager.getAdapter().getCount());
        assertNotNull(db.getImageDetails(first));
        click(page.getView(), R.id.layoutDelete);
        // button1 confirms. The first row, its page and its path all go.
        click(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), android.R.id.button1);
        assertNull(db.getImageDetails(first));
        assertEquals(1, activity.viewPager.getAdapter().getCount());
        assertEquals(Arrays.asList(paths.get(1)), DashboardActivity.imagePaths);
        // After the removal, page 0 holds the second image.
        page = (ImagePreviewFragment) activity.viewPager.getAdapter().instantiateItem(activity.viewPager, 0);
        assertEquals(second, page.imageId);
        click(page.getView(), R.id.layoutDelete);
        click(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), android.R.id.button1);
        // Deleting the last remaining image finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showIconsCheckboxKeepsPreferenceAndRedraws() throws Exception {
        add(0, 2);
        ImagePreviewFragment page = open(0);
        CheckBox box = page.getView().findViewById(R.id.chckBoxShowIcons);
        // Icons start shown. Unchecking stores the preference and redraws top-left with more than
        // 300 fewer red pixels, while more than 100 red pixels remain for the text.
        assertTrue(box.isChecked());
        int withIcons = ink(shown(page), RED, 2);
        box.performClick();
        assertFalse(AppPreferences.isShowIcons());
        int withoutIcons = ink(shown(page), RED, 2);
        assertTrue(withoutIcons > 100 && withoutIcons < withIcons - 300);
    }

    @Test
    public void sheetRowsAndDoneForThisImageOnly() throws Exception {
        int id = add(0, 3), other = add(1, 3);
        ImagePreviewFragment page = open(0);
        TextSettingsSheet sheet = sheet(page);
        // Choosing this-image mode turns apply-all off, so Done below must touch only this row.
        click(sheet.rootView, R.id.txtVwApplyThis);
        assertFalse(AppPreferences.getInstance(app).isApplyAll());
        Bitmap before = shown(page);
        ((EditText) sheet.layoutTitle.findViewById(R.id.edtTxtInput)).setText("  Beach ");
        click(sheet.layoutLoc, R.id.checkBoxItem);
        click(sheet.rootView, R.id.btnDone);
        assertFalse(sheet.isAdded());
        ImageDetails mine = db.getImageDetails(id), theirs = db.getImageDetails(other);
        assertEquals("Beach", mine.title);
        assertFalse(mine.isLocation);
        assertEquals("Holiday", theirs.title);
        assertTrue(theirs.isLocation);
        // With the location line switched off, the redrawn corner has fewer red pixels than
        // before.
        assertTrue(ink(shown(page), RED, 3) < ink(before, RED, 3));
        // A color pick in a reopened sheet is saved at once, without Done, and only to this row: 1
        // here, while the other row keeps 2.
        pick(sheet(page), R.id.layoutTxtColor, R.id.recyclerVwTxtColors, 1);
        assertEquals(1, db.getImageDetails(id).textColor);
        assertEquals(2, db.getImageDetails(other).textColor);
    }

    @Test
    public void theSheetSurvivesTurningTheDeviceAndStillEditsThePage() throws Exception {
        int id = add(0, 3);
        sheet(open(0));
        controller.recreate();
        ImagePreviewFragment page = current(0);
        TextSettingsSheet sheet = shownSheet(TextSettingsSheet.class);
        // The sheet rebuilt after recreate still shows the row's title, and its location toggle
        // saves and redraws the new page fragment at once.
        assertEquals("Holiday", ((EditText) sheet.layoutTitle.findViewById(R.id.edtTxtInput)).getText().toString());
        Bitmap before = shown(page);
        click(sheet.layoutLoc, R.id.checkBoxItem);
        assertFalse(db.getImageDetails(id).isLocation);
        assertTrue(ink(shown(page), RED, 3) < ink(before, RED, 3));
    }

    @Test
    public void sheetPickersApplyToAllImages() throws Exception {
        int id = add(0, 3), other = add(1, 3);
        ImagePreviewFragment page = open(1);
        // No mode is chosen here, so the sheet stays in the apply-all mode that is the default,
        // and every change must reach both rows.
        TextSettingsSheet sheet = sheet(page);
        click(sheet.rootView, R.id.layoutTxtColor);
        // Picking the color tab shows the color list and hides the watermark fields.
        assertEquals(View.VISIBLE, sheet.rootView.findViewById(R.id.txtColorLayout).getVisibility());
        assertEquals(View.GONE, sheet.rootView.findViewById(R.id.watermarkLayout).getVisibility());
        click(sheet.rootView, R.id.dateMode2);
        click(sheet.rootView, R.id.imgVwTopLeft);
        pick(sheet, R.id.layoutTxtColor, R.id.recyclerVwTxtColors, 1);
        pick(sheet, R.id.layoutTxtSize, R.id.recyclerVwTxtSizes, 2);
        pick(sheet, R.id.layoutTxtFont, R.id.recyclerVwTxtFonts, 1);
        ((EditText) sheet.layoutTitle.findViewById(R.id.edtTxtInput)).setText("Beach");
        click(sheet.rootView, R.id.btnDone);
        for (int row : new int[]{id, other}) {
            ImageDetails d = db.getImageDetails(row);
            // dateMode2 stores 11, the top-left button stores corner 2, and each list pick stores
            // its index. Size index 2 is stored as 2, while the generator draws at 12.
            assertEquals(Arrays.asList("Beach", 11, 2, 1, 2, 1),
                    Arrays.asList(d.title, d.dateMode, d.textPosition, d.textColor, d.textSize, d.fontIndex));
        }
        assertEquals(12, page.generator.textSize);
        assertEquals("DejaVuSansMono-Oblique.ttf", page.generator.fontName);
        assertTrue(ink(shown(page), BLACK, 2) > 50);
        // After the redraw the text is black and top-left, with nothing of either color left
        // top-right.
        assertEquals(0, ink(shown(page), BLACK, 3) + ink(shown(page), RED, 3));
    }

    @Test
    public void aKeptPageShowsAndSavesWhatAnotherPageChangedOnceItIsCurrent() throws Exception {
        int id = add(0, 3);
        add(1, 3);
        ImagePreviewFragment page = open(1);
        // Page 0 already exists beside the current page 1, so it has to take up the all-images
        // changes only when it becomes current.
        ImagePreviewFragment kept = (ImagePreviewFragment) activity.viewPager.getAdapter().instantiateItem(activity.viewPager, 0);
        TextSettingsSheet sheet = sheet(page);
        click(sheet.rootView, R.id.imgVwTopLeft);
        pick(sheet, R.id.layoutTxtColor, R.id.recyclerVwTxtColors, 1);
        sheet.dismiss();
        // Unchecking icons on page 1 must also reach the kept page, checked through its checkbox
        // and its generator's iconFirst.
        click(page.getView(), R.id.chckBoxShowIcons);
        activity.viewPager.setCurrentItem(0);
        ShadowLooper.idleMainLooper();
        assertTrue(ink(shown(kept), BLACK, 2) > 50);
        assertFalse(((CheckBox) kept.getView().findViewById(R.id.chckBoxShowIcons)).isChecked() || kept.generator.iconFirst);
        click(kept.getView(), R.id.layoutRotateClock);
        ImageDetails saved = db.getImageDetails(id);
        // Rotating the kept page saves the changed color 1 and corner 2 along with rotation 90, so
        // it holds the new options, not the ones it was built with.
        assertEquals(Arrays.asList(1, 2, 90), Arrays.asList(saved.textColor, saved.textPosition, saved.rotation));
    }

    @Test
    public void openingAndClosingTheSheetForAllImagesChangesNoImage() throws Exception {
        int other = add(0, 0);
        add(1, 3);
        ImageDetails before = db.getImageDetails(other);
        before.title = "Other";
        // The other row gets a title of its own, so any overwrite by the sheet would show.
        db.saveDetails(before, other);
        sheet(open(1)).dismiss();
        ShadowLooper.idleMainLooper();
        assertTrue(AppPreferences.getInstance(app).isApplyAll());
        ImageDetails after = db.getImageDetails(other);
        // Dismissing the all-images sheet without Done leaves the other row's title and corner 0
        // as they were.
        assertEquals(Arrays.asList("Other", 0), Arrays.asList(after.title, after.textPosition));
    }

    @Test
    public void sheetShowsAndKeepsTheStoredCornerNotTheListIndex() throws Exception {
        add(0, 3);
        int id = add(1, 3);
        ImagePreviewFragment page = open(1);
        TextSettingsSheet sheet = sheet(page);
        ImageView topRight = sheet.rootView.findViewById(R.id.imgVwTopRight);
        ImageView bottomRight = sheet.rootView.findViewById(R.id.imgVwBottomRight);
        // The highlighted icon matches the stored corner 3, top-right, and bottom-right stays
        // grey.
        assertEquals(R.drawable.ic_position_hl, shadowOf(topRight.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_position_grey, shadowOf(bottomRight.getDrawable()).getCreatedFromResId());
        assertEquals(3, db.getImageDetails(id).textPosition);
        // Just opening the sheet changes neither the stored corner nor the generator's alignment.
        assertEquals(3, page.generator.alignment);
    }
}
