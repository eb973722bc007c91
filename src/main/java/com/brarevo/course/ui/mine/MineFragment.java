/*
 * Shows the signed-in user's profile, points, coupon count and unpaid-order badge, and routes taps
 * to other screens, logout or an app-share flow. The cached user is drawn in onCreateView, then
 * each onResume fetches it from the server, caches it and redraws it. Sharing first fetches share
 * parameters and keeps shareLogId. On small screens it shares to WeChat, and the reply arrives
 * through the event bus (registered in onStart) at WeChatEvent. On large screens it shows a QR
 * dialog whose dismissal asks the server whether the share finished. Both successful paths end in
 * loadShareText, which needs shareLogId already set.
 */
package com.brarevo.course.ui.mine;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.daldeto.common.rx.DetailCallback;
import com.daldeto.common.rx.ResultCallback;
import com.daldeto.common.model.ResultModel;
import com.daldeto.common.util.DialogUtils;
import com.daldeto.common.util.FormatUtils;
import com.daldeto.common.util.LogUtils;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.StringUtils;
import com.brarevo.course.ApiClient;
import com.brarevo.course.AppContext;
import com.brarevo.course.Navigator;
import com.brarevo.course.R;
import com.brarevo.course.bean.db.BstcUser;
import com.brarevo.course.core.events.WxResponseEvent;
import com.brarevo.course.core.utils.ImageLoader2;
import com.brarevo.course.core.utils.RequestParams;
import com.brarevo.course.core.utils.WeChatShareHelper;
import com.brarevo.course.model.share.ShareInfoModel;
import com.brarevo.course.model.share.ShareParamModel;
import com.brarevo.course.model.user.UserModel;
import com.brarevo.course.ui.TrackedFragment;
import com.brarevo.course.ui.home.MainActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的信息
 */
public class MineFragment extends TrackedFragment {

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @BindView(R.id.ivHIR)
    CircleImageView ivHIR;
    @BindView(R.id.tvUserNick)
    TextView tvUserNick;
    @BindView(R.id.mineIntegral)
    TextView mineIntegral;
    @BindView(R.id.mineCode)
    TextView mineCode;
    @BindView(R.id.my_toolbar)
    Toolbar myToolbar;
    @BindView(R.id.tvOrderPayCount)
    TextView tvOrderPayCount;

    /**
     * Set only when the host is a MainActivity; while it stays null, onCreateView skips the
     * toolbar setup.
     */
    private MainActivity mainActivity;
    /**
     * Last point value drawn by showUserInfo, handed to the points screen when its row is tapped.
     */
    private String integralPoint;
    Unbinder unbinder;
    /**
     * Id returned by getShareParams. It is sent as "cid" by checkShareComplete and loadShareText
     * and forms the QR link, so it stays null until a share-parameter request has succeeded.
     */
    private String shareLogId;

    /**
     * Runs on the main thread for WeChat SDK replies posted to the event bus. Only send-message
     * replies are handled: success loads the reward text, user cancel shows a toast, and any other
     * code shows a toast with that code, e.g. "微信异常--2".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void WeChatEvent(WxResponseEvent event) {
        BaseResp response = event.response;
        LogUtils.logInfo("errCode:" + response.errCode);
        if (response.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            switch (response.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    loadShareText();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    showToast("取消分享");
                    break;
                default:
                    showToast("微信异常-" + response.errCode);
                    break;
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MainActivity) {
            mainActivity = (MainActivity) context;
        }
    }

    /**
     * Views are bound before showUserInfo because it writes into the bound fields. The cached user
     * is drawn at once so the screen is not blank while onResume's network refresh is pending.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        unbinder = ButterKnife.bind(this, view);
        if (mainActivity != null) {
            mainActivity.setSupportActionBar(myToolbar);
            myToolbar.setVisibility(View.VISIBLE);
            myToolbar.setTitle("");
        }
        showUserInfo(ApiClient.getContentCache().loadUser());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration here is what lets WxResponseEvent reach WeChatEvent after a direct WeChat
        // share.
        registerEventBus();
        enableTracking();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume so counts changed on other screens, such as paying an order,
        // show up when the user returns.
        loadUserInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and removes the click listeners set by the binding class.
        unbinder.unbind();
    }


    @Override
    public void handleError(String msg, String code) {
        super.handleError(msg, code);
        // A server code of "no_login" sends the user to the login screen, but only when the host
        // is a MainActivity.
        if ("no_login".equals(code) && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).toLogin();
        }
    }

    /**
     * 显示用户信息
     */
    private void showUserInfo(BstcUser user) {

        // An empty user means no cached or returned profile; the session is logged out and the
        // views are left untouched.
        if (EmptyUtils.isEmpty(user)) {
            AppContext.getInstance().logout();
            return;
        }

        String nick = user.getNickname();
        // Concatenation turns a null image value into the text "null", so the loader is never
        // given a null reference.
        String head_img = user.getHead_image() + "";
        integralPoint = user.getPoint();
        String couponCount = user.getUnuseCouponsCount();
        String unpayOrdersCount = user.getUnpayOrdersCount();

        // Falls back to the login name when the nickname is null or empty.
        tvUserNick.setText(StringUtils.isEmpty(nick) ? user.getLogin() : nick);
        ImageLoader2.load(this, ivHIR, head_img, R.drawable.ic_mine_user_head);
        mineIntegral.setText(integralPoint);
        mineCode.setText(couponCount);
        // The badge shows only for a non-empty count that parses above zero: "3" shows 3, while
        // "0" or null hides it. A non-numeric string makes parseInt throw. INVISIBLE keeps the
        // badge's layout space, and its visibility is read later when the order row is tapped.
        if (EmptyUtils.isNotEmpty(unpayOrdersCount) && Integer.parseInt(unpayOrdersCount) > 0) {
            tvOrderPayCount.setVisibility(View.VISIBLE);
            tvOrderPayCount.setText(unpayOrdersCount);
        } else {
            tvOrderPayCount.setVisibility(View.INVISIBLE);
            tvOrderPayCount.setText("");
        }

    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        //更新用户信息
        subscribe(ApiClient.getCourseApi().getUserInfo(), new ResultCallback<UserModel>() {
            // Caches the fresh user before redrawing, so the next onCreateView starts from this
            // data.
            @Override
            public void onSuccess(UserModel userModel) {
                BstcUser bstcUser = userModel.toBstcUser();
                ApiClient.getContentCache().saveUser(bstcUser);
                showUserInfo(bstcUser);
            }

            @Override
            public void onFailure(String msg, String code) {
                MineFragment.this.onRequestError(msg, code);
            }
        }, true);
    }


    @OnClick({R.id.clOrder, R.id.clLogout, R.id.ivHIR, R.id.clDown, R.id.clMineCode, R.id.clMineIntegral, R.id.clVocabulary, R.id.clAbout, R.id.ibAppShare, R.id.clStudy})
    public void onViewClicked(View view) {
        // Each case is keyed by a view id listed in the @OnClick annotation; ids not listed never
        // reach this method.
        switch (view.getId()) {
            case R.id.clOrder:
                // Passes 1 when the unpaid badge is showing and 0 otherwise, so the orders screen
                // can open on a matching tab.
                Navigator.openOrders(getActivity(), tvOrderPayCount.getVisibility() == View.VISIBLE ? 1 : 0);
                break;
            case R.id.clLogout:
                // Logout happens only from the dialog's listener, which clears the session and
                // then opens login through the host activity.
                DialogUtils.showDialog(getActivity(), R.string.hint, R.string.hint_exit, R.string.ok, R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppContext.getInstance().logout();
                        mainActivity.toLogin();
                    }
                });
                break;
            case R.id.ivHIR:
                Navigator.openActivity(getActivity(), UserActivity.class);
                break;
            case R.id.clDown:
                Navigator.openActivity(getActivity(), DownloadActivity.class);
                break;
            case R.id.clAbout:
                Navigator.openActivity(getActivity(), AboutActivity.class);
                break;
            case R.id.clMineCode:
                Navigator.openActivity(getActivity(), CouponActivity.class);
                break;
            case R.id.clMineIntegral:
                Navigator.openIntegral(getActivity(), integralPoint);
                break;
            case R.id.clVocabulary:
                // The report page lives under the API base URL and is opened in the in-app web
                // view.
                Navigator.openWeb(getActivity(), "我的测试", ApiClient.getInstance().getBaseUrl() + "/vocabtest/reportlist", null, null);
                break;
            case R.id.ibAppShare:
                loadShareParams();
                break;
            case R.id.clStudy:
                Navigator.openActivity(getActivity(), StudyActivity.class);
                break;
        }
    }

    /**
     * Starts the share flow. The id is stored in the field before the dialog is shown, because the
     * later status and text requests read the field rather than a parameter.
     */
    private void loadShareParams() {

        subscribe(ApiClient.getCourseApi().getShareParams(), new ResultCallback<ShareParamModel>() {

            @Override
            public void onSuccess(ShareParamModel p) {
                shareLogId = p.getSharelog_id();
                String shareTitle = p.getShare_title();
                String shareDesc = p.getShare_desc();
                String shareLink = p.getShare_link();
                String shareImgUrl = p.getShare_imgUrl();
                showShareDialog(shareLogId, shareTitle, shareDesc, shareLink, shareImgUrl);
            }

            @Override
            public void onFailure(String msg, String code) {
                MineFragment.this.onRequestError(msg, code);
            }
        });

    }

    /**
     * Non-large screens share the web page straight to WeChat, and the result comes back through
     * WeChatEvent. Large screens show a QR code for base URL + "/share?id=" + id, e.g. id 42 gives
     * ".../share?id=42". That path has no SDK reply, so dismissing the dialog triggers
     * checkShareComplete.
     */
    private void showShareDialog(String shareLogId, String shareTitle, String shareDesc, String shareLink, String shareImgUrl) {
        if (!FormatUtils.isLargeScreen(getContext())) {
            WeChatShareHelper.shareWebpageToWeChat(shareTitle, shareDesc, shareLink, shareImgUrl, true);
        } else {
            String url = ApiClient.getInstance().getBaseUrl() + "/share?id=" + shareLogId;
            WeChatShareHelper.showWeChatQrDialog(getContext(), url, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    checkShareComplete();
                }
            });
        }
    }

    /**
     * Asks the server for the share's status using the stored id. Only status "1" counts as
     * finished and loads the reward text; any other value shows a "not yet shared" toast.
     */
    private void checkShareComplete() {
        subscribe(ApiClient.getCourseApi().getShareInfo(new RequestParams().put("cid", shareLogId).getParams()), new DetailCallback<ShareInfoModel>() {
            @Override
            public void onResult(ResultModel<ShareInfoModel> resultModel) {
                ShareInfoModel detail = resultModel.getDetail();
                if ("1".equals(detail.getStatus())) {
                    loadShareText();
                } else {
                    showToast("您尚未完成分享");
                }
            }

            @Override
            public void onFailure(String msg, String code) {
                MineFragment.this.onRequestError(msg, code);
            }
        });
    }

    /**
     * Fetches the highlight strings and the template for the success dialog; the list is turned
     * into an array for buildHighlightText.
     */
    private void loadShareText() {
        subscribe(ApiClient.getCourseApi().getShareText(new RequestParams().put("cid", shareLogId).getParams()), new ResultCallback<ShareInfoModel>() {
            @Override
            public void onSuccess(ShareInfoModel result) {
                List<String> textArr = result.getTextArr();
                String textTpl = result.getTextTpl();
                showShareSuccessDialog(textArr.toArray(new String[textArr.size()]), textTpl);
            }

            @Override
            public void onFailure(String msg, String code) {
                MineFragment.this.onRequestError(msg, code);
            }
        });
    }

    /**
     * The transparent window background lets the custom layout supply its own shape. Touching
     * outside does not close the dialog; the close view inside the layout dismisses it.
     */
    private void showShareSuccessDialog(String[] params, String tpl) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_share_app_ok, null);
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ((TextView) view.findViewById(R.id.info)).setText(buildHighlightText(params, tpl));
        dialog.setView(view);
        dialog.show();
    }


    /**
     * Replaces each "{#ext#}" in order with the matching param and records where each one lands.
     * Earlier spans sit before later placeholders, so their offsets stay valid in the final
     * string. For "Got {#ext#} pts, {#ext#} days" with ["5","12"], pass 0 gives 4..5 and pass 1
     * gives 11..13, ending with "Got 5 pts, 12 days". The template needs at least as many
     * placeholders as there are params; otherwise indexOf returns -1. Extra placeholders stay as
     * literal text. replaceFirst treats "$" and "\" in a param as replacement syntax.
     */
    private SpannableString buildHighlightText(String[] params, String tpl) {
        //识别tpl中的{#ext#}，替换成param参数
        int[] starts = new int[params.length];
        int[] ends = new int[params.length];
        for (int i = 0; i < params.length; i++) {
            int start = tpl.indexOf("{#ext#}");
            int end = start + params[i].length();
            starts[i] = start;
            ends[i] = end;
            tpl = tpl.replaceFirst("\\{\\#ext\\#\\}", params[i]);
        }
        SpannableString spannableString = new SpannableString(tpl);
        for (int i = 0; i < starts.length; i++) {
            // Each replaced value gets a fixed color and a 16dp size; the second AbsoluteSizeSpan
            // argument selects dip units.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff9711")), starts[i], ends[i], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(16, true), starts[i], ends[i], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }
}
