package com.mall.ddbox.http;

import com.google.gson.JsonNull;
import com.mall.ddbox.bean.base.BaseResponse;
import com.mall.ddbox.bean.base.CommodityBean;
import com.mall.ddbox.bean.base.DanMuBean;
import com.mall.ddbox.bean.base.PayOrderBean;
import com.mall.ddbox.bean.base.TitleBean;
import com.mall.ddbox.bean.base.UpdateAppBean;
import com.mall.ddbox.bean.box.BoxDetailBean;
import com.mall.ddbox.bean.box.LanriDexBean;
import com.mall.ddbox.bean.box.BoxIdBean;
import com.mall.ddbox.bean.box.BoxInfoBean;
import com.mall.ddbox.bean.box.BoxShareBean;
import com.mall.ddbox.bean.box.BoxWarehouseBean;
import com.mall.ddbox.bean.commodity.CommodityDetailBean;
import com.mall.ddbox.bean.commodity.CommodityPickUpBean;
import com.mall.ddbox.bean.commodity.CommodityWarehouseBean;
import com.mall.ddbox.bean.commodity.ExchangeBaseBean;
import com.mall.ddbox.bean.commodity.ExchangeCommodityBaseBean;
import com.mall.ddbox.bean.commodity.PickUpDetailBean;
import com.mall.ddbox.bean.me.AddressBean;
import com.mall.ddbox.bean.me.BoxRecordBean;
import com.mall.ddbox.bean.me.CardBean;
import com.mall.ddbox.bean.me.CardBoxBean;
import com.mall.ddbox.bean.me.CardNumBean;
import com.mall.ddbox.bean.me.LoginUserBean;
import com.mall.ddbox.bean.me.MeStatisticsBean;
import com.mall.ddbox.bean.me.ScoreBean;
import com.mall.ddbox.bean.order.OrderBoxBean;
import com.mall.ddbox.bean.order.OrderCommodityBean;
import com.mall.ddbox.bean.pay.PayChannelBean;
import com.mall.ddbox.bean.rec.ProbabilityBean;
import com.mall.ddbox.bean.welfare.SignBaseBean;
import com.mall.ddbox.bean.welfare.WelfareConfigBean;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import xb.StringUtils;

public interface HttpApi {
    /**
     * 获取一键登录
     *
     * @param token 一键登录token
     */
    @POST("user/v1/automatic")
    StringUtils<BaseResponse<LoginUserBean>> getOneLogin(@Query("accessToken") String token);

    /**
     * 上传文件
     *
     * @param file 图片
     */
    @Multipart
    @POST("user/v1/admin/saveImage")
    StringUtils<BaseResponse<String>> uploadFile(@Part MultipartBody.Part file);

    /**
     * 提交修改
     *
     * @param userPic  用户头像
     * @param nickName 用户名
     */
    @POST("user/v1/update/info")
    StringUtils<BaseResponse<JsonNull>> updateHeadName(@Query("userPic") String userPic,
                                                       @Query("nickName") String nickName);

    /**
     * 获取验证码
     *
     * @param mobile 手机号
     */
    @POST("user/v1/register/sms")
    StringUtils<BaseResponse<JsonNull>> sendSms(@Query("mobile") String mobile);

    /**
     * 获取登录
     *
     * @param mobile  手机号
     * @param smsCode 验证码
     */
    @POST("user/v1/register")
    StringUtils<BaseResponse<LoginUserBean>> getLogin(@Query("mobile") String mobile,
                                                      @Query("smsCode") String smsCode);

    /**
     * 获取券详情
     */
    @POST("config/v1/config/box/card")
    StringUtils<BaseResponse<List<String>>> getCardCopy();

    /**
     * 获取爆率详情
     *
     * @param boxId 盒蛋id
     */
    @POST("config/v1/config/grade/rate")
    StringUtils<BaseResponse<List<ProbabilityBean>>> getBoxRate(@Query("boxId") String boxId);

    /**
     * 获取更新
     */
    @POST("user/v1/version")
    StringUtils<BaseResponse<UpdateAppBean>> update();

    /**
     * 获取反馈
     *
     * @param title   反馈内容
     * @param picText 图片
     * @param phone   联系方式
     */
    @POST("user/v1/question")
    StringUtils<BaseResponse<JsonNull>> feedback(@Query("title") String title,
                                                 @Query("picText") String picText,
                                                 @Query("phone") String phone);

    /**
     * 获取可领取盒蛋积分分配
     *
     * @param boxId  盒蛋id
     * @param boxBuy 券类型
     */
    @POST("order/v1/own/open/box/pop")
    StringUtils<BaseResponse<CardBoxBean>> getCardType(@Query("boxId") String boxId,
                                                       @Query("cardType") int boxBuy);

    /**
     * 获取积分详情
     *
     * @param page 第几页
     * @param size 每页条数
     */
    @POST("task/v1/user/score/detail")
    StringUtils<BaseResponse<List<ScoreBean>>> getScore(@Query("page") int page,
                                                        @Query("size") int size);

    /**
     * 获取购买记录
     */
    @GET("commodity/v1/user/buy/list")
    StringUtils<BaseResponse<List<DanMuBean>>> getBoxBuyList();

    /**
     * 获取新人专享信息
     */
    @POST("config/v1/newcomer/config")
    StringUtils<BaseResponse<BoxIdBean>> getNewBoxId();

    /**
     * 获取抽取新人专享信息
     */
    @POST("config/v1/buy/box")
    StringUtils<BaseResponse<LanriDexBean>> getDrawBox(@Query("boxId") String boxId);

    /**
     * 获取首页的音乐
     */
    @POST("config/v1/music")
    StringUtils<BaseResponse<String>> getHomeMusic();

    /**
     * 获取礼盒列表
     */
    @POST("config/v1/show/box")
    StringUtils<BaseResponse<List<BoxInfoBean>>> getBoxList();

    /**
     * 获取礼盒分类
     */
    @GET("config/v1/recommend/category/list")
    StringUtils<BaseResponse<List<TitleBean>>> getBoxType();

    /**
     * 盒蛋列表
     */
    @GET("config/v1/recommend/box/list")
    StringUtils<BaseResponse<List<BoxInfoBean>>> getBoxList(@Query("categoryId") String categoryId);

    /**
     * 获取盲盒详情
     */
    @POST("config/v1/recommend/box/detail")
    StringUtils<BaseResponse<BoxDetailBean>> getBoxDetail(@Query("boxId") String boxId);

    /**
     * 获取支付方式
     */
    @POST("config/v1/buy/channel")
    StringUtils<BaseResponse<List<PayChannelBean>>> getPayChannel();

    /**
     * 下单
     *
     * @param boxId  盲盒id
     * @param buyId  购买id
     * @param cardId 券id
     */
    @POST("order/v1/box/create")
    StringUtils<BaseResponse<PayOrderBean>> createOrder(@Query("boxId") String boxId,
                                                        @Query("buyId") String buyId,
                                                        @Query("cardId") String cardId,
                                                        @Query("payWay") int payWay);

    /**
     * 盒蛋订单列表
     */
    @POST("order/v1/own/commodity/box/list")
    StringUtils<BaseResponse<List<OrderBoxBean>>> getBoxOrders(@Query("page") int page,
                                                               @Query("size") int size,
                                                               @Query("payStatus") String payStatus);

    /**
     * 更改盒蛋订单支付状态
     */
    @POST("order/v1/own/commodity/box/option")
    StringUtils<BaseResponse<JsonNull>> getBoxOption(@Query("orderId") String orderId,
                                                     @Query("payStatus") int payStatus);

    /**
     * 盒蛋配货
     */
    @POST("order/v1/own/deliver/box")
    StringUtils<BaseResponse<BoxShareBean>> getWeltaRia(@Query("id") String id,
                                                       @Query("boxId") String boxId,
                                                       @Query("quantity") String quantity);

    /**
     * 取消配货
     */
    @POST("order/v1/own/deliver/cancel/box")
    StringUtils<BaseResponse<JsonNull>> getCancelBox(@Query("id") String id,
                                                     @Query("boxId") String boxId);

    /**
     * 确认开盒
     */
    @POST("order/v1/own/confirm/open/box")
    StringUtils<BaseResponse<List<CommodityBean>>> getOpenBox(@Query("id") String id,
                                                              @Query("boxId") String boxId,
                                                              @Query("cardId") String cardId,
                                                              @Query("quantity") String quantity);

    /**
     * 确认开首页盒
     */
    @POST("order/v1/own/home/open/box")
    StringUtils<BaseResponse<List<CommodityBean>>> getOpenBoxHome(@Query("boxId") String boxId,
                                                                  @Query("cardId") String cardId,
                                                                  @Query("quantity") String quantity);

    /**
     * 获取仓库盒蛋
     */
    @POST("order/v1/own/box/list")
    StringUtils<BaseResponse<List<BoxWarehouseBean>>> getWarehouseBox(@Query("page") int page,
                                                                      @Query("size") int size,
                                                                      @Query("boxType") int boxType);

    /**
     * 获取仓库数据
     */
    @POST("commodity/v1/own/list")
    StringUtils<BaseResponse<List<CommodityWarehouseBean>>> getWarehouseCommodity(@Query("page") int page,
                                                                                  @Query("size") int size,
                                                                                  @Query("statusType") String statusType);

    /**
     * 获取自提
     *
     * @param ids 商品id
     */
    @POST("commodity/v1/own/carry")
    StringUtils<BaseResponse<CommodityPickUpBean>> getCommodityPickUp(@Query("freight") String freight,
                                                                      @Query("addressId") String addressId,
                                                                      @Query("ids") String ids);


    /**
     * 获取自提详情
     *
     * @param addressId 地址id
     */
    @POST("order/v1/own/commodity/detail")
    StringUtils<BaseResponse<PickUpDetailBean>> getCommodityDetail(@Query("addressId") String addressId,
                                                                   @Query("platformOrder") String platformOrder);

    /**
     * 获取自提详情
     *
     * @param addressId 地址id
     * @param id        物品id
     */
    @POST("order/v1/own/commodity/detail")
    StringUtils<BaseResponse<PickUpDetailBean>> getCommodityDetail(@Query("addressId") String addressId,
                                                                   @Query("platformOrder") String platformOrder,
                                                                   @Query("id") String id);


    /**
     * 删除订单
     *
     * @param platformOrder 订单号
     */
    @POST("order/v1/own/commodity/delete")
    StringUtils<BaseResponse<JsonNull>> getCommodityDeleteOrder(@Query("platformOrder") String platformOrder);

    /**
     * 取消支付
     *
     * @param platformOrder 订单号
     */
    @POST("order/v1/own/commodity/cancel")
    StringUtils<BaseResponse<JsonNull>> getCommodityCancelPay(@Query("platformOrder") String platformOrder);

    /**
     * 确认收货
     *
     * @param platformOrder 订单号
     */
    @POST("order/v1/own/commodity/receive")
    StringUtils<BaseResponse<JsonNull>> getCommodityOrderReceive(@Query("platformOrder") String platformOrder,
                                                                 @Query("id") String id);

    /**
     * 取消配货
     *
     * @param ids 商品id
     */
    @POST("commodity/v1/own/cancel/deliver")
    StringUtils<BaseResponse<JsonNull>> getCommodityCancel(@Query("ids") String ids);

    /**
     * 商品配货
     *
     * @param ids 商品id
     */
    @POST("commodity/v1/own/deliver")
    StringUtils<BaseResponse<BoxShareBean>> getCommodityGive(@Query("ids") String ids);

    /**
     * 商品兑换积分
     *
     * @param ids 商品id
     */
    @POST("commodity/v1/own/exchange")
    StringUtils<BaseResponse<BoxShareBean>> getCommodityExchange(@Query("ids") String ids);

    /**
     * 获取商品详情
     */
    @POST("config/v1/recommend/commodity/detail")
    StringUtils<BaseResponse<CommodityDetailBean>> getBoxCommodityDetail(@Query("commodityId") String commodityId,
                                                                         @Query("sourceType") String sourceType);

    /**
     * 商品兑换
     */
    @POST("commodity/v1/user/exchange")
    StringUtils<BaseResponse<JsonNull>> getExchangeCommodity(@Query("commodityId") String commodityId,
                                                             @Query("quantity") String quantity);

    /**
     * 保存地址
     */
    @POST("commodity/v1/user/address")
    StringUtils<BaseResponse<Integer>> address(@Query("addressId") String addressId,
                                               @Query("receiver") String receiver,
                                               @Query("receiverPhone") String receiverPhone,
                                               @Query("receiverArea") String receiverArea,
                                               @Query("receiverAddress") String receiverAddress,
                                               @Query("defaultMark") int defaultMark);

    /**
     * 地址列表
     */
    @POST("commodity/v1/user/address/list")
    StringUtils<BaseResponse<List<AddressBean>>> getAddress();

    /**
     * 获取礼盒记录
     */
    @POST("order/v1/user/box/list")
    StringUtils<BaseResponse<List<BoxRecordBean>>> getOpenBoxRecord(@Query("page") int page,
                                                                    @Query("size") int size);

    /**
     * 获取商品列表
     */
    @GET("config/v1/exchange/commodity/list")
    StringUtils<BaseResponse<ExchangeCommodityBaseBean>> getExchangeCommodity(@Query("categoryId") String categoryId,
                                                                              @Query("score") String score,
                                                                              @Query("page") int page,
                                                                              @Query("size") int size);

    /**
     * 获取商品兑换类型
     */
    @GET("config/v1/exchange/category/list")
    StringUtils<BaseResponse<ExchangeBaseBean>> getExchangeType();

    /**
     * 获取默认地址
     */
    @POST("commodity/v1/user/address/default")
    StringUtils<BaseResponse<AddressBean>> getDefaultAddress();

    /**
     * 获取积分兑换商品详情
     */
    @POST("config/v1/exchange/commodity/detail")
    StringUtils<BaseResponse<CommodityDetailBean>> getExchangeCommodityDetail(@Query("commodityId") String commodityId);

    /**
     * 获取新人专享开盒
     */
    @POST("order/v1/own/confirm/open/one/box")
    StringUtils<BaseResponse<List<CommodityBean>>> getOpenBoxReset(@Query("boxId") String boxId,
                                                                   @Query("cardId") String cardId,
                                                                   @Query("orderId") String orderId,
                                                                   @Query("openId") String openId);

    /**
     * 当日签到
     */
    @POST("task/v1/user/sign")
    StringUtils<BaseResponse<SignBaseBean>> getSign();

    /**
     * 获取签到信息
     */
    @POST("task/v1/sign/config/list")
    StringUtils<BaseResponse<SignBaseBean>> getSignConfig();

    /**
     * 获取处理订单
     */
    @POST("order/v1/own/commodity/list")
    StringUtils<BaseResponse<List<OrderCommodityBean>>> getOrderList(@Query("page") int page,
                                                                     @Query("size") int size,
                                                                     @Query("payStatus") String payStatus);

    /**
     * 获取多种券
     */
    @POST("order/v1/user/card/list")
    StringUtils<BaseResponse<List<CardBean>>> getCardList(@Query("page") int page,
                                                          @Query("size") int size);

    /**
     * 按类型获取券列表
     */
    @POST("commodity/v1/home/card/list")
    StringUtils<BaseResponse<List<CardBean>>> getCardListType(@Query("cardType") int cardType);


    /**
     * 获取各种券的数
     */
    @POST("commodity/v1/home/card/num")
    StringUtils<BaseResponse<CardNumBean>> getCardNum();

    /**
     * 获取福利的数据
     */
    @POST("task/v1/user/show")
    StringUtils<BaseResponse<WelfareConfigBean>> getWelfareConfig();

    /**
     * 是否签到
     */
    @POST("task/v1/user/sign/flag")
    StringUtils<BaseResponse<Boolean>> isSign();

    /**
     * 支付订单
     */
    @POST("order/v1/commodity/pay")
    StringUtils<BaseResponse<PayOrderBean>> pay(@Query("platformOrder") String platformOrder,
                                                @Query("payWay") int payWay);

    /**
     * 一键领取
     */
    @POST("commodity/v1/user/receive")
    StringUtils<BaseResponse<JsonNull>> getReceive(@Query("tokenCode") String tokenCode);

    /**
     * 获取用户统计
     */
    @POST("commodity/v1/user/statistics")
    StringUtils<BaseResponse<MeStatisticsBean>> getUserStatistics();

}
