/*
 * Part of the stand-in for the app's backend: the audit report calls. The menus and the FGMO >
 * zone > branch and service provider lists come from the seed; the reports are counted from the
 * stored audits (the seed's Audits, plus those the audit calls add) at the time of the call.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Call;

class ReportRoutes {

    /** ReportTypeID: the grouping of a report's rows (the Values of report menu "1"). */
    static final String BY_ZONE = "1";
    static final String BY_BRANCH = "2";
    static final String BY_CSP = "3";
    /** StatusID of an audit whose every section is done. */
    static final int COMPLETED = 7;

    private static final DateTimeFormatter APP_DATE = DateTimeFormatter.ofPattern("yyyy/M/d");

    private final Backend backend;

    ReportRoutes(Backend backend) {
        this.backend = backend;
        backend.signedIn("/MasterData/GetReportDashboardList", this::dashboardList);
        backend.signedIn("/MasterData/GetFGMOList", call -> nameValues("FGMOs", null, null));
        backend.signedIn("/MasterData/GetZoneList", call -> nameValues("Zones", "FGMOID", query(call, "FGMOID")));
        backend.signedIn("/MasterData/GetBranchList", call -> nameValues("Branches", "ZoneID", query(call, "ZoneID")));
        backend.signedIn("/MasterData/GetServiceProviderList", call -> nameValues("ServiceProviders", null, null));
        backend.signedIn("/Report/Report_GetRiskReport", this::riskReport);
        backend.signedIn("/Report/Report_GetCoverageReport", this::coverageReport);
        backend.signedIn("/Report/Report_GetMisReport", this::misReport);
    }

    /** ListTypeID "1" (the groupings) or "2" (the report types), from the seed's ReportDashboardLists. */
    private Object dashboardList(Call call) throws ApiError {
        JsonElement list = backend.seed.getAsJsonObject("ReportDashboardLists").get(query(call, "ListTypeID"));
        if (list == null) {
            throw new ApiError("Unknown list type " + call.query.get("ListTypeID"));
        }
        return list;
    }

    /** The query parameter, refused when missing. */
    private static String query(Call call, String key) throws ApiError {
        String value = call.query.get(key);
        if (value == null || value.isEmpty()) {
            throw new ApiError(key + " is required");
        }
        return value;
    }

    /** [{Name, Value}] of the seed list at key, those whose parentKey is parentId when one is given. */
    private List<Map<String, String>> nameValues(String key, String parentKey, String parentId) {
        List<Map<String, String>> list = new ArrayList<>();
        for (JsonElement element : backend.seed.getAsJsonArray(key)) {
            JsonObject entry = element.getAsJsonObject();
            if (parentKey == null || entry.get(parentKey).getAsString().equals(parentId)) {
                Map<String, String> item = new LinkedHashMap<>();
                item.put("Name", entry.get("Name").getAsString());
                item.put("Value", entry.get("Value").getAsString());
                list.add(item);
            }
        }
        return list;
    }

    /** A CSP with its branch, zone and FGMO, as the filters and the groupings see it. */
    private static final class Csp {
        JsonObject entry;
        JsonObject branch;
        JsonObject zone;
        JsonObject fgmo;
        JsonObject serviceProvider;

        /** Value of the row's group under the report type. */
        String group(String reportType) {
            return reportType.equals(BY_ZONE) ? zone.get("Value").getAsString()
                    : reportType.equals(BY_BRANCH) ? branch.get("Value").getAsString()
                    : entry.get("CSPID").getAsString();
        }

        String groupName(String reportType) {
            return reportType.equals(BY_ZONE) ? zone.get("Name").getAsString()
                    : reportType.equals(BY_BRANCH) ? branch.get("Name").getAsString()
                    : entry.get("DisplayName").getAsString();
        }
    }

    /** The request's filters: ids ("0" or "" = all), the date range (null = open) and a KO code. */
    private static final class Filter {
        String fgmo;
        String zone;
        String branch;
        String serviceProvider;
        LocalDate from;
        LocalDate to;

        boolean matches(Csp csp) {
            return any(fgmo, csp.fgmo) && any(zone, csp.zone) && any(branch, csp.branch)
                    && any(serviceProvider, csp.serviceProvider);
        }

        boolean inRange(JsonObject audit) {
            LocalDate date = LocalDate.parse(audit.get("AuditDate").getAsString().substring(0, 10));
            return (from == null || !date.isBefore(from)) && (to == null || !date.isAfter(to));
        }

        private static boolean any(String id, JsonObject entry) {
            return id.isEmpty() || id.equals("0") || (entry != null && entry.get("Value").getAsString().equals(id));
        }
    }

    private Filter filter(Call call, String fgmo, String zone, String branch, String serviceProvider,
                          boolean dated) throws ApiError {
        Filter filter = new Filter();
        filter.fgmo = call.str(fgmo);
        filter.zone = call.str(zone);
        filter.branch = call.str(branch);
        filter.serviceProvider = call.str(serviceProvider);
        if (dated) {
            filter.from = date(call.str("fromDate"));
            filter.to = date(call.str("toDate"));
            if (filter.from != null && filter.to != null && filter.from.isAfter(filter.to)) {
                throw new ApiError("From date is after To date");
            }
        }
        return filter;
    }

    private static LocalDate date(String text) throws ApiError {
        if (text.isEmpty()) {
            return null;
        }
        try {
            return LocalDate.parse(text, APP_DATE);
        } catch (DateTimeParseException e) {
            throw new ApiError("Invalid date " + text);
        }
    }

    private static String reportType(Call call, String key) throws ApiError {
        String type = call.str(key);
        if (!type.equals(BY_ZONE) && !type.equals(BY_BRANCH) && !type.equals(BY_CSP)) {
            throw new ApiError(type.isEmpty() ? "Report type is required" : "Unknown report type " + type);
        }
        return type;
    }

    /** The seed entry of list key whose Value is id, or null. */
    private JsonObject find(String key, String id) {
        for (JsonElement element : backend.seed.getAsJsonArray(key)) {
            if (element.getAsJsonObject().get("Value").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** CSPID -> the CSPs the filter takes, in seed order. */
    private Map<Integer, Csp> csps(Filter filter) {
        Map<Integer, Csp> csps = new LinkedHashMap<>();
        for (JsonElement element : backend.seed.getAsJsonArray("CSPs")) {
            Csp csp = new Csp();
            csp.entry = element.getAsJsonObject();
            csp.branch = find("Branches", csp.entry.get("BranchID").getAsString());
            csp.zone = csp.branch == null ? null : find("Zones", csp.branch.get("ZoneID").getAsString());
            csp.fgmo = csp.zone == null ? null : find("FGMOs", csp.zone.get("FGMOID").getAsString());
            csp.serviceProvider = find("ServiceProviders", csp.entry.get("ServiceProviderID").getAsString());
            if (csp.fgmo != null && filter.matches(csp)) {
                csps.put(csp.entry.get("CSPID").getAsInt(), csp);
            }
        }
        return csps;
    }

    /** The completed audits of the CSPs taken, in the filter's date range when it has one. */
    private List<JsonObject> completedAudits(Map<Integer, Csp> csps, Filter filter) {
        List<JsonObject> audits = new ArrayList<>();
        for (JsonElement element : backend.seed.getAsJsonArray("Audits")) {
            JsonObject audit = element.getAsJsonObject();
            if (audit.get("StatusID").getAsInt() == COMPLETED && csps.containsKey(audit.get("CSPID").getAsInt())
                    && filter.inRange(audit)) {
                audits.add(audit);
            }
        }
        return audits;
    }

    /**
     * {Fgmoid, ZoneID, BranchID, ServiceProviderID, ReportTypeID}: per group with completed audits,
     * [{BranchName, HighRisk, MediumRisk, LowRisk, TotalAudit, Hightriskpercen}].
     */
    private Object riskReport(Call call) throws ApiError {
        String type = reportType(call, "ReportTypeID");
        Filter filter = filter(call, "Fgmoid", "ZoneID", "BranchID", "ServiceProviderID", false);
        Map<Integer, Csp> csps = csps(filter);
        Map<String, Map<String, Object>> rows = new LinkedHashMap<>();
        for (Csp csp : csps.values()) {
            rows.computeIfAbsent(csp.group(type), group -> {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("BranchName", csp.groupName(type));
                row.put("HighRisk", 0);
                row.put("MediumRisk", 0);
                row.put("LowRisk", 0);
                row.put("TotalAudit", 0);
                return row;
            });
        }
        for (JsonObject audit : completedAudits(csps, filter)) {
            Map<String, Object> row = rows.get(csps.get(audit.get("CSPID").getAsInt()).group(type));
            String risk = audit.has("Risk") ? audit.get("Risk").getAsString() : "";
            String key = risk.startsWith("High") ? "HighRisk" : risk.startsWith("Medium") ? "MediumRisk"
                    : risk.startsWith("Low") ? "LowRisk" : null;
            if (key != null) {
                row.put(key, (int) row.get(key) + 1);
            }
            row.put("TotalAudit", (int) row.get("TotalAudit") + 1);
        }
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> row : rows.values()) {
            int total = (int) row.get("TotalAudit");
            if (total > 0) {
                row.put("Hightriskpercen", String.format(Locale.ROOT, "%.2f", 100.0 * (int) row.get("HighRisk") / total));
                result.add(row);
            }
        }
        return result;
    }

    /**
     * {fgmoid, zoneID, branchID, serviceProviderID, reportTypeID, fromDate, toDate}: per group with
     * CSPs, [{ZoneName, TotalCsp, TotalAudit (CSPs audited in the range), TotalCoverage (percent
     * of the CSPs audited in the range)}].
     */
    private Object coverageReport(Call call) throws ApiError {
        String type = reportType(call, "reportTypeID");
        Filter filter = filter(call, "fgmoid", "zoneID", "branchID", "serviceProviderID", true);
        Map<Integer, Csp> csps = csps(filter);
        List<JsonObject> audits = completedAudits(csps, filter);
        Map<String, Map<String, Object>> rows = new LinkedHashMap<>();
        for (Map.Entry<Integer, Csp> csp : csps.entrySet()) {
            Map<String, Object> row = rows.computeIfAbsent(csp.getValue().group(type), group -> {
                Map<String, Object> newRow = new LinkedHashMap<>();
                newRow.put("ZoneName", csp.getValue().groupName(type));
                newRow.put("TotalCsp", 0);
                newRow.put("TotalAudit", 0);
                newRow.put("Audited", 0);
                return newRow;
            });
            row.put("TotalCsp", (int) row.get("TotalCsp") + 1);
            int count = 0;
            for (JsonObject audit : audits) {
                count += audit.get("CSPID").getAsInt() == csp.getKey() ? 1 : 0;
            }
            row.put("TotalAudit", (int) row.get("TotalAudit") + (count > 0 ? 1 : 0));
            row.put("Audited", (int) row.get("Audited") + (count > 0 ? 1 : 0));
        }
        List<Map<String, Object>> result = new ArrayList<>(rows.values());
        for (Map<String, Object> row : result) {
            int audited = (int) row.remove("Audited");
            row.put("TotalCoverage", String.format(Locale.ROOT, "%.2f", 100.0 * audited / (int) row.get("TotalCsp")));
        }
        return result;
    }

    /**
     * SendMisreport (the coverage filters plus cspCode, which when given picks that CSP alone): one
     * row per completed audit in the range, [{CspCode, CreatedOn, MobileNo, CspName, DisplayName
     * (the auditor), ServiceProviderName, ZoneName, FGMoName}].
     */
    private Object misReport(Call call) throws ApiError {
        reportType(call, "reportTypeID");
        Filter filter = filter(call, "fgmoid", "zoneID", "branchID", "serviceProviderID", true);
        Map<Integer, Csp> csps = csps(filter);
        String cspCode = call.str("cspCode");
        List<Map<String, Object>> result = new ArrayList<>();
        for (JsonObject audit : completedAudits(csps, filter)) {
            Csp csp = csps.get(audit.get("CSPID").getAsInt());
            if (!cspCode.isEmpty() && !cspCode.equalsIgnoreCase(csp.entry.get("CSPCode").getAsString())) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("CspCode", csp.entry.get("CSPCode").getAsString());
            row.put("CreatedOn", audit.get("AuditDate").getAsString());
            row.put("MobileNo", csp.entry.get("MobileNo").getAsString());
            row.put("CspName", csp.entry.get("DisplayName").getAsString());
            row.put("DisplayName", auditorName(audit.get("UserID").getAsInt()));
            row.put("ServiceProviderName", csp.serviceProvider == null ? "" : csp.serviceProvider.get("Name").getAsString());
            row.put("ZoneName", csp.zone.get("Name").getAsString());
            row.put("FGMoName", csp.fgmo.get("Name").getAsString());
            result.add(row);
        }
        return result;
    }

    private String auditorName(int userId) {
        for (Backend.User user : backend.users) {
            if (user.userId == userId) {
                return user.displayName;
            }
        }
        return "";
    }
}
