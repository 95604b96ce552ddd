package mp3player.mp3studio.fusion;

import java.io.File;
import java.io.IOException;

/**
 * AMR-NB (8 kHz, 20 ms = 160-sample frames), raw "#!AMR\n" (.amr) or in an MP4/3GP 'samr' track.
 * A frame is its ToC byte plus the speech bits; .3gp/.3gpp is written as MP4, anything else as .amr.
 */
public class AudioAMR extends AudioAnalizer {
    /** Frame size with the ToC byte, by frame type (-1: not an AMR-NB type). */
    private static final int[] SIZES = { 13, 14, 16, 18, 20, 21, 27, 32, 6, 7, 6, 6, -1, -1, -1, 1 };

    public AudioAMR() {
        mSampleRate = 8000;
        mSamplesPerFrame = 160;
        mChannels = 1;
    }

    @Override
    protected void parse() throws IOException {
        if (isAt(0, "#!AMR\n")) {
            mFiletype = "AMR";
            // Frames start after the 6-byte magic.
            walk(6, mData.length);
            return;
        }
        if (!isAt(4, "ftyp")) throw new IOException("Not an AMR-NB file");
        mFiletype = "3GPP";
        // Each 'samr' sample holds one or more frames.
        AudioAAC.readMp4(this, "samr");
        // These are copies, because walk restarts the frame table at 0 and would overwrite sample
        // entries still to be walked.
        final int[] offsets = mFrameOffsets.clone(), lens = mFrameLens.clone();
        final int n = mNumFrames;
        mNumFrames = 0;
        for (int i = 0; i < n; i++) walk(offsets[i], offsets[i] + lens[i]);
    }

    /** Adds the frames in [p, end); a byte that is no frame's ToC is skipped. */
    private void walk(int p, int end) throws IOException {
        while (p < end) {
            // The frame type is in bits 6 to 3 of the ToC byte. For example, 0x3c gives type 7,
            // which is 32 bytes.
            final int size = SIZES[mData[p] >> 3 & 15];
            if (size < 0 || p + size > end) {
                p++;
                continue;
            }
            addFrame(p, size);
            p += size;
        }
    }

    @Override
    public void WriteFile(File out, int startMs, int lengthMs) throws IOException {
        final int first = frameAt(startMs), end = frameAt(startMs + lengthMs);
        final String name = out.getName().toLowerCase();
        // Frames keep their ToC bytes. mp4Header makes each frame its own sample.
        write(out, !name.endsWith(".3gp") && !name.endsWith(".3gpp") ? "#!AMR\n".getBytes() : AudioAAC.mp4Header(this, first, end, "3gp4",
                box("samr", ints(0, 1, 0, 0, 1 << 16 | 16, 0, 8000 << 16), box("damr", ints(0), new byte[] { 0, (byte) 0x81, (byte) 0xff, 0, 1 }))), first, end);
    }
}
