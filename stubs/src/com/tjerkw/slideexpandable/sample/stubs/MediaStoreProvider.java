// Stand-in for Android's MediaStore provider (authority "media") and its media scanner, which Robolectric lacks.
// A SQLite-backed ContentProvider over the audio files under Environment.getExternalStorageDirectory(), tags read
// with jaudiotagger. It answers content://media/<volume>/audio/{media,albums,artists,playlists,playlists/<id>/members,
// albumart} and content://media/<volume>/images/media (the image picker's results; the volume is ignored: one library), passes selections, arguments and sort orders to SQLite as given,
// and indexes a file or folder again through scan(), which the Robolectric host (stubs/host) calls as the app
// broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE for it. The host registers it; the app itself never names it.
package com.tjerkw.slideexpandable.sample.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.audio.AudioHeader;
import org.jaudiotagger.audio.mp3.MP3AudioHeader;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.datatype.Artwork;

public class MediaStoreProvider extends ContentProvider {
    static final String UNKNOWN = "<unknown>";
    static final String[] AUDIO_COLUMNS = { "_data", "_display_name", "_size", "mime_type", "date_added",
            "date_modified", "title", "duration", "artist", "artist_id", "album", "album_id", "track", "year",
            "is_music", "is_ringtone", "is_notification", "is_alarm", "is_podcast", "composer", "bookmark" };
    static final List<String> TYPES = Arrays.asList("mp3", "audio/mpeg", "m4a", "audio/mp4", "aac", "audio/aac",
            "ogg", "audio/ogg", "flac", "audio/flac", "wav", "audio/x-wav", "wma", "audio/x-ms-wma", "amr", "audio/amr",
            "3gp", "audio/3gpp");

    /** Held so that jaudiotagger's logger keeps its level (java.util.logging keeps loggers weakly). */
    private static final Logger TAGGER_LOG = Logger.getLogger("org.jaudiotagger");

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        TAGGER_LOG.setLevel(Level.OFF);
        helper = new SQLiteOpenHelper(getContext(), "external.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                StringBuilder cols = new StringBuilder("_id INTEGER PRIMARY KEY AUTOINCREMENT");
                for (String col : AUDIO_COLUMNS) {
                    cols.append(", ").append(col).append(col.matches("_size|date_.*|duration|.*_id|track|year|is_.*|bookmark")
                            ? " INTEGER" : " TEXT");
                }
                db.execSQL("CREATE TABLE audio (" + cols + ")");
                db.execSQL("CREATE TABLE album_keys (album_id INTEGER PRIMARY KEY, album TEXT UNIQUE)");
                db.execSQL("CREATE TABLE artist_keys (artist_id INTEGER PRIMARY KEY, artist TEXT UNIQUE)");
                db.execSQL("CREATE TABLE album_art (album_id INTEGER PRIMARY KEY, _data TEXT)");
                db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE, mime_type TEXT)");
                db.execSQL("CREATE TABLE playlists (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, _data TEXT,"
                        + " date_added INTEGER, date_modified INTEGER)");
                db.execSQL("CREATE TABLE audio_playlists_map (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " audio_id INTEGER NOT NULL, playlist_id INTEGER NOT NULL, play_order INTEGER NOT NULL)");
                db.execSQL("CREATE VIEW albums AS SELECT album_id AS _id, album_id, album, MIN(artist) AS artist,"
                        + " COUNT(*) AS numsongs, MIN(year) AS minyear, MAX(year) AS maxyear, (SELECT _data FROM album_art"
                        + " WHERE album_art.album_id = audio.album_id) AS album_art FROM audio WHERE is_music GROUP BY album_id");
                db.execSQL("CREATE VIEW artists AS SELECT artist_id AS _id, artist, COUNT(DISTINCT album_id) AS"
                        + " number_of_albums, COUNT(*) AS number_of_tracks FROM audio WHERE is_music GROUP BY artist_id");
                db.execSQL("CREATE VIEW playlist_members AS SELECT m._id AS _id, m.audio_id, m.playlist_id, m.play_order, a."
                        + String.join(", a.", AUDIO_COLUMNS) + " FROM audio_playlists_map m JOIN audio a ON a._id = m.audio_id");
                db.execSQL("CREATE TRIGGER audio_cleanup DELETE ON audio BEGIN DELETE FROM audio_playlists_map"
                        + " WHERE audio_id = old._id; END");
                db.execSQL("CREATE TRIGGER playlists_cleanup DELETE ON playlists BEGIN DELETE FROM audio_playlists_map"
                        + " WHERE playlist_id = old._id; END");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /** Indexes a file or a folder tree as the media scanner would; rows of files that are gone are dropped. */
    public void scan(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            Arrays.sort(files);
            for (File f : files) {
                scan(f);
            }
            Cursor c = helper.getReadableDatabase().query("audio", new String[] { "_data" }, "_data LIKE ?",
                    new String[] { file.getPath() + "/%" }, null, null, null);
            while (c.moveToNext()) {
                if (!new File(c.getString(0)).exists()) {
                    scan(new File(c.getString(0)));
                }
            }
            c.close();
        } else if (!file.exists()) {
            helper.getWritableDatabase().delete("images", "_data = ?", new String[] { file.getPath() });
            if (helper.getWritableDatabase().delete("audio", "_data = ?", new String[] { file.getPath() }) > 0) {
                changed(android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
            }
        } else if (mimeType(file) != null) {
            scanFile(file);
        } else if (file.getName().toLowerCase().matches(".*\\.(jpe?g|png)")) {
            ContentValues v = new ContentValues();
            v.put("_data", file.getPath());
            v.put("mime_type", file.getName().toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg");
            helper.getWritableDatabase().insertWithOnConflict("images", null, v, SQLiteDatabase.CONFLICT_IGNORE);
        }
    }

    private void scanFile(File file) {
        SQLiteDatabase db = helper.getWritableDatabase();
        long id = -1;
        Cursor c = db.query("audio", new String[] { "_id", "date_modified", "_size" }, "_data = ?",
                new String[] { file.getPath() }, null, null, null);
        if (c.moveToFirst()) {
            id = c.getLong(0);
            if (!c.isNull(1) && c.getLong(1) == file.lastModified() / 1000 && c.getLong(2) == file.length()) {
                c.close();
                return;
            }
        }
        c.close();
        String name = file.getName();
        String path = file.getPath().toLowerCase();
        boolean ringtone = path.contains("/ringtones/"), notification = path.contains("/notifications/");
        boolean alarm = path.contains("/alarms/"), podcast = path.contains("/podcasts/");
        ContentValues v = new ContentValues();
        v.put("_data", file.getPath());
        v.put("_size", file.length());
        v.put("date_modified", file.lastModified() / 1000);
        v.put("mime_type", mimeType(file));
        v.put("title", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        v.put("artist", UNKNOWN);
        v.put("album", file.getParentFile().getName());
        v.put("is_ringtone", ringtone);
        v.put("is_notification", notification);
        v.put("is_alarm", alarm);
        v.put("is_podcast", podcast);
        v.put("is_music", !(ringtone || notification || alarm || podcast));
        try {
            org.jaudiotagger.audio.AudioFile audio = AudioFileIO.read(file);
            AudioHeader header = audio.getAudioHeader();
            v.put("duration", header instanceof MP3AudioHeader
                    ? Math.round(((MP3AudioHeader) header).getPreciseTrackLength() * 1000) : header.getTrackLength() * 1000L);
            Tag tag = audio.getTag();
            if (tag != null) {
                putText(v, "title", tag.getFirst(FieldKey.TITLE));
                putText(v, "artist", tag.getFirst(FieldKey.ARTIST));
                putText(v, "album", tag.getFirst(FieldKey.ALBUM));
                putText(v, "composer", tag.getFirst(FieldKey.COMPOSER));
                v.put("track", number(tag.getFirst(FieldKey.TRACK)));
                v.put("year", number(tag.getFirst(FieldKey.YEAR)));
            }
        } catch (Exception e) {
            // Unreadable tags: the file is listed with the defaults above, as the scanner would.
        }
        if (id < 0) {
            insert(android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, v);
        } else {
            update(ContentUris.withAppendedId(android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id), v, null, null);
        }
    }

    private static void putText(ContentValues v, String key, String text) {
        if (text != null && text.trim().length() > 0) {
            v.put(key, text.trim());
        }
    }

    private static Integer number(String text) {
        String digits = text == null ? "" : text.replaceAll("^\\D*(\\d+).*$", "$1");
        return digits.matches("\\d+") ? Integer.valueOf(digits) : null;
    }

    private static String mimeType(File file) {
        String name = file.getName().toLowerCase();
        // Only file extensions at even positions in TYPES count as audio, each mapped to the MIME
        // type at the next index. A file in another format is not indexed as audio here, even
        // where Android's media scanner does recognise it, as it does MIDI.
        int i = TYPES.indexOf(name.substring(name.lastIndexOf('.') + 1));
        return i >= 0 && i % 2 == 0 ? TYPES.get(i + 1) : null;
    }

    /** Table or view, and the row restriction that the URI's path adds: {table, where, arg}. */
    private static String[] target(Uri uri) {
        List<String> s = uri.getPathSegments();
        String kind = s.size() < 3 ? "" : s.get(1).equals("audio") ? s.get(2) : s.get(1).equals("images") ? "images" : "";
        String id = s.size() > 3 ? s.get(3) : null;
        switch (kind) {
            case "media": return new String[] { "audio", id == null ? null : "_id = ?", id };
            case "albums": return new String[] { "albums", id == null ? null : "_id = ?", id };
            case "artists": return new String[] { "artists", id == null ? null : "_id = ?", id };
            case "albumart": return new String[] { "album_art", id == null ? null : "album_id = ?", id };
            case "images": return new String[] { "images", id == null ? null : "_id = ?", id };
            case "playlists":
                if (s.size() > 4 && s.get(4).equals("members")) {
                    return s.size() > 5 ? new String[] { "audio_playlists_map", "playlist_id = ? AND _id = ?", id, s.get(5) }
                            : new String[] { "audio_playlists_map", "playlist_id = ?", id };
                }
                return new String[] { "playlists", id == null ? null : "_id = ?", id };
            default: throw new UnsupportedOperationException("Unknown URI " + uri);
        }
    }

    private static String where(String[] t, String selection) {
        if (t[1] == null) return selection;
        return selection == null || selection.isEmpty() ? t[1] : "(" + selection + ") AND " + t[1];
    }

    private static String[] args(String[] t, String[] selectionArgs) {
        String[] own = Arrays.copyOfRange(t, 2, t[1] == null ? 2 : t.length);
        if (selectionArgs == null) return own.length == 0 ? null : own;
        String[] all = Arrays.copyOf(selectionArgs, selectionArgs.length + own.length);
        System.arraycopy(own, 0, all, selectionArgs.length, own.length);
        return all;
    }

    private void changed(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] t = target(uri);
        String table = t[0].equals("audio_playlists_map") ? "playlist_members" : t[0];
        Cursor c = helper.getReadableDatabase().query(table, projection, where(t, selection), args(t, selectionArgs),
                null, null, sortOrder);
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String[] t = target(uri);
        ContentValues v = new ContentValues(values);
        long now = System.currentTimeMillis() / 1000;
        SQLiteDatabase db = helper.getWritableDatabase();
        switch (t[0]) {
            case "audio":
                String path = v.getAsString("_data");
                if (path != null && !v.containsKey("_display_name")) v.put("_display_name", new File(path).getName());
                if (!v.containsKey("artist")) v.put("artist", UNKNOWN);
                if (!v.containsKey("album")) v.put("album", UNKNOWN);
                v.put("date_added", now);
                keys(db, v);
                break;
            case "playlists":
                v.put("date_added", now);
                v.put("date_modified", now);
                break;
            case "audio_playlists_map":
                v.put("playlist_id", Long.parseLong(t[2]));
                break;
            case "album_art":
                if (t[1] != null) v.put("album_id", Long.parseLong(t[2]));
                long albumId = db.insertWithOnConflict("album_art", null, v, SQLiteDatabase.CONFLICT_REPLACE);
                return albumId < 0 ? null : ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);
            default:
                throw new UnsupportedOperationException("Insert not supported on " + uri);
        }
        long id = db.insert(t[0], null, v);
        if (id < 0) return null;
        changed(uri);
        Uri base = t[1] == null || t[0].equals("audio_playlists_map") ? uri : uri.buildUpon().path(uri.getPath()
                .substring(0, uri.getPath().lastIndexOf('/'))).build();
        return ContentUris.withAppendedId(base, id);
    }

    /** Album and artist ids follow the album and artist names, one id per name, kept for the life of the store. */
    private static void keys(SQLiteDatabase db, ContentValues v) {
        for (String key : new String[] { "album", "artist" }) {
            String name = v.getAsString(key);
            if (name == null || v.containsKey(key + "_id")) continue;
            ContentValues k = new ContentValues();
            k.put(key, name);
            db.insertWithOnConflict(key + "_keys", null, k, SQLiteDatabase.CONFLICT_IGNORE);
            Cursor c = db.query(key + "_keys", new String[] { key + "_id" }, key + " = ?", new String[] { name }, null, null, null);
            c.moveToFirst();
            v.put(key + "_id", c.getLong(0));
            c.close();
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String[] t = target(uri);
        SQLiteDatabase db = helper.getWritableDatabase();
        int count;
        if (t[0].equals("audio_playlists_map") && "true".equals(uri.getQueryParameter("move"))) {
            count = move(db, t[2], Integer.parseInt(t[3]), values.getAsInteger("play_order"));
        } else {
            ContentValues v = new ContentValues(values);
            if (t[0].equals("audio")) keys(db, v);
            if (t[0].equals("playlists")) v.put("date_modified", System.currentTimeMillis() / 1000);
            count = db.update(t[0], v, where(t, selection), args(t, selectionArgs));
        }
        if (count > 0) changed(uri);
        return count;
    }

    /** MediaStore.Audio.Playlists.Members.moveItem: moves the entry at position from to position to (positions in play order). */
    private static int move(SQLiteDatabase db, String playlist, int from, int to) {
        if (from == to) return 0;
        String[] orders = new String[2];
        for (int i = 0; i < 2; i++) {
            Cursor c = db.query("audio_playlists_map", new String[] { "play_order" }, "playlist_id = ?",
                    new String[] { playlist }, null, null, "play_order", (i == 0 ? from : to) + ",1");
            if (!c.moveToFirst()) {
                c.close();
                return 0;
            }
            orders[i] = c.getString(0);
            c.close();
        }
        db.beginTransaction();
        try {
            db.execSQL("UPDATE audio_playlists_map SET play_order = -1 WHERE play_order = ? AND playlist_id = ?",
                    new Object[] { orders[0], playlist });
            if (from < to) {
                db.execSQL("UPDATE audio_playlists_map SET play_order = play_order - 1 WHERE play_order <= ?"
                        + " AND play_order > ? AND playlist_id = ?", new Object[] { orders[1], orders[0], playlist });
            } else {
                db.execSQL("UPDATE audio_playlists_map SET play_order = play_order + 1 WHERE play_order >= ?"
                        + " AND play_order < ? AND playlist_id = ?", new Object[] { orders[1], orders[0], playlist });
            }
            db.execSQL("UPDATE audio_playlists_map SET play_order = ? WHERE play_order = -1 AND playlist_id = ?",
                    new Object[] { orders[1], playlist });
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return Math.abs(to - from) + 1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String[] t = target(uri);
        int count = helper.getWritableDatabase().delete(t[0], where(t, selection), args(t, selectionArgs));
        if (count > 0) changed(uri);
        return count;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String[] t = target(uri);
        if (t[1] == null || !(t[0].equals("audio") || t[0].equals("album_art"))) throw new FileNotFoundException(uri.toString());
        String sql = t[0].equals("audio") ? "SELECT _data FROM audio WHERE _id = ?"
                : "SELECT _data, 0 FROM album_art WHERE album_id = ?1 UNION ALL SELECT * FROM"
                + " (SELECT _data, 1 FROM audio WHERE album_id = ?1 ORDER BY track, _data LIMIT 1)";
        Cursor c = helper.getReadableDatabase().rawQuery(sql, new String[] { t[2] });
        File file = c.moveToFirst() ? new File(c.getString(0)) : null;
        boolean art = file != null && t[0].equals("album_art") && c.getInt(1) == 1;
        c.close();
        if (file == null || !file.exists()) throw new FileNotFoundException(uri.toString());
        if (art) {
            file = artwork(file, t[2]);
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    /** The embedded artwork of a song, copied to a cache file; FileNotFoundException if it has none. */
    private File artwork(File song, String albumId) throws FileNotFoundException {
        try {
            Tag tag = AudioFileIO.read(song).getTag();
            Artwork artwork = tag == null ? null : tag.getFirstArtwork();
            if (artwork != null && artwork.getBinaryData() != null) {
                File out = new File(getContext().getCacheDir(), "albumart-" + albumId);
                FileOutputStream stream = new FileOutputStream(out);
                stream.write(artwork.getBinaryData());
                stream.close();
                return out;
            }
        } catch (Exception e) {
            // unreadable tags: no artwork
        }
        throw new FileNotFoundException("no album art for album " + albumId);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
