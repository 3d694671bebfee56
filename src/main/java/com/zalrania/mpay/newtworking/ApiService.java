package com.zalrania.mpay.newtworking;

import com.zalrania.mpay.cspLocator.modol.TrackData.ResponseForCspTarckData;
import com.zalrania.mpay.model.AuditPostResponse;
import com.zalrania.mpay.model.AuditStatus;
import com.zalrania.mpay.model.UpdateAuditStatus;
import com.zalrania.mpay.model.audit.cspImgage.ResponseForCspIamge;
import com.zalrania.mpay.model.auditList.ResponseFromAuditList;
import com.zalrania.mpay.model.bankmitrasearch.ResponseFromServerBankMitraSearch;
import com.zalrania.mpay.model.branchList.ResponseFromServerBranchList;
import com.zalrania.mpay.model.coverageReport.ResponseFromServerCoverageReport;
import com.zalrania.mpay.model.coverageReport.SendCoverageReport;
import com.zalrania.mpay.model.cspLocationResponse.ResponseFromServerCspLocation;
import com.zalrania.mpay.model.cspLocationResponse.SendCspLoaction;
import com.zalrania.mpay.model.dashboardList.ResponseFromServerDashBoardList;
import com.zalrania.mpay.model.feedback.ResponseFromServerCustomerFeedback;
import com.zalrania.mpay.model.finalReport.ResponseFromServerForFinalreport;
import com.zalrania.mpay.model.finalReport.SendFinalReport;
import com.zalrania.mpay.model.misReport.ResponseFromServerMisreport;
import com.zalrania.mpay.model.misReport.SendMisreport;
import com.zalrania.mpay.model.postAuditAnswer.PostAuditData;
import com.zalrania.mpay.model.risktype.ResponseFromServerForRisk;
import com.zalrania.mpay.model.serviceprovider.ResponseFromServerServiceProvider;
import com.zalrania.mpay.model.statutoryComplianceData.StatutoryComplianceResponse;
import com.zalrania.mpay.model.zoneList.ResponseFromServerForZoneList;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Retrofit calls of the audit, report and CSP locator screens. Paths are relative to the client's
 * base URL (URLConstant.BASE_URL, or BASE_URLFORDATSCIENCE for tarckCspData) in URLConstant's
 * "Controller/Action" style; every answer is the usual HasError / Errors / Result envelope.
 */
public interface ApiService {

    @GET("Audit/Audit_Search")
    Call<ResponseFromAuditList> getAuditList();

    // Bank mitra profile of one CSP, looked up by its code.
    @GET("csp/CSP_GetBankMitraDetails")
    Call<ResponseFromServerBankMitraSearch> getCspCodeDetails(@Query("CSPCode") String cspCode);

    // Starts a new audit at the CSP's position; Result is the new AuditID.
    @POST("Audit/Audit_AddWithLocation")
    Call<ResponseFromServerCspLocation> postDataForCspLocation(@Body SendCspLoaction sendCspLoaction);

    // Section questions; the argument is the section (2 Statutory .. 6 Visiting remarks).
    @GET("Audit/Audit_GetQuestions")
    Call<StatutoryComplianceResponse> getStatutoryComplianceData(@Query("QCategoryID") String categoryID);

    @POST("Audit/Audit_AddAnswers")
    Call<AuditPostResponse> postDataForAudit(@Body PostAuditData postAuditData);

    @GET("Audit/Audit_GetRisk")
    Call<ResponseFromServerForRisk> getRiskDetails(@Query("AuditID") String auditID);

    @Multipart
    @POST("Audit/Audit_AddCustomerFeedback")
    Call<ResponseFromServerCustomerFeedback> uploadCustomerFeedback(@Part MultipartBody.Part video,
                                                                    @Part MultipartBody.Part audio,
                                                                    @Part("auditid") RequestBody auditID,
                                                                    @Part("contactno") RequestBody number,
                                                                    @Part("customername") RequestBody name,
                                                                    @Part("accountno") RequestBody account,
                                                                    @Part("feedback") RequestBody feedback,
                                                                    @Part("status") RequestBody status);

    // Status of an audit by its AuditID; the older screens use Audit_UpdateStatus with AuditUID.
    @POST("Audit/Audit_SetStatus")
    Call<UpdateAuditStatus> postAuditStatus(@Body AuditStatus auditStatus);

    // Matches a CSP photo against the stored ones.
    @Multipart
    @POST("Audit/Audit_MatchCspImage")
    Call<ResponseForCspIamge> uploadCspImage(@Part MultipartBody.Part image,
                                             @Part("format") RequestBody format);

    // On BASE_URLFORDATSCIENCE: the CSPs nearest to a point, within radiusKM, at most count rows.
    @GET("csp/CSP_TrackNearest")
    Call<ResponseForCspTarckData> tarckCspData(@Query("lat") double latitude,
                                               @Query("lon") double longitude,
                                               @Query("radiusKM") String radiusKM,
                                               @Query("count") String count);

    // Report menus: "1" lists the groupings (zone, branch, BC), "2" the report types.
    @GET("MasterData/GetReportDashboardList")
    Call<ResponseFromServerDashBoardList> getDashboardList(@Query("ListTypeID") String listTypeID);

    @GET("MasterData/GetFGMOList")
    Call<ResponseFromServerForZoneList> getfgmoList();

    @GET("MasterData/GetZoneList")
    Call<ResponseFromServerForZoneList> getZoneList(@Query("FGMOID") String fgmoID);

    @GET("MasterData/GetBranchList")
    Call<ResponseFromServerBranchList> getBranchList(@Query("ZoneID") String zoneID);

    @GET("MasterData/GetServiceProviderList")
    Call<ResponseFromServerServiceProvider> getServiceProvider();

    @POST("Report/Report_GetRiskReport")
    Call<ResponseFromServerForFinalreport> postDataForCspLocation(@Body SendFinalReport sendFinalReport);

    @POST("Report/Report_GetCoverageReport")
    Call<ResponseFromServerCoverageReport> postDataForCoverage(@Body SendCoverageReport sendCoverageReport);

    @POST("Report/Report_GetMisReport")
    Call<ResponseFromServerMisreport> sendMisreport(@Body SendMisreport sendMisreport);
}
