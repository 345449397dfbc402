/*
 * Lazily opens one greenDAO database named after the current user and exposes message storage
 * through a process-wide singleton. getInstance builds the database, master, session and DAOs on
 * its first call; close clears the singleton so the next getInstance reopens, possibly for another
 * user.
 */
package com.talvetor.palm.wuhantongji.push;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.palm.wuhantongji.dao.DaoMaster;
import com.talvetor.palm.wuhantongji.dao.DaoSession;
import com.talvetor.palm.wuhantongji.dao.HomePicDao;
import com.talvetor.palm.wuhantongji.dao.MessageEntity;
import com.talvetor.palm.wuhantongji.dao.MessageEntityDao;
import com.talvetor.server.entity.PersonalInfo;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class DaoManager
{
	private static DaoManager instance = null;

	/**
	 * Static and replaced each time a new instance is built.
	 */
	private static DaoMaster daoMaster;

	private static DaoSession daoSession;
	
	protected HomePicDao homePicDao;
	
	protected MessageEntityDao messageEntityDao;
	
    protected SQLiteDatabase database;
	
	public static synchronized DaoManager getInstance(Context context) 
    {
		
    	if(instance == null)
    	{
    		PalmHospitalApplication app = (PalmHospitalApplication) context.getApplicationContext();
    		String userId = "";
    		PersonalInfo info = app.getPersonalInfo();
    		if(info != null)
    			userId = info.getUserId();
        	instance = new DaoManager();
            // The file name comes from the user id, e.g. user 42 opens "42_guahao"; an empty id
            // gives "_guahao" and a null id "null_guahao".
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, userId + "_guahao", null);;
            instance.database = helper.getWritableDatabase();
            daoMaster = new DaoMaster(instance.database);
            daoSession = daoMaster.newSession();
            instance.homePicDao = daoSession.getHomePicDao();
            instance.messageEntityDao = daoSession.getMessageEntityDao();
    	}
    	
    	return instance;
       
    }
	
	private DaoManager(){}
	
    public void insertMessage(MessageEntity messageEntity)
    {
    	if(messageEntity != null)
    	{
    		// Replaces any row with the same key, inside a transaction.
    		messageEntityDao.insertOrReplaceInTx(messageEntity);
    	}
    }
    
	
    public void deleteMessage(MessageEntity messageEntity)
    {
    	if(messageEntity != null)
    		messageEntityDao.delete(messageEntity);
    }
    
    public void close()
    {
    	if(database != null)
    	{
    		// Cleared first so the next getInstance builds a new manager; references held
    		// elsewhere keep the closed database.
    		instance = null;
    		database.close();
    	}
    }
    
    public List<MessageEntity> queryMessages(long userId, long startTime)
    {
    	QueryBuilder<MessageEntity> builder = messageEntityDao.queryBuilder();
    	// Strictly greater, so a message inserted exactly at startTime is excluded.
    	builder.where(MessageEntityDao.Properties.InsertTime.gt(startTime));
    	
    	return builder.list();
    }
    
    public void markAsRead(List<MessageEntity> list)
    {
    	// Persists the entities as they are in one transaction; the read state must already be set
    	// on them.
    	messageEntityDao.updateInTx(list);
    }
    
    public void updateMessage(MessageEntity entity)
    {
    	messageEntityDao.update(entity);
    }
}
