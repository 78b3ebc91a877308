/*
 * One method through which a booking form hands its fields, the hotel id, a listener and a success
 * fragment to the page that sends them.
 */
package unnamed;

/**
 * 提交预约单：由页面（Activity）实现，登录后发出请求并展示结果。
 */
public interface OrderSubmitter {

    void submitOrderRequest(String hotelName, String hotelAddress, String mobile, String wechat, String number,
                            String squaremeter, String weddingDate, String scheduleWork, String other, String tips,
                            int hotelId, SubmitListener listener, SubmitSuccessFragment fragment);
}
