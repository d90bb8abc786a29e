/*
 * Bundles one DAO per entity type over a single database, each with its own copy of configuration.
 * The constructor clones every DaoConfig from the master's map, sets its identity scope to the
 * requested type, builds the DAO from that config and this session, and registers it under its
 * entity class. clear empties every per-DAO cache without touching the database.
 */
package com.brirafen.stage.db.greendao;

import com.brirafen.stage.bean.database.ExpressCompany;
import com.brirafen.stage.bean.database.Order;
import com.brirafen.stage.bean.database.PictureUpdate;
import com.brirafen.stage.bean.database.StationBean;
import com.brirafen.stage.bean.database.UserInfo;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig expressCompanyDaoConfig;
    private final DaoConfig orderDaoConfig;
    private final DaoConfig pictureUpdateDaoConfig;
    private final DaoConfig stationBeanDaoConfig;
    private final DaoConfig userInfoDaoConfig;

    private final ExpressCompanyDao expressCompanyDao;
    private final OrderDao orderDao;
    private final PictureUpdateDao pictureUpdateDao;
    private final StationBeanDao stationBeanDao;
    private final UserInfoDao userInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity scope instead of sharing the master's
        // config, so caches of two sessions stay apart; the map lookup must find the class or this
        // line throws.
        expressCompanyDaoConfig = daoConfigMap.get(ExpressCompanyDao.class).clone();
        // Must come before the DAO is built, since the DAO reads the scope from its config.
        expressCompanyDaoConfig.initIdentityScope(type);

        orderDaoConfig = daoConfigMap.get(OrderDao.class).clone();
        orderDaoConfig.initIdentityScope(type);

        pictureUpdateDaoConfig = daoConfigMap.get(PictureUpdateDao.class).clone();
        pictureUpdateDaoConfig.initIdentityScope(type);

        stationBeanDaoConfig = daoConfigMap.get(StationBeanDao.class).clone();
        stationBeanDaoConfig.initIdentityScope(type);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        // Every DAO gets this session, which lets entities and DAOs reach the others through it.
        expressCompanyDao = new ExpressCompanyDao(expressCompanyDaoConfig, this);
        orderDao = new OrderDao(orderDaoConfig, this);
        pictureUpdateDao = new PictureUpdateDao(pictureUpdateDaoConfig, this);
        stationBeanDao = new StationBeanDao(stationBeanDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);

        // Maps each entity class to its DAO so the base session's generic entity calls can pick
        // the right DAO from the object's class.
        registerDao(ExpressCompany.class, expressCompanyDao);
        registerDao(Order.class, orderDao);
        registerDao(PictureUpdate.class, pictureUpdateDao);
        registerDao(StationBean.class, stationBeanDao);
        registerDao(UserInfo.class, userInfoDao);
    }
    
    /**
     * Only drops cached instances; after this, loading a key creates a fresh object, and objects
     * held from before no longer match it by identity.
     */
    public void clear() {
        expressCompanyDaoConfig.clearIdentityScope();
        orderDaoConfig.clearIdentityScope();
        pictureUpdateDaoConfig.clearIdentityScope();
        stationBeanDaoConfig.clearIdentityScope();
        userInfoDaoConfig.clearIdentityScope();
    }

    public ExpressCompanyDao getExpressCompanyDao() {
        return expressCompanyDao;
    }

    public OrderDao getOrderDao() {
        return orderDao;
    }

    public PictureUpdateDao getPictureUpdateDao() {
        return pictureUpdateDao;
    }

    public StationBeanDao getStationBeanDao() {
        return stationBeanDao;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

}
