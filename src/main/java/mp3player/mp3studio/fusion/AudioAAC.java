package mp3player.mp3studio.fusion;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;

import unnamed.AacDecodeState;

/**
 * AAC in ADTS (.aac) or MP4 (.m4a). A frame is one raw AAC access unit (1024 samples), kept
 * without its ADTS header, so either form can be written: .m4a as ftyp+moov+mdat, else ADTS.
 */
public class AudioAAC extends AudioAnalizer {
    /**
     * Indexed by the 4-bit sampling-frequency index. Indices 13 to 15 have no entry and are
     * rejected.
     */
    private static final int[] RATES = { 96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350 };
    /** The AudioSpecificConfig's first 16 bits: object type (5), sample-rate index (4), channel configuration (4), 0 (3). */
    private int mConfig;
    /**
     * This is set by WriteFile and read by writeFrame during the same write.
     */
    private boolean mAdtsOut;

    public AudioAAC() {
        mSamplesPerFrame = 1024;
    }

    @Override
    protected void parse() throws IOException {
        if (isAt(4, "ftyp")) {
            mFiletype = "M4A";
            final HashMap<String, int[]> m = readMp4(this, "mp4a");
            final int e = m.get("mp4a")[0];
            // This is the integer part of the 16.16 rate. It sits 24 bytes into the sample entry,
            // after the reserved fields, the channel count and the sample size.
            mSampleRate = be(e + 24, 2);
            // Without an esds box the range is {0, 0}, so the loop never runs and the missing
            // config throws below.
            final int[] esds = m.containsKey("esds") ? m.get("esds") : new int[2];
            // ES (tag 3), DecoderConfig (tag 4) and DecoderSpecificInfo (tag 5) descriptors, sizes in 7-bit groups.
            for (int p = esds[0] + 4; p < esds[1]; ) {
                final int tag = mData[p++];
                int n = 0, b;
                // Sizes use 7 bits per byte, with a set top bit meaning more bytes follow. For
                // example, 0x81 0x10 gives 1 << 7 | 0x10 = 144.
                do n = n << 7 | (b = mData[p++] & 0xff) & 0x7f; while (b > 127);
                if (tag == 5) { mConfig = be(p, 2); break; }
                // This steps into ES (past its 3 fixed bytes) and DecoderConfig (past its 13) so
                // that tag 5 inside them is reached. Any other descriptor is skipped whole.
                p += tag == 3 ? 3 : tag == 4 ? 13 : n;
            }
            if (mConfig == 0) throw new IOException("No AAC decoder config");
            // Bits 6 to 3 hold the channel configuration. For example, 0x1210 is type 2, rate
            // index 4 (44100) and 2 channels.
            mChannels = mConfig >> 3 & 15;
            return;
        }
        mFiletype = "AAC";
        final AacDecodeState s = new AacDecodeState(this);
        s.buffer = mData;
        // Each pass advances by s.length: one byte on garbage, or the whole frame when a frame is
        // found.
        for (s.offset = 0; s.offset + 7 <= s.buffer.length; s.offset += s.length) {
            // h holds header bytes 1 to 3. The 13-bit frame length, which includes the header,
            // spans bytes 3 to 5.
            final int p = s.offset, h = be(p + 1, 3), sf = h >> 10 & 15;
            s.length = be(p + 3, 3) >> 5 & 0x1fff;
            // Sync 0xFFF with layer 0 and a known rate; on garbage step one byte and look again.
            if ((mData[p] & 0xff) != 0xff || (h & 0xf60000) != 0xf00000 || sf >= RATES.length || s.length < 9 || p + s.length > mData.length) {
                s.length = 1;
                continue;
            }
            // With protection-absent set the header is 7 bytes; otherwise a 2-byte CRC follows it.
            // The ADTS profile is the object type minus 1.
            final int head = (h & 0x10000) != 0 ? 7 : 9, profile = h >> 14 & 3, channels = h >> 6 & 7;
            // The first valid frame fixes the rate, the channels and the config. Later frames are
            // added under them even if their headers differ.
            if (mConfig == 0) {
                mSampleRate = RATES[sf];
                mChannels = channels;
                // With profile 1, index 4 and 2 channels: 2 << 11 | 4 << 7 | 2 << 3 = 0x1210.
                mConfig = (profile + 1) << 11 | sf << 7 | channels << 3;
            }
            addFrame(p + head, s.length - head);
        }
    }

    @Override
    public void WriteFile(File out, int startMs, int lengthMs) throws IOException {
        final int first = frameAt(startMs), end = frameAt(startMs + lengthMs);
        // The case of the name is ignored. Any name other than .m4a gets ADTS headers.
        mAdtsOut = !out.getName().toLowerCase().endsWith(".m4a");
        // Only the two config bytes change from file to file.
        final byte[] esds = new byte[] { 3, 25, 0, 0, 0, 4, 17, 0x40, 0x15, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 5, 2, (byte) (mConfig >> 8), (byte) mConfig, 6, 1, 2 };
        // mSampleRate << 16 is the 16.16 rate that parse reads back at e + 24. The channel count
        // shares a word with a sample size of 16.
        write(out, mAdtsOut ? new byte[0] : mp4Header(this, first, end, "M4A ",
                box("mp4a", ints(0, 1, 0, 0, mChannels << 16 | 16, 0, mSampleRate << 16), box("esds", ints(0), esds))), first, end);
    }

    @Override
    protected void writeFrame(OutputStream o, int i) throws IOException {
        if (mAdtsOut) {
            // n is the ADTS frame length including its 7-byte header. No CRC is written.
            final int n = mFrameLens[i] + 7, ch = mConfig >> 3 & 15;
            // The profile, rate index and channel config come back out of mConfig. The 13-bit
            // length is split as n >> 11, n >> 3 and n & 7.
            o.write(new byte[] { (byte) 0xff, (byte) 0xf1, (byte) (((mConfig >> 11) - 1 & 3) << 6 | (mConfig >> 7 & 15) << 2 | ch >> 2), (byte) ((ch & 3) << 6 | n >> 11),
                    (byte) (n >> 3), (byte) ((n & 7) << 5 | 0x1f), (byte) 0xfc });
        }
        super.writeFrame(o, i);
    }

    /**
     * Adds the samples of the first MP4 track whose sample entry has the given type to a's frames
     * (stsz sizes, stco/co64 chunk offsets, stsc samples per chunk); returns the content ranges
     * {start, end} of the boxes read, by type.
     */
    static HashMap<String, int[]> readMp4(AudioAnalizer a, String entry) throws IOException {
        final HashMap<String, int[]> m = new HashMap<String, int[]>();
        scan(a, 0, a.mData.length, entry, m);
        final boolean big = m.containsKey("co64");
        final int[] e = m.get(entry), sz = m.get("stsz"), sc = m.get("stsc"), co = m.get(big ? "co64" : "stco");
        if (e == null || sz == null || sc == null || co == null) throw new IOException("No " + entry + " track");
        final int fixed = a.be(sz[0] + 4, 4), n = a.be(sz[0] + 8, 4), chunks = a.be(co[0] + 4, 4), runs = a.be(sc[0] + 4, 4);
        // Walks the chunks in order, taking samples until all n are placed.
        for (int c = 0, r = 0, s = 0; c < chunks && s < n; c++) {
            while (r + 1 < runs && a.be(sc[0] + 20 + r * 12, 4) <= c + 1) r++;
            // For co64 only the low 32 bits of each 8-byte offset are read.
            int offset = big ? a.be(co[0] + 12 + c * 8, 4) : a.be(co[0] + 8 + c * 4, 4);
            for (int k = a.be(sc[0] + 12 + r * 12, 4); k > 0 && s < n; k--, s++) {
                // A non-zero fixed size applies to every sample; otherwise each size comes from
                // the table.
                final int len = fixed != 0 ? fixed : a.be(sz[0] + 12 + s * 4, 4);
                a.addFrame(offset, len);
                offset += len;
            }
        }
        return m;
    }

    private static void scan(AudioAnalizer a, int p, int end, String entry, HashMap<String, int[]> m) {
        for (int n; p + 8 <= end; p += n) {
            n = a.be(p, 4);
            // A size below 8 (including 0 and 1) or one past the parent runs to the end of the
            // parent.
            if (n < 8 || n > end - p) n = end - p;
            final String type = new String(a.mData, p + 4, 4);
            // A later box of the same type replaces the earlier range.
            m.put(type, new int[] { p + 8, p + n });
            // Into the containers, the sample entries after stsd's count, and the entry's boxes after its 28 bytes;
            // a later track only while none had the entry.
            final int skip = type.matches("moov|trak|mdia|minf|stbl") ? 0 : type.equals("stsd") ? 8 : type.equals(entry) ? 28 : -1;
            if (skip >= 0 && !(type.equals("trak") && m.containsKey(entry))) scan(a, p + 8 + skip, p + n, entry, m);
        }
    }

    /** ftyp + moov (one track, one chunk, frames [first, end) of a as samples) + the mdat header. */
    static byte[] mp4Header(AudioAnalizer a, int first, int end, String brand, byte[] sampleEntry) {
        // The duration is in samples, with the rate as the timescale. For example, 100 frames ×
        // 1024 at 44100 is about 2.32 s.
        final int n = end - first, duration = n * a.mSamplesPerFrame, rate = a.mSampleRate;
        // This is the stsz body: version and flags 0, fixed size 0, the count n, then the n sizes.
        final int[] sizes = new int[n + 3];
        sizes[2] = n;
        System.arraycopy(a.mFrameLens, first, sizes, 3, n);
        final byte[] ftyp = box("ftyp", brand.getBytes(), ints(0), brand.getBytes(), "isommp42".getBytes());
        byte[] moov = null;
        // The stco offset depends on the moov length, but not the other way round, since the
        // offset is a fixed 4 bytes. The second pass therefore builds the same size with the right
        // offset.
        for (int pass = 0; pass < 2; pass++) {
            // The first frame byte follows ftyp, moov and the 8-byte mdat header.
            final int data = pass == 0 ? 0 : ftyp.length + moov.length + 8;
            moov = box("moov",
                    box("mvhd", ints(0, 0, 0, rate, duration, 0x10000, 0x1000000, 0, 0, 0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000, 0, 0, 0, 0, 0, 0, 2)),
                    box("trak",
                            box("tkhd", ints(7, 0, 0, 1, 0, duration, 0, 0, 0, 0x1000000, 0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000, 0, 0)),
                            box("mdia",
                                    box("mdhd", ints(0, 0, 0, rate, duration, 0x55c40000)),
                                    box("hdlr", ints(0, 0, 0x736f756e, 0, 0, 0), new byte[1]),
                                    box("minf", box("smhd", ints(0, 0)), box("dinf", box("dref", ints(0, 1), box("url ", ints(1)))),
                                            box("stbl", box("stsd", ints(0, 1), sampleEntry), box("stts", ints(0, 1, n, a.mSamplesPerFrame)),
                                                    box("stsc", ints(0, 1, 1, n, 1)), box("stsz", ints(sizes)), box("stco", ints(0, 1, data)))))));
        }
        final byte[] head = new byte[ftyp.length + moov.length + 8];
        System.arraycopy(ftyp, 0, head, 0, ftyp.length);
        System.arraycopy(moov, 0, head, ftyp.length, moov.length);
        // The mdat size counts its own 8-byte header.
        System.arraycopy(ints(8 + a.bytes(first, end), 0x6d646174), 0, head, head.length - 8, 8);
        return head;
    }
}
