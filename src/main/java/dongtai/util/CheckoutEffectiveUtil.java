/*
 * Decides whether a cached HTTP response stored under a key is still fresh, and turns a cached
 * entry's JSON back into an object with Gson.
 */
package dongtai.util;

import com.google.gson.Gson;

import dongtai.App.AppAplication;
import dongtai.sqlDao.CacheEntity;
import dongtai.sqlDao.HttpCacheDao;

//判断是否有效的
public class CheckoutEffectiveUtil {
  public static boolean isEffective(String ket) {
    HttpCacheDao dao = HttpCacheDao.getInstance(AppAplication.context);
    CacheEntity entity = dao.findhttpCache(ket);
    if (entity != null && entity.getData() != null && !entity.getData().isEmpty()) {
      //表示是否过期
      boolean isExpired = MyTimeUtil.getNowTime() > Long.valueOf(entity.getTime()) + 300000;

      return !isExpired;
    }
    return false;
  }

  /**
   * Expects an entry to exist for the key, which isEffective checks.
   */
  public static <T> T returnKeyEntity(String ket, Class<T> tClass) {
    HttpCacheDao dao = HttpCacheDao.getInstance(AppAplication.context);
    CacheEntity entity = dao.findhttpCache(ket);
    return new Gson().fromJson(entity.getData(), tClass);
  }
}
