package app.util;

import com.brirafen.stage.bean.database.ExpressCompany;

/**
 * 快递公司分类
 */
public class ExpressCompanyUtils {

    /**
     * Companies whose electronic waybill account can be set up (ExpressCompanyElectronActivity).
     */
    private static final String[] MAINSTREAM = {"EMS", "圆通", "百世", "顺丰", "中通", "韵达", "申通", "德邦",
            "优速", "宅急送", "京东", "信丰", "全峰", "跨越速运", "安能", "快捷", "国通"};

    public static boolean isMainstreamExpress(ExpressCompany company) {
        String name = StringUtils2.nullToEmpty(company.getExpressName());
        for (String mainstream : MAINSTREAM) {
            // A substring match is enough, e.g. "顺丰速运" counts through "顺丰".
            if (name.contains(mainstream)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A company the station must report to before it can be used (JD, see PreparationActivity).
     */
    public static boolean isSpecialExpress(ExpressCompany company) {
        // A null name counts as not special.
        return StringUtils2.nullToEmpty(company.getExpressName()).contains("京东");
    }
}
