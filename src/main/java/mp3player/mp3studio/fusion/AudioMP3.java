package mp3player.mp3studio.fusion;

import java.io.File;
import java.io.IOException;

/** MPEG-1/2/2.5 layer III frames; ID3v2 and ID3v1 tags and a Xing/Info/VBRI header frame are not frames. */
public class AudioMP3 extends AudioAnalizer {
    private static final int[] KBPS_V1 = { 0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320 };
    private static final int[] KBPS_V2 = { 0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160 };
    private static final int[] RATES_V1 = { 44100, 48000, 32000 };

    public AudioMP3() {
        mFiletype = "MP3";
    }

    @Override
    protected void parse() throws IOException {
        int p = 0, end = mData.length;
        // Several ID3v2 tags may follow one another.
        while (isAt(p, "ID3") && p + 10 <= end) {
            // Syncsafe size (7 bits a byte), plus 10 for the header and 10 more with the footer flag.
            p += 10 + ((mData[p + 6] & 0x7f) << 21 | (mData[p + 7] & 0x7f) << 14 | (mData[p + 8] & 0x7f) << 7 | mData[p + 9] & 0x7f) + ((mData[p + 5] & 0x10) != 0 ? 10 : 0);
        }
        // A trailing ID3v1 tag is the last 128 bytes.
        if (isAt(end - 128, "TAG")) end -= 128;
        int first = 0;
        while (p + 4 <= end) {
            final int h = be(p, 4), version = h >> 19 & 3, kbps = h >> 12 & 15, rate = h >> 10 & 3;
            // Sync, layer III, valid bit rate and sample rate; later frames must keep the first's version and rate.
            if ((h & 0xffe60000) != 0xffe20000 || version == 1 || kbps == 0 || kbps == 15 || rate == 3
                    || first != 0 && (h & 0x00180c00) != (first & 0x00180c00)) {
                p++;
                continue;
            }
            final boolean v1 = version == 3;
            // Version 2 halves the MPEG-1 rate and version 0 (2.5) quarters it. For example, index
            // 0 with version 2 gives 22050.
            mSampleRate = RATES_V1[rate] >> (v1 ? 0 : version == 2 ? 1 : 2);
            mSamplesPerFrame = v1 ? 1152 : 576;
            mChannels = (h >> 6 & 3) == 3 ? 1 : 2;
            // For example, MPEG-1 at 128 kbps and 44100: 144000 × 128 / 44100 = 417, or 418 with
            // the padding bit.
            final int len = (v1 ? 144000 * KBPS_V1[kbps] : 72000 * KBPS_V2[kbps]) / mSampleRate + (h >> 9 & 1);
            if (p + len > end) break;
            // A Xing or Info tag sits right after the side info, and VBRI sits at offset 36.
            final int side = 4 + (v1 ? (mChannels == 1 ? 17 : 32) : (mChannels == 1 ? 9 : 17));
            // Only the first frame can be such a header. It is left out but still sets first, so
            // later frames skip this test.
            if (first != 0 || !(isAt(p + side, "Xing") || isAt(p + side, "Info") || isAt(p + 36, "VBRI"))) addFrame(p, len);
            first = h;
            p += len;
        }
    }

    @Override
    public void WriteFile(File out, int startMs, int lengthMs) throws IOException {
        final int first = frameAt(startMs), end = frameAt(startMs + lengthMs);
        // Frames are copied as they are with no header, so tags are not kept.
        write(out, new byte[0], first, end);
    }
}
