/*
 * Passes the whole answer text to DataParser.object with HomeIndexModel as the target type, and
 * adds no checks of its own.
 */
package unnamed;

import com.torvara.android.model.more.HomeIndexModel;

/**
 * 首页/更多页的模块数据：外壳的 data 按字段名读成 HomeIndexModel；code 不是 "1" 时抛出异常。
 */
public class HomeIndexParser extends JsonParser<HomeIndexModel> {

    @Override
    public HomeIndexModel parse(String json) throws Exception {
        return DataParser.object(json, HomeIndexModel.class);
    }
}
