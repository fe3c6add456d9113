/*
 * Explains how to keep the app running in the background on each phone brand, as a bottom sheet
 * with one instruction panel per brand. init loads the brand names from R.array.phone_brand, then
 * initView wires a spinner whose selection shows the matching panel, and picks a starting brand
 * from Build.BRAND. The code reads that array at indexes 0 through 5, each tied to one panel in a
 * fixed order, so the array needs six entries in that order. The spinner hides its own label, and
 * tvPhone shows the chosen name instead.
 */
package com.telrolio.ebell.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ConvertUtils;
import com.telrolio.base.ui.BaseHardwareDialogFragment;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.ebell.R;
import com.telrolio.ebell.databinding.FragmentBackprocessSettingBinding;
import com.telrolio.ebell.ui.widget.popup.PhoneBrandPopup;

/**
 * 后台保活说明
 */
public class BackProcessSettingDialogFragment extends BaseHardwareDialogFragment<FragmentBackprocessSettingBinding> {

    /**
     * Compared with Build.BRAND in initView's switch, which matches exact case; PHONE_XIAOMI and
     * PHONE_REDMI both lead to the same entry.
     */
    public final static String PHONE_HUAWEI = "Huawei";
    public final static String PHONE_OPPO = "OPPO";
    public final static String PHONE_SAMSUNG = "samsung";
    public final static String PHONE_VIVO = "vivo";
    public final static String PHONE_XIAOMI = "Xiaomi";
    public final static String PHONE_REDMI = "Redmi";

    private PhoneBrandPopup mBrandPopup;

    /**
     * Filled in init before initView runs, because both the spinner adapter and the default pick
     * read it.
     */
    private String[] brands;

    public static BackProcessSettingDialogFragment newInstance() {
        return new BackProcessSettingDialogFragment();
    }

    @Override
    protected void initWindow() {
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        getActivity().getWindowManager().getDefaultDisplay();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.fragment_backprocess_setting);
    }

    @Override
    protected void init() {
        brands = getResources().getStringArray(R.array.phone_brand);

        initView();
    }

    @Override
    protected void initViewModel() {

    }

    private void initView() {
        mBinding.ivClose.setOnClickListener(v -> dismiss());

        mBinding.tvChangePhone.setOnClickListener(v -> {
            // The popup is built on the first tap and reused; it is shown only when not already on
            // screen, so repeated taps do not stack it.
            if (mBrandPopup == null) {
                mBrandPopup = new PhoneBrandPopup(getActivity())
                        .setSelectorTypeCallback((id, text) -> {
                        });
            }
            if (!mBrandPopup.isShowing()) {
                mBrandPopup.showPopupWindow(mBinding.tvChangePhone);
            }
        });

        TestArrayAdapter adapter = new TestArrayAdapter(getActivity(), brands);
        mBinding.spinner.setAdapter(adapter);
        /** 设置下拉框选中监听 */
        mBinding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Runs on user picks and also on the selection made by setSpinnerDefaultValue.
                // Position p fills the how-to text with brands[p] through the format string and
                // shows only the panel tied to p; for example, position 5 leaves just llOther
                // visible and hides the other five.
                Log.d("lin", "选中了:" + brands[position]);
                ((TextView) view.findViewById(android.R.id.text1)).setTextColor(ContextCompat.getColor(getActivity(), R.color._04d252));
                mBinding.tvHowBrand.setText(String.format(getResources().getString(R.string.backprocess_how_to_setting), brands[position]));
                mBinding.tvPhone.setText(brands[position]);
                mBinding.llHuawei.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                mBinding.llOppo.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
                mBinding.llSamsung.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
                mBinding.llVivo.setVisibility(position == 3 ? View.VISIBLE : View.GONE);
                mBinding.llXiaomi.setVisibility(position == 4 ? View.VISIBLE : View.GONE);
                mBinding.llOther.setVisibility(position == 5 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // 设置默认选中的项
        String defalutBrand = "";
        // PHONE_XIAOMI and PHONE_REDMI both pick brands[4], and any brand not listed, including a
        // listed one in different letter case, falls to brands[5].
        switch (Build.BRAND) {
            case PHONE_HUAWEI:
                defalutBrand = brands[0];
                break;
            case PHONE_OPPO:
                defalutBrand = brands[1];
                break;
            case PHONE_SAMSUNG:
                defalutBrand = brands[2];
                break;
            case PHONE_VIVO:
                defalutBrand = brands[3];
                break;
            case PHONE_XIAOMI:
            case PHONE_REDMI:
                defalutBrand = brands[4];
                break;
            default:
                defalutBrand = brands[5];
                break;
        }

        // Shows the default panel straight away by comparing names, which gives the same result
        // onItemSelected would give, so the sheet is right before the spinner reports any
        // selection.
        mBinding.tvPhone.setText(defalutBrand);
        mBinding.llHuawei.setVisibility(brands[0].equals(defalutBrand) ? View.VISIBLE : View.GONE);
        mBinding.llOppo.setVisibility(brands[1].equals(defalutBrand) ? View.VISIBLE : View.GONE);
        mBinding.llSamsung.setVisibility(brands[2].equals(defalutBrand) ? View.VISIBLE : View.GONE);
        mBinding.llVivo.setVisibility(brands[3].equals(defalutBrand) ? View.VISIBLE : View.GONE);
        mBinding.llXiaomi.setVisibility(brands[4].equals(defalutBrand) ? View.VISIBLE : View.GONE);
        mBinding.llOther.setVisibility(brands[5].equals(defalutBrand) ? View.VISIBLE : View.GONE);
        // Moves the spinner to the default entry so its selection agrees with the panel already
        // shown.
        setSpinnerDefaultValue(mBinding.spinner, defalutBrand);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Linear scan comparing value with each item's text; the first match is selected and the scan
     * stops. If nothing matches or the adapter is empty, the selection is left as it was.
     */
    private void setSpinnerDefaultValue(Spinner spinner, String value) {
        SpinnerAdapter apsAdapter = spinner.getAdapter();
        int k = apsAdapter.getCount();
        for (int i = 0; i < k; i++) {
            if (TextUtils.equals(value, apsAdapter.getItem(i).toString())) {
                spinner.setSelection(i, true);
                return;
            }
        }
    }

    /**
     * Spinner adapter over a fixed string array: dropdown rows are styled explicitly, while the
     * closed spinner view keeps its text invisible.
     */
    public static class TestArrayAdapter extends ArrayAdapter<String> {
        private Context mContext;
        private String[] mStringArray;

        public TestArrayAdapter(Context context, String[] strings) {
            super(context, android.R.layout.simple_spinner_item, strings);
            mContext = context;
            mStringArray = strings;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when given and otherwise inflates the platform dropdown row;
            // text, 13sp size and colour are set on every call because a reused row may still hold
            // another position's values.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
            }
            TextView tv = convertView.findViewById(android.R.id.text1);
            tv.setText(mStringArray[position]);
            tv.setTextSize(13);
            tv.setTextColor(ContextCompat.getColor(mContext, R.color._333333));

            // Narrows each dropdown row to 140dp through its layout params.
            ViewGroup.LayoutParams p = convertView.getLayoutParams();
            p.width = ConvertUtils.dp2px(140);

            return convertView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_spinner_item, parent, false);
            }
            TextView tv = convertView.findViewById(android.R.id.text1);
            tv.setText(mStringArray[position]);
            // Text is set but hidden; INVISIBLE rather than GONE keeps the view's size, so the
            // spinner keeps its height.
            tv.setVisibility(View.INVISIBLE);
            return convertView;
        }
    }

}
