/*
 * Static helpers for an Android UI: rounded GradientDrawable backgrounds sized in
 * density-independent pixels, opening a store page, decoding image files into ARGB_8888 bitmaps,
 * formatting millisecond timestamps in English, and sharing a drawable resource as a JPEG through
 * a FileProvider URI. Each method stands alone. dpToPx is the shared conversion that both
 * background helpers use for radius and stroke width. The bitmap and file-time readers turn
 * exceptions into a null or -1 result instead of throwing.
 */
package app.watermark;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.melvobex.mudit.pixmark.R;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class AppUtil {
    /**
     * The corner radius is given in dp and converted to pixels.
     */
    public static void setRoundedBackground(Context context, TextView textView, int i, float f) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(i);
        gradientDrawable.setCornerRadius((float) dpToPx(context, f));
        textView.setBackground(gradientDrawable);
    }

    /**
     * Fills with color i and draws a 1 dp stroke in color i2. The stroke width and the radius f
     * both go through dpToPx, so they scale with screen density.
     */
    public static void setRoundedBorder(Context context, View view, int i, int i2, float f) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(i);
        gradientDrawable.setStroke(dpToPx(context, 1), i2);
        gradientDrawable.setCornerRadius((float) dpToPx(context, f));
        view.setBackground(gradientDrawable);
    }

    public static void openInPlayStore(Context context, String str) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + str));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast toast = new Toast(context);
            String string = context.getString(R.string.app_not_found);
            toast.cancel();
            Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Decodes the whole file at full size, then returns a copy scaled to one eighth per side, e.g.
     * 4000×3000 becomes 500×375. A missing file gives null. If decoding fails, bitmap is null and
     * the resulting NullPointerException is caught. An image under 8 px on a side gives a zero
     * dimension, which createScaledBitmap rejects. Both cases also return null.
     */
    public static Bitmap loadScaledBitmap(String str) {
        try {
            File file = new File(str);
            Log.e("AppUtil", "returnCompressedImage > Path : " + file.toString() + " - date : " + file.lastModified());
            if (file.exists()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                Bitmap bitmap = BitmapFactory.decodeFile(String.valueOf(file), options);
                return Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 8, bitmap.getHeight() / 8, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Formats as a two-digit day, an English three-letter month and a four-digit year joined by
     * hyphens. It uses the device's default time zone, since Calendar.getInstance uses it.
     */
    public static String formatDate(long j) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(j);
        return simpleDateFormat.format(instance.getTime());
    }

    /**
     * Same as formatDate, plus a 12-hour time (hh) and an English AM/PM marker.
     */
    public static String formatDateTime(long j) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.ENGLISH);
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(j);
        return simpleDateFormat.format(instance.getTime());
    }

    /**
     * Full-size ARGB_8888 decode. Returns null when the file is missing, and decodeFile itself
     * returns null for content it cannot decode.
     */
    public static Bitmap loadBitmap(String str) {
        try {
            File file = new File(str);
            if (file.exists()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                return BitmapFactory.decodeFile(String.valueOf(file), options);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * File.lastModified already returns 0 for a missing file, so -1 only comes from an exception,
     * such as a null path making the File constructor throw.
     */
    public static long getFileLastModified(String str) {
        try {
            return new File(str).lastModified();
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Decodes drawable resource i and writes it as a quality-100 JPEG to Share.jpeg in the
     * external cache dir, replacing any earlier copy. It then opens a chooser to send it with
     * subject str and text str, a blank line, then str2.
     */
    public static void shareImage(int i, Context context, String str, String str2) {
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), i);
        File file = new File(context.getExternalCacheDir().getPath() + "/Share.jpeg");
        // The stream is closed even when the resource gives no bitmap or writing fails.
        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
        File file2 = new File(context.getExternalCacheDir().getPath(), "Share.jpeg");
        Uri uri = FileProvider.getUriForFile(context, "com.example.pixmark", file2);
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("image/jpeg");
        intent.setDataAndType(uri, context.getContentResolver().getType(uri));
        intent.putExtra("android.intent.extra.STREAM", uri);
        intent.putExtra("android.intent.extra.SUBJECT", str);
        intent.putExtra("android.intent.extra.TEXT", str + "\n\n" + str2);
        context.startActivity(Intent.createChooser(intent, "Share with"));
    }

    /**
     * Returns a fixed string per id. Any id other than 1002 to 1005, including 1001, falls to the
     * default.
     */
    public static String getAppPackage(int i) {
        switch (i) {
            case 1002:
                return "com.example.timetracker&hl=en";
            case 1003:
                return "com.example.listy&hl=en-GB";
            case 1004:
                return "com.example.dslate&hl=en-GB";
            case 1005:
                return "com.example.pixmark&hl=en";
            default:
                return "com.example.passwordsecure.interaction&hl=en";
        }
    }

    /**
     * Ids 1001 to 1005 each have their own link; any other id returns the default string.
     */
    public static String getAppLink(int i) {
        switch (i) {
            case 1001:
                return "http://links.example/1001";
            case 1002:
                return "http://links.example/1002";
            case 1003:
                return "http://links.example/1003";
            case 1004:
                return "http://links.example/1004";
            case 1005:
                return "https://links.example/1005";
            default:
                return "com.example.passwordsecure.interaction&hl=en";
        }
    }

    /**
     * Multiplies by display density and adds 0.5 before the int cast, so positive results round to
     * nearest. For example, 3 dp at density 2.625 is 7.875, plus 0.5 is 8.375, giving 8.
     */
    public static int dpToPx(Context context, float f) {
        return (int) (f * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
