/*
 * Turns a JSON response into one AttendModel that groups guests by reply. When the top-level code
 * is "1", each entry of the data object's absent, attend and tbd arrays is copied field by field
 * into its own AttendModel. Those entries are gathered into three lists on the returned model, and
 * the first entry of attend_total supplies the overall sum. Any other code returns a model with no
 * lists or total set.
 */
package unnamed;

import com.torvara.android.model.invitations.AttendModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AttendParser extends JsonParser<AttendModel>
{
    @Override
    public AttendModel parse(String json) throws Exception
    {
        JSONObject jo = new JSONObject(json);
        // optString turns a numeric code into text, so both 1 and "1" in the JSON pass the check
        // below; a missing code gives an empty string and falls through to the empty model.
        String code = jo.optString("code");
        AttendModel guestModel = new AttendModel();
        if("1".equals(code))
        {
            JSONObject guestObj = jo.getJSONObject("data");
            //缺席
            JSONArray absentJa = guestObj.optJSONArray("absent");
            List<AttendModel> models = new ArrayList<AttendModel>();
            for(int i = 0; i < absentJa.length(); i++)
            {
                AttendModel model = new AttendModel();
                JSONObject  absentJo = absentJa.getJSONObject(i);
                // optString yields an empty string for a missing key, so every copied field is a
                // non-null string even when the entry lacks it.
                model.setName(absentJo.optString("name"));
                model.setDate(absentJo.optString("date"));
                model.setMessage(absentJo.optString("message"));
                model.setAttend_number(absentJo.optString("attend_number"));
                model.setType(absentJo.optString("type"));
                model.setUid(absentJo.optString("uid"));
                model.setId(absentJo.optString("id"));
                models.add(model);
            }
            // The list is stored even when the array has no entries, so callers get an empty list
            // rather than none.
            guestModel.setAbsentModels(models);
            //出席
            JSONArray attendJa = guestObj.optJSONArray("attend");
            List<AttendModel> models1 = new ArrayList<AttendModel>();
            for(int i = 0; i < attendJa.length(); i++)
            {
                AttendModel model = new AttendModel();
                // Attend entries carry the same seven fields as absent entries and are read the
                // same way.
                JSONObject  absentJo = attendJa.getJSONObject(i);
                model.setName(absentJo.optString("name"));
                model.setDate(absentJo.optString("date"));
                model.setMessage(absentJo.optString("message"));
                model.setAttend_number(absentJo.optString("attend_number"));
                model.setType(absentJo.optString("type"));
                model.setUid(absentJo.optString("uid"));
                model.setId(absentJo.optString("id"));
                models1.add(model);
            }
            guestModel.setAttendModels(models1);
            //待定
            JSONArray tbdJa = guestObj.optJSONArray("tbd");
            List<AttendModel> models2 = new ArrayList<AttendModel>();
            for(int i = 0; i < tbdJa.length(); i++)
            {
                AttendModel model = new AttendModel();
                JSONObject  absentJo = tbdJa.getJSONObject(i);
                model.setName(absentJo.optString("name"));
                model.setDate(absentJo.optString("date"));
                model.setMessage(absentJo.optString("message"));
                model.setAttend_number(absentJo.optString("attend_number"));
                model.setType(absentJo.optString("type"));
                model.setUid(absentJo.optString("uid"));
                model.setId(absentJo.optString("id"));
                models2.add(model);
            }
            guestModel.setTbdModels(models2);
            JSONArray  attendTotal_ja = guestObj.optJSONArray("attend_total");
            // Only the first element of attend_total is read; any later elements are ignored.
            JSONObject jo2 = attendTotal_ja.getJSONObject(0);
            guestModel.setSum_total(jo2.optString("sum_total"));
        }
        return guestModel;
    }
}
