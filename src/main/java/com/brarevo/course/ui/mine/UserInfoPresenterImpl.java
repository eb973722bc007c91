/*
 * Fetches the user's profile, sends edits back and uploads a new avatar, updating the local
 * content cache after each successful reply. loadUser converts the reply to a BstcUser, caches it
 * and shows it. saveUser sends six fields and, once the server accepts, caches the same object the
 * caller passed. uploadAvatar resolves the picked Uri to a file path, decodes the image
 * downsampled toward 480 by 800, recompresses it as JPEG, sends it Base64 encoded and caches the
 * image address the server returns.
 */
package com.brarevo.course.ui.mine;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import com.daldeto.common.rx.ResultCallback;
import com.blankj.utilcode.util.FileUtils;
import com.brarevo.course.ApiClient;
import com.brarevo.course.bean.db.BstcUser;
import com.brarevo.course.core.utils.RequestParams;
import com.brarevo.course.model.user.UserModel;
import com.brarevo.course.ui.DefaultPagePresenter;

import java.io.ByteArrayOutputStream;
import java.util.Map;

public class UserInfoPresenterImpl extends DefaultPagePresenter<UserInfoContract.UserInfoView>
        implements UserInfoContract.UserInfoPresenter {
    @Override
    public void loadUser() {
        request(ApiClient.getCourseApi().getUserInfo(),
                new ResultCallback<UserModel>() {
                    @Override
                    public void onSuccess(UserModel m) {
                        BstcUser user = m.toBstcUser();
                        // The cache is written before the view is shown, so UserInfoFragment
                        // redraws the same data from the cache when shown again.
                        ApiClient.getContentCache().saveUser(user);
                        getView().showUser(user);
                    }

                    @Override
                    public void onError(String code, String message) {
                        getView().showError(code, message);
                    }
                });
    }

    @Override
    public void uploadAvatar(Context context, Uri fileLocation) {
        // A Uri that the resolver cannot query, or that gives no file path, gives null.
        String path = getFilePath(context, fileLocation);
        if (!FileUtils.isFileExists(path)) {
            // Returning here sends nothing and gives the view no message.
            return;
        }

        String encodeImage = encodeImage(path);

        // The image travels as one Base64 string in the head_image parameter.
        request(ApiClient.getCourseApi().uploadHeadImage(new RequestParams()
                        .put("head_image", encodeImage).getParams()),
                new ResultCallback<Map>() {
                    @Override
                    public void onSuccess(Map m) {
                        // A null or empty reply counts as success with nothing to record: no cache
                        // update and no message.
                        if (m == null || m.isEmpty()) {
                            return;
                        }

                        if (m.containsKey("img")) {
                            // The value is cast to String, so the server must send img as text.
                            String userAvatar = (String) m.get("img");

                            ApiClient.getContentCache().updateHeadImage(userAvatar);
                            getView().showMessage("图片上传成功");
                        }
                    }

                    @Override
                    public void onError(String code, String message) {
                        // On failure the view gets the server's warning and then a fixed message.
                        getView().showWarning(code, message);
                        getView().showMessage("图片上传失败");
                    }
                });
    }

    @Override
    public void saveUser(final BstcUser user) {
        // All six fields are sent on every save, changed or not.
        request(ApiClient.getCourseApi().updateUserInfo(new RequestParams()
                        .put("nickname", user.getNickname())
                        .put("phone", user.getPhone())
                        .put("email", user.getEmail())
                        .put("area_code", user.getArea_code())
                        .put("grade", user.getGrade())
                        .put("gender", user.getGender())
                        .getParams()),
                new ResultCallback<Map>() {
                    @Override
                    public void onSuccess(Map m) {
                        // The cached user is the object the caller sent, not data from the reply,
                        // which is not read.
                        ApiClient.getContentCache().saveUser(user);
                        getView().onSaveSuccess();
                    }

                    @Override
                    public void onError(String code, String message) {
                        getView().showError(code, message);
                    }
                });
    }

    /**
     * Queries the Uri for the media DATA column and returns the first row's value; the finally
     * block closes the cursor on every path, the early null return included.
     */
    private String getFilePath(Context context, Uri fileLocation) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(fileLocation, proj, null, null, null);
            int column_index = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            // No cursor, no data column or no row: no path.
            if (column_index < 0 || !cursor.moveToFirst()) return null;
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    // 对图片编码
    private String encodeImage(String path) {
        // 读取图片
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // 设置为true,只返回图片的宽高，并不返回bitmap对象
        opts.inJustDecodeBounds = true;
        // 根据文件路径读取图片宽高
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        // 根据自定义的宽高设置图片的采样率
        opts.inSampleSize = calculateInSampleSize(opts, 480, 800);
        // 设置为false,返回bitmap对象
        opts.inJustDecodeBounds = false;
        // 读取压缩后的图片
        bitmap = BitmapFactory.decodeFile(path, opts);

        // 创建一个字节数组输出流
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // 将图片压缩为jpeg
        // Quality 50 of 100 shrinks the upload; a file that cannot be decoded leaves the bitmap
        // null and throws here.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);
        // 将字节数组用BASE64编码
        return Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Picks the sample size for the second decode from the bounds read in the first. Example with
     * reqWidth 480 and reqHeight 800: an image 1000 wide and 3000 high gives heightRatio
     * round(3.75) = 4 and widthRatio round(2.08) = 2, and the smaller, 2, is returned; an image no
     * larger than 480 by 800 keeps 1.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;

        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int heightRatio = Math.round((float) height / (float) reqHeight);
            int widthRatio = Math.round((float) width / (float) reqWidth);

            // Taking the smaller ratio shrinks less, so the side nearest its limit sets how far
            // the image is reduced.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }
}
