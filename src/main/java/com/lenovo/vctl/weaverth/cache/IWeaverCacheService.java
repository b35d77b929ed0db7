package com.lenovo.vctl.weaverth.cache;

import com.lenovo.vctl.weaverth.model.UpdateVersion;

import java.util.List;
import java.util.Map;

/**
 * basic interface of cache service
 *
 */
public interface IWeaverCacheService<T> {

    /**
     * insert a cache element to cache
     *
     * @param element
     * @return boolean
     */
    boolean insert(T element);

    /**
     * insert cache elements from list to cache
     *
     * @param array
     * @param version
     * @return boolean
     */
    boolean insert(List<T> array, UpdateVersion version);

    /**
     * delete cache elements from list
     *
     * @param array
     * @param version
     * @return boolean
     */
    boolean delete(List<T> array, UpdateVersion version);

    /**
     * delete cache elements from list
     *
     * @param array
     * @return boolean
     */
    boolean delete(List<T> array);

    /**
     * update cache element from list
     *
     * @param element
     * @return boolean
     */
    boolean update(T element);

    /**
     * update cache elements from list
     *
     * @param array
     * @param version
     * @return boolean
     */
    boolean update(List<T> array, UpdateVersion version);

    /**
     * batch delete elements
     */
    boolean batchDelete(int type, String... conds);

    /**
     * batch insert elements
     */
    boolean batchInsert(List<T> array);

    /**
     * batch update elements
     */
    boolean batchUpdate(List<T> array);

    /**
     * query elements
     *
     * @param type
     * @param conds
     * @return matching elements
     */
    List<T> query(int type, String... conds);

    /**
     * query all contact elements order by sync4MemDate desc
     *
     * @param masterPhone
     * @return contacts keyed by phone number
     */
    Map<String, T> queryForMem(String masterPhone);
}
