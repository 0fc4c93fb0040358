package com.beldatix.iscopes.orm;

import de.greenrobot.dao.DaoException;

import java.util.List;

/**
 * Entity mapped to table "HOROGROUP".
 */
public class Horogroup {

    public Long id;
    public Integer horoId;
    public Integer sortOrder;
    /**
     * Text fields start as empty strings when built with the no-argument or id-only constructor;
     * the full constructor can set them to null.
     */
    public String name = "";
    public String contentType = "";
    public String tags = "";

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient HorogroupDao myDao;

    public List<Horotype> horotype;

    public Horogroup() {
    }

    public Horogroup(Long id) {
        this.id = id;
    }

    public Horogroup(Long id, Integer horoId, Integer sortOrder, String name, String contentType, String tags) {
        this.id = id;
        this.horoId = horoId;
        this.sortOrder = sortOrder;
        this.name = name;
        this.contentType = contentType;
        this.tags = tags;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Caches this entity's DAO for delete, update and refresh; a null session detaches the
        // entity and those calls then throw.
        myDao = daoSession != null ? daoSession.getHorogroupDao() : null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Horotype> getHorotype() {
        if (horotype == null) {
            DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock, so two threads may both run it; only the first
            // result is kept, and later callers get that list.
            List<Horotype> horotypeNew = daoSession.getHorotypeDao()._queryHorogroup_Horotype(id);
            synchronized (this) {
                // Checked again inside the lock in case another thread stored a list after the
                // first check.
                if(horotype == null) {
                    horotype = horotypeNew;
                }
            }
        }
        return horotype;
    }

    public void setHorotype(List<Horotype> horotype) {
        // Only swaps the cached list; nothing is written to the database.
        this.horotype = horotype;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetHorotype() {
        // Synchronized with the store in getHorotype, so a reset is not lost to a concurrent first
        // load.
        horotype = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        HorogroupDao myDao = this.myDao;
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        // Needs an id; a Horogroup that was never inserted has none to delete by.
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        HorogroupDao myDao = this.myDao;
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        HorogroupDao myDao = this.myDao;
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.refresh(this);
    }

}
