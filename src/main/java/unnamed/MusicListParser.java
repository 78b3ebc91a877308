package unnamed;

import com.torvara.android.cachebean.InvitationCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.invitations.MusicInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The music a card may play: {"data":{"list":[{"music_id","name","url"}]}} as MusicInfo items, in
 * the server's order, kept as the music list of the invitation cache (tag "52") that the music
 * screen reads. An answer without a list gives an empty list.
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
        ((InvitationCacheBean) ViewCacheManager.getCacheFromTag("52")).setMusicList(musics);
        return musics;
    }
}
