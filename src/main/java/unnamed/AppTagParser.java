/*
 * DataParser.list picks out the array, JSON.parseArray maps each element onto TagModel, and any
 * exception from either step leaves parse.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.torvara.android.model.TagModel;

import java.util.List;

/**
 * 工具页的入口：data（或 data.list）读成 TagModel 列表。
 */
public class AppTagParser extends JsonParser<List<TagModel>> {

    @Override
    public List<TagModel> parse(String json) throws Exception {
        return JSON.parseArray(DataParser.list(json), TagModel.class);
    }
}
