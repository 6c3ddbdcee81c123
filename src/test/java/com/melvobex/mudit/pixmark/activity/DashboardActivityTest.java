/*
 * Exercises the dashboard end to end: it picks images through the permission and picker flow, adds
 * details through the dialog, then saves, shares, clears, previews and navigates. Async tasks run
 * inline and the main looper is idled after each click, so every effect can be checked right after
 * the action. The helpers build on each other: pick must run before openDetails or addDetails, and
 * paths records the created files in pick order for comparison with the activity's static list and
 * its database.
 */
package com.melvobex.mudit.pixmark.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.melvobex.mudit.pixmark.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.dialog.MessageBottomSheet;
import app.watermark.WatermarkDataTest;
import model.ImageDetails;
import prefs.AppPreferences;
import prefs.PrefDefaults;

/** The dashboard's jobs, each driven from its buttons, grid, dialogs and drawer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DashboardActivityTest {
    /**
     * pick grants both permissions together and reports both as granted.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * The controller is kept so tests can recreate, pause, stop, restart and resume the same
     * activity.
     */
    private ActivityController<DashboardActivity> controller;
    private DashboardActivity activity;
    /**
     * Files are appended as image() creates them, so the order is a.png, b.png, then c.png where a
     * test adds it.
     */
    private final List<String> paths = new ArrayList<>();

    @Before
    public void start() throws Exception {
        // Async task bodies run on the calling thread, so a save or load has finished before the
        // next assertion.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The cache is also cleared before setup; otherwise a root from an earlier test's storage
        // would be reused.
        forgetFileProviderRoots();
        controller = Robolectric.buildActivity(DashboardActivity.class).setup();
        activity = controller.get();
    }

    /** FileProvider keeps the roots of an earlier test's storage in a static cache. */
    @After
    public void forgetFileProviderRoots() throws Exception {
        // Reaches a private static field by reflection; setAccessible is needed before it can be
        // read.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Writes a 160 by 120 PNG into the app's files folder. A freshly created bitmap has all pixels
     * transparent, so the saved file holds no drawn content.
     */
    private Uri image(String name) throws IOException {
        File file = new File(activity.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        paths.add(file.getPath());
        return Uri.fromFile(file);
    }

    /**
     * Idles the main looper after each tap so posted work and dialog changes have happened before
     * the caller checks them.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Picks two images, a file Uri and a content Uri, as the system picker hands them back. */
    private void pick() throws IOException {
        click(R.id.btnSelectImages);
        // The first tap only requests storage permissions; the picker opens once the grant is
        // delivered to onRequestPermissionsResult.
        assertEquals(DashboardActivity.REQUEST_PERMISSIONS, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        activity.onRequestPermissionsResult(DashboardActivity.REQUEST_PERMISSIONS, STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The picker is wrapped in a chooser; the outer intent is kept because the result must be
        // delivered against it.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent picker = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertTrue(picker.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        // The clip holds a file Uri for a.png first, then a content Uri for b.png, so one pick
        // covers both sources in a fixed order.
        ClipData clip = ClipData.newRawUri("", image("a.png"));
        // The provider must be registered under this authority before the activity tries to
        // resolve the content Uri.
        Robolectric.setupContentProvider(WatermarkDataTest.DataProvider.class, "pics.test");
        // The content Uri's path is the file's absolute path under the test authority.
        clip.addItem(new ClipData.Item(Uri.parse("content://pics.test" + image("b.png").getPath())));
        Intent result = new Intent();
        result.setClipData(clip);
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, result);
        ShadowLooper.idleMainLooper();
    }

    private Dialog openDetails() {
        click(R.id.btnDetails);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Sets a row's checkbox and text and returns its parent layout, whose background stroke shows
     * whether the row is flagged.
     */
    private static View row(Dialog dialog, int rowId, boolean ticked, String text) {
        View row = dialog.findViewById(rowId);
        ((CheckBox) row.findViewById(R.id.checkBoxItem)).setChecked(ticked);
        ((EditText) row.findViewById(R.id.edtTxtInput)).setText(text);
        return row.findViewById(R.id.parentLayout);
    }

    /** Adds details for all images; once details exist the dashboard asks first. */
    private void addDetails() {
        Dialog dialog = openDetails();
        // With no details saved, the details dialog opens at once; otherwise a confirmation
        // AlertDialog comes first, and its positive button leads to the details dialog.
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            dialog = ShadowDialog.getLatestDialog();
        }
        // The title has spaces on both sides; the test above expects it stored trimmed, as "Trip".
        row(dialog, R.id.layoutTitle, true, " Trip ");
        dialog.findViewById(R.id.dateMode2).performClick();
        dialog.findViewById(R.id.btnSave).performClick();
        ShadowLooper.idleMainLooper();
    }

    private GridView grid() {
        return activity.findViewById(R.id.gridVwImages);
    }

    /**
     * Assumes the message sheet is the first fragment in the manager.
     */
    private MessageBottomSheet sheet() {
        return (MessageBottomSheet) activity.getSupportFragmentManager().getFragments().get(0);
    }

    private static int border(View label) {
        return shadowOf((GradientDrawable) label.getBackground()).getStrokeColor();
    }

    @Test
    public void pickShowsFileAndContentImagesInTheGrid() throws IOException {
        pick();
        assertEquals(paths, DashboardActivity.imagePaths);
        assertEquals(2, grid().getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.layoutEmpty).getVisibility());
    }

    @Test
    public void detailsForAllImagesWriteOneRowPerImage() throws IOException {
        pick();
        assertFalse(activity.findViewById(R.id.btnSave).isEnabled()); // nothing to save before details
        Dialog dialog = openDetails();
        row(dialog, R.id.layoutTitle, true, " Trip ");
        row(dialog, R.id.layoutPeople, true, "Ann");
        row(dialog, R.id.layoutDesc, false, "unticked");
        dialog.findViewById(R.id.dateMode2).performClick();
        dialog.findViewById(R.id.btnSave).performClick();
        assertFalse(dialog.isShowing());
        for (int i = 0; i < 2; i++) {
            // Rows are looked up by ids 1 and 2 while position is 0 and 1. The untouched location
            // row saves false, and the unticked description saves an empty string even though text
            // was typed. dateMode2 saves as 11.
            ImageDetails d = activity.dbHelper.getImageDetails(i + 1);
            assertEquals(Arrays.asList(i, true, "Trip", 11, false, "Ann", false, "", paths.get(i)), Arrays.asList(d.position,
                    d.isTitle, d.title, d.dateMode, d.isLocation, d.people, d.isDescription, d.description, d.imagePath));
        }
        assertTrue(activity.findViewById(R.id.btnSave).isEnabled());
    }

    @Test
    public void savingStopsAtTheFirstTickedBlankRowAndFlagsOnlyThatRow() throws IOException {
        pick();
        Dialog dialog = openDetails();
        row(dialog, R.id.layoutTitle, true, "Trip");
        // Location is blank and description holds only spaces; both are ticked, so both fail
        // validation.
        View location = row(dialog, R.id.layoutLocation, true, "");
        View desc = row(dialog, R.id.layoutDesc, true, "   ");
        dialog.findViewById(R.id.btnSave).performClick();
        // Checking stops at the first failing row: location is flagged and the description row
        // keeps its normal border.
        assertEquals(activity.getString(R.string.error_location), ShadowToast.getTextOfLatestToast());
        assertEquals(Color.RED, border(location));
        assertFalse(Color.RED == border(desc));
        row(dialog, R.id.layoutLocation, true, "Rome");
        dialog.findViewById(R.id.btnSave).performClick();
        // On the next save the location border is reset and only the description is flagged.
        // Nothing is written while any ticked row fails.
        assertEquals(activity.getString(R.string.error_desc), ShadowToast.getTextOfLatestToast());
        assertFalse(Color.RED == border(location));
        assertTrue(dialog.isShowing());
        assertEquals(0, activity.dbHelper.getImageCount());
        // Unticking the description lets the save pass even though its text is still blank.
        row(dialog, R.id.layoutDesc, false, "   ");
        dialog.findViewById(R.id.btnSave).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(2, activity.dbHelper.getImageCount());
    }

    @Test
    public void tapShowsTheAddDetailsMessageThenOpensThePreviewAtTheImage() throws IOException {
        pick();
        // Before details exist, a tap shows a message instead of opening the preview.
        grid().performItemClick(grid().getChildAt(1), 1, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.msg_add_details), sheet().message);
        addDetails();
        grid().performItemClick(grid().getChildAt(1), 1, 0);
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview receives the tapped grid position, 1 here.
        assertEquals(1, preview.getIntExtra("IMAGE_POSITION", -1));
    }

    @Test
    public void picksSurviveTurningTheDevice() throws IOException {
        pick();
        // recreate returns a new activity, so the field is reassigned before the grid is read
        // again.
        activity = controller.recreate().get();
        assertEquals(2, grid().getAdapter().getCount());
    }

    @Test
    public void backFromAPreviewDeleteTheGridAndAddDetailsFollowTheImagesLeft() throws IOException {
        pick();
        addDetails();
        // The dashboard is stopped while the preview deletes image 0 and the delete is confirmed.
        controller.pause().stop();
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class).setup().get();
        ((Fragment) preview.viewPager.getAdapter().instantiateItem(preview.viewPager, 0)).getView()
                .findViewById(R.id.layoutDelete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Resuming must refresh both the grid and the state of the details: after details are
        // added again, only b.png's path remains.
        controller.restart().resume();
        assertEquals(1, grid().getAdapter().getCount());
        addDetails();
        assertEquals(paths.subList(1, 2), activity.dbHelper.load());
    }

    @Test
    public void anImageAddedAfterDetailsWaitsForAddDetails() throws IOException {
        pick();
        addDetails();
        click(R.id.btnAddImages);
        // A single image comes back through setData rather than ClipData.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(image("c.png")));
        ShadowLooper.idleMainLooper();
        // Both buttons stay off while any image lacks details.
        assertFalse(activity.findViewById(R.id.btnSave).isEnabled() || activity.findViewById(R.id.btnShare).isEnabled());
        grid().performItemClick(grid().getChildAt(2), 2, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.msg_add_details), sheet().message);
        addDetails();
        // Details now cover all three images, in the order they were added.
        assertEquals(paths, activity.dbHelper.load());
        assertTrue(activity.findViewById(R.id.btnSave).isEnabled());
    }

    @Test
    public void saveAllWritesWatermarkedImagesIntoTheDownloadFolder() throws IOException {
        File folder = new File(activity.getFilesDir(), "out");
        // Saves go to a folder inside the app's files folder, set through preferences before the
        // images are picked.
        AppPreferences.sharedPreferences.edit().putString("defaultDownloadPath", folder.getPath()).commit();
        pick();
        addDetails();
        click(R.id.btnSave);
        for (String name : new String[]{"a.png", "b.png"}) {
            Bitmap saved = BitmapFactory.decodeFile(new File(folder, name).getPath());
            int[] pixels = new int[160 * 120];
            saved.getPixels(pixels, 0, 160, 0, 0, 160, 120);
            // The source pixels are all transparent, so any pixel with red above 200 must come
            // from the drawn watermark.
            assertTrue(Arrays.stream(pixels).anyMatch(pixel -> Color.red(pixel) > 200)); // white text on black
        }
        // The closing message is expected to end with the folder the files were written to.
        assertTrue(sheet().message.endsWith(folder.getPath()));
    }

    @Test
    public void shareAllHandsTheWrittenImagesToAChooser() throws Exception {
        // PrefDefaults keeps the storage of the test that loaded it: make it this test's storage.
        ShadowEnvironment.setExternalStorageDirectory(new File(PrefDefaults.DEFAULT_DOWNLOAD_PATH).getParentFile().toPath());
        pick();
        addDetails();
        click(R.id.btnShare);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        // The second stream Uri belongs to the FileProvider authority, not to the test content
        // provider the image came from.
        assertEquals("com.example.pixmark", uris.get(1).getAuthority());
        // Sharing writes the watermarked copies into the default download folder first.
        assertTrue(new File(PrefDefaults.DEFAULT_DOWNLOAD_PATH, "b.png").exists());
    }

    @Test
    public void clearAfterConfirmationEmptiesTheGridAndTheDatabase() throws IOException {
        pick();
        addDetails();
        click(R.id.btnClear);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Confirming the clear empties the database and the grid, and the empty-state layout shows
        // again.
        assertEquals(0, activity.dbHelper.getImageCount());
        assertEquals(0, grid().getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutEmpty).getVisibility());
    }

    @Test
    public void folderButtonOpensTheDownloadFolder() {
        click(R.id.btnFolder);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The folder is opened as a Uri parsed from the plain path, with the directory document
        // MIME type.
        assertEquals(Uri.parse(PrefDefaults.DEFAULT_DOWNLOAD_PATH), view.getData());
        assertEquals("vnd.android.document/directory", view.getType());
    }

    @Test
    public void drawerOpensTheOtherScreens() {
        NavigationView nav = activity.findViewById(R.id.navView);
        int[] items = {R.id.navConfigurations, R.id.navOurApps, R.id.navFeedback, R.id.navAboutUs};
        Class<?>[] screens = {ConfigurationsActivity.class, OurAppsActivity.class, FeedbackActivity.class, AboutUsActivity.class};
        for (int i = 0; i < items.length; i++) {
            // performIdentifierAction runs the navigation selection handler, just as tapping the
            // drawer item would.
            nav.getMenu().performIdentifierAction(items[i], 0);
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
