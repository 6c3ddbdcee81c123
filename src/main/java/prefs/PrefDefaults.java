package prefs;

import android.os.Environment;

/**
 * Default values of the preferences.
 */
public final class PrefDefaults {
    /** The folder the watermarked images are saved into, unless the user picked another. */
    public static final String DEFAULT_DOWNLOAD_PATH = Environment.getExternalStorageDirectory() + "/" + "Watermark";

    /** Text size in dp for each entry of the text_size_array resource, by index. */
    public static final int[] textSizes = {8, 10, 12, 14, 16, 18, 20, 22, 24, 28};
}
