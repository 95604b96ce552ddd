/*
 * Decodes the editor's file on a worker thread. It builds the sound file from the file's absolute
 * path, reports progress through the supplied listener and stores the result back into the editor.
 * On success, on an unreadable file and on an exception, the progress dialog is dismissed first.
 * The follow-up work (an error message or finishing the open) is posted to the editor's handler so
 * it runs off this thread.
 */
package unnamed;

import com.tjerkw.slideexpandable.sample.R;
import com.tjerkw.slideexpandable.sample.mp3trimmer.AudioEditor;

import mp3player.mp3studio.fusion.AudioAnalizer;
import mp3player.mp3studio.fusion.AudioAnalizer.ProgressListener;

public final class AnalyzeThread extends Thread {
	private final ProgressListener listener;
	final AudioEditor editor;

	public AnalyzeThread(AudioEditor audioEditor, ProgressListener listener) {
		this.editor = audioEditor;
		this.listener = listener;
	}

	@Override
	public final void run() {
      try {
        try {
          AudioEditor.setSoundFile(editor, AudioAnalizer.create(AudioEditor.getFile(editor).getAbsolutePath(), listener));
          if (AudioEditor.getSoundFile(editor) == null) {
              AudioEditor.getProgressDialog(editor).dismiss();
              // A null sound file means the format could not be read. The lowercased name is split
              // on dots so its last piece can be added to the message, e.g. "Song.MP3" gives
              // "mp3".
              final String[] components = AudioEditor.getFile(editor).getName().toLowerCase().split("\\.");
              String errorMessage;
              // A name with no dot splits into one piece, so only the generic cannot-read text is
              // shown.
              if (components.length < 2) {
                  errorMessage = editor.getResources().getString(R.string.editor_cannot_read);
              } else {
                  errorMessage = editor.getResources().getString(R.string.editor_cannot_read) + " "+ components[components.length - 1];
              }
              AudioEditor.getHandler(editor).post(new ShowMessageRunnable(this, errorMessage));
              return;
          }
        } catch (final Exception e) {
          AudioEditor.getProgressDialog(editor).dismiss();
          e.printStackTrace();
          AudioEditor.getHandler(editor).post(new ShowExceptionRunnable(this, e));
          return;
        }
        AudioEditor.getProgressDialog(editor).dismiss();
        // If loading should still go on, the open is finished on the handler 200 ms later;
        // otherwise the editor activity closes.
        if (AudioEditor.isLoadingKeepGoing(editor)) {
            AudioEditor.getHandler(editor).postDelayed(new ResumeRunnable(this),200L);
        } else {
            editor.finish();
        }
      } catch (final Exception e) {
        // Catches failures in the dismiss, post and finish steps themselves, so the thread ends
        // with only a stack trace.
        e.printStackTrace();
      }
	}
}
