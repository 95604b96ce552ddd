/*
 * Holds a byte buffer window, with its offset and length, next to the AudioAAC decoder fixed at
 * construction.
 */
package unnamed;

import mp3player.mp3studio.fusion.AudioAAC;

public final class AacDecodeState {
    public int offset;
    public int length;
    public byte[] buffer;
    final AudioAAC decoder;

    public AacDecodeState(AudioAAC decoder) {
        this.decoder = decoder;
    }
}
