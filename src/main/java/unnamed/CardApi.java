/*
 * Builds the request parameters for card-related server endpoints and hands them to the
 * ApiRequest2 send methods, each paired with a parser for the response. Reads use sendGetPairs,
 * writes use sendPostPairs, and picture upload goes through sendMultipart with both form fields
 * and file parts. The account value sent as mobile is read once when the object is built, while
 * uid is read from LoginHelper on every call.
 */
package unnamed;

import com.torvara.android.model.invitations.InvitationInfo;
import com.torvara.android.model.invitations.newcard.CardListModel;
import com.torvara.library.controller.BusinessHandler;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CardApi extends ApiRequest2
{
    /**
     * Captured in the constructor, so a login change after construction is not seen by this
     * instance until a new CardApi is made.
     */
    private String mobile;
    
    public CardApi(final RequestConfig requestConfig) {
        super(requestConfig);
        this.mobile = LoginHelper.getDecodedAccount();
    }
    
    public void deleteAttend(final BusinessHandler businessHandler, final String id) {
        this.sendPostPairs(businessHandler, new SaveRequest(), "/new/card/delattend", new BasicNameValuePair[] { new BasicNameValuePair("id", id) });
    }
    
    public void deleteCard(final BusinessHandler businessHandler, final String id) {
        // Unlike deleteAttend, no parser is passed for the response.
        this.sendPostPairs(businessHandler, null, "/new/card/delcard", new BasicNameValuePair[] { new BasicNameValuePair("id", id) });
    }
    
    public void getAttend(final BusinessHandler businessHandler) {
        this.sendGetPairs(businessHandler, new AttendParser(), "/new/card/getattend", new BasicNameValuePair[] { new BasicNameValuePair("uid", LoginHelper.getUserId()) });
    }
    
    public void getCard(final BusinessHandler businessHandler) {
        this.sendGetPairs(businessHandler, new InvitationCardsParser(), "/new/card/getcardV1", new BasicNameValuePair[] { new BasicNameValuePair("uid", LoginHelper.getUserId()) });
    }
    
    public void getMusicList(final BusinessHandler businessHandler) {
        // The music parameter is a fixed "1" rather than a caller argument.
        this.sendGetPairs(businessHandler, new MusicListParser(), "/new/card/getmusiclist", new BasicNameValuePair[] { new BasicNameValuePair("music", "1") });
    }
    
    public void getPictures(final BusinessHandler businessHandler, final String pictures) {
        this.sendGetPairs(businessHandler, new PicturesParser(), "/new/card/getpictures", new BasicNameValuePair[] { new BasicNameValuePair("pictures", pictures) });
    }
    
    public <T> void getTemplate(final BusinessHandler businessHandler, final String templateId) {
        // Screen height and width are turned into decimal text, e.g. 1920 becomes "1920", and sent
        // alongside the account and the template id.
        this.sendGetPairs(businessHandler, new TemplateParser(), "/album/card/getTemp", new BasicNameValuePair[] { new BasicNameValuePair("mobile", this.mobile), new BasicNameValuePair("t_height", DeviceUtils.getScreenHeight() + ""), new BasicNameValuePair("t_width", DeviceUtils.getScreenWidth() + ""), new BasicNameValuePair("tid", templateId) });
    }
    
    public <T> void saveCard(final BusinessHandler businessHandler, final CardListModel cardListModel) {
        // Every wedding field comes from getBaseDataModel, music from the audios model and the
        // template body from getJsonFromList. Longitude and latitude go through String.valueOf, so
        // a double 116.4 is sent as "116.4".
        this.sendPostPairs(businessHandler, new SaveCardParser(), "/new/card/savecard", new BasicNameValuePair[] { new BasicNameValuePair("mobile", this.mobile), new BasicNameValuePair("id", cardListModel.getBaseDataModel().getId()), new BasicNameValuePair("groom_name", cardListModel.getBaseDataModel().getGroomName()), new BasicNameValuePair("bride_name", cardListModel.getBaseDataModel().getBrideName()), new BasicNameValuePair("wedding_time", cardListModel.getBaseDataModel().getWeddingTime()), new BasicNameValuePair("hotel_name", cardListModel.getBaseDataModel().getHotelName()), new BasicNameValuePair("poiId", cardListModel.getBaseDataModel().getPoiID()), new BasicNameValuePair("longitude", String.valueOf(cardListModel.getBaseDataModel().getLongitude())), new BasicNameValuePair("latitude", String.valueOf(cardListModel.getBaseDataModel().getLatitude())), new BasicNameValuePair("address_detail", cardListModel.getBaseDataModel().getHotelAddress()), new BasicNameValuePair("uid", LoginHelper.getUserId()), new BasicNameValuePair("music_id", cardListModel.getAudiosModel().getMusicId()), new BasicNameValuePair("template_id", cardListModel.getTplId()), new BasicNameValuePair("template", cardListModel.getJsonFromList()) });
    }
    
    /**
     * Here the caller chooses the parser, unlike the other methods.
     */
    public <T> void uploadPicture(final BusinessHandler businessHandler, final JsonParser<T> jsonParser, final InvitationInfo invitationInfo, final ArrayList<FilePart> list) {
        final ArrayList<NameValuePair> list2 = new ArrayList<NameValuePair>();
        list2.add(new BasicNameValuePair("mobile", this.mobile));
        list2.add(new BasicNameValuePair("cover_location", invitationInfo.getCover_location()));
        list2.add(new BasicNameValuePair("template_id", invitationInfo.getId() + ""));
        // image_url is sent only when the info carries a non-empty URL. The other three fields are
        // always sent, with the numeric id turned into text.
        if (!invitationInfo.getImage_url().isEmpty()) {
            list2.add(new BasicNameValuePair("image_url", invitationInfo.getImage_url()));
        }
        this.sendMultipart(businessHandler, jsonParser, "/album/card/uploadPic", list2, list);
    }
}
