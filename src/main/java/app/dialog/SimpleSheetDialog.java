/*
 * Bottom sheet dialog with no content or behaviour beyond what BottomSheetDialog provides.
 */
package app.dialog;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class SimpleSheetDialog extends BottomSheetDialog {

    public SimpleSheetDialog(Context ctx) {
        super(ctx);
    }
}
