package calsalor.audiovideoplayer.mp3player.activities;

import android.support.v7.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
}
