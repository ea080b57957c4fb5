/*
 * Stand-in of the bottom sheet dialog library behind ui.dialog.sheet.SheetDialog, which no registry
 * serves: a dialog that slides up from the bottom, here Material's BottomSheetDialog.
 */
package ui.dialog.sheet;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class SheetDialog extends BottomSheetDialog {
    public SheetDialog(Context context) {
        super(context);
    }
}
