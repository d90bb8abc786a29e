/*
 * Static greenDAO helpers over the locally stored express couriers. Rows are split by a Category
 * column, and a row's string primary key combines a fixed prefix, the courier id and the category,
 * so one courier can be stored once per category. Lookups by id or name filter on category, and
 * the send-side lookups also require SendIsOpen. Each lookup returns the first match, or a
 * fallback of null, an empty string or -1 when nothing matches.
 */
package com.brirafen.stage.db.controller;

import com.brirafen.stage.bean.database.ExpressCompany;
import com.brirafen.stage.db.dbhelper.GreenDaoHelper;
import com.brirafen.stage.db.greendao.ExpressCompanyDao;

import app.util.StringUtils2;

import java.util.List;

public class ExpressCompanyController {

    /**
     * Values stored in each row's Category column; the queries below filter on these.
     */
    public static final int CATEGORY_SEND = 0;
    public static final int CATEGORY_POST = 1;
    public static final int CATEGORY_ALL = 2;
    /**
     * Fixed prefix of the string primary key assembled in insertOrReplaceExpressCompany.
     */
    private static final String ID = "100000000";// DB主键 前9位

    /**
     * The DAO is fetched from the shared session on every call, so no reference is kept here.
     */
    public static ExpressCompanyDao getExpressCompanyDao() {
        return GreenDaoHelper.getInstance().getDaoSession().getExpressCompanyDao();
    }

    public static void insertOrReplaceExpressCompany(List<ExpressCompany> list) {
        // Null or empty input deletes every stored courier in all categories, not just the ones
        // being replaced.
        if (list == null || list.size() == 0) {
            getExpressCompanyDao().deleteAll();
            return;
        }
        int size = list.size();
        for (int i = 0; i < size; i++) {
            // The key is prefix plus id plus category. For example, id 12 in category 0 gives
            // 100000000120, while the same id in the post category gives 100000000121, so the two
            // rows do not overwrite each other.
            list.get(i).setExpressDBID(ID + list.get(i).getExpressId() + list.get(i).getCategory());
        }
        // Rows with a matching key are replaced and all other rows are kept; the whole batch runs
        // in one transaction.
        getExpressCompanyDao().insertOrReplaceInTx(list);
    }

    public static List<ExpressCompany> getExpressCompanyPost() {
        // Returns only rows tagged CATEGORY_ALL (2).
        return getExpressCompanyDao().queryBuilder()
                .where(ExpressCompanyDao.Properties.Category.eq(CATEGORY_ALL)).list();
    }

    public static void removeExpressCompanyPost() {
        // Deletes only post-category rows: they are queried first, then removed in one batched
        // transaction.
        getExpressCompanyDao().deleteInTx(getExpressCompanyByCategoryPost());
    }

    /**
     * 通过类型获取快递公司
     */
    public static List<ExpressCompany> getExpressCompanyByCategory() {
        // Returns send-category rows that also have SendIsOpen true; ExpressPresenter shows this
        // list after saving.
        return getExpressCompanyDao().queryBuilder()
                .where(ExpressCompanyDao.Properties.Category.eq(CATEGORY_SEND)
                        , ExpressCompanyDao.Properties.SendIsOpen.eq(true)).list();
    }

    public static void removeExpressCompanySend() {
        getExpressCompanyDao().deleteInTx(getExpressCompanyByCategorySend());
    }

    /**
     * 寄件
     */
    public static List<ExpressCompany> getExpressCompanyByCategorySend() {
        return getExpressCompanyDao().queryBuilder()
                .where(ExpressCompanyDao.Properties.Category.eq(CATEGORY_SEND)).list();
    }

    /**
     * 揽件
     */
    public static List<ExpressCompany> getExpressCompanyByCategoryPost() {
        return getExpressCompanyDao().queryBuilder()
                .where(ExpressCompanyDao.Properties.Category.eq(CATEGORY_POST)).list();
    }

    /**
     * Returns the name of the first open send-category courier with this id, or an empty string
     * when none matches.
     */
    public static String getExpressNameWithExpCode(int expCompanyCode) {
        List<ExpressCompany> list = getExpressCompanyDao().queryBuilder()
                .where(ExpressCompanyDao.Properties.ExpressId.eq(expCompanyCode),
                        ExpressCompanyDao.Properties.SendIsOpen.eq(true),
                        ExpressCompanyDao.Properties.Category.eq(CATEGORY_SEND)
                ).list();
        if (list == null || list.size() == 0) {
            return "";
        } else {
            return list.get(0).getExpressName();
        }
    }

    public static ExpressCompany getExpressWithCodeAndType(String code, int type) {
        // A null or empty code returns null before any query runs.
        if ("".equals(StringUtils2.nullToEmpty(code))) {
            return null;
        }
        if (StringUtils2.isEmpty(code)) {
            return null;
        }
        List<ExpressCompany> list = getExpressCompanyDao().queryBuilder()
                .where(ExpressCompanyDao.Properties.ExpressId.eq(code), ExpressCompanyDao.Properties.Category.eq(type)
                ).list();
        if (list == null || list.size() == 0) {
            return null;
        } else {
            return list.get(0);
        }
    }

    public static ExpressCompany getExpressCodeWithExp(int expCompanyCode, int type) {
        // Code 0 is treated as no courier and returns null without querying.
        if (expCompanyCode == 0) {
            return null;
        }
        List<ExpressCompany> list = getExpressCompanyDao().queryBuilder()
                .where(ExpressCompanyDao.Properties.ExpressId.eq(expCompanyCode),
                        ExpressCompanyDao.Properties.Category.eq(type)
                ).list();
        if (list == null || list.size() == 0) {
            return null;
        } else {
            return list.get(0);
        }
    }

    public static int getExpressCodeWithExpName(String expCompanyName) {
        // Returns -1 for an empty name, or when no open send-category courier has exactly this
        // name; otherwise returns the first match's id.
        if (StringUtils2.isNotEmpty(expCompanyName)) {
            List<ExpressCompany> list = getExpressCompanyDao().queryBuilder()
                    .where(ExpressCompanyDao.Properties.ExpressName.eq(expCompanyName),
                            ExpressCompanyDao.Properties.SendIsOpen.eq(true),
                            ExpressCompanyDao.Properties.Category.eq(CATEGORY_SEND)
                    ).list();
            if (list != null && list.size() > 0) {
                return list.get(0).getExpressId();
            } else {
                return -1;
            }
        } else {
            return -1;
        }

    }

}
