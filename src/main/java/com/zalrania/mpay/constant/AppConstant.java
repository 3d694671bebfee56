/*
 * Collects the app's shared constants: request codes for permission and settings prompts,
 * navigation tags, dashboard labels and ids, service codes, KYC document type codes, title and
 * gender codes, image category codes and location update intervals. Most members are final, but a
 * few static fields hold values such as image data and audit identifiers that any code in the
 * process can read and overwrite, with no synchronization.
 */
package com.zalrania.mpay.constant;

public class AppConstant {

    /*
     * Request code for all permissions
     * */
    public static final int REQUEST_CHECK_SETTINGS = 100;
    /**
     * The permission request codes run 0 to 4 with no repeats, so a result handler can tell which
     * permission request answered; the settings request code sits apart at 100.
     */
    public static final int PERMISSIONS_REQUEST_READ_PHONE_STATE = 0;
    public static final int PERMISSIONS_REQUEST_SEND_SMS = 1;
    public static final int PERMISSIONS_REQUEST_READ_SMS = 2;
    public static final int PERMISSIONS_WRITE_EXTERNAL_STORAGE = 3;
    public static final int PERMISSIONS_FINE_LOCATION = 4;

    /**
     * Each tag is lower-case text with spaces, so code matching on a tag must use exactly this
     * text.
     */
    public static final String TAG_HOME = "home";
    public static final String TAG_TRANSACTION_REPORT = "transaction reports";
    public static final String TAG_RATE_US = "rate us";
    public static final String TAG_CHANGE_PIN = "change transaction pin";
    public static final String TAG_CHANGE_PASSWORD = "change password";
    public static final String TAG_LOGOUT = "logout";

    public static final String DASHBOARD_NATURE_CUBE = "Nature Cube";
    public static final String DASHBOARD_Network_manager = "Network Manager";
    public static final String DASHBOARD_ADD_WALLET = "Add to Wallet";
    public static final String DASHBOARD_LIMITS = "Limits";
    public static final String DASHBOARD_AUDIT = "Audit";
    public static final String DASHBOARD_KYC = "Upload KYC";
    public static final String DASHBOARD_SWACHATA = "Swachata";
    public static final String DASHBOARD_PREPAID = "Prepaid";
    public static final String DASHBOARD_MONEY_TRANSFER = "Money Transfer";
    public static final String DASHBOARD_BILL_PAYMENT = "Bill Payment";

    /**
     * Dashboard ids run 1 to 10 without gaps or repeats.
     */
    public static final int DASHBOARD_PREPAID_ID = 1;
    public static final int DASHBOARD_BILL_PAYMENT_ID = 2;
    public static final int DASHBOARD_MONEY_TRANSFER_ID = 3;
    public static final int DASHBOARD_TRAVEL_SERVICES_ID = 4;
    public static final int DASHBOARD_INSURANCE_PAYMENT_ID = 5;
    public static final int DASHBOARD_CASH_COLLECTION_ID = 6;
    public static final int DASHBOARD_PAYMENT_REQUEST_ID = 7;
    public static final int DASHBOARD_PAN_CARD_ID = 8;
    public static final int DASHBOARD_SHOPPING_SERVICE_ID = 9;
    public static final int DASHBOARD_OTHER_SERVICE_ID = 10;

    /**
     * Service codes are not sequential: 100, then 201 to 207, then 230 to 232, each distinct.
     */
    public static final int SERVICE_NETWORK_MANAGER = 100;
    public static final int SERVICE_SWACHATA = 230;
    public static final int SERVICE_UPLOAD_KYC = 232;
    public static final int SERVICE_PREPAID = 201;
    public static final int SERVICE_BILL_PAYMENT = 202;
    public static final int SERVICE_PMT = 203;
    public static final int SERVICE_AUDIT = 231;
    public static final int SERVICE_DMT = 204;

    public static final int SERVICE_LIMIT_TOP_UP = 205;
    public static final int SERVICE_LIMIT_SBI_KIOSK = 206;
    public static final int SERVICE_NATURE_CUBE = 207;

    public static final int IMAGE_DOCUMENT_ID = 0;
    public static final String IMAGE_DIRECTORY_NAME = "File Upload";


    public static final int SOURCE_ID = 2;

    /**
     * KYC document type codes run 1 to 11 with no gaps.
     */
    public static final int KYC_DOCUMENT_TYPE_PANCARD = 1;
    public static final int KYC_DOCUMENT_TYPE_AADHARCARD = 2;
    public static final int KYC_DOCUMENT_TYPE_BANK_STATEMENT = 3;
    public static final int KYC_DOCUMENT_TYPE_APPLICATION_FORM = 4;
    public static final int KYC_DOCUMENT_TYPE_X_MARKSHEET = 5;
    public static final int KYC_DOCUMENT_TYPE_XII_MARKSHEET = 6;
    public static final int KYC_DOCUMENT_TYPE_HIGHER_DEGREE_MARKSHEET = 7;
    public static final int KYC_DOCUMENT_TYPE_POLICE_VERIFICATION_REPORT = 8;
    public static final int KYC_DOCUMENT_TYPE_PHOTOGRAPH = 9;
    public static final int KYC_DOCUMENT_TYPE_AFFIDAVIT = 10;
    public static final int KYC_DOCUMENT_TYPE_SHIPMENT_DOCUMENT = 11;

    /**
     * 1 = Male
     * 2 = Female
     */
    public static final int TITLE_MALE = 1;
    public static final int TITLE_FEMALE = 2;

    /**
     * Gender codes reuse the values of the title codes, 1 and 2, but are kept as separate
     * constants.
     */
    public static final int GENDER_MALE = 1;
    public static final int GENDER_FEMALE = 2;

    /**
     * Image category codes 12 to 14 start just past the last KYC document type code, 11, so none
     * of them equals a KYC type code.
     */
    public static final int CSP_IMAGES = 12;
    public static final int REGISTER_IMAGES = 13;
    public static final int SYSTEM_IMAGES = 14;

    /**
     * Unlike the constants above, these are writable and start empty; every later reader sees
     * whatever was last assigned.
     */
    public static String ImageBase64String = "";
    public static String ImageStatus = "";


    /**
     * Starts at -1 and, like CSPIDAUDIT below, is global and writable.
     */
    public static int AUDITID= -1;

    public static String CSPIDAUDIT="";

    // Location update intervals in milliseconds
    public static final long UPDATE_INTERVAL_IN_MILLISECONDS = 5000L;
    /**
     * 5000L milliseconds is 5 seconds, so the fastest interval equals the normal interval.
     */
    public static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = 5000L;

}
