/*
 * Reads a PCM WAVE file by walking its RIFF chunks. The fmt chunk supplies channels, rate, block
 * size and bits, and the first data chunk after it is cut into frames of up to 1024 blocks.
 * Writing builds a new 44-byte header from those fields and copies the chosen frames after it.
 */
package mp3player.mp3studio.fusion;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** PCM RIFF/WAVE; a frame is 1024 sample groups of the 'data' chunk (the last one may be shorter). */
public class AudioWAV extends AudioAnalizer {
    /**
     * mBlock is the bytes in one sample group across all channels, and mBits is the bits per
     * sample; both are reused in the header that is written.
     */
    private int mBits, mBlock;

    public AudioWAV() {
        mFiletype = "WAV";
        mSamplesPerFrame = 1024;
    }

    @Override
    protected void parse() throws IOException {
        final ByteBuffer b = ByteBuffer.wrap(mData).order(ByteOrder.LITTLE_ENDIAN);
        if (!isAt(0, "RIFF") || !isAt(8, "WAVE")) throw new IOException("Not a RIFF/WAVE file");
        // Chunks are padded to an even size, so a size of 17 moves p by 8 + 18 = 26.
        for (int p = 12; p + 8 <= mData.length; p += 8 + (b.getInt(p + 4) + 1 & ~1)) {
            final int size = b.getInt(p + 4);
            // A fmt chunk shorter than 16 bytes is passed over, which leaves mBlock at 0.
            if (isAt(p, "fmt ") && size >= 16) {
                final int format = b.getShort(p + 8) & 0xffff;
                // 1 is plain PCM and 0xfffe is the extensible form; any other format is rejected.
                if (format != 1 && format != 0xfffe) throw new IOException("Not PCM: format " + format);
                mChannels = b.getShort(p + 10);
                mSampleRate = b.getInt(p + 12);
                mBlock = b.getShort(p + 20);
                mBits = b.getShort(p + 22);
            } else if (isAt(p, "data") && mBlock > 0) {
                // A size past the end (e.g. from an unfinished recording) is cut to the file.
                final int end = size < 0 ? mData.length : Math.min(mData.length, p + 8 + size);
                // Only whole blocks are kept. With mBlock 4 and 5000 bytes of data, the frames
                // hold 4096 bytes and then 904 bytes (226 blocks).
                for (int f = p + 8; f + mBlock <= end; f += 1024 * mBlock) addFrame(f, Math.min(1024 * mBlock, (end - f) / mBlock * mBlock));
                return;
            }
            // A negative size would move p backwards, so the walk stops.
            if (size < 0) break;
        }
        // Reached when no data chunk comes after a usable fmt chunk.
        throw new IOException("No 'fmt ' and 'data' chunks");
    }

    @Override
    public void WriteFile(File out, int startMs, int lengthMs) throws IOException {
        final int first = frameAt(startMs), end = frameAt(startMs + lengthMs), n = bytes(first, end);
        final ByteBuffer h = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size is 36 + n: the 44-byte header minus its first 8 bytes, plus the data. The
        // byte rate is the sample rate times mBlock, and the format is written as 1 even for
        // 0xfffe input.
        h.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) mChannels)
                .putInt(mSampleRate).putInt(mSampleRate * mBlock).putShort((short) mBlock).putShort((short) mBits).put("data".getBytes()).putInt(n);
        write(out, h.array(), first, end);
    }
}
