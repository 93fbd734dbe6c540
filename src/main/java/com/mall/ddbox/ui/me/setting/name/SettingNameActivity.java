/*
 * Edits the nickname. The field is prefilled from the stored "user_key_nickname" value. On confirm
 * the name must be non-empty and at most 11 characters before the presenter sends it. When the
 * presenter calls onNameUpdated, the name is returned in the "nickName" extra with result code
 * 10086, which SettingActivity checks, and the screen closes.
 */
package com.mall.ddbox.ui.me.setting.name;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.mall.ddbox.R;
import com.mall.ddbox.base.BaseActivity;
import com.mall.ddbox.widget.MyEditText;

import settingname.NameContract;
import settingname.NamePresenter;

import app.util2.ActivityUtils;
import app.util2.LoginUtils;
import app.util2.PreferenceUtils;

import titlebar.TitleBar;

public class SettingNameActivity extends BaseActivity<NamePresenter> implements NameContract.NameView, View.OnClickListener {

    public MyEditText nameEdit;

    @Override
    public void onNameUpdated(String name) {
        Intent intent = new Intent();
        intent.putExtra("nickName", name);
        setResult(10086, intent);
        finish();
    }

    @Override
    public void initPresenter() {
        presenter = new NamePresenter();
        presenter.attachView(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_name;
    }

    @Override
    public void initView() {
        ActivityUtils.initStatusBar(this);
        TitleBar titleBar = getTitleBar();
        titleBar.init();
        titleBar.setTitle(true, "昵称");

        nameEdit = findViewById(R.id.tv_name);
        findViewById(R.id.tv_confirm).setOnClickListener(this);

        // 填充数据
        String nickName = PreferenceUtils.getString("user_key_nickname");
        nameEdit.setTextValue(nickName);
        // The caret is placed after the prefilled text so the user can keep typing or delete from
        // the end.
        nameEdit.setSelection(nameEdit.getTextString().length());
        LoginUtils.setKeyboardShown(nameEdit, false);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_confirm) {
            String nickName = nameEdit.getTextString();
            if (TextUtils.isEmpty(nickName)) {
                showToast("昵称不能为空");
                return;
            }
            // Length counts Java chars, so a 12-character name is rejected and an 11-character one
            // is sent.
            if (nickName.length() > 11) {
                showToast("昵称长度不能大于11个字符");
                return;
            }
            presenter.updateName(nickName);
        }
    }
}
