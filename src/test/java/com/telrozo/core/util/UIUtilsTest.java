/*
 * Exercises UIUtils under Robolectric: splitting team and player names over two lines, colour
 * arithmetic and gradients, status bar colour in day and night modes, tablet card wrappers,
 * density-dependent sizes and image addresses, Picasso image loading, toolbar setup, and the left
 * and right swaps and clamp. Several tests change the device configuration with
 * RuntimeEnvironment.setQualifiers partway through, so later steps in that test see the new screen
 * size, density or night mode, and views or activities built afterwards pick it up. Picasso's
 * static singleton is cleared after each test.
 */
package com.telrozo.core.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.telrozo.core.Phone;
import com.telrozo.core.data.Team;
import com.telrozo.core.ui.SplashActivity;

import english.premier.live.gb.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class UIUtilsTest {
    /**
     * Holds the image file for the Picasso test and is deleted after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Clears Picasso's static singleton so the next test's application can set its own.
        Phone.endPicasso();
    }

    /**
     * A new activity each time picks up whatever qualifiers the test has set by then.
     */
    private SplashActivity activity() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void namesAreSplitOverTwoLines() {
        TextView line1 = new TextView(context);
        TextView line2 = new TextView(context);
        // Starts hidden to show that setupTeamName makes the second line visible again.
        line2.setVisibility(View.GONE);
        UIUtils.setupTeamName("West Ham United", line1, line2);
        // Three words split with the last word alone on the second line.
        assertEquals("West Ham / United", line1.getText() + " / " + line2.getText());
        assertEquals(View.VISIBLE, line2.getVisibility());
        UIUtils.setupTeamName("St Etienne", line1, line2);
        // Two words stay together on the first line, and the second line is emptied rather than
        // left with "United".
        assertEquals("St Etienne / ", line1.getText() + " / " + line2.getText());

        // Only the two columns Team.parseCursor reads are needed.
        MatrixCursor cursor = new MatrixCursor(new String[] {"name", "jumperTextColor"});
        cursor.addRow(new Object[] {"Brighton and Hove Albion", "#0057B8"});
        cursor.moveToFirst();
        UIUtils.setupTwoLineTeamName(Team.parseCursor(cursor), line1, line2);
        assertEquals("Brighton and Hove / Albion", line1.getText() + " / " + line2.getText());

        // Player names keep only the last word when there are three words, stay whole with one or
        // two, and give null when empty.
        assertEquals("Perez", UIUtils.setupTwoLinePlayerName("Juan Carlos Perez"));
        assertEquals("John Smith", UIUtils.setupTwoLinePlayerName("John Smith"));
        assertEquals("Pele", UIUtils.setupTwoLinePlayerName("Pele"));
        assertNull(UIUtils.setupTwoLinePlayerName(""));
    }

    @Test
    public void colours() throws Exception {
        // Text that cannot be parsed falls back to white instead of throwing.
        assertEquals(Color.WHITE, UIUtils.parseColor("not a colour"));
        assertEquals(Color.RED, UIUtils.parseColor("#FF0000"));
        // Each channel is multiplied by 0.8: 200, 100 and 50 become 160, 80 and 40.
        assertEquals(Color.rgb(160, 80, 40), UIUtils.colorDarker(Color.rgb(200, 100, 50), 0.8f));
        // The expected 131 equals 100 plus 0.2 of the 155 left up to 255.
        assertEquals(131, Color.red(UIUtils.colorLighter(Color.rgb(100, 0, 0), 0.2f)));
        // A factor of 0.25 keeps three quarters of each channel: 200 and 100 become 150 and 75.
        assertEquals(Color.rgb(150, 75, 0), UIUtils.darken(Color.rgb(200, 100, 0), 0.25));
        // With a null first colour the gradient starts from black and ends at the given red.
        assertArrayEquals(new int[] {Color.BLACK, Color.RED}, UIUtils.createHeaderGradientDrawable(null, "#FF0000").getColors());
        GradientDrawable gradient = UIUtils.createGradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, Color.RED, Color.BLUE);
        assertEquals(GradientDrawable.Orientation.LEFT_RIGHT, gradient.getOrientation());
        assertArrayEquals(new int[] {Color.RED, Color.BLUE}, gradient.getColors());
        // Without an orientation the gradient runs from top left to bottom right.
        assertEquals(GradientDrawable.Orientation.TL_BR, UIUtils.createGradientDrawable(Color.RED, Color.BLUE).getOrientation());
        assertEquals("#3d195b", UIUtils.getAppSpecificColor(context));

        SplashActivity activity = activity();
        UIUtils.setStatusBarColor(activity, "#C8C8C8");
        // #C8C8C8 is 200 in each channel, and the status bar gets 150 in each, three quarters of
        // it.
        assertEquals(Color.rgb(150, 150, 150), activity.getWindow().getStatusBarColor());
        // "+night" adds night mode to the current qualifiers; the status bar then uses a fixed
        // dark colour whatever colour is passed.
        RuntimeEnvironment.setQualifiers("+night");
        activity = activity();
        UIUtils.setStatusBarColor(activity, "#C8C8C8");
        assertEquals(Color.parseColor("#232425"), activity.getWindow().getStatusBarColor());
    }

    @Test
    public void headerPatternBitmapHasTheScreenWidthAndTheGivenHeight() {
        Bitmap bitmap = UIUtils.createHeaderPatternBitmap(context.getResources(), new ColorDrawable(Color.RED), 40);
        // The width comes from the display metrics, not from the drawable.
        assertEquals(context.getResources().getDisplayMetrics().widthPixels, bitmap.getWidth());
        assertEquals(40, bitmap.getHeight());
    }

    @Test
    public void cardsWrapTheContentOnTabletsOnly() {
        ViewGroup container = new FrameLayout(context);
        View content = new TextView(context);
        // Under the default qualifiers the device is not a tablet, so the content comes back
        // unwrapped as the same object.
        assertSame(content, UIUtils.inflateCardViewWrapperIfTablet(container, content, R.string.app_name, 2));

        // A smallest width of 600dp counts as a tablet from here to the end of the test.
        RuntimeEnvironment.setQualifiers("sw600dp");
        container = new FrameLayout(context);
        View card = UIUtils.inflateCardViewWrapperIfTablet(container, content = new LinearLayout(context), R.string.app_name, 2);
        assertTrue(card instanceof CardView);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("Premier Live", ((TextView) card.findViewById(R.id.card_title)).getText().toString());
        // The content is placed inside the card's title_container.
        assertSame(card.findViewById(R.id.title_container), content.getParent());
        assertEquals(View.GONE, card.findViewById(R.id.btn_more).getVisibility());

        View placeholder = new View(context);
        placeholder.setId(R.id.match_header_placeholder);
        ((ViewGroup) (content = new LinearLayout(context))).addView(placeholder, 10, 10);
        // This overload takes no title, only more-button text, and its final false leaves the card
        // hidden.
        card = UIUtils.inflateCardViewWrapperIfTablet(container, content, null, "More news", null, 2, false);
        assertEquals(View.GONE, card.getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.card_title_panel).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.divider).getVisibility());
        // The more-button text gets " >" appended.
        assertEquals("More news >", ((Button) card.findViewById(R.id.btn_more)).getText().toString());
        assertEquals(View.VISIBLE, card.findViewById(R.id.btn_more).getVisibility());
        // A child with the match_header_placeholder id inside the content is collapsed to zero
        // height.
        assertEquals(0, placeholder.getLayoutParams().height);

        // Title -1 with column 0 gives a row that begins with a Space of card_side_margin width
        // before the card.
        LinearLayout padded = (LinearLayout) UIUtils.inflateCardViewWrapperIfTablet(container, new TextView(context), -1, 0);
        assertTrue(padded.getChildAt(0) instanceof Space);
        assertEquals(context.getResources().getDimensionPixelSize(R.dimen.card_side_margin), padded.getChildAt(0).getLayoutParams().width);
        assertTrue(padded.getChildAt(1) instanceof CardView);

        // Column 1 with true gives a wrapper padded on the right by card_side_margin, with the
        // card inside under the card_view id.
        View right = UIUtils.inflateCardViewWrapperIfTablet(container, content = new TextView(context), "Table", null, null, 1, true);
        assertTrue(right.findViewById(R.id.card_view) instanceof CardView);
        assertEquals(context.getResources().getDimensionPixelSize(R.dimen.card_side_margin), right.getPaddingRight());
        assertEquals("Table", ((TextView) right.findViewById(R.id.card_title)).getText().toString());
        assertSame(right.findViewById(R.id.title_container), content.getParent());
    }

    @Test
    public void screenMetricsFollowTheDensity() {
        String[] qualifiers = {"mdpi", "hdpi", "xhdpi", "xxhdpi"};
        // xxhdpi reuses the xhdpi size, so the widget image size stops growing above density 2.
        String[] sizes = {"400x180", "600x270", "800x360", "800x360"};
        int[] paddingsDp = {16, 16, 24, 32};
        for (int i = 0; i < qualifiers.length; i++) {
            RuntimeEnvironment.setQualifiers(qualifiers[i]);
            float density = context.getResources().getDisplayMetrics().density;
            assertEquals("img_" + sizes[i] + ".jpg", UIUtils.createWidgetImageUrl(context, "img_!#SIZE#!.jpg"));
            // For example, at xhdpi (density 2) 10dp becomes 20 pixels, truncated rather than
            // rounded.
            assertEquals((int) (10 * density), UIUtils.getPixelsForDip(context, 10));
            assertEquals(Math.round(paddingsDp[i] * density), UIUtils.getVerticalViewPagerPadding(context));
            // Density 2 or more, that is xhdpi and xxhdpi here, counts as a new device.
            assertEquals(density >= 2, UIUtils.isNewDevice(context));
            // The action bar height is 56dp and the status bar height 24dp at every density.
            assertEquals(Math.round(56 * density), UIUtils.getActionBarHeight(activity()));
            assertEquals(Math.round(24 * density), UIUtils.getStatusBarHeight(context.getResources()));
        }
        // An address without the size placeholder comes back unchanged.
        assertEquals("img.jpg", UIUtils.createWidgetImageUrl(context, "img.jpg"));
    }

    @Test
    public void imagesLoadThroughPicassoWithThePlaceholderMeanwhile() throws Exception {
        ImageView view = new ImageView(context);
        // An empty address leaves the view without a drawable.
        UIUtils.loadImage(context, "", view);
        assertNull(view.getDrawable());

        // The file name matches the address after its placeholder is replaced by 210x210, the size
        // the test expects loadVersionedImage to choose.
        Files.copy(Paths.get("stubs/feed/news.png"), folder.getRoot().toPath().resolve("img_210x210.png"));
        UIUtils.loadVersionedImage(context, "file://" + folder.getRoot() + "/img_!#SIZE#!.png", view);
        Drawable placeholder = view.getDrawable();
        // Right after the call the view shows the 32-pixel-wide placeholder until Picasso delivers
        // the image.
        assertEquals(32, ((BitmapDrawable) placeholder).getBitmap().getWidth());
        // Picasso decodes off the main thread and sets the image through the main looper, which
        // Phone.await idles for up to five seconds.
        assertTrue(Phone.await(() -> view.getDrawable() != placeholder));
        // 40 pixels is the width of the copied news.png.
        assertEquals(40, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void headersToolbarSwapsAndClamp() {
        LinearLayout header = new LinearLayout(context);
        TextView title = new TextView(context);
        title.setId(R.id.text_title);
        header.addView(title);
        // Only the child with the text_title id gets the text.
        UIUtils.setupSectionHeader(header, "Fixtures");
        assertEquals("Fixtures", title.getText().toString());

        SplashActivity activity = activity();
        ActionBar actionBar = activity.getSupportActionBar();
        // The title becomes a custom centred view, and the final true keeps the home-as-up button
        // shown.
        UIUtils.centerToolbarTitle(activity, actionBar, R.string.app_name, true);
        AppCompatTextView custom = (AppCompatTextView) actionBar.getCustomView();
        assertEquals("Premier Live", custom.getText().toString());
        assertEquals(Gravity.CENTER, ((ActionBar.LayoutParams) custom.getLayoutParams()).gravity);
        // The display options must be exactly custom view and home-as-up, so the default title is
        // no longer shown.
        assertEquals(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_HOME_AS_UP, actionBar.getDisplayOptions());

        // Both swaps exchange left and right in each direction, so they give the same result for
        // the same input.
        assertEquals("padding_right margin_left", UIUtils.swapLeftToRight("padding_left margin_right"));
        assertEquals("padding_right margin_left", UIUtils.swapRightToLeft("padding_left margin_right"));
        // The arguments are value, upper bound and lower bound: 15 drops to 10, -5 rises to 0 and
        // 5 is kept.
        assertEquals(10f, UIUtils.clamp(15f, 10f, 0f), 0f);
        assertEquals(0f, UIUtils.clamp(-5f, 10f, 0f), 0f);
        assertEquals(5f, UIUtils.clamp(5f, 10f, 0f), 0f);
    }
}
