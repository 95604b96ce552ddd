/*
 * Factory that hands out a new AudioAAC analyzer on each create call and claims the aac and m4a
 * extensions.
 */
package unnamed;

import mp3player.mp3studio.fusion.AudioAAC;
import mp3player.mp3studio.fusion.AudioAnalizer;

public final class AacAnalizerFactory implements AudioAnalizer.Factory
{
    @Override
    public final AudioAnalizer create()
    {
        return new AudioAAC();
    }

    @Override
    public final String[] getSupportedExtensions()
    {
        return new String[] { "aac", "m4a"};
    }
}
