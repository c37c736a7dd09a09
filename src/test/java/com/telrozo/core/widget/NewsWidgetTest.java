package com.telrozo.core.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telrozo.core.Phone;
import com.telrozo.core.util.SettingsManager;

import english.premier.live.gb.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class NewsWidgetTest {
    @Rule
    public TemporaryFolder feed = new TemporaryFolder();

    private final Phone phone = new Phone();
    private final NewsWidgetProvider provider = new NewsWidgetProvider();

    @After
    public void tearDown() {
        Phone.endPicasso();
    }

    private void serve(String... headlines) throws Exception {
        String image = new File("stubs/feed/news.png").toURI() + "?size=!#SIZE#!";
        StringBuilder json = new StringBuilder("{\"news\":[");
        for (int i = 0; i < headlines.length; i++) {
            json.append(i > 0 ? "," : "").append("{\"headline\":\"").append(headlines[i])
                    .append("\",\"type\":0,\"viewType\":\"news\",\"providerId\":\"1\",\"imageUrl\":\"").append(image)
                    .append("\",\"dateTime\":").append(System.currentTimeMillis() - i * 3600000L).append("}");
        }
        Files.writeString(feed.getRoot().toPath().resolve("news.json"), json.append("]}"));
        SettingsManager.setFeedUrl(phone.app, feed.getRoot().toURI().toString());
    }

    @Test
    public void refreshSyncsAndShowsTheNewestItem() throws Exception {
        serve("First", "Second");
        int widget = phone.place(NewsWidgetProvider.class, R.layout.widget_news);
        phone.click(widget, R.id.btn_widget_update);
        assertEquals("First", phone.text(widget, R.id.headline_text));
        assertTrue(phone.hasImage(widget, R.id.img_widget_news));
    }
}
