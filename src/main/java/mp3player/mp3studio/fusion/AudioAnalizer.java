package mp3player.mp3studio.fusion;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;

import unnamed.AacAnalizerFactory;
import unnamed.AmrAnalizerFactory;
import unnamed.Mp3AnalizerFactory;
import unnamed.WavAnalizerFactory;

/**
 * A sound file read as a list of frames (offset and size in the file, each of getSamplesPerFrame()
 * samples), so a time range can be cut by copying whole frames. The whole file is held in memory.
 */
public abstract class AudioAnalizer {
    /** Told the fraction read (0..1); returning false cancels the reading. */
    public interface ProgressListener {
        boolean reportProgress(double fractionComplete);
    }

    /** Makes an empty reader for the extensions it lists (lower case, no dot). */
    public interface Factory {
        AudioAnalizer create();
        String[] getSupportedExtensions();
    }

    /**
     * Order matters: the first factory that lists an extension wins.
     */
    private static final Factory[] FACTORIES = { new Mp3AnalizerFactory(), new AacAnalizerFactory(),
            new WavAnalizerFactory(), new AmrAnalizerFactory() };

    protected byte[] mData;
    protected int mNumFrames;
    /**
     * Grown by doubling in addFrame.
     */
    protected int[] mFrameOffsets = new int[256];
    protected int[] mFrameLens = new int[256];
    protected int mSampleRate;
    protected int mSamplesPerFrame;
    protected int mChannels;
    protected String mFiletype;

    /**
     * Reads the file with the reader its extension names; null when no reader takes the extension.
     * A cancelled read returns the reader with no frames.
     */
    public static AudioAnalizer create(String path, ProgressListener l) throws IOException {
        final String name = new File(path).getName().toLowerCase();
        // Without a dot, ext is the whole name, which the check below rejects. "song.MP3" gives
        // "mp3".
        final String ext = name.substring(name.lastIndexOf('.') + 1);
        for (Factory factory : FACTORIES) {
            if (!ext.equals(name) && Arrays.asList(factory.getSupportedExtensions()).contains(ext)) {
                final AudioAnalizer a = factory.create();
                // A cancelled read skips parse and returns the reader with no frames.
                if (a.read(new File(path), l)) {
                    a.parse();
                    // A parse that finds nothing throws, so zero frames on return always means
                    // cancelled.
                    if (a.mNumFrames == 0) throw new IOException("No audio frames in " + name);
                }
                return a;
            }
        }
        return null;
    }

    private boolean read(File f, ProgressListener l) throws IOException {
        mData = new byte[(int) f.length()];
        final FileInputStream in = new FileInputStream(f);
        try {
            for (int n = 0, r; n < mData.length; n += r) {
                // Reads in 64 KiB chunks so progress is reported between reads. A file that ends
                // early throws.
                if ((r = in.read(mData, n, Math.min(65536, mData.length - n))) < 0) throw new EOFException(f.getPath());
                // l is called after every chunk and must not be null.
                if (!l.reportProgress((double) (n + r) / mData.length)) return false;
            }
        } finally {
            in.close();
        }
        return true;
    }

    /** Fills the frame table and the format fields from mData; throws on a malformed file. */
    protected abstract void parse() throws IOException;

    /**
     * Writes the frames covering [startMs, startMs+lengthMs) (both ends rounded to the nearest frame
     * boundary) to out as a file of the reader's format. Throws IOException("No Space") on a full disk.
     */
    public abstract void WriteFile(File out, int startMs, int lengthMs) throws IOException;

    protected final void addFrame(int offset, int len) throws IOException {
        // Every frame must lie inside mData, because writing copies these ranges straight out of
        // it.
        if (offset < 0 || len < 0 || offset + len > mData.length) throw new IOException("Frame outside the file");
        if (mNumFrames == mFrameOffsets.length) {
            mFrameOffsets = Arrays.copyOf(mFrameOffsets, mNumFrames * 2);
            mFrameLens = Arrays.copyOf(mFrameLens, mNumFrames * 2);
        }
        mFrameOffsets[mNumFrames] = offset;
        mFrameLens[mNumFrames++] = len;
    }

    /** The frame boundary nearest to ms, within 0..getNumFrames(). */
    protected final int frameAt(int ms) {
        // Works in double, because ms * rate in int overflows past about 48,700 ms at 44100. For
        // example, 1000 ms at 44100 with 1152 samples per frame gives 38.28, which rounds to 38.
        final long f = mSamplesPerFrame == 0 ? 0 : Math.round((double) ms * mSampleRate / mSamplesPerFrame / 1000);
        // A negative ms gives 0, and a time past the end gives mNumFrames.
        return (int) Math.max(0, Math.min(mNumFrames, f));
    }

    protected final int bytes(int first, int end) {
        int n = 0;
        for (int i = first; i < end; i++) n += mFrameLens[i];
        return n;
    }

    /** Writes head and then frames [first, end) through writeFrame. */
    protected final void write(File out, byte[] head, int first, int end) throws IOException {
        final File dir = out.getAbsoluteFile().getParentFile();
        // Checked before the file is created. A null or non-directory parent skips the check.
        if (dir != null && dir.isDirectory() && dir.getUsableSpace() < head.length + (long) bytes(first, end)) throw new IOException("No Space");
        try {
            final OutputStream o = new BufferedOutputStream(new FileOutputStream(out));
            try {
                o.write(head);
                for (int i = first; i < end; i++) writeFrame(o, i);
            } finally {
                o.close();
            }
        } catch (IOException e) {
            // The message may be null; String.valueOf turns it into "null".
            final String m = String.valueOf(e.getMessage());
            if (m.contains("ENOSPC") || m.contains("No space")) throw new IOException("No Space");
            throw e;
        }
    }

    protected void writeFrame(OutputStream o, int i) throws IOException {
        o.write(mData, mFrameOffsets[i], mFrameLens[i]);
    }

    /** Big-endian unsigned value of n bytes at p. */
    protected final int be(int p, int n) {
        // n is at most 4. For n = 4, a set top bit gives a negative int.
        int v = 0;
        for (int i = 0; i < n; i++) v = v << 8 | mData[p + i] & 0xff;
        return v;
    }

    protected final boolean isAt(int p, String s) {
        if (p < 0 || p + s.length() > mData.length) return false;
        // Each byte is compared with a char, so s must be ASCII.
        for (int i = 0; i < s.length(); i++) if (mData[p + i] != s.charAt(i)) return false;
        return true;
    }

    /** An MP4 box of the given type holding the parts. */
    protected static byte[] box(String type, byte[]... parts) {
        int n = 8;
        for (byte[] p : parts) n += p.length;
        // The size counts the 8-byte header. type must be 4 ASCII characters.
        final ByteBuffer b = ByteBuffer.allocate(n).putInt(n).put(type.getBytes());
        for (byte[] p : parts) b.put(p);
        return b.array();
    }

    /** Big-endian 32-bit words. */
    protected static byte[] ints(int... v) {
        final ByteBuffer b = ByteBuffer.allocate(v.length * 4);
        for (int x : v) b.putInt(x);
        return b.array();
    }

    public int getNumFrames() { return mNumFrames; }
    public int getSampleRate() { return mSampleRate; }
    public int getSamplesPerFrame() { return mSamplesPerFrame; }
    /**
     * Uses long against overflow. For example, 38 frames × 1152 × 1000 / 44100 gives 992 ms.
     */
    public int getDurationMs() { return mSampleRate == 0 ? 0 : (int) ((long) mNumFrames * mSamplesPerFrame * 1000 / mSampleRate); }
    public int getFileSizeBytes() { return mData.length; }
    /**
     * Frame bytes × 8 over the duration, in kbit/s.
     */
    public int getAvgBitrateKbps() { return mNumFrames == 0 ? 0 : (int) (bytes(0, mNumFrames) * 8L * mSampleRate / ((long) mNumFrames * mSamplesPerFrame * 1000)); }
    public int getChannels() { return mChannels; }
    public String getFiletype() { return mFiletype; }
}
