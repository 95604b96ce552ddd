package com.tjerkw.slideexpandable.sample;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.MediaStore.MediaColumns;
import android.util.Log;
import android.widget.ArrayAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.tjerkw.slideexpandable.sample.audio.AudioFile;
import com.tjerkw.slideexpandable.sample.audio.album_obj;
import com.tjerkw.slideexpandable.sample.extras.MusicMetaData;
import com.tjerkw.slideexpandable.sample.extras.PlaylistUtil;
import com.tjerkw.slideexpandable.sample.extras.artworkmethods;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.audio.exceptions.CannotReadException;
import org.jaudiotagger.audio.exceptions.InvalidAudioFrameException;
import org.jaudiotagger.audio.exceptions.ReadOnlyFileException;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.TagException;
import org.jaudiotagger.tag.TagOptionSingleton;
import org.jaudiotagger.tag.datatype.Artwork;

import unnamed.PlaylistChoiceClickListener;

/**
 * Shared static state: refresh flags, cached bitmaps, playlist ids and image loader options used
 * across screens.
 */
public class common_class {
	static Boolean initialized = true;
	private final static Uri albumArtUri = Uri
			.parse("content://media/external/audio/albumart");
	public static album_obj temp_album_obj;
	public static Long[] playlistIds = null;
	public static String currentsongpath = "";
	public static String changedAlbumId = "";
	public static Bitmap largepic = null;
	public static Bitmap smalpic = null;
	public static Boolean refreshneeded = false;
	public static Boolean refreshneededforlib = false;
	public static Boolean refreshneededforalbumfragment = false;
	public static Boolean refreshsmallimageinmainactivity = false;
	public static Boolean refreshPlaybackactiviy=false;
	public static Boolean showedrating=false;
	public static Boolean filedeletedformainactivity = false;
	public static Boolean filedeletedfortracks=false;
	/**
	 * The displayer is set twice. The later call replaces the earlier one, and both use a 500 ms
	 * fade.
	 */
	public static DisplayImageOptions options = new DisplayImageOptions.Builder()	
	.displayer(new FadeInBitmapDisplayer(500))
	.resetViewBeforeLoading(true)
	.delayBeforeLoading(100)
	.cacheInMemory(true).cacheOnDisk(false).considerExifParams(false)
	.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.RGB_565)
	.displayer(new FadeInBitmapDisplayer(500))
	.handler(new Handler())
	.build();
	/**
	 * Same as options, except a failed load shows the temporary drawable.
	 */
	public static DisplayImageOptions optionsforsmall = new DisplayImageOptions.Builder()	
	.showImageOnFail(R.drawable.ic_temp)

	.displayer(new FadeInBitmapDisplayer(500))
	.resetViewBeforeLoading(true)
	.delayBeforeLoading(100)
	.cacheInMemory(true).cacheOnDisk(false).considerExifParams(false)
	.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.RGB_565)
	.displayer(new FadeInBitmapDisplayer(500))
	.handler(new Handler())
	.build();
	/**
	 * Sets the album art for an album that has none yet: the bitmap is written
	 * as a JPEG to /albumthumbs on external storage and registered with the media store.
	 * If the bitmap cannot be stored or registered, the written file is deleted.
	 */
	public static void albumartChangeHack(Context context, long albumId, Bitmap bitmap){
		Log.e("aby", "albumartChangeHack");


		boolean mOk = false;

		ContentResolver mRes = context.getContentResolver();
		// The album art URI is built from albumId, the same id that fills the "album_id" column
		// inserted below.
		Uri mUri = ContentUris.withAppendedId(albumArtUri, albumId);

		if (mUri != null) {
			InputStream mInStream = null;
			try {
				// If the thumbnail already opens, nothing is written. Only the
				// FileNotFoundException path creates new art.
				mInStream = mRes.openInputStream(mUri);
				if (mInStream == null) {
					return;
				}
			} catch (FileNotFoundException mEx) {
				// The album art thumbnail does not actually exist. Maybe the user
				// deleted it, or
				// maybe it never existed to begin with.
				if (bitmap != null) {
					// The file name is the current time in milliseconds, so each call writes a new
					// file under /albumthumbs.
					String mPicpath = Environment
							.getExternalStorageDirectory()
							+ "/albumthumbs/"
							+ String.valueOf(System.currentTimeMillis());
					if (createFileIfMissing(mPicpath)) {
						OutputStream mOutStream = null;
						try {
							mOutStream = new FileOutputStream(mPicpath);
							mOk = true;

							// A bitmap with no config cannot be compressed reliably, so it is
							// copied to RGB_565 first. If the copy fails, the stream is closed and
							// the file deleted before returning.
							if (bitmap.getConfig() == null) {
								if ((bitmap = bitmap.copy(
										Bitmap.Config.RGB_565, false)) == null) {
									mOutStream.close();
									new File(mPicpath).delete();
									return;
								}
							}

							if (bitmap.compress(Bitmap.CompressFormat.JPEG, 75,
									mOutStream) == false) {
								mOk = false;
							}
							// The stream is closed before the insert so the media store sees the
							// complete file.
							mOutStream.close();

							if (mOk == true) {
								ContentValues mInsertvalues = new ContentValues();
								mInsertvalues.put("album_id", albumId);
								mInsertvalues.put("_data", mPicpath);
								mUri = mRes.insert(albumArtUri, mInsertvalues);
								if (mUri == null) {
									mOk = false;
								}
							}
							// The file is removed whenever compression or the insert failed, so no
							// orphan JPEG stays behind.
							if (mOk == false) {
								new File(mPicpath).delete();
							}
						} catch (FileNotFoundException mException) {
							Log.e("aby", "error creating file",
									mException);
							new File(mPicpath).delete();
						} catch (IOException mIoException) {
							Log.e("aby", "error creating file",
									mIoException);
							new File(mPicpath).delete();
						}
					}
				}
			} finally {
				try {
					if (mInStream != null) {
						mInStream.close();
						mInStream = null;
					}
				} catch (IOException mIoEx) {
				}
			}
		}
		return;
	}
	/**
	 * Creates the file at the given path if it does not exist yet.
	 * @param mFilepath absolute path of the file
	 * @return true if the file exists or was created
	 */
	private static boolean createFileIfMissing(String mFilepath) {
		File mFile = new File(mFilepath);
		boolean mExists = true;
		if (!mFile.exists()) {
			// The first path segment after the leading slash is taken as the storage root. For
			// example, "/sdcard/a/b" checks "/sdcard". A missing root means failure, with no
			// attempt to create it.
			int mSlash = mFilepath.indexOf('/', 1);
			if (mSlash > 0) {
				String mSdpath = mFilepath.substring(0, mSlash);
				if (!new File(mSdpath).exists())
					return false;
				// The result of mkdirs is ignored. If it fails, createNewFile throws and the
				// method returns false.
				mFile.getParentFile().mkdirs();
				try {
					mExists = mFile.createNewFile();
				} catch (IOException mException) {
					Log.e("aby", "File creation failed", mException);
					mExists = false;
				}
			} else {
				mExists = false;
			}
		}
		return mExists;
	}
	/**
	 * Queries the file in the device library that has the specified path. 
	 * Used for files opened by path not in the regular media selection list 
	 * (for ex. opening a file from file browser)
	 * @param path Full path of the file to be searched for
	 * @param resolver The application resolver
	 * @return Info for the found Audio File
	 */
	static AudioFile queryAudioFileByPath(String path, ContentResolver resolver){
		AudioFile mAudioFile;

		Log.d("aby", "Loading file " + path);

		Cursor mCursor;
		Uri mAudioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		Log.d("aby", "videosUri = " + mAudioUri.toString());

		// The path must match exactly.
		String mSelection = MediaStore.Audio.Media.DATA + " = ?";
		String[] mSelectionArgs = new String[] { path };

		mCursor = resolver.query(mAudioUri, new String[] {
				MediaStore.Audio.Media._ID,
				MediaStore.Audio.Media.ARTIST,
				MediaStore.Audio.Media.ALBUM,
				MediaStore.Audio.Media.ALBUM_ID,
				MediaStore.Audio.Media.TRACK,
				MediaStore.Audio.Media.TITLE,
				MediaStore.Audio.Media.DURATION,
				MediaStore.Audio.Media.DATA,
				MediaStore.Audio.Media.YEAR},
				mSelection, mSelectionArgs, null);

		// Only the first matching row is used.
		if(mCursor != null && mCursor.moveToFirst()){
			mAudioFile = new AudioFile(
					mCursor.getLong(0),
					mCursor.getString(1),
					mCursor.getString(2),
					mCursor.getLong(3),
					mCursor.getInt(4),
					mCursor.getString(5),
					mCursor.getLong(6),
					mCursor.getString(7),
					mCursor.getInt(8)
					);
		}
		else {
			// Not found in library
			mAudioFile = null;
		}
		if (mCursor != null) {
			mCursor.close();
		}
		return mAudioFile;
	}
	/**
	 * Returns the part of the path after the last '/', or an empty string on error.
	 * @param mSpath the path
	 * @return the file name
	 */
	public static String filenameFromPath(String mSpath)
	{
		String mSfilename="";
		try
		{
			// With no '/', lastIndexOf gives -1 and the whole string is returned. A null path is
			// caught, and "" is returned.
			mSfilename = mSpath.substring(mSpath.lastIndexOf('/') + 1, mSpath.length());
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return mSfilename;
	}
	/**
	 * Queries the file in the device library that has the specified id. 
	 * @param id id of the file to be searched for
	 * @param resolver The application resolver
	 * @return Info for the found Audio File
	 */
	static AudioFile queryAudioFileById(String id, ContentResolver resolver){
		AudioFile mAudioFile;

		Cursor mCursor;
		Uri mAudioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

		String mSelection = MediaStore.Audio.Media._ID + "= ?";
		String[] mSelectionArgs = new String[] { id };

		mCursor = resolver.query(mAudioUri, new String[] {
				MediaStore.Audio.Media._ID,
				MediaStore.Audio.Media.ARTIST,
				MediaStore.Audio.Media.ALBUM,
				MediaStore.Audio.Media.ALBUM_ID,
				MediaStore.Audio.Media.TRACK,
				MediaStore.Audio.Media.TITLE,
				MediaStore.Audio.Media.DURATION,
				MediaStore.Audio.Media.DATA,
				MediaStore.Audio.Media.YEAR},
				mSelection, mSelectionArgs, null);

		// The query result is not null-checked here, unlike in queryAudioFileByPath.
		if(mCursor.moveToFirst()){
			mAudioFile = new AudioFile(
					mCursor.getLong(0),
					mCursor.getString(1),
					mCursor.getString(2),
					mCursor.getLong(3),
					mCursor.getInt(4),
					mCursor.getString(5),
					mCursor.getLong(6),
					mCursor.getString(7),
					mCursor.getInt(8)
					);
		}
		else {
			// Not found in library
			mAudioFile = null;
		}
		mCursor.close();
		return mAudioFile;
	}
	/**
	 * Array with the supported extensions
	 */
	private static String[] supportedExtensions = new String[] { ".mp3", ".aac",
		".wav", ".midi"};

	/**
	 * @param file The file to be tested
	 * @return True if the file is supported
	 */
	public static Boolean isSupportedFile(File file) {
		for( String extension: supportedExtensions ) {
			if( file.getName().toLowerCase(Locale.getDefault()).endsWith(extension) )
				return true;
		}
		return false;
	}
	/**
	 * check for mp3 files
	 * @param mSpath path of the file
	 * @return true if the path ends with .mp3
	 */
	public static Boolean isMp3(String mSpath){
		if( mSpath.toLowerCase(Locale.getDefault()).endsWith(".mp3") )
			return true;
		return false;
	}
	/**
	 * used to update the musicmetadata to actual file
	 * @param mContext
	 * @param mMetaData
	 */
	public static void updateMusicMetadata(Context mContext,MusicMetaData mMetaData){
		if(mMetaData==null)
			return;
		// Returns early on a null or empty path, because File cannot be read from it.
		if(mMetaData.SongPath==null||"".equals(mMetaData.SongPath)){
			return;
		}
		File mFile = new File(mMetaData.SongPath);
		try{
			org.jaudiotagger.audio.AudioFile mAudioFile =null;
			try {
				mAudioFile = AudioFileIO.read(mFile);
			} catch (CannotReadException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (TagException e) {
				e.printStackTrace();
			} catch (ReadOnlyFileException e) {
				e.printStackTrace();
			} catch (InvalidAudioFrameException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			Tag mTag = null; 
			if(mAudioFile !=null){
				mTag=mAudioFile.getTagOrCreateAndSetDefault();
				// getTagOrCreateAndSetDefault attaches a tag if the file had none, so getTag
				// returns a non-null tag here.
				mTag = mAudioFile.getTag();
				TagOptionSingleton.getInstance().setAndroid(true);
			}
			// If the read failed, mTag is still null here. The resulting exception is caught by
			// the outer handler, which prints the not-found message.
			mTag.setField(FieldKey.TITLE, mMetaData.New_Title);
			mTag.setField(FieldKey.ARTIST, mMetaData.New_Artist_Name);
			mTag.setField(FieldKey.ALBUM, mMetaData.New_Album_Name);
			// The year is written only when it has exactly four digits, from 1000 to 9999.
			if(mMetaData.year>999&&mMetaData.year<10000){
				mTag.setField(FieldKey.YEAR, String.valueOf(mMetaData.year));
			}
			if(mMetaData.track>0){
				mTag.setField(FieldKey.TRACK, String.valueOf(mMetaData.track));
			}
			if(mMetaData.Album_Art != null){
				Artwork mArtwork = new Artwork();
				java.io.ByteArrayOutputStream mJpeg = new java.io.ByteArrayOutputStream();
				mMetaData.Album_Art.compress(Bitmap.CompressFormat.JPEG, 90, mJpeg);
				mArtwork.setBinaryData(mJpeg.toByteArray());
				mArtwork.setMimeType("image/jpeg");
				mArtwork.setPictureType(3);
				try{
					// The old artwork is removed first, so setField leaves a single image rather
					// than adding another one.
					if(mTag.getArtworkList()!=null){
						mTag.deleteArtworkField();
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				try{
					mTag.setField(mArtwork);
				}catch(Exception e){
					e.printStackTrace();
				}
			}   
			try{
				Log.e("aby","audiofile write started");
				AudioFileIO.write(mAudioFile);
			}catch(Exception e){
				Log.e("aby","audiofile write error");
				e.printStackTrace();
				return;
			}
			// Cached media-store artwork for the song is cleared only after new art was written,
			// so the UI reloads it from the tag.
			if(mMetaData.Album_Art != null&&mMetaData.AlbumID>=0){
				try {
					artworkmethods.deleteArtwork(mContext,mMetaData.AlbumID);
					artworkmethods.clearAlbumArtCache();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			System.out.println(mContext.getResources().getString(R.string.could_not_find_file));
		}
	}
	/**
	 * Queries the device library for the Audio File whose file name is the given path.
	 * @param context The application context
	 * @param path Path to search for
	 * @return The AudioFile Info for the matched file 
	 */
	public static AudioFile getAudioFileByPath(Context context, String path)
	{
		AudioFile mResult = null;

		Uri mAudioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		String[] mColumns = new String [] { MediaStore.Audio.Media._ID,
				MediaStore.Audio.Media.ARTIST,
				MediaStore.Audio.Media.ALBUM,
				MediaStore.Audio.Media.ALBUM_ID,
				MediaStore.Audio.Media.TRACK,
				MediaStore.Audio.Media.TITLE,
				MediaStore.Audio.Media.DURATION,
				MediaStore.Audio.Media.DATA,
				MediaStore.Audio.Media.YEAR
		};
		String mSelection = MediaStore.Audio.Media.DATA + " = ?";
		String[] mSelectionArgs = new String[] { path };
		ContentResolver mContentResolver = context.getContentResolver(); 
		Cursor mCursor = mContentResolver.query(mAudioUri, mColumns, mSelection, mSelectionArgs, MediaStore.Audio.Media.DATA);

		if(mCursor.moveToFirst()){
			mResult = new AudioFile(
					mCursor.getLong(0),
					mCursor.getString(1),
					mCursor.getString(2),
					mCursor.getLong(3),
					mCursor.getInt(4),
					mCursor.getString(5),
					mCursor.getLong(6),
					mCursor.getString(7),
					mCursor.getInt(8)
					);
		}
		mCursor.close();
		return mResult;
	}
	/**
	 * Retrieves the real system path of the file Uri
	 * @param contentUri The uri of the file 
	 * @return The char sequence denoting the path of the file in the system
	 */
	@SuppressWarnings("deprecation")
	public static String getRealPathFromURI(Context context,Uri contentUri) {


		Cursor mCursor = null;
		try { 
			String[] mProj = { MediaColumns.DATA };
			mCursor = context.getContentResolver().query(contentUri,  mProj, null, null, null);
			if (mCursor != null) {
				int columnIndex = mCursor
						.getColumnIndexOrThrow(MediaColumns.DATA);
				// Only the first row's DATA column is returned. The finally block closes the
				// cursor on every path.
				if (mCursor.moveToFirst()) {
					return mCursor.getString(columnIndex);
				} else {
					return null;
				}
			} else {
				return null;
			}
		} catch (Exception ex) {
			System.out.println("getRealPathFromURI error");
			ex.printStackTrace();
		} finally {
			if (mCursor != null) {
				mCursor.close();
			}
		}

		return null;
	}
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,int reqHeight) {
		// Raw height and width of image

		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		// Example: a 2000x1000 image with a 300x300 request gives halves of 1000x500. That runs 1
		// to 2 and stops at 2 because 500/2 = 250 is not greater than 300, so the result is 2.
		if (height > reqHeight || width > reqWidth) {

			final int halfHeight = height / 2;
			final int halfWidth = width / 2;

			// Calculate the largest inSampleSize value that is a power of 2 and 
			//keeps both height and width larger than the requested height and width.

			while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
				inSampleSize *= 2;
			}
		}

		return inSampleSize;
	}


	public static Bitmap generateDefaultimage(Context context,int width,
			int height) {

		final float densityScale = context.getResources().getDisplayMetrics().density;
		// The size is given in dp and converted to pixels. Drawing uses the smaller side, so a
		// non-square bitmap keeps blank space.
		final int w = (int)(width * densityScale);
		final int h = (int)(height * densityScale);

		final int computedSize = Math.min(w, h);
		final int ovalCenter = computedSize / 2;
		final int ovalPadding = computedSize / 8;

		final Bitmap artWork = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		final Shader grayShader = new LinearGradient(computedSize, 0, 0, computedSize,
				0xFF646464, 0xFF464646, Shader.TileMode.CLAMP);

		final RectF bounds = new RectF(ovalPadding, 0, computedSize - ovalPadding, computedSize);
		final Paint paint = new Paint();
		paint.setAntiAlias(true);
		final Canvas canvas = new Canvas(artWork);
		// The canvas rotation is about the centre of the square. Each later translate and scale
		// stacks on the previous one, drawing nested ovals at about a third of the size each time.
		canvas.rotate(-45, ovalCenter, ovalCenter);

		paint.setShader(grayShader);
		canvas.translate(computedSize / 20, computedSize / 20);
		canvas.scale(0.9f, 0.9f);
		canvas.drawOval(bounds, paint);
		paint.setShader(null);

		paint.setColor(Color.BLACK);
		canvas.translate(computedSize / 3, computedSize / 3);
		canvas.scale(0.333f, 0.333f);
		canvas.drawOval(bounds, paint);

		paint.setShader(grayShader);
		canvas.translate(computedSize / 3, computedSize / 3);
		canvas.scale(0.333f, 0.333f);
		canvas.drawOval(bounds, paint);
		return artWork;
	}
	public static ArrayList<AudioFile> allSongsByPlayList(Activity mActivity , Long playlist_id) {
		Cursor mCursor;
		mCursor = PlaylistUtil.buildPlaylistQuery(mActivity.getContentResolver(),playlist_id,null);
		ArrayList<AudioFile> mAudioItems = new ArrayList<AudioFile>();
		if(mCursor != null && mCursor.moveToFirst()){
			String[] mColumns = new String [] { MediaStore.Audio.Media._ID,
					MediaStore.Audio.Media.ARTIST,
					MediaStore.Audio.Media.ALBUM,
					MediaStore.Audio.Media.ALBUM_ID,
					MediaStore.Audio.Media.TRACK,
					MediaStore.Audio.Media.TITLE,
					MediaStore.Audio.Media.DURATION,
					MediaStore.Audio.Media.DATA,
					MediaStore.Audio.Media.YEAR
			};
			// Runs one query per playlist row. Rows that are not music, or missing from the
			// library, add nothing, so the result can be shorter than the playlist.
			for (int i = 0; i < mCursor.getCount(); i++) {
				// column 3 of the playlist cursor holds the audio id
				String mSelection = MediaStore.Audio.Media._ID + "= '"+String.valueOf(mCursor.getLong(3))+"'"+"AND IS_MUSIC";
				ContentResolver mContentResolver = mActivity.getContentResolver(); 
				Uri mAudioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				Cursor mSongCursor = mContentResolver.query(mAudioUri, mColumns, mSelection, null, null);
				if(mSongCursor != null) {
					while(mSongCursor.moveToNext())
					{
						mAudioItems.add(new AudioFile(
								mSongCursor.getLong(0),
								mSongCursor.getString(1),
								mSongCursor.getString(2),
								mSongCursor.getLong(3),
								mSongCursor.getInt(4),
								mSongCursor.getString(5),
								mSongCursor.getLong(6),
								mSongCursor.getString(7),
								mSongCursor.getInt(8)

								));
					}
					mSongCursor.close();
				}
				mCursor.moveToNext();
			}
			mCursor.close();
		}

		return mAudioItems;
	}
	public static void add_to_plylst(Activity mActivity,int[] songIds) {
		String[] mPlaylistNames = null;
		Cursor mPlaylistsCursor = null;
		mPlaylistsCursor= PlaylistUtil.queryPlaylists(mActivity.getContentResolver());
		if (mPlaylistsCursor != null) {
			// Slot 0 is reserved for the "new playlist" entry, so names and ids are shifted by
			// one. playlistIds[0] stays null.
			mPlaylistNames = new String[mPlaylistsCursor.getCount()+1];
			playlistIds = new Long[mPlaylistsCursor.getCount()+1];
			int mPlaylistNamePosition = 1;
			int mPlaylistCount = mPlaylistsCursor.getCount();
			for (int position = 0; position != mPlaylistCount; position++) {
				mPlaylistsCursor.moveToPosition(position);
				// Column 0 of the playlists cursor is the id and column 1 is the name.
				long mPlaylistID = mPlaylistsCursor.getLong(mPlaylistNamePosition - 1);
				mPlaylistNames[position + 1] = mPlaylistsCursor.getString(mPlaylistNamePosition);
				playlistIds[position+1] = mPlaylistID;
			}
			mPlaylistsCursor.close();
		}else
			mPlaylistNames = new String[1];
		mPlaylistNames[0] = mActivity.getString(R.string.new_playlist_submenu);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity,R.layout.simplerow,mPlaylistNames);
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setTitle(R.string.select_playlist);
		builder.setAdapter(adapter, new PlaylistChoiceClickListener(mActivity,songIds));
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

	}
}
