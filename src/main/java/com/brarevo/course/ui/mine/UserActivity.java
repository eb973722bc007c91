/*
 * Hosts the user profile screens in one container. onCreate puts an info fragment in place,
 * reusing one the fragment manager restored, and fills four public option lists that the edit
 * fragment reads directly. showEditFragment swaps the edit fragment in for the info fragment, and
 * onSaveSuccess shows a toast and then runs the base class's back handling. The name and code
 * lists are built in pairs, so an index in one list names the same entry in its partner.
 */
package com.brarevo.course.ui.mine;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.daldeto.common.mvp.MvpContract;
import com.daldeto.common.util.FragmentUtils;
import com.brarevo.course.R;
import com.brarevo.course.bean.db.BstcUser;
import com.brarevo.course.ui.TrackedMvpActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserActivity extends TrackedMvpActivity implements UserInfoContract.UserInfoView {
    /**
     * Found again by its tag after recreation. showUser forwards to it, so it must be set before
     * the presenter reports a user.
     */
    private UserInfoFragment infoFragment;
    /**
     * Created on the first call to showEditFragment and kept for later switches.
     */
    private UserEditFragment editFragment;

    /**
     * 省份
     */
    public List<String> cityCodes;
    /**
     * cityCodes holds the numeric region codes and cityNames holds the display names. Both lists
     * share one index.
     */
    public List<String> cityNames;

    /**
     * 年级
     */
    public List<String> gradeCodes;
    /**
     * Shares its index with gradeCodes, just as the city lists pair with each other.
     */
    public List<String> gradeNames;

    @NonNull
    @Override
    public MvpContract.BasePresenter getPresenter() {
        // The presenter attached in onCreate, which the fragments share.
        return (MvpContract.BasePresenter) presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // activity_frame supplies fl_container, the slot that both fragments are placed into.
        setContentView(R.layout.activity_frame);

        // A recreated activity gets its info fragment back from the fragment manager.
        infoFragment = (UserInfoFragment) getSupportFragmentManager().findFragmentByTag(UserInfoFragment.class.getName());
        if (infoFragment == null) {
            infoFragment = UserInfoFragment.newInstance();
            FragmentUtils.addFragment(getSupportFragmentManager(), infoFragment, R.id.fl_container);
        }

        loadRegionAndGradeOptions();
    }

    /**
     * Parses two fixed JSON objects whose values are codes. The grade object maps its keys to
     * codes "0" to "13", and the region object maps its keys to six-digit codes. Each map entry
     * becomes one name and one code in the parallel lists.
     */
    private void loadRegionAndGradeOptions() {
        Gson gson = new Gson();
        String gradeJson = "{\"\u5b66\u9f84\u524d\":\"0\",\"\u4e00\u5e74\u7ea7\":\"1\",\"\u4e8c\u5e74\u7ea7\":\"2\",\"\u4e09\u5e74\u7ea7\":\"3\",\"\u56db\u5e74\u7ea7\":\"4\",\"\u4e94\u5e74\u7ea7\":\"5\",\"\u516d\u5e74\u7ea7\":\"6\",\"\u4e03\u5e74\u7ea7\":\"7\",\"\u516b\u5e74\u7ea7\":\"8\",\"\u4e5d\u5e74\u7ea7\":\"9\",\"\u5341\u5e74\u7ea7\":\"10\",\"\u5341\u4e00\u5e74\u7ea7\":\"11\",\"\u5341\u4e8c\u5e74\u7ea7\":\"12\",\"\u6210\u4eba\":\"13\"}";
        Map<String, String> gradeMap = gson.fromJson(gradeJson, new TypeToken<Map<String, String>>() {}.getType());

        gson = new Gson();
        String cityJson = "{\"\u5317\u4eac\u5e02\":\"110000\",\"\u5929\u6d25\u5e02\":\"120000\",\"\u6cb3\u5317\u7701\":\"130000\",\"\u5c71\u897f\u7701\":\"140000\",\"\u5185\u8499\u53e4\u81ea\u6cbb\u533a\":\"150000\",\"\u8fbd\u5b81\u7701\":\"210000\",\"\u5409\u6797\u7701\":\"220000\",\"\u9ed1\u9f99\u6c5f\u7701\":\"230000\",\"\u4e0a\u6d77\u5e02\":\"310000\",\"\u6c5f\u82cf\u7701\":\"320000\",\"\u6d59\u6c5f\u7701\":\"330000\",\"\u5b89\u5fbd\u7701\":\"340000\",\"\u798f\u5efa\u7701\":\"350000\",\"\u6c5f\u897f\u7701\":\"360000\",\"\u5c71\u4e1c\u7701\":\"370000\",\"\u6cb3\u5357\u7701\":\"410000\",\"\u6e56\u5317\u7701\":\"420000\",\"\u6e56\u5357\u7701\":\"430000\",\"\u5e7f\u4e1c\u7701\":\"440000\",\"\u5e7f\u897f\u58ee\u65cf\u81ea\u6cbb\u533a\":\"450000\",\"\u6d77\u5357\u7701\":\"460000\",\"\u91cd\u5e86\u5e02\":\"500000\",\"\u56db\u5ddd\u7701\":\"510000\",\"\u8d35\u5dde\u7701\":\"520000\",\"\u4e91\u5357\u7701\":\"530000\",\"\u897f\u85cf\u81ea\u6cbb\u533a\":\"540000\",\"\u9655\u897f\u7701\":\"610000\",\"\u7518\u8083\u7701\":\"620000\",\"\u9752\u6d77\u7701\":\"630000\",\"\u5b81\u590f\u56de\u65cf\u81ea\u6cbb\u533a\":\"640000\",\"\u65b0\u7586\u7ef4\u543e\u5c14\u81ea\u6cbb\u533a\":\"650000\",\"\u9999\u6e2f\":\"810000\",\"\u6fb3\u95e8\":\"820000\",\"\u53f0\u6e7e\":\"710000\",\"\u5176\u4ed6\":\"999999\"}";
        Map<String, String> cityMap = gson.fromJson(cityJson, new TypeToken<Map<String, String>>() {
        }.getType());

        // The lists are replaced rather than appended to, so a repeated call does not duplicate
        // entries.
        cityCodes = new ArrayList<>();
        cityNames = new ArrayList<>();

        gradeCodes = new ArrayList<>();
        gradeNames = new ArrayList<>();

        // The parsed map's iteration order decides the order the pickers show. Both lists are
        // appended in the same pass, so they stay aligned.
        for (Map.Entry<String, String> entry : cityMap.entrySet()) {
            String city = entry.getKey();
            String code = entry.getValue();

            // The JSON value (the code) goes into cityCodes and the key (the name) into cityNames.
            cityCodes.add(code);
            cityNames.add(city);
        }

        for (Map.Entry<String, String> entry : gradeMap.entrySet()) {
            String gname = entry.getKey();
            String gcode = entry.getValue();

            // Grade codes are strings such as "3", which the edit fragment matches against the
            // user's grade by string equality.
            gradeCodes.add(gcode);
            gradeNames.add(gname);
        }
    }

    @NonNull
    public UserInfoContract.UserInfoPresenter createPresenter() {
        return new UserInfoPresenterImpl();
    }

    @Override
    public void showUser(BstcUser user) {
        // Only the info fragment receives the user. The edit fragment loads its own copy from the
        // content cache.
        infoFragment.showUser(user);
    }

    @Override
    public void onSaveSuccess() {
        showToast("保存成功");
        super.onBackPressed();
    }

    /**
     * The same editFragment instance is reused, so a second call swaps in the one already created
     * rather than a new one.
     */
    public void showEditFragment() {
        if (editFragment == null) {
            editFragment = UserEditFragment.newInstance();
        }

        FragmentUtils.switchFragment(getSupportFragmentManager()
                , infoFragment
                , editFragment
                , R.id.fl_container
                , true);
    }
}
