package unnamed;

import android.view.View;

import com.tjerkw.slideexpandable.sample.mp3trimmer.AudioEditor;

/**
 * The editor's play button: plays the cut, or stops it when playing.
 */
public final class EditorPlayClickListener implements View.OnClickListener {
    final AudioEditor editor;

    public EditorPlayClickListener(AudioEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void onClick(View v) {
        // The clicked view is ignored; the choice between play and stop is made in
        // AudioEditor.onPlay.
        AudioEditor.onPlay(editor);
    }
}
