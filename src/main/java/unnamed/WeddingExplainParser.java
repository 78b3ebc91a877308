/*
 * parse reads cache bean "89" first. When data is absent it returns the model already held there;
 * otherwise it builds a new model from data's top-level fields and six sections, stores it in that
 * bean and returns it.
 */
package unnamed;

import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.cachebean.WeddingCouponListCacheBean;
import com.torvara.android.model.wedding.WeddingCouponSeriesIntroModel;

import org.json.JSONObject;

/**
 * What a photography package includes (/new/wedding/explain): costumes, shooting places, photos,
 * the team, the free products and its sample pictures, with its prices and the shop's number,
 * kept in the coupon cache bean (tag "89") that the package intro screen reads. A part the answer
 * lacks reads as empty.
 */
public class WeddingExplainParser extends JsonParser<WeddingCouponSeriesIntroModel> {

    @Override
    public WeddingCouponSeriesIntroModel parse(String json) throws Exception {
        // The bean is fetched before parsing, so the no-data path and the store at the end use the
        // same instance.
        WeddingCouponListCacheBean cacheBean = (WeddingCouponListCacheBean) ViewCacheManager.getCacheFromTag("89");
        // A reply that is not valid JSON throws here, before anything touches the bean, so its
        // cached model is kept.
        JSONObject data = new JSONObject(json).optJSONObject("data");
        // With no data object, the model already in the bean is returned unchanged, whatever it
        // holds.
        if (data == null) {
            return cacheBean.getWeddingCouponSeriesIntroModel();
        }
        WeddingCouponSeriesIntroModel model = new WeddingCouponSeriesIntroModel();
        model.setBizId(data.optString("bizId"));
        model.setBizCall(data.optString("bizCall"));
        model.setPrice(data.optString("price"));
        model.setMarketPrice(data.optString("marketPrice"));
        model.setMoreComment(data.optString("moreComment"));

        JSONObject costume = part(data, "costumeModeling");
        // The section types are inner classes of the model, so each one is created through the
        // model instance with model.new.
        WeddingCouponSeriesIntroModel.CostumeModeling costumeModeling = model.new CostumeModeling();
        costumeModeling.setBrideDressNum(costume.optString("brideDressNum"));
        costumeModeling.setGroomDressNum(costume.optString("groomDressNum"));
        costumeModeling.setDressAddition(costume.optString("dressAddition"));
        costumeModeling.setDressComment(costume.optString("dressComment"));
        model.setCostumeModeling(costumeModeling);

        JSONObject location = part(data, "shootingLocation");
        WeddingCouponSeriesIntroModel.ShootingLocation shootingLocation = model.new ShootingLocation();
        shootingLocation.setPhotoIndoor(location.optString("photoIndoor"));
        shootingLocation.setPhotoOutdoor(location.optString("photoOutdoor"));
        shootingLocation.setPhotoLocationComment(location.optString("photoLocationComment"));
        model.setShootingLocation(shootingLocation);

        JSONObject photos = part(data, "takePhotos");
        WeddingCouponSeriesIntroModel.TakePhotos takePhotos = model.new TakePhotos();
        takePhotos.setPhotoBaseNum(photos.optString("photoBaseNum"));
        takePhotos.setPhotoDesignNum(photos.optString("photoDesignNum"));
        takePhotos.setPhotoDiskNum(photos.optString("photoDiskNum"));
        takePhotos.setPhotoComment(photos.optString("photoComment"));
        model.setTakePhotos(takePhotos);

        JSONObject team = part(data, "serviceTeam");
        WeddingCouponSeriesIntroModel.ServiceTeam serviceTeam = model.new ServiceTeam();
        serviceTeam.setServiceMarkup(team.optString("serviceMarkup"));
        serviceTeam.setServiceMarkupAdditional(team.optString("serviceMarkupAdditional"));
        serviceTeam.setServicePhotograph(team.optString("servicePhotograph"));
        serviceTeam.setServicePhotographAdditional(team.optString("servicePhotographAdditional"));
        model.setServiceTeam(serviceTeam);

        JSONObject free = part(data, "freeProduct");
        WeddingCouponSeriesIntroModel.FreeProduct freeProduct = model.new FreeProduct();
        freeProduct.setAdditionAlbum(free.optString("additionAlbum"));
        freeProduct.setAdditionPhotoFrame(free.optString("additionPhotoFrame"));
        freeProduct.setPoster(free.optString("poster"));
        freeProduct.setTable(free.optString("table"));
        model.setFreeProduct(freeProduct);

        JSONObject images = part(data, "goodSImage");
        WeddingCouponSeriesIntroModel.GoodSImage goodSImage = model.new GoodSImage();
        // optJSONArray gives null when the key is missing or is not an array, and that result goes
        // straight to strings.
        goodSImage.setInterior(strings(images.optJSONArray("interior")));
        goodSImage.setOutdoorScene(strings(images.optJSONArray("outdoorScene")));
        model.setGoodSImage(goodSImage);

        // The model is stored only after every section is built, so a failure partway leaves the
        // old cached model in place; a later reply without data then returns this one.
        cacheBean.setWeddingCouponSeriesIntroModel(model);
        return model;
    }

    /**
     * Substituting an empty object lets the optString calls above run on a missing section, each
     * yielding an empty string instead of needing a null check.
     */
    private static JSONObject part(JSONObject data, String key) {
        JSONObject part = data.optJSONObject(key);
        return part == null ? new JSONObject() : part;
    }
}
