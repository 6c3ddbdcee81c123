/*
 * Turns an Android content, document or file Uri into a filesystem path string. getFilePathFromUri
 * picks a route by whether the Uri is a document Uri and by its authority. For media-store and
 * downloads sources it queries the _data column through getDataColumn. Routes it does not
 * recognise give null.
 */
package app.watermark;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.melvobex.mudit.pixmark.activity.DashboardActivity;

public final class UriPathUtil {
    /**
     * Reads the "_data" column of the first row matching the query.
     *
     * @return the column value, or null when the query gives no row
     */
    public static String getDataColumn(DashboardActivity activity, Uri uri, String str, String[] strArr) {
        // The cursor is closed on both the normal and the exception path, and a throwable from the
        // query is rethrown after closing. A provider without a _data column makes
        // getColumnIndexOrThrow throw IllegalArgumentException, which reaches the caller.
        Cursor cursor = null;
        String[] projection = {"_data"};
        String string = null;
        try {
            cursor = activity.getContentResolver().query(uri, projection, str, strArr, null);
            if (cursor != null && cursor.moveToFirst()) {
                string = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        if (cursor != null) {
            cursor.close();
        }
        return string;
    }

    public static String getFilePathFromUri(DashboardActivity activity, Uri uri) {
        String str = null;
        if (uri != null) {
            if (!DocumentsContract.isDocumentUri(activity, uri)) {
                if ("content".equalsIgnoreCase(uri.getScheme())) {

                    // For this authority the last path segment is itself taken as the path. Other
                    // content Uris are looked up through _data.
                    if ("com.google.android.apps.photos.content".equals(uri.getAuthority())) {
                        str = uri.getLastPathSegment();
                    } else {
                        str = getDataColumn(activity, uri, null, null);
                    }
                } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                    str = uri.getPath();
                }
            } else if ("com.example.pixmark".equals(uri.getAuthority())) {
                // For this authority the document id is used directly as the path.
                str = DocumentsContract.getDocumentId(uri);
            } else if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // Document ids here have the form volume:relative path. For example,
                // primary:Pictures/a.jpg becomes the external storage dir plus /Pictures/a.jpg.
                // Volumes other than primary give null.
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                if ("primary".equalsIgnoreCase(split[0])) {
                    str = Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // The document id is parsed as a numeric download id and appended to the public
                // downloads Uri. A non-numeric id makes Long.valueOf throw NumberFormatException.
                return getDataColumn(activity, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(DocumentsContract.getDocumentId(uri))), null, null);
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // Ids look like type:row id. For example, image:42 selects the images table and
                // queries _id=? with 42.
                String[] split2 = DocumentsContract.getDocumentId(uri).split(":");
                String str2 = split2[0];
                Uri uri2 = null;
                if ("image".equals(str2)) {
                    uri2 = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(str2)) {
                    uri2 = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(str2)) {
                    uri2 = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                str = getDataColumn(activity, uri2, "_id=?", new String[]{split2[1]});
            }
        }
        return str;
    }
}
