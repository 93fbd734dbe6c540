/*
 * Card counts, with a lookup by card type and a total summed over the per-type items.
 */
package com.mall.ddbox.bean.me;

import android.text.TextUtils;

import java.util.List;

import app.util2.DecimalUtils;

/**
 * 卡片数量
 */
public class CardNumBean {
    public String openNum; //可以抽奖的卡片
    public String totalNum; //总数
    public List<CardNumItemBean> classCard;

    /**
     * Returns the first item whose card_type matches, or null if the list is null, empty or has no
     * match.
     */
    public CardNumItemBean getCardItem(int cardType) {
        if (classCard != null && classCard.size() > 0) {
            for (CardNumItemBean temp : classCard) {
                if (temp.card_type == cardType) {
                    return temp;
                }
            }
        }
        return null;
    }

    /**
     * Computed from classCard rather than read from totalNum; a null or empty list gives "0".
     */
    public String getCardTotalNum() {
        String num = "0";
        if (classCard != null && classCard.size() > 0) {
            for (CardNumItemBean itemBean : classCard) {
                // Null, empty and "0" counts are skipped; the rest are added at scale 0.
                if (!TextUtils.isEmpty(itemBean.num) && !TextUtils.equals(itemBean.num, "0")) {
                    num = DecimalUtils.addScaledStripped(num, itemBean.num, 0);
                }
            }
        }
        return num;
    }
}
