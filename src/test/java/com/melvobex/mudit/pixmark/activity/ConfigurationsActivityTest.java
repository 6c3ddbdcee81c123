/*
 * Drives the settings screen that holds the defaults for new watermark details. Each picker is a
 * bottom sheet of grid items closed by Done. The tests check that each real change is saved and
 * confirmed by a toast, that a change survives recreating the activity while a sheet is open, and
 * that details added later on the dashboard take the saved values. Preferences and the dashboard's
 * static image list are written directly, so the tests rely on that shared state.
 */
package com.melvobex.mudit.pixmark.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Environment;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.melvobex.mudit.pixmark.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import model.ImageDetails;
import prefs.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class ConfigurationsActivityTest {

    /** Taps the value that opens a picker sheet, then the grid item at pos, then Done. */
    private static void pick(ConfigurationsActivity activity, int opener, int pos) {
        // Idling after the tap lets the fragment transaction that shows the sheet run, so choose
        // can find it.
        activity.findViewById(opener).performClick();
        ShadowLooper.idleMainLooper();
        choose(activity, pos);
    }

    /** Taps the grid item at pos in the open picker sheet, then Done. */
    private static void choose(ConfigurationsActivity activity, int pos) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // The sheet is taken to be the most recently added fragment, that is, the last entry in
        // the list.
        DialogFragment sheet = (DialogFragment) fragments.get(fragments.size() - 1);
        ((GridView) sheet.getView().findViewById(R.id.gridViewItems)).performItemClick(null, pos, 0);
        sheet.getView().findViewById(R.id.doneLayout).performClick();
        ShadowLooper.idleMainLooper();
        // Done must remove the sheet; if it stays added, the choice was not committed.
        assertFalse(sheet.isAdded());
    }

    private static ConfigurationsActivity open() {
        return Robolectric.buildActivity(ConfigurationsActivity.class).setup().get();
    }

    @Test
    public void chosenDefaultsAreSavedShownAndGoIntoNewDetails() {
        // The default path is stored under external storage before the activity starts, so the
        // label is read from preferences on creation.
        RuntimeEnvironment.getApplication().getSharedPreferences("WatermarkPreferences", 0).edit()
                .putString("defaultDownloadPath", Environment.getExternalStorageDirectory() + "/Pictures/Marked").commit();
        ConfigurationsActivity activity = open();
        // The expected label shows the external storage root as "Storage" and ends with a slash,
        // even though the stored path has none.
        assertEquals("Storage/Pictures/Marked/", ((TextView) activity.findViewById(R.id.txtVwDownloadPath)).getText().toString());
        pick(activity, R.id.imgVwColor, 2);
        pick(activity, R.id.txtVwTxtSize, 3);
        pick(activity, R.id.txtVwTxtFont, 1);
        activity.findViewById(R.id.imgVwTopRight).performClick();
        activity.findViewById(R.id.btnDoneTxtPos).performClick();
        activity.findViewById(R.id.checkBoxIcons).performClick();
        // Five toasts, one for each change: colour, size, font, text position and the icons
        // checkbox.
        assertEquals(5, ShadowToast.shownToastCount());
        assertEquals("Changes applied", ShadowToast.getTextOfLatestToast());
        // Grid position 3 is expected to show the value 14, so the label displays the size itself,
        // not its index.
        assertEquals("14", ((TextView) activity.findViewById(R.id.txtVwTxtSize)).getText().toString());
        assertEquals("DejaVuSansMono-Oblique.ttf", ((TextView) activity.findViewById(R.id.txtVwTxtFont)).getText().toString());
        assertFalse(AppPreferences.isShowIcons());

        // New details take the defaults: add details for one image from the dashboard.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // The static image list is replaced directly and the grid refreshed, so no picker or
        // permission flow is needed.
        DashboardActivity.imagePaths = new ArrayList<>(Arrays.asList("/sdcard/DCIM/a.jpg"));
        dashboard.refreshImageGrid();
        dashboard.findViewById(R.id.btnDetails).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.layoutTitle).findViewById(R.id.edtTxtInput)).setText("Trip");
        dialog.findViewById(R.id.btnSave).performClick();
        ImageDetails row = dashboard.dbHelper.getAllImageDetails().get(0);
        // Colour 2, size 3 and font 1 are stored as the grid positions picked above; position 3 is
        // what the top-right tap is expected to store.
        assertEquals(Arrays.asList(2, 3, 1, 3), Arrays.asList(row.textColor, row.textSize, row.fontIndex, row.textPosition));
    }

    @Test
    public void pickerSheetsStillSaveAfterTurningTheDevice() {
        // The controller is kept so the activity can be recreated while a sheet is open.
        ActivityController<ConfigurationsActivity> controller = Robolectric.buildActivity(ConfigurationsActivity.class).setup();
        for (int opener : new int[]{R.id.imgVwColor, R.id.txtVwTxtSize, R.id.txtVwTxtFont}) {
            controller.get().findViewById(opener).performClick();
            ShadowLooper.idleMainLooper();
            // The sheet is then found in the recreated activity's fragment manager, so its choice
            // must still reach the new activity.
            controller.recreate();
            choose(controller.get(), 1);
        }
        // The fallbacks 0, 7 and 0 are the values the other test treats as defaults; reading 1
        // from each key proves all three saves happened.
        assertEquals(Arrays.asList(1, 1, 1), Arrays.asList(AppPreferences.sharedPreferences.getInt("defaultTxtColor", 0),
                AppPreferences.sharedPreferences.getInt("defaultTxtSize", 7), AppPreferences.sharedPreferences.getInt("defaultTxtFont", 0)));
    }

    @Test
    public void toastOnlyWhenTheValueChangesAndDefaultFontResetsTheLabel() {
        ConfigurationsActivity activity = open();
        // Colour 0, size 7, font 0 and bottom right are expected to match the current defaults, so
        // none of these picks counts as a change.
        pick(activity, R.id.imgVwColor, 0);
        pick(activity, R.id.txtVwTxtSize, 7);
        pick(activity, R.id.txtVwTxtFont, 0);
        activity.findViewById(R.id.imgVwBottomRight).performClick();
        activity.findViewById(R.id.btnDoneTxtPos).performClick();
        assertEquals(0, ShadowToast.shownToastCount());

        TextView font = activity.findViewById(R.id.txtVwTxtFont);
        pick(activity, R.id.txtVwTxtFont, 2);
        // Font 2 applies its own typeface to the label; picking font 0 again must restore
        // Typeface.DEFAULT.
        assertNotSame(Typeface.DEFAULT, font.getTypeface());
        pick(activity, R.id.txtVwTxtFont, 0);
        assertSame(Typeface.DEFAULT, font.getTypeface());
        // Only the two font changes count, which shows that re-picking an unchanged value shows no
        // toast.
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
