package unnamed;

import android.widget.SeekBar;

import com.tjerkw.slideexpandable.sample.mp3trimmer.AudioEditor;

/**
 * The editor's start and end seek bars; their progress is the cut's start or end in milliseconds.
 */
public final class CutSeekListener implements SeekBar.OnSeekBarChangeListener {
    final AudioEditor editor;

    public CutSeekListener(AudioEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // Called for user drags and code changes alike; fromUser is ignored, so setting a bar's
        // progress in code also moves the cut.
        AudioEditor.setCut(editor, bar, progress);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar bar) {
    }
}
