/*
 * Part of the stand-in for the app's backend: the audit calls. Bank mitras are the seed's CSPs
 * looked up by CSPCode; audits live in the seed's Audits list (AuditID, CSPID, UserID, StatusID,
 * AuditDate, Risk), created at status 1 and moved on by the answers posted for each section and
 * by the status call; question sets come from the seed's AuditQuestions by QCategoryID. Answers,
 * photos and customer feedback with their files are kept per audit, and an audit's Risk is
 * worked out from the scores of its stored answers.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Call;
import stubserver.StubServer.Upload;

/**
 * Handles the audit screens' calls, each registered in the constructor under a signed-in route,
 * and reads and changes the seed's Audits array in place while keeping answers, feedbacks and
 * start locations in memory maps keyed by AuditID. Calls that name an audit go through userAudit,
 * so a user can reach only audits whose UserID is theirs. An audit must first exist through
 * startAudit. Each addAnswers call then overwrites answers per QuestionID and recomputes Risk
 * through riskOf and scoreOf. setStatus may move the audit to 7 only after addFeedback has stored
 * at least two feedbacks for it, and once it is 7, addAnswers refuses further answers.
 */
class AuditRoutes {

    static final int COMPLETED = 7;

    private static final DateTimeFormatter AUDIT_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    /** A customer feedback as uploaded: its text parts and its files by part name. */
    static final class Feedback {
        final JsonObject fields;
        final Map<String, Upload> files;

        Feedback(JsonObject fields, Map<String, Upload> files) {
            this.fields = fields;
            this.files = files;
        }
    }

    private final Backend backend;
    /** AuditID -> QuestionID -> the answer last posted for it (ansdetail item, photo included). */
    final Map<Integer, Map<Integer, JsonObject>> answers = new HashMap<>();
    /** AuditID -> the feedbacks uploaded for it, in order. */
    final Map<Integer, List<Feedback>> feedbacks = new HashMap<>();
    /** AuditID -> {cspId, latitude, longitude, mobileNo, emailID} sent when it was started. */
    final Map<Integer, JsonObject> locations = new HashMap<>();
    /** Where uploaded feedback files are written: system property mpay.stub.uploads, or a new temp folder. */
    final Path uploads;
    private int nextFeedbackId = 2;

    AuditRoutes(Backend backend) throws IOException {
        this.backend = backend;
        String folder = System.getProperty("mpay.stub.uploads");
        uploads = folder != null ? Paths.get(folder) : Files.createTempDirectory("mpay-stub-uploads");
        System.out.println("Customer feedback files are stored in " + uploads.toAbsolutePath());
        backend.signedIn("/Audit/Audit_Search", this::auditList);
        backend.signedIn("/csp/CSP_GetBankMitraDetails", this::bankMitra);
        backend.signedIn("/Audit/Audit_AddWithLocation", this::startAudit);
        backend.signedIn("/Audit/Audit_GetQuestions", this::questions);
        backend.signedIn("/Audit/Audit_AddAnswers", this::addAnswers);
        backend.signedIn("/Audit/Audit_GetRisk", this::risk);
        backend.signedIn("/Audit/Audit_AddCustomerFeedback", this::addFeedback);
        backend.signedIn("/Audit/Audit_SetStatus", this::setStatus);
    }

    private JsonArray audits() {
        return backend.seed.getAsJsonArray("Audits");
    }

    private JsonObject findCsp(String key, String value) {
        for (JsonElement element : backend.seed.getAsJsonArray("CSPs")) {
            JsonObject csp = element.getAsJsonObject();
            if (csp.get(key).getAsString().equalsIgnoreCase(value)) {
                return csp;
            }
        }
        return null;
    }

    private String nameOf(String listKey, String value) {
        for (JsonElement element : backend.seed.getAsJsonArray(listKey)) {
            if (element.getAsJsonObject().get("Value").getAsString().equals(value)) {
                return element.getAsJsonObject().get("Name").getAsString();
            }
        }
        return "";
    }

    /** The signed-in user's audit with this id; refused when there is none. */
    private JsonObject userAudit(Call call, int auditId) throws ApiError {
        for (JsonElement element : audits()) {
            JsonObject audit = element.getAsJsonObject();
            if (audit.get("AuditID").getAsInt() == auditId && audit.get("UserID").getAsInt() == call.user.userId) {
                return audit;
            }
        }
        throw new ApiError("No audit with AuditID " + auditId);
    }

    private static int intOf(String text, String what) throws ApiError {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(what + " is required");
        }
    }

    private static String statusName(int statusId) {
        return statusId == COMPLETED ? "Audit Completed" : "Audit In Process";
    }

    /** The signed-in user's audits, newest first, with StatusName and the CSP's code and name. */
    private Object auditList(Call call) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonElement element : audits()) {
            JsonObject audit = element.getAsJsonObject();
            if (audit.get("UserID").getAsInt() != call.user.userId) {
                continue;
            }
            JsonObject csp = findCsp("CSPID", audit.get("CSPID").getAsString());
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("AuditID", audit.get("AuditID").getAsInt());
            row.put("StatusID", audit.get("StatusID").getAsInt());
            row.put("StatusName", statusName(audit.get("StatusID").getAsInt()));
            row.put("CSPCode", csp == null ? "" : csp.get("CSPCode").getAsString());
            row.put("CspName", csp == null ? "" : csp.get("DisplayName").getAsString());
            row.put("AuditDate", audit.get("AuditDate").getAsString());
            row.put("CspId", audit.get("CSPID").getAsInt());
            rows.add(0, row);
        }
        return rows;
    }

    /** CSPCode: the CSP's profile as one row, or no rows for an unknown code. */
    private Object bankMitra(Call call) throws ApiError {
        String code = call.query.getOrDefault("CSPCode", "");
        if (code.isEmpty()) {
            throw new ApiError("CSPCode is required");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        JsonObject csp = findCsp("CSPCode", code);
        if (csp != null) {
            JsonObject address = csp.getAsJsonObject("Address");
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("CspId", csp.get("CSPID").getAsInt());
            row.put("CSPCode", csp.get("CSPCode").getAsString());
            row.put("CspName", csp.get("DisplayName").getAsString());
            row.put("DateofJoining", csp.get("DateofJoining").getAsString());
            row.put("BCLocation", csp.get("BCLocation").getAsString());
            row.put("BranchName", nameOf("Branches", csp.get("BranchID").getAsString()));
            row.put("Address1", address.get("VillageName").getAsString() + ", " + address.get("TownName").getAsString());
            row.put("DistrictName", address.get("DistrictName").getAsString());
            row.put("StateName", address.get("StateName").getAsString());
            row.put("MobileNo", csp.get("MobileNo").getAsString());
            row.put("EmailID", csp.get("EmailID").getAsString());
            row.put("SSA", csp.get("SSA").getAsString());
            row.put("Rural", csp.get("Rural").getAsString());
            row.put("ServiceProviderName", nameOf("ServiceProviders", csp.get("ServiceProviderID").getAsString()));
            rows.add(row);
        }
        return rows;
    }

    /** {cspId, latitude, longitude, mobileNo, emailID}: a new audit at status 1; Result is its AuditID. */
    private Object startAudit(Call call) throws ApiError {
        JsonObject csp = findCsp("CSPID", call.str("cspId"));
        if (csp == null) {
            throw new ApiError("No CSP with id " + call.str("cspId"));
        }
        double latitude;
        double longitude;
        try {
            latitude = Double.parseDouble(call.str("latitude"));
            longitude = Double.parseDouble(call.str("longitude"));
        } catch (NumberFormatException e) {
            throw new ApiError("The audit's location is required");
        }
        int auditId = 1;
        for (JsonElement element : audits()) {
            auditId = Math.max(auditId, element.getAsJsonObject().get("AuditID").getAsInt() + 1);
        }
        JsonObject audit = new JsonObject();
        audit.addProperty("AuditID", auditId);
        audit.addProperty("CSPID", csp.get("CSPID").getAsInt());
        audit.addProperty("UserID", call.user.userId);
        audit.addProperty("StatusID", 1);
        audit.addProperty("AuditDate", LocalDateTime.now().format(AUDIT_DATE));
        audit.addProperty("Risk", riskOf(auditId));
        audits().add(audit);
        JsonObject location = call.body.deepCopy();
        location.addProperty("latitude", latitude);
        location.addProperty("longitude", longitude);
        locations.put(auditId, location);
        return auditId;
    }

    private List<JsonObject> questionsOf(int categoryId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : backend.seed.getAsJsonArray("AuditQuestions")) {
            JsonObject question = element.getAsJsonObject();
            if (categoryId == 0 || question.get("QCategoryID").getAsInt() == categoryId) {
                list.add(question);
            }
        }
        return list;
    }

    /** QCategoryID 2..6: the section's questions, their options and sub-questions ready to answer. */
    private Object questions(Call call) throws ApiError {
        int categoryId = intOf(call.query.getOrDefault("QCategoryID", ""), "QCategoryID");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject stored : questionsOf(categoryId)) {
            JsonObject question = stored.deepCopy();
            int questionId = question.get("QuestionID").getAsInt();
            question.addProperty("QCategoryName", new String[] {"", "", "Statutory Compliance", "Operational Control",
                    "Information Security", "Service Quality", "Visiting Official Remarks"}[categoryId]);
            question.addProperty("QuestionTypeName", question.get("QuestionTypeID").getAsInt() == 4 ? "Options"
                    : question.get("QuestionTypeID").getAsInt() == 5 ? "Sub Questions" : "Text");
            question.addProperty("ReamrkYN", question.get("IsRemarkMandatory").getAsBoolean() ? "Y" : "N");
            question.addProperty("VideoYN", "N");
            question.addProperty("AudioYN", "N");
            question.addProperty("ScoreYes", scoreOf(question.getAsJsonArray("Options"), "Yes"));
            question.addProperty("ScoreNo", scoreOf(question.getAsJsonArray("Options"), "No"));
            question.addProperty("remark", "");
            readyOptions(question.getAsJsonArray("Options"), "QID", questionId);
            for (JsonElement sub : question.getAsJsonArray("subQuestions")) {
                JsonObject subQuestion = sub.getAsJsonObject();
                subQuestion.addProperty("QuestionID", questionId);
                subQuestion.addProperty("ReamrkYN", subQuestion.get("IsRemarkMandatory").getAsBoolean() ? "Y" : "N");
                subQuestion.addProperty("VideoYN", "N");
                subQuestion.addProperty("AudioYN", "N");
                subQuestion.addProperty("ScoreYes", scoreOf(subQuestion.getAsJsonArray("Options"), "Yes"));
                subQuestion.addProperty("ScoreNo", scoreOf(subQuestion.getAsJsonArray("Options"), "No"));
                readyOptions(subQuestion.getAsJsonArray("Options"), "SQID", subQuestion.get("SubQuestionID").getAsInt());
            }
            list.add(question);
        }
        return list;
    }

    private static void readyOptions(JsonArray options, String ownerKey, int ownerId) {
        for (JsonElement element : options) {
            JsonObject option = element.getAsJsonObject();
            option.addProperty(ownerKey, ownerId);
            option.addProperty("remark", "");
            option.addProperty("photoBase64", "");
            option.addProperty("photoFileExtension", "");
        }
    }

    private static int scoreOf(JsonArray options, String text) {
        for (JsonElement element : options) {
            if (element.getAsJsonObject().get("OptionText").getAsString().equals(text)) {
                return element.getAsJsonObject().get("Score").getAsInt();
            }
        }
        return 0;
    }

    /**
     * {AuditAnswerDetail: {param: {auditID, statusID}, ansdetail: [...]}}: stores the section's
     * answers (photos included), moves the audit to statusID and works out its risk again.
     */
    private Object addAnswers(Call call) throws ApiError {
        JsonObject detail = call.body.has("AuditAnswerDetail") ? call.body.getAsJsonObject("AuditAnswerDetail") : null;
        if (detail == null || !detail.has("param") || !detail.has("ansdetail")) {
            throw new ApiError("AuditAnswerDetail with param and ansdetail is required");
        }
        JsonObject param = detail.getAsJsonObject("param");
        JsonObject audit = userAudit(call, param.get("auditID").getAsInt());
        int statusId = param.get("statusID").getAsInt();
        if (statusId < 2 || statusId > 6) {
            throw new ApiError("Invalid statusID " + statusId);
        }
        if (audit.get("StatusID").getAsInt() == COMPLETED) {
            throw new ApiError("Audit has been completed");
        }
        Map<Integer, JsonObject> stored = answers.computeIfAbsent(audit.get("AuditID").getAsInt(), id -> new HashMap<>());
        for (JsonElement element : detail.getAsJsonArray("ansdetail")) {
            JsonObject answer = element.getAsJsonObject();
            JsonObject question = findQuestion(answer.get("questionID").getAsInt());
            if (question == null || question.get("QCategoryID").getAsInt() != statusId) {
                throw new ApiError("Question " + answer.get("questionID") + " is not in this section");
            }
            stored.put(question.get("QuestionID").getAsInt(), answer.deepCopy());
        }
        audit.addProperty("StatusID", statusId);
        audit.addProperty("Risk", riskOf(audit.get("AuditID").getAsInt()));
        return statusId;
    }

    private JsonObject findQuestion(int questionId) {
        for (JsonObject question : questionsOf(0)) {
            if (question.get("QuestionID").getAsInt() == questionId) {
                return question;
            }
        }
        return null;
    }

    private static JsonObject findOption(JsonArray options, int optionId) {
        for (JsonElement element : options) {
            if (element.getAsJsonObject().get("OptionsID").getAsInt() == optionId) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static int maxScore(JsonArray options) {
        int max = 0;
        for (JsonElement element : options) {
            max = Math.max(max, element.getAsJsonObject().get("Score").getAsInt());
        }
        return max;
    }

    /**
     * The share of the best scores that the stored answers reach, over the options and
     * sub-question options answered: 75% or more is low risk, 50% or more medium, less (or
     * nothing answered yet) high.
     */
    String riskOf(int auditId) {
        int[] score = scoreOf(auditId);
        if (score[1] > 0 && score[0] * 4 >= score[1] * 3) {
            return "Low Risk";
        }
        return score[1] > 0 && score[0] * 2 >= score[1] ? "Medium Risk" : "High Risk";
    }

    /** The scores of the audit's stored answers and the best scores of those questions. */
    private int[] scoreOf(int auditId) {
        int scored = 0;
        int best = 0;
        for (JsonObject answer : answers.getOrDefault(auditId, new HashMap<>()).values()) {
            JsonObject question = findQuestion(answer.get("questionID").getAsInt());
            JsonObject option = findOption(question.getAsJsonArray("Options"), answer.get("optionID").getAsInt());
            if (option != null) {
                scored += option.get("Score").getAsInt();
                best += maxScore(question.getAsJsonArray("Options"));
            }
            if (!answer.has("subans")) {
                continue;
            }
            for (JsonElement element : answer.getAsJsonArray("subans")) {
                JsonObject subAnswer = element.getAsJsonObject();
                for (JsonElement sub : question.getAsJsonArray("subQuestions")) {
                    JsonObject subQuestion = sub.getAsJsonObject();
                    JsonObject subOption = findOption(subQuestion.getAsJsonArray("Options"), subAnswer.get("sOptionID").getAsInt());
                    if (subQuestion.get("SubQuestionID").getAsInt() == subAnswer.get("sSubQuestionID").getAsInt() && subOption != null) {
                        scored += subOption.get("Score").getAsInt();
                        best += maxScore(subQuestion.getAsJsonArray("Options"));
                    }
                }
            }
        }
        return new int[] {scored, best};
    }

    /**
     * AuditID: the audit's risk as [{AuditID, Risk, TotalScore, StatusName, Cspcode, cspname,
     * AuditDate, AuditBy, Latitude, Longitude}].
     */
    private Object risk(Call call) throws ApiError {
        JsonObject audit = userAudit(call, intOf(call.query.getOrDefault("AuditID", ""), "AuditID"));
        JsonObject csp = findCsp("CSPID", audit.get("CSPID").getAsString());
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("AuditID", audit.get("AuditID").getAsInt());
        row.put("Risk", audit.get("Risk").getAsString());
        row.put("StatusName", statusName(audit.get("StatusID").getAsInt()));
        row.put("Cspcode", csp.get("CSPCode").getAsString());
        row.put("cspname", csp.get("DisplayName").getAsString());
        row.put("AuditDate", audit.get("AuditDate").getAsString());
        row.put("TotalScore", scoreOf(audit.get("AuditID").getAsInt())[0]);
        row.put("AuditBy", call.user.displayName);
        JsonObject location = locations.get(audit.get("AuditID").getAsInt());
        row.put("Latitude", location == null ? "" : location.get("latitude").getAsString());
        row.put("Longitude", location == null ? "" : location.get("longitude").getAsString());
        List<Map<String, Object>> rows = new ArrayList<>();
        rows.add(row);
        return rows;
    }

    /**
     * Multipart auditid, contactno, customername, accountno, feedback, status and the optional
     * files VideofileName and AudioFileName: stores the feedback, its files also written to
     * uploads/audit-<AuditID>/<feedback id>-<part name>-<file name>; Result is its id (always > 1).
     */
    private Object addFeedback(Call call) throws ApiError {
        JsonObject audit = userAudit(call, intOf(call.str("auditid"), "auditid"));
        for (String key : new String[] {"customername", "contactno", "accountno", "feedback"}) {
            if (call.str(key).isEmpty()) {
                throw new ApiError(key + " is required");
            }
        }
        int feedbackId = nextFeedbackId++;
        Path folder = uploads.resolve("audit-" + audit.get("AuditID").getAsInt());
        try {
            Files.createDirectories(folder);
            for (Map.Entry<String, Upload> file : call.files.entrySet()) {
                Files.write(folder.resolve(feedbackId + "-" + file.getKey() + "-"
                        + Paths.get(file.getValue().fileName).getFileName()), file.getValue().data);
            }
        } catch (IOException e) {
            throw new ApiError("The files could not be stored: " + e.getMessage());
        }
        feedbacks.computeIfAbsent(audit.get("AuditID").getAsInt(), id -> new ArrayList<>())
                .add(new Feedback(call.body.deepCopy(), new LinkedHashMap<>(call.files)));
        return feedbackId;
    }

    /** {AuditID, Status}: sets the audit's status; completing it needs two feedbacks. */
    private Object setStatus(Call call) throws ApiError {
        JsonObject audit = userAudit(call, intOf(call.str("AuditID"), "AuditID"));
        int status = intOf(call.str("Status"), "Status");
        if (status < 1 || status > COMPLETED) {
            throw new ApiError("Invalid Status " + status);
        }
        if (status == COMPLETED && feedbacks.getOrDefault(audit.get("AuditID").getAsInt(), new ArrayList<>()).size() < 2) {
            throw new ApiError("Two customer feedbacks are required to complete the audit");
        }
        audit.addProperty("StatusID", status);
        return status;
    }
}
