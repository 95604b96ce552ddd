/*
 * Checks the audio readers against byte streams built by small helpers: MPEG frames with a chosen
 * header, ADTS frames, a RIFF/WAVE file and AMR frames, plus one real encoded file from the stubs
 * folder. Each case opens a file through AudioAnalizer.create and compares the reported frame
 * count, rates and channels with what the bytes encode. WriteFile then shows that the frames
 * copied out match the input byte for byte, or the expected slice. Container formats round-trip
 * through a second format and back to the raw frames.
 */
package mp3player.mp3studio.fusion;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The four readers on bytes the tests write: frame walks, tag skipping, frame-exact cuts, the factory choice. */
public class AudioReadersTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private File file(String name, byte[]... parts) throws IOException {
        final File f = tmp.newFile(name);
        Files.write(f.toPath(), cat(parts));
        return f;
    }

    private static byte[] cat(byte[]... parts) {
        final ByteArrayOutputStream o = new ByteArrayOutputStream();
        for (byte[] p : parts) o.write(p, 0, p.length);
        return o.toByteArray();
    }

    private static AudioAnalizer read(File f) throws IOException {
        // A listener returning true lets parsing run to the end; factoryByExtension shows that
        // returning false stops it before any parsing.
        return AudioAnalizer.create(f.getPath(), fraction -> true);
    }

    /** Writes all of a to name and returns the bytes. */
    private byte[] writeAll(AudioAnalizer a, String name) throws IOException {
        final File out = new File(tmp.getRoot(), name);
        // WriteFile takes a start and a length in milliseconds, and a length one past the duration
        // covers every frame.
        a.WriteFile(out, 0, a.getDurationMs() + 1);
        return Files.readAllBytes(out.toPath());
    }

    /** count MPEG frames: header, then the frame's number; with pad every second frame has the padding bit and one byte more. */
    private static byte[] mp3(int header, int len, int count, boolean pad) {
        final ByteArrayOutputStream o = new ByteArrayOutputStream();
        for (int i = 0; i < count; i++) {
            final boolean p = pad && i % 2 == 1;
            final byte[] f = new byte[len + (p ? 1 : 0)];
            // Filling each body with the frame index makes frames distinct, so a dropped or
            // reordered frame shows in the byte comparison.
            Arrays.fill(f, (byte) i);
            // putInt writes the header big-endian over the first four bytes.
            ByteBuffer.wrap(f).putInt(p ? header | 0x200 : header);
            o.write(f, 0, f.length);
        }
        return o.toByteArray();
    }

    @Test
    public void mp3BitRatesSampleRatesAndPaddingOfEachVersion() throws IOException {
        // header, frame length, sample rate, samples per frame, channels
        final int[][] cases = { { 0xFFFB9064, 417, 44100, 1152, 2 }, // MPEG-1 128 kbps joint stereo
                { 0xFFFBE4C4, 960, 48000, 1152, 1 }, // MPEG-1 320 kbps mono
                { 0xFFF380C4, 208, 22050, 576, 1 }, // MPEG-2 64 kbps
                { 0xFFE318C4, 72, 8000, 576, 1 } }; // MPEG-2.5 8 kbps
        for (int[] c : cases) {
            // Ten frames with alternating padding must all be counted and written back as exactly
            // the same bytes.
            final byte[] frames = mp3(c[0], c[1], 10, true);
            final AudioAnalizer a = read(file(c[2] + ".mp3", frames));
            assertTrue(a instanceof AudioMP3);
            assertEquals(Arrays.toString(c), Arrays.asList(10, c[2], c[3], c[4]),
                    Arrays.asList(a.getNumFrames(), a.getSampleRate(), a.getSamplesPerFrame(), a.getChannels()));
            assertArrayEquals(frames, writeAll(a, c[2] + "-all.mp3"));
        }
    }

    @Test
    public void mp3SkipsId3TagsInfoFrameAndGarbage() throws IOException {
        final int h = 0xFFE318C4; // MPEG-2.5 mono, 72-byte frames: a whole one fits into an ID3v1 tag
        // The ID3v2 tag is header, 300-byte body and footer. Valid frames are planted inside its
        // body and right after the ID3v1 TAG, so scanning tag contents for sync would count extra
        // frames.
        final byte[] id3v2 = new byte[10 + 300 + 10], info = mp3(h, 72, 1, false), id3v1 = new byte[128];
        System.arraycopy("ID3\4\0\20\0\0\2\54".getBytes(), 0, id3v2, 0, 10); // footer flag, syncsafe size 300
        System.arraycopy(mp3(h, 72, 1, false), 0, id3v2, 20, 72);
        // Writing Info into the first frame marks it as an information frame, which is neither
        // counted nor copied.
        System.arraycopy("Info".getBytes(), 0, info, 13, 4);
        System.arraycopy("TAG".getBytes(), 0, id3v1, 0, 3);
        System.arraycopy(mp3(h, 72, 1, false), 0, id3v1, 3, 72);
        final byte[] a = mp3(h, 72, 3, true), b = mp3(h, 72, 3, false);
        // The four garbage bytes hold 0xFF bytes that start no valid header, so only the six
        // frames of a and b are counted and copied.
        final AudioAnalizer mp3 = read(file("tags.mp3", id3v2, info, a, new byte[] { 0, (byte) 0xFF, 0x12, (byte) 0xFF }, b, id3v1));
        assertEquals(6, mp3.getNumFrames());
        assertArrayEquals(cat(a, b), writeAll(mp3, "frames.mp3"));
    }

    @Test
    public void mp3CutCopiesTheFramesNearestTheTimes() throws IOException {
        final byte[] frames = mp3(0xFFFB9064, 417, 100, false); // 26.12 ms a frame
        final AudioAnalizer a = read(file("song.mp3", frames));
        final File out = new File(tmp.getRoot(), "cut.mp3");
        a.WriteFile(out, 1010, 500); // 38.67 .. 57.81 frames
        // 1010 / 26.12 = 38.67 and 1510 / 26.12 = 57.81 round to frames 39 and 58, so frames 39 to
        // 57 are copied: bytes 39*417 up to 58*417.
        assertArrayEquals(Arrays.copyOfRange(frames, 39 * 417, 58 * 417), Files.readAllBytes(out.toPath()));
        // The 19 frames last about 496 ms, within one frame of the 500 asked.
        assertEquals(500, read(out).getDurationMs(), 26);
        try {
            // /dev/full fails every write for lack of space, and the writer reports this as an
            // IOException with this message.
            a.WriteFile(new File("/dev/full"), 0, 1000);
            fail();
        } catch (IOException e) {
            assertEquals("No Space", e.getMessage());
        }
    }

    @Test
    public void mp3FromLame() throws IOException {
        // ID3v2.3 tag, 95 frames of MPEG-2 32 kbps 16 kHz mono (lame decodes 95 * 576 samples), ID3v1 tag
        final File f = new File("stubs/media/morning_light.mp3");
        final AudioAnalizer a = read(f);
        assertEquals(Arrays.asList(95, 16000, 576, 1, 32), Arrays.asList(a.getNumFrames(), a.getSampleRate(), a.getSamplesPerFrame(), a.getChannels(), a.getAvgBitrateKbps()));
        final byte[] d = Files.readAllBytes(f.toPath());
        // At 32 kbps and 16 kHz each MPEG-2 frame is 144 bytes, so the output is the last 95*144
        // bytes before the 128-byte ID3v1 tag; the leading ID3v2 tag is not copied.
        assertArrayEquals(Arrays.copyOfRange(d, d.length - 128 - 95 * 144, d.length - 128), writeAll(a, "all.mp3"));
    }

    @Test
    public void wavHeaderAndSlice() throws IOException {
        // The layout is a 12-byte RIFF header, a fmt chunk of 8 + 18 bytes, a 12-byte LIST chunk
        // to skip, an 8-byte data header, then data from offset 58.
        final ByteBuffer w = ByteBuffer.allocate(12 + 26 + 12 + 8 + 12000).order(ByteOrder.LITTLE_ENDIAN);
        w.put("RIFF".getBytes()).putInt(w.capacity() - 8).put("WAVEfmt ".getBytes()).putInt(18).putShort((short) 1).putShort((short) 2)
                .putInt(8000).putInt(32000).putShort((short) 4).putShort((short) 16).putShort((short) 0)
                .put("LIST".getBytes()).putInt(3).put(new byte[4]).put("data".getBytes()).putInt(12000); // 3000 sample pairs
        for (int i = 0; i < 12000; i++) w.put((byte) (i % 251));
        final AudioAnalizer a = read(file("pcm.wav", w.array()));
        // 3000 stereo 16-bit samples at 1024 samples a frame give 3 frames, the last one partial,
        // and 3 * 1024 / 8000 = 384 ms.
        assertEquals(Arrays.asList(3, 8000, 2, 384), Arrays.asList(a.getNumFrames(), a.getSampleRate(), a.getChannels(), a.getDurationMs()));
        final File out = new File(tmp.getRoot(), "cut.wav");
        a.WriteFile(out, 128, 128); // frame 1
        final ByteBuffer c = ByteBuffer.wrap(Files.readAllBytes(out.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        // Frame 1 starts at 1024 / 8000 = 128 ms, and its 1024 four-byte samples make 4096 bytes
        // behind a plain 44-byte header. In that header the fmt chunk shrinks to 16 bytes and the
        // LIST chunk is dropped.
        assertEquals(44 + 4096, c.capacity());
        assertEquals(Arrays.asList(36 + 4096, 16, 1, 2, 8000, 32000, 4, 16, 4096), Arrays.asList(c.getInt(4), c.getInt(16), (int) c.getShort(20),
                (int) c.getShort(22), c.getInt(24), c.getInt(28), (int) c.getShort(32), (int) c.getShort(34), c.getInt(40)));
        assertArrayEquals(Arrays.copyOfRange(w.array(), 58 + 4096, 58 + 8192), Arrays.copyOfRange(c.array(), 44, c.capacity()));
    }

    /** An ADTS frame: AAC-LC, 44.1 kHz, stereo, a 7-byte header (9 with a CRC) and n payload bytes of fill. */
    private static byte[] adts(int n, boolean crc, int fill) {
        final int head = crc ? 9 : 7, len = head + n;
        final byte[] f = new byte[len];
        Arrays.fill(f, (byte) fill);
        // Byte 1 differs only in the protection-absent bit, and bytes 3 to 5 carry the 13-bit
        // frame length, header included.
        System.arraycopy(new byte[] { (byte) 0xFF, (byte) (crc ? 0xF0 : 0xF1), 0x50, (byte) (0x80 | len >> 11), (byte) (len >> 3),
                (byte) ((len & 7) << 5 | 0x1F), (byte) 0xFC, 0, 0 }, 0, f, 0, head);
        return f;
    }

    @Test
    public void adtsFrameWalkAndM4aRoundTrip() throws IOException {
        // The three garbage bytes are skipped, and the CRC frame is written back without its two
        // CRC bytes, as expected shows.
        final AudioAnalizer aac = read(file("in.aac", adts(20, false, 1), new byte[] { 0, (byte) 0xFF, 0 }, adts(300, true, 2), adts(40, false, 3)));
        assertEquals(Arrays.asList(3, 44100, 2, 1024), Arrays.asList(aac.getNumFrames(), aac.getSampleRate(), aac.getChannels(), aac.getSamplesPerFrame()));
        final byte[] expected = cat(adts(20, false, 1), adts(300, false, 2), adts(40, false, 3));
        assertArrayEquals(expected, writeAll(aac, "out.aac"));
        // The .m4a name makes WriteFile produce an MP4 container, and writing that back as .aac
        // recovers the raw ADTS frames.
        final AudioAnalizer m4a = read(file("out.m4a", writeAll(aac, "tmp.m4a")));
        assertTrue(m4a instanceof AudioAAC);
        assertEquals(Arrays.asList("M4A", 3, 44100, 2), Arrays.asList(m4a.getFiletype(), m4a.getNumFrames(), m4a.getSampleRate(), m4a.getChannels()));
        assertArrayEquals(expected, writeAll(m4a, "back.aac"));
    }

    @Test
    public void amrFrameWalkAnd3gpRoundTrip() throws IOException {
        // The frame type sits in bits 3 to 6 of each header byte: 0x3C is type 7 with 31 data
        // bytes, 0x04 is type 0 with 12, 0x44 is type 8 with 5, and 0x7C is type 15 with none.
        final byte[] frames = cat(new byte[] { 0x3C }, new byte[31], new byte[] { 0x04 }, new byte[12], new byte[] { 0x44 }, new byte[5], new byte[] { 0x7C });
        final AudioAnalizer amr = read(file("in.amr", "#!AMR\n".getBytes(), frames, new byte[] { 0x6C })); // types 7, 0, SID, no data; 13 is none
        assertTrue(amr instanceof AudioAMR);
        // Four 20 ms frames make 80 ms, and the trailing type-13 byte is neither counted nor
        // written back.
        assertEquals(Arrays.asList(4, 80, 8000), Arrays.asList(amr.getNumFrames(), amr.getDurationMs(), amr.getSampleRate()));
        final AudioAnalizer gp = read(file("out.3gp", writeAll(amr, "tmp.3gpp")));
        assertEquals(Arrays.asList("3GPP", 4), Arrays.asList(gp.getFiletype(), gp.getNumFrames()));
        assertArrayEquals(cat("#!AMR\n".getBytes(), frames), writeAll(gp, "back.amr"));
    }

    @Test
    public void factoryByExtension() throws IOException {
        assertNull(AudioAnalizer.create(tmp.newFile("song.ogg").getPath(), fraction -> true));
        // A name with no extension also yields null.
        assertNull(AudioAnalizer.create(tmp.newFile("mp3").getPath(), fraction -> true));
        final byte[] wav = new byte[44];
        assertTrue(AudioAnalizer.create(file("upper.WAV", wav).getPath(), fraction -> false) instanceof AudioWAV); // cancelled: no parsing
        try {
            // 44 zero bytes have a WAVE header's size but none of its markers, so a full parse
            // fails.
            read(file("broken.wav", wav));
            fail();
        } catch (IOException expected) {
        }
    }
}
