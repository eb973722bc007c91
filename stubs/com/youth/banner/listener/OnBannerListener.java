// Stand-in for youth Banner 1.4 (not served on Maven Central): a small working replacement with only
// the members this app calls.
package com.youth.banner.listener;

public interface OnBannerListener {
    /**
     * A tap on the image at this index of the list given to Banner.setImages.
     */
    void OnBannerClick(int position);
}
