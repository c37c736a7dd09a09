/*
 * On a worker thread, each intent downloads news.json, turns its "news" array into a delete-all
 * followed by one insert per item, and applies these as one batch. Only after the batch succeeds
 * does it broadcast WIDGET_NEWS_LOADED to the news widget provider, carrying on the widget id it
 * was handed.
 */
package com.telrozo.core.service;

import android.app.IntentService;
import android.appwidget.AppWidgetManager;
import android.content.ContentProviderOperation;
import android.content.Intent;
import android.os.Build;

import com.telrozo.core.data.DataProvider;
import com.telrozo.core.data.NewsItem;
import com.telrozo.core.util.Utils;
import com.telrozo.core.widget.NewsWidgetProvider;

import org.json.JSONObject;

import java.util.ArrayList;

import timber.log.Timber;

/**
 * Replaces the stored news with the feed's news.json, then tells the news widget that they are loaded.
 */
public class NewsSyncService extends IntentService
{
	public NewsSyncService()
	{
		super(NewsSyncService.class.getName());
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// Services started with startForegroundService must call startForeground soon after
		// starting; notification id 2 is the same one the other widget services use.
		if (Build.VERSION.SDK_INT >= 26)
			startForeground(2, Utils.createFakeNotification(this));

		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onHandleIntent(Intent intent)
	{
		// -1 when the extra is missing; it is passed on unchanged in the loaded broadcast.
		int widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
		try
		{
			ArrayList<ContentProviderOperation> operations = new ArrayList<>();
			// A missing "news" key or a failed download throws here, before anything is applied.
			Utils.addReplaceOperations(operations, NewsItem.Db.CONTENT_URI, new JSONObject(Utils.readFeed(this, "news.json")).getJSONArray("news"));
			getContentResolver().applyBatch(DataProvider.AUTHORITY, operations);
		}
		catch (Exception e)
		{
			// The stored news stay as they were.
			Timber.e(e, "Can't sync news");
			return;
		}
		// Reached only when the batch committed, so the widget is told to redraw only from fresh
		// data.
		sendBroadcast(new NewsWidgetProvider().getIntent(this, widgetId, "english.premier.live.gb.WIDGET_NEWS_LOADED"));
	}
}
