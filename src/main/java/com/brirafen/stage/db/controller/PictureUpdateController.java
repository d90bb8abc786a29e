/*
 * Stores picture upload records in a greenDAO table keyed by express number, getting the DAO from
 * the shared GreenDaoHelper session on every call. A single insert reuses the id of a stored row
 * with the same express number, so that row is overwritten instead of duplicated. Batch inserts
 * and deletes each run in one transaction. Readers select rows by UpStatus, and the pending-upload
 * query also drops rows whose express number OrderController.isUpByType accepts.
 */
package com.brirafen.stage.db.controller;

import com.brirafen.stage.bean.database.PictureUpdate;
import com.brirafen.stage.db.dbhelper.GreenDaoHelper;
import com.brirafen.stage.db.greendao.PictureUpdateDao;

import java.util.ArrayList;
import java.util.List;

public class PictureUpdateController {
    public static PictureUpdateDao getPictureUpdateDao() {
        return GreenDaoHelper.getInstance().getDaoSession().getPictureUpdateDao();
    }

    /**
     * 添加一条图片上传记录
     *
     * @param pictureBean
     */
    public static void insertPicture(PictureUpdate pictureBean) {
        // A missing or zero id marks a new bean, so its id is first copied from any stored row
        // with the same express number, letting insertOrReplace overwrite that row.
        if (pictureBean.getId() == null || pictureBean.getId() == 0) {
            getPictureUpdateDao().insertOrReplace(findPictureToOrderNo(pictureBean));
        } else {
            getPictureUpdateDao().insertOrReplace(pictureBean);
        }

    }


    /**
     * 添加一组图片上传记录
     *
     * @param pictureBean
     */
    public static void insertPicture(List<PictureUpdate> pictureBean) {

        getPictureUpdateDao().insertOrReplaceInTx(pictureBean);

    }

    /**
     * Changes and returns the given bean. Only the first matching row is read, and when nothing
     * matches the id stays as it was.
     */
    public static PictureUpdate findPictureToOrderNo(PictureUpdate pictureBean) {
        List<PictureUpdate> pictureBeanList = getPictureUpdateDao().queryBuilder().where(PictureUpdateDao.Properties.ExpressNo.eq(pictureBean.getExpressNo())).limit(1).list();
        if (pictureBeanList != null && pictureBeanList.size() > 0) {
            pictureBean.setId(pictureBeanList.get(0).getId());
        }
        return pictureBean;
    }

    /**
     * 查找当条数据已存储的图片信息
     *
     * @param orderNo
     */
    public static List<PictureUpdate> findPictureToOrderNo(String orderNo) {
        return getPictureUpdateDao().queryBuilder().where(PictureUpdateDao.Properties.ExpressNo.eq(orderNo)).list();
    }

    /**
     * 删除一组图片上传记录
     *
     * @param pictureBeanList
     */
    public static void delete(List<PictureUpdate> pictureBeanList) {
        getPictureUpdateDao().deleteInTx(pictureBeanList);
    }


    public static void delete(PictureUpdate pictureBean) {
        getPictureUpdateDao().delete(pictureBean);
    }

    /**
     * Loads every row with this express number and deletes them all together in one transaction.
     */
    public static void deleteByOrderNo(String expressNo) {
        getPictureUpdateDao().deleteInTx(findPictureToOrderNo(expressNo));
    }

    /**
     * 读取需要上传的前limit条数据
     *
     * @param limit
     * @return
     */
    public static List<PictureUpdate> findAllNoUpload(int limit) {
        List<PictureUpdate> pictureBeanList = new ArrayList<>();

        List<PictureUpdate> allPicture = getPictureUpdateDao().queryBuilder()
                .where(PictureUpdateDao.Properties.UpStatus.eq(0))
                .limit(limit)
                .list();
        if (allPicture == null || allPicture.size() == 0) {
            return pictureBeanList;
        }
        // Filtering happens after the limit, so fewer than limit rows can come back. With limit
        // 10, if isUpByType accepts 3 of the 10 fetched rows, 7 are returned.
        for (int i = 0; i < allPicture.size(); i++) {
            if (!OrderController.isUpByType(allPicture.get(i).getExpressNo())) {
                pictureBeanList.add(allPicture.get(i));
            }
        }

        return pictureBeanList;
    }

    public static List<PictureUpdate> findAllError() {
        return getPictureUpdateDao().queryBuilder()
                .where(PictureUpdateDao.Properties.UpStatus.eq(3))
                .list();
    }
}
