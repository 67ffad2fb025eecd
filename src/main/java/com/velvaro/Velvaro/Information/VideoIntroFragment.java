/*
 * Plays an intro video streamed from a remote HLS playlist. The VideoView is built in code, given
 * standard media controls, and added at full size into the layout's video container. Playback is
 * requested before the view is attached. Once the player is prepared, onPrepared lays the video
 * out to the container's current width and height.
 */
package com.velvaro.Velvaro.Information;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.velvaro.Velvaro.R;

public class VideoIntroFragment extends Fragment implements MediaPlayer.OnPreparedListener
{

    private VideoView mVideo = null;
    private RelativeLayout mVideoDestination = null;

    public VideoIntroFragment()
    {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        mVideo = new VideoView(getActivity());
        mVideo.setVideoURI(Uri.parse("http://pkginfo.vendor.example/files/intro/2/intro.m3u8"));
        mVideo.requestFocus();
        mVideo.setMediaController(new MediaController(getActivity()));
        mVideo.setOnPreparedListener(this);
        // VideoView records the start request and begins playback once the stream has been
        // prepared.
        mVideo.start();

        View view = inflater.inflate(R.layout.introvideo, container, false);
        mVideoDestination = (RelativeLayout)view.findViewById(R.id.videoDestination);

        mVideoDestination.addView(mVideo, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        return view;
    }

    @Override
    public void onPrepared(MediaPlayer player)
    {
        // This forces the video's bounds to match the container. If the container has not been
        // measured yet, both sizes are 0.
        mVideo.layout(0, 0, mVideoDestination.getWidth(), mVideoDestination.getHeight());
    }
}
