/*
 * Immutable event payload wrapping one WeChat SDK response, fixed at construction.
 */
package com.brarevo.course.core.events;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WxResponseEvent {
    public final BaseResp response;
    public WxResponseEvent(BaseResp response) {
        this.response = response;
    }
}
