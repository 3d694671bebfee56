/*
 * Part of the stand-in for the app's backend: the older audit screens' calls (audit creation,
 * sign-on payment, the CSP image match, branch manager details, the audit summary and status).
 * Audits live in the seed's Audits list, found by AuditUID. The CSP search and the image upload
 * are LocatorKycRoutes' (the KYC screens make the same calls); the match reads the CSP photos
 * (type 12) it keeps in the seed's Documents list.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Call;

class AuditOldRoutes {

    /** Document type of a CSP photo, the one the image match compares against. */
    static final int CSP_IMAGE = 12;
    /** Similarity (see similarity) from which two photos count as the same CSP. */
    static final double MATCH_CONFIDENCE = 0.9;

    private final Backend backend;
    /** Sign-on payment record and branch manager record per AuditUID. */
    private final Map<String, JsonObject> payments = new HashMap<>();
    private final Map<String, JsonObject> managers = new HashMap<>();
    private int nextPaymentId = 1;

    AuditOldRoutes(Backend backend) {
        this.backend = backend;
        backend.signedIn("/Audit/Audit_Add", this::addAudit);
        backend.signedIn("/MasterData/GetAuditPaymentLists", this::paymentLists);
        backend.signedIn("/AuditPaymentRequest/AuditPaymentRequest_GetByAuditUID", this::payment);
        backend.signedIn("/AuditPaymentRequest/AuditPaymentRequest_AddUpdate", this::savePayment);
        backend.signedIn("/Audit/Audit_MatchCspImage", this::matchCspImage);
        backend.signedIn("/AuditManager/AuditManager_Search", this::manager);
        backend.signedIn("/AuditManager/AuditManager_AddUpdate", this::saveManager);
        backend.signedIn("/Audit/Audit_GetInfoByUID", this::auditInfo);
        backend.signedIn("/Audit/Audit_UpdateStatus", this::updateStatus);
    }

    /** {CSPID, Lat, Lon}: a new audit of the CSP at the auditor's position; Result is its UID. */
    private Object addAudit(Call call) throws ApiError {
        JsonObject csp = findBy("CSPs", "CSPID", call.str("CSPID"));
        if (csp == null) {
            throw new ApiError("No CSP with CSPID " + call.str("CSPID"));
        }
        if (call.str("Lat").isEmpty() || call.str("Lon").isEmpty()) {
            throw new ApiError("The auditor's location (Lat, Lon) is required");
        }
        JsonArray audits = backend.seed.getAsJsonArray("Audits");
        int auditId = 1;
        for (JsonElement audit : audits) {
            auditId = Math.max(auditId, audit.getAsJsonObject().get("AuditID").getAsInt() + 1);
        }
        JsonObject audit = new JsonObject();
        audit.addProperty("AuditID", auditId);
        audit.addProperty("AuditUID", UUID.randomUUID().toString().replace("-", ""));
        audit.add("CSPID", csp.get("CSPID"));
        audit.addProperty("UserID", call.user.userId);
        audit.addProperty("StatusID", 1);
        audit.addProperty("AuditDate", LocalDateTime.now().withNano(0).toString());
        audit.add("Risk", JsonNull.INSTANCE);
        audit.add("Lat", call.body.get("Lat"));
        audit.add("Lon", call.body.get("Lon"));
        audits.add(audit);
        return audit.get("AuditUID").getAsString();
    }

    /** The four sign-on lists, each with the "0" placeholder first. */
    private Object paymentLists(Call call) {
        JsonObject lists = backend.seed.getAsJsonObject("AuditPaymentLists");
        JsonObject result = new JsonObject();
        result.add("lstPaymentModes", withPlaceholder("Select Mode of Payment", lists.getAsJsonArray("PaymentModes")));
        result.add("lstFIAAccounts", withPlaceholder("Select Deposit Bank", lists.getAsJsonArray("FIAAccounts")));
        result.add("lstFromBanks", withPlaceholder("Select From Bank", lists.getAsJsonArray("FromBanks")));
        result.add("lstRelationshipWithFIA", withPlaceholder("Select Relationship", lists.getAsJsonArray("RelationshipsWithFIA")));
        return result;
    }

    /** ?AuditUID=: the audit's saved sign-on record, or null when none was saved. */
    private Object payment(Call call) throws ApiError {
        return payments.get(audit(call.query.get("AuditUID")).get("AuditUID").getAsString());
    }

    /**
     * The sign-on record of auditUID, replacing an earlier one: isPaid 0 (FOC) keeps nothing
     * else; isPaid 1 needs an amount above 0 (kept in whole rupees, rounded, as the app reads it
     * back), a payment mode and the deposit date.
     */
    private Object savePayment(Call call) throws ApiError {
        JsonObject audit = audit(call.str("auditUID"));
        String auditUid = audit.get("AuditUID").getAsString();
        boolean paid = "1".equals(call.str("isPaid"));
        JsonObject record = new JsonObject();
        JsonObject earlier = payments.get(auditUid);
        record.addProperty("AuditPaymentRequestID", earlier != null ? earlier.get("AuditPaymentRequestID").getAsInt() : nextPaymentId++);
        record.addProperty("AuditPaymentRequestUID", earlier != null ? earlier.get("AuditPaymentRequestUID").getAsString()
                : UUID.randomUUID().toString().replace("-", ""));
        record.addProperty("AuditUID", auditUid);
        record.addProperty("IsPaid", paid);
        record.addProperty("Status", 1);
        record.addProperty("StatusName", "Submitted");
        if (paid) {
            long amount;
            try {
                double value = Double.parseDouble(call.str("amount"));
                if (value <= 0) {
                    throw new NumberFormatException();
                }
                amount = Math.round(value);
            } catch (NumberFormatException e) {
                throw new ApiError("Amount must be a number above 0");
            }
            JsonObject mode = findIn(backend.seed.getAsJsonObject("AuditPaymentLists").getAsJsonArray("PaymentModes"), "Value", call.str("paymentModeID"));
            if (mode == null) {
                throw new ApiError("Mode of payment is required");
            }
            String depositDate;
            try {
                depositDate = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(
                        new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(call.str("dateOfDeposit")));
            } catch (ParseException e) {
                throw new ApiError("Date of deposit (yyyy-MM-dd) is required");
            }
            record.addProperty("DepositTo", "1".equals(call.str("DepositTo")));
            record.addProperty("PaymentModeID", mode.get("Value").getAsInt());
            record.add("PaymentModeName", mode.get("Name"));
            record.addProperty("Amount", amount);
            record.addProperty("DateOfDeposit", call.str("dateOfDeposit"));
            record.addProperty("DepositDate", depositDate);
            record.add("DebitBankID", number(call, "debitBankID"));
            record.add("CreditBankID", number(call, "creditBankID"));
            for (String[] key : new String[][] {{"refNo", "RefNo"}, {"additionalInfo", "AdditionalInfo"},
                    {"beneficiaryName", "BeneficiaryName"}, {"contactNumber", "ContactNumber"}, {"Remarks", "Remarks"}}) {
                record.add(key[1], call.str(key[0]).isEmpty() ? JsonNull.INSTANCE : call.body.get(key[0]));
            }
        }
        payments.put(auditUid, record);
        return record.get("AuditPaymentRequestUID").getAsString();
    }

    /**
     * Multipart part "image": compared with every stored CSP photo (type 12, the latest of each
     * CSP); the closest one at MATCH_CONFIDENCE or above names its CSP (Status 1), otherwise
     * Status 0.
     */
    private Object matchCspImage(Call call) throws ApiError {
        BufferedImage photo = decode(multipartFile(call, "image"));
        if (photo == null) {
            throw new ApiError("The image part is missing or is not a picture");
        }
        JsonObject best = null;
        double bestConfidence = 0;
        for (JsonElement element : backend.seed.getAsJsonArray("Documents")) {
            JsonObject document = element.getAsJsonObject();
            JsonArray images = document.getAsJsonArray("images");
            if (document.get("DocumentTypeID").getAsInt() != CSP_IMAGE || images.size() == 0) {
                continue;
            }
            BufferedImage stored = decode(Base64.getMimeDecoder().decode(
                    images.get(images.size() - 1).getAsJsonObject().get("FileBytes").getAsString()));
            double confidence = stored == null ? 0 : similarity(photo, stored);
            if (confidence > bestConfidence) {
                bestConfidence = confidence;
                best = document;
            }
        }
        JsonObject csp = best == null ? null : findBy("CSPs", "UserMasterID", best.get("UserMasterID").getAsString());
        Map<String, Object> result = new LinkedHashMap<>();
        if (csp == null || bestConfidence < MATCH_CONFIDENCE) {
            result.put("Status", 0);
            result.put("Message", "The photo matches no CSP image on record");
            result.put("Confidence", bestConfidence);
            return result;
        }
        result.put("Status", 1);
        result.put("Message", "The photo matches the image of CSP " + csp.get("CSPCode").getAsString()
                + " (" + csp.get("DisplayName").getAsString() + ")");
        result.put("Confidence", bestConfidence);
        result.put("CSP Code", csp.get("CSPCode").getAsString());
        result.put("Name", csp.get("DisplayName").getAsString());
        return result;
    }

    /**
     * {AuditUID}: [the audit's saved manager details], or, before any were saved, those of the
     * CSP's branch.
     */
    private Object manager(Call call) throws ApiError {
        JsonObject audit = audit(call.str("AuditUID"));
        JsonObject saved = managers.get(audit.get("AuditUID").getAsString());
        JsonArray result = new JsonArray();
        if (saved != null) {
            result.add(saved);
            return result;
        }
        JsonObject csp = findBy("CSPs", "CSPID", audit.get("CSPID").getAsString());
        JsonObject branch = findBy("Branches", "Value", csp.get("BranchID").getAsString());
        JsonObject row = new JsonObject();
        for (String key : new String[] {"MgrName", "MgrMobile", "MgrEmail", "BranchCode"}) {
            row.add(key, branch.get(key));
        }
        row.add("MgrRemarks", JsonNull.INSTANCE);
        row.add("MgrFeedback", JsonNull.INSTANCE);
        result.add(row);
        return result;
    }

    /** {AuditUID, MgrName, MgrMobile, MgrEmail, BranchCode, MgrRemarks, MgrFeedback, BranchLat, BranchLon}. */
    private Object saveManager(Call call) throws ApiError {
        JsonObject audit = audit(call.str("AuditUID"));
        for (String key : new String[] {"MgrName", "MgrMobile", "MgrEmail", "BranchCode"}) {
            if (call.str(key).isEmpty()) {
                throw new ApiError(key + " is required");
            }
        }
        JsonObject record = new JsonObject();
        for (String key : new String[] {"MgrName", "MgrMobile", "MgrEmail", "BranchCode", "MgrRemarks",
                "MgrFeedback", "BranchLat", "BranchLon"}) {
            record.add(key, call.body.has(key) ? call.body.get(key) : JsonNull.INSTANCE);
        }
        managers.put(audit.get("AuditUID").getAsString(), record);
        return audit.get("AuditUID").getAsString();
    }

    /** ?AuditUID=: the audit's summary, with the position it was started at. */
    private Object auditInfo(Call call) throws ApiError {
        JsonObject audit = audit(call.query.get("AuditUID"));
        JsonObject csp = findBy("CSPs", "CSPID", audit.get("CSPID").getAsString());
        JsonObject info = new JsonObject();
        info.add("AuditUID", audit.get("AuditUID"));
        info.add("Lat", audit.has("Lat") ? audit.get("Lat") : csp.get("Lat"));
        info.add("Lon", audit.has("Lon") ? audit.get("Lon") : csp.get("Lon"));
        info.add("CSPCode", csp.get("CSPCode"));
        info.add("DisplayName", csp.get("DisplayName"));
        info.add("BankName", csp.get("BankName"));
        info.add("Mobile", csp.get("MobileNo"));
        info.add("Email", csp.get("EmailID"));
        info.add("StatusID", audit.get("StatusID"));
        return info;
    }

    /** {AuditUID, Status}: the audit's new StatusID. */
    private Object updateStatus(Call call) throws ApiError {
        JsonObject audit = audit(call.str("AuditUID"));
        int status;
        try {
            status = Integer.parseInt(call.str("Status"));
        } catch (NumberFormatException e) {
            throw new ApiError("Status is required");
        }
        audit.addProperty("StatusID", status);
        return status;
    }

    /** The audit with that UID, or the refusal. */
    private JsonObject audit(String auditUid) throws ApiError {
        if (auditUid == null || auditUid.trim().isEmpty()) {
            throw new ApiError("AuditUID is required");
        }
        JsonObject audit = findBy("Audits", "AuditUID", auditUid.trim());
        if (audit == null) {
            throw new ApiError("No audit with AuditUID " + auditUid.trim());
        }
        return audit;
    }

    private JsonObject findBy(String list, String key, String value) {
        return findIn(backend.seed.getAsJsonArray(list), key, value);
    }

    private static JsonObject findIn(JsonArray list, String key, String value) {
        for (JsonElement element : list) {
            JsonElement field = element.getAsJsonObject().get(key);
            if (field != null && !field.isJsonNull() && field.getAsString().equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray withPlaceholder(String name, JsonArray items) {
        JsonArray list = new JsonArray();
        JsonObject placeholder = new JsonObject();
        placeholder.addProperty("Name", name);
        placeholder.addProperty("Value", "0");
        list.add(placeholder);
        list.addAll(items);
        return list;
    }

    /** The body's whole number at key, or null when it is missing. */
    private static JsonElement number(Call call, String key) throws ApiError {
        if (call.str(key).isEmpty()) {
            return JsonNull.INSTANCE;
        }
        try {
            return new JsonPrimitive(Integer.parseInt(call.str(key)));
        } catch (NumberFormatException e) {
            throw new ApiError(key + " must be a number");
        }
    }

    /** The bytes of the multipart file part with that name, or null when there is none. */
    private static byte[] multipartFile(Call call, String name) {
        return call.files.containsKey(name) ? call.files.get(name).data : null;
    }

    private static BufferedImage decode(byte[] bytes) {
        try {
            return bytes == null ? null : ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 1 minus the mean difference of the two pictures' grey levels on a 16 x 16 grid (0..1), so
     * the same scene compares close to 1 whatever its size and JPEG quality.
     */
    private static double similarity(BufferedImage a, BufferedImage b) {
        final int grid = 16;
        double difference = 0;
        for (int y = 0; y < grid; y++) {
            for (int x = 0; x < grid; x++) {
                difference += Math.abs(grey(a, x, y, grid) - grey(b, x, y, grid));
            }
        }
        return 1 - difference / (grid * grid * 255.0);
    }

    private static double grey(BufferedImage image, int x, int y, int grid) {
        int rgb = image.getRGB(Math.min(image.getWidth() - 1, (2 * x + 1) * image.getWidth() / (2 * grid)),
                Math.min(image.getHeight() - 1, (2 * y + 1) * image.getHeight() / (2 * grid)));
        return 0.299 * ((rgb >> 16) & 0xff) + 0.587 * ((rgb >> 8) & 0xff) + 0.114 * (rgb & 0xff);
    }
}
