/*
 * Static greenDAO helpers over locally cached orders that await upload. Orders are keyed for
 * lookup by express number and a numeric type, and the UpStatus column tracks upload state: 0 is
 * not uploaded and 1 is syncing, while 10 is grouped with these in some queries.
 * setOrderUpdateWithTypeState moves a type's rows from status 0, 1 or 10 to 1. That is the status
 * the batch getters select, newest first and capped by their size argument. Other helpers replace
 * or delete rows by express number and count rows by status or item number.
 */
package com.brirafen.stage.db.controller;

import android.util.Log;

import com.brirafen.stage.bean.database.Order;
import com.brirafen.stage.db.dbhelper.GreenDaoHelper;
import com.brirafen.stage.db.greendao.OrderDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class OrderController {
    public static OrderDao getOrderDao() {
        // The DAO is obtained from the shared session on each call.
        return GreenDaoHelper.getInstance().getDaoSession().getOrderDao();
    }

    public static void insertOrderListAndUpdate(List<Order> list) {
        // Rows with an existing key are overwritten and the rest inserted, all in one transaction.
        getOrderDao().insertOrReplaceInTx(list);
    }

    /**
     * 将指定type类型中状态为0、1、10的订单状态改为1，更改之后再存入当中
     *
     * @param type 类型
     */
    public static List<Order> setOrderUpdateWithTypeState(int type) {
        List<Order> list = getOrderDao().queryBuilder().where(
                OrderDao.Properties.Type.eq(type),
                OrderDao.Properties.UpStatus.in(0, 1, 10)
        ).list();
        // Never returns null: an empty result is returned as it is, and a null result becomes a
        // new empty list.
        if (list == null || list.size() == 0) {
            if (list == null) {
                return new ArrayList<>();
            }
            return list;
        }
        // The entities are updated in memory and written back in one batch, so the returned list
        // holds the updated objects.
        for (Order order : list) {
            order.setUpStatus(1);
        }
        insertOrderListAndUpdate(list);
        return list;
    }

    /**
     * 查找该类型正在更新中的数据的数量
     */
    public static int getOrderUpdateNow(int type) {
        // Counts the rows of this type with UpStatus 1; returns 0 when there are none.
        List<Order> list = getOrderDao().queryBuilder().where(
                OrderDao.Properties.Type.eq(type),
                OrderDao.Properties.UpStatus.eq(1)
        ).build().list();
        if (list == null || list.size() == 0) {
            return 0;
        }
        return list.size();
    }

    public static List<Order> getFinishOrderWithNeedUpByType() {
        // between is inclusive, so rows with types 301 through 306 and status 0 are returned
        // newest first, with no limit.
        List<Order> list = getOrderDao().queryBuilder().where(
                OrderDao.Properties.Type.between(301, 306),
                OrderDao.Properties.UpStatus.eq(0)
        ).orderDesc(OrderDao.Properties.Time).build().list();
        return list;
    }

    public static List<Order> getFinishOrderWithNeedUp(int size) {
        // Unlike the method above, this selects types 301 to 304 with status 1 and caps the result
        // at size rows.
        List<Order> list = getOrderDao().queryBuilder().where(
                OrderDao.Properties.Type.between(301, 304),
                OrderDao.Properties.UpStatus.eq(1)
        ).limit(size).orderDesc(OrderDao.Properties.Time).build().list();
        return list;
    }

    /**
     * 获取需要上传的入库订单
     */
    public static List<Order> getPackageInOrderWithNeedUp(int size) {
        List<Order> list = getOrderDao().queryBuilder().where(
                OrderDao.Properties.Type.eq(201),
                OrderDao.Properties.UpStatus.eq(1)
        ).limit(size).orderDesc(OrderDao.Properties.Time).build().list();
        return list;
    }

    /**
     * 获取需要上传的取件相关订单
     */
    public static List<Order> getPackageOutOrderWithNeedUp(int size, int type) {
        // Same selection as getOrderWithNeedUpByType: rows of the given type with status 1, newest
        // first, at most size rows.
        List<Order> list = getOrderDao().queryBuilder().where(
                OrderDao.Properties.Type.eq(type),
                OrderDao.Properties.UpStatus.eq(1)
        ).limit(size).orderDesc(OrderDao.Properties.Time).build().list();
        return list;
    }

    /**
     * 按表面单号替换已有的入库订单
     */
    public static void insetNewPackageInOrder(Order order) {
        if (order == null) {
            return;
        }
        // Existing type 201 rows with the same express number are collected so the new order can
        // replace them.
        List<Order> list = new ArrayList<>();
        list.addAll(getOrderDao().queryBuilder().where(
                OrderDao.Properties.ExpressNo.eq(order.getExpressNo()), OrderDao.Properties.Type.eq(201)
        ).list());
        for (int i = 0; i < list.size(); i++) {
            // Debug logging of each matched row's type.
            Log.d("--------", list.get(i).getType() + "");
        }
        // With no match, the order is inserted or replaces a row with its own key. Otherwise all
        // matches are deleted first and a plain insert follows.
        if (list.size() < 1) {
            getOrderDao().insertOrReplace(order);
        } else {
            getOrderDao().deleteInTx(list);
            getOrderDao().insert(order);
        }
    }

    /**
     * 删除同一表面单号type类型的订单
     *
     * @param expressNo 快递单号 表面单号
     * @param type      订单类型
     */
    public static void deleteOrderByExpressNoAndOperateType(String expressNo, int type) {
        // Deletes directly in SQL. Entities already loaded into the session are not detached, so
        // cached objects can remain in memory.
        getOrderDao().queryBuilder().where(
                OrderDao.Properties.ExpressNo.eq(expressNo), OrderDao.Properties.Type.eq(type)
        ).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * 删除同一表面单号的订单不论其类型
     */
    public static void deleteOrderByExpressNo(String expressNo) {
        // Removes every row with this express number, whatever its type or upload status.
        getOrderDao().queryBuilder().where(
                OrderDao.Properties.ExpressNo.eq(expressNo)
        ).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * 判断对应表面单号的订单是否有状态为0或1（未上传或正在同步）的记录
     */
    public static boolean isUpByType(String expressNo) {
        // True when any row with this express number has status 0 or 1; rows with status 10 are
        // not counted.
        List<Order> list = getOrderDao().queryBuilder().where(
                OrderDao.Properties.UpStatus.in(0, 1),
                OrderDao.Properties.ExpressNo.eq(expressNo)
        ).build().list();
        return list != null && list.size() > 0;
    }

    /**
     * 获取当前需要上传的某种类型的Order订单
     *
     * @param quantity 需要上传的订单数量
     * @param type     订单类型
     */
    public static List<Order> getOrderWithNeedUpByType(int quantity, int type) {
        List<Order> list = getOrderDao().queryBuilder().where(
                OrderDao.Properties.Type.eq(type),
                OrderDao.Properties.UpStatus.eq(1)
        ).limit(quantity).orderDesc(OrderDao.Properties.Time).build().list();
        return list;
    }

    public static List<Order> searchOrderByExpressNoAndBetween(String expressNo) {
        // Returns at most the 20 newest rows for this express number. The check below only
        // replaces a null result with an empty list.
        List<Order> orderList = getOrderDao().queryBuilder().where(
                OrderDao.Properties.ExpressNo.eq(expressNo)
        ).orderDesc(OrderDao.Properties.Time).limit(20).build().list();
        if ((orderList == null || orderList.size() == 0) && orderList == null) {
            return new ArrayList<>();
        }
        return orderList;
    }

    public static List<Order> getOrderHaveNotUpdateYetByType(int type) {
        // Returns rows of this type with status 0 or 10, newest first; rows with status 1 are
        // excluded.
        List<Order> list = getOrderDao().queryBuilder().where(
                OrderDao.Properties.Type.eq(type),
                OrderDao.Properties.UpStatus.in(0, 10)
        ).orderDesc(OrderDao.Properties.Time).build().list();
        return list;
    }

    /**
     * 查询入库中该货号已录入的订单数量
     */
    public static int getRuKuOrderHuohao(String huoHao) {
        // Uses a raw QueryBuilder. The count is the size of the fully loaded list of type 201 rows
        // with this item number and status 0, 1 or 10.
        QueryBuilder queryBuilder = getOrderDao().queryBuilder();
        queryBuilder.where(OrderDao.Properties.Type.eq(201),
                OrderDao.Properties.HuoHao.eq(huoHao),
                OrderDao.Properties.UpStatus.in(0, 1, 10));
        return queryBuilder.list().size();
    }

    public static List<Order> getDianDanCountByStatus(int status) {
        // Returns all rows with the given status, newest first, regardless of type.
        List<Order> list = getOrderDao().queryBuilder().where(
                OrderDao.Properties.UpStatus.eq(status)
        ).orderDesc(OrderDao.Properties.Time).build().list();
        return list;
    }

    /**
     * 全部删除缓存上传的订单
     */
    public static void removeAll() {
        // Deletes every cached order, whatever its type or status.
        getOrderDao().deleteAll();
    }
}
