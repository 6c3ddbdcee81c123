/*
 * Bottom sheet for editing an image's watermark text: five tabs (watermark rows, position, color,
 * size, font), a row per text field, a date-format radio group, and an apply-this/apply-all switch
 * stored in preferences. onCreateView must run first, because it fills activity, rootView, the
 * listener and the resource arrays that the tab, position, toast and apply-all methods read. The
 * color, size and font adapters get this sheet as their listener. onOptionChanged shows a short
 * toast and forwards the option code and index to onTextChangesListener, the page that opened the
 * sheet. The details edited are either the ImageDetails passed in or, after re-creation, the
 * target fragment's.
 */
package app.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvobex.mudit.pixmark.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.io.File;

import app.imagepreview.ImagePreviewFragment;
import app.ui.adapter.ColorAdapter;
import app.ui.adapter.FontPickerAdapter;
import app.ui.adapter.TextSizeAdapter;
import callback.OptionChangeListener;
import model.ImageDetails;
import prefs.AppPreferences;
import app.watermark.AppUtil;

public final class TextSettingsSheet extends BottomSheetDialogFragment implements OptionChangeListener {
    /**
     * Containers for the six text rows. Each holds its own checkBoxItem and edtTxtInput, which are
     * found through the row rather than rootView because every row uses the same child ids.
     */
    public View layoutTitle, layoutDesc, layoutLoc, layoutPeople, layoutCaptured, layoutDateTime;
    /**
     * Input boxes of the rows; the date row's box is not kept here and is disabled in
     * onCreateView.
     */
    public EditText edtTxtTitle, edtTxtDesc, edtTxtPeople, edtTxtCaptured, edtTxtLoc;
    /**
     * Color values from text_color_arr, handed to ColorAdapter; the size and font name arrays
     * below go to their pickers the same way.
     */
    public int[] colors;
    public String[] sizeNames, fontNames;
    public FragmentActivity activity;
    public View rootView;
    /**
     * Currently shown tab, 0 to 4 in the order watermark, position, color, size, font, as set by
     * selectWatermarkTab.
     */
    public int watermarkIndex;
    /**
     * Resolved once in onCreateView; iconColor draws the panel and row borders, accentColor the
     * apply switch.
     */
    public int iconColor, accentColor;
    public AppPreferences appPreferences;
    public TextView txtVwApplyThis, txtVwApplyAll;
    public ImageDetails imageModel;
    /**
     * Receives each reported change. onCreateView fills it from the target fragment only when
     * imageModel was null, so a caller using the ImageDetails constructor sets it before the sheet
     * shows.
     */
    public OptionChangeListener onTextChangesListener;
    /**
     * Last-modified time of the image file from AppUtil, taken once when the view is built.
     */
    public long fileDateInMilliSeconds;
    /**
     * Last toast shown, kept so the next one or a tab switch can cancel it instead of stacking
     * messages.
     */
    public Toast toast;


    /**
     * Used when the system re-creates the sheet; imageModel stays null and onCreateView then reads
     * the page's details.
     */
    public TextSettingsSheet() {
    }

    /**
     * Starts the sheet on the given details, which onResume later replaces with the target
     * fragment's.
     */
    public TextSettingsSheet(ImageDetails imageDetails) {
        this.imageModel = imageDetails;
    }

    /**
     * The page that opened the sheet is its target fragment, which the system restores with it.
     * The page reads its details again when it resumes, so the sheet edits those same details.
     */
    @Override
    public final void onResume() {
        super.onResume();
        imageModel = ((ImagePreviewFragment) getTargetFragment()).imageDetails;
    }

    /**
     * Fills a row only when value has non-blank text. For a value of two spaces the trim leaves
     * nothing, so the row keeps its inflated state and the checked flag is dropped too. It is
     * static because it touches only the row passed in.
     */
    public static void bindCheckRow(boolean checked, String value, View row) {
        if (value != null && !value.trim().equals("")) {
            ((CheckBox) row.findViewById(R.id.checkBoxItem)).setChecked(checked);
            ((EditText) row.findViewById(R.id.edtTxtInput)).setText(value);
        }
    }

    /**
     * Cancels the previous toast first so rapid changes show one message; needs activity from
     * onCreateView.
     */
    public final void showChangesApplied() {
        if (toast != null) toast.cancel();

        toast = Toast.makeText(activity, activity.getString(R.string.msg_changes_applied),
                Toast.LENGTH_SHORT);

        toast.show();
    }

    // viewId is the row's option code (201-206) reported when its checkbox changes
    public final void setupRow(EditText editText, View row, String label, String hint, int drawableResourceId, final int viewId) {
        // Frames the row in iconColor with a corner value of 4 over a transparent fill, matching
        // the tab panels.
        AppUtil.setRoundedBorder(activity, row.findViewById(R.id.parentLayout), Color.TRANSPARENT, iconColor, 4);

        ((ImageView) row.findViewById(R.id.imgVwIcon)).setImageResource(drawableResourceId);

        editText.setHint(hint);

        final CheckBox checkBox = row.findViewById(R.id.checkBoxItem);
        checkBox.setText(label);

        checkBox.setOnCheckedChangeListener(new SettingToggleListener(this, viewId));
    }

    /**
     * File.lastModified gives 0 when the file is missing or unreadable. The catch handles
     * exceptions such as a null path, which the File constructor rejects, and then returns -1.
     */
    public static long getFileLastModified(String filePath) {
        try {
            return new File(filePath).lastModified();
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Each of the four icons is tested against its own index, so only the matching one is
     * highlighted; a value outside 0 to 3 leaves all four grey.
     */
    public final void selectPosition(int position, boolean showToast) {
        //bottom-left
        ((ImageView) rootView.findViewById(R.id.imgVwBottomLeft)).setImageResource((position == 0) ? R.drawable.ic_position_hl : R.drawable.ic_position_grey);
        //bottom-right
        ((ImageView) rootView.findViewById(R.id.imgVwBottomRight)).setImageResource((position == 1) ? R.drawable.ic_position_hl : R.drawable.ic_position_grey);
        //top left
        ((ImageView) rootView.findViewById(R.id.imgVwTopLeft)).setImageResource((position == 2) ? R.drawable.ic_position_hl : R.drawable.ic_position_grey);
        //top-right
        ((ImageView) rootView.findViewById(R.id.imgVwTopRight)).setImageResource((position == 3) ? R.drawable.ic_position_hl : R.drawable.ic_position_grey);

        // onCreateView passes false so opening the sheet neither shows "changes applied" nor
        // reports a change.
        if(showToast) {
            showChangesApplied();
            // 102 is the option code for the text position
            onTextChangesListener.onOptionChanged(102, position);
        }
    }

    /**
     * Switches tabs by resetting all five icons and panels, then showing only the chosen panel and
     * relabelling btnApplyAll for it. An index outside 0 to 4 leaves every panel hidden and the
     * button text unchanged.
     */
    public final void selectWatermarkTab(int tabNo) {
        // A pending "changes applied" toast is dropped when the user moves to another tab.
        if(toast != null) toast.cancel();
        watermarkIndex = tabNo;
        ((ImageView) rootView.findViewById(R.id.imgVwWatermark)).setImageResource((watermarkIndex == 0) ? R.drawable.ic_watermark_hl : R.drawable.ic_watermark);
        ((ImageView) rootView.findViewById(R.id.imgVwPosition)).setImageResource((watermarkIndex == 1) ? R.drawable.ic_text_position_hl : R.drawable.ic_text_position);
        ((ImageView) rootView.findViewById(R.id.imgVwTxtColor)).setImageResource((watermarkIndex == 2) ? R.drawable.ic_text_color_hl : R.drawable.ic_text_color);
        ((ImageView) rootView.findViewById(R.id.imgVwTxtSize)).setImageResource((watermarkIndex == 3) ? R.drawable.ic_text_size_hl : R.drawable.ic_text_size);
        ((ImageView) rootView.findViewById(R.id.imgVwTxtFont)).setImageResource((watermarkIndex == 4) ? R.drawable.ic_text_font_hl : R.drawable.ic_text_font);

        // Hiding every panel first means the switch below only has to show one, whichever tab was
        // open before.
        rootView.findViewById(R.id.watermarkLayout).setVisibility(View.GONE);
        rootView.findViewById(R.id.txtPosLayout).setVisibility(View.GONE);
        rootView.findViewById(R.id.txtColorLayout).setVisibility(View.GONE);
        rootView.findViewById(R.id.txtSizeLayout).setVisibility(View.GONE);
        rootView.findViewById(R.id.txtFontLayout).setVisibility(View.GONE);

        switch (watermarkIndex) {
            case 0:
                rootView.findViewById(R.id.watermarkLayout).setVisibility(View.VISIBLE);
                ((Button) rootView.findViewById(R.id.btnApplyAll)).setText(activity.getString(R.string.update_all_watermark));
                break;

            case 1:
                rootView.findViewById(R.id.txtPosLayout).setVisibility(View.VISIBLE);
                ((Button) rootView.findViewById(R.id.btnApplyAll)).setText(activity.getString(R.string.update_all_position));
                break;

            case 2:
                rootView.findViewById(R.id.txtColorLayout).setVisibility(View.VISIBLE);
                ((Button) rootView.findViewById(R.id.btnApplyAll)).setText(activity.getString(R.string.update_all_color));
                break;

            case 3:
                rootView.findViewById(R.id.txtSizeLayout).setVisibility(View.VISIBLE);
                ((Button) rootView.findViewById(R.id.btnApplyAll)).setText(activity.getString(R.string.update_all_size));
                break;

            case 4:
                rootView.findViewById(R.id.txtFontLayout).setVisibility(View.VISIBLE);
                ((Button) rootView.findViewById(R.id.btnApplyAll)).setText(activity.getString(R.string.update_all_font));
                break;
        }

    }
    /**
     * Saves the choice under isApplyAll and paints the two halves as a switch. With true,
     * apply-all gets an accent fill and white text and apply-this the reverse; with false they
     * swap.
     */
    public final void setApplyAll(boolean value){
        (appPreferences.editor = AppPreferences.sharedPreferences.edit()).putBoolean("isApplyAll", value);
        // The editor is kept on appPreferences and applied here, so the write happens
        // asynchronously.
        appPreferences.editor.apply();

        AppUtil.setRoundedBackground(activity, txtVwApplyAll,(value) ? accentColor : Color.WHITE, 16);
        txtVwApplyAll.setTextColor((value) ? Color.WHITE : accentColor);

        AppUtil.setRoundedBackground(activity, txtVwApplyThis,(value) ? Color.WHITE : accentColor, 16);
        txtVwApplyThis.setTextColor((value) ? accentColor : Color.WHITE);
    }

    /**
     * Single entry for option changes. The code and index pass through unchanged, for example a
     * row code from 201 to 206, or 102 for position.
     */
    @Override
    public final void onOptionChanged(int viewId, int optionIndex) {
        showChangesApplied();
        onTextChangesListener.onOptionChanged(viewId, optionIndex);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
    {
        // Not attached to container; the sheet's dialog attaches the returned view.
        rootView = inflater.inflate(R.layout.bottom_sheet_text_settings, container, false);

        // A sheet that the system re-creates takes the page's details and listener again.
        if (imageModel == null) {
            imageModel = ((ImagePreviewFragment) getTargetFragment()).imageDetails;
            onTextChangesListener = (OptionChangeListener) getTargetFragment();
        }

        // activity is read by nearly every helper called below, so it is set before any of them
        // run.
        activity = getActivity();
        // Getting the instance also makes AppPreferences.sharedPreferences usable, which the
        // apply-all setup reads later.
        appPreferences = AppPreferences.getInstance(activity);

        colors = activity.getResources().getIntArray(R.array.text_color_arr);

        sizeNames = activity.getResources().getStringArray(R.array.text_size_array);

        fontNames = activity.getResources().getStringArray(R.array.font_title_array);

        txtVwApplyThis = rootView.findViewById(R.id.txtVwApplyThis);
        txtVwApplyAll = rootView.findViewById(R.id.txtVwApplyAll);

        iconColor = ContextCompat.getColor(activity, R.color.icon_color);
        accentColor = ContextCompat.getColor(activity, R.color.colorAccent);

        AppUtil.setRoundedBorder(activity, rootView.findViewById(R.id.watermarkLayout), Color.TRANSPARENT, iconColor, 4);
        AppUtil.setRoundedBorder(activity, rootView.findViewById(R.id.txtPosLayout), Color.TRANSPARENT, iconColor, 4);
        AppUtil.setRoundedBorder(activity, rootView.findViewById(R.id.txtColorLayout),Color.TRANSPARENT, iconColor, 4);
        AppUtil.setRoundedBorder(activity, rootView.findViewById(R.id.txtSizeLayout), Color.TRANSPARENT, iconColor, 4);
        AppUtil.setRoundedBorder(activity, rootView.findViewById(R.id.txtFontLayout), Color.TRANSPARENT, iconColor, 4);
        // The apply switch gets a white fill, an accent border and a larger corner value of 16,
        // like the two halves inside it.
        AppUtil.setRoundedBorder(activity, rootView.findViewById(R.id.layoutChangesMode), Color.WHITE, accentColor, 16);

        // The number passed to each click listener selects its action inside that listener class;
        // EditDialogClickListener and OptionClickListener number their actions separately.
        rootView.findViewById(R.id.layoutWatermark).setOnClickListener(new EditDialogClickListener(this, 0));
        rootView.findViewById(R.id.layoutPosition).setOnClickListener(new EditDialogClickListener(this, 2));
        rootView.findViewById(R.id.layoutTxtColor).setOnClickListener(new OptionClickListener(this, 1));
        rootView.findViewById(R.id.layoutTxtSize).setOnClickListener(new EditDialogClickListener(this, 3));
        rootView.findViewById(R.id.layoutTxtFont).setOnClickListener(new OptionClickListener(this, 2));

        rootView.findViewById(R.id.imgVwBottomLeft).setOnClickListener(new EditDialogClickListener(this, 4));
        rootView.findViewById(R.id.imgVwBottomRight).setOnClickListener(new OptionClickListener(this, 3));
        rootView.findViewById(R.id.imgVwTopLeft).setOnClickListener(new EditDialogClickListener(this, 5));
        rootView.findViewById(R.id.imgVwTopRight).setOnClickListener(new OptionClickListener(this, 4));

        // Marks the radio for date mode 10, 11 or 12; any other mode leaves the group unchecked.
        // This runs before the group's listener is attached, so it reports no change.
        switch (imageModel.dateMode) {
            case 10:
                ((RadioButton) rootView.findViewById(R.id.dateMode1)).setChecked(true);
                break;

            case 11:
                ((RadioButton) rootView.findViewById(R.id.dateMode2)).setChecked(true);
                break;

            case 12:
                ((RadioButton) rootView.findViewById(R.id.dateMode3)).setChecked(true);
                break;

            default:
                break;
        }

        // Stored on the sheet; the date text below is computed separately through this class's
        // getFileLastModified.
        fileDateInMilliSeconds = AppUtil.getFileLastModified(imageModel.imagePath);

        rootView.findViewById(R.id.btnDone).setOnClickListener(new EditDialogClickListener(this, 6));

        ((RadioGroup) rootView.findViewById(R.id.dateModeGroup)).setOnCheckedChangeListener(new DateModeChangeListener(this));

        layoutTitle = rootView.findViewById(R.id.layoutTitle);

        // Each row is filled before setupRow attaches its check listener, so opening the sheet
        // reports no change.
        bindCheckRow(imageModel.isTitle, imageModel.title, layoutTitle);

        // The row's EditText is fetched after bindCheckRow wrote into it, and the same object is
        // then given its hint in setupRow.
        edtTxtTitle = layoutTitle.findViewById(R.id.edtTxtInput);

        setupRow(edtTxtTitle, layoutTitle, activity.getString(R.string.txt_title), activity.getString(R.string.hint_title),
                R.drawable.ic_title_grey, 201);

        layoutDateTime = rootView.findViewById(R.id.layoutDateTime);

        // The date row is always treated as checked; its checkbox is hidden further below, so it
        // cannot be turned off here.
        bindCheckRow(true, AppUtil.formatDate(getFileLastModified(imageModel.imagePath)), layoutDateTime);

        setupRow((EditText) layoutDateTime.findViewById(R.id.edtTxtInput), layoutDateTime, activity.getString(R.string.txt_date), activity.getString(R.string.hint_date_time),
                R.drawable.ic_date_grey, 202);

        layoutLoc = rootView.findViewById(R.id.layoutLocation);

        bindCheckRow(imageModel.isLocation, imageModel.location, layoutLoc);

        edtTxtLoc = layoutLoc.findViewById(R.id.edtTxtInput);

        setupRow(edtTxtLoc, layoutLoc, activity.getString(R.string.txt_location), activity.getString(R.string.hint_location),
                R.drawable.ic_location_grey, 203);

        layoutPeople = rootView.findViewById(R.id.layoutPeople);

        bindCheckRow(imageModel.isPeople, imageModel.people, layoutPeople);

        edtTxtPeople = layoutPeople.findViewById(R.id.edtTxtInput);

        setupRow(edtTxtPeople, layoutPeople, activity.getString(R.string.txt_people), activity.getString(R.string.hint_people),
                R.drawable.ic_people_grey, 204);

        layoutCaptured = rootView.findViewById(R.id.layoutCaptured);

        bindCheckRow(imageModel.isCapturedBy, imageModel.capturedBy, layoutCaptured);

        edtTxtCaptured = layoutCaptured.findViewById(R.id.edtTxtInput);

        setupRow(edtTxtCaptured, layoutCaptured, activity.getString(R.string.txt_captured_by), activity.getString(R.string.hint_captured_by),
                R.drawable.ic_capture_grey, 205);

        layoutDesc = rootView.findViewById(R.id.layoutDesc);

        bindCheckRow(imageModel.isDescription, imageModel.description, layoutDesc);

        edtTxtDesc = layoutDesc.findViewById(R.id.edtTxtInput);

        setupRow(edtTxtDesc, layoutDesc, activity.getString(R.string.txt_description), activity.getString(R.string.hint_description),
                R.drawable.ic_description_grey, 206);

        // With no saved choice the sheet starts in apply-all mode. Because setApplyAll writes the
        // value back, the default is stored after the first opening.
        setApplyAll(AppPreferences.sharedPreferences.getBoolean("isApplyAll", true));

        txtVwApplyAll.setOnClickListener(new EditDialogClickListener(this, 1));

        txtVwApplyThis.setOnClickListener(new OptionClickListener(this, 0));

        // The sheet always opens on the watermark tab, whatever tab was open before.
        selectWatermarkTab(0);

        // Hiding the checkbox keeps the date row always on, as noted where it is bound.
        rootView.findViewById(R.id.layoutDateTime).findViewById(R.id.checkBoxItem).setVisibility(View.GONE);

        // Rewrites the date text set earlier. Mode 10 gives date and time, 11 gives the date only,
        // and 12 or any other mode leaves it blank, so mode 12 clears the date that bindCheckRow
        // wrote.
        String dateValue = "";

        if(imageModel.dateMode == 10)   {
            dateValue = AppUtil.formatDateTime(getFileLastModified(imageModel.imagePath));
        }else if(imageModel.dateMode == 11)   {
            dateValue = AppUtil.formatDate(getFileLastModified(imageModel.imagePath));
        }

        ((EditText) rootView.findViewById(R.id.layoutDateTime).findViewById(R.id.edtTxtInput)).setText(dateValue);

        (rootView.findViewById(R.id.layoutDateTime).findViewById(R.id.edtTxtInput)).setEnabled(false);

        // Called after the tabs exist so the position icons can be found.
        selectPosition(imageModel.textPosition, false);

        // Each list gets its own horizontal LinearLayoutManager, since one layout manager cannot
        // be attached to two RecyclerViews.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        RecyclerView rv = rootView.findViewById(R.id.recyclerVwTxtColors);
        rv.setLayoutManager(linearLayoutManager);
        rv.setItemAnimator(new DefaultItemAnimator());
        // Each adapter is built with the current value from imageModel and gets this sheet as its
        // listener.
        ColorAdapter colorPicker = new ColorAdapter(imageModel.textColor, activity, colors);
        colorPicker.listener = this;
        rv.setAdapter(colorPicker);

        linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        RecyclerView rvTxtSize = rootView.findViewById(R.id.recyclerVwTxtSizes);
        rvTxtSize.setLayoutManager(linearLayoutManager);
        rvTxtSize.setItemAnimator(new DefaultItemAnimator());
        TextSizeAdapter sizePicker = new TextSizeAdapter(activity, sizeNames, imageModel.textSize);
        sizePicker.listener = this;
        rvTxtSize.setAdapter(sizePicker);

        linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        RecyclerView fontRV = rootView.findViewById(R.id.recyclerVwTxtFonts);
        fontRV.setLayoutManager(linearLayoutManager);
        fontRV.setItemAnimator(new DefaultItemAnimator());
        FontPickerAdapter fontPicker = new FontPickerAdapter(activity, fontNames, imageModel.fontIndex);
        fontPicker.listener = this;
        fontRV.setAdapter(fontPicker);

        return rootView;
    }
}
