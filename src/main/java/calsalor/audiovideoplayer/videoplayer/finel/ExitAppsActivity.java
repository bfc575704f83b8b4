package calsalor.audiovideoplayer.videoplayer.finel;

import android.support.v7.app.AppCompatActivity;

public class ExitAppsActivity extends AppCompatActivity {
}
