/*
 * Lets the user create or edit a delivery address. When an "addressBean" extra is present,
 * initView fills the form from it and keeps that address's id, so the save becomes an edit. The
 * area field is filled by a lazily built AddressPicker, whose callback writes the joined region
 * names back into the field. Tapping save trims and checks each field, stops at the first failure
 * with a toast, and otherwise hands everything to the presenter's saveAddress. closeActivity, from
 * the view contract, finishes the screen.
 */
package com.mall.ddbox.ui.me.address.add;

import addaddress.AddAddressPresenter;
import addaddress.AddressContract;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.util2.ActivityUtils;
import app.util2.LoginUtils;
import app.util2.StringUtils;

import com.mall.ddbox.R;
import com.mall.ddbox.base.BaseActivity;
import com.mall.ddbox.bean.me.AddressBean;
import com.mall.ddbox.widget.MyEditText;
import com.mall.ddbox.widget.picker.address.entity.CityEntity;
import com.mall.ddbox.widget.picker.address.entity.CountyEntity;
import com.mall.ddbox.widget.picker.address.entity.ProvinceEntity;

import picker.AddressPicker;

import pickerlistener.OnAddressPickedListener;

import titlebar.TitleBar;

public class AddAddressActivity extends BaseActivity<AddAddressPresenter> implements AddressContract.View, View.OnClickListener, OnAddressPickedListener {

    public MyEditText nameEdit, phoneEdit, cityEdit, addressEdit;
    public AppCompatImageView pickerButton, defaultToggle;
    public AddressPicker addressPicker;
    /**
     * Stays null when the screen opens without an "addressBean" extra, so saveAddress receives
     * null for a new address and the bean's id for an edit.
     */
    public String addressId;

    @Override
    public int getLayoutId() {
        return R.layout.add_add_address;
    }

    @Override
    public void initPresenter() {
        (presenter = new AddAddressPresenter()).attachView(this);
    }

    @Override
    public void initView() {
        ActivityUtils.initStatusBar(this);

        TitleBar titleBar = getTitleBar();
        titleBar.init();
        titleBar.setTitle(true, getString(R.string.new_address1));

        nameEdit = findViewById(R.id.et_name);
        phoneEdit = findViewById(R.id.et_phone);
        cityEdit = findViewById(R.id.et_city);
        addressEdit = findViewById(R.id.et_address_details);

        pickerButton = findViewById(R.id.iv_qh);
        pickerButton.setSelected(false);
        defaultToggle = findViewById(R.id.iv_cb);
        defaultToggle.setSelected(false);
        defaultToggle.setOnClickListener(this);

        pickerButton.setOnClickListener(this);

        findViewById(R.id.tv_save).setOnClickListener(this);

        if (getIntent().hasExtra("addressBean")) {
            AddressBean bean = (AddressBean) getIntent().getSerializableExtra("addressBean");
            addressId = bean.id;
            nameEdit.setText(bean.receiver);
            phoneEdit.setText(bean.receiverPhone);
            cityEdit.setText(bean.receiverArea);
            addressEdit.setText(bean.receiverAddress);
            // Only a defaultMark of 1 shows the toggle as on; any other value leaves it off.
            defaultToggle.setSelected(bean.defaultMark == 1);
        }
    }

    /**
     * Builds the picker on first use only and reuses it afterwards. The show and dismiss listeners
     * keep the area field selected exactly while the picker is open.
     */
    private AddressPicker getAddressPicker() {
        if (null == addressPicker) {
            synchronized (AddressPicker.class) {
                if (null == addressPicker) {
                    addressPicker = new AddressPicker(this);
                    addressPicker.setLevel(0);
                    addressPicker.loadData("china_address.json", 0);
                    addressPicker.setOnAddressPickedListener(this);
                    addressPicker.setOnDismissListener(dialog -> cityEdit.setSelected(false));
                    addressPicker.setOnShowListener(dialog -> cityEdit.setSelected(true));
                }
            }
        }
        return addressPicker;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_cb) {
            defaultToggle.setSelected(!defaultToggle.isSelected());
        } else if (id == R.id.iv_qh) {
            // Guards against rapid repeat taps, as judged by LoginUtils.isFastClick.
            if (!LoginUtils.isFastClick()) {
                getAddressPicker().show();
            }
        } else if (id == R.id.tv_save) {
            String name = nameEdit.getTextString().trim();
            String phone = phoneEdit.getTextString().trim();
            String detailArea = cityEdit.getTextString().trim();
            String address = addressEdit.getTextString().trim();
            // On maps to 1 and off maps to 2; initView reads that same 1 back as the default mark.
            int defaultMark = defaultToggle.isSelected() ? 1 : 2;

            // The checks run in order and stop at the first failure. After trimming, the name
            // needs 2 or more characters, the phone must pass StringUtils.isPhone, the area needs
            // 6 or more and the street address 5 or more. For example, a trimmed name of "A" fails
            // here and nothing is sent.
            if (TextUtils.isEmpty(name) || name.length() < 2) {
                showToast(getString(R.string.enter_correct_name));
                return;
            }

            if (!StringUtils.isPhone(phone)) {
                showToast(getString(R.string.enter_correct_phone));
                return;
            }

            if (TextUtils.isEmpty(detailArea) || detailArea.length() < 6) {
                showToast(getString(R.string.enter_correct_area));
                return;
            }

            if (TextUtils.isEmpty(address) || address.length() < 5) {
                showToast(getString(R.string.enter_correct_address));
                return;
            }

            presenter.saveAddress(addressId, name, phone, detailArea, address, defaultMark);
        }
    }

    @Override
    public void closeActivity() {
        finish();
    }

    @Override
    public void onAddressPicked(ProvinceEntity province, CityEntity city, CountyEntity county) {
        String detailArea;
        // Region names are joined with no separator, and the province is dropped when it equals
        // the city name. Province "A", city "A", county "B" gives "AB", while province "A", city
        // "B", county "C" gives "ABC". An empty province name always takes the first branch.
        if (TextUtils.isEmpty(province.getName()) || !TextUtils.equals(province.getName(), city.getName())) {
            detailArea = province.getName() + "" + city.getName() + "" + county.getName();
        } else {
            detailArea = city.getName() + "" + county.getName();
        }

        cityEdit.setText(detailArea);

        // Moves the cursor to the end of the new text and focuses the field so the user can keep
        // typing.
        cityEdit.setSelection(cityEdit.getTextString().length());
        cityEdit.requestFocus();
    }

}
