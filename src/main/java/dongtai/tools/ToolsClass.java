package dongtai.tools;

import dongtai.http.UrlConstant;

/**
 * 公共常量与状态
 */
public class ToolsClass {
    /**
     * 分页查询每页条数
     */
    public static int pageSize = 10;
    /**
     * 证件类型：01 居民身份证
     */
    public static String zjlx = "01";
    /**
     * 客户端类型：0 亲情App
     */
    public static String clientType = "0";
    /**
     * H5页面地址，以"/"结尾，页面名直接拼在后面. The setting "dt.h5Url" points it at another
     * server.
     */
    public static String dturl = System.getProperty("dt.h5Url", UrlConstant.BASE_URL + "h5/");
    /**
     * 退出登录标记：true 时首页不使用缓存，全部重新请求；初始为null
     */
    public static Boolean exitLogin;
}
