/*
 * Runs the main screen and keeps the picked image paths in the static imagePaths list, reloading
 * them from DbHelper on a fresh start. refreshImageGrid redraws the grid and its buttons after
 * each pick, clear or resume. Picking runs through requestStoragePermissions, then the system
 * chooser, then onActivityResult, which turns each returned Uri into a file path. Whether detail
 * rows exist for the picks decides which listener Details and Clear get and whether Save and Share
 * are enabled. ProcessImagesTask reads the detail rows, renders each watermark off the main
 * thread, then reports the folder or opens a share chooser.
 */
package com.melvobex.mudit.pixmark.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.melvobex.mudit.pixmark.R;

import java.io.File;
import java.util.ArrayList;

import app.dialog.MessageBottomSheet;
import app.listeners.DashboardClickListener;
import app.listeners.DashboardDialogClickListener;
import app.listeners.DashboardItemClickListener;
import app.listeners.DashboardMenuClickListener;
import app.listeners.DismissClickListener;
import app.listeners.DrawerToggleListener;
import app.listeners.ShareClickListener;
import app.ui.adapter.ImageListAdapter;
import app.watermark.DbHelper;
import app.watermark.AppUtil;
import app.watermark.UriPathUtil;
import app.watermark.WatermarkGenerator;
import compat.CompatActivity;
import model.ImageDetails;
import prefs.AppPreferences;
import prefs.PrefDefaults;

/**
 * The launcher: a grid of the picked images with the actions that pick them, add their details,
 * save or share them watermarked, open the output folder and clear them; the drawer opens the
 * other screens.
 */
public class DashboardActivity extends CompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Request codes that match the permission and picker results back to the calls that started
     * them.
     */
    public static final int REQUEST_PERMISSIONS = 101;
    public static final int REQUEST_PICK_IMAGES = 102;
    /**
     * Static, so the list survives the activity being recreated and is shared by every instance.
     */
    public static ArrayList<String> imagePaths = new ArrayList<>();
    public DbHelper dbHelper;
    /**
     * Size of imagePaths at the last refreshImageGrid.
     */
    public int imageCount;
    /**
     * ProcessImagesTask shows it before its work and dismisses it after.
     */
    public ProgressDialog progressDialog;
    /**
     * ProcessImagesTask appends the output path of each written file; the share branch turns these
     * into Uris.
     */
    public ArrayList<String> processedImages;
    public DrawerLayout drawerLayout;
    public GridView gridView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = findViewById(R.id.drawerLayout);
        DrawerToggleListener toggle = new DrawerToggleListener(this, drawerLayout, toolbar);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        ((NavigationView) findViewById(R.id.navView)).setNavigationItemSelectedListener(this);

        // Must run before any read of AppPreferences.sharedPreferences, such as the folder button
        // below.
        AppPreferences.getInstance(this);
        dbHelper = new DbHelper(this);
        // The picks outlive a configuration change in the static list; a new start, or a new
        // process, restores them from the details.
        if (savedInstanceState == null || imagePaths.isEmpty()) imagePaths = dbHelper.load();
        gridView = findViewById(R.id.gridVwImages);

        // Each listener's number picks the action it runs; Details and Clear are wired in
        // refreshImageGrid because their action depends on whether details exist.
        findViewById(R.id.btnSelectImages).setOnClickListener(new DashboardClickListener(this, 0));
        findViewById(R.id.btnAddImages).setOnClickListener(new DashboardMenuClickListener(this, 0));
        findViewById(R.id.btnSave).setOnClickListener(new DashboardClickListener(this, 2));
        findViewById(R.id.btnShare).setOnClickListener(new DashboardMenuClickListener(this, 2));
        // The folder is read once here, so a folder changed later in the settings reaches this
        // button only after the activity is recreated.
        findViewById(R.id.btnFolder).setOnClickListener(new ShareClickListener(this, 0,
                AppPreferences.sharedPreferences.getString("defaultDownloadPath", PrefDefaults.DEFAULT_DOWNLOAD_PATH)));
    }

    /**
     * Back from the preview the grid shows the images that remain.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // This also runs on first start right after onCreate, so the grid is first built here.
        refreshImageGrid();
    }

    /**
     * Asks for storage access first; once it is granted the system picker opens for several
     * images.
     */
    public void requestStoragePermissions() {
        // Both permissions are requested together, so a missing one of either kind asks for both.
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // One missing permission is enough to request them all and stop; the picker opens only
        // when none is missing.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
                return;
            }
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Lets the picker return several images, which then arrive as ClipData rather than through
        // getData.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(Intent.createChooser(intent, getString(R.string.text_select_images)), REQUEST_PICK_IMAGES);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked. On grant, requestStoragePermissions runs again,
        // rechecks both permissions and then opens the picker or asks again.
        if (requestCode == REQUEST_PERMISSIONS && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            requestStoragePermissions();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a different request leaves the list unchanged.
        if (requestCode != REQUEST_PICK_IMAGES || resultCode != RESULT_OK || data == null) return;
        ArrayList<Uri> uris = new ArrayList<>();
        // Several picks come in ClipData, while a single pick may come only through getData, so
        // both are read.
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                uris.add(data.getClipData().getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            // Uris with no file path are skipped without notice, so fewer paths than picks may be
            // added. The same image picked twice is added twice.
            String path = UriPathUtil.getFilePathFromUri(this, uri);
            if (path != null) imagePaths.add(path);
        }
        refreshImageGrid();
    }

    /**
     * Deletes every detail row and forgets the picked images.
     */
    public void clearImages() {
        // A null where clause deletes every row of the ImageDetails table.
        dbHelper.getWritableDatabase().delete("ImageDetails", null, null);
        dbHelper.close();
        // The static list is cleared too, so a recreated activity does not bring the picks back.
        imagePaths.clear();
        refreshImageGrid();
    }

    /**
     * Rebuilds the grid from imagePaths. Before details exist, Add details opens the details dialog
     * and Clear clears at once; after, both ask first. The preview, Save all and Share all read the
     * details, so they wait until every image in the grid has its row.
     */
    public void refreshImageGrid() {
        imageCount = imagePaths.size();
        // Paths that already have detail rows, in the order DbHelper returns them.
        ArrayList<String> detailPaths = dbHelper.load();
        boolean hasDetails = !detailPaths.isEmpty();
        // equals compares both order and content. With picks [a, b] and details [a] it is false,
        // so Save and Share stay disabled and the grid tap listener gets false; with details [a,
        // b] it is true.
        boolean allHaveDetails = hasDetails && detailPaths.equals(imagePaths);
        // A new adapter each time, so the grid always shows the list as it is now.
        gridView.setAdapter(new ImageListAdapter(this, imagePaths));
        gridView.setOnItemClickListener(new DashboardItemClickListener(this, allHaveDetails));
        // The empty-state view shows only when nothing is picked.
        findViewById(R.id.layoutEmpty).setVisibility(imageCount == 0 ? View.VISIBLE : View.GONE);
        findViewById(R.id.btnSave).setEnabled(allHaveDetails);
        findViewById(R.id.btnShare).setEnabled(allHaveDetails);
        // With details, Details gets the menu listener kind 1; without, it gets the click listener
        // kind 1.
        findViewById(R.id.btnDetails).setOnClickListener(hasDetails
                ? new DashboardMenuClickListener(this, 1) : new DashboardClickListener(this, 1));
        // With details, Clear first asks in an alert whose positive button runs
        // DashboardDialogClickListener kind 0; without details, click listener kind 3 runs at
        // once.
        findViewById(R.id.btnClear).setOnClickListener(hasDetails
                ? view -> new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.alert_title1))
                        .setMessage(getString(R.string.alert_desc1))
                        .setPositiveButton(getString(R.string.alert_positive_btn1), new DashboardDialogClickListener(this, 0))
                        .setNegativeButton(getString(R.string.alert_negative_btn), new DismissClickListener(0))
                        .create().show()
                : new DashboardClickListener(this, 3));
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // Any item other than the three named here opens AboutUsActivity.
        Class<?> screen = id == R.id.navConfigurations ? ConfigurationsActivity.class
                : id == R.id.navOurApps ? OurAppsActivity.class
                : id == R.id.navFeedback ? FeedbackActivity.class : AboutUsActivity.class;
        // The drawer closes before the screen starts, so it is shut on return.
        drawerLayout.closeDrawer(GravityCompat.START);
        startActivity(new Intent(this, screen));
        return true;
    }

    /**
     * Writes the images from start to end with their watermarks into the download folder, then
     * tells where (saveOnly) or shares them.
     */
    public final class ProcessImagesTask extends AsyncTask<Void, Void, String> {
        /**
         * A half-open range over the detail rows: start is included and end is not, so 0 and 3
         * write rows 0, 1 and 2.
         */
        public final int start, end;
        public final boolean saveOnly;

        public ProcessImagesTask(int start, int end, boolean saveOnly) {
            this.start = start;
            this.end = end;
            this.saveOnly = saveOnly;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground.
            progressDialog.setMessage(getString(R.string.text_processing));
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... voids) {
            // Read when the task runs, unlike the folder button's path, which is fixed in
            // onCreate.
            String folder = AppPreferences.sharedPreferences.getString("defaultDownloadPath", PrefDefaults.DEFAULT_DOWNLOAD_PATH);
            // Each row's textColor and fontIndex are indexes into these resource arrays.
            int[] textColors = getResources().getIntArray(R.array.text_color_arr);
            String[] fontTitles = getResources().getStringArray(R.array.font_title_array);
            // Indexes start to end read from this list, so end must not exceed its size.
            ArrayList<ImageDetails> allDetails = dbHelper.getAllImageDetails();
            for (int i = start; i < end; i++) {
                ImageDetails imageDetails = allDetails.get(i);
                Bitmap bitmap = AppUtil.loadBitmap(imageDetails.imagePath);
                // An image that fails to load is skipped and never reaches processedImages.
                if (bitmap == null) continue;
                // A new generator for each image, so no settings carry over from the previous one.
                WatermarkGenerator generator = new WatermarkGenerator(DashboardActivity.this);
                generator.sourceBitmap = bitmap;
                // Source and result start as the same bitmap.
                generator.resultBitmap = bitmap;
                generator.options = imageDetails;
                generator.textColor = textColors[imageDetails.textColor];
                generator.applyTextSizeLevel(imageDetails.textSize);
                generator.alignment = imageDetails.textPosition;
                generator.iconFirst = AppPreferences.isShowIcons();
                // Font index 0 means no named font (null); any other index picks that font title.
                generator.fontName = imageDetails.fontIndex != 0 ? fontTitles[imageDetails.fontIndex] : null;
                // The source file's last-modified time becomes the watermark timestamp.
                generator.timestamp = AppUtil.getFileLastModified(imageDetails.imagePath);
                String fileName = new File(imageDetails.imagePath).getName();
                // The output keeps the source file name, so two sources with the same name in
                // different folders map to the same output path.
                generator.saveImage(folder, fileName);
                processedImages.add(folder + File.separator + fileName);
            }
            // The folder goes to onPostExecute on the main thread.
            return folder;
        }

        @Override
        protected void onPostExecute(String folder) {
            progressDialog.dismiss();
            if (saveOnly) {
                // The external storage root is replaced by "Storage" for display, so with root
                // /storage/emulated/0 the folder /storage/emulated/0/Watermark shows as
                // Storage/Watermark.
                String displayPath = folder.replace(Environment.getExternalStorageDirectory().toString(), "Storage");
                MessageBottomSheet sheet = new MessageBottomSheet(
                        getString(R.string.text_image_download) + " " + displayPath, getString(R.string.text_ok));
                sheet.show(getSupportFragmentManager(), sheet.getTag());
                return;
            }
            ArrayList<Uri> uris = new ArrayList<>();
            for (String path : processedImages) {
                // FileProvider turns each file into a content Uri under the app's provider
                // authority, which must match the provider declared for the app.
                uris.add(FileProvider.getUriForFile(DashboardActivity.this, "com.example.pixmark", new File(path)));
            }
            Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.setType("image/jpeg");
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            // Lets the receiving app read those content Uris.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, getString(R.string.text_share_images)));
        }
    }
}
