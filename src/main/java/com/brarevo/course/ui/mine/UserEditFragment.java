/*
 * Edits the cached user's profile. onViewCreated fills the form and turns the region and grade
 * codes into names through the host UserActivity's parallel lists. Picker dialogs write a name
 * into a text view and its code into that view's tag. Saving copies the fields and tags back into
 * the user and hands it to the presenter. The avatar is chosen with Matisse after a storage
 * permission request, then shown at once and uploaded through the same presenter. onAttach must
 * find a UserActivity, since later steps read its lists and presenter.
 */
package com.brarevo.course.ui.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.daldeto.common.base.BaseFragment;
import com.daldeto.common.util.LogUtils;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.brarevo.course.ApiClient;
import com.brarevo.course.R;
import com.brarevo.course.bean.db.BstcUser;
import com.brarevo.course.core.utils.ImageLoader2;
import com.brarevo.course.core.utils.MatisseImageEngine;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import de.hdodenhof.circleimageview.CircleImageView;

import rx.Observer;

import java.util.List;

public class UserEditFragment extends BaseFragment {
    /**
     * Passed to Matisse and checked in onActivityResult, so only the picker's result is handled
     * there.
     */
    private final int REQUEST_CODE = 23;

    /**
     * Set only when attached to a UserActivity. onCreateView and the dialogs use it without a null
     * check.
     */
    private UserActivity activity;

    @BindView(R.id.ivBgHeadImg)
    CircleImageView ivBgHeadImg;

    @BindView(R.id.etPhone)
    EditText etPhone;

    @BindView(R.id.etEmail)
    EditText etEmail;

    @BindView(R.id.etName)
    EditText etName;

    @BindView(R.id.tvCity)
    TextView tvCity;

    @BindView(R.id.tvGrade)
    TextView tvGrade;

    @BindView(R.id.tvGender)
    TextView tvGender;

    Unbinder unbinder;

    /**
     * Loaded from the content cache in onViewCreated. If the cache has none, saving builds a new
     * user instead.
     */
    private BstcUser user;
    private UserInfoContract.UserInfoPresenter presenter;

    public static UserEditFragment newInstance() {
        return new UserEditFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host's presenter is taken here, so saves and uploads go through the presenter
        // UserActivity holds, not one of the fragment's own.
        if (context instanceof UserActivity) {
            activity = (UserActivity) context;
            presenter = (UserInfoContract.UserInfoPresenter) activity.getCurrentPresenter();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity.setTitle(R.string.act_user_edit);

        View view = inflater.inflate(R.layout.fragment_user_edit, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        KeyboardUtils.hideSoftInput(getActivity());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The assignment inside the check stores the cached user even when it is judged empty. An
        // empty cache leaves the form blank and skips every lookup below.
        if (EmptyUtils.isEmpty((user = ApiClient.getContentCache().loadUser()))) {
            return;
        }

        etName.setText(user.getNickname());
        etPhone.setText(user.getPhone());
        etEmail.setText(user.getEmail());

        // Lookups run only when the host's lists are filled. A code that is not found gives -1 and
        // leaves both the text and the tag untouched.
        if (EmptyUtils.isNotEmpty(activity.cityCodes)) {
            String stateCode = user.getArea_code();
            // The region code is looked up in cityCodes, which holds codes. Its index then gives
            // the display name in cityNames.
            int position = activity.cityCodes.indexOf(stateCode);

            if (position >= 0) {
                tvCity.setText(activity.cityNames.get(position));
                tvCity.setTag(stateCode);
            }
        }

        if (EmptyUtils.isNotEmpty(activity.gradeCodes)) {
            // Same lookup for grade. A cached grade of "5" is found where "5" sits in gradeCodes,
            // and gradeNames at that index is shown.
            String gradeCode = user.getGrade();
            int position = activity.gradeCodes.indexOf(gradeCode);

            if (position >= 0) {
                tvGrade.setText(activity.gradeNames.get(position));
                tvGrade.setTag(gradeCode);
            }
        }

        // Only gender "2" shows the second label. Any other value, including null, shows the
        // first.
        tvGender.setText(StringUtils.equals("2", user.getGender()) ? "女" : "男");

        // Appending "" yields a String even when the head image is null, in which case it becomes
        // the text "null".
        String imgUrl = user.getHead_image() + "";

        ImageLoader2.load(this, ivBgHeadImg, imgUrl, R.drawable.ic_mine_user_head);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks and other request codes are ignored.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            List<Uri> mSelected = Matisse.obtainResult(data);
            LogUtils.logWarning("mSelected: " + mSelected);

            // Only the first selected image is used. It is shown right away from its Uri and then
            // uploaded, so the displayed avatar does not wait for the upload.
            if (mSelected.size() > 0) {
                Uri uri = mSelected.get(0);

                ImageLoader2.loadUri(this, ivBgHeadImg, uri);
                presenter.uploadAvatar(getActivity(), uri);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife view references, so the bound view fields must not be used
        // after this.
        unbinder.unbind();
    }

    @OnClick({R.id.btnSaveUser, R.id.clGrade, R.id.clGender, R.id.clCity, R.id.clImg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnSaveUser:
                if (EmptyUtils.isEmpty(user)) {
                    user = new BstcUser();
                }

                user.setNickname(etName.getText().toString());
                user.setPhone(etPhone.getText().toString());
                user.setEmail(etEmail.getText().toString());

                // The tags hold codes set by onViewCreated or by a picker dialog. If neither set
                // one, getTag returns null and that null is saved.
                user.setArea_code((String) tvCity.getTag());
                user.setGrade((String) tvGrade.getTag());

                String gender = tvGender.getText().toString();
                // Reverses the display rule: the first label saves "1" and any other text saves
                // "2".
                user.setGender(StringUtils.equals(gender, "男") ? "1" : "2");

                presenter.saveUser(user);
                break;
            case R.id.clGrade:
                showGradeDialog();
                break;
            case R.id.clCity:
                showCityDialog();
                break;
            case R.id.clGender:
                showGenderDialog();
                break;
            case R.id.clImg:
                pickAvatar();
                break;
        }
    }

    private void pickAvatar() {
        com.tbruyelle.rxpermissions.RxPermissions permissions = new com.tbruyelle.rxpermissions.RxPermissions(activity);

        // The request emits one Boolean, which is true when the permission is granted. onNext
        // casts it back.
        permissions
                .request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        handlePermissionResult((Boolean) o);
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onCompleted() {

                    }

                    public void handlePermissionResult(Boolean isGranted) {
                        if (isGranted) {
                            // Opens the picker for JPEG and PNG images from this fragment, so the
                            // result comes back to this fragment's onActivityResult under
                            // REQUEST_CODE.
                            Matisse.from(UserEditFragment.this)
                                    .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                                    .theme(R.style.Matisse_Custom)
                                    .countable(true)
                                    .imageEngine(new MatisseImageEngine())
                                    .forResult(REQUEST_CODE);
                        } else {
                            showToast(R.string.permission_request_denied);
                        }
                    }
                });
    }

    /**
     * 选择省份
     */
    private void showCityDialog() {
        // No dialog opens without options, so the chosen index below always falls within both
        // lists.
        if (EmptyUtils.isEmpty(activity.cityNames)) {
            return;
        }

        String stateName = tvCity.getText().toString();
        // The current display name is matched against cityNames, which holds the names. If there
        // is no match, the index is -1 and no item is preselected.
        int stateIndex = activity.cityNames.indexOf(stateName);

        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());

        dialog.setTitle("请选择省份")
                .setSingleChoiceItems(activity.cityNames.toArray(new String[activity.cityNames.size()]), stateIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tvCity.setText(activity.cityNames.get(which));
                        // The tag takes the code from cityCodes at the same index, matching the
                        // lists built in UserActivity.
                        tvCity.setTag(activity.cityCodes.get(which));

                        dialog.dismiss();
                    }
                });

        dialog.create().show();
    }

    /**
     * 选择年级列表
     */
    private void showGradeDialog() {
        // Without grade names no dialog opens, which keeps the chosen index valid for gradeCodes
        // too.
        if (EmptyUtils.isEmpty(activity.gradeNames)) {
            return;
        }

        String gradeName = tvGrade.getText().toString();
        int gradeIndex = activity.gradeNames.indexOf(gradeName);

        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());

        dialog.setTitle("请选择年级")
                .setSingleChoiceItems(activity.gradeNames.toArray(new String[activity.gradeNames.size()]), gradeIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Text and tag come from the same index, keeping the shown grade and the
                        // saved code in step.
                        tvGrade.setText(activity.gradeNames.get(which));
                        tvGrade.setTag(activity.gradeCodes.get(which));

                        dialog.dismiss();
                    }
                });

        dialog.create().show();
    }

    /**
     * 选择性别列表
     */
    private void showGenderDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());

        String[] genders = { "男", "女" };
        // Index of the preselected label. It is 1 only when the current text is the second label
        // and 0 otherwise.
        int gender = 0;

        String gend = tvGender.getText().toString();
        if (!StringUtils.isEmpty(gend)) {
            gender = "女".equals(gend) ? 1 : 0;
        }

        dialog.setTitle("请选择性别")
                .setSingleChoiceItems(genders, gender, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the text changes here. Saving turns it into a code.
                        tvGender.setText(which == 0 ? "男" : "女");

                        dialog.dismiss();
                    }
                });

        dialog.create().show();
    }
}
