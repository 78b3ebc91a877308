package unnamed;

import com.torvara.android.model.invitations.MusicInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The music a card may play: {"data":{"list":[{"music_id","name","url"}]}} as MusicInfo items, in
 * the server's order. An answer without a list gives an empty list.
 */
public class MusicListParser extends JsonParser<ArrayList<MusicInfo>> {

    @Override
    public ArrayList<MusicInfo> parse(String json) throws Exception {
        ArrayList<MusicInfo> musics = new ArrayList<>();
        JSONObject data = new JSONObject(json).optJSONObject("data");
        JSONArray list = data == null ? null : data.optJSONArray("list");
        if (list == null) {
            return musics;
        }
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            MusicInfo music = new MusicInfo();
            music.setMusicId(item.optString("music_id", item.optString("id")));
            music.setMusicName(item.optString("name"));
            music.setMusicUrl(item.optString("url"));
            musics.add(music);
        }
        return musics;
    }
}
