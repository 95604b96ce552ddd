/*
 * Applies a hex color typed into the color picker dialog's text field when the keyboard's Done
 * action fires. It converts the text with ColorPickerPreference.convertToColorInt and moves the
 * picker to that color. The text is then tinted with the dialog's selected color, and rejected
 * input tints it red instead.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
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
     * Handles only the Done action (EditorInfo.IME_ACTION_DONE). It hides the keyboard and then
     * applies the typed hex color.
     */
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

            // The keyboard is hidden before parsing, so it closes even when the input is rejected.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

            String hexStr = ColorPickerDialog.getHexEditText(dialog).getText().toString();
            // Apply the typed color; show the text in red if it cannot be parsed
            try {
                // Only lengths 6 to 9 are tried. For example, #FF0000 (length 7) is parsed, while
                // #FFF (length 4) goes straight to red.
                if ((hexStr.length() > 5) && (hexStr.length() < 10)) {
                    int hexColor = ColorPickerPreference.convertToColorInt(hexStr.toString());
                    ColorPickerDialog.getColorPicker(dialog).setColor(hexColor, true);
                    // The selected color is read after setColor has run, so the tint follows the
                    // picker's state at that point.
                    ColorPickerDialog.getHexEditText(dialog).setTextColor(
                            ColorPickerDialog.getSelectedColor(dialog));
                } else {
                    // Opaque red marks the input as invalid.
                    ColorPickerDialog.getHexEditText(dialog).setTextColor(Color.RED);
                }
            } catch (IllegalArgumentException iae) {
                ColorPickerDialog.getHexEditText(dialog).setTextColor(Color.RED);
            }
            handled = true;
        }
        // Returning false for every other action leaves it to the text view's default handling.
        return handled;
    }
}
