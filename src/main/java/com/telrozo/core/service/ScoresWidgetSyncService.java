/*
 * On a worker thread, each intent downloads scores.json and replaces both the teams and the
 * matches tables from its "teams" and "matches" arrays. The operations for both tables go into one
 * list, so one applyBatch transaction covers them, and the WIDGET_SCORES_LOADED broadcast to the
 * scores widget provider follows only on success.
 */
package com.telrozo.core.service;

import android.app.IntentService;
import android.appwidget.AppWidgetManager;
import android.content.ContentProviderOperation;
import android.content.Intent;
import android.os.Build;

import com.telrozo.core.data.DataProvider;
import com.telrozo.core.data.Team;
import com.telrozo.core.util.Utils;
import com.telrozo.core.widget.ScoresWidgetProvider;

import org.json.JSONObject;

import java.util.ArrayList;

import timber.log.Timber;

/**
 * Replaces the stored teams and matches with the feed's scores.json, then tells the scores widget
 * that they are loaded.
 */
public class ScoresWidgetSyncService extends IntentService
{
	public ScoresWidgetSyncService()
	{
		super(ScoresWidgetSyncService.class.getName());
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// Needed because the service may have been started with startForegroundService; id 2 is
		// shared with the other widget services.
		if (Build.VERSION.SDK_INT >= 26)
			startForeground(2, Utils.createFakeNotification(this));

		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onHandleIntent(Intent intent)
	{
		int widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
		try
		{
			// The whole feed is parsed before any operation is built, so a download or JSON error
			// leaves both tables untouched.
			JSONObject feed = new JSONObject(Utils.readFeed(this, "scores.json"));
			ArrayList<ContentProviderOperation> operations = new ArrayList<>();
			// Teams come first in the list; if the matches array is missing, the throw below also
			// stops the teams from being replaced.
			Utils.addReplaceOperations(operations, Team.Db.CONTENT_URI, feed.getJSONArray("teams"));
			Utils.addReplaceOperations(operations, DataProvider.MATCHES_URI, feed.getJSONArray("matches"));
			getContentResolver().applyBatch(DataProvider.AUTHORITY, operations);
		}
		catch (Exception e)
		{
			// The stored teams and matches stay as they were.
			Timber.e(e, "Can't sync scores");
			return;
		}
		// widgetId is -1 when none was given; ScoresWidgetService treats an id of 0 or less on
		// this action as a redraw of every widget.
		sendBroadcast(new ScoresWidgetProvider().getIntent(this, widgetId, "english.premier.live.gb.WIDGET_SCORES_LOADED"));
	}
}
