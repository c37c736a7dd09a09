/*
 * Each case sets Robolectric's resource qualifiers and then checks the width, height, bounds and
 * overlay id that SVGImageManager.getSize returns for one type. The cases cover several densities,
 * two larger screen sizes and two inputs that yield nothing.
 */
package com.telrozo.core.versioned.imagemanager;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;

import com.telrozo.core.Phone;

import english.premier.live.gb.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SVGImageManagerTest {
    @After
    public void tearDown() {
        Phone.endPicasso();
    }

    /**
     * All four values are joined into one string so that a mismatch shows every value at once, and
     * the qualifiers string is the assertion message so the failing case can be identified.
     */
    private static void check(String qualifiers, int type, int width, int height, Rect bounds, int overlayId) {
        RuntimeEnvironment.setQualifiers(qualifiers);
        SVGImageManager.Size size = SVGImageManager.getSize(type);
        assertEquals(qualifiers, width + "x" + height + " " + bounds + " " + overlayId,
                size.getWidth() + "x" + size.getHeight() + " " + size.bounds + " " + size.overlayId);
    }

    @Test
    public void sizeFollowsTheDensityAndTheScreenSize() {
        // At mdpi, type 0 is expected to be 19x15, with bounds inset by 2 on the left and top.
        check("mdpi", 0, 19, 15, new Rect(2, 2, 16, 11), R.drawable.team_flag_small_overlay);
        check("hdpi", 1, 50, 35, new Rect(4, 2, 45, 28), R.drawable.team_flag_medium_overlay);
        check("xhdpi", 2, 160, 114, new Rect(8, 6, 152, 102), R.drawable.team_flag_large_overlay);
        check("tvdpi", 3, 240, 172, new Rect(10, 6, 230, 155), R.drawable.team_flag_xlarge_overlay);
        check("xxhdpi", 3, 360, 252, new Rect(12, 8, 348, 234), R.drawable.team_flag_xlarge_overlay);
        // Type 0 at xxxhdpi has a size but an overlay id of 0, unlike type 0 at mdpi.
        check("xxxhdpi", 0, 78, 61, new Rect(6, 6, 64, 53), 0);
        // The screen size qualifier changes the result along with the density: large-mdpi type 1
        // is 66x46, while hdpi type 1 is 50x35.
        check("large-mdpi", 1, 66, 46, new Rect(6, 4, 60, 38), R.drawable.team_flag_medium_overlay);
        // xlarge-mdpi type 3 matches the 360x252 of xxhdpi type 3, but its bounds differ: (10, 6,
        // 350, 234) against (12, 8, 348, 234).
        check("xlarge-mdpi", 3, 360, 252, new Rect(10, 6, 350, 234), R.drawable.team_flag_xlarge_overlay);
        // An unknown type, or a density that a small screen doesn't match, gives nothing.
        check("xhdpi", 7, 0, 0, new Rect(), 0);
        check("ldpi", 0, 0, 0, new Rect(), 0);
    }
}
