/*
 * A popup of actions for the song at the stored all-songs index. onCreate inflates the actions
 * layout and registers the popup as click listener of four buttons. onClick reads the song from
 * the adapter's list at that index and either opens the audio editor on it, puts it in a fusion
 * maker slot, or asks for confirmation before DeleteSongConfirmListener removes it. A tap on
 * another registered button, such as the feedback one, only dismisses the popup. The index must be
 * set before a button is tapped.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.tjerkw.slideexpandable.sample.MDService;
import com.tjerkw.slideexpandable.sample.R;
import com.tjerkw.slideexpandable.sample.common_class;
import com.tjerkw.slideexpandable.sample.fusion.fragment_all_songs;
import com.tjerkw.slideexpandable.sample.fusion.fusionmaker;
import com.tjerkw.slideexpandable.sample.mp3trimmer.AudioEditor;
import com.tjerkw.slideexpandable.sample.quickaction.PopupWindow_alternate;

import java.io.File;

public final class SongActionsPopup extends PopupWindow_alternate
	implements android.view.View.OnClickListener
{

	public SongActionsPopup(View view)
	{
		super(view);
	}

	protected final void onCreate()
	{
		LayoutInflater inflater = (LayoutInflater)anchor.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewGroup layout = (ViewGroup)inflater.inflate(R.layout.dialog_actions, null);
		// Each id must exist in dialog_actions as a Button, or the cast or the setOnClickListener
		// call fails.
		int buttonIds[] = {
			R.id.actiontrim, R.id.actioncombo, R.id.actiondelete, R.id.actionfeedback
		};
		int count = buttonIds.length;
		for(int k = 0; k < count; k++)
		{
			int id = buttonIds[k];
			((Button)layout.findViewById(id)).setOnClickListener(this);
		}

		setContentView(layout);
	}

	public final void onClick(View view)
	{
		Button button = (Button)view;
		switch(button.getId())
		{
		case R.id.actiontrim: 
			MDService service = MDService.get(anchor.getContext());
			// Only MP3 files can be trimmed; other files get a toast and the popup closes.
			if(!common_class.isMp3(fragment_all_songs.getAdapter().getSongs().get(fragment_all_songs.getSongIndex()).getData()))
				Toast.makeText(anchor.getContext(), anchor.getContext().getResources().getString(R.string.mp3_cutter_support_only), Toast.LENGTH_LONG).show();
			else
			if(!(new File(fragment_all_songs.getAdapter().getSongs().get(fragment_all_songs.getSongIndex()).getData())).exists())
			{
				Toast.makeText(anchor.getContext(), anchor.getContext().getResources().getString(R.string.msg_wrong_file), Toast.LENGTH_LONG).show();
				// Returning here skips the dismiss at the end, so the popup stays open after this
				// toast.
				return;
			}
			else
			{			
				// Only while playing: playPause toggles playback, and its result picks whether the
				// notification is cleared or updated before the editor opens.
				if(service.isPlaying()) 
				{
					if(!service.playPause())
						service.clearNotification();
					else
						service.update_notification();
				}
				Bundle bundle = new Bundle();
				// The editor receives the song's file path under the key "url".
				bundle.putString("url", fragment_all_songs.getAdapter().getSongs().get(fragment_all_songs.getSongIndex()).getData());
				anchor.getContext().startActivity((new Intent(anchor.getContext(), AudioEditor.class)).putExtras(bundle));
			}
			break;

		case R.id.actioncombo:
			if(!common_class.isMp3(fragment_all_songs.getAdapter().getSongs().get(fragment_all_songs.getSongIndex()).getData()))
				Toast.makeText(anchor.getContext(), anchor.getContext().getResources().getString(R.string.mp3_cutter_support_only), Toast.LENGTH_LONG).show();
			else
			if(!(new File(fragment_all_songs.getAdapter().getSongs().get(fragment_all_songs.getSongIndex()).getData())).exists())
			{
				Toast.makeText(anchor.getContext(), anchor.getContext().getResources().getString(R.string.msg_wrong_file), Toast.LENGTH_LONG).show();
				return;
			}
			else
			if(fusionmaker.txt_song1.getText().length() > 0)
			{
				fusionmaker.songpath2 = "";
				fusionmaker.txt_song2.setText(fragment_all_songs.getAdapter().getSongs().get(fragment_all_songs.getSongIndex()).getTitle());
				fusionmaker.songpath2 = (new File(fragment_all_songs.getAdapter().getSongs().get(fragment_all_songs.getSongIndex()).getData())).getAbsolutePath();
			} else
			{
				fusionmaker.songpath1 = "";
				fusionmaker.txt_song1.setText(fragment_all_songs.getAdapter().getSongs().get(fragment_all_songs.getSongIndex()).getTitle());
				fusionmaker.songpath1 = (new File(fragment_all_songs.getAdapter().getSongs().get(fragment_all_songs.getSongIndex()).getData())).getAbsolutePath();
			}
			break;

		case R.id.actiondelete:
			// Deletion waits for the dialog: the positive button runs DeleteSongConfirmListener
			// and the negative one cancels, and setCancelable(false) keeps a back press from
			// dismissing it.
			android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(anchor.getContext());
			builder.setTitle(anchor.getContext().getResources().getString(R.string.msg_delete_them));
			builder.setMessage((new StringBuilder(String.valueOf(anchor.getContext().getResources().getString(R.string.delete_song)))).append(" ").append(fragment_all_songs.getAdapter().getSongs().get(fragment_all_songs.getSongIndex()).getTitle()).append(" ").append(anchor.getContext().getResources().getString(R.string.question_end)).toString()).setCancelable(false).setPositiveButton(android.R.string.yes, new DeleteSongConfirmListener(this)).setNegativeButton(R.string.cancel, new CancelDialogListener(this));
			builder.create().show();
			break;
		}
		
		// Reached after the trim, fusion and delete cases and after any other button, so the popup
		// closes before the delete dialog is answered.
		dismiss();
	}
}
