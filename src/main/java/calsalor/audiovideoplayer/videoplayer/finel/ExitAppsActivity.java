/*
 * Builds one Actors1 row for each entry of Glob.moreAppNames, taking the description and link at
 * the same index and the icon matched by link among the allApps arrays, and shows the rows with
 * ActorAdapter1. A tap opens the row's link with a view intent.
 */
package calsalor.audiovideoplayer.videoplayer.finel;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;

import calsalor.audiovideoplayer.R;
import calsalor.audiovideoplayer.videoplayer.Glob;
import calsalor.audiovideoplayer.videoplayer.model.ActorAdapter1;
import calsalor.audiovideoplayer.videoplayer.model.Actors1;

/**
 * Shown after the chooser closes: Glob's more apps with their descriptions; a row opens its link.
 */
public class ExitAppsActivity extends AppCompatActivity {

    ArrayList<Actors1> apps = new ArrayList<Actors1>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exitapps);

        // featureDescriptions and moreAppLinks are read at index i, so each must hold at least as
        // many entries as moreAppNames.
        for (int i = 0; i < Glob.moreAppNames.length; i++) {
            Actors1 app = new Actors1();
            app.setName(Glob.moreAppNames[i]);
            app.setdescription(Glob.featureDescriptions[i]);
            app.setlink(Glob.moreAppLinks[i]);
            // The icon is the one listed under the same link among all apps.
            int index = Arrays.asList(Glob.allAppLinks).indexOf(Glob.moreAppLinks[i]);
            // indexOf gives -1 for a link missing from allAppLinks, and that row gets no image;
            // allAppIconUrls is read at the matched index, so it runs parallel to allAppLinks.
            if (index >= 0) {
                app.setImage(Glob.allAppIconUrls[index]);
            }
            apps.add(app);
        }

        ListView list = (ListView) findViewById(R.id.exitAppsList);
        list.setAdapter(new ActorAdapter1(this, R.layout.exit_listitem, apps));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The link is parsed as a URI and opened by whichever installed app handles
                    // it.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apps.get(position).getlink())));
                } catch (ActivityNotFoundException e) {
                    // Shown when no installed app can open the link.
                    Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
