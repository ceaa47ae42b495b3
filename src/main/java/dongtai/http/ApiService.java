package dongtai.http;

import dongtai.entity.main.AddCardStateEntity;
import dongtai.entity.main.AmountPayEntity;
import dongtai.entity.main.CanFeedbackEntity;
import dongtai.entity.main.CardStateEntity;
import dongtai.entity.main.CheckAccountEntity;
import dongtai.entity.main.DiseaseEntity;
import dongtai.entity.main.GetBankCardEntity;
import dongtai.entity.main.GetChildAccountEntity;
import dongtai.entity.main.GetChildInfoEntity;
import dongtai.entity.main.GetCompareResultEntity;
import dongtai.entity.main.GetDrugsByFirstCodePageEntity;
import dongtai.entity.main.GetIsDistinguishEntity;
import dongtai.entity.main.GetMedicalVisitPurchaseByYearEntity;
import dongtai.entity.main.HospitalTransferEntity;
import dongtai.entity.main.HumanCertificateEntity;
import dongtai.entity.main.IndustryEntity;
import dongtai.entity.main.JiBenXinXiEntity;
import dongtai.entity.main.LongUserInfoEntity;
import dongtai.entity.main.MarketEntity;
import dongtai.entity.main.MedicineEntity;
import dongtai.entity.main.MessageEntity;
import dongtai.entity.main.MesssageStateEntity;
import dongtai.entity.main.NewsInfoEntity;
import dongtai.entity.main.PersonBaseInfoEntity;
import dongtai.entity.main.PersonIdentifyNumberEntity;
import dongtai.entity.main.PersonPhotoEntity;
import dongtai.entity.main.PersonTokenEntity;
import dongtai.entity.main.PersonalWithholdEntity;
import dongtai.entity.main.PersonalinsuredEntity;
import dongtai.entity.main.PositionEntity;
import dongtai.entity.main.PutCardCompareEntity;
import dongtai.entity.main.PutPayEntity;
import dongtai.entity.main.PutUserRegisterEntity;
import dongtai.entity.main.SSAccountEntity;
import dongtai.entity.main.SheBaoQuanYiEntity;
import dongtai.entity.main.TransactionDetailEntity;
import dongtai.entity.main.YangLaoJinEntity;
import dongtai.entity.main.ZhinengEntity;
import dongtai.entity.main.getDiagnosisTreatmentByFirstCodePageEntity;
import dongtai.entity.main.getIsCanBaoEntity;
import dongtai.entity.main.getQRCodeEntity;
import dongtai.entity.postEntity.BankCardData;
import dongtai.entity.postEntity.NewInsureData;
import dongtai.entity.postEntity.PayData;
import dongtai.entity.postEntity.PostDataPutBindUserSSNChild;
import dongtai.entity.postEntity.PutUnBindUserData;
import dongtai.entity.postEntity.UpdateInfoData;
import dongtai.entity.postEntity.postData;
import dongtai.entity.postEntity.regData;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 网络层接口
 */
public interface ApiService {

    /**
     * 获取Token码
     * @param loginName
     * @param password
     * @return
     */
    @FormUrlEncoded
    @POST("actionapi/PersonTokens/GetPersonToken")
    Observable<PersonTokenEntity> getPersonToken(@Field("loginName")String loginName,@Field("password")String password);

    /**
     * 登陆长期有效。token码
     * @param token
     * @return
     */
    @POST("actionapi/PersonTokens/CheckLogin")
    Observable<LongUserInfoEntity> longUserInfo(@Query(value = "DtPersonToken",encoded = true) String token);

    /**
     * 获取电子证照中的人力资源证
     * @param rysbh
     * @param xm
     * @param zjlx
     * @param zjhm
     * @param cxzl
     * @return
     */
    @GET("actionapi/Socket/GetHumanResources")
    Observable<HumanCertificateEntity> GetHumanResources(@Query(value = "DtPersonToken",encoded = true) String token,
                                                         @Query("rysbh") String rysbh,
                                                         @Query("xm") String xm,
                                                         @Query("zjlx") String zjlx,
                                                         @Query("zjhm") String zjhm,
                                                         @Query("cxzl") String cxzl);

    /**
     * 社保接口 获取社保账户信息
     * @param rysbh
     * @param xm
     * @param zjlx
     * @param zjhm
     * @return
     */
    @GET("actionapi/Socket/GetSocialSecurityAccount")
    Observable<SSAccountEntity> SSAccount(@Query(value = "DtPersonToken",encoded = true) String token,
                                          @Query("rysbh") String rysbh,
                                          @Query("xm") String xm,
                                          @Query("zjlx") String zjlx,
                                          @Query("zjhm") String zjhm);

    /**
     * 获取银行卡信息接口
     * @param personNo
     * @return
     */
    @GET("actionapi/WebSrvc/GetBankCardInfo")
    Observable<GetBankCardEntity> getBankCardInfo(@Query(value = "DtPersonToken",encoded = true) String DtPersonToken,
                                                  @Query("rysbh") String personNo,
                                                  @Query("zjlx") String zjlx,
                                                  @Query("zjhm") String zjhm,
                                                  @Query("xm") String xm
    );

    /**
     * 获取制卡操作信息接口
     * @param rysbh
     * @param zjlx
     * @param zjhm
     * @param xm
     * @return
     */
    @GET("actionapi/WebSrvc/GetCardStatus")
    Observable<CardStateEntity> getCardStatus(@Query(value = "DtPersonToken",encoded = true) String DtPersonToken,
                                              @Query("rysbh") String rysbh,
                                              @Query("zjlx") String zjlx,
                                              @Query("zjhm") String zjhm,
                                              @Query("xm") String xm
    );

    //获取自助服务登记信息接口
    @GET("actionapi/WebSrvc/GetPersonBaseInfo")
    Observable<PersonBaseInfoEntity> getPersonBaseInfo(@Query(value = "DtPersonToken",encoded = true) String DtPersonToken,
                                                       @Query("rysbh") String rysbh,
                                                       @Query("zjlx") String zjlx,
                                                       @Query("zjhm") String zjhm,
                                                       @Query("xm") String xm
    );

    //获取自助服务照片
    @GET("actionapi/WebSrvc/GetPersonPhoto")
    Observable<PersonPhotoEntity> getPersonPhoto(@Query(value = "DtPersonToken",encoded = true) String DtPersonToken,
                                                 @Query("rysbh") String rysbh,
                                                 @Query("zjlx") String zjlx,
                                                 @Query("zjhm") String zjhm,
                                                 @Query("xm") String xm
    );

    /**
     * 社保接口 获取返回的交易明细信息
     * @param rysbh   人员身份编号
     * @param xm      姓名
     * @param zjlx    证件类型
     * @param zjhm    证件编号
     * @param bxzl    保险种类
     * @param qsrq    起始日期
     * @param jsrq    结束日期
     * @return
     */
    @GET("actionapi/Socket/GetTransactionDetails")
    Observable<TransactionDetailEntity> TransactionDetail(@Query(value = "DtPersonToken",encoded = true) String DtPersonToken,
                                                          @Query("rysbh") String rysbh,
                                                          @Query("xm") String xm,
                                                          @Query("zjlx") String zjlx,
                                                          @Query("zjhm") String zjhm,
                                                          @Query("bxzl") String bxzl,
                                                          @Query("qsrq") String qsrq,
                                                          @Query("jsrq") String jsrq
    );

    /**
     * 社保接口 获取应征收总金额
     * @param cbdxbh
     * @param zjlx
     * @param zjhm
     * @return
     */
    @GET("actionapi/Socket/GetAmountPayable")
    Observable<AmountPayEntity> amountPay(@Query(value = "DtPersonToken",encoded = true) String DtPersonToken,
                                          @Query("cbdxbh") String cbdxbh,
                                          @Query("zjlx") String zjlx,
                                          @Query("zjhm") String zjhm);

    /**
     * 社保接口 获取社保交易补充信息
     * @param rysbh
     * @param xm
     * @param zjlx
     * @param zjhm
     * @return
     */
    @GET("actionapi/Socket/GetPersonalinsured")
    Observable<PersonalinsuredEntity> getPersonalinsured(@Query(value = "DtPersonToken",encoded = true) String DtPersonToken,
                                                         @Query("rysbh") String rysbh,
                                                         @Query("xm") String xm,
                                                         @Query("zjlx") String zjlx,
                                                         @Query("zjhm") String zjhm);

    //    社保接口 取消代扣强制扣款
    @GET("actionapi/Socket/GetPersonalWithhold")
    Observable<PersonalWithholdEntity> getPersonalWithhold(@Query(value = "DtPersonToken",encoded = true) String DtPersonToken,
                                                           @Query("sfzh") String sfzh);

    /**
     * 社保接口 获取个人身份信息
     * @return
     */
    @GET("actionapi/Socket/GetPersonIdentifyNumber")
    Observable<PersonIdentifyNumberEntity> getPersonIdentifyNumber(@Query(value = "DtPersonToken",encoded = true) String DtPersonToken,
                                                                   @Query("xm") String xm,
                                                                   @Query("zjlx") String zjlx,
                                                                   @Query("zjhm") String zjhm
    );

    /**
     * 获取社保权益记录
     * @param aac001
     * @param pageNo
     * @param pageSize
     * @return
     */
    @GET("actionapi/bfk/GetPayProve")
    Observable<SheBaoQuanYiEntity> getPayProve(@Query(value = "DtPersonToken",encoded = true) String DtPersonToken,
                                               @Query("aac001") String aac001,
                                               @Query("page") int pageNo,
                                               @Query("pageSize") int pageSize);

    /**
     * 己方提供系统接口 查询人员登记信息是否有信息
     * @param loginName
     * @return
     */
    @GET("actionapi/Card/GetIsDistinguish")
    Observable<GetIsDistinguishEntity> getIsDistinguish(@Query(value = "DtPersonToken",encoded = true) String DtPersonToken,
                                                        @Query("loginName") String loginName);

    /**
     * 登记完成接口 登记完成后，完成唯一性验证
     * @return
     */
    @POST("actionapi/Card/PutIsOnly")
    Observable<PutUserRegisterEntity> putIsOnly(@Body regData regData);

    /**
     * 证件库 用户登记信息上传
     * @return
     */
    @POST("actionapi/Zjk/PutEmployeeRegistration")
    Observable<MesssageStateEntity> putEmployeeRegistration(@Body NewInsureData newInsureData);

    /**
     * 完成登记接口
     * @param regData 实例化发送实例
     * @return
     */
    @POST("actionapi/Card/PutUserRegister")
    Observable<PutUserRegisterEntity> putUserRegister(@Body regData regData);

    //人脸数据对比接口
    @POST("actionapi/Face/PutCardCompare")
    Observable<PutCardCompareEntity> putCardCompare(@Query(value = "DtPersonToken",encoded = true) String DtPersonToken, @Body postData postData);

    /**
     * 图片对比接口GET
     * @param cardNo
     * @param DtPersonToken
     * @return
     */
    @GET("actionapi/Face/GetCompareResult")
    Observable<GetCompareResultEntity> getCompareResult(@Query(value = "DtPersonToken",encoded = true) String DtPersonToken, @Query("cardNo")String cardNo);

    /**
     * 获取医保信息接口
     * @param aac002 身份证号
     * @return
     */
    @GET("actionapi/Bfk/GetIsCanBao")
    Observable<getIsCanBaoEntity> getIsCanBao(@Query(value = "DtPersonToken",encoded = true) String DtPersonToken,@Query("aac002") String aac002);

    //医保接口 获取基本信息
    @GET("actionapi/Bfk/GetJiBenXinXi")
    Observable<JiBenXinXiEntity> getJiBenXinXi(@Query(value = "DtPersonToken",encoded = true) String DtPersonToken,@Query("aac002") String aac002);

    //获取社保账户变动信息
    @GET("actionapi/bfk/GetSSAccountChange")
    Observable<SSAccountEntity> getSSAccountChange(@Query(value = "DtPersonToken",encoded = true) String DtPersonToken,@Query("aac001") String aac001);

    /**
     * 己方提供系统接口 获取QR二维码
     *
     * @param idNo
     * @param idName
     * @return
     */
    @GET("actionapi/Card/GetQRCode")
    Observable<getQRCodeEntity> getQRCode(@Query(value = "DtPersonToken",encoded = true) String DtPersonToken,@Query("strIdNo") String idNo, @Query("strIdName") String idName);

    /**
     * 己方接口 绑定银行卡
     *
     * @param bankCardData
     */
    @POST("actionapi/Card/PutBindBandCard")
    Observable<AddCardStateEntity> putBindBandCard(@Query(value = "DtPersonToken",encoded = true) String DtPersonToken,@Body BankCardData bankCardData);

    /**
     * 删除收款银行卡信息
     * @param bankCardData
     * @return
     */
    @POST("actionapi/Card/PutUnBindBandCard")
    Observable<AddCardStateEntity> putUnBindBandCard(@Query(value = "DtPersonToken",encoded = true) String DtPersonToken,@Body BankCardData bankCardData);

    /**
     * 己方接口 居民无账户取消社会保障卡信息
     *
     * @param putUnBindUserData 发送对象实体
     * @return
     */
    @POST("actionapi/Card/PutUnBindUserSSNCard")
    Observable<PutUserRegisterEntity> putUnBindUserSSNCard(@Query(value = "DtPersonToken",encoded = true) String DtPersonToken,@Body PutUnBindUserData putUnBindUserData);

    /**
     * 己方接口 居民无账户社会保障卡信息变更
     * @param postData 发送的实体类
     * @return
     */
    @POST("actionapi/Card/PutBindUserSSNChildCard")
    Observable<PutUserRegisterEntity> putBindUserSSNChildCard(@Query(value = "DtPersonToken",encoded = true) String DtPersonToken,@Body PostDataPutBindUserSSNChild postData);

    //己方接口 绑定识别号
    @POST("actionapi/Card/PutBindDistinguishNo")
    Observable<PutUserRegisterEntity> putBindDistinguishNo(@Query(value = "DtPersonToken",encoded = true) String DtPersonToken,@Body postData postData);

    //    己方接口 查询获取登记后的社会保障卡信息
    @GET("actionapi/Card/GetChildAccount")
    Observable<GetChildAccountEntity> getChildAccount(@Query(value = "DtPersonToken",encoded = true) String DtPersonToken,@Query("parentCardNo") String parentCardNo);

    /**
     * 补充未完成用户信息查询
     * @param parentCardNo
     * @return
     */
    @GET("actionapi/Card/GetChildAccountAndPhoto")
    Observable<GetChildAccountEntity> getChildAccountAndPhoto(@Query(value = "DtPersonToken",encoded = true) String DtPersonToken,@Query("parentCardNo") String parentCardNo);

    //    己方接口 第三方应用用户松绑接口
    @POST("actionapi/Card/UnBindChild")
    Observable<PutUserRegisterEntity> unBindChild(@Query(value = "DtPersonToken",encoded = true) String DtPersonToken,@Body postData postData);

    /**
     * 获取孩子信息
     * @param id
     * @return
     */
    @GET("actionapi/Card/GetChildInfo")
    Observable<GetChildInfoEntity> getChildInfo(@Query(value = "DtPersonToken",encoded = true) String DtPersonToken,@Query("id") String id);

    //修改子账户信息
    @POST("actionapi/Card/PutEditChildAccount")
    Observable<AddCardStateEntity> putEditChildAccount(@Query(value = "DtPersonToken",encoded = true) String DtPersonToken,@Body UpdateInfoData infoData);

    //    获取新闻信息
    @GET("actionapi/NewsMessage/GetNewsInfoByRoll")
    Observable<NewsInfoEntity> getLunBoTu(@Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * 获取新闻信息
     * @param page
     * @param pageSize
     * @return
     */
    @GET("actionapi/NewsMessage/GetNewsInfoByPage")
    Observable<NewsInfoEntity> getNewsInfoByPage(@Query("page") int page, @Query("pageSize") int pageSize);

    /**
     *  按种类分页获取新闻
     * @param type 新闻种类
     * @param page 页码
     * @param pageSize 页尺寸
     * @return
     */
    @GET("actionapi/NewsMessage/GetNewsInfoByType")
    Observable<NewsInfoEntity> getNewsInfoByType(@Query(value = "DtPersonToken",encoded = true) String DtPersonToken, @Query("type") long type,@Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * 获取信息
     * @param personNo
     * @param page
     * @param pageSize
     * @return
     */
    @GET("actionapi/NewsMessage/GetMessageByPage")
    Observable<MessageEntity> getMessageByPage(@Query(value = "DtPersonToken",encoded = true) String DtPersonToken, @Query("personnelNo") String personNo, @Query("page") int page, @Query("pageSize") int pageSize);

    //获取未读信息状态
    @GET("actionapi/NewsMessage/GetReadByState")
    Observable<MesssageStateEntity> getReadByState(@Query(value = "DtPersonToken",encoded = true) String DtPersonToken, @Query("personnelNo") String personNo);

    //    广告图片
    @GET("actionapi/NewsMessage/GetNewsInfoBySearch2")
    Observable<NewsInfoEntity> getNewsInfoBySearch2(@Query(value = "DtPersonToken",encoded = true) String DtPersonToken, @Query("type") String type,@Query("key") String key,@Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * 按名称查询新闻
     * @param key 要查询的名称
     * @param page 页码
     * @param pageSize 页尺寸
     * @return
     */
    @GET("actionapi/NewsMessage/GetNewsInfoBySearch")
    Observable<NewsInfoEntity> getNewsInfoBySearch(@Query(value = "DtPersonToken",encoded = true) String DtPersonToken, @Query("key") String key,@Query("page") int page, @Query("pageSize") int pageSize);

    //查询本企业人员信息
    @GET("actionapi/Rlzy/GetMarketByQiYePage")
    Observable<MarketEntity> geyMarketByQiYePage( @Query(value = "DtPersonToken",encoded = true) String DtPersonToken,
            @Query("sfzh") String qiyeCode,
                                                  @Query("page") int page, @Query("pageSize") int pageSize);

    //分页获取药品
    @GET("actionapi/Bfk/GetDrugsByPage")
    Observable<MedicineEntity> getDrugsByPage(@Query(value = "DtPersonToken",encoded = true) String DtPersonToken,
            @Query("page") int page, @Query("pageSize") int pageSize);
    //查询行业信息
    @GET("actionapi/Rlzy/GetIndustryByPage")
    Observable<IndustryEntity> getIndustryByPage(@Query("page") int page, @Query("pageSize") int pageSize);

    //查询市场地址
    @GET("actionapi/Rlzy/GetMarketByPage")
    Observable<MarketEntity> getMarketByPage(@Query("page") int page,@Query("pageSize") int pageSize);
    //查询岗位
    @GET("actionapi/Rlzy/GetIndustyPositionByPage")
    Observable<PositionEntity> getIndustryPositionByPage(@Query(value = "DtPersonToken",encoded = true) String DtPersonToken,
            @Query("industryLst") String cybq,
                                                         @Query("positionLst") String gwlb,
                                                         @Query("page") int page,
                                                         @Query("pageSize") int pageSize);
    //    查询岗位信息
    @GET("actionapi/Rlzy/GetRecruitPositionBySearchPage")
    Observable<PositionEntity> getRecruitPositionBySearchPage(@Query(value = "DtPersonToken",encoded = true) String DtPersonToken,
            @Query("keyWord") String keyword,
                                                              @Query("page") int page,
                                                              @Query("pageSize") int pageSize);
    //    查询岗位信息
    @GET("actionapi/Rlzy/GetPositionByPage")
    Observable<ZhinengEntity> getPositionByPage(@Query("page") int page,
                                                @Query("pageSize") int pageSize);

    //查询能否反馈
    @GET("actionapi/Rlzy/GetCanFeedBack")
    Observable<CanFeedbackEntity> getCanFeedback(@Query(value = "DtPersonToken",encoded = true) String DtPersonToken,
                                                 @Query("sfzh") String sfzh);

    //    支付 核对账户
    @POST("actionapi/RcbPay/PutCheckAccount")
    Observable<CheckAccountEntity> putCheckAccount(
            @Query(value = "DtPersonToken",encoded = true) String DtPersonToken,
            @Body PayData payData);

    //支付 再次核对
    @POST("actionapi/RcbPay/PutCheckAgain")
    Observable<CheckAccountEntity> putCheckAgain(
            @Query(value = "DtPersonToken",encoded = true) String DtPersonToken,
            @Body PayData payData);
    //    支付 缴费操作
    @POST("actionapi/RcbPay/PutPay")
    Observable<PutPayEntity> putPay(@Query(value = "DtPersonToken",encoded = true) String DtPersonToken,@Body PayData payData);

    //获取大病救济金已报销详细信息
    @GET("actionapi/Bfk/GetDBMBApprovalResults")
    Observable<DiseaseEntity> getDBMBApprovalResults(@Query(value = "DtPersonToken",encoded = true) String DtPersonToken, @Query("aac001") String aac001);

    //获取转诊转院审批结果信息
    @GET("actionapi/Bfk/GetReferralApprovalResults")
    Observable<HospitalTransferEntity> getReferralApprovalResults(@Query(value = "DtPersonToken",encoded = true) String DtPersonToken,
            @Query("aac001") String aac001,
                                                                  @Query("page") int page,
                                                                  @Query("pageSize") int pageSize);
//获取就医购药记录
    @GET("actionapi/Bfk/GetMedicalVisitPurchaseByYear")
    Observable<GetMedicalVisitPurchaseByYearEntity> getMedicalVisitPurchaseByYear(@Query(value = "DtPersonToken",encoded = true) String DtPersonToken,
            @Query("aac001") String aac001,
                                                                                  @Query("year") String year,
                                                                                  @Query("page") int page,
                                                                                  @Query("pageSize") int pageSize);
//根据病种名称首字母获取病种

    @GET("actionapi/Bfk/GetDiagnosisTreatmentByFirstCodePage")
    Observable<getDiagnosisTreatmentByFirstCodePageEntity> getDiagnosisTreatmentByFirstCodePage(@Query(value = "DtPersonToken",
            encoded = true) String DtPersonToken, @Query("firstCode") String firstCode,
                                                                                               @Query("page") int page,
                                                                                               @Query("pageSize") int pageSize);
    //根据关键字获取病种
    @GET("actionapi/Bfk/GetDiagnosisTreatmentByKeyPage")
    Observable<getDiagnosisTreatmentByFirstCodePageEntity> getDiagnosisTreatmentByKeyPage(@Query(value = "DtPersonToken",
            encoded = true) String DtPersonToken, @Query("searchWord") String searchWord,
                                                                                          @Query("page") int page,
                                                                                          @Query("pageSize") int pageSize);
//根据首字母获取药品清单
    @GET("actionapi/Bfk/GetDrugsByFirstCodePage")
    Observable<GetDrugsByFirstCodePageEntity> getDrugsByFirstCodePage(@Query(value = "DtPersonToken",
            encoded = true) String DtPersonToken,  @Query("firstCode") String firstCode,
                                                                      @Query("page") int page,
                                                                      @Query("pageSize") int pageSize);
//根据关键字获取药品清单
    @GET("actionapi/Bfk/GetDrugsByKeyPage")
    Observable<GetDrugsByFirstCodePageEntity> getDrugsByKeyPage(@Query(value = "DtPersonToken",
            encoded = true) String DtPersonToken,  @Query("searchWord") String searchWord,
                                                                @Query("page") int page, @Query("pageSize") int pageSize);

    //养老金待遇支出
    @GET("actionapi/Bfk/GetYangLaoJinDaiYuZhiChuByYear")
    Observable<YangLaoJinEntity> getYangLaoJinDaiYuZhiChuByYear(
            @Query(value = "DtPersonToken",encoded = true) String DtPersonToken,
            @Query("aac001") String aac001,
            @Query("year") String year,
            @Query("page") int page,
            @Query("pageSize") int pageSize);
}
