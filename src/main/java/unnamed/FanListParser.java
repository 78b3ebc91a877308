package unnamed;

import com.alibaba.fastjson.JSON;
import com.torvara.android.model.card.CardDetail;

import java.util.ArrayList;

/**
 * 我的返利券列表：data 的 list（或 data 数组）按字段名读成 CardDetail。
 */
public class FanListParser extends JsonParser<ArrayList<CardDetail>> {

    @Override
    public ArrayList<CardDetail> parse(String json) throws Exception {
        return new ArrayList<>(JSON.parseArray(DataParser.list(json), CardDetail.class));
    }
}
