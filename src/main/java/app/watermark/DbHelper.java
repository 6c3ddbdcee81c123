/*
 * Stores per-image watermark settings in one SQLite table, ImageDetails, in a database file named
 * PixMarkDb under the app's external files dir. toContentValues and cursorToImageDetail convert
 * between an ImageDetails object and a row. The read methods build objects from cursors. The write
 * methods only update existing rows, either one row by ImageId or every row at once. Each call
 * opens its own database handle through the helper, so calls share nothing but the file.
 */
package app.watermark;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import model.ImageDetails;

import java.io.File;
import java.util.ArrayList;

public final class DbHelper extends SQLiteOpenHelper {

    public DbHelper(Context context) {
        // Passing a full path instead of a bare name puts the file in external app storage. With
        // version 1, onCreate runs only when the file does not exist yet.
        super(context, context.getExternalFilesDir("") + File.separator + "PixMarkDb", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase writableDatabase) {
        // The column order here fixes the indexes cursorToImageDetail reads for SELECT *, from
        // ImageId at 0 to TextRotation at 18. A new column must be added at the end to keep those
        // indexes valid. The text columns carry no declared type, which SQLite accepts.
        writableDatabase.execSQL("CREATE TABLE ImageDetails(ImageId INTEGER PRIMARY KEY AUTOINCREMENT,Position INTEGER, IsTitle INTEGER, Title, DateMode INTEGER, IsLocation INTEGER, Location, IsPeople INTEGER, People, IsCapturedBy INTEGER, CapturedBy, IsDescription INTEGER, Description, Path, TextColor INTEGER, TextSize INTEGER, TextFont INTEGER, TextPosition INTEGER, TextRotation INTEGER)");
    }

    /**
     * Reads the current row by position, so the cursor must select every column in table order.
     * Flag columns hold 1 or 0 and map to true when above zero.
     */
    public static ImageDetails cursorToImageDetail(Cursor cursor) {
        boolean isTitle = cursor.getInt(2) > 0;
        String title = cursor.getString(3);
        int dateMode = cursor.getInt(4);
        boolean isLocation = cursor.getInt(5) > 0;
        String location = cursor.getString(6);
        boolean isPeople = cursor.getInt(7) > 0;
        String people = cursor.getString(8);
        boolean isCapturedBy = cursor.getInt(9) > 0;
        String capturedBy = cursor.getString(10);
        boolean isDescription = cursor.getInt(11) > 0;
        return new ImageDetails(cursor.getInt(0), cursor.getInt(1), isTitle, title, dateMode, isLocation, location, isPeople, people, isCapturedBy, capturedBy, isDescription, cursor.getString(12), cursor.getString(13), cursor.getInt(14), cursor.getInt(15), cursor.getInt(16), cursor.getInt(17), cursor.getInt(18));
    }

    /**
     * Returns null, not an empty list, when the table has no rows. Otherwise it returns one object
     * per row, in the order SQLite returns them.
     */
    public final ArrayList<ImageDetails> getAllImageDetails() {
        SQLiteDatabase readableDatabase = getReadableDatabase();
        Cursor rawQuery = readableDatabase.rawQuery("SELECT * FROM ImageDetails", null);
        boolean noRows = true;
        if (rawQuery != null) {
            if (rawQuery.getCount() == 0) {
                rawQuery.close();
            } else {
                noRows = false;
            }
        }
        if (noRows) {
            return null;
        }
        ArrayList<ImageDetails> arrayList = new ArrayList<>();
        // Walks exactly getCount rows from the first, so each row is read once.
        rawQuery.moveToFirst();
        for (int i = 0; i < rawQuery.getCount(); i++) {
            arrayList.add(cursorToImageDetail(rawQuery));
            rawQuery.moveToNext();
        }
        rawQuery.close();
        readableDatabase.close();
        return arrayList;
    }

    /**
     * Only updates; it never inserts. With i equal to -1 the where clause is null, so every row
     * gets these values, Path and Position included. Otherwise only the row whose ImageId is i
     * changes, and nothing changes if that id does not exist.
     */
    public final void saveDetails(ImageDetails imageDetails, int i) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        String str = null;
        if (i != -1) {
            StringBuilder sb = new StringBuilder();
            sb.append("ImageId = ");
            sb.append(i);
            str = sb.toString();
        }
        writableDatabase.update("ImageDetails", toContentValues(imageDetails), str, null);
        writableDatabase.close();
    }

    /**
     * ImageId is left out, so the autoincrement key is never overwritten. Booleans go in as
     * Boolean, which SQLite stores as 1 or 0, matching the greater-than-zero test on read.
     */
    public static ContentValues toContentValues(ImageDetails imageDetails) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("Position", Integer.valueOf(imageDetails.position));
        contentValues.put("IsTitle", Boolean.valueOf(imageDetails.isTitle));
        contentValues.put("Title", imageDetails.title);
        contentValues.put("DateMode", Integer.valueOf(imageDetails.dateMode));
        contentValues.put("IsLocation", Boolean.valueOf(imageDetails.isLocation));
        contentValues.put("Location", imageDetails.location);
        contentValues.put("IsPeople", Boolean.valueOf(imageDetails.isPeople));
        contentValues.put("People", imageDetails.people);
        contentValues.put("IsCapturedBy", Boolean.valueOf(imageDetails.isCapturedBy));
        contentValues.put("CapturedBy", imageDetails.capturedBy);
        contentValues.put("IsDescription", Boolean.valueOf(imageDetails.isDescription));
        contentValues.put("Description", imageDetails.description);
        contentValues.put("Path", imageDetails.imagePath);
        contentValues.put("TextColor", Integer.valueOf(imageDetails.textColor));
        contentValues.put("TextSize", Integer.valueOf(imageDetails.textSize));
        contentValues.put("TextFont", Integer.valueOf(imageDetails.fontIndex));
        contentValues.put("TextPosition", Integer.valueOf(imageDetails.textPosition));
        contentValues.put("TextRotation", Integer.valueOf(imageDetails.rotation));
        return contentValues;
    }

    public final int getImageCount() {
        SQLiteDatabase readableDatabase = getReadableDatabase();
        // COUNT(*) yields one row even for an empty table, so column 0 holds the count and an
        // empty table gives 0.
        Cursor rawQuery = readableDatabase.rawQuery("SELECT COUNT(*) FROM ImageDetails", null);
        boolean noRows = true;
        if (rawQuery != null) {
            if (rawQuery.getCount() == 0) {
                rawQuery.close();
            } else {
                noRows = false;
            }
        }
        if (noRows) {
            return 0;
        }
        rawQuery.moveToFirst();
        int i2 = rawQuery.getInt(0);
        rawQuery.close();
        readableDatabase.close();
        return i2;
    }

    /**
     * The image paths of all rows, in ImageId order; an empty list when the table has no rows.
     */
    public final ArrayList<String> load() {
        SQLiteDatabase readableDatabase = getReadableDatabase();
        Cursor rawQuery = readableDatabase.rawQuery("SELECT Path FROM ImageDetails ORDER BY ImageId", null);
        ArrayList<String> arrayList = new ArrayList<>();
        // A new cursor sits before the first row, so moveToNext visits each row in turn, and the
        // loop body never runs for an empty table.
        while (rawQuery.moveToNext()) {
            arrayList.add(rawQuery.getString(0));
        }
        rawQuery.close();
        readableDatabase.close();
        return arrayList;
    }

    /**
     * Returns null when no row has this id.
     */
    public final ImageDetails getImageDetails(int imageId) {
        SQLiteDatabase readableDatabase = getReadableDatabase();
        // The id is bound as a selection argument rather than built into the SQL text.
        Cursor rawQuery = readableDatabase.rawQuery("SELECT * FROM ImageDetails WHERE ImageId = ?", new String[]{String.valueOf(imageId)});
        // moveToFirst returns false when no row matched.
        ImageDetails imageDetails = rawQuery.moveToFirst() ? cursorToImageDetail(rawQuery) : null;
        rawQuery.close();
        readableDatabase.close();
        return imageDetails;
    }

    /**
     * Sets one column to the same value in every row.
     */
    private void applyToAll(String column, int value) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(column, Integer.valueOf(value));
        // A null where clause makes the update touch every row.
        writableDatabase.update("ImageDetails", contentValues, null, null);
        writableDatabase.close();
    }

    /**
     * This method and the four after it each set one column on every row through applyToAll,
     * replacing any per-image value stored earlier.
     */
    public final void applyDateFormat(int dateMode) {
        applyToAll("DateMode", dateMode);
    }

    public final void applyTextSize(int textSize) {
        applyToAll("TextSize", textSize);
    }

    public final void applyTextColor(int textColor) {
        applyToAll("TextColor", textColor);
    }

    public final void applyTextFont(int fontIndex) {
        applyToAll("TextFont", fontIndex);
    }

    public final void applyTextPosition(int textPosition) {
        applyToAll("TextPosition", textPosition);
    }

    /**
     * Copies the text fields, their flags and the date mode to every row; each row keeps its own
     * Path, Position and style columns.
     */
    public final void applyAllDetails(ImageDetails imageDetails) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = toContentValues(imageDetails);
        // These names must match keys put by toContentValues. Any key added there but not listed
        // here will be copied to every row.
        for (String column : new String[]{"Position", "Path", "TextColor", "TextSize", "TextFont", "TextPosition", "TextRotation"}) {
            contentValues.remove(column);
        }
        writableDatabase.update("ImageDetails", contentValues, null, null);
        writableDatabase.close();
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
    }
}
