package calsalor.audiovideoplayer.videoplayer;

import android.support.v7.app.AppCompatActivity;

public class VideoActivity extends AppCompatActivity {
}
