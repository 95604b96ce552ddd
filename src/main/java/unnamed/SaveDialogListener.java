/*
 * Handles Ok in the merge naming dialog. It renames the temporary merged file to
 * Mp3cutter/Merged/<name>.mp3, registers it with the media store and the media scanner, opens the
 * options screen on it and resets the merge state. An empty name or a name already in use only
 * gets a toast. The dialog is cancelled at the end on every path.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.Toast;

import com.tjerkw.slideexpandable.sample.R;
import com.tjerkw.slideexpandable.sample.fusion.fusionmaker;
import com.tjerkw.slideexpandable.sample.mp3trimmer.AudioOptions;

import java.io.File;

final class SaveDialogListener implements DialogInterface.OnClickListener {
    private final EditText input;
	final MergeTask task;

	SaveDialogListener(MergeTask task, EditText input) {
		this.task = task;
		this.input = input;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	       final String fname=input.getText().toString();
	       // An empty name skips saving, and the temporary file stays where it is.
	       if (fname.length()>0) {
	            final File newFile=new File(Environment.getExternalStorageDirectory()+"/Mp3cutter/Merged/"+fname+".mp3");
	            // An existing file with that name is never overwritten; the user gets a
	            // name-exists toast instead.
	            if (!newFile.exists()) {
	            	// Renaming moves the temporary file to the chosen name within the same Merged
	            	// folder.
	            	new File(fusionmaker.str_temp_mergedURL).renameTo(newFile);
		            final Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		            intent.setData(Uri.fromFile(new File(Environment.getExternalStorageDirectory()+"/Mp3cutter/Merged/"+fname+".mp3")));
		            final File file = new File(Environment.getExternalStorageDirectory()+"/Mp3cutter/Merged/"+fname+".mp3");
		            // The size is read after the rename, so it is the merged file's length, or 0
		            // if no file is at that path.
		            final long fileSize=file.length();
		            final String mime="audio/mpeg";
		            final String artist=""+task.activity.getString(R.string.unknown_artist);
		            final ContentValues values = new ContentValues();
		            // The media store row records the full path, the title, the size, the
		            // audio/mpeg type and the localized unknown-artist string.
		            values.put(MediaStore.MediaColumns.DATA,Environment.getExternalStorageDirectory()+"/Mp3cutter/Merged/"+fname+".mp3");
		            values.put(MediaStore.MediaColumns.TITLE,fname);
		            values.put(MediaStore.MediaColumns.SIZE,fileSize);
		            values.put(MediaStore.Audio.Media.MIME_TYPE,mime);
		            values.put(MediaStore.Audio.Media.ARTIST,artist);
		            // getContentUriForPath picks the audio table for the storage volume that holds
		            // the path, and the new row's uri is returned as the activity's result.
		            final Uri contentUri= MediaStore.Audio.Media.getContentUriForPath(Environment.getExternalStorageDirectory()+"/Mp3cutter/Merged/"+fname+".mp3");
		            final Uri newUri = task.activity.getContentResolver().insert(contentUri, values);
		            task.activity.setResult(Activity.RESULT_OK,new Intent().setData(newUri));
		            Toast.makeText(task.activity,R.string.merge_saved,Toast.LENGTH_LONG).show();
					// The broadcast asks the media scanner to index the new file as well.
					task.activity.sendBroadcast(intent);
					final Bundle bundle = new Bundle();
	            	// The options screen receives the file uri as a string under the "Uri" extra.
	            	bundle.putString("Uri", Uri.fromFile(new File(Environment.getExternalStorageDirectory()+"/Mp3cutter/Merged/"+fname+".mp3")).toString());
					task.activity.startActivity(new Intent(task.activity, AudioOptions.class).putExtras(bundle));
					dialog.dismiss();
					// Clearing the labels, the paths and the temp fields resets the merge screen,
					// so the next merge needs two new picks.
					fusionmaker.txt_song1.setText("");
					fusionmaker.txt_song2.setText("");
					fusionmaker.songpath1="";
					fusionmaker.songpath2="";
					fusionmaker.str_temp_name="";
					fusionmaker.str_temp_mergedURL="";
	            }
	            else {
	            	Toast.makeText(task.activity,fname+ " "+task.activity.getString(R.string.name_exists),Toast.LENGTH_LONG).show();
	            }
	        }
	        else {
	        	Toast.makeText(task.activity,R.string.fill_required,Toast.LENGTH_LONG).show();
	        }
	        // Runs on every branch; after a successful save the dialog has already been dismissed.
	        dialog.cancel();
	}
}
