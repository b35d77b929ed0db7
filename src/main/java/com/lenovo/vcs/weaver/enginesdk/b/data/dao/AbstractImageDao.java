/*
 * Implements the ORMLite Dao contract for entities keyed by String ids, but every method answers
 * with a fixed default instead of touching a database. Object and collection results are null,
 * counts and affected-row totals are 0, boolean checks are false, and void methods do nothing. No
 * state is kept, so calls need no order and have no effect on one another. A subclass can override
 * only the operations it needs and keep these defaults for the rest. Callers must null-check
 * returned iterators, builders and lists.
 */
package com.lenovo.vcs.weaver.enginesdk.b.data.dao;

import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.dao.CloseableWrappedIterable;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.ObjectCache;
import com.j256.ormlite.dao.RawRowMapper;
import com.j256.ormlite.dao.RawRowObjectMapper;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.GenericRowMapper;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.PreparedUpdate;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.support.DatabaseConnection;
import com.j256.ormlite.support.DatabaseResults;
import com.j256.ormlite.table.ObjectFactory;

import java.sql.SQLException;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * 图片数据访问基类（所有方法均为空实现）
 */
public class AbstractImageDao<T, V> implements Dao<T, String> {

    /**
     * Returns null rather than an iterator, so closeLastIterator below has nothing to close.
     */
    @Override
    public CloseableIterator<T> closeableIterator() {
        return null;
    }

    @Override
    public void assignEmptyForeignCollection(T data, String fieldName)
            throws SQLException {
    }

    /**
     * The callable is never invoked, so batched work passed here does not run and its result is
     * replaced by null.
     */
    @Override
    public <CT> CT callBatchTasks(Callable<CT> callable) throws Exception {
        return null;
    }

    @Override
    public void clearObjectCache() {
    }

    @Override
    public void closeLastIterator() throws SQLException {
    }

    /**
     * Commit, rollBack and the auto-commit setters ignore their arguments; isAutoCommit still
     * reports false after setAutoCommit(true).
     */
    @Override
    public void commit(DatabaseConnection connection) throws SQLException {

    }

    /**
     * Both counts report 0 whatever the query, so code that treats 0 as an empty table will see an
     * empty table here.
     */
    @Override
    public long countOf() throws SQLException {
        return 0;
    }

    @Override
    public long countOf(PreparedQuery<T> preparedQuery) throws SQLException {
        return 0;
    }

    /**
     * Reports 0 rows created; nothing is inserted and data is not modified by this call.
     */
    @Override
    public int create(T data) throws SQLException {
        return 0;
    }

    /**
     * Returns null instead of the stored or passed-in object, so callers cannot use the result as
     * the persisted instance.
     */
    @Override
    public T createIfNotExists(T data) throws SQLException {
        return null;
    }

    /**
     * Returns null rather than a status, so reading isCreated or getNumLinesChanged on the result
     * needs a null check first.
     */
    @Override
    public CreateOrUpdateStatus createOrUpdate(T data) throws SQLException {
        return null;
    }

    /**
     * The three delete overloads, deleteById and deleteIds all report 0 rows removed.
     */
    @Override
    public int delete(T data) throws SQLException {
        return 0;
    }

    @Override
    public int delete(Collection<T> datas) throws SQLException {
        return 0;
    }

    @Override
    public int delete(PreparedDelete<T> preparedDelete) throws SQLException {
        return 0;
    }

    /**
     * A null builder, so chaining such as deleteBuilder().where() cannot be used unless a subclass
     * overrides this.
     */
    @Override
    public DeleteBuilder<T, String> deleteBuilder() {
        return null;
    }

    @Override
    public int deleteById(String id) throws SQLException {
        return 0;
    }

    @Override
    public int deleteIds(Collection<String> ids) throws SQLException {
        return 0;
    }

    @Override
    public void endThreadConnection(DatabaseConnection connection)
            throws SQLException {
    }

    /**
     * Raw statements are not executed; the 0 returned stands as the affected-row count.
     */
    @Override
    public int executeRaw(String statement, String... arguments) throws SQLException {
        return 0;
    }

    @Override
    public int executeRawNoArgs(String statement) throws SQLException {
        return 0;
    }

    /**
     * No id is read from data, so null comes back even for an entity whose String id is set.
     */
    @Override
    public String extractId(T data) throws SQLException {
        return null;
    }

    @Override
    public FieldType findForeignFieldType(Class<?> foreignClass) {
        return null;
    }

    @Override
    public ConnectionSource getConnectionSource() {
        return null;
    }

    /**
     * Returns null instead of the entity class, so the type T cannot be recovered from this Dao.
     */
    @Override
    public Class<T> getDataClass() {
        return null;
    }

    @Override
    public <FT> ForeignCollection<FT> getEmptyForeignCollection(String fieldName) throws SQLException {
        return null;
    }


    @Override
    public ObjectCache getObjectCache() {
        return null;
    }

    @Override
    public RawRowMapper<T> getRawRowMapper() {
        return null;
    }

    @Override
    public GenericRowMapper<T> getSelectStarRowMapper() throws SQLException {
        return null;
    }

    @Override
    public CloseableWrappedIterable<T> getWrappedIterable() {
        return null;
    }

    @Override
    public CloseableWrappedIterable<T> getWrappedIterable(
            PreparedQuery<T> preparedQuery) {
        return null;
    }

    /**
     * idExists and isTableExists both answer false, so create-if-missing logic built on them would
     * take the missing branch.
     */
    @Override
    public boolean idExists(String id) throws SQLException {
        return false;
    }

    @Override
    public boolean isAutoCommit() throws SQLException {
        return false;
    }

    @Override
    public boolean isAutoCommit(DatabaseConnection databaseConnection)
            throws SQLException {
        return false;
    }

    @Override
    public boolean isTableExists() throws SQLException {
        return false;
    }

    /**
     * Reports the Dao as not updatable, which matches update and updateId returning 0.
     */
    @Override
    public boolean isUpdatable() {
        return false;
    }

    /**
     * All four iterator overloads return null whatever the flags or prepared query, as do both
     * getWrappedIterable forms.
     */
    @Override
    public CloseableIterator<T> iterator() {
        return null;
    }

    @Override
    public CloseableIterator<T> iterator(int resultFlags) {
        return null;
    }


    @Override
    public CloseableIterator<T> iterator(PreparedQuery<T> preparedQuery) throws SQLException {
        return null;
    }


    @Override
    public CloseableIterator<T> iterator(PreparedQuery<T> preparedQuery,
                                         int resultFlags) throws SQLException {
        return null;
    }


    @Override
    public T mapSelectStarRow(DatabaseResults resultsResults) throws SQLException {
        return null;
    }

    @Override
    public String objectToString(T data) {
        return null;
    }

    /**
     * Answers false even when data1 and data2 are the same instance.
     */
    @Override
    public boolean objectsEqual(T data1, T data2) throws SQLException {
        return false;
    }


    /**
     * Every query method from here through queryForSameId returns null, not an empty list, so
     * results must be checked before iterating.
     */
    @Override
    public List<T> query(PreparedQuery<T> preparedQuery) throws SQLException {
        return null;
    }


    @Override
    public QueryBuilder<T, String> queryBuilder() {
        return null;
    }

    @Override
    public List<T> queryForAll() throws SQLException {
        return null;
    }

    @Override
    public List<T> queryForEq(String fieldName, Object value) throws SQLException {
        return null;
    }

    @Override
    public List<T> queryForFieldValues(Map<String, Object> fieldValues) throws SQLException {
        return null;
    }

    @Override
    public List<T> queryForFieldValuesArgs(Map<String, Object> fieldValues) throws SQLException {
        return null;
    }

    @Override
    public T queryForFirst(PreparedQuery<T> preparedQuery) throws SQLException {
        return null;
    }

    @Override
    public T queryForId(String id) throws SQLException {
        return null;
    }

    @Override
    public List<T> queryForMatching(T matchArg) throws SQLException {
        return null;
    }

    @Override
    public List<T> queryForMatchingArgs(T matchArg) throws SQLException {
        return null;
    }


    @Override
    public T queryForSameId(T data) throws SQLException {
        return null;
    }

    /**
     * The raw query overloads return null results, and the mappers and column types passed in are
     * not used.
     */
    @Override
    public GenericRawResults<String[]> queryRaw(String query, String... arguments) throws SQLException {
        return null;
    }

    @Override
    public <UO> GenericRawResults<UO> queryRaw(String query, RawRowMapper<UO> mapper, String... arguments) throws SQLException {
        return null;
    }


    @Override
    public GenericRawResults<Object[]> queryRaw(String query, DataType[] columnTypes, String... arguments) throws SQLException {
        return null;
    }


    @Override
    public <UO> GenericRawResults<UO> queryRaw(String query, DataType[] columnTypes,
                                               RawRowObjectMapper<UO> mapper, String... arguments) throws SQLException {
        return null;
    }


    /**
     * Reports 0 for a raw single-value query, so a real result of 0 cannot be told apart from this
     * default.
     */
    @Override
    public long queryRawValue(String query, String... arguments) throws SQLException {
        return 0;
    }

    /**
     * Returns 0 and does not reload data, so its fields keep their in-memory values.
     */
    @Override
    public int refresh(T data) throws SQLException {
        return 0;
    }

    @Override
    public void rollBack(DatabaseConnection connection) throws SQLException {
    }

    @Override
    public void setAutoCommit(boolean autoCommit) throws SQLException {
    }

    @Override
    public void setAutoCommit(DatabaseConnection connection, boolean autoCommit)
            throws SQLException {
    }

    /**
     * Cache settings are discarded: getObjectCache still returns null after either setter is
     * called.
     */
    @Override
    public void setObjectCache(boolean enabled) throws SQLException {
    }

    @Override
    public void setObjectCache(ObjectCache objectCache) throws SQLException {
    }

    /**
     * The factory is not stored, so objects are never built through it.
     */
    @Override
    public void setObjectFactory(ObjectFactory<T> objectFactory) {
    }

    /**
     * Returns null as the thread connection; endThreadConnection accepts any value, null included,
     * without acting on it.
     */
    @Override
    public DatabaseConnection startThreadConnection() throws SQLException {
        return null;
    }

    @Override
    public int update(T data) throws SQLException {
        return 0;
    }

    @Override
    public int update(PreparedUpdate<T> preparedUpdate) throws SQLException {
        return 0;
    }


    /**
     * Null like deleteBuilder and queryBuilder, so update statements cannot be built here.
     */
    @Override
    public UpdateBuilder<T, String> updateBuilder() {
        return null;
    }

    /**
     * The stored id is not changed and 0 rows are reported.
     */
    @Override
    public int updateId(T data, String newId) throws SQLException {
        return 0;
    }

    @Override
    public int updateRaw(String statement, String... arguments) throws SQLException {
        return 0;
    }

}
