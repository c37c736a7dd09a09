/*
 * Broadcast receiver for the news home-screen widget. Deletion is handled first, by removing the
 * stored item index. Other actions are handled only while instances exist: update, refresh, next,
 * previous, loaded and device unlock are routed to the base class's sync and update starters with
 * the widget id and action. updateWidget builds the layout whose buttons broadcast those custom
 * actions back to this provider for the same widget id. The three class getters name the provider,
 * sync service and widget service that the base class works with.
 */
package com.telrozo.core.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.telrozo.core.service.NewsSyncService;
import com.telrozo.core.ui.SplashActivity;
import com.telrozo.core.util.SettingsManager;

import english.premier.live.gb.R;

import timber.log.Timber;

public class NewsWidgetProvider extends BaseWidgetProvider
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		// Stays -1 when the intent has no extras; when extras exist but lack the id,
		// INVALID_APPWIDGET_ID is used instead.
		int widgetId = -1;
		Bundle extras = intent.getExtras();
		if (extras != null)
		{
			widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
		}

		String action = intent.getAction();

		// Handled before the instance check, so the stored index is removed even when the last
		// widget instance goes away.
		if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action))
		{
			SettingsManager.removeWidgetItemIndex(context, widgetId);
			return;
		}
		// if some instances are presented only
		if (hasInstances(context) && !TextUtils.isEmpty(action))
		{
            Timber.d("@@@ onReceive, widgetId = " + widgetId + " action = " + action);

			// Only this action passes the intent on to super.onReceive; every other action is
			// handled here alone.
			if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action))
			{
				super.onReceive(context, intent);
                super.startWidgetUpdateService(context, widgetId, action);
			}
			else if ("english.premier.live.gb.WIDGET_NEWS_NEXT".equals(action) || "english.premier.live.gb.WIDGET_NEWS_PREV".equals(action))
			{
				super.startWidgetUpdateService(context, widgetId, action);
			}
			else if (Intent.ACTION_USER_PRESENT.equals(action)) // device unlocked
			{
                // On unlock the buttons are rebuilt at once through the two-argument overload,
                // then a sync and a redraw are requested.
                updateWidget(context, widgetId);
				super.startWidgetSyncService(context, widgetId);
                super.startWidgetUpdateService(context, widgetId, action);
			}
			else if ("english.premier.live.gb.WIDGET_NEWS_UPDATE".equals(action))
			{
				// The refresh button asks for a sync plus a redraw, so the current item is shown
				// while new data is fetched.
				super.startWidgetSyncService(context, widgetId);
                super.startWidgetUpdateService(context, widgetId, action);
			}
            else if ("english.premier.live.gb.WIDGET_NEWS_LOADED".equals(action))
			{
                super.startWidgetUpdateService(context, widgetId, action);
			}
		}
	}

	@Override
	public void updateWidget(Context context, AppWidgetManager appWidgetManager, int widgetId)
	{
		RemoteViews mainView = new RemoteViews(context.getPackageName(), R.layout.widget_news);

		// Request code widgetId keeps each widget's intents apart; update, next and prev share
		// that code but differ by action, so FLAG_UPDATE_CURRENT does not merge them into one
		// PendingIntent.
		PendingIntent pendingUpdate = PendingIntent.getBroadcast(context, widgetId, getIntent(context, widgetId, "english.premier.live.gb.WIDGET_NEWS_UPDATE"),
			PendingIntent.FLAG_UPDATE_CURRENT);

		PendingIntent pendingNext = PendingIntent.getBroadcast(context, widgetId, getIntent(context, widgetId, "english.premier.live.gb.WIDGET_NEWS_NEXT"),
			PendingIntent.FLAG_UPDATE_CURRENT);

		PendingIntent pendingPrev = PendingIntent.getBroadcast(context, widgetId, getIntent(context, widgetId, "english.premier.live.gb.WIDGET_NEWS_PREV"),
			PendingIntent.FLAG_UPDATE_CURRENT);

		// Request code 0 and no extras, so every widget instance opens the same splash screen
		// intent.
		PendingIntent pendingMain = PendingIntent.getActivity(context, 0, new Intent(context, SplashActivity.class),
			PendingIntent.FLAG_IMMUTABLE);

		// Icons and title colour are set on every rebuild because a new RemoteViews starts from
		// the bare layout.
		mainView.setImageViewResource(R.id.btn_widget_update, R.drawable.widget_icon_refresh_light);
		mainView.setImageViewResource(R.id.btn_widget_next, R.drawable.widget_icon_arrow_right_light);
		mainView.setImageViewResource(R.id.btn_widget_prev, R.drawable.widget_icon_arrow_left_light);
		mainView.setTextColor(R.id.txt_widget_title, context.getResources().getColor(android.R.color.white));


		mainView.setOnClickPendingIntent(R.id.btn_widget_update, pendingUpdate);
		mainView.setOnClickPendingIntent(R.id.btn_widget_next, pendingNext);
		mainView.setOnClickPendingIntent(R.id.btn_widget_prev, pendingPrev);
		mainView.setOnClickPendingIntent(R.id.widget_news_main, pendingMain);
		appWidgetManager.updateAppWidget(widgetId, mainView);
	}

	@Override
	public Class getWidgetProviderClass()
	{
		return NewsWidgetProvider.class;
	}

	@Override
	public Class getSyncServiceClass()
	{
		return NewsSyncService.class;
	}

	@Override
	public Class getWidgetServiceClass()
	{
		return NewsWidgetService.class;
	}
}
