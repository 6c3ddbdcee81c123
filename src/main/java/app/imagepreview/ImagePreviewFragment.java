/*
 * Shows one image of the preview pager with its watermark and lets the user rotate, save, delete
 * and restyle it. On creation it loads the image's ImageDetails row through DbHelper and the
 * bitmap, and hands both, with colour and font tables from resources, to a WatermarkGenerator that
 * draws into the ImageView. The listener classes reach into the package-private fields here, so
 * those fields are the state the whole page shares. Option changes arrive through onOptionChanged,
 * and onResume reloads the details so the page follows changes made elsewhere.
 */
package app.imagepreview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import callback.OptionChangeListener;
import model.ImageDetails;
import prefs.AppPreferences;
import app.watermark.DbHelper;
import app.watermark.AppUtil;
import app.watermark.WatermarkGenerator;

import com.melvobex.mudit.pixmark.R;

public class ImagePreviewFragment extends Fragment implements OptionChangeListener {

    Context context;
    ImageView imageView;
    /**
     * textColors holds the colour values that imageDetails.textColor indexes.
     */
    int imageId, pageNo, textSize, textColors[];
    private String[] fontTitles;
    public ImageDetails imageDetails;
    DbHelper dbHelper;
    WatermarkGenerator generator;
    AppPreferences settings;

    private static final int DEFAULT_INDEX = 0;

    /**
     * Type codes from the settings sheet: 101 all details, 102 position, 103 colour, 104 size, 105
     * font, 106 date format. With Apply all on, the value goes to a DbHelper apply method and this
     * image is not saved on its own; with it off, only this image's row is saved below, even for a
     * type no case matches.
     */
    @Override
    public void onOptionChanged(int type, int value) {
        AppPreferences sharedPreferences = AppPreferences.getInstance(context);
        boolean isApplyAll = sharedPreferences.isApplyAll();

        switch (type) {
            case 106: // date format
                imageDetails.dateMode = value;
                generator.showInto(imageView);
                if (isApplyAll) dbHelper.applyDateFormat(value);
                break;

            case 104: // text size
                imageDetails.textSize = textSize = value;
                generator.applyTextSizeLevel(value);
                generator.showInto(imageView);
                if (isApplyAll) dbHelper.applyTextSize(textSize);
                break;

            case 103: // text color
                imageDetails.textColor = value;
                // value is an index into textColors, e.g. 2 picks the third configured colour; an
                // index past the array's end throws.
                generator.textColor = textColors[value];
                generator.showInto(imageView);
                if (isApplyAll) dbHelper.applyTextColor(value);
                break;

            case 105: // text font
                imageDetails.fontIndex = value;
                // Index 0 is the default font and leaves fontName null; any other index picks that
                // title, e.g. 3 gives fontTitles[3].
                generator.fontName = value != DEFAULT_INDEX ? fontTitles[value] : null;
                generator.showInto(imageView);
                if (isApplyAll) dbHelper.applyTextFont(value);
                break;

            case 101: // all details
                // Sets no field here; it redraws and, with Apply all, passes imageDetails as it
                // stands to applyAllDetails.
                generator.showInto(imageView);
                if (isApplyAll) dbHelper.applyAllDetails(imageDetails);
                break;

            case 102: // text position
                imageDetails.textPosition = value;
                generator.alignment = value;
                generator.showInto(imageView);
                if (isApplyAll) dbHelper.applyTextPosition(value);
        }

        // Save changes to selected image only
        if (!isApplyAll) dbHelper.saveDetails(imageDetails, imageId);
    }

    /**
     * Hands this page's details and the Show icons setting to the generator that draws them.
     */
    void setUpGenerator() {
        // Assigns this same ImageDetails object, so field changes made later in onOptionChanged
        // reach the generator without another call.
        generator.options = imageDetails;
        generator.textColor = textColors[imageDetails.textColor];
        generator.applyTextSizeLevel(imageDetails.textSize);
        generator.alignment = imageDetails.textPosition;
        generator.iconFirst = settings.isShowIcons();
        String textFont = imageDetails.fontIndex != DEFAULT_INDEX ? fontTitles[imageDetails.fontIndex] : null;
        generator.fontName = textFont;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_image_preview, container, false);

        context = getContext();
        Bundle arguments = getArguments();
        // Without arguments, imageId and pageNo stay 0 and the details for id 0 are requested.
        if (arguments != null) {
            imageId = arguments.getInt("ImageId");
            pageNo = arguments.getInt("ImageNo");
        }
        settings = AppPreferences.getInstance(context);

        // The tables, settings and details must all be loaded before setUpGenerator below, which
        // indexes both arrays and reads imageDetails.
        textColors = context.getResources().getIntArray(R.array.text_color_arr);
        fontTitles = context.getResources().getStringArray(R.array.font_title_array);
        dbHelper = new DbHelper(context);
        imageDetails = dbHelper.getImageDetails(imageId);

        textSize = imageDetails.textSize;
        imageView = rootView.findViewById(R.id.imgVwPreview);
        Bitmap originalBitmap = AppUtil.loadBitmap(imageDetails.imagePath);
        // A bitmap that fails to load leaves the view's layout unchanged and gives the generator a
        // null source.
        if (originalBitmap != null) {
            Log.e("ImagePreviewFragment", "width : " + originalBitmap.getWidth() + " - height : " + originalBitmap.getHeight());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            imageView.setLayoutParams(layoutParams);

            // With a stored rotation the unturned bitmap is kept out of the view; the RotateTask
            // at the end is given that rotation instead.
            if (imageDetails.rotation == 0) imageView.setImageBitmap(originalBitmap);
        }
        generator = new WatermarkGenerator(context);
        generator.sourceBitmap = originalBitmap;
        generator.resultBitmap = originalBitmap;
        setUpGenerator();
        generator.timestamp = AppUtil.getFileLastModified(imageDetails.imagePath);

        // ActionClickListener ids are 0 clockwise, 1 save and 2 delete; SecondaryClickListener ids
        // are 0 anticlockwise and 1 edit.
        rootView.findViewById(R.id.layoutRotateClock).setOnClickListener(new ActionClickListener(this, 0));
        rootView.findViewById(R.id.layoutRotateAntiClock).setOnClickListener(new SecondaryClickListener(this, 0));
        rootView.findViewById(R.id.fabSave).setOnClickListener(new ActionClickListener(this, 1));
        rootView.findViewById(R.id.layoutEdit).setOnClickListener(new SecondaryClickListener(this, 1));
        rootView.findViewById(R.id.layoutDelete).setOnClickListener(new ActionClickListener(this, 2));
        CheckBox chckBoxShowIcons = rootView.findViewById(R.id.chckBoxShowIcons);
        // Set before its listener is attached, so restoring the box neither writes the preference
        // nor redraws.
        chckBoxShowIcons.setChecked(settings.isShowIcons());
        chckBoxShowIcons.setOnCheckedChangeListener(new ShowIconsCheckListener(this));
        generator.new RotateTask(imageDetails.rotation, imageView).execute();

        return rootView;
    }

    /**
     * The pager resumes a page when it becomes the current one. A page kept beside the current one
     * may have been built before another page changed the details or the Show icons setting, so
     * it reads them again, shows them and saves from them.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Replaces imageDetails with a fresh object, so setUpGenerator must run again to point the
        // generator at it.
        imageDetails = dbHelper.getImageDetails(imageId);
        textSize = imageDetails.textSize;
        setUpGenerator();
        CheckBox chckBoxShowIcons = getView().findViewById(R.id.chckBoxShowIcons);
        // As in onCreateView, the state is restored while no listener is attached.
        chckBoxShowIcons.setOnCheckedChangeListener(null);
        chckBoxShowIcons.setChecked(settings.isShowIcons());
        chckBoxShowIcons.setOnCheckedChangeListener(new ShowIconsCheckListener(this));
        // The page's image already carries its rotation: turning it by 0 redraws the watermark
        // once any rotation still running has finished.
        generator.new RotateTask(0, imageView).execute();
    }
}
