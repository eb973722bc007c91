/*
 * Phone registration page that lets the user pick a calling code from a fixed list, strips it to
 * digits and passes it with the typed number to the presenter of the hosting RegActivity. The
 * country arrays are rebuilt each time the view is created and feed the picker dialog, whose
 * choice is written back into the code label. Other links hand off to the activity, and the
 * presenter and activity stay null unless the host is a RegActivity.
 */
package com.brarevo.course.ui.auth;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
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
import com.brarevo.course.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Register with phone
 */

public class RegPhoneFragment extends BaseFragment {
    private RegisterContract.RegisterPresenter presenter;
    private RegActivity activity;
    /**
     * Parallel arrays: countryNames[i] is the label shown in the picker and countryCodes[i] holds
     * the digits it stands for.
     */
    private String[] countryNames;
    private String[] countryCodes;
    @BindView(R.id.etRegPhone)
    EditText etRegPhone;
    @BindView(R.id.tvRegPhoneCode)
    TextView tvRegPhoneCode;
    Unbinder unbinder;

    public static RegPhoneFragment newInstance() {
        return new RegPhoneFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceSate) {
        View view = inflater.inflate(R.layout.fragment_reg_phone, container, false);
        unbinder = ButterKnife.bind(this, view);
        Map<String, String> countries = new HashMap<>();
        countries.put("86", "+86 中国");
        countries.put("852", "+852 香港");
        countries.put("886", "+886 台湾");
        countries.put("853", "+853 澳门");
        countries.put("1", "+1 美国/加拿大");
        countries.put("44", "+44 英国");
        countries.put("61", "+61 澳大利亚");
        countries.put("65", "+65 新加坡");
        // Both arrays come from one unmodified HashMap, so their iteration orders match and the
        // pairing by index holds; the list order follows the map's hashing, not the order of the
        // put calls.
        countryNames = countries.values().toArray(new String[countries.size()]);
        countryCodes = countries.keySet().toArray(new String[countries.size()]);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.tvRegPhoneCode, R.id.btnRegNext, R.id.tvRegLoginB, R.id.tvRegMailB, R.id.tvHelp})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvRegPhoneCode:
                showCountryCodePicker();
                break;
            case R.id.btnRegNext: {
                // The label holds text such as "+852 ", so removing the plus and the spaces yields
                // "852" for the presenter.
                String code = tvRegPhoneCode.getText().toString()
                        .replace("+", "")
                        .replace(" ", "");
                String phone = etRegPhone.getText().toString();
                // The presenter refuses only an empty number, and the code is not checked here.
                presenter.requestCode(code, phone);
            }
            break;
            case R.id.tvRegLoginB:
                activity.closeActivity();
                break;
            case R.id.tvRegMailB:
                activity.showEmailPage();
                break;
            case R.id.tvHelp:
                activity.showHelpDialog();
                break;
        }
    }

    private void showCountryCodePicker() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setItems(countryNames, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Writes the code in the same "+digits " form that the Next handler strips back
                // down.
                tvRegPhoneCode.setText("+" + countryCodes[which] + " ");
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
