/*
 * Parses the home response into the HappyTimeCacheBean cached under tag "h1". Only when the
 * response code is "1" does it replace that bean's first album. The first object of the top-level
 * data array supplies the album id, the title and the photo list, and the bean is returned in
 * either case.
 */
package unnamed;

import com.torvara.android.cachebean.HappyTimeCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.happytime.AlbumModel;
import com.torvara.android.model.happytime.PhotoModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 幸福时光首页接口
 */
public class HappyTimeHomeParser extends JsonParser<HappyTimeCacheBean> {

    public HappyTimeHomeParser() {
    }

    @Override
    public HappyTimeCacheBean parse(String result) throws Exception {
        Logger5.log("ddd","幸福时光首页接口:"+result);
        HappyTimeCacheBean happyTimeBean = (HappyTimeCacheBean)  ViewCacheManager.getCacheFromTag("h1");

        JSONObject jsonRoot = new JSONObject(result);
        String code = jsonRoot.optString("code");
        String msg = jsonRoot.optString("msg");

        JSONArray ja =  jsonRoot.optJSONArray("data");
        JSONObject jo = ja == null ? null : ja.optJSONObject(0);
        // Any code other than "1" skips every update and returns the cached bean as it was.
        if ("1".equals(code)) {
            AlbumModel albumModel = new AlbumModel();
            ArrayList<PhotoModel> photoModels = new ArrayList<PhotoModel>();
            String h_id = jo.optString("h_id");
            String title = jo.optString("title");
            JSONArray dataArray = jo.optJSONArray("data");
            // Photos keep their response order. A missing or empty inner array leaves the album's
            // data unset, while its id and title are still stored.
            if (dataArray != null && dataArray.length()>0) {
                JSONObject object;
                for (int i = 0; i < dataArray.length(); i++) {
                    object = dataArray.optJSONObject(i);
                    String p_id = object.optString("p_id");
                    String path =object.optString("path");
                    String sign = object.optString("sign");
                    String sort = object.optString("sort");
                    PhotoModel photoModel = new PhotoModel();
                    photoModel.setP_id(p_id);
                    photoModel.setPath(path);
                    photoModel.setSign(sign);
                    photoModel.setSort(sort);
                    photoModels.add(photoModel);
                }
                albumModel.setData(photoModels);
            }
             albumModel.setH_id(h_id);
             albumModel.setTitle(title);
            // The bean's own h_id also takes the new album's id.
            happyTimeBean.setH_id(h_id);

            //替换掉原缓存的第一个相册
            if (happyTimeBean.getData() != null && happyTimeBean.getData().size()>0) {
                happyTimeBean.getData().set(0,albumModel);
            }else {
                happyTimeBean.getData().add(albumModel);
            }
        }
        return happyTimeBean;
    }


}
