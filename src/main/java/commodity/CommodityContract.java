/*
 * Declares the view callback receiving banner items and detail image URLs, and the presenter call
 * requesting them.
 */
package commodity;

import app.base.BaseView;

import com.mall.ddbox.bean.base.BannerBean;

import java.util.List;

public class CommodityContract {
    public interface CommodityView extends BaseView {

        void showDetail(List<BannerBean> list, List<String> detailPics);
    }

    public interface CommodityPresenter {

        void loadDetail(String commodityId, String boxId);
    }
}
