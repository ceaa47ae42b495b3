/*
 * Shared zero-length array that implementing DAOs synchronize on for database access; as an
 * interface field it is implicitly static and final.
 */
package dongtai.sqlDao;

public interface BaseDao {
    public final static byte[] _writeLock = new byte[0];
}
