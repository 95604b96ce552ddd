/*
 * Dialog that asks for a playlist name and records whether the user confirmed it. The confirm
 * button stays disabled while the text equals the starting text. Its label switches to the merge
 * label when a playlist with the typed name already exists. After dismissal a caller reads
 * isAccepted, getText and getIntent.
 */
package com.tjerkw.slideexpandable.sample;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.tjerkw.slideexpandable.sample.extras.PlaylistUtil;

public class createPlaylistDiag extends Dialog implements TextWatcher, View.OnClickListener
{

    private final String  initialText;
    private final int     buttonTextRes;
    private final Intent  launchIntent;

    private EditText nameEditText;
    private Button   confirmButton;

    /**
     * Set only by the confirm button; any other way of closing leaves it false.
     */
    private boolean accepted;

    public createPlaylistDiag(Context context , String initialText , int buttonTextRes , Intent launchIntent)
    {
        super(context);
        this.initialText   = initialText;
        this.buttonTextRes = buttonTextRes;
        this.launchIntent  = launchIntent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        setContentView(R.layout.create_playlist);
        setTitle(R.string.new_playlist_title);

        confirmButton = (Button)findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(this);
        confirmButton.setText(buttonTextRes);

        findViewById(R.id.cancel_button).setOnClickListener(this);

        nameEditText = (EditText)findViewById(R.id.name);
        // The watcher is added before setText so the initial text passes through onTextChanged and
        // leaves confirm disabled; confirmButton must already be assigned by then.
        nameEditText.addTextChangedListener(this);
        nameEditText.setText(initialText);
        nameEditText.requestFocus();
    }

    public String getText()
    {
        // Works only after onCreate, since nameEditText is assigned there.
        return nameEditText.getText().toString();
    }

    public Intent getIntent()
    {
        return launchIntent;
    }

    public void afterTextChanged(Editable s)
    {}

    public void beforeTextChanged(CharSequence s , int start , int count , int after)
    {}

    public void onTextChanged(CharSequence s , int start , int before , int count)
    {
        String text = s.toString();
        // Unchanged text disables confirm but leaves the label as it last was.
        if (text.equals(initialText))
            confirmButton.setEnabled(false);
        else
        {
            confirmButton.setEnabled(true);
            int resid = buttonTextRes;
            // Looks up the typed name on every keystroke; a result other than -1 means a playlist
            // with that name exists, so the label becomes the merge text instead of buttonTextRes.
            long playlistId = PlaylistUtil.getPlaylist(getContext().getContentResolver(),text);
            if (playlistId != -1)
                resid = R.string.merge_playlists;
            confirmButton.setText(resid);
        }
    }

    public boolean isAccepted()
    {
        return accepted;
    }

    public void onClick(View v)
    {

        switch(v.getId())
        {
            case R.id.confirm_button:
                accepted = true;
                // fall through: confirming also closes the dialog
            case R.id.cancel_button:
                dismiss();
        }
    }

}
