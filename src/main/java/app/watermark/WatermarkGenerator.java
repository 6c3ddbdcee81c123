/*
 * Draws a text-and-icon watermark onto a copy of sourceBitmap, configured through public fields
 * that callers set before rendering. Each entry point builds a fill Paint from textColor, textSize
 * and fontName, copies the source into a mutable ARGB_8888 bitmap and passes its Canvas to
 * drawWatermark. drawWatermark lays out up to six rows by calling drawItem, and it recomputes
 * halfPadding and iconSize from textSize each time. rotateBitmap and RotateTask replace
 * sourceBitmap with a rotated image, so every later render starts from it. applyTextSizeLevel
 * reads resultBitmap, so a render or rotation must come first.
 */
package app.watermark;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import com.melvobex.mudit.pixmark.R;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import model.ImageDetails;
import prefs.PrefDefaults;

import java.io.File;
import java.io.FileOutputStream;

public final class WatermarkGenerator {

    public Context context;

    /**
     * It must be set before any render, because drawWatermark reads the date mode, the row flags
     * and the row texts from it.
     */
    public ImageDetails options;
    public Bitmap sourceBitmap, resultBitmap;
    public String fontName;
    public long timestamp;
    public boolean iconFirst;
    /**
     * Callers set alignment (0 to 3), textSize and textColor; halfPadding and iconSize are
     * overwritten inside drawWatermark on every call.
     */
    public int alignment, textSize, textColor, halfPadding, iconSize;

    public WatermarkGenerator(Context context) {
        this.context = context;
    }

    public final void saveImage(String directory, String fileName) {
        try {
            File file = new File(directory);
            if (!file.exists()) {
                // When the directory can't be created, the method returns without writing or
                // logging anything.
                if (!file.mkdirs()) {
                    return;
                }
            }

            Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(textColor);
            paint.setTextSize(textSize);

            // A null or empty font name keeps the default typeface; any other name is loaded from
            // the assets "fonts/" folder.
            if (this.fontName != null && !this.fontName.equals("")) {
                Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
                paint.setTypeface(tf);
            }

            // Canvas needs a mutable bitmap, so drawing goes onto this copy while sourceBitmap
            // stays unchanged; unlike the other renders, the saved image is also rotated by
            // options.rotation.
            Bitmap mutableBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
            Matrix matrix = new Matrix();
            matrix.setRotate(this.options.rotation);

            Bitmap rotatedBitmap = Bitmap.createBitmap(mutableBitmap, 0, 0, mutableBitmap.getWidth(), mutableBitmap.getHeight(), matrix, true);

            // The watermark is drawn after rotation, so the text stays upright in the saved file
            // and its layout uses the rotated width and height.
            drawWatermark(new Canvas(rotatedBitmap), paint);

            file = new File(directory, fileName);
            // The stream is closed even when writing fails.
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Any exception in this method, including a failed write, is printed to the stack
                // trace and not passed to the caller.
                rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final Bitmap generateBitmap(){
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        paint.setTextSize(textSize);

        if (this.fontName != null && !this.fontName.equals("")) {
            Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
            paint.setTypeface(tf);
        }

        // Each call replaces resultBitmap with a fresh copy, so watermarks never pile up across
        // renders.
        resultBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        drawWatermark(new Canvas(resultBitmap), paint);
        return resultBitmap;
    }

    public final void showInto(ImageView imageViewContainer) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        paint.setTextSize(textSize);

        if (this.fontName != null && !this.fontName.equals("")) {
            Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
            paint.setTypeface(tf);
        }

        resultBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        drawWatermark(new Canvas(resultBitmap), paint);
        // RotateTask calls this after a rotation to show the re-rendered image.
        imageViewContainer.setImageBitmap(resultBitmap);
    }

    public final Bitmap rotateBitmap(int degree) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        paint.setTextSize(textSize);

        if (this.fontName != null && !this.fontName.equals("")) {
            Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
            paint.setTypeface(tf);
        }

        Log.e("WaterMarkGenerator", "generateCompressedRotatedImage > Path : " + options.imagePath);


        Matrix matrix = new Matrix();
        matrix.setRotate(degree);
        resultBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);
        // The rotation persists, so repeated calls add up; for example, two calls with 90 leave
        // the source turned 180 degrees.
        sourceBitmap = resultBitmap;

        // At this point resultBitmap and sourceBitmap are the same object, so copying keeps the
        // watermark off the new source.
        resultBitmap = resultBitmap.copy(Bitmap.Config.ARGB_8888, true);
        drawWatermark(new Canvas(resultBitmap), paint);
        // The width and height passed in are the rendered bitmap's own, so the returned image
        // keeps its size.
        return Bitmap.createScaledBitmap(resultBitmap, resultBitmap.getWidth(), resultBitmap.getHeight(), true);
    }

    public final void drawWatermark(Canvas canvas, Paint paint) {
        int mainX = textSize, mainY = textSize;
        // For example, a textSize of 40 gives a halfPadding of 20 and a 40-pixel square icon.
        halfPadding = textSize / 2;
        iconSize = textSize;

        boolean isTextRightAligned = false;
        // Alignment 0 is bottom-left, 1 bottom-right, 2 top-left and 3 top-right; any other value
        // keeps the paint's current alignment and uses the top-left layout.
        switch (alignment) {
            case 0:
                paint.setTextAlign(Paint.Align.LEFT);
                break;
            case 1:
                paint.setTextAlign(Paint.Align.RIGHT);
                isTextRightAligned = true;
                // For example, a width of 1000 with a textSize of 40 puts the right text edge at
                // 960.
                mainX = canvas.getWidth() - textSize;
                break;
            case 2:
                paint.setTextAlign(Paint.Align.LEFT);
                break;
            case 3:
                paint.setTextAlign(Paint.Align.RIGHT);
                isTextRightAligned = true;
                mainX = canvas.getWidth() - textSize;
                break;
        }

        // Alignments 0 and 1 stack the items upward from the bottom edge
        boolean cond = alignment == 0 || alignment == 1;
        if (cond) {
            // For example, a height of 1500 with a textSize of 40 puts the first row's top at
            // 1420, leaving a 40-pixel bottom margin.
            mainY = canvas.getHeight() - iconSize - textSize;
        }

        // Only dateMode 10 (date and time) and 11 (date) give text; any other mode leaves the date empty,
        // so its line is skipped even though it is always enabled.
        String date = options.dateMode == 10 ? AppUtil.formatDateTime(timestamp) : options.dateMode == 11 ? AppUtil.formatDate(timestamp) : "";
        // These are parallel arrays indexed by row: title, date, location, people, captured-by and
        // description.
        boolean[] enabled = new boolean[]{options.isTitle, true, options.isLocation, options.isPeople, options.isCapturedBy, options.isDescription};
        String[] texts = new String[]{options.title, date, options.location, options.people, options.capturedBy, options.description};
        int[] resources = new int[]{R.drawable.ic_title, R.drawable.ic_date, R.drawable.ic_location, R.drawable.ic_people, R.drawable.ic_capture, R.drawable.ic_description};

        Drawable[] drawables = new Drawable[6];
        Bitmap[] bitmaps = new Bitmap[6];
        // All six icons are rasterized on every call, even for rows that won't be drawn.
        for (int i = 0; i <= 5; i++) {
            Drawable icon = ContextCompat.getDrawable(context, resources[i]);
            if (icon == null) {
                throw new NullPointerException("\u00c9 preciso informar o recurso drawable pelo m\u00e9todo withDrawable()");
            }
            // A textColor of 0 is rejected with IllegalStateException, so callers must set a
            // nonzero color before any render.
            if (textColor == 0) {
                throw new IllegalStateException("\u00c9 necess\u00e1rio informar a cor a ser definida pelo m\u00e9todo withColor()");
            }
            // mutate gives this drawable its own state, so tinting it doesn't change other users
            // of the same resource.
            Drawable tinted = DrawableCompat.wrap(icon.mutate());
            DrawableCompat.setTint(tinted, textColor);
            DrawableCompat.setTintMode(tinted, PorterDuff.Mode.SRC_IN);
            if (tinted == null) {
                throw new NullPointerException("\u00c9 preciso chamar o m\u00e9todo tint()");
            }

            drawables[i] = tinted;

            // The cast expects the wrapped drawable to be the VectorDrawable itself; any other
            // drawable type throws ClassCastException.
            VectorDrawable drawable = (VectorDrawable) tinted;
            Bitmap bitmap = Bitmap.createBitmap(textSize, textSize, Bitmap.Config.ARGB_8888);
            Canvas canvasIc = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvasIc.getWidth(), canvasIc.getHeight());
            drawable.draw(canvasIc);
            bitmaps[i] = bitmap;
        }

        if (cond) {
            // Bottom layouts walk the rows in reverse, so the title still ends up above the
            // description; each drawn row moves up by textSize plus halfPadding, which is 60
            // pixels for a textSize of 40.
            for (int i = 5; i >= 0; i--) {
                // Rows that are disabled or have empty text are skipped and take no vertical
                // space.
                if (enabled[i] && texts[i] != null && !texts[i].equals("")) {
                    drawItem(isTextRightAligned, mainX, mainY, canvas, paint, bitmaps[i], texts[i], textSize);
                    mainY = mainY - textSize - halfPadding;
                }
            }
        } else {
            for (int i = 0; i <= 5; i++) {
                if (enabled[i] && texts[i] != null && !texts[i].equals("")) {
                    drawItem(isTextRightAligned, mainX, mainY, canvas, paint, bitmaps[i], texts[i], textSize);
                    mainY = mainY + textSize + halfPadding;
                }
            }
        }
    }

    /**
     * Draws one row: the icon's top-left corner sits at the given point, and the text baseline is
     * derived from the same y.
     */
    public final void drawItem(boolean isTextRightAligned, int currentX, int currentY, Canvas canvas, Paint paint, Bitmap bitmap, String text, int textSize) {
        int x = currentX, y = currentY;
        Paint paint1 = new Paint();

        if (isTextRightAligned) {
            x = x - iconSize;
        }

        // When iconFirst is false, no icon is drawn, and the text is placed only halfPadding away
        // from currentX.
        if (iconFirst) {
            canvas.drawBitmap(bitmap, x, y, paint1);
        }

        if (isTextRightAligned) {
            x = currentX - halfPadding - iconSize;
        } else {
            // For example, with left alignment, currentX 40 and textSize 40, the icon sits at 40
            // and the text starts at 100; with right alignment and currentX 960, the icon sits at
            // 920 and the text ends at 900.
            x = x + bitmap.getWidth() + halfPadding;
        }

        if (!iconFirst) {
            if (isTextRightAligned) {
                x += bitmap.getWidth();
            } else {
                x -= bitmap.getWidth();
            }
        }

        // The baseline sits halfPadding / 2 above the row's bottom edge; for a textSize of 40 that
        // is y + 30.
        canvas.drawText(text, x, y + textSize - (halfPadding / 2), paint);
    }


    /**
     * Rotates sourceBitmap on a background thread, then re-renders the watermark into the view on
     * the main thread.
     */
    public final class RotateTask extends AsyncTask<Void, Void, Bitmap> {
        public int degree;
        public ImageView imageViewContainer;

        public RotateTask(int degree, ImageView imageViewContainer) {
            this.degree = degree;
            this.imageViewContainer = imageViewContainer;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            // The view is cleared first so it does not show the old orientation while the rotation
            // runs.
            imageViewContainer.setImageBitmap(null);
        }

        @Override
        public final Bitmap doInBackground(Void... voids) {
            Bitmap bitmap = null;
            try {
                Matrix matrix = new Matrix();
                matrix.setRotate(degree);
                // Replaces sourceBitmap on the background thread, so the rotation persists for
                // later renders; the lock keeps a save on the main thread from swapping it meanwhile.
                synchronized (WatermarkGenerator.this) {
                    sourceBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);
                    resultBitmap = sourceBitmap;
                    bitmap = sourceBitmap;
                }
            } catch (Exception e) {
                // On failure the task returns null, and the view stays blank from onPreExecute.
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        public final void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            if (bitmap != null) {
                imageViewContainer.setImageBitmap(bitmap);
                // This replaces the plain rotated image set just above with a freshly watermarked
                // copy and updates resultBitmap.
                showInto(imageViewContainer);
            }
        }
    }
    
    public final void applyTextSizeLevel(int level) {
        // resultBitmap must already exist, from any render or rotation, or this line throws
        // NullPointerException.
        boolean dynamic = resultBitmap.getWidth() < 2000;
        // Images 2000 pixels wide or wider use twice the table value plus 8; for example, a table
        // value of 12 becomes 32 dp. The level must be a valid index into PrefDefaults.textSizes.
        int kSize = dynamic ? PrefDefaults.textSizes[level] : ((PrefDefaults.textSizes[level] * 2) + 8);
        // The new size applies only from the next render onward.
        this.textSize = AppUtil.dpToPx(this.context, kSize);
    }
}
