package app.util;

import com.brirafen.stage.bean.database.ExpressCompany;

import java.util.Comparator;

/**
 * Orders companies by their index letter (A-Z), with "#" after every letter.
 */
public class ExpressCompanyComparator implements Comparator<ExpressCompany> {

    @Override
    public int compare(ExpressCompany o1, ExpressCompany o2) {
        // Null letters compare as empty, which sorts before every letter.
        String l1 = StringUtils2.nullToEmpty(o1.getLetters());
        String l2 = StringUtils2.nullToEmpty(o2.getLetters());
        if (l1.equals(l2)) {
            return 0;
        }
        // Checked after equality, so two "#" entries compare as equal.
        if ("#".equals(l1)) {
            return 1;
        }
        if ("#".equals(l2)) {
            return -1;
        }
        return l1.compareTo(l2);
    }
}
