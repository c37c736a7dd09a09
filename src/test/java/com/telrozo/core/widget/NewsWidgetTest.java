/*
 * Drives NewsWidgetProvider through the Phone helper. Each test writes a news.json feed into a
 * temporary folder with serve, places one or more widgets, clicks their buttons or sends
 * broadcasts, and then reads back the shown texts, the stored item index or the log. The item
 * helper builds one feed entry whose dateTime lies a given number of hours before now, so tests
 * control which item counts as newest.
 */
package com.telrozo.core.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;

import com.telrozo.core.Phone;
import com.telrozo.core.ui.SplashActivity;
import com.telrozo.core.util.SettingsManager;

import english.premier.live.gb.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class NewsWidgetTest {
    /**
     * The "No image" case replaces exactly this text with an empty string, so that item differs
     * from the others only in having no image URL.
     */
    private static final String IMAGE = new File("stubs/feed/news.png").toURI() + "?size=!#SIZE#!";

    /**
     * JUnit creates a new folder for each test, so a feed served in one test never reaches
     * another.
     */
    @Rule
    public TemporaryFolder feed = new TemporaryFolder();

    private final Phone phone = new Phone();

    @After
    public void tearDown() {
        Phone.endPicasso();
    }

    private static String item(String headline, int hoursAgo) {
        // The feed uses single-quoted JSON. Because 3600000L is a long, hoursAgo * 3600000L is
        // computed in long; for example, 2 hours puts dateTime 7,200,000 ms before now.
        return "{'headline':'" + headline + "','type':0,'viewType':'news','providerId':'1','imageUrl':'" + IMAGE
                + "','dateTime':" + (System.currentTimeMillis() - hoursAgo * 3600000L) + "}";
    }

    private void serve(String... items) throws Exception {
        // Serving news.json again in the same folder is how the tests change the feed between
        // clicks.
        phone.serve(feed.getRoot(), "news.json", "{'news':[" + String.join(",", items) + "]}");
    }

    private int place() throws Exception {
        return phone.place(NewsWidgetProvider.class, R.layout.widget_news);
    }

    private String headline(int widget) {
        return phone.text(widget, R.id.headline_text);
    }

    @Test
    public void refreshSyncsAndShowsTheNewestNewsItemOfProvider1WithAnImage() throws Exception {
        // Each of the first four items differs from a plain item in one field: viewType video,
        // type 1, provider 2 or an empty image URL. Of the two plain items, "Newest" at 1 hour is
        // newer than "Older" at 2 hours.
        serve(item("Video", 0).replace("'news'", "'video'"), item("Other type", 0).replace("'type':0", "'type':1"),
                item("Other provider", 0).replace("'providerId':'1'", "'providerId':'2'"),
                item("No image", 0).replace(IMAGE, ""), item("Older", 2), item("Newest", 1));
        int widget = place();
        phone.click(widget, R.id.btn_widget_update);
        assertEquals("Newest", headline(widget));
        // The one-hour offset given to "Newest" is what produces the "1 hour ago" text.
        assertEquals("1 hour ago", phone.text(widget, R.id.date_text));
        assertTrue(phone.hasImage(widget, R.id.img_widget_news));

        // "Fresh" at 0 hours is newer than "Newest", so the second refresh must pick up the new
        // feed.
        serve(item("Fresh", 0), item("Newest", 1));
        phone.click(widget, R.id.btn_widget_update);
        assertEquals("Fresh", headline(widget));
    }

    @Test
    public void updateShowsTheStoredNewestItem() throws Exception {
        serve(item("Older", 2), item("Newest", 1));
        phone.click(place(), R.id.btn_widget_update);
        // The second placed widget is never clicked, so its headline has to come from the item
        // that the first widget's refresh stored.
        assertEquals("Newest", headline(place()));
    }

    @Test
    public void nextAndPrevStopAtBothEndsForEachWidgetAndDeleteForgetsThePlace() throws Exception {
        // Ordered newest first, the items are A, B and C. After the update the first widget shows
        // A, and next moves it to B, then C, then stays on C.
        serve(item("A", 1), item("B", 2), item("C", 3));
        int first = place();
        int second = place();
        phone.click(first, R.id.btn_widget_update);
        for (String expected : new String[] {"B", "C", "C"}) {
            phone.click(first, R.id.btn_widget_next);
            assertEquals(expected, headline(first));
        }
        // The second widget keeps its own index, which starts at 0, so one next shows B no matter
        // where the first widget stands.
        phone.click(second, R.id.btn_widget_next);
        assertEquals("B", headline(second));
        for (String expected : new String[] {"B", "A", "A"}) {
            phone.click(first, R.id.btn_widget_prev);
            assertEquals(expected, headline(first));
        }

        // The second widget sits at index 1 before deletion, so reading 0 afterwards shows that
        // its stored place was cleared.
        phone.deliver(new NewsWidgetProvider(), new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, second));
        assertEquals(0, SettingsManager.getWidgetItemIndex(phone.app, second));
    }

    @Test
    public void userPresentWiresTheButtonsAgainAndSyncs() throws Exception {
        serve(item("A", 1));
        int widget = place();
        phone.click(widget, R.id.btn_widget_update);
        // Rebuilt from the last update, which set texts only, the widget has no working buttons.
        shadowOf(phone.widgets).reconstructWidgetViewAsIfPhoneWasRotated(widget);
        // The new feed is served before the broadcast, so "X" can only appear if
        // ACTION_USER_PRESENT triggers a sync.
        serve(item("X", 1), item("Y", 2));

        phone.send(new Intent(Intent.ACTION_USER_PRESENT));
        assertEquals("X", headline(widget));
        phone.click(widget, R.id.btn_widget_next);
        assertEquals("Y", headline(widget));
    }

    @Test
    public void tapOpensSplashActivity() throws Exception {
        phone.click(place(), R.id.widget_news_main);
        assertEquals(SplashActivity.class.getName(), shadowOf(phone.app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unreadableFeedLeavesTheStoredNewsAndIsLogged() throws Exception {
        serve(item("A", 1));
        int widget = place();
        phone.click(widget, R.id.btn_widget_update);
        // The truncated JSON cannot be parsed.
        phone.serve(feed.getRoot(), "news.json", "{'news':[");
        phone.click(widget, R.id.btn_widget_update);

        // A newly placed widget still shows "A", which shows that the failed sync left the stored
        // news as it was.
        assertEquals("A", headline(place()));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("Can't sync news")));
    }
}
