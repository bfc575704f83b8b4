/*
 * Lists the videos whose bucket name equals Glob.selectedTitle, sorted by title, and plays the
 * tapped one in a CustomVideoView. titles feeds the list adapter and paths holds the file of the
 * same row, so a tap's position indexes both. Once a video is prepared, its width and height are
 * passed to the view so it can size itself to the video.
 */
package calsalor.audiovideoplayer.videoplayer;

import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import calsalor.audiovideoplayer.R;

/**
 * The videos of the folder named by Glob.selectedTitle; a tap plays one, sized to the video.
 */
public class VideoActivity extends AppCompatActivity {

    /**
     * Filled in the same query loop as paths, so titles.get(i) and paths.get(i) are the same
     * video.
     */
    List<String> titles = new ArrayList<String>();
    List<String> paths = new ArrayList<String>();
    private CustomVideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videoactivity);
        // Glob.selectedTitle must be set before this screen opens; it serves as both the title and
        // the folder filter.
        setTitle(Glob.selectedTitle);

        Cursor c = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATA},
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " = ?", new String[]{Glob.selectedTitle},
                MediaStore.Video.Media.TITLE);
        while (c.moveToNext()) {
            titles.add(c.getString(0));
            paths.add(c.getString(1));
        }
        c.close();

        videoView = (CustomVideoView) findViewById(R.id.videoView);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Runs for each prepared video, so every tap that sets a new path passes that
                // video's size.
                videoView.setVideoSize(mp.getVideoWidth(), mp.getVideoHeight());
            }
        });

        ListView list = (ListView) findViewById(R.id.videoList);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // setVideoPath replaces the current video; start takes effect once the new one is
                // prepared.
                videoView.setVideoPath(paths.get(position));
                videoView.start();
            }
        });
    }
}
