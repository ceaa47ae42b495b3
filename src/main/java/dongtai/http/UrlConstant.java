/*
 * Holds the server base address and the endpoint paths of the web API as string constants, with no
 * behaviour of its own. Each path is relative, carrying no scheme or host. Every path begins with
 * "actionapi/", followed by a controller segment such as Card, Bfk, NewsMessage, Rlzy, Socket,
 * RcbPay or WebSrvc, then the action name. The trailing comment on each constant records what the
 * endpoint does.
 */
package dongtai.http;

/**
 * 接口地址
 */
public class UrlConstant {

    /**
     * Ends with a slash, while every path below starts without one, so placing a path after this
     * base leaves exactly one separator between them.
     */
    public static final String BASE_URL = "https://wx.service.example/DtWebApi/";



    /**
     * Account, registration, binding and identity endpoints sit under the Card and PersonTokens
     * segments. Their constant names mostly repeat the action name in upper case.
     */
    public static final String PUTUSERREGISTER ="actionapi/Card/PutUserRegister";//用户账号注册
    public static final String LOGINGUSERINFO ="actionapi/PersonTokens/CheckLogin";//验证登录用户信息
    public static final String PUTISONLY ="actionapi/Card/PutIsOnly"; //注册时，验证用户是否唯一
    public static final String UNBINDCHILD ="actionapi/Card/UnBindChild";//解除子账户绑定
    public static final String GETQRCODE ="actionapi/Card/GetQRCode";//获取二维码
    public static final String GET_PERSONTOKEN ="actionapi/PersonTokens/GetPersonToken";//获取用户Token
    public static final String GETISDISTINGUISH ="actionapi/Card/GetIsDistinguish";//查询用户身份唯一标识
    public static final String GETCHILDINFO ="actionapi/Card/GetChildInfo";//查询是否绑定关系
    public static final String GETCHILDACCOUNT ="actionapi/Card/GetChildAccount";//获取儿童账户信息
    public static final String GETCHILDACCOUNTANDPHOTO ="actionapi/Card/GetChildAccountAndPhoto";//获取儿童账户信息及照片
    public static final String PUTEDITCHILDACCOUNT ="actionapi/Card/PutEditChildAccount";//修改儿童账户名称
    public static final String PUTBINDDISTINGUISHNO ="actionapi/Card/PutBindDistinguishNo";//绑定用户身份唯一标识
    public static final String PUTBINDBANDCARD ="actionapi/Card/PutBindBandCard";//绑定银行卡
    public static final String PUTUNBINDBANDCARD ="actionapi/Card/PutUnBindBandCard";//解绑银行卡
    /**
     * The two Face paths split submitting a certificate-face comparison from fetching its result,
     * so reading a result is a separate call from submitting one.
     */
    public static final String PUTCARDCOMPARE ="actionapi/Face/PutCardCompare";//证件人脸比对
    public static final String GETCOMPARERESULT ="actionapi/Face/GetCompareResult";//获取比对结果
    public static final String PUTUNBINDUSERSSNCARD ="actionapi/Card/PutUnBindUserSSNCard";//解绑用户社保卡
    public static final String PUTBINDUSERSSNCHILDCARD ="actionapi/Card/PutBindUserSSNChildCard";//绑定子用户社保卡
    public static final String GETISCANBAO ="actionapi/Bfk/GetIsCanBao";//验证是否参保
    public static final String GETDBMBAPPROVALRESULTS ="actionapi/Bfk/GetDBMBApprovalResults";//获取单笔门特人工审批结果信息
    /**
     * NewsMessage paths serve the personal message list, paged policy news, lookup by category,
     * keyword search and the carousel images.
     */
    public static final String GETMESSAGEBYPAGE ="actionapi/NewsMessage/GetMessageByPage";//获取本人收到的消息一级列表
    public static final String GETNEWSINFOBYPAGE ="actionapi/NewsMessage/GetNewsInfoByPage";//分页获取政策消息
    public static final String GETNEWSINFOBYTYPE ="actionapi/NewsMessage/GetNewsInfoByType";//根据消息类别获取详情
    public static final String GETNEWSINFOBYSEARCH ="actionapi/NewsMessage/GetNewsInfoBySearch";//根据关键字搜索消息
    public static final String GETNEWSINFOBYSEARCH2 ="actionapi/NewsMessage/GetNewsInfoBySearch2";//根据关键字搜索政务公开信息
    /**
     * The action in this path is GetNewsInfoByRoll, which does not echo the constant name. When
     * tracing this endpoint, search by the path text as well as by the constant.
     */
    public static final String GETLUNBOTU ="actionapi/NewsMessage/GetNewsInfoByRoll";//获取政策轮播图
    public static final String GETREFERRALAPPROVALRESULTS ="actionapi/Bfk/GetReferralApprovalResults";//获取单笔转诊人工审批结果信息
    /**
     * Bfk catalogue lookups come in two forms for each catalogue, diagnosis-treatment items and
     * drugs: paging by first letter and paging by keyword.
     */
    public static final String GETDIAGNOSISTREATMENTBYFIRSTCODEPAGE ="actionapi/Bfk/GetDiagnosisTreatmentByFirstCodePage";//根据提供的首位字母分页获取诊疗项目编码
    public static final String GETDIAGNOSISTREATMENTBYKEYPAGE ="actionapi/Bfk/GetDiagnosisTreatmentByKeyPage";//根据诊疗项目名称分页搜索
    public static final String GETDRUGSBYFIRSTCODEPAGE ="actionapi/Bfk/GetDrugsByFirstCodePage";//根据提供的首位字母分页获取药品编码
    public static final String GETDRUGSBYKEYPAGE ="actionapi/Bfk/GetDrugsByKeyPage";//根据药品名称分页搜索
    /**
     * The Rlzy paths are paged list or fuzzy-search queries over industries, positions, labour
     * markets and recruitment, plus one check of whether feedback may be submitted.
     */
    public static final String GETINDUSTRYBYPAGE ="actionapi/Rlzy/GetIndustryByPage";//分页模糊查询产业列表
    public static final String GETPOSITIONBYPAGE ="actionapi/Rlzy/GetPositionByPage";//分页模糊查询职业列表
    public static final String GETINDUSTRYPOSITIONBYPAGE ="actionapi/Rlzy/GetIndustyPositionByPage";//分页获取产业职业列表
    public static final String GETMARKETBYPAGE ="actionapi/Rlzy/GetMarketByPage";//分页获取人力市场信息
    public static final String GETMARKETBYQIYEPAGE ="actionapi/Rlzy/GetMarketByQiYePage";//分页获取企业招聘信息
    public static final String GETRECRUITPOSITIONBYSEARCHPAGE ="actionapi/Rlzy/GetRecruitPositionBySearchPage";//分页模糊搜索所有招聘信息数据
    public static final String GETCANFEEDBACK ="actionapi/Rlzy/GetCanFeedBack";//判断是否可以提交反馈

    /**
     * The constant name differs from its action, GetHumanResources. The Socket paths that follow
     * query social-security records by person or identity number.
     */
    public static final String HUMANCERTIFICATE = "actionapi/Socket/GetHumanResources";//查询人力资源证件库信息
    public static final String GETPERSONALINSURED ="actionapi/Socket/GetPersonalinsured";//查询人员社保基本信息
    public static final String SSACCOUNT ="actionapi/Socket/GetSocialSecurityAccount";//查询人员社保账户信息
    public static final String TRANSACTIONDETAIL ="actionapi/Socket/GetTransactionDetails";//查询社保账户信息明细
    /**
     * Points at the GetAmountPayable action, not an action named after the constant.
     */
    public static final String AMOUNT_PAY ="actionapi/Socket/GetAmountPayable";//查询参保对象欠费金额信息
    public static final String PERSONALWITHHOLD ="actionapi/Socket/GetPersonalWithhold";//根据公民身份证号码获取欠费信息
    public static final String PUTEMPLOYEEREGISTRATION ="actionapi/Zjk/PutEmployeeRegistration";//员工登记
    public static final String JIBENXINXI ="actionapi/Bfk/GetJiBenXinXi";//获取单个病人基本信息
    public static final String GET_PERSONIDENTIFYNUMBER ="actionapi/Socket/GetPersonIdentifyNumber";//根据身份证获取社会保障号码
    public static final String GETYANGLAOJINDAIYUZHICHUBYYEAR ="actionapi/Bfk/GetYangLaoJinDaiYuZhiChuByYear";//按年度获取养老金待遇支出
    public static final String GETMEDICALVISITPURCHASEBYYEAR ="actionapi/Bfk/GetMedicalVisitPurchaseByYear";//按年度获取就诊消费信息
    public static final String PUTCHECKACCOUNT ="actionapi/RcbPay/PutCheckAccount";//校验账户
    public static final String PUTPAY ="actionapi/RcbPay/PutPay";//发起支付
    public static final String PUTCHECKAGAIN ="actionapi/RcbPay/PutCheckAgain";//再次校验
    /**
     * The WebSrvc paths begin here. CARDSTATE resolves to the GetCardStatus action.
     */
    public static final String CARDSTATE ="actionapi/WebSrvc/GetCardStatus";//卡状态信息查询
    public static final String PERSONBASEINFO ="actionapi/WebSrvc/GetPersonBaseInfo";//个人基本信息查询
    public static final String PERSONPHOTO ="actionapi/WebSrvc/GetPersonPhoto";//查询个人照片
    public static final String GETBANKCARDINFO ="actionapi/WebSrvc/GetBankCardInfo";//银行卡信息查询
    /**
     * This path and the next spell the segment as lower-case bfk, where the other Bfk paths
     * capitalise it. The text is used exactly as written.
     */
    public static final String GETSSACCOUNTCHANGE ="actionapi/bfk/GetSSAccountChange";//查询历史社保余额信息
    public static final String GETPAYPROVE ="actionapi/bfk/GetPayProve";//查询生成证明需要的信息


    /**
     * Paged drug-code listing without the first-letter filter carried by GETDRUGSBYFIRSTCODEPAGE.
     */
    public static final String GETDRUGSBYPAGE ="actionapi/Bfk/GetDrugsByPage";//分页获取药品编码
}
