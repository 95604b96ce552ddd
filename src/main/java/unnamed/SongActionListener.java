/*
 * Handles the three per-item action buttons of the trimmed-tones list and tells them apart by view
 * id. cust1 opens a title-less rename dialog wired to RenameDialogClickListener and
 * DismissClickListener. cust2 opens a delete confirmation wired to DeleteClickListener and
 * DismissAlertListener. cust3 starts AudioOptions with the song's file URI. In each branch the
 * list position indexes the loader host's songPaths.
 */
package unnamed;

import com.tjerkw.slideexpandable.sample.R;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.mycustomexpandable.list.ActionSlideExpandableListView.OnActionClickListener;
import com.tjerkw.slideexpandable.sample.mp3trimmer.AudioOptions;

import java.io.File;

final class SongActionListener implements OnActionClickListener {
    final SongListLoader loader;

    SongActionListener(final SongListLoader loader) {
        this.loader = loader;
    }

    /**
     * Ids other than cust1, cust2 and cust3 fall through with no action.
     */
    public final void onClick(View listView, View buttonView, int position) {
        if (buttonView.getId() == R.id.cust1) {
            final Dialog dialog = new Dialog(this.loader.host);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The content view must be set before findViewById below, or the buttons come back
            // null.
            dialog.setContentView(R.layout.rename_dialog);
            Button cancel = (Button) dialog.findViewById(R.id.cancel);
            Button rename = (Button) dialog.findViewById(R.id.rename);
            final EditText editText = (EditText) dialog.findViewById(R.id.editText_name);
            cancel.setOnClickListener(new DismissClickListener(this, dialog));
            rename.setOnClickListener(new RenameDialogClickListener(this, editText, position, dialog));
            dialog.show();
        } else if (buttonView.getId() == R.id.cust2) {
            AlertDialog dialog = new AlertDialog.Builder(this.loader.host).create();
            dialog.setTitle(this.loader.host.getString(R.string.deletealertmsg));
            dialog.setMessage(this.loader.host.getString(R.string.deletealertmsg));
            // Yes deletes through DeleteClickListener. No closes this same dialog, which
            // DismissAlertListener holds a reference to.
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, this.loader.host.getString(android.R.string.yes), new DeleteClickListener(this, position));
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, this.loader.host.getString(android.R.string.no), new DismissAlertListener(this, dialog));
            dialog.show();
        } else if (buttonView.getId() == R.id.cust3) {
            Intent intent = new Intent(this.loader.host, AudioOptions.class);
            Bundle bundle = new Bundle();
            // The path is passed as a file URI string under the key "Uri".
            bundle.putString("Uri", Uri.fromFile(new File(this.loader.host.songPaths.get(position).toString())).toString());
            intent.putExtras(bundle);
            this.loader.host.startActivity(intent);
        }
    }
}
