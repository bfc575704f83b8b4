/*
 * Fills a subclass's layout from MusicService's meta in two ways: the system's onUpdate reads the
 * service's static meta, and notifyChange takes the bundle the service announces. Both build fresh
 * RemoteViews through buildViews and pass them, with the service's ComponentName, to
 * onUpdateViews.
 */
package calsalor.audiovideoplayer.mp3player.widgets.desktop;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.widget.RemoteViews;

import calsalor.audiovideoplayer.mp3player.MusicService;

/**
 * A home-screen widget that shows MusicService's song: each subclass names its layout and fills it
 * from the meta bundle; the buttons' intents go to MusicService.
 */
public abstract class BaseWidget extends AppWidgetProvider {

    abstract int getLayoutId();

    /**
     * meta can be null before any song is announced, since onUpdate passes the static value as it
     * is.
     */
    abstract void onUpdateViews(Context context, RemoteViews views, ComponentName thisWidget, Bundle meta);

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        appWidgetManager.updateAppWidget(appWidgetIds, buildViews(context, MusicService.getMeta()));
    }

    /** Shows the announced song on every placed instance of this widget. */
    public void notifyChange(Context context, Bundle meta) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // Instances are found by the concrete subclass, so each widget kind updates only its own
        // placements.
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, getClass()));
        // Skips building views when no widget of this kind is on the home screen.
        if (appWidgetIds.length > 0) {
            appWidgetManager.updateAppWidget(appWidgetIds, buildViews(context, meta));
        }
    }

    private RemoteViews buildViews(Context context, Bundle meta) {
        RemoteViews views = new RemoteViews(context.getPackageName(), getLayoutId());
        onUpdateViews(context, views, new ComponentName(context, MusicService.class), meta);
        return views;
    }
}
