/*
 * Merges two songs by plain byte concatenation off the UI thread. onPreExecute shows the progress
 * bar. doInBackground copies the first song's file and then the second's into one temporary mp3
 * and records its path. onPostExecute then asks for a name. The two song paths are read from the
 * activity's static fields, and the temp name and merged path are written there for the save and
 * cancel listeners. The result is 0 on success and null on failure.
 */
package unnamed;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.tjerkw.slideexpandable.sample.R;
import com.tjerkw.slideexpandable.sample.fusion.fusionmaker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

/**
 * Appends the second song's bytes after the first into a temporary file in Mp3cutter/Merged, then
 * asks the user for a name.
 */
public final class MergeTask extends AsyncTask {
    /**
     * The activity whose progress bar the task shows and hides; the save listener also reaches the
     * activity through this field.
     */
    final fusionmaker activity;

	private MergeTask(fusionmaker activity) {
		this.activity=activity;
	}

	/**
	 * Entry point used by the merge click listener; the byte argument is ignored and only the
	 * activity is kept.
	 */
	MergeTask(fusionmaker activity, byte unused) {
		this(activity);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		fusionmaker.getProgressBar(activity).setVisibility(View.VISIBLE);
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// Stays null unless both copies finish, which is how onPostExecute detects a failed merge;
		// a task cancelled before it starts also returns null.
		Object result=null;
	   if (!isCancelled()) {
	      InputStream in = null;
	      OutputStream out = null;
	      try {
	    	  // A Random seeded with the constant 5 gives the same number on every run, so each
	    	  // merge uses the same temporary name. Removing the minus sign turns a negative value
	    	  // into plain digits, e.g. "temp-123" becomes "temp123".
	    	  fusionmaker.str_temp_name="temp"+(new Random(5).nextInt());
	    	  fusionmaker.str_temp_name=fusionmaker.str_temp_name.replace("-","");
	    	  in = new FileInputStream(fusionmaker.songpath1);
	    	  // One buffer of 1048576 bytes is reused for both source files.
	    	  int size = 1048576;
	    	  byte[] buffer = new byte[size];
	    	  // Not appended to: what a failed or cancelled merge left under that name is replaced.
	    	  out = new FileOutputStream(new File(Environment.getExternalStorageDirectory()+"/Mp3cutter/Merged/"+fusionmaker.str_temp_name+".mp3"),false);
	    	  int read;
	    	  // Copies chunks until read returns -1 at the end of the file. Only the count
	    	  // actually read is written, so a short last chunk adds no stale bytes from the
	    	  // buffer.
	    	  while ((read = in.read(buffer)) != -1) {
	    	      out.write(buffer,0,read);
	    	      out.flush();
	    	  }
	    	  in.close();
	
	    	  in = new FileInputStream(fusionmaker.songpath2);
	    	  // The second song goes through the same open output stream, so its bytes follow the
	    	  // first song's directly.
	    	  while ((read = in.read(buffer)) != -1) {
	    	      out.write(buffer, 0, read);
	    	      out.flush();
	    	  }
	    	  in.close();
	    	  out.close();
	    	  // The merged path is set only after both files are copied and both streams have
	    	  // closed without an exception.
	    	  fusionmaker.str_temp_mergedURL=Environment.getExternalStorageDirectory()+"/Mp3cutter/Merged/"+fusionmaker.str_temp_name+".mp3";
	    	  // Any non-null value means success, because onPostExecute checks only for null.
	    	  return 0;
	      }
	      catch (FileNotFoundException e) {
	    	  e.printStackTrace();
	      }
	      catch(Exception e){
	    	  e.printStackTrace();
	      }
	      finally {
	    	  // Closes what a failure left open; a stream already closed is not affected.
	    	  try { if (in != null) in.close(); } catch (Exception e) { e.printStackTrace(); }
	    	  try { if (out != null) out.close(); } catch (Exception e) { e.printStackTrace(); }
	      }
	   }
	   return result;
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
	    // A cancelled task leaves the UI as it is, including the visible progress bar.
	    if (!isCancelled()) {
	    	fusionmaker.getProgressBar(activity).setVisibility(View.GONE);
	    	// A failed merge (null result) gets a message instead of the naming dialog.
	    	if (result == null) {
	    		Toast.makeText(activity, R.string.savingerror, Toast.LENGTH_LONG).show();
	    		return;
	    	}
	        // The dialog's text field is read by the Ok listener as the new file name; Cancel goes
	        // to the listener that deletes the temporary file.
	        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
	        dialogBuilder.setTitle("Title");
	        dialogBuilder.setMessage("Message");
	        final EditText input = new EditText(activity);
	        dialogBuilder.setView(input);
	        dialogBuilder.setPositiveButton("Ok",new SaveDialogListener(this,input));
	        dialogBuilder.setNegativeButton("Cancel",new MergeCancelListener(this));
	        dialogBuilder.show();
	    }
	}
}
