/*
 * Covers two things. UriPathUtil.getFilePathFromUri resolves picked Uris, answered by a fake
 * DataProvider and by package-manager entries that make some authorities document providers.
 * DbHelper reads rows back and applies shared details, over rows inserted directly through
 * toContentValues.
 */
package app.watermark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

import com.melvobex.mudit.pixmark.activity.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import model.ImageDetails;

/** UriPathUtil's ways from a picked Uri to a path, and DbHelper's reads and updates. */
@RunWith(RobolectricTestRunner.class)
public class WatermarkDataTest {

    /** Answers "_data" with the Uri's path (+ the selection and its arg); no row for ".../missing". */
    public static class DataProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (!uri.getPath().endsWith("missing")) {
                // The returned row echoes the query. The media document image%3A5 is looked up as
                // path /external/images/media with selection _id=? and argument 5, giving
                // /external/images/media/_id=?5.
                cursor.addRow(new Object[]{uri.getPath() + (args == null ? "" : "/" + selection + args[0])});
            }
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private String path(DashboardActivity activity, String uri) {
        // A null string is passed on as a null Uri.
        return UriPathUtil.getFilePathFromUri(activity, uri == null ? null : Uri.parse(uri));
    }

    @Test
    public void plainUrisGivePathsFromTheirSchemeOrDataColumn() {
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        Robolectric.setupContentProvider(DataProvider.class, "pics.test");
        assertNull(path(activity, null));
        // An empty cursor from the provider gives null. So does an https Uri.
        assertNull(path(activity, "content://pics.test/img/missing"));
        // For this photos authority the path is read from the Uri itself, decoded from %2F.
        assertEquals("/sdcard/b.jpg", path(activity, "content://com.google.android.apps.photos.content/0/%2Fsdcard%2Fb.jpg"));
        assertNull(path(activity, "https://example.com/c.jpg"));
    }

    @Test
    public void documentUrisGivePathsByTheirProvider() {
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        for (String authority : new String[]{"com.android.externalstorage.documents", "com.example.pixmark",
                "com.android.providers.downloads.documents", "com.android.providers.media.documents"}) {
            ComponentName name = new ComponentName(authority, "Documents");
            // Each authority is registered with the DocumentsContract provider interface filter,
            // so these Uris count as document Uris.
            shadowOf(activity.getPackageManager()).addProviderIfNotPresent(name).authority = authority;
            shadowOf(activity.getPackageManager()).addIntentFilterForProvider(name, new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
        }
        // After mapping, the downloads and media documents are queried under these plain
        // authorities.
        Robolectric.setupContentProvider(DataProvider.class, "downloads");
        Robolectric.setupContentProvider(DataProvider.class, "media");
        assertEquals(Environment.getExternalStorageDirectory() + "/DCIM/a.jpg",
                path(activity, "content://com.android.externalstorage.documents/document/primary%3ADCIM%2Fa.jpg"));
        assertNull(path(activity, "content://com.android.externalstorage.documents/document/1A2B-3C4D%3Aa.jpg"));
        // For this authority the document id is itself the decoded path.
        assertEquals("/sdcard/x.jpg", path(activity, "content://com.example.pixmark/document/%2Fsdcard%2Fx.jpg"));
        // The downloads id 42 is queried as /public_downloads/42 with no selection.
        assertEquals("/public_downloads/42", path(activity, "content://com.android.providers.downloads.documents/document/42"));
        assertEquals("/external/images/media/_id=?5", path(activity, "content://com.android.providers.media.documents/document/image%3A5"));
    }

    private static ImageDetails details(int position, String text, String path, int style) {
        // Text fields get the given prefix plus a letter. The style sets color, size+1, font+2 and
        // corner style%4, with rotation 90. For style 5 that is color 5, size 6, font 7 and corner
        // 1.
        return new ImageDetails(-1, position, true, text + "T", 10, false, text + "L", true, text + "P",
                false, text + "C", true, text + "D", path, style, style + 1, style + 2, style % 4, 90);
    }

    private static String fields(ImageDetails d) {
        // Every field except the id goes in, so equal strings mean equal stored rows.
        return Arrays.asList(d.position, d.isTitle, d.title, d.dateMode, d.isLocation, d.location, d.isPeople,
                d.people, d.isCapturedBy, d.capturedBy, d.isDescription, d.description, d.imagePath,
                d.textColor, d.textSize, d.fontIndex, d.textPosition, d.rotation).toString();
    }

    private static DbHelper loaderWith(ImageDetails... rows) {
        DbHelper loader = new DbHelper(RuntimeEnvironment.getApplication());
        for (ImageDetails row : rows) {
            // Rows get ids 1, 2, 3 in insertion order. The tests rely on that for getImageDetails.
            loader.getWritableDatabase().insert("ImageDetails", null, DbHelper.toContentValues(row));
        }
        loader.close();
        return loader;
    }

    @Test
    public void loadAndGetImageDetailsReadRowsBackInIdOrder() {
        // An empty table loads as an empty list.
        assertEquals(Collections.emptyList(), loaderWith().load());
        ImageDetails second = details(0, "b", "/p/b.jpg", 5);
        DbHelper loader = loaderWith(details(2, "c", "/p/c.jpg", 1), second, details(1, "a", "/p/a.jpg", 2));
        // load follows id order, not the stored positions 2, 0, 1.
        assertEquals(Arrays.asList("/p/c.jpg", "/p/b.jpg", "/p/a.jpg"), loader.load());
        assertEquals(fields(second), fields(loader.getImageDetails(2)));
        // A missing id gives null.
        assertNull(loader.getImageDetails(4));
    }

    @Test
    public void detailsForAllKeepEachRowsPathPositionAndStyle() {
        ImageDetails first = details(0, "a", "/p/a.jpg", 1), second = details(1, "b", "/p/b.jpg", 2);
        DbHelper loader = loaderWith(first, second);
        ImageDetails all = details(5, "x", "/p/x.jpg", 0);
        all.isLocation = true;
        all.dateMode = 11;
        loader.applyAllDetails(all);
        for (ImageDetails before : new ImageDetails[]{first, second}) {
            assertEquals(Arrays.asList(before.position, true, "xT", 11, true, "xL", true, "xP", false, "xC", true, "xD",
                    before.imagePath, before.textColor, before.textSize, before.fontIndex, before.textPosition, 90).toString(),
                    fields(loader.getImageDetails(before.position + 1)));
        }
    }
}
