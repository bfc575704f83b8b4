/*
 * Lists each media-store video folder as a grid of thumbnails and opens the video list for a
 * tapped folder. On create, a background task groups video rows by bucket id into Album entries
 * with counts, plus one thumbnail path per album. It then hands both lists to the grid adapter on
 * the UI thread. A Facebook interstitial kept on the Application object is loaded on create, shown
 * after a folder tap, and destroyed on dismissal or teardown. The toolbar menu offers sharing, the
 * developer page and rating.
 */
package calsalor.audiovideoplayer.videoplayer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;
import java.util.List;

import calsalor.audiovideoplayer.R;
import calsalor.audiovideoplayer.videoplayer.finel.ChooserActivity;
import calsalor.audiovideoplayer.videoplayer.model.AudioVideoApplication;
import calsalor.audiovideoplayer.videoplayer.model.Config;

public class AlbumVideoActivity extends AppCompatActivity implements InterstitialAdListener {

    /**
     * Assigned in onCreate before any ad call. The interstitial hangs off this Application object,
     * so it outlives this activity until onDestroy or a dismissal nulls it.
     */
    private static AudioVideoApplication app = null;
    /**
     * Rebuilt by DisplayImage.loadAlbums on a worker thread, one entry per bucket, and handed to
     * the adapter only in onPostExecute.
     */
    List<Album> albums;
    private GridView gridView;
    private AlbumVideoAdapter adapter;
    private Toolbar toolbar;


    /**
     * Does nothing offline, with ads off, or when both ad networks are enabled. Otherwise it
     * lazily creates the shared Facebook interstitial and registers this activity as its listener.
     * If the ad is not yet loaded, it tries show() and starts a load when show() returns false.
     */
    private void loadInterstitialAd() {
        if (isNetworkAvailable() && Config.showAds) {
            if (app.adClass.adMobEnabled && app.adClass.facebookEnabled) {
                return;
            }
            if (app.adClass.facebookEnabled) {
                if (app.facebookInterstitial3 == null) {
                    app.facebookInterstitial3 = new InterstitialAd(this, getResources().getString(R.string.fInterstitial2));
                }
                app.facebookInterstitial3.setAdListener(this);
                if (app.facebookInterstitial3.isAdLoaded()) {
                    return;
                }
                if (!app.facebookInterstitial3.show()) {
                    app.facebookInterstitial3.loadAd();
                }
            }
        }
    }

    /**
     * Runs only on the Facebook-only path, like loadInterstitialAd. It creates the shared ad if
     * needed but sets no listener and starts no load, so nothing appears unless the ad is already
     * loaded.
     */
    private void showInterstitialAd() {
        if (isNetworkAvailable() && Config.showAds) {
            if (app.adClass.adMobEnabled && app.adClass.facebookEnabled) {
                return;
            }
            if (app.adClass.facebookEnabled) {
                if (app.facebookInterstitial3 == null) {
                    app.facebookInterstitial3 = new InterstitialAd(this, getResources().getString(R.string.fInterstitial2));
                }
                // show() is first called inside the condition. The second call runs only when that
                // first call returns false.
                if (app.facebookInterstitial3.isAdLoaded() && !app.facebookInterstitial3.show() && app.facebookInterstitial3 != null) {
                    app.facebookInterstitial3.show();
                }
            }
        }
    }

    /**
     * An active network that is connected or still connecting counts as online.
     */
    public boolean isNetworkAvailable() {
        // No active network counts as offline.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() == null || !connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting()) {
            return false;
        }
        return true;
    }

    /**
     * Gives inner classes this activity as a plain Activity.
     */
    public Activity getActivity() {
        return AlbumVideoActivity.this;
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only request 5656 with RESULT_OK is handled. The wtd_video extra is copied into a
            // new result intent and the activity finishes, so the caller receives it. Any
            // exception, such as a null data intent, is printed and the activity stays open.
            case 5656:
                if (resultCode == RESULT_OK) {
                    try {
                        Bundle bData = data.getExtras();
                        Intent intent = new Intent();
                        intent.putExtra("wtd_video", bData.getSerializable("wtd_video"));
                        setResult(RESULT_OK, intent);
                        finish();
                        return;
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        return;
                    } catch (NoSuchMethodError e2) {
                        e2.printStackTrace();
                        return;
                    } catch (IllegalArgumentException e3) {
                        e3.printStackTrace();
                        return;
                    } catch (NullPointerException e4) {
                        e4.printStackTrace();
                        return;
                    } catch (Exception e5) {
                        e5.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
            default:
                return;
        }
    }

    /**
     * These listener callbacks only log under the ChooserActivity tag. The one exception is
     * onInterstitialDismissed, which also releases the ad.
     */
    public void onAdClicked(Ad ad) {
        Log.e("ChooserActivity", "Ad Clicked");
    }

    public void onAdLoaded(Ad ad) {
        Log.e("ChooserActivity", "Ad Loaded");
    }

    public void onBackPressed() {
        try {
            // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing ChooserActivity in the
            // task. finish() then drops this screen even when a new ChooserActivity is created.
            Intent intent = new Intent(getApplicationContext(), ChooserActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (NoSuchMethodError e2) {
            e2.printStackTrace();
        } catch (IllegalArgumentException e3) {
            e3.printStackTrace();
        } catch (NullPointerException e4) {
            e4.printStackTrace();
        } catch (Exception e5) {
            e5.printStackTrace();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.albumvideoactivity);
        // Must run before loadInterstitialAd, which reads app.adClass and
        // app.facebookInterstitial3.
        app = (AudioVideoApplication) getApplication();
        try {
            loadInterstitialAd();
        } catch (NullPointerException e) {
            Log.e("AlbumVideoAct_Load_Null", e.getMessage().toString());
        } catch (IllegalStateException e2) {
            Log.e("AlbumVideoAct_Load_Ille", e2.getMessage().toString());
        }
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }
        // The toolbar's up arrow goes through onBackPressed, so it also returns to ChooserActivity
        // instead of popping the stack.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        try {
            // The empty argument array reaches loadAlbums, which ignores it. The query, grouping
            // and adapter setup all happen inside the task.
            new DisplayImage().execute(new String[0]);
        } catch (NumberFormatException e3) {
            e3.printStackTrace();
        } catch (NoSuchMethodError e4) {
            e4.printStackTrace();
        } catch (IllegalArgumentException e5) {
            e5.printStackTrace();
        } catch (NullPointerException e6) {
            e6.printStackTrace();
        } catch (Exception e7) {
            e7.printStackTrace();
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_main, menu);
        return true;
    }

    /**
     * Destroys and nulls the shared interstitial so a later screen builds a fresh one.
     */
    public void onDestroy() {
        try {
            if (app.facebookInterstitial3 != null) {
                app.facebookInterstitial3.destroy();
                app.facebookInterstitial3 = null;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    public void onError(Ad ad, AdError error) {
        Log.e("ChooserActivity", "Ad Error");
    }

    public void onInterstitialDismissed(Ad ad) {
        // Both the callback's ad and the shared field are destroyed. Nulling the field makes the
        // next load create a new InterstitialAd.
        ad.destroy();
        app.facebookInterstitial3.destroy();
        app.facebookInterstitial3 = null;
        Log.e("ChooserActivity", "Ad Dismissed");
    }

    public void onInterstitialDisplayed(Ad ad) {
        Log.e("ChooserActivity", "Ad Displayed");
    }

    public void onLoggingImpression(Ad ad) {
        Log.e("ChooserActivity", "Ad Impression");
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled menu items return true. Unknown items fall through to the superclass result.
        boolean result = true;
        int id = item.getItemId();
        if (id == R.id.action_tell) {
            try {
                // The share text and store URL are joined directly, with no separator added.
                String shareContent = Config.shareText + Config.appStoreUrl;
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareContent);
                startActivity(shareIntent);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (NoSuchMethodError e2) {
                e2.printStackTrace();
            } catch (IllegalArgumentException e3) {
                e3.printStackTrace();
            } catch (NullPointerException e4) {
                e4.printStackTrace();
            } catch (Exception e5) {
                e5.printStackTrace();
            }
        } else if (id == R.id.action_more) {
            try {
                Uri uri = Uri.parse(Config.developerUrl);
                Intent gotoMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(gotoMarket);
                } catch (ActivityNotFoundException e6) {
                    Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                }
            } catch (NumberFormatException e7) {
                e7.printStackTrace();
            } catch (NoSuchMethodError e8) {
                e8.printStackTrace();
            } catch (IllegalArgumentException e9) {
                e9.printStackTrace();
            } catch (NullPointerException e10) {
                e10.printStackTrace();
            } catch (Exception e11) {
                e11.printStackTrace();
            }
        } else if (id == R.id.action_rate) {
            try {
                // Builds the Play Store web URL from this app's package name. If no app handles
                // the link, a toast appears instead.
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                Intent gotoMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(gotoMarket);
                } catch (ActivityNotFoundException e12) {
                    Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                }
            } catch (NumberFormatException e13) {
                e13.printStackTrace();
            } catch (NoSuchMethodError e14) {
                e14.printStackTrace();
            } catch (IllegalArgumentException e15) {
                e15.printStackTrace();
            } catch (NullPointerException e16) {
                e16.printStackTrace();
            } catch (Exception e17) {
                e17.printStackTrace();
            }
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * Grid adapter that pairs albums with thumbPaths by position. Each cell shows a downsampled
     * thumbnail and the bucket name, and a tap on the image opens VideoActivity for that folder.
     */
    public class AlbumVideoAdapter extends BaseAdapter {

        /**
         * Scratch field overwritten on every getView call. It holds only the bitmap of the cell
         * being bound.
         */
        Bitmap thumbBitmap;
        /**
         * Target width and height passed to calculateInSampleSize when downsampling thumbnails.
         */
        int thumbSize = 100;
        /**
         * Must hold one path per album in the same order, since getView reads it with the album's
         * position.
         */
        public List<String> thumbPaths = new ArrayList<>();
        public final Activity activity;
        public List<Album> albums;
        public LayoutInflater inflater;

        class ViewHolder {
            private ImageView imageView;
            private TextView titleView;

            private ViewHolder() {
            }
        }

        public AlbumVideoAdapter(Activity activity, List<Album> albums) {
            Log.e("in", "service");
            this.activity = activity;
            this.albums = albums;
            // An empty album list throws here. showAlbums catches that exception, and the grid is
            // left without an adapter.
            Log.e("in", String.valueOf(albums.get(0).bucketname));
            this.inflater = LayoutInflater.from(activity);
        }

        public int getCount() {
            return this.albums.size();
        }

        /**
         * Returns the position, not the Album. The tapped Album is read from the image view's tag
         * instead.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a cell only when no recycled view is given. The ViewHolder saves repeated
         * findViewById lookups on reuse.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.iconalbumvideoactivity, null);
                holder = new ViewHolder();
                holder.imageView = (ImageView) convertView.findViewById(R.id.gcImageViewService);
                holder.titleView = (TextView) convertView.findViewById(R.id.gcTextViewServiceTitle);
                // The listener is attached once, when the cell is inflated. It reads the album
                // from the view's tag at click time, so a recycled cell opens whichever album it
                // currently shows.
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        try {
                            // Glob.selectedTitle is written before VideoActivity starts.
                            Glob.selectedTitle = ((Album) v.getTag()).bucketname;
                            Intent intent = new Intent(AlbumVideoAdapter.this.activity, VideoActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            AlbumVideoAdapter.this.activity.startActivity(intent);
                            try {
                                // The interstitial is attempted after VideoActivity is started.
                                // Its null-pointer and state failures are logged, not propagated.
                                AlbumVideoActivity.this.showInterstitialAd();
                            } catch (NullPointerException e) {
                                Log.e("AlbumVideoAct_Show_Null", e.getMessage().toString());
                            } catch (IllegalStateException e2) {
                                Log.e("AlbumVideoAct_Show_Ille", e2.getMessage().toString());
                            }
                        } catch (NumberFormatException e3) {
                            e3.printStackTrace();
                        } catch (NoSuchMethodError e4) {
                            e4.printStackTrace();
                        } catch (IllegalArgumentException e5) {
                            e5.printStackTrace();
                        } catch (NullPointerException e6) {
                            e6.printStackTrace();
                        } catch (Exception e7) {
                            e7.printStackTrace();
                        }
                    }
                });
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // An index past the end of thumbPaths throws here, so the path list must be at least
            // as long as albums.
            String thumbPath = this.thumbPaths.get(position);
            Log.e("imagename", "path " + thumbPath);
            // A folder without a thumbnail keeps its row, with no image.
            if (thumbPath.isEmpty()) {
                this.thumbBitmap = null;
            } else {
                // Read the image bounds first, then decode a downsampled thumbnail
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first decode only fills in the image's outWidth and outHeight and returns no
                // bitmap. This lets the sample size be chosen before any pixels are loaded.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(thumbPath, options);
                // The sample size comes from the real bounds compared with thumbSize. The second
                // decode then loads a smaller bitmap instead of the full-size image.
                options.inSampleSize = Utility.calculateInSampleSize(options, this.thumbSize, this.thumbSize);
                options.inJustDecodeBounds = false;
                this.thumbBitmap = BitmapFactory.decodeFile(thumbPath, options);
            }
            holder.imageView.setImageBitmap(this.thumbBitmap);
            holder.titleView.setText(this.albums.get(position).bucketname);
            // The tag is reset on every bind, which keeps the click handler of a reused cell
            // pointing at the right album.
            holder.imageView.setTag(this.albums.get(position));
            return convertView;
        }
        /**
         * Copies the entries into the adapter's own list. This is why DisplayImage can clear its
         * list right after handing it over.
         */
        public void setThumbList(List<String> thumbs) {
            for (String thumb : thumbs) {
                this.thumbPaths.add(thumb);
            }
        }
    }

    /**
     * Raw-typed AsyncTask. onPreExecute creates the path list and a progress dialog on the UI
     * thread, doInBackground runs loadAlbums on a worker thread, and onPostExecute passes the
     * result string to showAlbums on the UI thread.
     */
    public class DisplayImage extends AsyncTask {
        ProgressDialog progressDialog;
        private List<String> thumbPaths;

        protected String loadAlbums(String... paths) {
            // Queries every external video row for only its bucket name and id. Sorting by
            // bucket_id places all videos of a folder next to each other, which the grouping loop
            // relies on.
            Cursor mCursor = AlbumVideoActivity.this.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"bucket_display_name", "bucket_id"}, null, null, "bucket_id");
            int bucketNameColumn = mCursor.getColumnIndex("bucket_display_name");
            int albumIDColumn = mCursor.getColumnIndex("bucket_id");
            AlbumVideoActivity.this.albums = new ArrayList<>();
            Log.e("count", mCursor.getCount() + "");
            // A negative count returns "text", which makes showAlbums skip the adapter. An empty
            // cursor falls through and returns "".
            if (mCursor.getCount() < 0) {
                return "text";
            }
            AlbumVideoActivity.this.gridView = (GridView) AlbumVideoActivity.this.findViewById(R.id.gcGridViewServices);
            // Zero means no bucket has been seen yet. The first row with a nonzero id starts the
            // first album.
            long previous = 0;
            // Rows are sorted by bucket id, so each new id starts a new album
            while (mCursor.moveToNext()) {
                long current = mCursor.getInt(albumIDColumn);
                try {
                    // Example: bucket ids 7, 7, 9 give album 7 with counter 2 and album 9 with
                    // counter 1, plus two thumbnail paths.
                    if (previous != current) {
                        Album album = new Album();
                        album.bucketid = current;
                        album.bucketname = mCursor.getString(bucketNameColumn);
                        // A new Album starts with counter 0, so this marks the video that opened
                        // the group.
                        album.counter++;
                        AlbumVideoActivity.this.albums.add(album);
                        previous = current;
                        // The thumbnail path is appended in step with the album so that both lists
                        // share indices.
                        this.thumbPaths.add(MediaDAO.getThumbnailPath(AlbumVideoActivity.this, album.bucketid));
                    } else if (AlbumVideoActivity.this.albums.size() > 0) {
                        Album lastAlbum = AlbumVideoActivity.this.albums.get(AlbumVideoActivity.this.albums.size() - 1);
                        lastAlbum.counter++;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodError e2) {
                    e2.printStackTrace();
                } catch (IllegalArgumentException e3) {
                    e3.printStackTrace();
                } catch (NullPointerException e4) {
                    e4.printStackTrace();
                } catch (Exception e5) {
                    e5.printStackTrace();
                }
            }
            mCursor.close();
            // An empty string tells showAlbums that loading finished and the adapter can be built.
            return "";
        }

        /**
         * Dismisses the progress dialog whatever the outcome. The adapter is built only when the
         * result is exactly "".
         */
        protected void showAlbums(String result) {
            super.onPostExecute(result);
            if (this.progressDialog != null) {
                this.progressDialog.dismiss();
            }
            this.progressDialog = null;
            if (result != null && result.equals("")) {
                try {
                    AlbumVideoActivity.this.adapter = new AlbumVideoAdapter(AlbumVideoActivity.this.getActivity(), AlbumVideoActivity.this.albums);
                    AlbumVideoActivity.this.adapter.setThumbList(this.thumbPaths);
                    AlbumVideoActivity.this.gridView.setAdapter(AlbumVideoActivity.this.adapter);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodError e2) {
                    e2.printStackTrace();
                } catch (IllegalArgumentException e3) {
                    e3.printStackTrace();
                } catch (NullPointerException e4) {
                    e4.printStackTrace();
                } catch (Exception e5) {
                    e5.printStackTrace();
                }
            }
            // Safe to clear only because setThumbList has already copied the paths into the
            // adapter's own list.
            this.thumbPaths.clear();
        }

        protected Object doInBackground(Object[] objects) {
            return loadAlbums((String[]) objects);
        }

        protected void onPostExecute(Object result) {
            showAlbums((String) result);
        }

        protected void onPreExecute() {
            super.onPreExecute();
            // A new list is created on each run, before doInBackground starts adding to it.
            this.thumbPaths = new ArrayList<>();
            this.progressDialog = ProgressDialog.show(AlbumVideoActivity.this, "", "loading data....");
        }
    }


}
