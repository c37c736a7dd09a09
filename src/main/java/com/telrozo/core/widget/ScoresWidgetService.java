/*
 * Redraws scores widgets from the stored matches, one intent at a time on the worker thread.
 * onHandleIntent turns the "widget_action" extra into a target match index based on the widget's
 * saved index: update and loaded keep it, next adds one, prev subtracts one, and any other action
 * does nothing. loadData reads the matches ordered by _id, clamps the index, draws through
 * setupViews and only then saves the clamped index, so the next tap starts from what is shown.
 * Team names are looked up through the application's getTeams map by the ids stored in each match
 * row.
 */
package com.telrozo.core.widget;

import android.app.IntentService;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.collection.SimpleArrayMap;

import com.getbase.android.db.cursors.FluentCursor;
import com.getbase.android.db.provider.ProviderAction;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.DataProvider;
import com.telrozo.core.data.Team;
import com.telrozo.core.util.SettingsManager;
import com.telrozo.core.util.Utils;

import english.premier.live.gb.R;

import timber.log.Timber;

/**
 * Draws one stored match on a scores widget, one widget request at a time on a worker thread.
 */
public class ScoresWidgetService extends IntentService
{
	public ScoresWidgetService()
	{
		super(ScoresWidgetService.class.getName());
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// Needed because BaseWidgetProvider starts this service with startForegroundService from
		// API 26.
		if (Build.VERSION.SDK_INT >= 26)
			startForeground(2, Utils.createFakeNotification(this));

		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onHandleIntent(Intent intent)
	{
		// As in NewsWidgetService, an id of 0 or less makes update and loaded actions redraw every
		// widget.
		int widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
		String action = intent.getStringExtra("widget_action");
		// Read before branching, so for an id of -1 the saved index falls back to 0.
		int itemIndex = SettingsManager.getWidgetItemIndex(this, widgetId);

		if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action) || "english.premier.live.gb.WIDGET_SCORES_LOADED".equals(action))
		{
			if (widgetId <= 0)
			{
				// Each placed widget keeps its own saved position instead of sharing this
				// request's index.
				loadDataForAll();
			}
			else
			{
				loadData(itemIndex, widgetId);
			}
		}
		else if ("english.premier.live.gb.WIDGET_SCORES_UPDATE".equals(action))
		{
			loadData(itemIndex, widgetId);
		}
		else if ("english.premier.live.gb.WIDGET_SCORES_NEXT".equals(action))
		{
			loadData(itemIndex + 1, widgetId);
		}
		else if ("english.premier.live.gb.WIDGET_SCORES_PREV".equals(action))
		{
			loadData(itemIndex - 1, widgetId);
		}
	}

	public final void loadDataForAll()
	{
		// Only widgets of ScoresWidgetProvider are redrawn; with none placed the loop does
		// nothing.
		ComponentName componentName = new ComponentName(this, ScoresWidgetProvider.class);
		for (int widgetId : AppWidgetManager.getInstance(this).getAppWidgetIds(componentName))
		{
			loadData(SettingsManager.getWidgetItemIndex(this, widgetId), widgetId);
		}
	}

	public final void loadData(int matchIndex, final int appWidgetId)
	{
		// The sync inserts matches in feed order after deleting all rows, so ordering by _id keeps
		// that order and gives each index a stable match.
		FluentCursor cursor = ProviderAction.query(DataProvider.MATCHES_URI)
			.orderBy("_id")
			.perform(getContentResolver());

		try
		{
			// Clamped to 0..count-1, so next and prev stop at both ends.
			matchIndex = Math.max(Math.min(matchIndex, cursor.getCount() - 1), 0);
			if (cursor.moveToPosition(matchIndex))
			{
				setupViews(appWidgetId, cursor);
				// Saved only after the widget has been drawn, so a failure in setupViews leaves
				// the old index in place.
				SettingsManager.setWidgetItemIndex(this, appWidgetId, matchIndex);
			}
		}
		catch (Exception e)
		{
			// On failure the widget keeps whatever it showed before.
			Timber.e(e, "Can't load scores data");
		}
		finally
		{
			cursor.close();
		}
	}

	public final void setupViews(int appWidgetId, FluentCursor match)
	{
		// Queries the teams table again on every draw, so the names follow the latest sync.
		SimpleArrayMap<String, Team> teams = SMApplicationCore.getInstance().getTeams();
		RemoteViews views = new RemoteViews(getPackageName(), R.layout.widget_scores);
		// The match row stores team ids, which key the map; getTwoLineName returns the full name.
		views.setTextViewText(R.id.home_text, teams.get(match.getString(match.getColumnIndexOrThrow("homeTeamId"))).getTwoLineName());
		views.setTextViewText(R.id.away_text, teams.get(match.getString(match.getColumnIndexOrThrow("awayTeamId"))).getTwoLineName());
		// For example, scores 2 and 1 show as "2 - 1".
		views.setTextViewText(R.id.score_text, match.getInt(match.getColumnIndexOrThrow("homeScore")) + " - " + match.getInt(match.getColumnIndexOrThrow("awayScore")));
		// Replaces the widget's whole view set with these RemoteViews.
		AppWidgetManager.getInstance(this).updateAppWidget(appWidgetId, views);
	}
}
