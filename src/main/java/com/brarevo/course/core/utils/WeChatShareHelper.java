/*
 * Sends images and web pages to WeChat chat sessions or the Timeline through the WeChat open SDK,
 * and shows a dialog with a QR code for a share link. Both share methods build a new API handle,
 * register it, and stop with a toast when WeChat is not installed. They then fill a media message
 * and a send request tagged by buildTransactionId. The image path decodes a Base64 string and
 * attaches a 150x150 PNG thumbnail through bitmapToPngBytes. The web page path loads its thumbnail
 * asynchronously with Glide and compresses it as JPEG under 32000 bytes before sending.
 */
package com.brarevo.course.core.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.daldeto.common.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.brarevo.course.AppContext;
import com.brarevo.course.R;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class WeChatShareHelper {

    /**
     * 分享图片到微信
     *
     * @param base64Code 已base64,开头
     * @param isCircle   朋友圈  否则为回话
     */
    public static void shareImageToWeChat(Context context, String base64Code, boolean isCircle) {

        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp("YOUR_WECHAT_APP_ID");

        if (!api.isWXAppInstalled()) {
            ToastUtils.showLong("请先安装微信");
            return;
        }

        // Everything up to and including the first comma is dropped, so a prefix like
        // data:image/png;base64, is skipped; with no comma, indexOf gives -1 and the whole string
        // is decoded.
        byte[] bytes = Base64.decode(base64Code.substring(base64Code.indexOf(",") + 1), Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

        WXImageObject imgObj = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        // The thumbnail is scaled from the full bitmap before that bitmap is recycled;
        // bitmapToPngBytes then recycles the thumbnail too, because needRecycle is passed as true.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        bitmap.recycle();
        msg.thumbData = bitmapToPngBytes(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("img");
        req.message = msg;
        // When isCircle is true the image is posted to the Timeline; otherwise it goes to a chat
        // session.
        req.scene = isCircle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

        api.sendReq(req);
    }


    /**
     * 分享网页到微信
     *
     * @param title      标题
     * @param describe   描述
     * @param url        url
     * @param imageUrl   imageUrl
     * @param isTimeline true:分享到朋友圈 false:分享到朋友
     */
    public static void shareWebpageToWeChat(String title, String describe,
                                            String url, String imageUrl, boolean isTimeline) {
        IWXAPI api = WXAPIFactory.createWXAPI(AppContext.getInstance().getApplicationContext(), null);
        api.registerApp("YOUR_WECHAT_APP_ID");

        if (!api.isWXAppInstalled()) {
            ToastUtils.showLong("请先安装微信");
            return;
        }

        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;

        // msg and req are final so that the Glide listener below can finish and send them once the
        // thumbnail load ends.
        final WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = title;
        msg.description = describe;

        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("webpage");
        req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

        // The request is sent only inside the listener, on success or on failure, so the share
        // waits for the image load; on failure the page is sent without a thumbnail.
        GlideApp.with(AppContext.getInstance().getApplicationContext())
                .asBitmap()
                .load(imageUrl)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // 32000 bytes is the cap passed to compressBitmapToMaxSize; if that method
                        // returns null, the page is sent with no thumbnail.
                        msg.thumbData = compressBitmapToMaxSize(resource, 32000L);
                        req.message = msg;
                        api.sendReq(req);
                        // Returning true tells Glide the event is handled, so no target is
                        // notified; submit() has no view target in any case.
                        return true;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        req.message = msg;
                        api.sendReq(req);
                        return true;
                    }
                }).submit();
    }

    /**
     * The QR code service the share dialog's image comes from; the system property course.qr.url
     * points it elsewhere.
     */
    private static String getQrServiceUrl() {
        return System.getProperty("course.qr.url", "https://www.qrshare.example");
    }

    /**
     * 显示微信分享二维码Dialog
     */
    public static void showWeChatQrDialog(Context context, String url, DialogInterface.OnDismissListener listener) {

        // The appended parameter starts with &, so the URL is expected to carry a query string
        // already; the contains check keeps repeated calls from adding it twice.
        if (!url.contains("share_mask"))
            url += "&share_mask=1";

        try {
            // The whole URL is percent-encoded in GB2312 so it can travel as the text query value
            // of the QR service URL; if that charset is unsupported, the unencoded URL is used.
            url = URLEncoder.encode(url, "gb2312");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        LogUtils.logWarning(url);

        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        View dialogContentView = View.inflate(context, R.layout.dialog_wxchat_qcode, null);
        android.widget.ImageView qcode = (android.widget.ImageView) dialogContentView.findViewById(R.id.qcode);

        // The QR image is fetched from the service's /qrcode endpoint, with the encoded share URL
        // as its text parameter.
        GlideApp.with(context).load(getQrServiceUrl() + "/qrcode?text=" + url).into((qcode));

        TextView info = (TextView) dialogContentView.findViewById(R.id.info);
        String toInfo = "打开手机微信，扫一扫 分享朋友圈" + "\n" + "分享完成后，请关闭当前分享页面";
        info.setText(toInfo);

        dialogContentView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        alertDialog.setView(dialogContentView);

        // The caller's listener runs on any dismissal, including one from the close button above.
        alertDialog.setOnDismissListener(listener);
        alertDialog.show();

    }


    /**
     * Joins the type tag with the current time in milliseconds, giving img followed by the millis;
     * with a null type only the millis remain. Two calls within the same millisecond give equal
     * IDs.
     */
    private static String buildTransactionId(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    /**
     * Encodes losslessly as PNG, where the quality value of 100 is ignored; when needRecycle is
     * true the bitmap is recycled after encoding and the caller must not use it afterwards.
     */
    public static byte[] bitmapToPngBytes(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, os);

        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = os.toByteArray();
        try {
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Tries JPEG at quality 100, then lowers quality by 5 until the output is under maxSize or
     * quality reaches 0. For example, 50000 bytes at 100 and 30000 at 85 takes three steps and
     * returns the result at 85. At quality 0 the last output is returned even if it is still too
     * large; a non-positive maxSize yields null.
     */
    private static byte[] compressBitmapToMaxSize(Bitmap bitmap, long maxSize) {
        if (maxSize <= 0) return null;

        int quality = 100;

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);


        while (stream.toByteArray().length >= maxSize && quality > 0) {
            // reset empties the stream so that each pass measures only the newest encoding.
            stream.reset();
            quality -= 5;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        }

        if (quality < 0) {
            return null;
        }

        return stream.toByteArray();
    }
}
