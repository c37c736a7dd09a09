/*
 * Broadcast receiver for the scores widget, following the same action routing as the news
 * provider. Here the update action also rebuilds the buttons and requests a sync before the
 * redraw. updateWidget only attaches the refresh, next and previous click intents to the scores
 * layout. The getters name the scores provider, sync service and widget service for the base
 * class.
 */
package com.telrozo.core.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.telrozo.core.service.ScoresWidgetSyncService;
import com.telrozo.core.util.SettingsManager;

import english.premier.live.gb.R;

import timber.log.Timber;

public class ScoresWidgetProvider extends BaseWidgetProvider
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		// Stays -1 without extras; with extras but no id, INVALID_APPWIDGET_ID is used.
		int widgetId = -1;
		Bundle extras = intent.getExtras();
		if (extras != null)
		{
			widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
		}

		String action = intent.getAction();

        Timber.d("@9090@ widgetId werewr = " + widgetId);

		// Runs before the instance check, so the stored index of a deleted widget is always
		// cleared.
		if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action))
		{
			SettingsManager.removeWidgetItemIndex(context, widgetId);
			return;
		}
		// if some instances are presented only
		if (hasInstances(context) && !TextUtils.isEmpty(action))
		{
			Timber.d("@24 onReceive, widgetId = " + widgetId + " action = " + action);
			// Unlike the news widget, update also rebuilds the buttons at once and requests a sync
			// before the redraw.
			if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action))
			{
				super.onReceive(context, intent);
                updateWidget(context, widgetId);

                startWidgetSyncService(context, widgetId);
				startWidgetUpdateService(context, widgetId, action);
			}
			else if ("english.premier.live.gb.WIDGET_SCORES_NEXT".equals(action) || "english.premier.live.gb.WIDGET_SCORES_PREV".equals(action))
			{
				startWidgetUpdateService(context, widgetId, action);
			}
			else if (Intent.ACTION_USER_PRESENT.equals(action)) // device unlocked
			{
				updateWidget(context, widgetId);

				super.startWidgetSyncService(context, widgetId);
				super.startWidgetUpdateService(context, widgetId, action);
			}
			else if ("english.premier.live.gb.WIDGET_SCORES_UPDATE".equals(action))
			{
				// Refresh requests a sync and redraws the current data meanwhile.
				startWidgetSyncService(context, widgetId);
				startWidgetUpdateService(context, widgetId, action);
			}
			else if ("english.premier.live.gb.WIDGET_SCORES_LOADED".equals(action))
			{
				startWidgetUpdateService(context, widgetId, action);
			}
		}
	}

    @Override
    public void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId)
	{
		Timber.d("@24 updateAppWidget ");

        RemoteViews mainView = new RemoteViews(context.getPackageName(), R.layout.widget_scores);

        // Each button's intent uses the widget id as request code and differs from the others by
        // action, so all three stay separate PendingIntents.
        PendingIntent pendingUpdate = PendingIntent.getBroadcast(context, appWidgetId, getIntent(context, appWidgetId, "english.premier.live.gb.WIDGET_SCORES_UPDATE"), PendingIntent.FLAG_UPDATE_CURRENT);

        PendingIntent pendingNext = PendingIntent.getBroadcast(context, appWidgetId, getIntent(context, appWidgetId, "english.premier.live.gb.WIDGET_SCORES_NEXT"), PendingIntent.FLAG_UPDATE_CURRENT);

        PendingIntent pendingPrev = PendingIntent.getBroadcast(context, appWidgetId, getIntent(context, appWidgetId, "english.premier.live.gb.WIDGET_SCORES_PREV"), PendingIntent.FLAG_UPDATE_CURRENT);

        mainView.setOnClickPendingIntent(R.id.btn_widget_update, pendingUpdate);
        mainView.setOnClickPendingIntent(R.id.btn_widget_next, pendingNext);
		mainView.setOnClickPendingIntent(R.id.btn_widget_prev, pendingPrev);

		// Only click intents are set here; the scores content is left to the widget service.
		appWidgetManager.updateAppWidget(appWidgetId, mainView);
	}



	@Override
	public Class getWidgetProviderClass()
	{
		return ScoresWidgetProvider.class;
	}

	@Override
	public Class getSyncServiceClass()
	{
		return ScoresWidgetSyncService.class;
	}

	@Override
	public Class getWidgetServiceClass()
	{
		return ScoresWidgetService.class;
	}

}
