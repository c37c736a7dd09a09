/*
 * IntentService that shows one news headline and image per widget. It reads the widget's stored
 * item index and moves it for next or previous. It then queries the news provider newest first,
 * clamps the index to the rows found, renders that row and saves the index actually shown. On API
 * 26 and above it runs in the foreground while it works.
 */
package com.telrozo.core.widget;

import android.app.IntentService;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.RemoteViews;

import com.getbase.android.db.cursors.FluentCursor;
import com.getbase.android.db.provider.ProviderAction;
import com.telrozo.core.data.NewsItem;
import com.telrozo.core.util.DateUtils;
import com.telrozo.core.util.SettingsManager;
import com.telrozo.core.util.UIUtils;
import com.telrozo.core.util.Utils;
import com.squareup.picasso.Picasso;

import english.premier.live.gb.R;

import java.util.Date;

import timber.log.Timber;

public class NewsWidgetService extends IntentService
{
    public NewsWidgetService()
    {
        super(NewsWidgetService.class.getName());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // From API 26 on, the service enters the foreground with notification id 2 before any
        // intent is handled.
        if (Build.VERSION.SDK_INT >= 26)
            startForeground( 2, Utils.createFakeNotification(this) );

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onHandleIntent(Intent intent)
    {
        // -1 when the extra is missing; the stored index is still looked up with that id.
        int widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        String action = intent.getStringExtra("widget_action");
        int itemIndex = SettingsManager.getWidgetItemIndex(this, widgetId);

        if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action) || "english.premier.live.gb.WIDGET_NEWS_LOADED".equals(action))
		{
			// A missing or invalid id of 0 or less refreshes every news widget instance instead of
			// one.
			if (widgetId <= 0)
			{
				loadDataForAll();
            }
			else
			{
				loadData(itemIndex, widgetId);
			}
		}
		else
        if ("english.premier.live.gb.WIDGET_NEWS_UPDATE".equals(action))
        {
            loadData(itemIndex, widgetId);
        }
        else
        if ("english.premier.live.gb.WIDGET_NEWS_NEXT".equals(action))
        {
			// May step past either end; loadData clamps it to the available rows.
			itemIndex += 1;
			loadData(itemIndex, widgetId);
        }
        else
        if ("english.premier.live.gb.WIDGET_NEWS_PREV".equals(action))
        {
			itemIndex -= 1;
			loadData(itemIndex, widgetId);
        }
    }

	public final void loadDataForAll()
	{
		ComponentName componentName = new ComponentName(this, NewsWidgetProvider.class);
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
		int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);

        for (int widgetId : appWidgetIds)
		{
			int itemIndex = SettingsManager.getWidgetItemIndex(this, widgetId);
            loadData(itemIndex, widgetId);
        }
	}

	public final void loadData(int newsIndex, final int appWidgetId)
    {
		// Rows with type 0, viewType news, providerId 1 and a non-empty imageUrl, newest first, so
		// index 0 is the latest item.
		FluentCursor cursor = ProviderAction.query(NewsItem.Db.CONTENT_URI)
			.where("type=? AND viewType=? AND providerId=? AND imageUrl!=''",
				0,
				"news", "1")
			.orderBy("dateTime DESC")
			.perform(getContentResolver());

		try
		{
			int count = cursor.getCount();
            int maxIndex = count - 1;
			// Clamp to 0 to count-1: with 5 rows, 7 becomes 4 and -1 becomes 0; with 0 rows
			// maxIndex is -1, so the index ends at 0.
			newsIndex = (newsIndex > maxIndex) ? maxIndex : newsIndex;
			newsIndex = (newsIndex < 0) ? 0 : newsIndex;

			int j;
			// Leaves the cursor on row newsIndex: for index 2 it reads row 0 (j 0 to 1), row 1 (j
			// 1 to 2), then row 2 and stops with j equal to 2.
			for (j = 0; cursor.moveToNext() && newsIndex != j; j++)
			{
				// Just looking for index
            }
            Timber.d("@24 LOADED CURSOR " + cursor.getCount());
			if( cursor.getCount() > 0 )
			{
				NewsItem newsItem = NewsItem.parseCursor(cursor);
				setupViews(appWidgetId, newsItem);
				// Stores the clamped index, so pressing next on the last item keeps showing it
				// instead of growing the index.
				SettingsManager.setWidgetItemIndex(this, appWidgetId, j);
			}
		}
		catch (Exception e)
		{
			// Any failure is logged and skipped, leaving the widget as it was; the cursor is still
			// closed below.
			Timber.e(e, "Can't load news data");
		}
		finally
		{
			cursor.close();
		}
    }

    public final void setupViews(final int appWidgetId, final NewsItem newsItem)
    {
		final RemoteViews views = new RemoteViews(getPackageName(), R.layout.widget_news);
		views.setTextViewText(R.id.headline_text, newsItem.getHeadline());
		views.setTextViewText(R.id.date_text, DateUtils.getTimeSince(new Date(newsItem.getDateTime())));

		// Picasso must be called from the main thread
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				// Picasso loads the image later and pushes it into this widget id, after the text
				// update below.
				Picasso.get()
					.load(UIUtils.createWidgetImageUrl(NewsWidgetService.this.getApplicationContext(), newsItem.getImageUrl()))
					.into(views, R.id.img_widget_news, new int[] {appWidgetId});
			}
		});

        // Headline and date appear at once; the image follows when Picasso finishes.
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }
}
