package calsalor.audiovideoplayer.mp3player.widgets.desktop;

import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.widget.RemoteViews;

public abstract class BaseWidget extends AppWidgetProvider {

    abstract int getLayoutId();

    abstract void onUpdateViews(Context context, RemoteViews views, ComponentName thisWidget, Bundle meta);
}
