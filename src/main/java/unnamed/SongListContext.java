package unnamed;

import com.tjerkw.slideexpandable.sample.mp3trimmer.TrimmedTones;

/**
 * Owner of RenameClickListener, DeleteFileListener and DismissDialogListener, which act on a
 * trimmed-tones list. Nothing creates it: TrimmedTones' rows are served by SongActionListener.
 */
final class SongListContext {
    final TrimmedTones activity;

    SongListContext(TrimmedTones activity) {
        // This only keeps the activity, so the listeners it owns can reach the trimmed-tones list.
        this.activity = activity;
    }
}
