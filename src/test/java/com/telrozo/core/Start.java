package com.telrozo.core;

import android.content.Intent;

import com.telrozo.core.ui.SplashActivity;
import com.telrozo.core.util.SettingsManager;
import com.telrozo.core.widget.NewsWidgetProvider;
import com.telrozo.core.widget.ScoresWidgetProvider;

import english.premier.live.gb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, with the phone played by Robolectric: opens SplashActivity, places a news and a scores
 * widget (the phone then delivers APPWIDGET_UPDATE to each provider), then USER_PRESENT, runs the services that
 * they start and prints what each widget shows. README's start command runs it with
 * -Dfeed=ADDRESS; it is not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Phone phone = new Phone();
        SettingsManager.setFeedUrl(phone.app, System.getProperty("feed", SettingsManager.getFeedUrl(phone.app)));
        Robolectric.buildActivity(SplashActivity.class).setup();
        System.out.println("Opened SplashActivity");

        int news = phone.place(NewsWidgetProvider.class, R.layout.widget_news);
        int scores = phone.place(ScoresWidgetProvider.class, R.layout.widget_scores);
        phone.send(new Intent(Intent.ACTION_USER_PRESENT));

        System.out.println("News widget: " + phone.text(news, R.id.headline_text) + " (" + phone.text(news, R.id.date_text)
                + "), image " + (phone.hasImage(news, R.id.img_widget_news) ? "set" : "not set"));
        System.out.println("Scores widget: " + phone.text(scores, R.id.home_text) + " " + phone.text(scores, R.id.score_text)
                + " " + phone.text(scores, R.id.away_text));
    }
}
