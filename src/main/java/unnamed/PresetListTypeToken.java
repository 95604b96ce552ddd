/*
 * Carries the generic type ArrayList<PresetArray> for Gson. A TypeToken subclass keeps its type
 * argument at runtime, which lets Gson deserialize the preset list.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.tjerkw.slideexpandable.sample.equalizer.EQActivity;
import com.tjerkw.slideexpandable.sample.equalizer.PresetArray;

import java.util.ArrayList;

public final class PresetListTypeToken extends TypeToken<ArrayList<PresetArray>> {
    final EQActivity activity;

    public PresetListTypeToken(EQActivity activity) {
        this.activity = activity;
    }
}
