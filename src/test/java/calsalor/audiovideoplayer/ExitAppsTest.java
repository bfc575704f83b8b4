/*
 * Checks the way out of the app. A back press on ChooserActivity must start ExitAppsActivity
 * instead of closing. That screen is then built from the captured intent, and its list is compared
 * row by row with Glob's name and description arrays. A row tap must open that row's entry of
 * Glob.moreAppLinks as a VIEW intent.
 */
package calsalor.audiovideoplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import calsalor.audiovideoplayer.videoplayer.Glob;
import calsalor.audiovideoplayer.videoplayer.finel.ChooserActivity;
import calsalor.audiovideoplayer.videoplayer.finel.ExitAppsActivity;

@RunWith(RobolectricTestRunner.class)
public class ExitAppsTest {

    @Test
    public void backOnTheChooserShowsTheMoreAppsAndARowOpensItsLink() {
        ChooserActivity chooser = Robolectric.setupActivity(ChooserActivity.class);
        chooser.onBackPressed();
        Intent exit = shadowOf(chooser).getNextStartedActivity();
        assertEquals(ExitAppsActivity.class.getName(), exit.getComponent().getClassName());

        // Built from the intent the chooser started, so the screen gets whatever extras the
        // chooser put on it.
        ExitAppsActivity screen = Robolectric.buildActivity(ExitAppsActivity.class, exit).setup().get();
        ListView list = screen.findViewById(R.id.exitAppsList);
        assertEquals(8, list.getAdapter().getCount());
        for (int i = 0; i < 8; i++) {
            // A null convertView makes the adapter inflate a fresh row for each position.
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(Glob.moreAppNames[i], ((TextView) row.findViewById(R.id.appname1)).getText().toString());
            assertEquals(Glob.featureDescriptions[i], ((TextView) row.findViewById(R.id.appdescription)).getText().toString());
        }

        // Position 5 and id 5 are passed with no view; the expected link is moreAppLinks[5], so
        // the click handler must index by position.
        list.performItemClick(null, 5, 5);
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Glob.moreAppLinks[5], open.getDataString());
    }
}
