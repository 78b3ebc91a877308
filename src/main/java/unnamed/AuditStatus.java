/*
 * Lists audit states, each with a numeric code from 100 to 900; only the code is stored and
 * returned by getCode.
 */
package unnamed;

public enum AuditStatus {

    //审核中
    shenhe_zhong(100,"审核中"),

    //商家驳回
    shangjia_bohui(200,"商家驳回"),

    //审核通过
    shenhe_tongguo(300,"审核通过"),
    
    //已出库
    yichuku(400,"已出库"),
    
    // 地址补全
    dizhi_buquan(500,"地址补全"),
    
    // 审核失败
    shenhe_shibai(900,"审核失败");

    private int code;

    AuditStatus(int code, String label) {
        this.code = code;
    }
    public int getCode() {
        return code;
    }
}
