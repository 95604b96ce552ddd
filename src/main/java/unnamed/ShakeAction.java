/*
 * Actions a shake gesture can trigger, with a helper that reads one from SharedPreferences by its
 * constant name.
 */
package unnamed;

import android.content.SharedPreferences;

public enum ShakeAction
{
    Nothing,
    Library,
    PlayPause,
    NextSong,
    PreviousSong,
    NextAlbum,
    PreviousAlbum,
    Repeat,
    Shuffle,
    EnqueueAlbum,
    EnqueueArtist,
    EnqueueGenre,
    ClearQueue,
    ToggleControls;

    public static ShakeAction fromPreferences(SharedPreferences prefs, String key, ShakeAction defaultValue)
    {
        try
        {
            String name = prefs.getString(key, null);
            if(name == null)
            {
                return defaultValue;
            }
            else {
                // valueOf is case-sensitive. An unknown name throws, the assignment is skipped,
                // and the catch leaves defaultValue to be returned.
                defaultValue = Enum.valueOf(ShakeAction.class, name);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return defaultValue;
    }
}
