/*
 * Holds one session's two DAOs. For each, it copies the config from the master's map, gives the
 * copy its own identity scope, builds the DAO, and registers it by entity class for the session's
 * generic methods.
 */
package com.talvetor.palm.wuhantongji.dao;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig homePicDaoConfig;
    private final DaoConfig messageEntityDaoConfig;

    private final HomePicDao homePicDao;
    private final MessageEntityDao messageEntityDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so that this session's identity scope is not shared with other sessions built
        // from the same map; a DAO class missing from the map causes a NullPointerException here.
        homePicDaoConfig = daoConfigMap.get(HomePicDao.class).clone();
        homePicDaoConfig.initIdentityScope(type);

        messageEntityDaoConfig = daoConfigMap.get(MessageEntityDao.class).clone();
        messageEntityDaoConfig.initIdentityScope(type);

        homePicDao = new HomePicDao(homePicDaoConfig, this);
        messageEntityDao = new MessageEntityDao(messageEntityDaoConfig, this);

        // Registering by entity class lets the base session's generic insert, load and delete
        // methods find the right DAO.
        registerDao(HomePic.class, homePicDao);
        registerDao(MessageEntity.class, messageEntityDao);
    }

    public HomePicDao getHomePicDao() {
        return homePicDao;
    }

    public MessageEntityDao getMessageEntityDao() {
        return messageEntityDao;
    }

}
