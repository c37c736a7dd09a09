package com.telrozo.core.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * What the news and scores widgets share: finding placed widgets, the broadcasts that their buttons
 * send back, and starting the services that sync and redraw them.
 */
public abstract class BaseWidgetProvider extends AppWidgetProvider
{
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
	{
		for (int appWidgetId : appWidgetIds)
		{
			updateWidget(context, appWidgetManager, appWidgetId);
		}
	}

    /**
     * Only -1 means all widgets. Any other id, including 0, is updated alone.
     */
    public final void updateWidget(Context context, int widgetId)
    {
        if(widgetId == -1)
        {
            updateAllWidgets(context, AppWidgetManager.getInstance(context));
        }
        else {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            updateWidget(context, appWidgetManager, widgetId);
        }

    }
	// This method should update all widget that are found
    public final void updateAllWidgets(Context context, AppWidgetManager appWidgetManager )
    {
        // Only widgets of this provider's class. If there are none, nothing is updated.
        ComponentName componentName = new ComponentName(context, getWidgetProviderClass());
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds( componentName );

        for( int appWidgetId : appWidgetIds )
        {
            updateWidget( context, appWidgetManager, appWidgetId);
        }
    }

	public boolean hasInstances(Context context)
	{
		return AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, getWidgetProviderClass())).length > 0;
	}

	/** The explicit broadcast to this provider that carries the action and the widget id. */
	public Intent getIntent(Context context, int widgetId, String action)
	{
		return new Intent(action, null, context, getWidgetProviderClass()).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
	}

	public void startWidgetUpdateService(Context context, int widgetId, String action)
	{
		startService(context, new Intent(context, getWidgetServiceClass()).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId).putExtra("widget_action", action));
	}

	public void startWidgetSyncService(Context context, int widgetId)
	{
		startService(context, new Intent(context, getSyncServiceClass()).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
	}

	// From API 26 a background app may only start a service in the foreground, and the service then
	// calls startForeground.
	private static void startService(Context context, Intent intent)
	{
		if (Build.VERSION.SDK_INT >= 26)
			context.startForegroundService(intent);
		else
			context.startService(intent);
	}

	public abstract void updateWidget(Context context, AppWidgetManager appWidgetManager, int widgetId);

	public abstract Class getWidgetProviderClass();

	public abstract Class getSyncServiceClass();

	public abstract Class getWidgetServiceClass();
}
