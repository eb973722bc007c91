/*
 * Groups the share parameters with the share prompt settings; either stays null when its key is
 * absent.
 */
package com.brarevo.course.model.share;

public class V2Share {

    private ShareParamModel shareParam;
    private ShareInfoModel shareModal;

    public ShareParamModel getShareParam() {
        return shareParam;
    }

    public ShareInfoModel getShareModal() {
        return shareModal;
    }
}
