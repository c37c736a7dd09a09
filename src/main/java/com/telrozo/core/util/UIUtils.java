/*
 * Static helpers for Android screens: pixel and density lookups, team and player name splitting,
 * color parsing and shading, gradient and patterned header images, image loading, status bar and
 * toolbar setup, and wrapping content views in cards on tablets. The card helpers chain together:
 * the three inflateCardViewWrapperIfTablet overloads narrow down to the full one, which picks a
 * plain card, a left-padded card or a right-padded card layout by position, and both card layouts
 * finish through setupMoreButton. No state is kept between calls apart from reading the
 * application's team map.
 */
package com.telrozo.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.collection.SimpleArrayMap;

import com.appsflyer.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Team;
import com.squareup.picasso.Picasso;

import java.util.StringTokenizer;

import timber.log.Timber;

public class UIUtils{
    /**
     * Caps value at max first, then raises it to min. clamp(5, 3, 1) gives 3 and clamp(0, 3, 1)
     * gives 1; if min exceeds max, min wins.
     */
    public static float clamp(float value, float max, float min) {
        return Math.max(Math.min(value, max), min);
    }
    
    /**
     * Try and get the height of the ActionBar. 
     *
     * @return - 0 if can't get actionBar size
     */
    public static int getActionBarHeight(Context context){
        // Resolves the theme's actionBarSize attribute, then converts its complex dimension value
        // to whole pixels using the current display metrics.
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute( R.attr.actionBarSize, outValue, true );
        return TypedValue.complexToDimensionPixelSize( outValue.data, context.getResources().getDisplayMetrics() );
    }

    public static int getPixelsForDip(Context context, final float dip){
        // Multiplies by the display's density scale and truncates, so 3dip at density 1.5 gives 4
        // pixels, not 5.
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics( metrics );
        return (int) (dip * metrics.density);
    }

    /** If this is an url which needs a device's DPI included in it, the '!#SIZE#!' is replaced with a size
     * matching the screen density and the resulting url is returned.
     */
    public static String createWidgetImageUrl(Context context, String url) {
        // Empty URLs and URLs without the size token are returned unchanged, so callers can pass
        // any URL through.
        if ((TextUtils.isEmpty(url)) || (!url.contains("!#SIZE#!"))) {
            return url;
        }

        String placeholder;
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);

        // Only mdpi and hdpi get smaller sizes; every other density, including lower ones like
        // ldpi, falls to the default. On an hdpi screen the token becomes "600x270".
        switch (metrics.densityDpi) {
            case DisplayMetrics.DENSITY_MEDIUM:       // 1.0 (mdpi)
                placeholder = "400x180";
                break;
            case DisplayMetrics.DENSITY_HIGH:      // 1.5 (hdpi)
                placeholder = "600x270";
                break;
            default:
                placeholder = "800x360";
                break;
        }
        return url.replace("!#SIZE#!", placeholder);
    }

    public static int getStatusBarHeight (Resources resources) {
        int statusBarHeight = 0;
        // getIdentifier returns 0 when the platform has no such dimen, which leaves the height at
        // 0.
        int resourceId = resources.getIdentifier ("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = resources.getDimensionPixelSize (resourceId);
        }
        return statusBarHeight;
    }

    public static void setupTwoLineTeamName(Team team, TextView line1, TextView line2) {
        // A null team leaves both text views untouched.
        if (team == null) {
            return;
        }
        String name = team.getTwoLineName();
        // two line display of team name
        setupTeamName(name, line1, line2);
    }

    /**
     * Splits a name across two text views. Three-word names and names starting with "st" keep two
     * words on line1, four-word names keep three, and the rest go to line2. "Alpha Beta Gamma"
     * gives "Alpha Beta" and "Gamma"; "North Stars" gives "North" and "Stars".
     */
    public static void setupTeamName(String name, TextView line1, TextView line2){
        try {
            // A null or empty name throws here or at the first nextToken, which the catch logs,
            // leaving both views as they were.
            StringTokenizer tokenizer      =     new StringTokenizer(name);
            int             tokenCount     =     tokenizer.countTokens();
            String          firstString    =     tokenizer.nextToken();

            // Combine two word
            if ((tokenCount == 3) || firstString.equalsIgnoreCase("st") ) {
                firstString = firstString + " " + tokenizer.nextToken();
            }

            // Combine four word
            if (tokenCount == 4){
                firstString     =     firstString + " " + tokenizer.nextToken();
                firstString     =     firstString + " " + tokenizer.nextToken();
            }

            // The split offset is the rebuilt line1 length plus one, so it assumes single spaces
            // between words in name. When every token has already been consumed, as with "St
            // Kilda", secondString is null and line2 is cleared.
            String secondString = (tokenizer.hasMoreTokens()) ? name.substring(firstString.length() + 1) : null;

            line1.setText(firstString);

            if (!TextUtils.isEmpty(secondString)) {
                line2.setText(secondString);
                line2.setVisibility(View.VISIBLE);
            } else {
                line2.setText("");
            }
        } catch (Exception e) {
            Timber.d(e, "Can't load team name");
        }
    }

    public static GradientDrawable createHeaderGradientDrawable(String color1, String color2){
        int color1Val;
        int color2Val;
        try {
            // Any color string Color.parseColor rejects, null included, falls back to black for
            // that stop.
            color1Val = Color.parseColor(color1);
        }
        catch (Exception e){
            color1Val = Color.parseColor("#000000");
        }
        try {
            color2Val = Color.parseColor(color2);
        }
        catch (Exception e){
            color2Val = Color.parseColor("#000000");
        }

        // The gradient runs from color1 at the top-left to color2 at the bottom-right, with square
        // corners.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{color1Val, color2Val});
        gradientDrawable.setCornerRadius(0f);
        return gradientDrawable;
    }

    /**
     * Same gradient setup as the header version, but with already-parsed colors and a
     * caller-chosen direction.
     */
    public static GradientDrawable createGradientDrawable(GradientDrawable.Orientation orientation, int... colors) {
        GradientDrawable gradientDrawable = new GradientDrawable(orientation, colors);
        gradientDrawable.setCornerRadius(0f);
        return gradientDrawable;
    }

    public static GradientDrawable createGradientDrawable(int... colors) {
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, colors);
        gradientDrawable.setCornerRadius(0f);
        return gradientDrawable;
    }


    /**
     * Creates a bitmap that combines a header background with a triangle pattern png.
     * The background drawable and the triangle pattern are layered on the canvas.
     * Then the final bitmap image is returned (to be used as a drawable for the header)
     * @param headerBackgroundDrawable - Background Drawable, stretched over the whole pattern area.
     * @param patternHeight - height of the pattern. The width is assumed to be the width of the screen
     */
    public static Bitmap createHeaderPatternBitmap(Resources resources, Drawable headerBackgroundDrawable, int patternHeight) {
        // We only want to use the width of the phone. The height is specified.
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // The result is always screen width by patternHeight, whatever the size of the pattern
        // image.
        int screenWidth = displayMetrics.widthPixels;
        // First create a bitmap of the triangle picture pattern.
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inScaled = false; //Disable density scaling for this bitmap
        bitmapOptions.inMutable = true;
        Bitmap trianglePattern = BitmapFactory.decodeResource(resources, english.premier.live.gb.R.drawable.triangle_bg, bitmapOptions);
        // The copy is mutable and ARGB_8888, and it replaces the decoded bitmap for all later
        // drawing and for the bitmap config.
        trianglePattern = trianglePattern.copy(Bitmap.Config.ARGB_8888, true); // need the bitmap in this config for overlay mode
        Canvas canvas = new Canvas();
        BitmapDrawable drawableTriangle = new BitmapDrawable(resources, trianglePattern);
        drawableTriangle.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawableTriangle.draw(canvas);

        // Draw the background gradient bitmap with desired height and width
        Bitmap tempBitmap = Bitmap.createBitmap(screenWidth, patternHeight, trianglePattern.getConfig());
        // The background drawable is stretched to the full result size on its own bitmap, so it
        // can be composited with a paint alpha afterwards.
        Canvas tempCanvas = new Canvas(tempBitmap);
        headerBackgroundDrawable.setBounds(0, 0, tempCanvas.getWidth(), tempCanvas.getHeight());
        headerBackgroundDrawable.draw(tempCanvas);

        // temp canvas - add the triangle over the background tempCanvas in overlay mode
        Bitmap resultBitmap = Bitmap.createBitmap(screenWidth, patternHeight, trianglePattern.getConfig());
        Canvas resultCanvas = new Canvas(resultBitmap);
        Paint paintTriangleB = new Paint();
        // 255 - 51 = 204, so the background is drawn at about 80% opacity.
        paintTriangleB.setAlpha(255 - (255 / 5));   // 1/5 of alpha (equivalent to 80% opaque)
        paintTriangleB.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
        Paint paintTriangleA = new Paint();
        paintTriangleA.setAlpha(148);   // about 58% opaque
        paintTriangleA.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
        resultCanvas.drawBitmap(tempBitmap, 0, 0, paintTriangleB);
        // The pattern is drawn at its own pixel size from the top-left corner, not stretched,
        // because inScaled is off.
        resultCanvas.drawBitmap(trianglePattern, 0, 0, paintTriangleA);
        // The intermediate bitmaps are released here; the caller owns only the returned bitmap.
        tempBitmap.recycle();
        trianglePattern.recycle();
        return resultBitmap;
    }

    public static boolean isNewDevice(Context context) {
        // One device model is always treated as not new, whatever its specs.
        if (android.os.Build.MODEL.equalsIgnoreCase("GT-I9505")){
            return false;
        }
        // Otherwise a device counts as new from API 19 with a density of at least 320 dpi (xhdpi).
        return ((android.os.Build.VERSION.SDK_INT >= 19) && (context.getResources().getDisplayMetrics().densityDpi >= 320));
    }

    public static View inflateCardViewWrapperIfTablet(ViewGroup container, View contentView, int headerResId, int position){
        String header = null;
        // A resource id of -1 means no header, which hides the title panel further down.
        if (headerResId != -1) {
            header = contentView.getContext().getString(headerResId);
        }
        return UIUtils.inflateCardViewWrapperIfTablet(container, contentView, header, position,true);
    }

    public static View inflateCardViewWrapperIfTablet(ViewGroup container, View contentView, String header, int position, boolean hasAtleastOneStandingGroup){
        return UIUtils.inflateCardViewWrapperIfTablet(container, contentView, header, null, null, position,hasAtleastOneStandingGroup);
    }

    public static View inflateCardViewWrapperIfTablet(ViewGroup container, View contentView, String header, String buttonString, View.OnClickListener clickListener, int position, boolean hasAtleastOneStandingGroup){
        Context context                     =     container.getContext();
        // On phones the content view is returned unwrapped, and header, button and position are
        // ignored.
        boolean checkTablet                 =     context.getResources().getBoolean(english.premier.live.gb.R.bool.tablet);

        if (!checkTablet){
            return contentView;
        }

        // Position 1 uses a separate card layout with extra right padding; position 0 gets extra
        // left padding at the end; every other position gets the plain card.
        if(position == 1){
            return setupCardViewWithAdditionalRightPadding(contentView, header, buttonString, clickListener, hasAtleastOneStandingGroup);
        }

        // Inflating against container without attaching gives the card layout params from the
        // container type, while leaving it to the caller to add.
        CardView wrapper = (CardView) LayoutInflater.from(context).inflate(english.premier.live.gb.R.layout.fragment_card_view_wrapper, container, false);
        // A card with no standings group is inflated but set to GONE, so callers still get a view
        // to add.
        wrapper.setVisibility(hasAtleastOneStandingGroup? View.VISIBLE:View.GONE);
        ViewGroup titleContainer = (ViewGroup) wrapper.findViewById(english.premier.live.gb.R.id.title_container);
        titleContainer.addView(contentView);

        if (header != null) {
            TextView title = (TextView) wrapper.findViewById(english.premier.live.gb.R.id.card_title);
            title.setText(header);
        } else { // Remove the header if it is empty
            wrapper.findViewById(english.premier.live.gb.R.id.card_title_panel).setVisibility(View.GONE);
            wrapper.findViewById(english.premier.live.gb.R.id.divider).setVisibility(View.GONE);
        }

        setupMoreButton(buttonString, clickListener, wrapper);

        // collapse the match header placeholder inside the card
        View matchPlaceholderView = contentView.findViewById(english.premier.live.gb.R.id.match_header_placeholder);
        if (matchPlaceholderView != null) {
            // The placeholder's height is set to 0 on its existing layout params, before the new
            // card is first laid out.
            matchPlaceholderView.getLayoutParams().height = 0;
        }

        return position == 0 ? setupAdditionalLeftPadding(wrapper) : wrapper;
    }

    public static View setupAdditionalLeftPadding(View resultView) {
        Context context = resultView.getContext();
        LinearLayout wrapper = new LinearLayout(context);
        wrapper.setOrientation(LinearLayout.HORIZONTAL);
        Space leftPadding = new Space(context);
        // The Space is added first because it has no layout params until a LinearLayout parent
        // assigns its defaults.
        wrapper.addView(leftPadding);
        leftPadding.getLayoutParams().width = context.getResources().getDimensionPixelSize(english.premier.live.gb.R.dimen.card_side_margin);
        // A height of 1 pixel keeps the Space from adding visible height to the row.
        leftPadding.getLayoutParams().height = 1;
        wrapper.addView(resultView);
        return wrapper;
    }

    public static View setupCardViewWithAdditionalRightPadding(View contentView, String header, String buttonString,
                                                               View.OnClickListener clickListener, boolean hasAtleastOneStandingGroup) {

        // Inflated with no parent, so the root's own layout attributes are not turned into layout
        // params; the caller must supply them when adding.
        View wrapper = LayoutInflater.from(contentView.getContext()).inflate(english.premier.live.gb.R.layout.card_view_wrapper, null);
        View cardView = wrapper.findViewById(english.premier.live.gb.R.id.card_view);
        cardView.setVisibility(hasAtleastOneStandingGroup? View.VISIBLE:View.GONE);
        ViewGroup titleContainer = (ViewGroup) wrapper.findViewById(english.premier.live.gb.R.id.title_container);
        titleContainer.addView(contentView);

        if (header != null) {
            TextView title = (TextView) wrapper.findViewById(english.premier.live.gb.R.id.card_title);
            title.setText(header);
        } else { // Remove the header if it is empty
            wrapper.findViewById(english.premier.live.gb.R.id.card_title_panel).setVisibility(View.GONE);
            wrapper.findViewById(english.premier.live.gb.R.id.divider).setVisibility(View.GONE);
        }

        // collapse the match header placeholder inside the card
        View matchPlaceholderView = contentView.findViewById(english.premier.live.gb.R.id.match_header_placeholder);
        if (matchPlaceholderView != null) {
            matchPlaceholderView.getLayoutParams().height = 0;
        }

        setupMoreButton(buttonString, clickListener, wrapper);

        return wrapper;
    }

    public static void setupMoreButton(String buttonString, View.OnClickListener clickListener, View wrapper) {
        // Without a label the button keeps whatever state the layout gives it, and no listener is
        // set.
        if (buttonString == null) {
            return;
        }

        Button button = (Button) wrapper.findViewById(english.premier.live.gb.R.id.btn_more);
        // The label gets a trailing " >" appended, so callers pass plain text.
        button.setText(buttonString + " >");
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(clickListener);
    }

    public static String getTeamJumperTextColor(String teamId) {
        // Returns null when the application has no team map yet or the id is not in it.
        SimpleArrayMap<String, Team> teams = SMApplicationCore.getInstance().getTeams();
        if (teams == null) {
            return null;
        }
        Team team = teams.get(teamId);
        return team != null ? team.getJumperTextColorHex() : null;
    }

    public static int parseColor(String color) {
        // if the color cant be parsed, use white color
        try {
            return Color.parseColor(color);
        } catch (Exception e){
            return Color.WHITE;
        }
    }

    /**
     * Scales each RGB channel by factor and keeps alpha. With factor 0.8 a red of 200 becomes 160;
     * the max only guards against negative factors.
     */
    public static int colorDarker(int color, float factor) {
        int a = Color.alpha(color);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        return Color.argb(a,
                Math.max((int) (r * factor), 0),
                Math.max((int) (g * factor), 0),
                Math.max((int) (b * factor), 0));
    }

    public static int colorLighter(int color, float factor) {
        int alpha = Color.alpha(color);
        float r = Color.red(color);
        float g = Color.green(color);
        float b = Color.blue(color);

        // Blends each channel toward 255 by factor: result = channel * (1 - factor) + 255 *
        // factor. A red of 100 with factor 0.5 gives (100 * 0.5 / 255 + 0.5) * 255 = 177.5,
        // truncated to 177. Factor 0 keeps the color, and 1 gives white.
        float degreeOfLightening = 1 - factor;
        r = (r * degreeOfLightening/255) + factor;
        r = r * 255;
        g = (g * degreeOfLightening/255)+factor;
        g = g * 255;
        b = (b * degreeOfLightening/255)+factor;
        b = b * 255;

        return Color.argb(alpha, (int) r, (int) g, (int) b);
    }

    public static void loadVersionedImage(Context context, String url, ImageView imageView){
        loadVersionedImage(context, url, imageView, english.premier.live.gb.R.drawable.news_normal_small_placeholder);
    }

    public static void loadVersionedImage(Context context, String url, ImageView imageView, int placeHolderId){
            // The URL is first given a 210x210 versioned form by ImageUtils, then loaded like any
            // other URL.
            loadImage(context, ImageUtils.createVersionedImageUrl(context, url, "210x210"), imageView, placeHolderId);
    }

    public static void loadImage(Context mContext, String artworkFileName, ImageView imageView) {
        loadImage(mContext, artworkFileName, imageView, english.premier.live.gb.R.drawable.news_normal_small_placeholder);
    }


    public static void loadImage(Context mContext, String artworkFileName, ImageView imageView, int placeHolderId) {
        // An empty URL returns without touching the ImageView, so any image already shown stays.
        if (TextUtils.isEmpty(artworkFileName)) {
            return;
        }
        // Spaces are percent-encoded before loading because Picasso takes the string as a URI; the
        // placeholder shows while loading.
        Picasso.get().load(artworkFileName.replaceAll(" ", "%20")).placeholder(placeHolderId).into(imageView);
    }

    public static void setupSectionHeader(View headerLayout, String value) {
        TextView textTitle = (TextView) headerLayout.findViewById(english.premier.live.gb.R.id.text_title);
        textTitle.setText(value);
    }

    public static void setStatusBarColor(Activity activity, String color) {
        // Uses a default darkening of 25%.
        setStatusBarColor(activity, color, 0.25f);
    }

    public static void setStatusBarColor(Activity activity, String color, float scale) {
        // Status bar coloring needs API 21, so older versions are left alone.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        try {
            // The status bar color only shows when the window draws system bar backgrounds and the
            // status bar is not translucent, so both flags are set first.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // Night mode ignores the given color and uses a fixed dark gray. Otherwise any
            // failure, such as a color string parseColor rejects, is swallowed and the status bar
            // color is not changed.
            activity.getWindow().setStatusBarColor(isNightModeOn(activity) ? Color.parseColor("#232425") : UIUtils.darken(Color.parseColor(color), scale));
        } catch (Exception e) {}
    }

    /**
     * Darkens each RGB channel by the same fraction and keeps alpha; with fraction 0.25 a channel
     * of 200 becomes 150.
     */
    public static int darken(int color, double fraction) throws Exception {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        red = darkenColor(red, fraction);
        green = darkenColor(green, fraction);
        blue = darkenColor(blue, fraction);
        int alpha = Color.alpha(color);

        return Color.argb(alpha, red, green, blue);
    }

    public static int darkenColor(int color, double fraction) throws Exception {
        // Removes fraction of the channel and floors at 0, so fractions above 1 give 0 rather than
        // a negative value.
        return (int) Math.max(color - (color * fraction), 0.0);
    }

    public static int getVerticalViewPagerPadding(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        // The display metrics come from the application context, while the padding dimensions are
        // read from the context passed in.
        WindowManager wm = (WindowManager) SMApplicationCore.getInstance().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        int pagePadding;
        // ldpi, mdpi and hdpi use the smallest padding; 280 dpi and xhdpi use small; 360, 400, 420
        // and xxhdpi use medium; 440, 560 and xxxhdpi use high. Any other density, such as 260 or
        // 300, falls back to small.
        switch (metrics.densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
            case DisplayMetrics.DENSITY_MEDIUM:
            case (DisplayMetrics.DENSITY_HIGH):
                pagePadding = context.getResources().getDimensionPixelSize(english.premier.live.gb.R.dimen.brightcover_page_padding_smallest);
                break;
            case (DisplayMetrics.DENSITY_280):
            case (DisplayMetrics.DENSITY_XHIGH):
                pagePadding = context.getResources().getDimensionPixelSize(english.premier.live.gb.R.dimen.brightcover_page_padding_small);
                break;
            case (DisplayMetrics.DENSITY_360):
            case (DisplayMetrics.DENSITY_400):
            case (DisplayMetrics.DENSITY_420):
            case (DisplayMetrics.DENSITY_XXHIGH):
                pagePadding = context.getResources().getDimensionPixelSize(english.premier.live.gb.R.dimen.brightcover_page_padding_medium);
                break;
            case (DisplayMetrics.DENSITY_440):
            case (DisplayMetrics.DENSITY_560):
            case (DisplayMetrics.DENSITY_XXXHIGH):
                pagePadding = context.getResources().getDimensionPixelSize(english.premier.live.gb.R.dimen.brightcover_page_padding_high);
                break;
            default:
                pagePadding = context.getResources().getDimensionPixelSize(english.premier.live.gb.R.dimen.brightcover_page_padding_small);
        }
        return pagePadding;
    }

    public static boolean isNightModeOn(Context context) {
        // Masks out the night bits of uiMode, so only an explicit night-yes counts; undefined or
        // night-no both give false.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    public static String getAppSpecificColor (Context context) {
        // The mask drops alpha so the result is always six hex digits: 0xFF112233 becomes
        // "#112233".
        return String.format("#%06x", (0xFFFFFF & context.getResources().getColor(english.premier.live.gb.R.color.app_specific_color)));
    }

    public static String setupTwoLinePlayerName (String fullName) {
        // Returns null for empty input, but an empty string if parsing fails before the first
        // token is read.
        if (TextUtils.isEmpty(fullName)) return null;

        String name = "";
        try {
            StringTokenizer tokenizer = new StringTokenizer(fullName);
            int count = tokenizer.countTokens();
            name = tokenizer.nextToken();
            // Names of three or more words keep only the last word; shorter names keep both words.
            // "Ann Lee" stays "Ann Lee" and "Ann Marie Lee" becomes "Lee". A one-word name throws
            // at the second nextToken and is returned as that word.
            if (count > 2)
                while (tokenizer.hasMoreTokens())
                    name = tokenizer.nextToken();
            else
                name = name + " " + tokenizer.nextToken();
        } catch (Exception e) {
            Timber.d(e, "Can't parse player name");
        }
        return name;
    }

    public static void centerToolbarTitle(Context context, ActionBar actionBar, int titleResId, boolean centered) {
        AppCompatTextView centeredTitleTextView = new AppCompatTextView(context);
        centeredTitleTextView.setSingleLine();
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT);

        // Gravity LEFT is absolute, so it does not flip for right-to-left layouts.
        if (centered)
            params.gravity = Gravity.CENTER;
        else
            params.gravity = Gravity.LEFT;

        actionBar.setCustomView(centeredTitleTextView, params);
        // setDisplayOptions replaces every display flag, so the default title is hidden and only
        // the custom view and the up arrow show.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_HOME_AS_UP);
        centeredTitleTextView.setText(titleResId);
        centeredTitleTextView.setTextAppearance(context,android.R.style.TextAppearance_Medium);
    }

    public static String swapLeftToRight(String string){
        // Goes through a temporary marker so that swapped words are not swapped back. "left_right"
        // becomes "ztemp_right", then "ztemp_left", then "right_left".
        return string.replace("left","ztemp").replace("right","left").replace("ztemp", "right");
    }

    public static String swapRightToLeft(String string){
        // The mirror of swapLeftToRight: "right" goes through the marker first, so "padding_right"
        // becomes "padding_left".
        return string.replace("right","ztemp").replace("left","right").replace("ztemp", "left");
    }

}
