/*
 * Code-entry step of the reset flow. It shows the number the code went to, passes the typed code
 * to the presenter for checking, and has a resend button that the activity puts on a 60-second
 * countdown after a successful resend. The presenter comes from the hosting ForgetActivity in
 * onAttach, so the fragment must be attached to that activity before its view is built.
 */
package com.brarevo.course.ui.auth;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.daldeto.common.base.BaseFragment;
import com.brarevo.course.R;

import rx.Observer;

import java.util.concurrent.TimeUnit;

public class ForgetAuthFragment extends BaseFragment {
    private ForgetActivity activity;
    private ResetPasswordContract.ResetPasswordPresenter presenter;

    @BindView(R.id.etForgetAuth)
    EditText etForgetAuth;
    @BindView(R.id.tvForgetNo)
    TextView tvForgetNo;
    @BindView(R.id.btnForgetGetCode)
    Button btnForgetGetCode;
    @BindView(R.id.tvForgetHint)
    TextView tvForgetHint;
    Unbinder unbinder;

    public static ForgetAuthFragment newInstance() {
        return new ForgetAuthFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Under any other host, activity and presenter both stay null.
        if (context instanceof ForgetActivity) {
            activity = (ForgetActivity) context;
            presenter = (ResetPasswordContract.ResetPasswordPresenter) activity.getPresenter();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forget_auth, container, false);
        unbinder = ButterKnife.bind(this, view);

        tvForgetHint.setText(R.string.reg_auth_code_p_hint);
        // Example: country code 1 and phone 5550100 are shown as "+1 5550100".
        String authHint = "+" + presenter.getCountryCode() + " " + presenter.getPhone();
        tvForgetNo.setText(authHint);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.btnForgetGetCode, R.id.btnForgetNext, R.id.tvHelp})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnForgetGetCode:
                // This sends sendCode(false), unlike the activity's confirm dialog, which sends
                // true. A success comes back through onResendCodeSuccess and starts the countdown.
                presenter.sendCode(false);
                break;
            case R.id.btnForgetNext:
                // The code is passed exactly as typed, so an empty field reaches the presenter as
                // an empty string.
                String code = etForgetAuth.getText().toString();
                presenter.verifyAuthCode(code);
                break;
            case R.id.tvHelp:
                activity.showHelpDialog();
                break;
        }
    }

    // Ticks once a second from 60 down to 0; the button stays disabled until the countdown ends
    public void startCountdown() {
        // Kept with the view's subscriptions, so it ends when the view is destroyed.
        addSubscription(rx.Observable.interval(0L, 1L, TimeUnit.SECONDS).take(61).map(new rx.functions.Func1<Long, Long>() {
            @Override
            public Long call(Long aLong) {
                // interval emits 0 to 60 under take(61), and this maps them to 60 down to 0. The
                // first tick is immediate; for example, tick 45 shows 15.
                return 60 - aLong;
            }
        }).doOnSubscribe(new rx.functions.Action0() {
            @Override
            public void call() {
                // The button is disabled on subscribe, before the first tick, so a resend cannot
                // be started mid-countdown.
                btnForgetGetCode.setEnabled(false);
            }
        }).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onNext(Object o) {
                updateCountdownText((Long) o);
            }

            @Override
            public void onCompleted() {
                // Runs after the tick for 0 and restores the button with its retry label.
                btnForgetGetCode.setEnabled(true);
                btnForgetGetCode.setText(R.string.again_code);
            }

            @Override
            public void onError(Throwable e) {
            }

            // Helper on the anonymous observer. onNext calls it with the remaining seconds.
            public void updateCountdownText(Long s) {
                btnForgetGetCode.setText("剩余时间" + s + "秒");
            }
        }));
    }
}
