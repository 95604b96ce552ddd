/*
 * Opens the trimmed-tones screen. If audio is playing, it first triggers the play button's own
 * click, so that button's handler runs before the new screen starts.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tjerkw.slideexpandable.sample.mp3trimmer.AudioEditor;
import com.tjerkw.slideexpandable.sample.mp3trimmer.TrimmedTones;

public final class TonesClickListener implements View.OnClickListener {
    final AudioEditor editor;

	public TonesClickListener(AudioEditor editor) {
		this.editor = editor;
	}

	@Override
	public final void onClick(View v) {
        if (AudioEditor.isPlaying(editor))  {
        	AudioEditor.getPlayButton(editor).performClick();
        }
        editor.startActivity(new Intent(editor,TrimmedTones.class));
	}
}
