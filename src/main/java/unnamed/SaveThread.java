/*
 * Writes a span of the editor's sound file to the given path on a worker thread, then reopens the
 * written file with the analyzer to check that it reads back. Both success and failure dismiss the
 * progress dialog. A finished-save runnable or an error runnable is then posted to the editor's
 * handler.
 */
package unnamed;

import com.tjerkw.slideexpandable.sample.R;
import com.tjerkw.slideexpandable.sample.mp3trimmer.AudioEditor;

import java.io.File;

import mp3player.mp3studio.fusion.AudioAnalizer;

public final class SaveThread extends Thread {
    private final int startMs;
	private final int endMs;
	private final String path;
	private final CharSequence title;
    final AudioEditor editor;

	public SaveThread(AudioEditor editor, String path, int startMs, int endMs, CharSequence title) {
		super();
		this.editor = editor;
		this.path = path;
		this.startMs = startMs;
		this.endMs = endMs;
		this.title = title;
	}

	@Override
	public final void run() {
        final File outFile = new File(path);
        try {
            // The span is passed as a start and a length, e.g. start 2000 and end 5000 pass start
            // 2000 with length 3000.
            AudioEditor.getSoundFile(editor).WriteFile(outFile,startMs,(endMs-startMs));
            // A written file that cannot be parsed again counts as a failed save.
            if (AudioAnalizer.create(path, new NullProgressListener(this)) == null) {
                throw new Exception();
            }
        } catch (final Exception e) {
        	Exception error = e;
        	AudioEditor.getProgressDialog(editor).dismiss();
        	CharSequence errorMessage;
        	// A "No Space" message is shown as it is and the exception is dropped; any other
        	// failure shows the generic cannot-read text.
        	if ("No Space".equals(error.getMessage())) {
        		errorMessage = "No Space";
        		error = null;
        	} else {
        		errorMessage = editor.getString(R.string.editor_cannot_read);
        	}
        	AudioEditor.getHandler(editor).post(new ShowSaveErrorRunnable(this, errorMessage, error));
            return;
        }
    	AudioEditor.getProgressDialog(editor).dismiss();
        AudioEditor.getHandler(editor).post(new SaveFinishedRunnable(this, path, title, outFile));
	}
}
