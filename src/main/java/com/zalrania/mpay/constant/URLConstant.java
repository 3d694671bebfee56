/*
 * Builds the app's service endpoint URLs by joining path fragments onto a base URL read from a
 * system property, with a default used when the property is unset. The joins run once, when the
 * class is initialised, so reassigning BASE_URL afterwards leaves every derived URL pointing at
 * the old base. Every field is public and non-final, so any code can overwrite a URL or the
 * connection timeout.
 */
package com.zalrania.mpay.constant;

public class URLConstant {

   public static String APPLICATION_JSON_CONTENT = "application/json";

    public static String BASE_URL = System.getProperty("mpay.base_url", "https://api.example/");
    /**
     * A second base with its own property and default; no URL in this class is built from it.
     */
    public static String BASE_URLFORDATSCIENCE = System.getProperty("mpay.base_url_for_data_science", "https://datacollection.example/");
    public static String apiToken = "YOUR_API_TOKEN";
    public static String LOGIN_URL = BASE_URL + "aa/login";
    public static String REGISTRATION_URL = BASE_URL + "UserController/UserMaster_AddUpdate";
    public static String CHANGE_PASSWORD_URL = BASE_URL + "aa/changePassword";
    /**
     * Unlike its neighbours, this is a bare path beginning with a slash and is not joined to
     * BASE_URL here.
     */
    public static String VALIDATE_OTP = "/OTP/ValidateOTP"; 
    public static String DASHBOARD_PERMISSION = BASE_URL + "MasterData/GetAccessRights";

    public static String SERVICE_TYPE_URL = BASE_URL + "MasterData/GetServiceTypeList";
    public static String SERVICE_CATEGORY_URL = BASE_URL + "MasterData/GetServiceCategoryList";
    public static String SERVICE_LIST_URL = BASE_URL + "MasterData/GetServiceList";

    public static String CYBER_TRANSACT_URL = BASE_URL + "ExternalService/Cyber_Transact";
    public static String PMT_USER_VALIDATION_URL = BASE_URL + "UserController/Sender_GetByMobile";
    public static String PMT_SERVICECHARGE_URL = BASE_URL + "PMT/GetServiceCharge";
    public static String PMT_PAYOUTBANK_URL = BASE_URL + "PMT/GetPayoutBank";
    public static String PMT_TRANSACT_URL = BASE_URL + "PMT/Transact";

    public static String MASTER_REGION_LIST_URL = BASE_URL + "MasterData/GetRegionsList";
    public static String MASTER_STATE_LIST_URL = BASE_URL + "MasterData/GetStatesList";
    public static String MASTER_DISTRICT_LIST_URL = BASE_URL + "MasterData/GetDistrictsList";
    public static String MASTER_SUBDISTRICT_LIST_URL = BASE_URL + "MasterData/GetSubDistrictsList";
    public static String MASTER_TOWN_LIST_URL = BASE_URL + "MasterData/GetTownsList";
    public static String AUDIT_LIST_URL = BASE_URL + "Audit/Audit_Search";
    public static String AUDIT_KO_SEARCH_URL = BASE_URL + "csp/CSP_Search";
    public static String AUDIT_PARAMETER_LIST_URL = BASE_URL + "MasterData/GetMasterDataForAudit";
    public static String SEND_CSP_LATLONG = BASE_URL + "Audit/Audit_Add";
    public static String AUDIT_BRANCH_URL = BASE_URL + "AuditManager/AuditManager_AddUpdate";
    /**
     * Ends with a query key, so the audit id is appended to the string: an id of abc gives
     * "...Audit/Audit_GetInfoByUID?AuditUID=abc".
     */
    public static String AUDIT_CONFIRMATION = BASE_URL + "Audit/Audit_GetInfoByUID?AuditUID=";
    public static String AUDIT_CONFIRMATION_SUBMIT = BASE_URL + "Audit/Audit_UpdateStatus";
    public static String AUDIT_UPDATE_DATA_URL = BASE_URL + "Audit/Audit_Update";
    public static String AUDIT_IMAGES_UPLOAD = BASE_URL + "Document/Document_Upload";

    public static String AUDIT_DATA = BASE_URL + "Audit/Audit_GetByUID";
    public static String AUDIT_BRANCH_DATA = BASE_URL + "AuditManager/AuditManager_Search";
    /**
     * Also ends with the AuditUID query key and needs the id appended.
     */
    public static String AUDIT_SIGNON_GET_DATA = BASE_URL + "AuditPaymentRequest/AuditPaymentRequest_GetByAuditUID?AuditUID=";
    public static String AUDIT_GET_SIGNON_PARAMETERS_DATA = BASE_URL + "MasterData/GetAuditPaymentLists";
    public static String AUDIT_ADD_SIGNON_DETAIL = BASE_URL + "AuditPaymentRequest/AuditPaymentRequest_AddUpdate";
    public static String UPLOAD_KYC_DOCUMENT_LIST = BASE_URL + "DocumentType/DocumentType_Search";
    public static String UPLOADED_KYC_DOCUMENT_LIST = BASE_URL + "Document/Document_Search";

    /**
     * Ends with the DocumentUID query key; the document id is appended to it.
     */
    public static String UPLOADED_KYC_DOCUMENT_IMAGES = BASE_URL + "Document/Document_GetByUID?DocumentUID=";
    public static String UPLOADED_KYC_DELETE_IMAGES = BASE_URL + "Document/Document_DeActivateStatus";

    /**
     * 30 * 1000 is 30000 milliseconds, or 30 seconds.
     */
    public static int CONNECTION_TIME_OUT = 30 * 1000;

}
