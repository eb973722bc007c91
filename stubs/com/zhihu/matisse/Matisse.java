// Stand-in for Matisse (not served on Maven Central): a small working replacement with only the
// members this app calls. The picking is done by Android's own picker (ACTION_GET_CONTENT).
package com.zhihu.matisse;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {
    private final Fragment fragment;

    private Matisse(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The result comes back to this fragment's onActivityResult.
     */
    public static Matisse from(Fragment fragment) {
        return new Matisse(fragment);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(fragment, mimeTypes);
    }

    /**
     * The picked image's Uri from the result Intent; empty if there is none.
     */
    public static List<Uri> obtainResult(Intent data) {
        List<Uri> result = new ArrayList<>();
        if (data != null && data.getData() != null) result.add(data.getData());
        return result;
    }
}
