/*
 * Shows the verification step of registration on the reset flow's code layout, with the hint
 * swapped and the target number built from the presenter's country code and phone. Next sends the
 * typed code to verifyAuthCode. The resend button calls sendCode(false), and RegActivity calls
 * startCountdown once the presenter reports that the resend succeeded. The presenter is borrowed
 * from the hosting RegActivity in onAttach, so the fragment must be attached to one before its
 * view is built.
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

import com.daldeto.common.base.BaseFragment;
import com.brarevo.course.R;

import java.util.concurrent.TimeUnit;

/**
 * Registration's code step, as ForgetAuthFragment is the reset's: enter the 4-digit code, or send
 * it again and wait out the countdown.
 */
public class RegAuthFragment extends BaseFragment implements View.OnClickListener {
    private RegActivity activity;
    private RegisterContract.RegisterPresenter presenter;

    private EditText etForgetAuth;
    private Button btnForgetGetCode;

    public static RegAuthFragment newInstance() {
        return new RegAuthFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof RegActivity) {
            activity = (RegActivity) context;
            presenter = activity.getPresenter();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forget_auth, container, false);
        etForgetAuth = (EditText) view.findViewById(R.id.etForgetAuth);
        btnForgetGetCode = (Button) view.findViewById(R.id.btnForgetGetCode);
        ((TextView) view.findViewById(R.id.tvForgetHint)).setText(R.string.reg_auth_code_p_hint);
        // A null code means the address is an e-mail, and the number line then shows the bare
        // value; otherwise a prefix such as "+86 " comes before the phone.
        String code = presenter.getCountryCode();
        ((TextView) view.findViewById(R.id.tvForgetNo)).setText((code == null ? "" : "+" + code + " ") + presenter.getPhone());
        btnForgetGetCode.setOnClickListener(this);
        view.findViewById(R.id.btnForgetNext).setOnClickListener(this);
        view.findViewById(R.id.tvHelp).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnForgetGetCode:
                presenter.sendCode(false);
                break;
            case R.id.btnForgetNext:
                presenter.verifyAuthCode(etForgetAuth.getText().toString());
                break;
            case R.id.tvHelp:
                activity.showHelpDialog();
                break;
        }
    }

    // Counts down from 60; the resend button stays disabled until it ends
    public void startCountdown() {
        // interval starts at tick 0 and take(61) stops after tick 60, so the label runs 60, 59 … 0
        // over about a minute before onCompleted re-enables the button.
        addSubscription(rx.Observable.interval(0L, 1L, TimeUnit.SECONDS).take(61)
                .doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        // Disabling happens at subscription, before the first tick, so the button
                        // cannot be pressed again in between.
                        btnForgetGetCode.setEnabled(false);
                    }
                }).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.Observer<Long>() {
                    @Override
                    public void onNext(Long tick) {
                        // This runs on the main thread because of observeOn; interval itself ticks
                        // on RxJava's computation scheduler, where touching the button would fail.
                        btnForgetGetCode.setText("剩余时间" + (60 - tick) + "秒");
                    }

                    @Override
                    public void onCompleted() {
                        btnForgetGetCode.setEnabled(true);
                        btnForgetGetCode.setText(R.string.again_code);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }));
    }
}
