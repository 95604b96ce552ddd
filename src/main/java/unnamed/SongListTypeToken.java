/*
 * Gson type token for List<AudioFile>, subclassed so that the generic element type survives
 * erasure when song lists are deserialised.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.tjerkw.slideexpandable.sample.MDService;
import com.tjerkw.slideexpandable.sample.audio.AudioFile;

import java.util.List;

public final class SongListTypeToken extends TypeToken<List<AudioFile>> {
	
	final MDService service;
	
	public SongListTypeToken(MDService service) {
		this.service = service;
	}
}
