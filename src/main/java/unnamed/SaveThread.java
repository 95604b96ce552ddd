package unnamed;

import com.tjerkw.slideexpandable.sample.R;
import com.tjerkw.slideexpandable.sample.mp3trimmer.AudioEditor;

import java.io.File;

import mp3player.mp3studio.fusion.AudioAnalizer;

/**
 * Writes the selection from startMs to endMs to path, then re-reads the file to check that it
 * decodes.
 */
public final class SaveThread extends Thread {
    private final int startMs;
	private final int endMs;
	private final String path;
	private final CharSequence selection;
    final AudioEditor editor;

	public SaveThread(AudioEditor editor, String outPath, int startMs2, int endMs2, CharSequence selectionIn) {
		super();
		this.editor = editor;
		this.path = outPath;
		this.startMs = startMs2;
		this.endMs = endMs2;
		this.selection = selectionIn;
	}

	@Override
	public final void run() {
        final File new_file = new File(path);
        try {
            // The third argument is a length, e.g. start 2000 and end 5000 writes 3000.
            AudioEditor.getSoundFile(editor).WriteFile(new_file,startMs,(endMs-startMs));
            // Re-reading the written file makes any decoding failure go to the error path below.
            if (AudioAnalizer.create(path, new NullProgressListener(this)) == null) {
                throw new Exception();
            }
        } catch (final Exception e) {
        	Exception error = e;
        	AudioEditor.getProgressDialog(editor).dismiss();
        	CharSequence errorMessage;
        	// A "No Space" failure shows that text alone and drops the exception.
        	if ("No Space".equals(error.getMessage())) {
        		errorMessage = "No Space";
        		error = null;
        	} else {
        		errorMessage = editor.getString(R.string.editor_cannot_read);
        	}
        	final ShowSaveErrorRunnable runnable = new ShowSaveErrorRunnable(this, errorMessage, error);
        	AudioEditor.getHandler(editor).post(runnable);
            return;
        }
    	// Reached only when both the write and the re-read succeed.
    	AudioEditor.getProgressDialog(editor).dismiss();
        final SaveFinishedRunnable runnable = new SaveFinishedRunnable(this, path, selection, new_file);
        AudioEditor.getHandler(editor).post(runnable);
	}
}
