package com.telrozo.core.util;

import android.content.Context;
import android.text.TextUtils;

public class ImageUtils {
    /** The url with '!#SIZE#!' replaced by the given size, such as "210x210". Other urls are returned unchanged. */
    public static String createVersionedImageUrl(Context context, String url, String size) {
        return TextUtils.isEmpty(url) ? url : url.replace("!#SIZE#!", size);
    }
}
