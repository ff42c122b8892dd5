// Stand-in for the app's own backend: the in-memory state and the rules of each endpoint the app sends.
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.Headers;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.util.SecurityUtil;

/** Accounts, subscribers and records, and what each call does to them. Amounts are cents. */
public class Backend {
    static final String OK = "api.001";
    static final DateTimeFormatter YMD = DateTimeFormatter.BASIC_ISO_DATE;

    /** One call: its path, request body and headers; the handler sets tokens and the failure message. */
    public static class Call {
        final String path;
        final ObjectNode req;
        final String token;
        final Headers headers;
        Account user;
        String accessToken, refreshToken, message;

        Call(String path, ObjectNode req, String token, Headers headers) {
            this.path = path;
            this.req = req;
            this.token = token;
            this.headers = headers;
        }

        String s(String key) {
            return req.path(key).asText("");
        }

        long cents(String key) {
            try {
                return Long.parseLong(s(key).trim());
            } catch (NumberFormatException e) {
                return -1;
            }
        }
    }

    /** A dealer account: the four roles of AppConstants.UserRole, as userType strings. */
    public static class Account {
        public String msisdn, name, userType, dealerCode, parentMsisdn, status = "active", pinKey, idNo;
        String passwordHash;
        public long balance;
        public boolean passwordExpired;
        public final List<String> permissions = new ArrayList<>();
        public final List<ObjectNode> staffInfo = new ArrayList<>();

        ObjectNode profile() {
            ObjectNode p = BackendServer.JSON.createObjectNode();
            p.put("msisdn", msisdn).put("name", name).put("userType", userType).put("dealerCode", dealerCode)
                    .put("dealerSourceCode", dealerCode).put("dealerGroup", "dealer").put("dealerClass", "A")
                    .put("parentMsisdn", parentMsisdn == null ? "" : parentMsisdn).put("pinEncryptionKey", pinKey)
                    .put("region", "central").put("state", "Selangor").put("status", status);
            ArrayNode perms = p.putArray("permissionName");
            permissions.forEach(perms::add);
            return p;
        }
    }

    /** A prepaid subscriber. */
    public static class Subscriber {
        public String msisdn, pid = "P100", nationality = "MYS", simSerial, idNo, name;
        public long balance;
        public boolean registered = true;
        /** The dealer that reserved this free number for a DSA registration. */
        public String reservedBy;
    }

    public final Map<String, Account> accounts = new LinkedHashMap<>();
    public final Map<String, Subscriber> subscribers = new LinkedHashMap<>();
    final Map<String, String> sessions = new HashMap<>(), refreshTokens = new HashMap<>();
    /** Records per kind: "sale", "order", "transfer", "registration", "portin", "changeplan", "simreplacement", "ownership". */
    public final Map<String, List<ObjectNode>> records = new HashMap<>();
    final Map<String, String> media = new HashMap<>();
    public long topupMin = 100, topupMax = 50000, transferMin = 1000, transferMax = 1000000;
    private int seq = 1000;

    static String sha256(String s) {
        try {
            return String.format("%064x", new BigInteger(1,
                    MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public Account addAccount(String msisdn, String password, String userType, String name, String parent, long balance) {
        Account a = new Account();
        a.msisdn = msisdn;
        a.passwordHash = sha256(msisdn + password);
        a.userType = userType;
        a.name = name;
        a.parentMsisdn = parent;
        a.balance = balance;
        a.dealerCode = "D" + msisdn.substring(msisdn.length() - 4);
        a.pinKey = "K" + sha256(msisdn).substring(0, 15);
        accounts.put(msisdn, a);
        return a;
    }

    public Subscriber addSubscriber(String msisdn, long balance) {
        Subscriber s = new Subscriber();
        s.msisdn = msisdn;
        s.balance = balance;
        subscribers.put(msisdn, s);
        return s;
    }

    /** The seeded accounts: a distributor above a sub-distributor above a dealer owner with one staff member. */
    public static Backend seeded() {
        Backend b = new Backend();
        b.addAccount("60120000001", "Dealer2026", "distributor", "Central Distributor", null, 10000000);
        b.addAccount("60120000002", "Dealer2026", "subdistributor", "Sub Distributor", "60120000001", 2000000);
        b.addAccount("60120000003", "Dealer2026", "dealerowner", "Dealer Owner", "60120000002", 500000);
        Account staff = b.addAccount("60120000004", "Dealer2026", "dealerstaff", "Dealer Staff", "60120000003", 200000);
        staff.permissions.addAll(java.util.Arrays.asList("new_registration", "new_dsa_registration", "topup",
                "fast_ticket", "port_in", "port_in.blank_sim", "port_in.starter_pack", "services",
                "services.replace_sim", "services.change_ownership", "services.change_plan", "history",
                "history.registration", "history.transaction", "history.port_in", "history.replace_sim",
                "history.change_ownership", "history.change_plan", "offers", "sales_and_credit_balance"));
        ObjectNode info = BackendServer.JSON.createObjectNode();
        info.put("idType", "NRIC").put("idNo", "900101145678").put("msisdn", staff.msisdn).put("name", staff.name)
                .put("dealerCode", staff.dealerCode);
        b.accounts.get("60120000003").staffInfo.add(info);
        b.addSubscriber("60123456789", 500);
        b.addSubscriber("60129876543", 2500);
        Subscriber blank = b.addSubscriber("60135550000", 0);
        blank.registered = false;
        blank.simSerial = "8960120000000000001";
        for (String free : new String[]{"60135550001", "60135550002"}) b.addSubscriber(free, 0).registered = false;
        return b;
    }

    Account userOf(String token) {
        String msisdn = token == null ? null : sessions.get(token);
        return msisdn == null ? null : accounts.get(msisdn);
    }

    List<ObjectNode> list(String kind) {
        return records.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    String nextId(String prefix) {
        return prefix + (++seq);
    }

    static ObjectNode obj() {
        return BackendServer.JSON.createObjectNode();
    }

    static ObjectNode fail(Call c, String code, String message) {
        c.message = message;
        return obj().put("resultcode", code);
    }

    static String today() {
        return LocalDate.now(ZoneOffset.UTC).format(YMD);
    }

    /** Runs the endpoint of the call's path; null for a path this backend does not know. */
    JsonNode dispatch(Call c) {
        String p = c.path;
        String leaf = p.substring(p.lastIndexOf('/') + 1);
        switch (p) {
            case "heroAuth/login": return login(c);
            case "heroAuth/logout":
                sessions.remove(String.valueOf(c.headers.getFirst("accesstoken")));
                return obj().put("success", true);
            case "heroAuth/refresh": return refresh(c);
            case "heroValidateSession": return obj().put("success", true);
            case "heroGetSettings": return settings();
            case "heroGetLanguagePack": return languagePack();
            case "heroGetPostcodeData": return postcodes();
            case "heroGetAnnouncementList": return announcements();
            case "heroGetProduct": return products();
            case "heroEnrollNotification": return obj();
            case "heroGetProfile": return profile(c);
            case "heroGetChildren": return children(c);
            case "heroGetStaffInfo": return staffInfo(c);
            case "heroManageStaffInfo": return manageStaff(c);
            case "heroUpdateStaffStatus": return staffStatus(c);
            case "heroChangePassword": return changePassword(c);
            case "heroChangeAgentPassword": return changeAgentPassword(c);
            case "heroCheckBalance": return obj().put("balance", String.valueOf(c.user.balance));
            case "heroTransferAirtime": return transfer(c);
            case "heroReturnAirtime": return returnAirtime(c);
            case "heroReverseAirtime": return reverse(c);
            case "heroGetTransactionHistory": return transactionHistory(c);
            case "heroGetTransactionDetail": return transactionDetail(c);
            case "heroGetQuote": return quote(c);
            case "heroPlaceOrder": return placeOrder(c);
            case "heroUpdateOrder": return updateOrder(c);
            case "heroConfirmOrder": return confirmOrder(c);
            case "heroGetPendingOrders": return pendingOrders(c);
            default: break;
        }
        switch (leaf) {
            case "getsubscriberdetails": return subscriberDetails(c);
            case "getmsisdnstatus": return msisdnStatus(c);
            case "getsubscriptionandproductquota": return obj().set("productlist", BackendServer.JSON.createArrayNode());
            case "checkoffer": return offers(c);
            case "trackoffer":
            case "trackprint": return obj();
            case "topup": return topup(c);
            case "getsaleshistory": return salesHistory(c);
            case "getsalessummary": return salesSummary(c);
            case "registernewsubscriber": return register(c);
            case "registrationsummary": return registrationSummary(c);
            case "getcustomerinformation": return customerInfo(c);
            case "gettnc": return obj().put("content", "<html><body><p>Terms and conditions for "
                    + c.s("type") + ".</p></body></html>");
            case "getprepaidbreresult": return bre(c);
            case "validateprepaidsimserialavailability": return validateSim(c);
            case "getprepaidrateplans": return ratePlans();
            case "submitprepaidmnprequest": return store(c, "portin", "transactionid");
            case "getprepaidmnpsubmissions": return history(c, "portin", "submissions");
            case "getprepaidmnpsubmissiondetails": return portInDetails(c);
            case "resubmitprepaidmnp": return resubmit(c);
            case "submitprepaidsimreplacementorder": return simReplacement(c);
            case "getprepaidsimreplacementtransactionhistory": return history(c, "simreplacement", "summary");
            case "submitchangeownershiporder": return store(c, "ownership", "transactionid");
            case "getchangeownershiptransactionhistory": return history(c, "ownership", "transactionlist");
            case "submitchangeplanorder": return store(c, "changeplan", "transactionId");
            case "getchangeplantransactionhistory": return history(c, "changeplan", "transactionlist");
            case "getmedia": return obj().put("media", media.getOrDefault(c.s("mediaid"), ""));
            case "validateOtp": return fail(c, "api.451", "Invalid TAC.");
            default: return null;
        }
    }

    // ---- sign-in ----

    JsonNode login(Call c) {
        Account a = accounts.get(c.s("msisdn"));
        if (a == null || !a.passwordHash.equalsIgnoreCase(c.s("password"))) {
            return fail(c, "api.101", "Invalid mobile number or password.");
        }
        if (!"active".equals(a.status)) return fail(c, "umarket.6", "Your account is suspended.");
        if (a.passwordExpired) return fail(c, "core.1013", "Your password has expired.");
        issueTokens(c, a);
        ObjectNode body = obj().put("sessionId", c.accessToken).put("isrestumarket", false);
        body.set("userProfile", a.profile());
        return body;
    }

    void issueTokens(Call c, Account a) {
        c.accessToken = UUID.randomUUID().toString();
        c.refreshToken = UUID.randomUUID().toString();
        sessions.put(c.accessToken, a.msisdn);
        refreshTokens.put(c.refreshToken, a.msisdn);
    }

    /** The gateway envelope that ApiWorker's storeTokens reads. */
    JsonNode refresh(Call c) {
        String msisdn = refreshTokens.remove(String.valueOf(c.headers.getFirst("refreshtoken")));
        ObjectNode reply = obj();
        if (msisdn == null) {
            reply.put("status", "failed").put("errorCode", "api.logout.001").put("message", "Session expired.");
            return reply;
        }
        issueTokens(c, accounts.get(msisdn));
        reply.put("status", "success").put("errorCode", OK).put("message", "OK")
                .putObject("responseData").put("accessToken", c.accessToken).put("refreshToken", c.refreshToken)
                .put("expiresIn", "300");
        return reply;
    }

    JsonNode changePassword(Call c) {
        Account a = accounts.get(String.valueOf(c.headers.getFirst("msisdn")));
        if (a == null || !a.passwordHash.equalsIgnoreCase(c.s("currentPassword"))) {
            return fail(c, "api.102", "The current password is wrong.");
        }
        a.passwordHash = c.s("newPassword");
        a.passwordExpired = false;
        return obj();
    }

    JsonNode changeAgentPassword(Call c) {
        Account a = accounts.get(c.s("msisdn"));
        if (a == null || !c.user.msisdn.equals(a.parentMsisdn)) return fail(c, "api.423", "Not your staff.");
        a.passwordHash = c.s("newPassword");
        return obj();
    }

    // ---- reference data ----

    ObjectNode settings() {
        ObjectNode b = obj();
        b.putObject("appVersion").put("version", "1.0").put("forceUpdate", 0);
        for (String k : new String[]{"announcement", "languagePack", "postcodeData", "productData"}) {
            b.putObject(k).put("lastModDate", "2026-01-01T00:00:00Z");
        }
        b.putObject("topupAmount").put("min", String.valueOf(topupMin)).put("max", String.valueOf(topupMax));
        b.putObject("transferAmount").put("min", String.valueOf(transferMin)).put("max", String.valueOf(transferMax));
        b.put("donorList", "CelcomDigi,U Mobile,Unifi Mobile");
        ArrayNode reasons = b.putArray("prepaidSimReplacementReasons");
        reasons.addObject().put("reason", "Lost").put("value", "LOST").put("lang", "en");
        reasons.addObject().put("reason", "Damaged").put("value", "DAMAGED").put("lang", "en");
        b.put("softPinReceiptBottomText", "Thank you.").put("ocrTimeOut", 30).put("historyPageSize", 20)
                .put("maxDisplay", 3).put("heroWalletEnabled", true);
        b.putObject("changePlan").put("minimumBalance", 1000);
        b.putObject("sst").put("percentage", 6);
        b.putObject("prepaidDSARegistration").put("visible", true);
        b.putObject("registrationStatusRecheck").put("isEnabled", true).put("intervalInSeconds", 5);
        return b;
    }

    ObjectNode languagePack() {
        ObjectNode b = obj();
        ArrayNode codes = b.putArray("languageCode");
        codes.addObject().put("code", "en").put("name", "English");
        codes.addObject().put("code", "ms").put("name", "Bahasa Malaysia");
        ArrayNode content = b.putArray("languageContent");
        String[][] labels = {{"login.title", "Log in", "Log masuk"}, {"login.button", "Log in", "Log masuk"},
                {"dashboard.title", "Home", "Utama"}, {"menu.logout", "Log out", "Log keluar"}};
        for (String[] l : labels) {
            ObjectNode e = content.addObject().put("labelId", l[0]).put("lastModDate", "2026-01-01T00:00:00Z");
            e.putObject("label").put("en", l[1]).put("ms", l[2]);
        }
        return b;
    }

    ObjectNode postcodes() {
        ObjectNode b = obj();
        ArrayNode list = b.putArray("postcodeMapList");
        String[][] rows = {{"50000", "Kuala Lumpur", "Wilayah Persekutuan"}, {"40000", "Shah Alam", "Selangor"},
                {"10000", "George Town", "Pulau Pinang"}};
        for (String[] r : rows) {
            list.addObject().put("postCode", r[0]).put("city", r[1]).put("state", r[2]).put("status", "1")
                    .put("lastModDate", "2026-01-01T00:00:00Z");
        }
        b.putArray("newPostcodeMapList");
        return b;
    }

    ObjectNode announcements() {
        ObjectNode b = obj();
        ObjectNode a = b.putArray("announcementList").addObject().put("id", "1").put("status", "1")
                .put("startDate", "2026-01-01T00:00:00Z").put("endDate", "2099-12-31T00:00:00Z")
                .put("lastModDate", "2026-01-01T00:00:00Z");
        a.putObject("title").put("en", "New rate plans");
        a.putObject("shortDescription").put("en", "New prepaid plans are out.");
        a.putObject("content").put("en", "New prepaid plans are available from today.");
        return b;
    }

    ObjectNode products() {
        ObjectNode b = obj();
        ArrayNode list = b.putArray("productList");
        int rank = 1;
        for (long amount : new long[]{500, 1000, 3000}) {
            ObjectNode p = list.addObject().put("productId", "SP" + amount).put("type", "voms").put("groupId", "G1")
                    .put("commodityCode", "SOFTPIN").put("topupAmount", amount)
                    .put("topupAmountWithTax", amount).put("ranking", rank++);
            p.putObject("name").put("en", "Reload RM" + amount / 100);
            p.putObject("description").put("en", "Soft PIN RM" + amount / 100);
        }
        ObjectNode g = b.putArray("productGroupList").addObject().put("groupId", "G1").put("type", "voms")
                .put("titleColor", "#FFFFFF").put("bgColor", "#0055AA").put("isRecommended", true).put("ranking", 1);
        g.putObject("title").put("en", "Reload");
        return b;
    }

    // ---- dealer accounts ----

    JsonNode profile(Call c) {
        Account a = accounts.get(c.s("msisdn"));
        if (a == null) return fail(c, "api.346", "No such account.");
        return obj().set("userProfile", a.profile());
    }

    JsonNode children(Call c) {
        int size = Math.max(1, c.req.path("pageSize").asInt(10)), page = Math.max(1, c.req.path("pageNumber").asInt(1));
        List<Account> kids = new ArrayList<>();
        for (Account a : accounts.values()) if (c.user.msisdn.equals(a.parentMsisdn)) kids.add(a);
        ObjectNode b = obj().put("currentPageNumber", page).put("pageSize", size);
        ArrayNode list = b.putArray("childrenList");
        for (int i = (page - 1) * size; i < Math.min(kids.size(), page * size); i++) {
            Account a = kids.get(i);
            list.addObject().put("msisdn", a.msisdn).put("name", a.name).put("status", a.status)
                    .put("balance", String.valueOf(a.balance)).put("userType", a.userType);
        }
        return b;
    }

    JsonNode staffInfo(Call c) {
        Account owner = "dealerstaff".equals(c.user.userType) ? accounts.get(c.user.parentMsisdn) : c.user;
        ObjectNode b = obj();
        b.putArray("staffInfo").addAll(owner == null ? new ArrayList<>() : owner.staffInfo);
        return b;
    }

    JsonNode manageStaff(Call c) {
        String indicator = c.s("indicator");
        List<ObjectNode> staff = c.user.staffInfo;
        ObjectNode found = null;
        for (ObjectNode s : staff) if (s.path("idNo").asText().equals(c.s("idNo"))) found = s;
        if ("1".equals(indicator)) {
            if (found != null) return fail(c, "api.423", "This staff ID already exists.");
            found = obj();
            staff.add(found);
        } else if (found == null) {
            return fail(c, "api.423", "No staff with this ID.");
        } else if ("2".equals(indicator)) {
            staff.remove(found);
            return obj();
        }
        found.put("idType", c.s("idType")).put("idNo", c.s("idNo")).put("msisdn", c.s("msisdn"))
                .put("name", c.s("name")).put("dealerCode", c.user.dealerCode);
        return obj();
    }

    JsonNode staffStatus(Call c) {
        Account a = accounts.get(c.s("staffMsisdn"));
        if (a == null || !c.user.msisdn.equals(a.parentMsisdn)) return fail(c, "api.423", "Not your staff.");
        a.status = "suspend".equalsIgnoreCase(c.s("status")) ? "suspend" : "active";
        return obj();
    }

    // ---- credit stock ----

    ObjectNode record(String kind, Call c) {
        ObjectNode r = obj().put("transId", nextId("T")).put("transDate", java.time.Instant.now().toString())
                .put("day", today()).put("owner", c.user.msisdn);
        list(kind).add(r);
        return r;
    }

    JsonNode transfer(Call c) {
        Account to = accounts.get(c.s("targetMsisdn"));
        long amount = c.cents("transferAmount");
        if (to == null || !c.user.msisdn.equals(to.parentMsisdn)) return fail(c, "api.134", "The number is not your child account.");
        if (amount < transferMin || amount > transferMax) return fail(c, "api.135", "The amount is outside the limits.");
        if (amount > c.user.balance) return fail(c, "api.136", "Insufficient balance.");
        c.user.balance -= amount;
        to.balance += amount;
        ObjectNode r = record("transfer", c).put("transtType", "TRANSFER").put("creditAmount", String.valueOf(amount))
                .put("msisdn", to.msisdn).put("from", c.user.msisdn).put("to", to.msisdn).put("reversed", false);
        return obj().put("transactionId", r.get("transId").asText());
    }

    JsonNode returnAirtime(Call c) {
        Account parent = accounts.get(c.user.parentMsisdn);
        if (parent == null || c.user.balance <= 0) return fail(c, "api.136", "No credit to return.");
        long amount = c.user.balance;
        parent.balance += amount;
        c.user.balance = 0;
        record("transfer", c).put("transtType", "RETURN").put("creditAmount", String.valueOf(amount))
                .put("msisdn", parent.msisdn).put("from", c.user.msisdn).put("to", parent.msisdn).put("reversed", true);
        return obj();
    }

    JsonNode reverse(Call c) {
        ObjectNode t = find("transfer", "transId", c.s("transId"));
        if (t == null || !c.user.msisdn.equals(t.path("from").asText()) || t.path("reversed").asBoolean()) {
            return fail(c, "api.137", "This transaction can't be reversed.");
        }
        Account to = accounts.get(t.path("to").asText());
        long amount = t.path("creditAmount").asLong();
        if (to.balance < amount) return fail(c, "api.136", "The child's balance is too low.");
        to.balance -= amount;
        c.user.balance += amount;
        t.put("reversed", true);
        return obj().put("transId", t.path("transId").asText());
    }

    ObjectNode find(String kind, String key, String value) {
        for (ObjectNode r : list(kind)) if (r.path(key).asText().equals(value)) return r;
        return null;
    }

    JsonNode transactionHistory(Call c) {
        boolean children = "C".equals(c.s("viewerParty"));
        ObjectNode b = obj();
        ArrayNode list = b.putArray("transactionHistoryList");
        for (List<ObjectNode> kind : new List[]{list("transfer"), list("order")}) {
            for (ObjectNode r : kind) {
                Account from = accounts.get(r.path("from").asText());
                boolean mine = c.user.msisdn.equals(r.path("from").asText()) || c.user.msisdn.equals(r.path("to").asText());
                boolean child = from != null && c.user.msisdn.equals(from.parentMsisdn);
                if (children ? child : mine) list.add(r);
            }
        }
        return b;
    }

    JsonNode transactionDetail(Call c) {
        ObjectNode t = find("transfer", "transId", c.s("transId"));
        if (t == null) t = find("order", "transId", c.s("transId"));
        if (t == null) return fail(c, "api.138", "No such transaction.");
        ObjectNode b = t.deepCopy();
        b.put("transferredAmount", t.path("creditAmount").asText());
        return b;
    }

    ObjectNode quoteOf(long amount) {
        long commission = amount * 3 / 100, gst = commission * 6 / 100;
        return obj().put("creditAmount", String.valueOf(amount)).put("commission", String.valueOf(commission))
                .put("gstAmount", String.valueOf(gst)).put("payableAmount", String.valueOf(amount - commission + gst));
    }

    JsonNode quote(Call c) {
        long amount = c.cents("creditAmount");
        if (amount <= 0) return fail(c, "api.135", "Enter an amount.");
        return quoteOf(amount).put("transId", nextId("Q"));
    }

    JsonNode placeOrder(Call c) {
        long amount = c.cents("creditAmount");
        if (amount <= 0 || c.user.parentMsisdn == null) return fail(c, "api.135", "The order can't be placed.");
        ObjectNode o = record("order", c);
        o.setAll(quoteOf(amount));
        o.put("orderId", o.path("transId").asText()).put("initiatorMsisdn", c.user.msisdn)
                .put("initiatorName", c.user.name).put("from", c.user.parentMsisdn).put("to", c.user.msisdn)
                .put("orderDate", o.path("transDate").asText()).put("transtType", "ORDER").put("msisdn", c.user.msisdn)
                .put("status", "pending").put("withReferenceImage", false);
        return obj().put("transactionId", o.path("orderId").asText());
    }

    JsonNode updateOrder(Call c) {
        ObjectNode o = find("order", "orderId", c.s("orderId"));
        if (o == null || !c.user.msisdn.equals(o.path("initiatorMsisdn").asText())) return fail(c, "api.139", "No such order.");
        if (c.s("bankRefNumber").isEmpty()) return fail(c, "api.140", "Enter the bank reference.");
        o.put("bankName", c.s("bankName")).put("bankRefNumber", c.s("bankRefNumber"));
        if (!c.s("bankReceiptInImage").isEmpty()) {
            String id = nextId("M");
            media.put(id, c.s("bankReceiptInImage"));
            o.put("bankReceiptInImageId", id).put("withReferenceImage", true);
        }
        return obj();
    }

    JsonNode confirmOrder(Call c) {
        ObjectNode o = find("order", "orderId", c.s("orderId"));
        if (o == null || !"pending".equals(o.path("status").asText()) || !c.user.msisdn.equals(o.path("from").asText())) {
            return fail(c, "api.139", "No such pending order.");
        }
        long amount = o.path("creditAmount").asLong();
        if (c.user.balance < amount) return fail(c, "api.136", "Insufficient balance.");
        c.user.balance -= amount;
        accounts.get(o.path("initiatorMsisdn").asText()).balance += amount;
        o.put("status", "confirmed");
        return obj().put("transId", o.path("transId").asText()).put("success", true);
    }

    JsonNode pendingOrders(Call c) {
        boolean initiator = "INITIATOR".equals(c.s("type"));
        ObjectNode b = obj();
        ArrayNode list = b.putArray("orderList");
        for (ObjectNode o : list("order")) {
            String who = initiator ? o.path("initiatorMsisdn").asText() : o.path("from").asText();
            if ("pending".equals(o.path("status").asText()) && c.user.msisdn.equals(who)) list.add(o);
        }
        return b;
    }

    // ---- subscribers and sales ----

    JsonNode subscriberDetails(Call c) {
        Subscriber s = subscribers.get(c.s("subscribermsisdn"));
        if (s == null || !s.registered) return fail(c, "api.346", "The number is not an active prepaid number.");
        ObjectNode b = obj().put("pid", s.pid).put("balance", String.valueOf(s.balance)).put("nationality", s.nationality);
        b.putArray("allowactions").add("Topup");
        return b;
    }

    JsonNode msisdnStatus(Call c) {
        Subscriber s = subscribers.get(c.s("subscribermsisdn"));
        ObjectNode b = obj().put("is3gsim", true);
        if (c.req.has("dsaaction")) {
            String action = c.req.path("dsaaction").path("actiontype").asText("");
            String kw = c.req.path("dsaaction").path("searchkeyword").asText("");
            if ("msisdnsearch".equals(action)) {
                ArrayNode found = b.putArray("msisdnsearchresult");
                for (Subscriber x : subscribers.values()) {
                    if (!x.registered && x.reservedBy == null && x.msisdn.contains(kw)) found.add(x.msisdn);
                }
                return b;
            }
            String msisdn = c.s("subscribermsisdn");
            boolean reserve = "msisdnreserve".equals(action);
            boolean ok = s != null && !s.registered
                    && (reserve ? s.reservedBy == null : c.user.msisdn.equals(s.reservedBy));
            if (ok) s.reservedBy = reserve ? c.user.msisdn : null;
            b.putObject("msisdnreservestatus").put("msisdn", msisdn).put("status", ok ? "1" : "0");
            return b;
        }
        if (s != null && s.registered) {
            b.put("displaymsg", "The number is already registered.");
            return b.put("resultcode", "api.515");
        }
        return b.put("displaymsg", "The number is available.");
    }

    JsonNode offers(Call c) {
        Subscriber s = subscribers.get(c.s("subscribermsisdn"));
        if (s == null) return fail(c, "api.346", "Unknown number.");
        ObjectNode b = obj();
        ArrayNode list = b.putArray("offerlist");
        long[] amounts = s.balance < 1000 ? new long[]{1000, 3000} : new long[]{3000};
        for (long amount : amounts) {
            list.addObject().put("productId", "OF" + amount).put("productType", "airtime")
                    .put("name", "Bonus reload RM" + amount / 100).put("amount", String.valueOf(amount))
                    .put("description", "Extra data with a RM" + amount / 100 + " reload").put("offerCode", "OFFER" + amount);
        }
        return b;
    }

    JsonNode topup(Call c) {
        long amount = c.cents("topupamount");
        String type = c.s("transtype");
        if (amount < topupMin || amount > topupMax) return fail(c, "api.141", "The amount is outside the limits.");
        if (amount > c.user.balance) return fail(c, "api.136", "Insufficient balance.");
        Subscriber s = subscribers.get(c.s("subscribermsisdn"));
        if (!"SOFTPIN".equals(type) && s == null) return fail(c, "api.346", "Unknown number.");
        c.user.balance -= amount;
        ObjectNode sale = record("sale", c).put("transid", nextId("S")).put("transtype", type)
                .put("subscribermsisdn", c.s("subscribermsisdn")).put("topupamount", String.valueOf(amount))
                .put("lastmoddate", java.time.Instant.now().toString()).put("callbackstatusdesciption", "Success")
                .put("staffmsisdn", c.user.msisdn).put("staffname", c.user.name);
        ObjectNode b = obj().put("transid", sale.path("transid").asText());
        if ("SOFTPIN".equals(type)) {
            String pin = String.format("%016d", Math.abs(UUID.randomUUID().getMostSignificantBits()) % 10000000000000000L);
            b.putObject("softpin").put("pin", SecurityUtil.encryptPin(pin, c.user.pinKey))
                    .put("serialnumber", nextId("SN")).put("expirydate", LocalDate.now().plusYears(1).toString())
                    .put("validity", "30");
            sale.put("pin", pin);
        } else {
            s.balance += amount;
        }
        return b;
    }

    JsonNode salesHistory(Call c) {
        ObjectNode b = obj();
        ArrayNode list = b.putArray("salesHistoryList");
        for (ObjectNode r : list("sale")) if (c.user.msisdn.equals(r.path("owner").asText())) list.add(r);
        return b;
    }

    JsonNode salesSummary(Call c) {
        String staff = c.s("staffmsisdn"), from = c.s("startdate"), to = c.s("enddate");
        Map<String, Long> totals = new LinkedHashMap<>();
        Map<String, String> names = new HashMap<>();
        long total = 0, count = 0;
        for (ObjectNode r : list("sale")) {
            String who = r.path("staffmsisdn").asText(), day = r.path("day").asText();
            Account a = accounts.get(who);
            boolean mine = who.equals(c.user.msisdn) || (a != null && c.user.msisdn.equals(a.parentMsisdn));
            if (!mine || (!staff.isEmpty() && !staff.equals(who))) continue;
            if ((!from.isEmpty() && day.compareTo(from) < 0) || (!to.isEmpty() && day.compareTo(to) > 0)) continue;
            totals.merge(who, r.path("topupamount").asLong(), Long::sum);
            names.put(who, r.path("staffname").asText());
            total += r.path("topupamount").asLong();
            count++;
        }
        ObjectNode b = obj().put("totalsalesamount", String.valueOf(total)).put("totalsalescount", String.valueOf(count));
        ArrayNode list = b.putArray("summary");
        totals.forEach((k, v) -> list.addObject().put("staffmsisdn", k).put("staffname", names.get(k)).put("amount", String.valueOf(v)));
        return b;
    }

    // ---- registration, port-in, services ----

    JsonNode register(Call c) {
        String msisdn = c.s("subscribermsisdn").isEmpty() ? c.s("msisdn") : c.s("subscribermsisdn");
        Subscriber s = subscribers.get(msisdn);
        if (s != null && s.registered) return fail(c, "api.515", "The number is already registered.");
        if (s == null) s = addSubscriber(msisdn, 0);
        s.registered = true;
        s.idNo = c.s("idno").isEmpty() ? c.s("nric") : c.s("idno");
        s.name = c.s("fullname").isEmpty() ? c.s("name") : c.s("fullname");
        ObjectNode r = record("registration", c);
        r.setAll(c.req);
        r.put("msisdn", msisdn).put("status", "done").put("remark", "Registered");
        return obj();
    }

    JsonNode registrationSummary(Call c) {
        ObjectNode b = obj();
        ArrayNode status = b.putArray("registrationstatus"), history = b.putArray("registrationhistorylist");
        String msisdn = c.s("MSISDN");
        for (ObjectNode r : list("registration")) {
            if (!c.user.msisdn.equals(r.path("owner").asText())) continue;
            if (!msisdn.isEmpty() && !msisdn.equals(r.path("msisdn").asText())) continue;
            history.add(r);
            status.addObject().put("status", r.path("status").asText()).put("remark", r.path("remark").asText());
        }
        return b;
    }

    JsonNode customerInfo(Call c) {
        for (Subscriber s : subscribers.values()) {
            if (c.s("idno").equals(s.idNo)) {
                ObjectNode info = obj().put("name", s.name).put("msisdn", s.msisdn).put("nationality", s.nationality)
                        .put("idno", s.idNo);
                return obj().set("results", info);
            }
        }
        return fail(c, "api.346", "Customer not found.");
    }

    /** BRE: each business-data pair is checked; a number must be an active subscriber, an ID must be 12 digits. */
    JsonNode bre(Call c) {
        ObjectNode b = obj();
        ArrayNode results = b.putArray("results");
        for (JsonNode pair : c.req.path("businessdata")) {
            String key = pair.path("key").asText(), value = pair.path("value").asText();
            boolean pass = true;
            String message = "Eligible.";
            if (key.toLowerCase().contains("msisdn")) {
                Subscriber s = subscribers.get(value);
                boolean portIn = c.s("checklist").startsWith("port_in");
                pass = portIn ? s == null || !s.registered : s != null && s.registered;
                if (!pass) message = portIn ? "The number is already with us." : "The number is not an active subscriber.";
            } else if (key.toLowerCase().contains("idno") || key.toLowerCase().contains("nric")) {
                pass = value.matches("\\d{12}") || !key.toLowerCase().contains("nric");
                if (!pass) message = "The ID number is not valid.";
            }
            ObjectNode r = results.addObject().put("type", key).put("status", pass ? "1" : "0")
                    .put("statusmessage", message).put("action", pass ? "" : "reject");
            if (key.toLowerCase().contains("msisdn") && subscribers.containsKey(value)) {
                Subscriber s = subscribers.get(value);
                r.put("msisdn", value);
                ArrayNode data = r.putArray("actiondata");
                data.addObject().put("key", "currentpid").put("value", s.pid);
                data.addObject().put("key", "balance").put("value", String.valueOf(s.balance));
            }
        }
        return b;
    }

    JsonNode validateSim(Call c) {
        String serial = c.s("simnumber");
        if (!serial.matches("\\d{18,20}")) return fail(c, "api.668", "The SIM serial is not valid.");
        for (Subscriber s : subscribers.values()) {
            if (serial.equals(s.simSerial) && s.registered) return fail(c, "api.668", "The SIM is already in use.");
        }
        return obj().put("result", "1").put("resultmessage", "The SIM is available.");
    }

    ObjectNode ratePlans() {
        ObjectNode b = obj();
        ArrayNode plans = b.putArray("rateplans");
        plans.addObject().put("rateplanid", "P100").put("rateplanname", "Prepaid Basic").put("rateplandesc", "Basic").put("rateplanprice", "0");
        plans.addObject().put("rateplanid", "P200").put("rateplanname", "Prepaid Data").put("rateplandesc", "Data").put("rateplanprice", "3000");
        return b;
    }

    /** Keeps a submitted order and answers its id under the key the app reads. */
    JsonNode store(Call c, String kind, String idKey) {
        ObjectNode r = record(kind, c);
        r.setAll(c.req);
        String id = r.path("transId").asText();
        r.put("transactionid", id).put("transactiondate", r.path("transDate").asText())
                .put("submissiondate", r.path("transDate").asText()).put("status", "1").put("statusdescription", "Submitted");
        if ("changeplan".equals(kind)) {
            Subscriber s = subscribers.get(c.s("subscribermsisdn"));
            if (s != null && !c.s("newrateplanid").isEmpty()) s.pid = c.s("newrateplanid");
        }
        return obj().put(idKey, id);
    }

    JsonNode simReplacement(Call c) {
        Subscriber s = subscribers.get(c.s("msisdn"));
        if (s == null || !s.registered) return fail(c, "api.434", "The number can't have its SIM replaced.");
        s.simSerial = c.s("newSIM");
        return store(c, "simreplacement", "transactionId");
    }

    JsonNode history(Call c, String kind, String listKey) {
        ObjectNode b = obj();
        ArrayNode list = b.putArray(listKey);
        for (ObjectNode r : list(kind)) if (c.user.msisdn.equals(r.path("owner").asText())) list.add(r);
        return b.put("totalcount", list.size());
    }

    JsonNode portInDetails(Call c) {
        ObjectNode r = find("portin", "transactionid", c.s("transactionid"));
        if (r == null) return fail(c, "api.346", "No such submission.");
        return obj().set("transaction", r);
    }

    JsonNode resubmit(Call c) {
        ObjectNode r = find("portin", "transactionid", c.s("transid"));
        if (r == null) return fail(c, "api.346", "No such submission.");
        r.put("status", "1").put("statusdescription", "Resubmitted");
        return obj().put("transactionid", r.path("transactionid").asText());
    }
}
