package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.tjerkw.slideexpandable.sample.colorpick.ColorPickerDialog;
import com.tjerkw.slideexpandable.sample.colorpick.ColorPickerPreference;

public final class HexColorEditorListener implements TextView.OnEditorActionListener {
    final ColorPickerDialog dialog;

    public HexColorEditorListener(ColorPickerDialog colorDialog) {
        dialog = colorDialog;
    }

    /**
     * Handles only the Done action (6 is EditorInfo.IME_ACTION_DONE). It hides the keyboard and
     * then applies the typed hex color.
     */
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == 6) {
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService("input_method");

            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

            String hexStr = ColorPickerDialog.getHexEditText(dialog).getText().toString();
            // Apply the typed color; show the text in red if it cannot be parsed
            try {
                if ((hexStr.length() > 5) && (hexStr.length() < 10)) {
                    int hexColor = ColorPickerPreference.convertToColorInt(hexStr.toString());
                    ColorPickerDialog.getColorPicker(dialog).setColor(hexColor, true);
                    ColorPickerDialog.getHexEditText(dialog).setTextColor(
                            ColorPickerDialog.getSelectedColor(dialog));
                } else {
                    // -65536 is 0xFFFF0000, opaque red, which marks the input as invalid.
                    ColorPickerDialog.getHexEditText(dialog).setTextColor(-65536);
                }
            } catch (IllegalArgumentException iae) {
                // A string that cannot be parsed throws IllegalArgumentException. It is shown in
                // red, and the picker color is left unchanged.
                ColorPickerDialog.getHexEditText(dialog).setTextColor(-65536);
            }
            handled = true;
        }
        return handled;
    }
}
