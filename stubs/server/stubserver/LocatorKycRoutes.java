/*
 * Part of the stand-in for the app's backend: the CSP tracker (the CSPs nearest a point, by
 * great-circle distance from the seed's Lat and Lon), the CSP lookup by KO code, and the
 * documents uploaded for a CSP (KYC and audit photos) with their images and statuses, kept
 * under the seed's "Documents" key.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Call;

class LocatorKycRoutes {

    /** Image Status: uploaded and waiting, or approved (an approved image cannot be deleted). */
    static final int PENDING = 1;
    static final int APPROVED = 2;
    /** The status the app sends to take an image off its document. */
    static final int DEACTIVATE = 2;
    private static final double EARTH_RADIUS_KM = 6371.0;

    private final Backend backend;
    private final JsonArray documents;
    private int nextDocumentId = 1;

    LocatorKycRoutes(Backend backend) {
        this.backend = backend;
        if (!backend.seed.has("Documents")) {
            backend.seed.add("Documents", new JsonArray());
        }
        documents = backend.seed.getAsJsonArray("Documents");
        for (JsonElement document : documents) {
            nextDocumentId = Math.max(nextDocumentId, document.getAsJsonObject().get("DocumentID").getAsInt() + 1);
        }
        backend.open("/csp/CSP_TrackNearest", this::trackNearest);
        backend.signedIn("/csp/CSP_Search", this::searchCsp);
        backend.signedIn("/Document/Document_Search", this::searchDocuments);
        backend.signedIn("/Document/Document_Upload", this::upload);
        backend.signedIn("/Document/Document_GetByUID", this::documentImages);
        backend.signedIn("/Document/Document_DeActivateStatus", this::deactivateImage);
    }

    /**
     * Query lat, lon, radiusKM, count: the CSPs within radiusKM of the point, nearest first, at
     * most count of them, each with its distance as "Distance(KM)".
     */
    private Object trackNearest(Call call) throws ApiError {
        double lat = number(call.query.get("lat"), "lat");
        double lon = number(call.query.get("lon"), "lon");
        double radius = number(call.query.get("radiusKM"), "radiusKM");
        int count = (int) number(call.query.get("count"), "count");
        List<Map<String, Object>> found = new ArrayList<>();
        for (JsonElement element : backend.seed.getAsJsonArray("CSPs")) {
            JsonObject csp = element.getAsJsonObject();
            double distance = distanceKm(lat, lon, csp.get("Lat").getAsDouble(), csp.get("Lon").getAsDouble());
            if (distance <= radius) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("CSPID", csp.get("CSPID").getAsInt());
                row.put("CSPCode", csp.get("CSPCode").getAsString());
                row.put("CSPName", csp.get("DisplayName").getAsString());
                row.put("BankName", csp.get("BankName").getAsString());
                row.put("Lat", csp.get("Lat").getAsDouble());
                row.put("Lon", csp.get("Lon").getAsDouble());
                row.put("distance", distance);
                found.add(row);
            }
        }
        found.sort(Comparator.comparingDouble(row -> (Double) row.get("distance")));
        List<Map<String, Object>> nearest = new ArrayList<>(found.subList(0, Math.min(Math.max(count, 0), found.size())));
        for (Map<String, Object> row : nearest) {
            row.put("Distance(KM)", String.format("%.2f", (Double) row.remove("distance")));
        }
        return nearest;
    }

    /** Haversine distance between two points, in kilometres. */
    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS_KM * Math.asin(Math.sqrt(a));
    }

    /**
     * {CSPCode}: the CSPs with that KO code (none for an unknown code), with CSPID, UserMasterID,
     * DisplayName, BankName and Addresses (null when the CSP has no address; else its district,
     * state, village, town and coordinates).
     */
    private Object searchCsp(Call call) throws ApiError {
        String code = call.str("CSPCode");
        if (code.isEmpty()) {
            throw new ApiError("CSP code is required");
        }
        List<Map<String, Object>> found = new ArrayList<>();
        for (JsonElement element : backend.seed.getAsJsonArray("CSPs")) {
            JsonObject csp = element.getAsJsonObject();
            if (!csp.get("CSPCode").getAsString().equalsIgnoreCase(code)) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("CSPID", csp.get("CSPID").getAsInt());
            row.put("CSPCode", csp.get("CSPCode").getAsString());
            row.put("UserMasterID", csp.get("UserMasterID").getAsInt());
            row.put("DisplayName", csp.get("DisplayName").getAsString());
            row.put("BankName", csp.get("BankName").getAsString());
            JsonObject addresses = null;
            if (csp.has("Address") && csp.get("Address").isJsonObject()) {
                addresses = csp.getAsJsonObject("Address").deepCopy();
                addresses.add("Lat", csp.get("Lat"));
                addresses.add("Lon", csp.get("Lon"));
            }
            row.put("Addresses", addresses);
            found.add(row);
        }
        return found;
    }

    /**
     * {userMasterID, isKYCUpload}: true lists the KYC document types, each with the status of the
     * CSP's document of that type (the list is always answered: the screen reads it unchecked);
     * false lists the CSP's uploaded KYC documents.
     */
    private Object searchDocuments(Call call) throws ApiError {
        List<Map<String, Object>> rows = new ArrayList<>();
        if (call.body.has("isKYCUpload") && call.body.get("isKYCUpload").getAsBoolean()) {
            int userMasterId = call.str("userMasterID").matches("\\d+") ? Integer.parseInt(call.str("userMasterID")) : 0;
            for (JsonElement element : backend.seed.getAsJsonArray("DocumentTypes")) {
                JsonObject type = element.getAsJsonObject();
                if (!type.get("IsForKYC").getAsBoolean()) {
                    continue;
                }
                JsonObject document = findDocument(userMasterId, type.get("DocumentTypeID").getAsInt(), 1);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("DocumentTypeID", type.get("DocumentTypeID").getAsInt());
                row.put("DocumentType", type.get("DocumentType").getAsString());
                row.put("StatusName", document == null ? "Not Uploaded" : statusName(document));
                rows.add(row);
            }
            return rows;
        }
        int userMasterId = cspUser(call.str("userMasterID"));
        for (JsonElement element : documents) {
            JsonObject document = element.getAsJsonObject();
            if (document.get("UserMasterID").getAsInt() == userMasterId && document.get("IsForKYC").getAsInt() == 1) {
                rows.add(documentRow(document));
            }
        }
        return rows;
    }

    /**
     * {documentTypeID, userMasterID, IsForKYC, documentdate, base64string, FileExtension,
     * DocumentNo}: adds the image to the CSP's document of that type (made on its first image).
     * Result is the DocumentUID.
     */
    private Object upload(Call call) throws ApiError {
        int userMasterId = cspUser(call.str("userMasterID"));
        if (call.str("documentTypeID").isEmpty()) {
            throw new ApiError("Document type is required");
        }
        int typeId = call.body.get("documentTypeID").getAsInt();
        if (documentType(typeId) == null) {
            throw new ApiError("Unknown document type " + typeId);
        }
        String image = call.str("base64string");
        try {
            if (image.isEmpty() || Base64.getMimeDecoder().decode(image).length == 0) {
                throw new ApiError("An image is required");
            }
        } catch (IllegalArgumentException e) {
            throw new ApiError("The image is not valid base64");
        }
        int forKyc = call.str("IsForKYC").isEmpty() ? 0 : call.body.get("IsForKYC").getAsInt();
        JsonObject document = findDocument(userMasterId, typeId, forKyc);
        if (document == null) {
            document = new JsonObject();
            document.addProperty("DocumentID", nextDocumentId++);
            document.addProperty("DocumentUID", UUID.randomUUID().toString());
            document.addProperty("UserMasterID", userMasterId);
            document.addProperty("DocumentTypeID", typeId);
            document.addProperty("DocumentNo", "");
            document.addProperty("IsForKYC", forKyc);
            document.add("images", new JsonArray());
            documents.add(document);
        }
        if (!call.str("DocumentNo").isEmpty()) {
            document.addProperty("DocumentNo", call.str("DocumentNo"));
        }
        document.addProperty("DocDate", call.str("documentdate"));
        JsonObject media = new JsonObject();
        media.addProperty("DocumentMediaUID", UUID.randomUUID().toString());
        media.addProperty("FileBytes", image);
        media.addProperty("DocDate", call.str("documentdate"));
        media.addProperty("Status", PENDING);
        document.getAsJsonArray("images").add(media);
        return document.get("DocumentUID").getAsString();
    }

    /** Query DocumentUID: the document's images, each with its date, bytes and status. */
    private Object documentImages(Call call) throws ApiError {
        String uid = call.query.getOrDefault("DocumentUID", "");
        if (uid.isEmpty()) {
            throw new ApiError("DocumentUID is required");
        }
        for (JsonElement element : documents) {
            JsonObject document = element.getAsJsonObject();
            if (document.get("DocumentUID").getAsString().equals(uid)) {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (JsonElement mediaElement : document.getAsJsonArray("images")) {
                    JsonObject media = mediaElement.getAsJsonObject();
                    Map<String, Object> row = documentRow(document);
                    row.put("DocumentMediaUID", media.get("DocumentMediaUID").getAsString());
                    row.put("FileBytes", media.get("FileBytes").getAsString());
                    row.put("DocDate", media.get("DocDate").getAsString());
                    row.put("Status", media.get("Status").getAsInt());
                    row.put("StatusName", media.get("Status").getAsInt() == APPROVED ? "Approve" : "Pending");
                    rows.add(row);
                }
                return rows;
            }
        }
        throw new ApiError("No document with DocumentUID " + uid);
    }

    /** {documentMediaUID, status 2}: takes a not yet approved image off its document. */
    private Object deactivateImage(Call call) throws ApiError {
        String mediaUid = call.str("documentMediaUID");
        if (call.str("status").isEmpty() || call.body.get("status").getAsInt() != DEACTIVATE) {
            throw new ApiError("Unknown status " + call.str("status"));
        }
        for (JsonElement element : documents) {
            JsonArray images = element.getAsJsonObject().getAsJsonArray("images");
            for (int i = 0; i < images.size(); i++) {
                JsonObject media = images.get(i).getAsJsonObject();
                if (media.get("DocumentMediaUID").getAsString().equals(mediaUid)) {
                    if (media.get("Status").getAsInt() == APPROVED) {
                        throw new ApiError("An approved image cannot be deleted");
                    }
                    images.remove(i);
                    return null;
                }
            }
        }
        throw new ApiError("No image with DocumentMediaUID " + mediaUid);
    }

    /** The UserMasterID of a seed CSP, or a refusal naming what is wrong. */
    private int cspUser(String userMasterId) throws ApiError {
        if (userMasterId.isEmpty()) {
            throw new ApiError("userMasterID is required");
        }
        for (JsonElement element : backend.seed.getAsJsonArray("CSPs")) {
            if (element.getAsJsonObject().get("UserMasterID").getAsString().equals(userMasterId)) {
                return Integer.parseInt(userMasterId);
            }
        }
        throw new ApiError("No CSP with UserMasterID " + userMasterId);
    }

    private JsonObject documentType(int typeId) {
        for (JsonElement element : backend.seed.getAsJsonArray("DocumentTypes")) {
            if (element.getAsJsonObject().get("DocumentTypeID").getAsInt() == typeId) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject findDocument(int userMasterId, int typeId, int forKyc) {
        for (JsonElement element : documents) {
            JsonObject document = element.getAsJsonObject();
            if (document.get("UserMasterID").getAsInt() == userMasterId
                    && document.get("DocumentTypeID").getAsInt() == typeId
                    && document.get("IsForKYC").getAsInt() == forKyc) {
                return document;
            }
        }
        return null;
    }

    /** A document is approved once one of its images is. */
    private static String statusName(JsonObject document) {
        for (JsonElement media : document.getAsJsonArray("images")) {
            if (media.getAsJsonObject().get("Status").getAsInt() == APPROVED) {
                return "Approved";
            }
        }
        return "Pending";
    }

    private Map<String, Object> documentRow(JsonObject document) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("DocumentID", document.get("DocumentID").getAsInt());
        row.put("DocumentUID", document.get("DocumentUID").getAsString());
        row.put("UserMasterID", document.get("UserMasterID").getAsInt());
        row.put("DocumentTypeID", document.get("DocumentTypeID").getAsInt());
        row.put("DocumentType", documentType(document.get("DocumentTypeID").getAsInt()).get("DocumentType").getAsString());
        row.put("DocumentNo", document.get("DocumentNo").getAsString());
        row.put("DocDate", document.get("DocDate").getAsString());
        row.put("IsForKYC", document.get("IsForKYC").getAsInt() == 1);
        row.put("StatusName", statusName(document));
        return row;
    }

    private static double number(String value, String name) throws ApiError {
        try {
            return Double.parseDouble(value);
        } catch (NullPointerException | NumberFormatException e) {
            throw new ApiError(name + " must be a number");
        }
    }
}
