/*
 * Holds one DAO per entity for a single unit of work, built from the configs that DaoMaster
 * registered. The constructor clones each DaoConfig so that the identity scope set up by
 * initIdentityScope belongs to this session alone and not to the shared master map. It then
 * creates each DAO with its config and this session, and registers it under its entity class so
 * AbstractDaoSession's generic calls can find the matching DAO. Configs must be cloned and scoped
 * before the DAOs are built with them, since each DAO takes its config at construction.
 */
package com.tc.sipintercom.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.tc.sipintercom.model.CallMessageModel;
import com.tc.sipintercom.model.CardModel;
import com.tc.sipintercom.model.ContactsModel;
import com.tc.sipintercom.entity.FaceData;
import com.tc.sipintercom.model.LocalConfigModel;
import com.tc.sipintercom.model.PasswordModel;

import com.tc.sipintercom.greendao.CallMessageModelDao;
import com.tc.sipintercom.greendao.CardModelDao;
import com.tc.sipintercom.greendao.ContactsModelDao;
import com.tc.sipintercom.greendao.FaceDataDao;
import com.tc.sipintercom.greendao.LocalConfigModelDao;
import com.tc.sipintercom.greendao.PasswordModelDao;

/**
 * {@inheritDoc}
 * Written by hand in the form the greenDAO 3.3 generator gives its DaoSession.
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs, each holding its own identity scope.
     */
    private final DaoConfig callMessageModelDaoConfig;
    private final DaoConfig cardModelDaoConfig;
    private final DaoConfig contactsModelDaoConfig;
    private final DaoConfig faceDataDaoConfig;
    private final DaoConfig localConfigModelDaoConfig;
    private final DaoConfig passwordModelDaoConfig;

    /**
     * Created once in the constructor; the getters below always return these same instances.
     */
    private final CallMessageModelDao callMessageModelDao;
    private final CardModelDao cardModelDao;
    private final ContactsModelDao contactsModelDao;
    private final FaceDataDao faceDataDao;
    private final LocalConfigModelDao localConfigModelDao;
    private final PasswordModelDao passwordModelDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Lets AbstractDaoSession keep the database it uses for sessions and transactions.
        super(db);

        // Cloning keeps this session's cache apart from other sessions made from the same
        // DaoMaster; a missing map entry would make get return null and clone throw.
        callMessageModelDaoConfig = daoConfigMap.get(CallMessageModelDao.class).clone();
        // type decides caching: Session keeps loaded entities by key for this session, while None
        // keeps none.
        callMessageModelDaoConfig.initIdentityScope(type);

        cardModelDaoConfig = daoConfigMap.get(CardModelDao.class).clone();
        cardModelDaoConfig.initIdentityScope(type);

        contactsModelDaoConfig = daoConfigMap.get(ContactsModelDao.class).clone();
        contactsModelDaoConfig.initIdentityScope(type);

        faceDataDaoConfig = daoConfigMap.get(FaceDataDao.class).clone();
        faceDataDaoConfig.initIdentityScope(type);

        localConfigModelDaoConfig = daoConfigMap.get(LocalConfigModelDao.class).clone();
        localConfigModelDaoConfig.initIdentityScope(type);

        passwordModelDaoConfig = daoConfigMap.get(PasswordModelDao.class).clone();
        passwordModelDaoConfig.initIdentityScope(type);

        // Passing this lets each DAO reach back to its session.
        callMessageModelDao = new CallMessageModelDao(callMessageModelDaoConfig, this);
        cardModelDao = new CardModelDao(cardModelDaoConfig, this);
        contactsModelDao = new ContactsModelDao(contactsModelDaoConfig, this);
        faceDataDao = new FaceDataDao(faceDataDaoConfig, this);
        localConfigModelDao = new LocalConfigModelDao(localConfigModelDaoConfig, this);
        passwordModelDao = new PasswordModelDao(passwordModelDaoConfig, this);

        // Maps each entity class to its DAO so that generic session methods taking an entity or a
        // Class pick the right table.
        registerDao(CallMessageModel.class, callMessageModelDao);
        registerDao(CardModel.class, cardModelDao);
        registerDao(ContactsModel.class, contactsModelDao);
        registerDao(FaceData.class, faceDataDao);
        registerDao(LocalConfigModel.class, localConfigModelDao);
        registerDao(PasswordModel.class, passwordModelDao);
    }

    /**
     * Getters for the DAOs built above, so every caller in a session shares one DAO and its cache.
     */
    public CallMessageModelDao getCallMessageModelDao() {
        return callMessageModelDao;
    }

    public CardModelDao getCardModelDao() {
        return cardModelDao;
    }

    public ContactsModelDao getContactsModelDao() {
        return contactsModelDao;
    }

    public FaceDataDao getFaceDataDao() {
        return faceDataDao;
    }

    public LocalConfigModelDao getLocalConfigModelDao() {
        return localConfigModelDao;
    }

    public PasswordModelDao getPasswordModelDao() {
        return passwordModelDao;
    }

}
