/*
 * Bottom dialog listing cards in one RecyclerView, filled by one of two show methods that set the
 * title and tip and hand over the list. The views are found in onCreate, which the dialog runs on
 * its first show(), so each show method calls show() before touching them. Tapping an item's iv_go
 * opens BoxDetailsActivity with the card's boxId and closes the dialog; iv_close just closes it.
 */
package cards;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mall.ddbox.R;
import com.mall.ddbox.base.BaseActivity;
import com.mall.ddbox.bean.me.CardBean;
import com.mall.ddbox.dialog.card.ResetTvcCardAdapter;
import com.mall.ddbox.ui.rec.details.BoxDetailsActivity;
import com.mall.ddbox.widget.RefreshView;
import com.mall.ddbox.widget.adapter.BaseQuickAdapter;

import java.util.List;

import app.base.BaseDialog;

/**
 * The card list of the Home and box-detail card slots: the user's energy cards with the opens
 * left to the next one, or the re-draw cards. A card for one box (not all-store) leads to it.
 */
public class CardListDialog extends BaseDialog implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {

    public RefreshView titleView, tipView;
    public ResetTvcCardAdapter adapter;

    public CardListDialog(@NonNull BaseActivity activity) {
        super(activity, R.style.bottom_theme);
    }

    @Override
    public void initView() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_card_list);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        titleView = findViewById(R.id.tv_title);
        tipView = findViewById(R.id.tv_tip);
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The field is assigned inside the expression, so the listener call on the next line has
        // an adapter to attach to.
        rv.setAdapter(adapter = new ResetTvcCardAdapter());
        adapter.setOnItemChildClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    /** Energy cards; count: opens left to the next one, "" for none. */
    public void showTvcCards(List<CardBean> list, String count) {
        show();
        titleView.setTextValue(getString(R.string.card_tvc_title));
        // An empty or null count hides the tip, though its text is still formatted with that
        // count.
        tipView.setVisibility(TextUtils.isEmpty(count) ? View.GONE : View.VISIBLE);
        tipView.setTextValue(String.format(getString(R.string.card_tvc_count), count));
        adapter.notifyDataChanged(true, list);
    }

    /** Re-draw cards. */
    public void showResetCards(List<CardBean> list) {
        show();
        titleView.setTextValue(getString(R.string.card_reset_title));
        // Hidden here because a tip left visible by an earlier showTvcCards would otherwise stay
        // on screen.
        tipView.setVisibility(View.GONE);
        adapter.notifyDataChanged(true, list);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // this.adapter, not the parameter of the same name; a null item or a tap on any child
        // other than iv_go does nothing.
        CardBean card = this.adapter.getItem(position);
        if (card != null && view.getId() == R.id.iv_go) {
            Intent intent = new Intent(getContext(), BoxDetailsActivity.class);
            // The box id travels under the extra key "id".
            intent.putExtra("id", card.boxId);
            startActivity(intent);
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            dismiss();
        }
    }
}
