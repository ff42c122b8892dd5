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
        /** The login's sha256(msisdn + password), and the password itself for the session-salted form of a change. */
        String passwordHash, password;
        public long balance;
        public boolean passwordExpired;
        /** The login waits for a TAC, sent by SMS: see sentTacs. */
        public boolean tacRequired;
        public final List<String> permissions = new ArrayList<>();
        public final List<ObjectNode> staffInfo = new ArrayList<>();

        void setPassword(String plain) {
            password = plain;
            passwordHash = sha256(msisdn + plain);
        }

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
        /** An old 3G SIM: the status check warns the dealer before a top-up. */
        public boolean sim3g;
        /** The dealer that reserved this free number for a DSA registration. */
        public String reservedBy;
        /** A pre-activated starter pack: live on the network with no owner; its registration waits for activation. */
        public boolean preActive;
        /** The registered owner as GetCustomerInfo answers it. */
        public String dob, gender, address1, postcode, city, state;
        /** The BOIDs of the internet passes the line holds (the product quota); a pass bought is added. */
        public final List<String> held = new ArrayList<>();

        Subscriber identity(String idNo, String name, String dob, String gender, String address1, String postcode,
                            String city, String state) {
            this.idNo = idNo;
            this.name = name;
            this.dob = dob;
            this.gender = gender;
            this.address1 = address1;
            this.postcode = postcode;
            this.city = city;
            this.state = state;
            return this;
        }
    }

    public final Map<String, Account> accounts = new LinkedHashMap<>();
    public final Map<String, Subscriber> subscribers = new LinkedHashMap<>();
    final Map<String, String> sessions = new HashMap<>(), refreshTokens = new HashMap<>();
    /** Records per kind: "sale", "order", "transfer", "registration", "portin", "changeplan", "simreplacement", "ownership". */
    public final Map<String, List<ObjectNode>> records = new HashMap<>();
    /** The announcements AS_GetAnnouncementList hands out. */
    public final List<ObjectNode> announcementList = new ArrayList<>();
    final Map<String, String> media = new HashMap<>();
    /** The TAC each number was last sent by SMS, until it is used; the OTP sessions' access tokens, until then. */
    public final Map<String, String> sentTacs = new HashMap<>();
    final Map<String, String> otpSessions = new HashMap<>();
    /** The push device token each dealer enrolled. */
    public final Map<String, String> deviceTokens = new HashMap<>();
    public long topupMin = 100, topupMax = 50000, transferMin = 1000, transferMax = 1000000;
    /** When above 0, the settings turn the OCR preview screen on for this many milliseconds (previewScreen). */
    public int ocrPreviewMillis;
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
        a.setPassword(password);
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
        staff.permissions.addAll(java.util.Arrays.asList("new_registration", "new_registration.camera",
                "new_dsa_registration", "topup",
                "fast_ticket", "port_in", "port_in.blank_sim", "port_in.starter_pack", "services",
                "services.replace_sim", "services.change_ownership", "services.change_plan",
                "services.change_plan.add_dealer_staff_info", "history",
                "history.registration", "history.transaction", "history.port_in", "history.replace_sim",
                "history.change_ownership", "history.change_plan", "offers", "sales_and_credit_balance"));
        ObjectNode info = BackendServer.JSON.createObjectNode();
        info.put("idType", "1").put("idNo", "900101145678").put("msisdn", staff.msisdn).put("name", staff.name)
                .put("dealerCode", staff.dealerCode);
        b.accounts.get("60120000003").staffInfo.add(info);
        b.addAccount("60120000005", "Dealer2026", "dealerowner", "Expired Owner", null, 100000).passwordExpired = true;
        b.addAccount("60120000006", "Dealer2026", "dealerowner", "Tac Owner", null, 100000).tacRequired = true;
        b.addSubscriber("60123456789", 500).identity("850312145678", "AHMAD BIN ALI", "1985-03-12", "Male",
                "1 Jalan Satu", "50000", "Kuala Lumpur", "Wilayah Persekutuan");
        b.addSubscriber("60129876543", 2500).identity("900505105432", "SITI BINTI OMAR", "1990-05-05", "Female",
                "2 Jalan Dua", "40000", "Shah Alam", "Selangor");
        Subscriber blank = b.addSubscriber("60135550000", 0);
        blank.registered = false;
        blank.simSerial = "8960120000000000001";
        blank.held.add("B1001"); // the starter pack comes with the Internet 1GB pass
        for (String free : new String[]{"60135550001", "60135550002"}) b.addSubscriber(free, 0).registered = false;
        Subscriber preActive = b.addSubscriber("60135550003", 0);
        preActive.registered = false;
        preActive.preActive = true;
        b.publish("1", "New rate plans", "New prepaid plans are out.", "New prepaid plans are available from today.",
                "2026-01-01T00:00:00Z");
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
            case "heroEnrollNotification":
                deviceTokens.put(c.user.msisdn, c.s("deviceToken"));
                return obj();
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
            case "getsubscriptionandproductquota": return productQuota(c);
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
            case "submitprepaidmnprequest": return submitPortIn(c);
            case "getprepaidmnpsubmissions": return portInHistory(c);
            case "getprepaidmnpsubmissiondetails": return portInDetails(c);
            case "resubmitprepaidmnp": return resubmit(c);
            case "submitprepaidsimreplacementorder": return simReplacement(c);
            case "getprepaidsimreplacementtransactionhistory": return history(c, "simreplacement", "summary");
            case "submitchangeownershiporder": return ownership(c);
            case "getchangeownershiptransactionhistory": return history(c, "ownership", "transactionlist");
            case "submitchangeplanorder": return changePlan(c);
            case "getchangeplantransactionhistory": return history(c, "changeplan", "transactionlist");
            case "getmedia": return obj().put("media", media.getOrDefault(c.s("mediaid"), ""));
            case "validateOtp": return validateOtp(c);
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
        issueTokens(c, a);
        ObjectNode body = obj().put("sessionId", c.accessToken).put("isrestumarket", false);
        body.set("userProfile", a.profile());
        if (a.passwordExpired) {
            c.message = "Your password has expired.";
            body.put("resultcode", "core.1013");
        } else if (a.tacRequired) {
            // the session opens once the TAC sent by SMS comes back
            sessions.remove(c.accessToken);
            String otpSession = nextId("OTP");
            otpSessions.put(otpSession, c.accessToken);
            sentTacs.put(a.msisdn, String.format("%06d", new java.security.SecureRandom().nextInt(1000000)));
            // the SMS as the gateway would deliver it to the phone
            System.out.println("SMS to " + a.msisdn + ": your TAC is " + sentTacs.get(a.msisdn));
            body.put("sessionId", "").put("otpSessionId", otpSession);
        }
        return body;
    }

    JsonNode validateOtp(Call c) {
        String token = otpSessions.get(c.s("otpsessionid")), msisdn = c.s("msisdn");
        if (token == null || !c.s("otpcode").equals(sentTacs.get(msisdn))) return fail(c, "api.451", "Invalid TAC.");
        otpSessions.remove(c.s("otpsessionid"));
        sentTacs.remove(msisdn);
        sessions.put(token, msisdn);
        return obj().put("sessionid", token);
    }

    /** Ends every session of the number, as the server does when an access token expires; with its refresh tokens too, the next refresh fails. */
    public void expireSessions(String msisdn, boolean refreshTokensToo) {
        sessions.values().removeIf(msisdn::equals);
        if (refreshTokensToo) refreshTokens.values().removeIf(msisdn::equals);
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
            reply.putArray("violations").addObject().put("code", "api.logout.001").put("message", "Session expired.");
            return reply;
        }
        issueTokens(c, accounts.get(msisdn));
        reply.put("status", "success").put("errorCode", OK).put("message", "OK")
                .putObject("responseData").put("accessToken", c.accessToken).put("refreshToken", c.refreshToken)
                .put("expiresIn", "300");
        return reply;
    }

    /** ReloadApiClient.changePassword: current = doubleSha1Hex(sessionid, msisdn, password), new = encryptPin(password, NEW_PASSWORD_KEY). */
    JsonNode changePassword(Call c) {
        String msisdn = String.valueOf(c.headers.getFirst("msisdn")), session = String.valueOf(c.headers.getFirst("sessionid"));
        Account a = accounts.get(msisdn);
        if (a == null || !SecurityUtil.doubleSha1Hex(session, msisdn, a.password).equalsIgnoreCase(c.s("currentPassword"))) {
            return fail(c, "api.102", "The current password is wrong.");
        }
        a.setPassword(SecurityUtil.decryptPin(c.s("newPassword"), NEW_PASSWORD_KEY));
        a.passwordExpired = false;
        return obj();
    }

    static final String NEW_PASSWORD_KEY = "1111222233334444";

    JsonNode changeAgentPassword(Call c) {
        Account a = accounts.get(c.s("msisdn"));
        if (a == null || !c.user.msisdn.equals(a.parentMsisdn)) return fail(c, "api.423", "Not your staff.");
        a.setPassword(SecurityUtil.decryptPin(c.s("newPassword"), NEW_PASSWORD_KEY));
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
        b.put("tabPlanType", "PREPAID"); // the plan types of the product groups the top-up's internet tab lists
        ArrayNode reasons = b.putArray("prepaidSimReplacementReasons");
        // commission (the new SIM card) and topup in whole RM, as ReplaceSimConfirmationFragment reads them
        reasons.addObject().put("reason", "Lost").put("value", "LOST").put("lang", "eng").put("commission", "5").put("topup", "10");
        reasons.addObject().put("reason", "Damaged").put("value", "DAMAGED").put("lang", "eng").put("commission", "0").put("topup", "0");
        b.put("softPinReceiptBottomText", "Thank you.").put("ocrTimeOut", 30).put("historyPageSize", 20)
                .put("maxDisplay", 3).put("heroWalletEnabled", true);
        b.putObject("changePlan").put("minimumBalance", 1000);
        b.putObject("sst").put("percentage", 6);
        b.putObject("prepaidDSARegistration").put("visible", true);
        b.putObject("registrationStatusRecheck").put("isEnabled", true).put("intervalInSeconds", 5);
        if (ocrPreviewMillis > 0) b.putObject("previewScreen").put("previewEnabled", 1).put("imageUploadTime", ocrPreviewMillis);
        return b;
    }

    ObjectNode languagePack() {
        ObjectNode b = obj();
        ArrayNode codes = b.putArray("languageCode");
        // the app's own codes: "eng" is its default (AppConfig.getSelectedLanguage)
        codes.addObject().put("code", "eng").put("name", "English");
        codes.addObject().put("code", "msa").put("name", "Bahasa Malaysia");
        ArrayNode content = b.putArray("languageContent");
        String[][] labels = {{"settings.change_language", "Change language", "Tukar bahasa"},
                {"settings.notice", "Notice", "Notis"}, {"settings.logout", "Logout", "Log keluar"}};
        for (String[] l : labels) {
            ObjectNode e = content.addObject().put("labelId", l[0]).put("lastModDate", "2026-01-01T00:00:00Z");
            e.putObject("label").put("eng", l[1]).put("msa", l[2]);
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
        // the same postcodes in the table of dealers whose profile names no "kenan" target system
        b.putArray("newPostcodeMapList").addAll(list);
        return b;
    }

    ObjectNode announcements() {
        ObjectNode b = obj();
        b.putArray("announcementList").addAll(announcementList);
        return b;
    }

    /** Publishes an English announcement, for every role, from start (ISO-8601 UTC) until 2099. */
    public ObjectNode publish(String id, String title, String summary, String content, String start) {
        ObjectNode a = obj().put("id", id).put("status", "1").put("startDate", start)
                .put("endDate", "2099-12-31T00:00:00Z").put("lastModDate", start);
        a.putObject("title").put("eng", title);
        a.putObject("shortDescription").put("eng", summary);
        a.putObject("content").put("eng", content);
        announcementList.add(a);
        return a;
    }

    ObjectNode products() {
        ObjectNode b = obj();
        ArrayNode list = b.putArray("productList");
        int rank = 1;
        // the types ProductDbManager reads: SOFTPIN vouchers (fast ticket, print) and AIRTIME denominations
        for (String type : new String[]{"SOFTPIN", "AIRTIME"}) {
            for (long amount : new long[]{500, 1000, 3000}) {
                boolean pin = "SOFTPIN".equals(type);
                ObjectNode p = list.addObject().put("productId", (pin ? "SP" : "AT") + amount).put("type", type)
                        .put("groupId", "G1").put("commodityCode", type).put("topupAmount", amount)
                        .put("topupAmountWithTax", amount).put("ranking", rank++);
                p.putObject("name").put("eng", (pin ? "Reload RM" : "Airtime RM") + amount / 100);
                p.putObject("description").put("eng", (pin ? "Soft PIN RM" : "Airtime RM") + amount / 100);
            }
        }
        // internet passes for any plan and nationality, in the group the internet tab lists; each has the TWMI ids by
        // which the product quota names a pass the number holds
        for (String[] pass : new String[][]{{"NET5", "Internet 1GB", "500", "B1001"}, {"NET10", "Internet 3GB", "1000", "B1002"}}) {
            ObjectNode p = list.addObject().put("productId", pass[0]).put("type", "VAS").put("groupId", "G2")
                    .put("commodityCode", "VAS").put("topupAmount", pass[2]).put("topupAmountWithTax", pass[2])
                    .put("ranking", rank++).put("targetNationality", "ALL");
            p.putObject("name").put("eng", pass[1]);
            p.putObject("description").put("eng", pass[1] + " for 30 days");
            p.putObject("twmi").put("boid", pass[3]).put("componentid", "C" + pass[3].substring(1)).put("referenceboid", "")
                    .put("referencecomponentid", "").put("isautorenew", "0").put("allowmultiplepurchase", "0");
        }
        ArrayNode groups = b.putArray("productGroupList");
        ObjectNode g = groups.addObject().put("groupId", "G1").put("type", "voms")
                .put("titleColor", "#FFFFFF").put("bgColor", "#0055AA").put("isRecommended", true).put("ranking", 1);
        g.putObject("title").put("eng", "Reload");
        groups.addObject().put("groupId", "G2").put("type", "HALFTILE").put("planType", "PREPAID").put("titleColor", "#FFFFFF")
                .put("bgColor", "#0055AA").put("isRecommended", false).put("ranking", 2).putObject("title").put("eng", "Internet");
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
        if (owner == null || owner.staffInfo.isEmpty()) return fail(c, "api.423", "No staff information found.");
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
        ObjectNode r = obj().put("transId", nextId("T")).put("transDate", java.time.Instant.now().truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString())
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
        ObjectNode r = record("transfer", c).put("transtType", "transfer").put("creditAmount", String.valueOf(amount))
                .put("msisdn", to.msisdn).put("from", c.user.msisdn).put("to", to.msisdn).put("reversed", false);
        return obj().put("transactionId", r.get("transId").asText());
    }

    /** The parent and the child of a movement: credit goes parent to child in a transfer or an order, back in a return or a reversal. */
    static String parentOf(ObjectNode r) {
        String type = r.path("transtType").asText();
        return r.path("transfer".equals(type) || "stock_ordered".equals(type) ? "from" : "to").asText();
    }

    static String childOf(ObjectNode r) {
        String type = r.path("transtType").asText();
        return r.path("transfer".equals(type) || "stock_ordered".equals(type) ? "to" : "from").asText();
    }

    JsonNode returnAirtime(Call c) {
        Account parent = accounts.get(c.user.parentMsisdn);
        if (parent == null || c.user.balance <= 0) return fail(c, "api.136", "No credit to return.");
        long amount = c.user.balance;
        parent.balance += amount;
        c.user.balance = 0;
        record("transfer", c).put("transtType", "return_wallet").put("creditAmount", String.valueOf(amount))
                .put("msisdn", parent.msisdn).put("from", c.user.msisdn).put("to", parent.msisdn).put("reversed", true);
        return obj().put("success", true);
    }

    /** The app offers the reversal to the receiver of a transfer or a confirmed order (its children tab): the credit goes back. */
    JsonNode reverse(Call c) {
        ObjectNode t = find("transfer", "transId", c.s("transId"));
        if (t == null) t = find("order", "transId", c.s("transId"));
        if (t == null || !c.user.msisdn.equals(t.path("to").asText()) || t.path("reversed").asBoolean()
                || "pending".equals(t.path("status").asText())) {
            return fail(c, "api.137", "This transaction can't be reversed.");
        }
        Account parent = accounts.get(t.path("from").asText());
        long amount = t.has("transferredAmount") ? t.path("transferredAmount").asLong() : t.path("creditAmount").asLong();
        if (c.user.balance < amount) return fail(c, "api.136", "Insufficient balance.");
        c.user.balance -= amount;
        parent.balance += amount;
        t.put("reversed", true);
        record("transfer", c).put("transtType", "reversal").put("creditAmount", String.valueOf(amount))
                .put("msisdn", parent.msisdn).put("from", c.user.msisdn).put("to", parent.msisdn).put("reversed", true)
                .put("reversedTransId", t.path("transId").asText());
        return obj().put("success", true);
    }

    ObjectNode find(String kind, String key, String value) {
        for (ObjectNode r : list(kind)) if (r.path(key).asText().equals(value)) return r;
        return null;
    }

    /** viewerParty P: the movements where the user is the parent (with its children); C: where it is the child. */
    JsonNode transactionHistory(Call c) {
        boolean children = "C".equals(c.s("viewerParty"));
        ObjectNode b = obj();
        ArrayNode list = b.putArray("transactionHistoryList");
        for (List<ObjectNode> kind : new List[]{list("transfer"), list("order")}) {
            for (ObjectNode r : kind) {
                if ("pending".equals(r.path("status").asText())) continue;
                if (!c.user.msisdn.equals(children ? childOf(r) : parentOf(r))) continue;
                list.add(r.deepCopy().put("msisdn", children ? parentOf(r) : childOf(r)));
            }
        }
        return b;
    }

    JsonNode transactionDetail(Call c) {
        ObjectNode t = find("transfer", "transId", c.s("transId"));
        if (t == null) t = find("order", "transId", c.s("transId"));
        if (t == null) return fail(c, "api.138", "No such transaction.");
        ObjectNode b = t.deepCopy();
        b.remove("status"); // a top-level "status" would read as the gateway envelope's (BackendServer)
        if (!t.has("transferredAmount")) b.put("transferredAmount", t.path("creditAmount").asText());
        if (!t.has("bankName")) b.put("bankName", "").put("bankRefNumber", "");
        return b;
    }

    ObjectNode quoteOf(long amount) {
        long commission = amount * 3 / 100, gst = commission * 6 / 100;
        return obj().put("creditAmount", String.valueOf(amount)).put("commission", String.valueOf(commission))
                .put("gstAmount", String.valueOf(gst)).put("payableAmount", String.valueOf(amount - commission + gst));
    }

    /** A dealer owner pays by bank (JomPAY): its quote is the order, and the quote's transId its number. */
    JsonNode quote(Call c) {
        long amount = c.cents("creditAmount");
        if (amount <= 0) return fail(c, "api.135", "Enter an amount.");
        if (!"dealerowner".equals(c.user.userType)) return quoteOf(amount);
        String orderId = placeOrder(c).path("transactionId").asText();
        return orderId.isEmpty() ? fail(c, "api.135", "The order can't be placed.") : quoteOf(amount).put("transId", orderId);
    }

    JsonNode placeOrder(Call c) {
        long amount = c.cents("creditAmount");
        if (amount <= 0 || c.user.parentMsisdn == null) return fail(c, "api.135", "The order can't be placed.");
        ObjectNode o = record("order", c);
        o.setAll(quoteOf(amount));
        o.put("orderId", o.path("transId").asText()).put("initiatorMsisdn", c.user.msisdn)
                .put("initiatorName", c.user.name).put("from", c.user.parentMsisdn).put("to", c.user.msisdn)
                .put("orderDate", o.path("transDate").asText()).put("transtType", "stock_ordered").put("msisdn", c.user.msisdn)
                .put("status", "pending").put("withReferenceImage", "0").put("bankName", "").put("bankRefNumber", "");
        return obj().put("transactionId", o.path("orderId").asText());
    }

    JsonNode updateOrder(Call c) {
        ObjectNode o = find("order", "orderId", c.s("orderId"));
        if (o == null || !c.user.msisdn.equals(o.path("initiatorMsisdn").asText())) return fail(c, "api.139", "No such order.");
        if (c.s("bankName").isEmpty() != c.s("bankRefNumber").isEmpty()) return fail(c, "api.140", "Enter the bank name and reference.");
        o.put("bankName", c.s("bankName")).put("bankRefNumber", c.s("bankRefNumber"));
        if (!c.s("bankReceiptInImage").isEmpty()) {
            String id = nextId("M");
            media.put(id, c.s("bankReceiptInImage"));
            o.put("bankReceiptInImageId", id).put("withReferenceImage", "1");
        }
        return obj().put("success", true);
    }

    JsonNode confirmOrder(Call c) {
        ObjectNode o = find("order", "orderId", c.s("orderId"));
        if (o == null || !"pending".equals(o.path("status").asText()) || !c.user.msisdn.equals(o.path("from").asText())) {
            return fail(c, "api.139", "No such pending order.");
        }
        // the credit sent is the order's amount with its SST, as the approver's screen shows it ("amount to transfer")
        long amount = o.path("creditAmount").asLong() + o.path("gstAmount").asLong();
        if (c.user.balance < amount) return fail(c, "api.136", "Insufficient balance.");
        c.user.balance -= amount;
        accounts.get(o.path("initiatorMsisdn").asText()).balance += amount;
        o.put("status", "confirmed").put("transferredAmount", String.valueOf(amount));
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
        ObjectNode b = obj().put("is3gsim", s != null && s.sim3g);
        if (c.req.has("dsaaction")) {
            String action = c.req.path("dsaaction").path("actiontype").asText("");
            String kw = c.req.path("dsaaction").path("searchkeyword").asText("");
            if ("msisdnsearch".equals(action)) {
                ArrayNode found = b.putArray("msisdnsearchresult");
                for (Subscriber x : subscribers.values()) {
                    // the keyword is a LIKE pattern: "601%", "60135%5%"
                    boolean like = x.msisdn.matches("\\Q" + kw.replace("%", "\\E.*\\Q") + "\\E");
                    if (!x.registered && !x.preActive && x.reservedBy == null && like) found.add(x.msisdn);
                }
                return b;
            }
            String msisdn = c.s("subscribermsisdn");
            boolean reserve = "msisdnreserve".equals(action);
            boolean ok = s != null && !s.registered && !s.preActive
                    && (reserve ? s.reservedBy == null : c.user.msisdn.equals(s.reservedBy));
            if (!ok) return fail(c, "DEALERCART.420", "The number can't be " + (reserve ? "reserved." : "released."));
            s.reservedBy = reserve ? c.user.msisdn : null;
            b.putObject("msisdnreservestatus").put("msisdn", msisdn).put("status", reserve ? "RESERVED" : "UNRESERVED");
            return b;
        }
        if (s != null && (s.registered || s.preActive)) {
            b.put("displaymsg", s.sim3g ? "This number is on a 3G SIM: offer a SIM replacement." : "The number is already registered.");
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
            list.addObject().put("productId", "AT" + amount).put("productType", "airtime")
                    .put("name", "Bonus reload RM" + amount / 100).put("amount", String.valueOf(amount))
                    .put("description", "Extra data with a RM" + amount / 100 + " reload").put("offerCode", "OFFER" + amount);
        }
        return b;
    }

    /** The internet passes the number holds, by BOID; an unknown number holds none. */
    JsonNode productQuota(Call c) {
        Subscriber s = subscribers.get(c.s("subscribermsisdn"));
        ObjectNode b = obj();
        ArrayNode list = b.putArray("productlist");
        if (s != null) s.held.forEach(boid -> list.addObject().put("boid", boid));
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
                .put("staffmsisdn", c.user.msisdn).put("staffname", c.user.name)
                .put("latitude", c.s("latitude")).put("longitude", c.s("longitude")).put("cellid", c.s("cellid"))
                .put("productid", c.s("productid")).put("isoffer", c.s("isoffer"));
        ObjectNode b = obj().put("transid", sale.path("transid").asText());
        if ("SOFTPIN".equals(type)) {
            String pin = String.format("%016d", Math.abs(UUID.randomUUID().getMostSignificantBits()) % 10000000000000000L);
            b.putObject("softpin").put("pin", SecurityUtil.encryptPin(pin, c.user.pinKey))
                    .put("serialnumber", nextId("SN")).put("expirydate", LocalDate.now().plusYears(1) + "T00:00:00Z")
                    .put("validity", "30");
            sale.put("pin", pin);
        } else {
            s.balance += amount;
            for (JsonNode p : products().path("productList")) { // a pass bought is held from now on
                if (p.has("twmi") && p.path("productId").asText().equals(c.s("productid"))) s.held.add(p.path("twmi").path("boid").asText());
            }
        }
        return b;
    }

    JsonNode salesHistory(Call c) {
        ObjectNode b = obj();
        ArrayNode list = b.putArray("salesHistoryList");
        for (ObjectNode r : list("sale")) {
            // the app reads the time as yyyy-MM-dd'T'HH:mm:ss'Z'
            if (c.user.msisdn.equals(r.path("owner").asText())) {
                list.add(r.deepCopy().put("lastmoddate", r.path("lastmoddate").asText().replaceAll("\\.\\d+Z$", "Z")));
            }
        }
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
        ObjectNode b = obj().put("totalsalesamount", String.valueOf(total)).put("totalsalescount", String.valueOf(count))
                .put("totalpostsalesamount", "0").put("totalpostsalescount", "0");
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
        s.registered = !s.preActive;
        s.idNo = c.s("idno").isEmpty() ? c.s("nric") : c.s("idno");
        s.name = c.s("fullname").isEmpty() ? c.s("name") : c.s("fullname");
        ObjectNode r = record("registration", c);
        r.setAll(c.req);
        r.put("msisdn", msisdn).put("status", "done").put("remark", "Registered");
        if (s.preActive) {
            // the network activates a pre-activated line later (activate); until then the registration is pending
            r.put("status", "Pending Activation").put("remark", "Waiting for the network to activate the line.");
            return fail(c, "api.474", "The registration is pending activation.");
        }
        return obj();
    }

    /** The network has activated a pre-activated line: its pending registration is completed. */
    public void activate(String msisdn) {
        Subscriber s = subscribers.get(msisdn);
        s.preActive = false;
        s.registered = true;
        for (ObjectNode r : list("registration")) {
            if (msisdn.equals(r.path("msisdn").asText())) r.put("status", "Completed").put("remark", "Activated");
        }
    }

    JsonNode registrationSummary(Call c) {
        ObjectNode b = obj();
        ArrayNode status = b.putArray("registrationstatus"), history = b.putArray("registrationhistorylist");
        String msisdn = c.s("MSISDN");
        for (ObjectNode r : list("registration")) {
            if (!c.user.msisdn.equals(r.path("owner").asText())) continue;
            if (!msisdn.isEmpty() && !msisdn.equals(r.path("msisdn").asText())) continue;
            Subscriber s = subscribers.get(r.path("msisdn").asText());
            // RegistrationHistory: the date as the app reads it (GMT+8), the state of the line as the list filters it
            history.addObject().put("msisdn", r.path("msisdn").asText())
                    .put("customername", r.path("fullname").asText(r.path("name").asText("")))
                    .put("imei", r.path("imei").asText("")).put("remark", r.path("remark").asText())
                    .put("registrationdate", java.time.Instant.parse(r.path("transDate").asText())
                            .atZone(ZoneOffset.ofHours(8)).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")))
                    .put("status", s != null && s.registered ? "Activated" : "Pending Activation");
            status.addObject().put("status", r.path("status").asText()).put("remark", r.path("remark").asText());
        }
        return b;
    }

    JsonNode customerInfo(Call c) {
        for (Subscriber s : subscribers.values()) {
            if (c.s("idno").equals(s.idNo)) {
                ObjectNode info = obj().put("name", s.name).put("msisdn", s.msisdn).put("nationality", s.nationality)
                        .put("idno", s.idNo).put("dob", s.dob).put("gender", s.gender)
                        .put("address1", s.address1).put("address2", "").put("address3", "").put("postcode", s.postcode).put("city", s.city).put("state", s.state);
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
            if (key.toLowerCase().contains("msisdn") && !value.isEmpty()) { // an empty one (donormsisdn) checks nothing
                Subscriber s = subscribers.get(value);
                boolean portIn = c.s("checklist").startsWith("port_in");
                pass = portIn ? s == null || !s.registered : s != null && s.registered;
                if (!pass) message = portIn ? "The number is already with us." : "The number is not an active subscriber.";
            } else if (key.toLowerCase().contains("idno") || key.toLowerCase().contains("nric")) {
                pass = value.matches("\\d{12}") || !key.toLowerCase().contains("nric");
                if (!pass) message = "The ID number is not valid.";
                // a plan change or a new SIM is for the number's own holder, as an ownership change is
                Subscriber line = subscribers.get(businessValue(c, "subscribermsisdn"));
                if (pass && "idno".equals(key) && line != null && !value.equals(line.idNo)
                        && c.s("checklist").matches("(change_plan|sim_replacement)_eligibility_check")) {
                    pass = false;
                    message = "The ID holder does not own this number.";
                }
            }
            ObjectNode r = results.addObject().put("type", key).put("status", pass ? "1" : "0")
                    .put("statusmessage", message).put("action", pass ? "" : "reject");
            r.putArray("actiondata"); // always there, empty when the rule has nothing to hand back
            if (key.toLowerCase().contains("msisdn") && subscribers.containsKey(value)) {
                Subscriber s = subscribers.get(value);
                r.put("msisdn", value);
                ArrayNode data = r.putArray("actiondata");
                data.addObject().put("key", "currentpid").put("value", s.pid);
                data.addObject().put("key", "currentplanid").put("value", s.pid);
                for (JsonNode plan : ratePlans().path("rateplans")) {
                    if (s.pid.equals(plan.path("rateplanid").asText())) {
                        data.addObject().put("key", "currentplandesc").put("value", plan.path("rateplandesc").asText());
                    }
                }
                data.addObject().put("key", "balance").put("value", String.valueOf(s.balance));
            }
            if (key.equalsIgnoreCase("idno")) {
                // the active lines this ID already holds ("5linescheck"); the app stops a sixth
                long lines = subscribers.values().stream().filter(x -> x.registered && value.equals(x.idNo)).count();
                r.putArray("actiondata").addObject().put("key", "5linescheck").put("value", String.valueOf(lines));
            }
            if (pass && key.equals("subscribermsisdn") && c.s("checklist").startsWith("port_in")) {
                // the request a passed port-in check opens; the submission or resubmission names it
                String id = nextId("R");
                portInRequests.add(id);
                (r.has("actiondata") ? (ArrayNode) r.get("actiondata") : r.putArray("actiondata"))
                        .addObject().put("key", "requestid").put("value", id);
            }
        }
        return b;
    }

    static String businessValue(Call c, String key) {
        for (JsonNode pair : c.req.path("businessdata")) if (key.equals(pair.path("key").asText())) return pair.path("value").asText();
        return "";
    }

    JsonNode validateSim(Call c) {
        return validateSim(c.s("simnumber"), c);
    }

    JsonNode validateSim(String serial, Call c) {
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
        plans.addObject().put("rateplanid", "P200").put("rateplanname", "Prepaid Data").put("rateplandesc", "Data").put("rateplanprice", "10");
        return b;
    }

    /** Keeps a submitted order and answers its id under the key the app reads. */
    JsonNode store(Call c, String kind, String idKey) {
        ObjectNode r = record(kind, c);
        r.setAll(c.req);
        String id = r.path("transId").asText();
        r.put("transactionid", id).put("transactiondate", r.path("transDate").asText())
                .put("submissiondate", r.path("transDate").asText()).put("status", "submitted").put("statusdescription", "Submitted");
        if ("changeplan".equals(kind)) {
            Subscriber s = subscribers.get(c.s("subscribermsisdn"));
            if (s != null && !c.s("newrateplanid").isEmpty()) s.pid = c.s("newrateplanid");
        }
        return obj().put(idKey, id);
    }

    /** A plan change takes the new plan's price (whole RM, as the plan list gives it) from the subscriber's balance. */
    JsonNode changePlan(Call c) {
        Subscriber s = subscribers.get(c.s("subscribermsisdn"));
        if (s == null || !s.registered) return fail(c, "api.346", "The number is not an active prepaid number.");
        JsonNode plan = null;
        for (JsonNode p : ratePlans().path("rateplans")) if (p.path("rateplanid").asText().equals(c.s("newrateplanid"))) plan = p;
        if (plan == null) return fail(c, "api.347", "Choose a rate plan.");
        long price = plan.path("rateplanprice").asLong() * 100;
        if (s.balance < price) return fail(c, "api.136", "The subscriber's balance is too low for this plan.");
        s.balance -= price;
        JsonNode reply = store(c, "changeplan", "transactionId");
        List<ObjectNode> kept = list("changeplan");
        kept.get(kept.size() - 1).put("accountholdername", c.s("fullname"));
        return reply;
    }

    /** The new SIM goes to the number; the reason's SIM card price and top-up (whole RM) come from the dealer's balance, the top-up goes to the subscriber. */
    JsonNode simReplacement(Call c) {
        Subscriber s = subscribers.get(c.s("msisdn"));
        if (s == null || !s.registered) return fail(c, "api.434", "The number can't have its SIM replaced.");
        JsonNode checked = validateSim(c.s("newSIM"), c);
        if (checked.has("resultcode")) return checked;
        long commission = 0, topup = 0;
        for (JsonNode r : settings().path("prepaidSimReplacementReasons")) {
            if (r.path("value").asText().equals(c.s("disconnectReason"))) {
                commission = r.path("commission").asLong() * 100;
                topup = r.path("topup").asLong() * 100;
            }
        }
        if (c.user.balance < commission + topup) return fail(c, "api.136", "Insufficient balance.");
        c.user.balance -= commission + topup;
        s.balance += topup;
        String oldSim = s.simSerial == null ? "" : s.simSerial;
        s.simSerial = c.s("newSIM");
        JsonNode reply = store(c, "simreplacement", "transactionId");
        List<ObjectNode> kept = list("simreplacement");
        // the history shows its amounts in RM
        kept.get(kept.size() - 1).put("name", c.s("fullname")).put("oldsim", oldSim).put("newsim", c.s("newSIM"))
                .put("statusdesc", "Submitted").put("disconnectreason", c.s("disconnectReason"))
                .put("topupamount", String.format("%.2f", topup / 100.0))
                .put("totalamount", String.format("%.2f", (commission + topup) / 100.0))
                .put("topuptransid", topup > 0 ? nextId("S") : "").put("topupstatus", topup > 0 ? "success" : "");
        return reply;
    }

    /** An ownership change: the line must be active and held by the current owner's ID; it passes to the new owner. */
    JsonNode ownership(Call c) {
        Subscriber s = subscribers.get(c.s("subscribermsisdn"));
        if (s == null || !s.registered) return fail(c, "api.346", "The number is not an active prepaid number.");
        if (!c.s("currentownernric").equals(s.idNo)) return fail(c, "api.347", "The current owner does not hold this number.");
        String gender = c.s("newownergender");
        s.identity(c.s("newownernric"), c.s("newownerfullname"), c.s("newownerdateofbirth"), gender.isEmpty() ? "" : gender.substring(0, 1),
                c.s("newowneraddress1"), c.s("newownerpostcode"), c.s("newownercity"), c.s("newownerstate"));
        JsonNode reply = store(c, "ownership", "transactionid");
        List<ObjectNode> kept = list("ownership");
        kept.get(kept.size() - 1).put("currentownername", c.s("currentownerfullname"))
                .put("newownername", c.s("newownerfullname")).put("status", "Completed");
        return reply;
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
        if (!"olo reject".equals(r.path("status").asText()) || r.has("childtransid")) {
            return fail(c, "api.347", "Only a port-in the donor network rejected can be resubmitted, once.");
        }
        if (!portInRequests.remove(c.s("requestid"))) return fail(c, "api.348", "Run the eligibility check first.");
        ObjectNode child = record("portin", c);
        String id = child.path("transId").asText();
        child.setAll(r.deepCopy().retain(PORT_IN_FIELDS));
        child.put("transactionid", id).put("submissiondate", child.path("transDate").asText())
                .put("requestid", c.s("requestid")).put("status", "submitted").put("statusdescription", "Resubmitted");
        r.put("childtransid", id).put("resubmissionchildtransid", id);
        return obj().put("transactionid", id);
    }

    /** What a submission keeps of the customer and the port-in; a resubmission copies them. */
    static final List<String> PORT_IN_FIELDS = java.util.Arrays.asList("portintype", "fullname", "nric", "otherid",
            "passport", "nationality", "dateofbirth", "gender", "address1", "address2", "address3", "postcode", "city",
            "state", "country", "staffname", "staffcontact", "simserialno", "donorname", "portinmsisdn", "rateplanid",
            "rateplan", "subscribermsisdn", "portinsubscriptiontype", "idtype");
    /** Request ids handed out by passed port-in eligibility checks and not yet used. */
    final java.util.Set<String> portInRequests = new java.util.HashSet<>();

    /** A port-in: kept as submitted, with the plan's name; the donor network answers later (oloReject). */
    JsonNode submitPortIn(Call c) {
        ObjectNode reply = (ObjectNode) store(c, "portin", "transactionid");
        ObjectNode r = find("portin", "transactionid", reply.path("transactionid").asText());
        for (JsonNode plan : ratePlans().path("rateplans")) {
            if (plan.path("rateplanid").asText().equals(c.s("rateplanid"))) r.put("rateplan", plan.path("rateplanname").asText());
        }
        portInRequests.remove(c.s("requestid"));
        return reply;
    }

    /** The donor network (OLO) turns a port-in down: the dealer may then resubmit it. */
    public void oloReject(String transactionId, String reason) {
        find("portin", "transactionid", transactionId).put("status", "olo reject").put("statusmessage", reason)
                .put("statusdescription", reason);
    }

    /** The dealer's port-ins submitted from the day of startdate up to (not including) the day of enddate (ISO). */
    JsonNode portInHistory(Call c) {
        ObjectNode b = obj();
        ArrayNode list = b.putArray("submissions");
        String from = c.s("startdate"), to = c.s("enddate");
        for (ObjectNode r : list("portin")) {
            if (!c.user.msisdn.equals(r.path("owner").asText())) continue;
            String day = r.path("transDate").asText().substring(0, 10);
            if (from.length() >= 10 && day.compareTo(from.substring(0, 10)) < 0) continue;
            if (to.length() >= 10 && day.compareTo(to.substring(0, 10)) >= 0) continue;
            list.add(r);
        }
        return b.put("totalcount", list.size());
    }
}
