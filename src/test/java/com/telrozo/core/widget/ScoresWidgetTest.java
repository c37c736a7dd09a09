/*
 * Drives ScoresWidgetProvider through the Phone helper. Each test writes scores.json with three
 * fixed teams and matches built from short space-separated strings, places widgets and checks the
 * home, score and away texts. Unlike the news tests, placing a widget alone is expected to sync
 * and show the first match. Team jumper colours loaded through UIUtils show that the teams list
 * was stored too.
 */
package com.telrozo.core.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;

import com.telrozo.core.Phone;
import com.telrozo.core.util.SettingsManager;
import com.telrozo.core.util.UIUtils;

import english.premier.live.gb.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScoresWidgetTest {
    @Rule
    public TemporaryFolder feed = new TemporaryFolder();

    private final Phone phone = new Phone();

    @After
    public void tearDown() {
        Phone.endPicasso();
    }

    /** Each match as "HOME AWAY HOME_SCORE AWAY_SCORE", with team ids t1 to t3. */
    private void serve(String... matches) throws Exception {
        String[] rows = new String[matches.length];
        for (int i = 0; i < matches.length; i++) {
            // For example, "t1 t2 2 1" becomes
            // {'homeTeamId':'t1','awayTeamId':'t2','homeScore':2,'awayScore':1}, with the scores
            // left unquoted as numbers.
            String[] part = matches[i].split(" ");
            rows[i] = "{'homeTeamId':'" + part[0] + "','awayTeamId':'" + part[1] + "','homeScore':" + part[2] + ",'awayScore':" + part[3] + "}";
        }
        phone.serve(feed.getRoot(), "scores.json", "{'teams':[{'id':'t1','name':'West Ham United','jumperTextColor':'#7A263A'},"
                + "{'id':'t2','name':'Crystal Palace','jumperTextColor':'#1B458F'},"
                + "{'id':'t3','name':'Aston Villa','jumperTextColor':'#95BFE5'}],'matches':[" + String.join(",", rows) + "]}");
    }

    private int place() throws Exception {
        return phone.place(ScoresWidgetProvider.class, R.layout.widget_scores);
    }

    private String shown(int widget) {
        // The three texts are joined with spaces; for example, "West Ham United 2 - 1 Crystal
        // Palace".
        return phone.text(widget, R.id.home_text) + " " + phone.text(widget, R.id.score_text) + " " + phone.text(widget, R.id.away_text);
    }

    @Test
    public void placingSyncsShowsTheFirstMatchAndLoadsTheTeams() throws Exception {
        // Before any sync, no colour is known for t1, so the later non-null value must come from
        // this feed.
        assertNull(UIUtils.getTeamJumperTextColor("t1"));
        serve("t1 t2 2 1", "t3 t1 0 0");
        int widget = place();
        assertEquals("West Ham United 2 - 1 Crystal Palace", shown(widget));
        assertEquals("#7A263A", UIUtils.getTeamJumperTextColor("t1"));
        // An id missing from the teams list gives null.
        assertNull(UIUtils.getTeamJumperTextColor("t9"));

        phone.click(widget, R.id.btn_widget_next);
        assertEquals("Aston Villa 0 - 0 West Ham United", shown(widget));
    }

    @Test
    public void nextAndPrevStopAtBothEndsForEachWidgetAndDeleteForgetsThePlace() throws Exception {
        serve("t1 t2 1 0", "t2 t3 2 0", "t3 t1 3 0");
        int first = place();
        int second = place();
        // With three matches, next moves the first widget to index 1 (2 - 0), then 2 (3 - 0), and
        // then stays there.
        for (String score : new String[] {"2 - 0", "3 - 0", "3 - 0"}) {
            phone.click(first, R.id.btn_widget_next);
            assertEquals(score, phone.text(first, R.id.score_text));
        }
        // The second widget still shows its first match, so the first widget's clicks did not move
        // it.
        assertEquals("1 - 0", phone.text(second, R.id.score_text));
        for (String score : new String[] {"2 - 0", "1 - 0", "1 - 0"}) {
            phone.click(first, R.id.btn_widget_prev);
            assertEquals(score, phone.text(first, R.id.score_text));
        }

        // This moves the second widget to index 1 before deletion, so the 0 read afterwards shows
        // a reset rather than an untouched index.
        phone.click(second, R.id.btn_widget_next);
        phone.deliver(new ScoresWidgetProvider(), new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, second));
        assertEquals(0, SettingsManager.getWidgetItemIndex(phone.app, second));
    }

    @Test
    public void refreshSyncsAndShowsTheNewData() throws Exception {
        serve("t1 t2 0 0");
        int widget = place();
        // The changed scores reach the widget only through the update click that follows.
        serve("t1 t2 4 4");
        phone.click(widget, R.id.btn_widget_update);
        assertEquals("West Ham United 4 - 4 Crystal Palace", shown(widget));
    }

    @Test
    public void userPresentWiresTheButtonsAgainAndSyncs() throws Exception {
        serve("t1 t2 0 0");
        int widget = place();
        // Rebuilt from the last update, which set texts only, the widget has no working buttons.
        shadowOf(phone.widgets).reconstructWidgetViewAsIfPhoneWasRotated(widget);
        serve("t1 t2 1 1", "t2 t3 2 2");

        phone.send(new Intent(Intent.ACTION_USER_PRESENT));
        assertEquals("1 - 1", phone.text(widget, R.id.score_text));
        phone.click(widget, R.id.btn_widget_next);
        assertEquals("2 - 2", phone.text(widget, R.id.score_text));
    }

    @Test
    public void unreadableFeedLeavesTheStoredDataAsItWas() throws Exception {
        serve("t1 t2 1 0");
        int widget = place();
        // This feed parses as JSON, but it has no teams and its one match has no team ids or
        // scores.
        phone.serve(feed.getRoot(), "scores.json", "{'teams':[],'matches':[{'stadium':'Home'}]}");
        phone.click(widget, R.id.btn_widget_update);

        // A newly placed widget still shows the earlier match, and the t1 colour remains, so
        // neither the matches nor the teams were replaced.
        assertEquals("West Ham United 1 - 0 Crystal Palace", shown(place()));
        assertEquals("#7A263A", UIUtils.getTeamJumperTextColor("t1"));
    }
}
