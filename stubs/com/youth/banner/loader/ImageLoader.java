// Stand-in for youth Banner 1.4 (not served on Maven Central): a small working replacement with only
// the members this app calls.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

/**
 * Loads one entry of the banner's image list into the view Banner made for it (an ImageView).
 */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, View imageView);
}
