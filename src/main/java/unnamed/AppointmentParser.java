/*
 * DataParser.object maps the response's data onto an AppointmentOrderModel, which is the only type
 * this parser chooses.
 */
package unnamed;

import com.torvara.android.model.profile.order.AppointmentOrderModel;

/**
 * 我的预约：data 读成 AppointmentOrderModel（列表与总数）。
 */
public class AppointmentParser extends JsonParser<AppointmentOrderModel> {

    @Override
    public AppointmentOrderModel parse(String json) throws Exception {
        return DataParser.object(json, AppointmentOrderModel.class);
    }
}
