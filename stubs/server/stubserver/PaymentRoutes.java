/*
 * Part of the stand-in for the app's backend: the payment calls. Service types and operators by
 * category, prepaid and bill transactions, the master data chain (region > state > district >
 * sub-district > town), the PMT sender lookup over the senders and receivers Backend registers,
 * payout banks, service charges and PMT transactions.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Call;

class PaymentRoutes {

    /** PaymentMode of a PMT transfer: cash payment, account deposit, card payment. */
    static final int CASH = 1;
    static final int ACCOUNT_DEPOSIT = 2;
    static final int CARD = 3;

    private final Backend backend;
    /** Prepaid and bill transactions, then PMT transactions, as recorded. */
    private final List<JsonObject> cyberTransactions = new ArrayList<>();
    private final List<JsonObject> pmtTransactions = new ArrayList<>();
    private int nextTransactionId = 1;

    PaymentRoutes(Backend backend) {
        this.backend = backend;
        // Senders and receivers registered before the server started, kept beside the new ones.
        backend.pmtUsers.addAll(entries("PmtUsers"));
        backend.signedIn("/MasterData/GetServiceTypeList", this::serviceTypes);
        backend.signedIn("/MasterData/GetServiceList", this::services);
        backend.signedIn("/ExternalService/Cyber_Transact", this::cyberTransact);
        backend.signedIn("/MasterData/GetRegionsList", call -> masterList("Regions", "RegionID", null, null));
        backend.signedIn("/MasterData/GetStatesList",
                call -> masterList("States", "StateID", "RegionID", query(call, "regionID")));
        backend.signedIn("/MasterData/GetDistrictsList",
                call -> masterList("Districts", "DistrictID", "StateID", query(call, "StateID")));
        backend.signedIn("/MasterData/GetSubDistrictsList",
                call -> masterList("SubDistricts", "SubDistrictID", "DistrictID", query(call, "districtID")));
        backend.signedIn("/MasterData/GetTownsList",
                call -> masterList("Towns", "TownID", "SubDistrictID", query(call, "SubDistrictID")));
        backend.signedIn("/UserController/Sender_GetByMobile", this::senderByMobile);
        backend.signedIn("/PMT/GetPayoutBank", this::payoutBanks);
        backend.signedIn("/PMT/GetServiceCharge", this::serviceCharge);
        backend.signedIn("/PMT/Transact", this::pmtTransact);
    }

    /** {ServiceCategoryID}: the category's service types as [{Name, Value}]. */
    private Object serviceTypes(Call call) throws ApiError {
        int category = number(call, "ServiceCategoryID");
        List<Map<String, Object>> types = new ArrayList<>();
        for (JsonObject type : entries("ServiceTypes")) {
            if (type.get("ServiceCategoryID").getAsInt() == category) {
                types.add(item(type.get("Name").getAsString(), type.get("ServiceTypeID").getAsInt(), category));
            }
        }
        return types;
    }

    /** {ServiceTypeID}: the type's operators as [{Name, Value, ParentValue}]. */
    private Object services(Call call) throws ApiError {
        int typeId = number(call, "ServiceTypeID");
        List<Map<String, Object>> operators = new ArrayList<>();
        for (JsonObject operator : entries("Operators")) {
            if (operator.get("ServiceTypeID").getAsInt() == typeId) {
                operators.add(item(operator.get("Name").getAsString(), operator.get("ServiceID").getAsInt(), typeId));
            }
        }
        return operators;
    }

    /**
     * {ServiceTypeID, ServiceID, Number, Amount, ...}: the operator must be one of the type's, the
     * number given and the amount above 0. Recorded; Result is the transaction.
     */
    private Object cyberTransact(Call call) throws ApiError {
        int typeId = number(call, "ServiceTypeID");
        int serviceId = number(call, "ServiceID");
        JsonObject operator = find("Operators", "ServiceID", serviceId);
        if (operator == null || operator.get("ServiceTypeID").getAsInt() != typeId) {
            throw new ApiError("Operator " + serviceId + " does not serve service type " + typeId);
        }
        if (call.str("Number").isEmpty()) {
            throw new ApiError("Number is required");
        }
        double amount = amount(call, "Amount");
        JsonObject transaction = new JsonObject();
        transaction.addProperty("TransactionID", nextTransactionId++);
        transaction.addProperty("ServiceTypeID", typeId);
        transaction.addProperty("ServiceID", serviceId);
        transaction.addProperty("Operator", operator.get("Name").getAsString());
        transaction.addProperty("Number", call.str("Number"));
        transaction.addProperty("Amount", amount);
        transaction.addProperty("Account", call.str("Account"));
        transaction.addProperty("AuthenticationCode", call.str("AuthenticationCode"));
        transaction.addProperty("DOB", call.str("DOB"));
        transaction.addProperty("Term_ID", call.str("Term_ID"));
        transaction.addProperty("AgentCode", call.user.userCode);
        cyberTransactions.add(transaction);
        return transaction;
    }

    /**
     * One level of the master data as [{Name, Value, ParentValue}]: the entries whose parentKey is
     * parentId, or all of them for the top level.
     */
    private Object masterList(String key, String idKey, String parentKey, String parentId) throws ApiError {
        if (parentKey != null && parentId.isEmpty()) {
            throw new ApiError(parentKey + " is required");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject entry : entries(key)) {
            if (parentKey == null || entry.get(parentKey).getAsString().equals(parentId)) {
                list.add(item(entry.get("Name").getAsString(), entry.get(idKey).getAsInt(),
                        parentKey == null ? null : entry.get(parentKey).getAsInt()));
            }
        }
        return list;
    }

    /**
     * ?senderMobile=: the sender registered with that mobile, with Contacts (email, then mobile) and
     * Childs (the receivers registered under it); an empty list when there is none.
     */
    private Object senderByMobile(Call call) throws ApiError {
        String mobile = query(call, "senderMobile");
        if (mobile.isEmpty()) {
            throw new ApiError("Sender mobile is required");
        }
        List<JsonObject> senders = new ArrayList<>();
        JsonObject sender = backend.findPmtUser(Backend.PMT_SENDER, mobile);
        if (sender != null) {
            JsonObject answer = person(sender);
            JsonArray childs = new JsonArray();
            for (JsonObject receiver : backend.pmtUsers) {
                if (receiver.get("UserType").getAsInt() == Backend.PMT_RECEIVER
                        && !receiver.get("ParentID").isJsonNull()
                        && receiver.get("ParentID").getAsInt() == sender.get("UserID").getAsInt()) {
                    childs.add(person(receiver));
                }
            }
            answer.add("Childs", childs);
            senders.add(answer);
        }
        return senders;
    }

    /**
     * {Country, State, District, City, BankName, BranchName}: the branches of the country matching
     * every other field that is given.
     */
    private Object payoutBanks(Call call) throws ApiError {
        if (call.str("Country").isEmpty()) {
            throw new ApiError("Country is required");
        }
        List<JsonObject> branches = new ArrayList<>();
        for (JsonObject branch : entries("PayoutBanks")) {
            boolean matches = true;
            for (String key : new String[] {"Country", "State", "District", "City", "BankName", "BranchName"}) {
                if (!call.str(key).isEmpty() && !call.str(key).equalsIgnoreCase(branch.get(key).getAsString())) {
                    matches = false;
                }
            }
            if (matches) {
                branches.add(branch);
            }
        }
        return branches;
    }

    /**
     * {Country, PaymentMode, TransferAmount}: the charge of the slab holding the amount, what the
     * agent collects and the country's exchange rate.
     */
    private Object serviceCharge(Call call) throws ApiError {
        double amount = amount(call, "TransferAmount");
        double charge = charge(call.str("Country"), number(call, "PaymentMode"), amount);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("TransferAmount", amount);
        result.put("ServiceCharge", charge);
        result.put("CollectionAmount", amount + charge);
        result.put("ExchangeRate", rate(call.str("Country")));
        return result;
    }

    /**
     * {ReceiverID, PaymentMode, BankBranchId, AccountNumber, AccountType, Amount, Comments}: the
     * receiver must be registered; an account deposit needs a branch and an account number, a card
     * payment a card number (AccountNumber). Recorded with its charge; Result is the transaction.
     */
    private Object pmtTransact(Call call) throws ApiError {
        if (call.str("ReceiverID").isEmpty()) {
            throw new ApiError("Receiver is required");
        }
        JsonObject receiver = backend.findPmtUserById(Backend.PMT_RECEIVER, number(call, "ReceiverID"));
        if (receiver == null) {
            throw new ApiError("No receiver with UserID " + call.str("ReceiverID"));
        }
        int mode = number(call, "PaymentMode");
        if (mode != CASH && mode != ACCOUNT_DEPOSIT && mode != CARD) {
            throw new ApiError("Unknown payment mode " + mode);
        }
        double amount = amount(call, "Amount");
        JsonObject branch = null;
        if (mode == ACCOUNT_DEPOSIT) {
            branch = call.str("BankBranchId").isEmpty() ? null : find("PayoutBanks", "BranchId", number(call, "BankBranchId"));
            if (branch == null) {
                throw new ApiError("Payout bank branch is required");
            }
        }
        if (mode != CASH && call.str("AccountNumber").isEmpty()) {
            throw new ApiError(mode == CARD ? "Card number is required" : "Account number is required");
        }
        String country = branch == null ? "Nepal" : branch.get("Country").getAsString();
        double charge = charge(country, mode, amount);
        JsonObject transaction = new JsonObject();
        transaction.addProperty("TransactionID", nextTransactionId++);
        transaction.addProperty("SenderID", receiver.get("ParentID").isJsonNull() ? 0 : receiver.get("ParentID").getAsInt());
        transaction.addProperty("ReceiverID", receiver.get("UserID").getAsInt());
        transaction.addProperty("ReceiverName", receiver.get("DisplayName").getAsString());
        transaction.addProperty("PaymentMode", mode);
        transaction.add("BankBranchId", branch == null ? JsonNull.INSTANCE : branch.get("BranchId"));
        transaction.addProperty("AccountNumber", call.str("AccountNumber"));
        transaction.addProperty("AccountType", call.str("AccountType"));
        transaction.addProperty("Amount", amount);
        transaction.addProperty("ServiceCharge", charge);
        transaction.addProperty("CollectionAmount", amount + charge);
        transaction.addProperty("PayoutAmount", amount * rate(country));
        transaction.addProperty("Comments", call.str("Comments"));
        transaction.addProperty("AgentCode", call.user.userCode);
        pmtTransactions.add(transaction);
        return transaction;
    }

    /** A registered sender or receiver as the app reads it. */
    private static JsonObject person(JsonObject registered) {
        JsonObject person = new JsonObject();
        for (String key : new String[] {"UserID", "ParentID", "FirstName", "MiddleName", "LastName", "DisplayName",
                "DOB", "GenderID", "TitleID", "PanCard", "AadharCard"}) {
            person.add(key, registered.has(key) ? registered.get(key) : JsonNull.INSTANCE);
        }
        JsonArray contacts = new JsonArray();
        String[][] values = {{"1", "Email1"}, {"2", "Mobile1"}};
        for (String[] value : values) {
            JsonObject contact = new JsonObject();
            contact.addProperty("ContactID", contacts.size() + 1);
            contact.add("UserID", registered.get("UserID"));
            contact.addProperty("ContactTypeID", Integer.parseInt(value[0]));
            contact.addProperty("ContactValue", registered.has(value[1]) ? registered.get(value[1]).getAsString() : "");
            contacts.add(contact);
        }
        person.add("Contacts", contacts);
        return person;
    }

    private double charge(String country, int mode, double amount) throws ApiError {
        for (JsonObject slab : entries("ServiceCharges")) {
            if (slab.get("Country").getAsString().equalsIgnoreCase(country) && slab.get("PaymentMode").getAsInt() == mode
                    && amount >= slab.get("MinAmount").getAsDouble() && amount <= slab.get("MaxAmount").getAsDouble()) {
                return slab.get("Charge").getAsDouble();
            }
        }
        throw new ApiError("No service charge for " + amount + " to " + country + " by payment mode " + mode);
    }

    private double rate(String country) throws ApiError {
        for (JsonObject rate : entries("ExchangeRates")) {
            if (rate.get("Country").getAsString().equalsIgnoreCase(country)) {
                return rate.get("Rate").getAsDouble();
            }
        }
        throw new ApiError("No exchange rate for " + country);
    }

    private static Map<String, Object> item(String name, int value, Integer parentValue) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("Name", name);
        item.put("Value", String.valueOf(value));
        item.put("ParentValue", parentValue);
        return item;
    }

    private List<JsonObject> entries(String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : backend.seed.getAsJsonArray(key)) {
            list.add(element.getAsJsonObject());
        }
        return list;
    }

    private JsonObject find(String key, String idKey, int id) {
        for (JsonObject entry : entries(key)) {
            if (entry.get(idKey).getAsInt() == id) {
                return entry;
            }
        }
        return null;
    }

    private static String query(Call call, String key) {
        return call.query.getOrDefault(key, "");
    }

    /** The body's whole number at key, or a refusal naming the key. */
    private static int number(Call call, String key) throws ApiError {
        try {
            return Integer.parseInt(call.str(key));
        } catch (NumberFormatException e) {
            throw new ApiError(key + " is required");
        }
    }

    /** The body's amount at key, which must be above 0. */
    private static double amount(Call call, String key) throws ApiError {
        double amount;
        try {
            amount = Double.parseDouble(call.str(key));
        } catch (NumberFormatException e) {
            throw new ApiError(key + " must be a number");
        }
        if (amount <= 0) {
            throw new ApiError(key + " must be more than 0");
        }
        return amount;
    }
}
