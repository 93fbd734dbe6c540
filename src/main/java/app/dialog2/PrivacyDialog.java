/*
 * Asks for privacy consent in a dialog that cannot be dismissed. Refusing finishes the hosting
 * activity. Agreeing stores a boolean preference, calls the optional listener, then dismisses.
 */
package app.dialog2;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.mall.ddbox.R;
import com.mall.ddbox.base.BaseActivity;
import com.mall.ddbox.widget.AgreementTextView;

import app.base.BaseDialog;

import app.util2.PreferenceUtils;

public class PrivacyDialog extends BaseDialog implements View.OnClickListener {

    public View buttonLayout;
    public PrivacyAgreeListener agreeListener;
    public AgreementTextView agreementText;

    public PrivacyDialog(@NonNull BaseActivity activity, PrivacyAgreeListener listener) {
        super(activity, R.style.center_dialog);
        agreeListener = listener;
    }

    /**
     * Both buttons share this handler and are told apart by view id; clicks on other views do
     * nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_refuse) {
            activity.finish();
        } else if (id == R.id.tv_agree) {
            // The flag is written before the listener runs, so listener code that reads this
            // preference already sees true.
            PreferenceUtils.putBoolean("novice_kye_privacy", true);
            if (agreeListener != null) agreeListener.onAgree();
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        // Back presses and outside touches are ignored, forcing a choice between the two buttons.
        setCancelable(false);

        buttonLayout = findViewById(R.id.ll_btn1);
        agreementText = findViewById(R.id.tv_content);
        agreementText.setPrivacyAgreement(getContext().getString(R.string.privacy_content));
        findViewById(R.id.tv_refuse).setOnClickListener(this);
        findViewById(R.id.tv_agree).setOnClickListener(this);
    }

    @Override
    public void initView() {

    }

    /**
     * Callback fired only on agreement, never on refusal.
     */
    public interface PrivacyAgreeListener {
        void onAgree();
    }
}
