package com.torvara.android.apihepler;

import com.torvara.android.model.weddingCelebration.WeddingCelebrationWorksParamModel;
import com.torvara.library.controller.BusinessHandler;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;

import unnamed.CelebrationAllCasesParser;
import unnamed.CelebrationBizListParser;
import unnamed.CelebrationCaseDetailParser;
import unnamed.CelebrationCaseListParser;
import unnamed.CelebrationDetailParser;
import unnamed.CelebrationFilterParser;
import unnamed.CelebrationRelatedParser;
import unnamed.CelebrationSeriesDetailParser;
import unnamed.CelebrationSeriesInfoParser;
import unnamed.AppEnvironment;
import unnamed.LoginHelper;
import unnamed.SeriesPriceListParser;
import unnamed.WeddingApi;

/**
 * The wedding-celebration (婚庆) shop endpoints of the older screens, beside the wedding ones they
 * share: a shop's packages are its goods list, its favourite is the shop favourite. The case and
 * package answers are kept in the celebration case cache (tag "87") by their parsers.
 */
public class ApiRequest extends WeddingApi {

    public ApiRequest() {
    }

    public ApiRequest(RequestConfig requestConfig) {
        super(requestConfig);
    }

    public void addFavorite(BusinessHandler handler, String bizId, String bizName) {
        addFavorite(handler, bizId);
    }

    public void cancelFavorite(BusinessHandler handler, String bizId) {
        removeFavorite(handler, bizId);
    }

    /**
     * One page of the city's shops from offset on for the filter pairs (sort, limit, price range)
     * and keyword: total and shops as a KeyValuePair.
     */
    public void requestBizList(BusinessHandler handler, ArrayList<NameValuePair> params, String keyword, int offset) {
        ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>(params);
        pairs.add(new BasicNameValuePair("keyword", keyword));
        pairs.add(new BasicNameValuePair("offset", String.valueOf(offset)));
        pairs.add(new BasicNameValuePair("city", AppEnvironment.getCurrentCity().getShortName()));
        sendGet(handler, new CelebrationBizListParser(), "/new/hunqing/list", pairs);
    }

    /** The shop, as a WeddingCelebrationModel. */
    public void getCelebrationDetail(BusinessHandler handler, String bizId) {
        sendGetPairs(handler, new CelebrationDetailParser(), "/new/hunqing/detail",
                new BasicNameValuePair("biz_id", bizId), new BasicNameValuePair("user_id", LoginHelper.getUserId()));
    }

    /** The shop's packages from the first, each with its picture: total and list as a KeyValuePair. */
    public void getSeriesImages(BusinessHandler handler, String bizId) {
        loadGoodsList(handler, bizId, "", "0", "", "", "");
    }

    /**
     * Packages of the shop from offset on (ten a page), total and list (WeddingCelebrationRelatedModel)
     * as a KeyValuePair; goodsId "(-id)" leaves that package out.
     */
    public void getRelatedSeries(BusinessHandler handler, String bizId, String goodsId, String offset) {
        sendGetPairs(handler, new CelebrationRelatedParser(), "/new/hunqing/goodslist",
                new BasicNameValuePair("biz_id", bizId), new BasicNameValuePair("goods_id", goodsId),
                new BasicNameValuePair("offset", offset), new BasicNameValuePair("limit", "10"));
    }

    /** A package with the user's favourite state, as a WeddingCelebrationSeriesDetailModel. */
    public void getSeriesDetail(BusinessHandler handler, String seriesId, String bizId) {
        sendGetPairs(handler, new CelebrationSeriesDetailParser(), "/new/hunqing/goodsdetail",
                new BasicNameValuePair("goods_id", seriesId), new BasicNameValuePair("biz_id", bizId),
                new BasicNameValuePair("user_id", LoginHelper.getUserId()));
    }

    public void fetchFavState(BusinessHandler handler, String seriesId, String bizId) {
        getSeriesDetail(handler, seriesId, bizId);
    }

    public void requestSeriesInfo(BusinessHandler handler, String seriesId, String bizUrl) {
        sendGetPairs(handler, new CelebrationSeriesInfoParser(), "/new/hunqing/goodsinfo",
                new BasicNameValuePair("goods_id", seriesId), new BasicNameValuePair("biz_url", bizUrl));
    }

    public void requestSeriesPriceList(BusinessHandler handler, String bizUrl) {
        sendGetPairs(handler, new SeriesPriceListParser(), "/new/hunqing/pricelist",
                new BasicNameValuePair("biz_url", bizUrl));
    }

    public void requestCaseDetail(BusinessHandler handler, String caseId) {
        sendGetPairs(handler, new CelebrationCaseDetailParser(), "/new/hunqing/casedetail",
                new BasicNameValuePair("case_id", caseId));
    }

    /** The case, as a WeddingCelebrationCaseDetailModel. */
    public void getCaseDetail(BusinessHandler handler, String caseId) {
        requestCaseDetail(handler, caseId);
    }

    /**
     * One page of the city's cases for the query (shop, style, colours, price range, sort): total
     * and cases as a KeyValuePair.
     */
    public void loadCases(BusinessHandler handler, WeddingCelebrationWorksParamModel param, int offset, int limit) {
        sendGetPairs(handler, new CelebrationCaseListParser(), "/new/hunqing/caselist",
                new BasicNameValuePair("biz_id", param.getBizId()),
                new BasicNameValuePair("style", param.getStyle()),
                new BasicNameValuePair("colors", param.getColors()),
                new BasicNameValuePair("priceMin", param.getPriceMin()),
                new BasicNameValuePair("priceMax", param.getPriceMax()),
                new BasicNameValuePair("sort", param.getSort()),
                new BasicNameValuePair("offset", String.valueOf(offset)),
                new BasicNameValuePair("limit", String.valueOf(limit)),
                new BasicNameValuePair("city", AppEnvironment.getCurrentCity().getShortName()));
    }

    /** The filter options of the city's celebration lists, as a WeddingCelebrationFilterModel. */
    public void loadFilterData(BusinessHandler handler) {
        sendGetPairs(handler, new CelebrationFilterParser(), "/new/hunqing/filter",
                new BasicNameValuePair("city", AppEnvironment.getCurrentCity().getShortName()));
    }

    public void loadAllCases(BusinessHandler handler, String count, String bizId) {
        sendGetPairs(handler, new CelebrationAllCasesParser(), "/new/hunqing/caselist",
                new BasicNameValuePair("biz_id", bizId), new BasicNameValuePair("limit", count));
    }
}
