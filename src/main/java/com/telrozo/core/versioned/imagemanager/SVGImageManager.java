/*
 * Returns the pixel size, an inner bounds rectangle and an overlay drawable id for one of four
 * flag sizes, chosen by the type argument 0 to 3. getSize reads the default display's metrics
 * through the application singleton and branches on density first. Densities 560 and XXXHIGH and
 * XXHIGH are matched directly. Every other density is matched by the screen layout size (large,
 * then xlarge), and only then by density again. Each call builds a new Size from local values, so
 * there is no shared state between calls.
 */
package com.telrozo.core.versioned.imagemanager;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.telrozo.core.SMApplicationCore;

import english.premier.live.gb.R;

/**
 * Picks the flag image size, the flag bounds and the overlay drawable
 * for the current screen density and screen size.
 */
public class SVGImageManager {


	/**
	 * Mutable result holder; getSize fills all four public fields directly instead of using the
	 * constructors.
	 */
	public static class Size
	{
		public int height;
		public int width;
        /**
         * Rectangle inside the width by height image, as left, top, right, bottom; for example
         * XXHIGH type 0 is 58 by 46 with bounds 4,4 to 54,38, leaving 4 px on the left, top and
         * right and 8 px at the bottom.
         */
        public Rect bounds;
        /**
         * Drawable resource id, or 0 when the chosen branch sets no overlay.
         */
        public int overlayId;

        /**
         * Leaves both sizes 0, bounds null and overlayId 0.
         */
        public Size()
        {}
		/**
		 * Sets only the size, so bounds stays null and overlayId stays 0.
		 */
		public Size(int width, int height)
        {this.width = width; this.height = height;}

		public int getWidth()
		{
			return width;
		}

		public int getHeight()
		{
			return height;
		}

	};

	/**
	 * Never returns null; a type outside 0 to 3, or a density and screen size that match no
	 * branch, yields width and height 0, an empty Rect and overlay 0.
	 */
	public static Size getSize(int type)
	{
		Size result;

		int width=0;
		int height=0;
        // Starts as an empty Rect rather than null, so callers always get non-null bounds even
        // when no branch matches.
        Rect bounds = new Rect();
        int overlayDrawableId = 0;
		DisplayMetrics metrics = new DisplayMetrics();

		// Needs the SMApplicationCore instance to exist; the metrics come from the default display
		// at call time.
		WindowManager wm = (WindowManager) SMApplicationCore.getInstance().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);
		// The XXXHIGH, 560 and XXHIGH cases win on density alone, whatever the screen size; all
		// other densities fall to the screen size checks in default.
		switch (metrics.densityDpi)
		{
			case DisplayMetrics.DENSITY_XXXHIGH:
			// Both densities share the largest table, and overlayDrawableId is left at 0 here.
			case DisplayMetrics.DENSITY_560:
                // no overlay for these densities
                if(type == 0)
                {
                    width = 78;
                    height = 61;
                    bounds = new Rect(6, 6, 64, 53);
                }
                else if (type == 1)
                {
                    width = 133;
                    height = 93;
                    bounds = new Rect(10, 6, 123, 80);
                }
                else if (type == 2)
                {
                    width = 320;
                    height = 226;
                    bounds = new Rect(12, 8, 308, 200);
                }
                else if (type == 3)
                {
                    width = 480;
                    height = 342;
                    bounds = new Rect(14, 8, 466, 310);
                }
                break;
			// Types 0 to 2 use the same numbers as the xlarge tablet table; type 3 bounds differ
			// slightly (12,8,348 here against 10,6,350 there).
			case DisplayMetrics.DENSITY_XXHIGH:
				if(type == 0)
				{
                    overlayDrawableId = R.drawable.team_flag_small_overlay;
					width = 58;
					height = 46;
                    bounds = new Rect(4, 4, 54, 38);
				}
                else if (type == 1)
					{
                        overlayDrawableId = R.drawable.team_flag_medium_overlay;
                    width = 100;
                    height = 68;
                    bounds = new Rect(8, 4, 92, 58);
					}
                else if (type == 2)
                    {
                        overlayDrawableId = R.drawable.team_flag_large_overlay;
                        height = 168;
                        bounds = new Rect(10, 6, 230, 152);
                        width = 240;
                    }
                else if (type == 3)
                    {
                        overlayDrawableId = R.drawable.team_flag_xlarge_overlay;
                        height = 252;
                        bounds = new Rect(12, 8, 348, 234);
                        width = 360;
                    }

				break;
			// Screen layout size is checked before density, so a large or xlarge screen gets the
			// tablet table at any density that reaches here.
			default:
				// Tablet size.
				if ((SMApplicationCore.getInstance().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)
				{
                    System.out.println("******************************************** LARGE SELECTED ****************************************");
					if (type == 0)
					{
                        overlayDrawableId = R.drawable.team_flag_small_overlay;
						width = 38;
						height = 30;
						bounds = new Rect(4, 4, 34, 24);
					}
					else if (type == 1)
					{
						width = 66;
						height = 46;
                        overlayDrawableId = R.drawable.team_flag_medium_overlay;
						bounds = new Rect(6, 4, 60, 38);
					}
					else if (type == 2)
					{
                        overlayDrawableId = R.drawable.team_flag_large_overlay;
						bounds = new Rect(8, 6, 152, 102);
						height = 114;
                        width = 160;
					}
					else if (type == 3)
					{
                        overlayDrawableId = R.drawable.team_flag_xlarge_overlay;
						height = 172;
						bounds = new Rect(10, 6, 230, 155);
						width = 240;
					}
				}
				// Large-plus tablet.
				else if ((SMApplicationCore.getInstance().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)
				{
                    System.out.println("******************************************** XLARGE SELECTED ****************************************");
					if (type == 0)
					{
                        overlayDrawableId = R.drawable.team_flag_small_overlay;
						width = 58;
						height = 46;
						bounds = new Rect(4, 4, 54, 38);
					}
					else if (type == 1)
					{
                        overlayDrawableId = R.drawable.team_flag_medium_overlay;
						width = 100;
						height = 68;
						bounds = new Rect(8, 4, 92, 58);
					}
					else if (type == 2)
					{
						overlayDrawableId = R.drawable.team_flag_large_overlay;
						height = 168;
						bounds = new Rect(10, 6, 230, 152);
						width = 240;
					}
					else if (type == 3)
					{
                        overlayDrawableId = R.drawable.team_flag_xlarge_overlay;
						height = 252;
						bounds = new Rect(10, 6, 350, 234);
						width = 360;
					}

				}
				else
				{
					// Reached only for screen sizes other than large and xlarge; only TV, XHIGH,
					// HIGH and MEDIUM are handled, and any other density keeps the zero defaults.
					switch (metrics.densityDpi)
					{
						// Same numbers as XHIGH and as the large tablet table, and it prints the
						// same LARGE marker.
						case DisplayMetrics.DENSITY_TV:
							System.out.println("******************************************** LARGE SELECTED ****************************************");
							if (type == 0)
							{
								overlayDrawableId = R.drawable.team_flag_small_overlay;
								width = 38;
								height = 30;
								bounds = new Rect(4, 4, 34, 24);
							}
							else if (type == 1)
							{
								width = 66;
								height = 46;
								overlayDrawableId = R.drawable.team_flag_medium_overlay;
								bounds = new Rect(6, 4, 60, 38);
							}
							else if (type == 2)
							{
								overlayDrawableId = R.drawable.team_flag_large_overlay;
								bounds = new Rect(8, 6, 152, 102);
								height = 114;
								width = 160;
							}
							else if (type == 3)
							{
								overlayDrawableId = R.drawable.team_flag_xlarge_overlay;
								height = 172;
								bounds = new Rect(10, 6, 230, 155);
								width = 240;
							}
							break;
						case DisplayMetrics.DENSITY_XHIGH:
							if (type == 0)
							{
								overlayDrawableId = R.drawable.team_flag_small_overlay;
								width = 38;
								height = 30;
								bounds = new Rect(4, 4, 34, 24);
							}
							else if (type == 1)
							{
								overlayDrawableId = R.drawable.team_flag_medium_overlay;
								width = 66;
								height = 46;
								bounds = new Rect(6, 4, 60, 38);
							}
							else if (type == 2)
							{
								overlayDrawableId = R.drawable.team_flag_large_overlay;
								bounds = new Rect(8, 6, 152, 102);
								height = 114;
								width = 160;
							}
							else if (type == 3)
							{
								overlayDrawableId = R.drawable.team_flag_xlarge_overlay;
								height = 172;
								bounds = new Rect(10, 6, 230, 155);
								width = 240;
							}
							break;
						// Roughly three quarters of the XHIGH sizes, rounded: 38 becomes 29, 66
						// becomes 50, 160 becomes 120 and 240 becomes 180.
						case DisplayMetrics.DENSITY_HIGH:
							if (type == 0)
							{
								overlayDrawableId = R.drawable.team_flag_small_overlay;
								width = 29;
								height = 23;
								bounds = new Rect(3, 2, 27, 19);
							}
							else if (type == 1)
							{
								overlayDrawableId = R.drawable.team_flag_medium_overlay;
								width = 50;
								height = 35;
								bounds = new Rect(4, 2, 45, 28);
							}
							else if (type == 2)
							{
								overlayDrawableId = R.drawable.team_flag_large_overlay;
								width = 120;
								height = 86;
								bounds = new Rect(5, 3, 114, 76);
							}
							else if (type == 3)
							{
								overlayDrawableId = R.drawable.team_flag_xlarge_overlay;
								width = 180;
								height = 127;
								bounds = new Rect(6, 3, 173, 113);
							}
							break;
						// Half of the XHIGH sizes: 38 becomes 19, 66 becomes 33, 160 becomes 80
						// and 240 becomes 120.
						case DisplayMetrics.DENSITY_MEDIUM:
							if (type == 0)
							{
								overlayDrawableId = R.drawable.team_flag_small_overlay;
								width = 19;
								height = 15;
								bounds = new Rect(2, 2, 16, 11);
							}
							else if (type == 1)
							{
								overlayDrawableId = R.drawable.team_flag_medium_overlay;
								width = 33;
								height = 23;
								bounds = new Rect(3, 2, 29, 18);
							}
							else if (type == 2)
							{
								overlayDrawableId = R.drawable.team_flag_large_overlay;
								width = 80;
								height = 57;
								bounds = new Rect(4, 3, 75, 50);
							}
							else if (type == 3)
							{
								overlayDrawableId = R.drawable.team_flag_xlarge_overlay;
								width = 120;
								height = 86;
								bounds = new Rect(5, 3, 114, 75);
							}
							break;
					}
				}

				break;
		}

		// The locals are copied into a new object, so a caller that changes the returned fields
		// affects no later call.
		result = new Size();
		result.height = height;
		result.width = width;
		result.bounds = bounds;
        result.overlayId = overlayDrawableId;

		return result;
	}

}
