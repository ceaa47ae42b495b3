/*
 * Wraps each endpoint of the API service in a static method that sends the request and hands the
 * response to a Subscriber supplied by the caller. Every method follows the same path: get the
 * service from Buildservice.getApiService(), call the endpoint of the same name with its arguments
 * in the order received, pass the result through map(new HttpResultFunc()), then give that
 * Observable and the subscriber to Buildservice.toSubscribe. The class has no fields and no method
 * calls another, so calls need no set order among themselves. Results reach the caller only
 * through the subscriber, since every method returns void, and any exception raised while the
 * chain is built or subscribed is caught inside the method.
 */
package dongtai.http.Api;

import dongtai.entity.HttpResultFunc;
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
import dongtai.http.Buildservice;

import rx.Observable;
import rx.Subscriber;

/**
 * The chain is held as a raw Observable, so the compiler does not check the entity named in
 * Subscriber<T> against what the endpoint yields after HttpResultFunc; a mismatched subscriber
 * type still compiles, and a maintainer adding a method has to keep the two in agreement by hand.
 */
public class MainApi {
    /**
     * The only call here that takes loginName and password. Both strings are forwarded exactly as
     * given, with no trimming or empty check, and the resulting PersonTokenEntity comes back
     * through the subscriber.
     */
    public static void getPersonToken(Subscriber<PersonTokenEntity> subscriber,
                                     String loginName, String password) {
        // The try block covers the service lookup, the endpoint call, the mapping and the
        // subscription, so a failure at any of those four steps ends up in the catch below. Every
        // method in the class uses this same layout.
        try {
            // A new HttpResultFunc is built for each call, so no mapper instance is shared between
            // requests. Its output feeds the subscriber directly, with no further operator added
            // here.
            Observable observable = Buildservice.getApiService()
                    .getPersonToken(loginName, password)
                    .map(new HttpResultFunc());
            // Subscription goes through toSubscribe, not observable.subscribe, so whatever
            // toSubscribe adds applies alike to every method in this class.
            Buildservice.toSubscribe(observable, subscriber);
        } catch (Exception error) {
            // The exception's text is built and then discarded. This method passes nothing to the
            // subscriber from the catch and throws nothing to its caller.
            error.toString();
        }
    }


    /**
     * Sends the ticket, then xm, zjlx and zjhm in that order, with no rysbh. All four are Strings,
     * so a swapped pair still compiles and the values reach the endpoint in the swapped places.
     */
    public static void getPersonIdentifyNumber(Subscriber<PersonIdentifyNumberEntity> subscriber,
                                               String ticket, String xm, String zjlx,String zjhm) {
        try {
            Observable observable = Buildservice.getApiService()
                    .getPersonIdentifyNumber(ticket, xm, zjlx,zjhm)
                    .map(new HttpResultFunc());
            Buildservice.toSubscribe(observable, subscriber);
        } catch (Exception error) {
            error.toString();
        }
    }


    /**
     * Uses the five-field order ticket, rysbh, xm, zjlx, zjhm, which SSAccount, TransactionDetail
     * and GetHumanResources also use. getCardStatus and its group instead put xm last.
     */
    public static void getPersonalinsured(Subscriber<PersonalinsuredEntity> subscriber,
                                          String ticket, String rysbh, String xm, String zjlx, String zjhm) {
        try {
            Observable observable = Buildservice.getApiService()
                    .getPersonalinsured(ticket, rysbh, xm, zjlx, zjhm)
                    .map(new HttpResultFunc());
            Buildservice.toSubscribe(observable, subscriber);
        } catch (Exception error) {
            error.toString();
        }
    }

    /**
     * Same argument list and order as getPersonalinsured. It differs only in the endpoint it calls
     * and in the SSAccountEntity it delivers.
     */
    public static void SSAccount(Subscriber<SSAccountEntity> subscriber,
                                 String ticket, String rysbh, String xm, String zjlx, String zjhm) {
        try {
            Observable observable = Buildservice.getApiService()
                    .SSAccount(ticket, rysbh, xm, zjlx, zjhm)
                    .map(new HttpResultFunc());
            Buildservice.toSubscribe(observable, subscriber);
        } catch (Exception error) {
            error.toString();
        }
    }


    /**
     * Adds bxzl, qsrq and jsrq after the five identity fields. These three pass through as raw
     * strings, so any format they need is set by the caller and not checked here.
     */
    public static void TransactionDetail(Subscriber<TransactionDetailEntity> subscriber,
                                         String ticket, String rysbh, String xm, String zjlx, String zjhm, String bxzl, String qsrq, String jsrq) {
        try {
            // The eight arguments go to the endpoint in exactly the parameter order above, so
            // changing the order in one place means changing it in both.
            Observable observable = Buildservice.getApiService()
                    .TransactionDetail(ticket, rysbh, xm, zjlx, zjhm, bxzl, qsrq, jsrq)
                    .map(new HttpResultFunc());
            Buildservice.toSubscribe(observable, subscriber);
        } catch (Exception error) {
            error.toString();
        }
    }

    /**
     * The identity fields follow the getPersonalinsured order, with cxzl appended last.
     */
    public static void GetHumanResources(Subscriber<HumanCertificateEntity> subscriber,
                                         String ticket, String rysbh, String xm, String zjlx, String zjhm, String cxzl) {
        try {
            Observable observable = Buildservice.getApiService()
                    .GetHumanResources(ticket, rysbh, xm, zjlx, zjhm,cxzl)
                    .map(new HttpResultFunc());
            Buildservice.toSubscribe(observable, subscriber);
        } catch (Exception error) {
            error.toString();
        }
    }


    /**
     * Takes cbdxbh where the identity calls above take rysbh, and it has no xm. zjlx and zjhm keep
     * the same relative order they have elsewhere.
     */
    public static void amountPay(Subscriber<AmountPayEntity> subscriber,
                                 String ticket, String cbdxbh, String zjlx, String zjhm ) {
        try {
            Observable observable = Buildservice.getApiService()
                    .amountPay(ticket, cbdxbh, zjlx, zjhm)
                    .map(new HttpResultFunc());
            Buildservice.toSubscribe(observable, subscriber);
        } catch (Exception error) {
            error.toString();
        }
    }


    /**
     * Identified only by sfzh besides the ticket, which is the same two-string shape
     * getCanFeedback uses.
     */
    public static void getPersonalWithhold(Subscriber<PersonalWithholdEntity> subscriber,
                                           String ticket, String sfzh) {
        try {
            Observable observable = Buildservice.getApiService()
                    .getPersonalWithhold(ticket, sfzh)
                    .map(new HttpResultFunc());
            Buildservice.toSubscribe(observable, subscriber);
        } catch (Exception error) {
            error.toString();
        }
    }

    /* 社保卡功能设置  Title：用户卡信息查询接口*/
    public static void getCardStatus(Subscriber<CardStateEntity> subscriber,
                                     String ticket, String rysbh, String  zjlx, String zjhm, String xm) {
        // Fields go out as rysbh, zjlx, zjhm, xm. getPersonBaseInfo, getPersonPhoto and
        // getBankCardInfo share this order. A call moved between this group and getPersonalinsured
        // must have xm moved from second to last.
        try {
            Observable observable = Buildservice.getApiService()
                    .getCardStatus(ticket, rysbh, zjlx, zjhm, xm)
                    .map(new HttpResultFunc());
            Buildservice.toSubscribe(observable, subscriber);
        } catch (Exception error) {
            error.toString();
        }
    }

    /* 社保卡功能设置  Title：用户基本信息查询*/
    public static void getPersonBaseInfo(Subscriber<PersonBaseInfoEntity> subscriber,
                                         String ticket, String rysbh, String zjlx, String zjhm, String xm) {
        // The argument order matches getCardStatus exactly; only the endpoint and the result
        // entity differ.
        try {
            Observable observable = Buildservice.getApiService()
                    .getPersonBaseInfo(ticket, rysbh, zjlx, zjhm, xm)
                    .map(new HttpResultFunc());
            Buildservice.toSubscribe(observable, subscriber);
        } catch (Exception error) {
            error.toString();
        }
    }

    /* 社保卡功能设置  Title：用户照片质量判断*/
    public static void getPersonPhoto(Subscriber<PersonPhotoEntity> subscriber,
                                      String ticket, String rysbh, String zjlx, String zjhm, String xm) {
        // Same five-argument order again. Whatever the judgement is, it arrives inside
        // PersonPhotoEntity, and this method makes no check of its own.
        try {
            Observable observable = Buildservice.getApiService()
                    .getPersonPhoto(ticket, rysbh, zjlx, zjhm, xm)
                    .map(new HttpResultFunc());
            Buildservice.toSubscribe(observable, subscriber);
        } catch (Exception error) {
            error.toString();
        }
    }


    /**
     * Keyed by aac002, like getIsCanBao. The approval and record calls further down take a
     * parameter named aac001 instead, and both are plain Strings, so the compiler will not catch
     * one passed for the other.
     */
    public static void getJiBenXinXi(Subscriber<JiBenXinXiEntity> subscriber,
                                     String ticket, String aac002) {
        try {
            Observable observable = Buildservice.getApiService()
                    .getJiBenXinXi(ticket, aac002)
                    .map(new HttpResultFunc());
            Buildservice.toSubscribe(observable, subscriber);
        } catch (Exception error) {
            error.toString();
        }
    }

    /**
     * Same ticket-plus-aac002 shape as getJiBenXinXi. Only the endpoint and the getIsCanBaoEntity
     * result differ.
     */
    public static void getIsCanBao(Subscriber<getIsCanBaoEntity> subscriber,
                                   String ticket, String aac002) {
        try {
            Observable observable = Buildservice.getApiService()
                    .getIsCanBao(ticket, aac002)
                    .map(new HttpResultFunc());
            Buildservice.toSubscribe(observable, subscriber);
        } catch (Exception error) {
            error.toString();
        }
    }

    /**
     * One of the paged calls that sends no ticket. index and indexCount pass through unchanged:
     * for example (1, 10) reaches the endpoint as 1 and 10, with no offset arithmetic done here.
     */
    public static void getNewsInfoByPage(Subscriber<NewsInfoEntity> subscriber,
                                         int index, int indexCount) {
        try {
            // No range check is made before the call, so zero or negative paging values are
            // forwarded just as positive ones are.
            Observable observable = Buildservice.getApiService()
                    .getNewsInfoByPage( index,  indexCount)
                    .map(new HttpResultFunc());
            Buildservice.toSubscribe(observable, subscriber);
        } catch (Exception error) {
            error.toString();
        }
    }

    /**
     * Delivers the same NewsInfoEntity as getNewsInfoByPage and takes the same two ints, so a
     * subscriber written for one fits the other.
     */
    public static void getLunBoTu(Subscriber<NewsInfoEntity> subscriber,
                                  int index,  int indexCount) {
        try {
            Observable observable = Buildservice.getApiService()
                    .getLunBoTu( index,  indexCount)
                    .map(new HttpResultFunc());
            Buildservice.toSubscribe(observable, subscriber);
        } catch (Exception error) {
            error.toString();
        }
    }


    /**
     * A paged call with no ticket. The page values are not bounds-checked, so a zero or negative
     * number goes to the service as it is.
     */
    public static void getIndustryByPage(Subscriber<IndustryEntity> subscriber,
                                         int index,  int indexCount) {
        try {
            Observable observable = Buildservice.getApiService()
                    .getIndustryByPage( index,  indexCount)
                    .map(new HttpResultFunc());
            Buildservice.toSubscribe(observable, subscriber);
        } catch (Exception error) {
            error.toString();
        }
    }


    /**
     * The counterpart with no ticket of geyMarketByQiYePage; both fill a MarketEntity subscriber.
     */
    public static void getMarketByPage(Subscriber<MarketEntity> subscriber,
                                       int index,  int indexCount) {
        try {
            Observable observable = Buildservice.getApiService()
                    .getMarketByPage( index,  indexCount)
                    .map(new HttpResultFunc());
            Buildservice.toSubscribe(observable, subscriber);
        } catch (Exception error) {
            error.toString();
        }
    }


    /**
     * Unlike getReferralApprovalResults, this takes no paging values and sends only the ticket and
     * aac001.
     */
    public static void getDBMBApprovalResults(Subscriber<DiseaseEntity> subscriber,
                                              String ticket, String aac001) {
        try {
            Observable observable = Buildservice.getApiService()
                    .getDBMBApprovalResults(ticket, aac001)
                    .map(new HttpResultFunc());
            Buildservice.toSubscribe(observable, subscriber);
        } catch (Exception error) {
            error.toString();
        }
    }

    /**
     * The paging arguments come as (index, indexCount), like most paged calls in this
     * class, and are passed on in that order. Since both are int, swapping them at a call site
     * still compiles.
     */
    public static void getDrugsByPage(Subscriber<MedicineEntity> subscriber,
                                      String ticket, int index, int indexCount) {
        // The ticket goes first. The ticketless list calls above take only the two paging ints, so
        // this one cannot share their call sites unchanged.
        try {
            Observable observable = Buildservice.getApiService()
                    .getDrugsByPage(ticket, index, indexCount)
                    .map(new HttpResultFunc());
            Buildservice.toSubscribe(observable, subscriber);
        } catch (Exception error) {
            error.toString();
        }
    }

    /**
     * Like getDrugsByPage, this takes (index, indexCount), the order used
     * by the other paged calls.
     */
    public static void getMessageByPage(Subscriber<MessageEntity> subscriber,
                                        String ticket, String personnelNo,
                                        int index, int indexCount) {
        // personnelNo sits between the ticket and the paging values. getReadByState and
        // getIsDistinguish take the same identifier.
        try {
            Observable observable = Buildservice.getApiService()
                    .getMessageByPage(ticket, personnelNo, index, indexCount)
                    .map(new HttpResultFunc());
            Buildservice.toSubscribe(observable, subscriber);
        } catch (Exception error) {
            error.toString();
        }
    }

    /**
     * Sends the whole regData object as the request and takes no ticket, as putIsOnly and
     * putEmployeeRegistration also do.
     */
    public static void putUserRegister(Subscriber<PutUserRegisterEntity> subscriber,
                                       regData regData) {
        try {
            Observable observable = Buildservice.getApiService()
                    .putUserRegister(regData)
                    .map(new HttpResultFunc());
            Buildservice.toSubscribe(observable, subscriber);
        } catch (Exception error) {
            error.toString();
        }
    }

    /**
     * Takes the same regData type and yields the same PutUserRegisterEntity as putUserRegister, so
     * one subscriber type serves both; only the endpoint differs.
     */
    public static void putIsOnly(Subscriber<PutUserRegisterEntity> subscriber,
                                 regData regData) {
        try {
            Observable observable = Buildservice.getApiService()
                    .putIsOnly(regData)
                    .map(new HttpResultFunc());
            Buildservice.toSubscribe(observable, subscriber);
        } catch (Exception error) {
            error.toString();
        }
    }

    /**
     * The parameter named postData has type PostDataPutBindUserSSNChild, not the postData class
     * taken by putBindDistinguishNo, putCardCompare and unBindChild.
     */
    public static void putBindUserSSNChildCard(Subscriber<PutUserRegisterEntity> subscriber,
                                               String ticket,
                                               PostDataPutBindUserSSNChild postData) {
        try {
            Observable observable = Buildservice.getApiService()
                    .putBindUserSSNChildCard(ticket, postData)
                    .map(new HttpResultFunc());
            Buildservice.toSubscribe(observable, subscriber);
        } catch (Exception error) {
            error.toString();
        }
    }
    /**
     * The body type is PutUnBindUserData. The result reuses PutUserRegisterEntity, as
     * putBindUserSSNChildCard, putBindDistinguishNo and unBindChild do.
     */
    public static void putUnBindUserSSNCard(Subscriber<PutUserRegisterEntity> subscriber,
                                               String ticket,
                                               PutUnBindUserData postData) {
        try {
            Observable observable = Buildservice.getApiService()
                    .putUnBindUserSSNCard(ticket, postData)
                    .map(new HttpResultFunc());
            Buildservice.toSubscribe(observable, subscriber);
        } catch (Exception error) {
            error.toString();
        }
    }

    /**
     * year is a String and is passed without parsing. The result type is the
     * GetMedicalVisitPurchaseByYearEntity that getMedicalVisitPurchaseByYear also delivers.
     */
    public static void getYangLaoJinDaiYuZhiChuByYear(Subscriber<GetMedicalVisitPurchaseByYearEntity> subscriber,
                                                      String ticket,String aac001,String year,int index,int indexCount){
        try {
            // The five values are forwarded in the order ticket, aac001, year, index, indexCount,
            // with nothing derived from them here.
            Observable observable=Buildservice.getApiService()
                    .getYangLaoJinDaiYuZhiChuByYear(ticket, aac001, year, index, indexCount)
                    .map(new HttpResultFunc());
            Buildservice.toSubscribe(observable,subscriber);
        }catch (Exception error){
            error.toString();
        }
    }

    /**
     * Its arguments match getYangLaoJinDaiYuZhiChuByYear one for one, so a call can be switched
     * between the two endpoints without changing its values.
     */
    public static void getMedicalVisitPurchaseByYear(Subscriber<GetMedicalVisitPurchaseByYearEntity> subscriber,
                                                     String ticket,String aac001,String year,int index,int indexCount){
        try {
            Observable observable=Buildservice.getApiService()
                    .getMedicalVisitPurchaseByYear(ticket, aac001, year, index, indexCount)
                    .map(new HttpResultFunc());
            Buildservice.toSubscribe(observable,subscriber);
        }catch (Exception error){
            error.toString();
        }
    }

    /**
     * The identifier postData names both the parameter and its class. Inside this method it refers
     * to the parameter, so a static member of the class would need its full name here.
     */
    public static void putBindDistinguishNo(Subscriber<PutUserRegisterEntity> subscriber,
                                            String ticket,
                                            postData postData){
        try {
            Observable observable=Buildservice.getApiService()
                    .putBindDistinguishNo(ticket, postData)
                    .map(new HttpResultFunc());
            Buildservice.toSubscribe(observable,subscriber);
        }catch (Exception error){
            error.toString();
        }
    }


    /**
     * Takes the same postData body type as putBindDistinguishNo but delivers PutCardCompareEntity
     * instead of PutUserRegisterEntity.
     */
    public static void putCardCompare(Subscriber<PutCardCompareEntity> subscriber,
                                      String ticket,
                                      postData postData){
        try {
            Observable observable=Buildservice.getApiService()
                    .putCardCompare(ticket, postData)
                    .map(new HttpResultFunc());
            Buildservice.toSubscribe(observable,subscriber);
        }catch (Exception error){
            error.toString();
        }
    }

    /**
     * Its subscriber takes ZhinengEntity, while getIndustryPositionByPage and
     * getRecruitPositionBySearchPage deliver PositionEntity. Subscribers for these calls are
     * therefore not interchangeable.
     */
    public static void getPositionByPage(Subscriber<ZhinengEntity> subscriber,
                                         int index,  int indexCount) {
        try {
            Observable observable = Buildservice.getApiService()
                    .getPositionByPage( index,  indexCount)
                    .map(new HttpResultFunc());
            Buildservice.toSubscribe(observable, subscriber);
        } catch (Exception error) {
            error.toString();
        }
    }

    /**
     * Sends the ticket, aac001, index and indexCount in that order.
     */
    public static void getReferralApprovalResults(Subscriber<HospitalTransferEntity> subscriber,
                                                  String ticket, String aac001, int index,int indexCount) {
        try {
            Observable observable = Buildservice.getApiService()
                    .getReferralApprovalResults(ticket, aac001, index, indexCount)
                    .map(new HttpResultFunc());
            Buildservice.toSubscribe(observable, subscriber);
        } catch (Exception error) {
            error.toString();
        }
    }

    /**
     * The only method whose sole argument besides the subscriber is the ticket; no identifier is
     * sent with it.
     */
    public static void longUserInfo(Subscriber<LongUserInfoEntity> subscriber,String ticket){
        try{
            Observable observable=Buildservice.getApiService()
                    .longUserInfo(ticket)
                    .map(new HttpResultFunc());
            Buildservice.toSubscribe(observable,subscriber);
        }catch (Exception error){
            error.toString();
        }
    }

    /**
     * Keyed by personnelNo, like getReadByState and getMessageByPage, not by aac001.
     */
    public static void getIsDistinguish(
            Subscriber<GetIsDistinguishEntity> subscriber,
            String ticket,String personnelNo){
        try{
            Observable observable=Buildservice.getApiService()
                    .getIsDistinguish(ticket, personnelNo)
                    .map(new HttpResultFunc());
            Buildservice.toSubscribe(observable,subscriber);
        }catch (Exception e){
            e.toString();
        }
    }
    /**
     * Same arguments and result type as getChildAccountAndPhoto; the two differ only in the
     * endpoint called.
     */
    public static void getChildAccount(
            Subscriber<GetChildAccountEntity> subscriber,
            String ticket,String parentUserSSN){
        try{
            Observable observable=Buildservice.getApiService()
                    .getChildAccount(ticket,parentUserSSN)
                    .map(new HttpResultFunc());
            Buildservice.toSubscribe(observable,subscriber);
        }catch (Exception e){
            e.toString();
        }
    }

    /**
     * id is a String and is not checked here, so an empty or null value is forwarded to the
     * endpoint call unchanged.
     */
    public static void getChildInfo(
            Subscriber<GetChildInfoEntity> subscriber,
            String ticket,String id){
        try{
            Observable observable=Buildservice.getApiService()
                    .getChildInfo(ticket,id)
                    .map(new HttpResultFunc());
            Buildservice.toSubscribe(observable,subscriber);
        }catch (Exception e){
            e.toString();
        }
    }

    /**
     * Sends a postData body with the ticket and reports through PutUserRegisterEntity, the result
     * type shared with the bind and register writes above.
     */
    public static void unBindChild(
            Subscriber<PutUserRegisterEntity> subscriber,
            String ticket,postData postData){
        try{
            Observable observable=Buildservice.getApiService()
                    .unBindChild(ticket,postData)
                    .map(new HttpResultFunc());
            Buildservice.toSubscribe(observable,subscriber);
        }catch (Exception e){
            e.toString();
        }
    }

    /**
     * type is a long here, while getNewsInfoBySearch2 takes its type as a String, so the two
     * cannot be called with the same variable.
     */
    public static void getNewsInfoByType(Subscriber<NewsInfoEntity> subscriber,
                                         String ticket, long type, int index, int indexCount) {
        try {
            Observable observable = Buildservice.getApiService()
                    .getNewsInfoByType(ticket, type, index, indexCount)
                    .map(new HttpResultFunc());
            Buildservice.toSubscribe(observable, subscriber);
        } catch (Exception error) {
            error.toString();
        }
    }

    /**
     * Fills a SheBaoQuanYiEntity subscriber, with paging values after aac001.
     */
    public static void getPayProve(Subscriber<SheBaoQuanYiEntity> subscriber,
                                   String ticket, String aac001, int index, int indexCount) {
        try {
            Observable observable = Buildservice.getApiService()
                    .getPayProve(ticket, aac001, index, indexCount)
                    .map(new HttpResultFunc());
            Buildservice.toSubscribe(observable, subscriber);
        } catch (Exception error) {
            error.toString();
        }
    }

    /**
     * keyWord goes straight through; this method neither trims nor escapes it, and an empty
     * keyword is sent as is.
     */
    public static void getNewsInfoBySearch(Subscriber<NewsInfoEntity> subscriber,
                                           String ticket, String keyWord, int index, int indexCount) {
        try {
            Observable observable = Buildservice.getApiService()
                    .getNewsInfoBySearch(ticket, keyWord, index, indexCount)
                    .map(new HttpResultFunc());
            Buildservice.toSubscribe(observable, subscriber);
        } catch (Exception error) {
            error.toString();
        }
    }

    /**
     * code is the only value sent besides the ticket.
     */
    public static void getCompareResult(Subscriber<GetCompareResultEntity> subscriber,
                                        String ticket, String code) {
        try {
            Observable observable = Buildservice.getApiService()
                    .getCompareResult(ticket, code)
                    .map(new HttpResultFunc());
            Buildservice.toSubscribe(observable, subscriber);
        } catch (Exception error) {
            error.toString();
        }
    }


    /**
     * idNo comes before idName. Both are Strings, so their position is the only thing keeping them
     * apart.
     */
    public static void getQRCode(Subscriber<getQRCodeEntity> subscriber,
                                 String ticket, String idNo, String idName) {
        try {
            Observable observable = Buildservice.getApiService()
                    .getQRCode(ticket, idNo, idName)
                    .map(new HttpResultFunc());
            Buildservice.toSubscribe(observable, subscriber);
        } catch (Exception error) {
            error.toString();
        }
    }



    /**
     * Shares GetDrugsByFirstCodePageEntity with getDrugsByKeyPage. firstCode takes the slot that
     * key takes there, so one subscriber can serve both lookups.
     */
    public static void getDrugsByFirstCodePage(Subscriber<GetDrugsByFirstCodePageEntity> subscriber,
                                               String ticket, String firstCode, int index, int indexCount) {
        try {
            Observable observable = Buildservice.getApiService()
                    .getDrugsByFirstCodePage(ticket, firstCode, index, indexCount)
                    .map(new HttpResultFunc());
            Buildservice.toSubscribe(observable, subscriber);
        } catch (Exception error) {
            error.toString();
        }
    }

    /**
     * Same shape and result type as getDrugsByFirstCodePage; the free-text key replaces firstCode.
     */
    public static void getDrugsByKeyPage(Subscriber<GetDrugsByFirstCodePageEntity> subscriber,
                                         String ticket, String key, int index, int indexCount) {
        try {
            Observable observable = Buildservice.getApiService()
                    .getDrugsByKeyPage(ticket, key, index, indexCount)
                    .map(new HttpResultFunc());
            Buildservice.toSubscribe(observable, subscriber);
        } catch (Exception error) {
            error.toString();
        }
    }

    /**
     * The result type getDiagnosisTreatmentByFirstCodePageEntity is shared with
     * getDiagnosisTreatmentByKeyPage.
     */
    public static void getDiagnosisTreatmentByFirstCodePage(Subscriber<getDiagnosisTreatmentByFirstCodePageEntity> subscriber,
                                                            String ticket, String firstcode, int index, int indexCount) {
        try {
            Observable observable = Buildservice.getApiService()
                    .getDiagnosisTreatmentByFirstCodePage(ticket, firstcode, index, indexCount)
                    .map(new HttpResultFunc());
            Buildservice.toSubscribe(observable, subscriber);
        } catch (Exception error) {
            error.toString();
        }
    }

    /**
     * Mirrors getDrugsByKeyPage for the diagnosis-treatment endpoint: ticket, key, then paging.
     */
    public static void getDiagnosisTreatmentByKeyPage(Subscriber<getDiagnosisTreatmentByFirstCodePageEntity> subscriber,
                                                      String ticket, String key, int index, int indexCount) {
        try {
            Observable observable = Buildservice.getApiService()
                    .getDiagnosisTreatmentByKeyPage(ticket, key, index, indexCount)
                    .map(new HttpResultFunc());
            Buildservice.toSubscribe(observable, subscriber);
        } catch (Exception error) {
            error.toString();
        }
    }

    /**
     * cybq comes before gwlb, and both come before the paging values. All are forwarded unchanged,
     * so an empty filter string is sent as is.
     */
    public static void getIndustryPositionByPage(Subscriber<PositionEntity> subscriber,
                                                 String ticket, String cybq, String gwlb, int index, int indexCount) {
        try {
            Observable observable = Buildservice.getApiService()
                    .getIndustryPositionByPage(ticket, cybq, gwlb, index, indexCount)
                    .map(new HttpResultFunc());
            Buildservice.toSubscribe(observable, subscriber);
        } catch (Exception error) {
            error.toString();
        }
    }


    /**
     * Delivers PositionEntity like getIndustryPositionByPage, but filters by one keyword instead
     * of the two fields.
     */
    public static void getRecruitPositionBySearchPage(Subscriber<PositionEntity> subscriber,
                                                      String ticket, String keyword, int index, int indexCount) {
        try {
            Observable observable = Buildservice.getApiService()
                    .getRecruitPositionBySearchPage(ticket, keyword, index, indexCount)
                    .map(new HttpResultFunc());
            Buildservice.toSubscribe(observable, subscriber);
        } catch (Exception error) {
            error.toString();
        }
    }

    /**
     * Sends the ticket and personnelNo only. The same MesssageStateEntity type is also what
     * putEmployeeRegistration delivers.
     */
    public static void getReadByState(Subscriber<MesssageStateEntity> subscriber,
                                      String ticket, String personnelNo) {
        try {
            Observable observable = Buildservice.getApiService()
                    .getReadByState(ticket, personnelNo)
                    .map(new HttpResultFunc());
            Buildservice.toSubscribe(observable, subscriber);
        } catch (Exception error) {
            error.toString();
        }
    }


    /**
     * No ticket is sent; the NewInsureData body is the whole request. The result is read as
     * MesssageStateEntity, the type getReadByState delivers.
     */
    public static void putEmployeeRegistration(Subscriber<MesssageStateEntity> subscriber,
                                               NewInsureData newInsureData) {
        try {
            Observable observable = Buildservice.getApiService()
                    .putEmployeeRegistration(newInsureData)
                    .map(new HttpResultFunc());
            Buildservice.toSubscribe(observable, subscriber);
        } catch (Exception error) {
            error.toString();
        }
    }


    /**
     * Same ticket-plus-sfzh shape as getPersonalWithhold, delivering CanFeedbackEntity.
     */
    public static void getCanFeedback(Subscriber<CanFeedbackEntity> subscriber,
                                      String ticket, String sfzh) {
        try {
            Observable observable = Buildservice.getApiService()
                    .getCanFeedback(ticket, sfzh)
                    .map(new HttpResultFunc());
            Buildservice.toSubscribe(observable, subscriber);
        } catch (Exception error) {
            error.toString();
        }
    }

    /**
     * A paged market query keyed by sfzh with a ticket. The endpoint is called under the same
     * spelling as this method, so renaming one means renaming the other.
     */
    public static void geyMarketByQiYePage(Subscriber<MarketEntity> subscriber,
                                           String ticket, String sfzh, int index, int indexCount) {
        try {
            Observable observable = Buildservice.getApiService()
                    .geyMarketByQiYePage(ticket, sfzh, index, indexCount)
                    .map(new HttpResultFunc());
            Buildservice.toSubscribe(observable, subscriber);
        } catch (Exception error) {
            error.toString();
        }
    }

    /**
     * Delivers SSAccountEntity like SSAccount, but sends only the ticket and aac001 with no identity
     * fields.
     */
    public static void getSSAccountChange(Subscriber<SSAccountEntity> subscriber,
                                          String ticket, String aac001) {
        try {
            Observable observable = Buildservice.getApiService()
                    .getSSAccountChange(ticket, aac001)
                    .map(new HttpResultFunc());
            Buildservice.toSubscribe(observable, subscriber);
        } catch (Exception error) {
            error.toString();
        }
    }

    /**
     * type is a String and is sent ahead of keyWord.
     */
    public static void getNewsInfoBySearch2(Subscriber<NewsInfoEntity> subscriber,
                                            String ticket, String type, String keyWord, int index, int indexCount) {
        // The paging values follow the two strings and are forwarded without checks, as in
        // getNewsInfoBySearch.
        try {
            Observable observable = Buildservice.getApiService()
                    .getNewsInfoBySearch2(ticket, type, keyWord, index, indexCount)
                    .map(new HttpResultFunc());
            Buildservice.toSubscribe(observable, subscriber);
        } catch (Exception error) {
            error.toString();
        }
    }


    /**
     * Sends BankCardData with the ticket. putUnBindBandCard takes the same body type, so one
     * object shape serves both bind and unbind.
     */
    public static void putBindBandCard(Subscriber<AddCardStateEntity> subscriber,
                                       String ticket, BankCardData bankCardData) {
        try {
            Observable observable = Buildservice.getApiService()
                    .putBindBandCard(ticket, bankCardData)
                    .map(new HttpResultFunc());
            Buildservice.toSubscribe(observable, subscriber);
        } catch (Exception error) {
            error.toString();
        }
    }
    /**
     * The edit result arrives as AddCardStateEntity, the same type as the bank-card writes, even
     * though the body here is UpdateInfoData.
     */
    public static void putEditChildAccount(Subscriber<AddCardStateEntity> subscriber,
                                           String ticket, UpdateInfoData updateInfoData) {
        try {
            Observable observable = Buildservice.getApiService()
                    .putEditChildAccount(ticket, updateInfoData)
                    .map(new HttpResultFunc());
            Buildservice.toSubscribe(observable, subscriber);
        } catch (Exception error) {
            error.toString();
        }
    }

    /**
     * Same inputs and GetChildAccountEntity result as getChildAccount, sent to a separate
     * endpoint.
     */
    public static void getChildAccountAndPhoto(
            Subscriber<GetChildAccountEntity> subscriber,
            String ticket,String parentUserSSN){
        try{
            Observable observable=Buildservice.getApiService()
                    .getChildAccountAndPhoto(ticket,parentUserSSN)
                    .map(new HttpResultFunc());
            Buildservice.toSubscribe(observable,subscriber);
        }catch (Exception e){
            e.toString();
        }
    }


    /**
     * Mirrors putBindBandCard in arguments and result type; only the endpoint differs, so calling
     * the wrong one still compiles.
     */
    public static void putUnBindBandCard(Subscriber<AddCardStateEntity> subscriber,
                                         String ticket, BankCardData bankCardData) {
        try {
            Observable observable = Buildservice.getApiService()
                    .putUnBindBandCard(ticket, bankCardData)
                    .map(new HttpResultFunc());
            Buildservice.toSubscribe(observable, subscriber);
        } catch (Exception error) {
            error.toString();
        }
    }

    /**
     * PayData is the body type for putCheckAccount, putCheckAgain and putPay alike. This method
     * sends one request and does not itself call the other two.
     */
    public static void putCheckAccount(Subscriber<CheckAccountEntity> subscriber,
                                       String ticket, PayData payData) {
        try {
            Observable observable = Buildservice.getApiService()
                    .putCheckAccount(ticket, payData)
                    .map(new HttpResultFunc());
            Buildservice.toSubscribe(observable, subscriber);
        } catch (Exception error) {
            error.toString();
        }
    }

    /**
     * Its signature and result type are the same as putCheckAccount's; only the endpoint name
     * tells them apart.
     */
    public static void putCheckAgain(Subscriber<CheckAccountEntity> subscriber,
                                     String ticket, PayData payData) {
        try {
            Observable observable = Buildservice.getApiService()
                    .putCheckAgain(ticket, payData)
                    .map(new HttpResultFunc());
            Buildservice.toSubscribe(observable, subscriber);
        } catch (Exception error) {
            error.toString();
        }
    }

    /**
     * Delivers PutPayEntity, unlike the two check calls, which share CheckAccountEntity, so its
     * subscriber needs its own type.
     */
    public static void putPay(Subscriber<PutPayEntity> subscriber,
                              String ticket, PayData payData) {
        try {
            Observable observable = Buildservice.getApiService()
                    .putPay(ticket, payData)
                    .map(new HttpResultFunc());
            Buildservice.toSubscribe(observable, subscriber);
        } catch (Exception error) {
            error.toString();
        }
    }

    /**
     * Uses the rysbh, zjlx, zjhm, xm order of getCardStatus, with the parameters split across two
     * lines.
     */
    public static void getBankCardInfo(Subscriber<GetBankCardEntity> subscriber,
                                       String ticket, String rysbh, String zjlx,
                                       String zjhm, String xm) {
        try {
            Observable observable = Buildservice.getApiService()
                    .getBankCardInfo(ticket, rysbh, zjlx, zjhm, xm)
                    .map(new HttpResultFunc());
            Buildservice.toSubscribe(observable, subscriber);
        } catch (Exception error) {
            error.toString();
        }
    }

}
