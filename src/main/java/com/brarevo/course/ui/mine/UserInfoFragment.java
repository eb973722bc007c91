/*
 * Shows the user's profile read-only, with links to the edit screen and the address list. On
 * attach it takes the presenter and the city and grade code and name lists from its host
 * UserActivity, which the rest of the class relies on. Creating the view draws the cached user at
 * once and then asks the presenter for a fresh copy; showing the fragment again after it was
 * hidden redraws from the cache only.
 */
package com.brarevo.course.ui.mine;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.daldeto.common.base.BaseFragment;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.StringUtils;
import com.brarevo.course.ApiClient;
import com.brarevo.course.Navigator;
import com.brarevo.course.R;
import com.brarevo.course.bean.db.BstcUser;
import com.brarevo.course.core.utils.ImageLoader2;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserInfoFragment extends BaseFragment {
    Unbinder binding;

    @BindView(R.id.ivBgHeadImg) CircleImageView ivBgHeadImg;
    @BindView(R.id.tvName) TextView tvName;
    @BindView(R.id.tvPhone) TextView tvPhone;
    @BindView(R.id.tvEmail) TextView tvEmail;
    @BindView(R.id.tvCity) TextView tvCity;
    @BindView(R.id.tvGrade) TextView tvGrade;
    @BindView(R.id.tvGender) TextView tvGender;

    @BindView(R.id.clPhonePanel)
    ConstraintLayout clPhonePanel;
    @BindView(R.id.clEmailPanel)
    ConstraintLayout clEmailPanel;

    /**
     * Both are set only when the host is a UserActivity; onCreateView, onHiddenChanged and
     * showUser use them without a null check.
     */
    private UserActivity activity;
    private UserInfoContract.UserInfoPresenter presenter;

    public static UserInfoFragment newInstance() {
        return new UserInfoFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof UserActivity) {
            activity = (UserActivity) context;
            presenter = (UserInfoContract.UserInfoPresenter) activity.getPresenter();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity.setTitle(R.string.act_user_info);
        View view = inflater.inflate(R.layout.fragment_user_info, container, false);
        binding = ButterKnife.bind(this, view);

        // The cached copy is drawn before the request so the screen is filled while loadUser runs.
        refreshUser();
        presenter.loadUser();

        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            activity.setTitle(R.string.act_user_info);
            // No request is made here; the screen shows whatever loadUser or a save last stored in
            // the cache.
            refreshUser();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.add(R.string.menu_user_info)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item is matched by its title text, so it is found only while menu_user_info resolves
        // to exactly this string.
        if ("编辑".equals(item.getTitle())) {
            activity.showEditFragment();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    private void refreshUser() {
        BstcUser user = ApiClient.getContentCache().loadUser();
        showUser(user);
    }

    public void showUser(BstcUser user) {
        // A null user, as when nothing is cached yet, leaves the views unchanged.
        if (EmptyUtils.isEmpty(user)) {
            return;
        }

        String phone = user.getPhone();
        String email = user.getEmail();
        // Each panel is hidden whenever its value is empty, so it shows only when there is
        // something to show.
        clPhonePanel.setVisibility(StringUtils.isEmpty(phone) ? View.GONE : View.VISIBLE);
        clEmailPanel.setVisibility(StringUtils.isEmpty(email) ? View.GONE : View.VISIBLE);

        tvName.setText(user.getNickname());
        tvPhone.setText(phone);
        tvEmail.setText(email);
        if (EmptyUtils.isNotEmpty(activity.cityCodes)) {
            // The area code is looked up in cityCodes but the text shown comes from cityNames at
            // the same index, so the two lists must stay parallel in that order.
            int index = activity.cityCodes.indexOf(user.getArea_code());
            // Example: with cityCodes of "11" and "12" and cityNames of "X" and "Y", area code
            // "12" gives index 1 and shows "Y"; an unknown code leaves tvCity as it was.
            if (index >= 0) {
                tvCity.setText(activity.cityNames.get(index));
            }
        }
        if (EmptyUtils.isNotEmpty(activity.gradeCodes)) {
            // Grades follow the same rule with gradeCodes and gradeNames, which must also stay
            // parallel.
            int index = activity.gradeCodes.indexOf(user.getGrade());
            if (index >= 0) {
                tvGrade.setText(activity.gradeNames.get(index));
            }
        }
        // Only the gender "2" gets the first label; any other value, null included, shows the
        // second.
        tvGender.setText(StringUtils.equals("2", user.getGender()) ? "女" : "男");

        // Appending "" turns a null head image into the text "null" instead of passing null to the
        // loader.
        ImageLoader2.load(this, ivBgHeadImg, user.getHead_image() + "", R.drawable.ic_mine_user_head);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding.unbind();
    }

    @OnClick(R.id.addressPanel)
    public void onViewClicked() {
        Navigator.openAddress(getActivity(), null);
    }
}
