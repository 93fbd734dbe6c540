package dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.mall.ddbox.R;
import com.mall.ddbox.base.BaseActivity;
import com.mall.ddbox.widget.RefreshView;

import app.base.BaseDialog;
import app.dialog2.AppTipDialog;
import app.exchange.ExchangeContract;
import app.util2.ImageLoader;
import exchange.RedeemPresenter;

/**
 * Confirms buying one shop item with points; on success the AppTipDialog tells the result.
 */
public class ExchangeDialog extends BaseDialog<RedeemPresenter> implements ExchangeContract.ExchangeResultView, View.OnClickListener {

    public AppCompatImageView imageView;
    public RefreshView titleView;
    public RefreshView valueView;
    public String commodityId;
    public String title;

    public ExchangeDialog(@NonNull BaseActivity activity) {
        super(activity, R.style.center_dialog);
    }

    @Override
    public void initView() {
        presenter = new RedeemPresenter();
        presenter.attachView(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exchange);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        imageView = findViewById(R.id.iv_image);
        titleView = findViewById(R.id.tv_title);
        valueView = findViewById(R.id.tv_value);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    public void showExchange(String commodityId, String score, String title, String picUrl) {
        this.commodityId = commodityId;
        this.title = title;
        show();
        titleView.setTextValue(title);
        valueView.setTextValue("积分：" + score);
        ImageLoader.load(imageView, picUrl, R.mipmap.home_default, R.mipmap.home_default);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_confirm) {
            presenter.exchangeCommodity(commodityId, "1");
        }
    }

    @Override
    public void onExchangeSucceeded() {
        dismiss();
        new AppTipDialog(activity).showResult(1, title);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        destroyPresenter();
    }
}
