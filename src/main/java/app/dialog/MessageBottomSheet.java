/*
 * Shows a bottom sheet with a message and a continue label; tapping the label closes the sheet
 * through ActionClickListener kind 0.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvobex.mudit.pixmark.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public final class MessageBottomSheet extends BottomSheetDialogFragment {
  public String message;
  public String continueText;

  /**
   * Used when the system re-creates the fragment; the text then comes from the arguments restored
   * with it.
   */
  public MessageBottomSheet() {
  }

  public MessageBottomSheet(final String message, final String continueText) {
      this.message = message;
      this.continueText = continueText;
      // Kept in the arguments too, so the sheet that the system re-creates shows the same text.
      Bundle arguments = new Bundle();
      arguments.putString("message", message);
      arguments.putString("continueText", continueText);
      setArguments(arguments);
  }

  @Override
  public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
      View root = inflater.inflate(R.layout.bottom_sheet_message, container, false);
      // Read from the arguments rather than the fields, so a re-created sheet shows the same text;
      // the sheet must carry arguments, as the two-argument constructor sets.
      message = getArguments().getString("message");
      continueText = getArguments().getString("continueText");
      ((TextView) root.findViewById(R.id.txtVwMsg)).setText(message);
      ((TextView) root.findViewById(R.id.txtVwContinue)).setText(continueText);

      root.findViewById(R.id.txtVwContinue).setOnClickListener(new ActionClickListener(0, this));

      return root;
  }
}
