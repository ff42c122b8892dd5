/*
 * Gathers app-wide constants and the enums that translate between server or settings strings and
 * typed values. Several enums pair a parser, which falls back to an UNKNOWN, Unknown or EMPTY
 * constant, with a getter that returns the exact string the parser accepts, so those values
 * survive a round trip. StockFlow.resolve combines a UserRole and a TopupTypes.PartyRole with an
 * action string to decide whether stock moved in or out. Fields read from the AppConfig singleton,
 * and the CutoverDates timestamps, are computed once, when their class is first initialized, and
 * then kept for the life of the process.
 */
package app.lib;

import android.util.Log;

import app.util.DateUtil;

import java.util.Arrays;
import java.util.Calendar;

public final class AppConstants {
    /**
     * Each of these four is read from AppConfig once, when AppConstants initializes, and is never
     * refreshed. debugEnabled holds isSecure, loggingEnabled holds isFeatureEnabled, and
     * appVersion holds getEnvironment.
     */
    public static final String serverUrl = AppConfig.getInstance().getBaseUrl();
    public static final boolean debugEnabled = AppConfig.getInstance().isSecure();
    public static final boolean loggingEnabled = AppConfig.getInstance().isFeatureEnabled();
    public static final String appVersion = AppConfig.getInstance().getEnvironment();

    public static class CipherKeys {
        // Placeholder; the real 24-byte key must be supplied here.
        public static final byte[] EncodedKeys = new byte[]{
                'R', 'E', 'P', 'L', 'A', 'C', 'E', '_', 'W', 'I', 'T', 'H',
                '_', '2', '4', '_', 'B', 'Y', 'T', 'E', '_', 'K', 'E', 'Y'
        };
    }

    public enum PrinterModel {
        Bixolon,
        Zebra,
        WooSim,
        PrintCube,
        Mobie,
        Unknown; // Represents an unrecognized printer type

        /**
         * These arrays are public and mutable, and getModelNames hands out the same array objects,
         * so a change made through either route is seen everywhere.
         */
        public static final String[] bixolonModels = {"SRP-352plusIII", "SPP-R200II"};
        public static final String[] zebraModels = {"ZQ110"};
        public static final String[] wooSimModels = {"WSP-R241"};
        public static final String[] printCubeModels = {"PC-II"};
        public static final String[] mobieModels = {"MPT-II"};

        /**
         * Returns an array of all supported printers (excluding Zebra and Unknown).
         */
        public static PrinterModel[] supportedPrinters() {
            // A new array is built on each call, so a caller may reorder or change it without
            // affecting other callers.
            return new PrinterModel[]{Bixolon, WooSim, PrintCube, Mobie};
        }

        /**
         * Resolves the enum from its string name, ignoring case.
         */
        public static PrinterModel fromName(String name) {
            // The match ignores case, and a null or unmatched name falls through to Unknown. Two
            // accepted names differ from their constant names: "Woosim" maps to WooSim and
            // "MobiePrinter" maps to Mobie, so fromName("mobieprinter") returns Mobie while
            // fromName("Mobie") returns Unknown.
            if ("Bixolon".equalsIgnoreCase(name)) return Bixolon;
            if ("Zebra".equalsIgnoreCase(name)) return Zebra;
            if ("Woosim".equalsIgnoreCase(name)) return WooSim;
            if ("PrintCube".equalsIgnoreCase(name)) return PrintCube;
            if ("MobiePrinter".equalsIgnoreCase(name)) return Mobie;
            return Unknown;
        }

        /**
         * Returns the printer name understood by fromName.
         */
        public String getDisplayName() {
            // This mirrors fromName, so fromName(p.getDisplayName()) == p for every constant.
            // Unknown reaches the default and yields "Unknown", which fromName maps back to
            // Unknown through its fallback.
            switch (this) {
                case Bixolon:
                    return "Bixolon";
                case Zebra:
                    return "Zebra";
                case WooSim:
                    return "Woosim";
                case PrintCube:
                    return "PrintCube";
                case Mobie:
                    return "MobiePrinter";
                default:
                    return name();
            }
        }

        /**
         * Returns all known model strings for this printer type.
         */
        public String[] getModelNames() {
            // The named printers get the shared static arrays themselves, not copies. Unknown gets
            // a fresh empty array, so callers can loop over the result without a null check.
            switch (this) {
                case Bixolon:
                    return bixolonModels;
                case Zebra:
                    return zebraModels;
                case WooSim:
                    return wooSimModels;
                case PrintCube:
                    return printCubeModels;
                case Mobie:
                    return mobieModels;
                default:
                    return new String[0];
            }
        }
    }


    public enum UserRole {
        DEALER_STAFF,
        DEALER_OWNER,
        SUB_DISTRIBUTOR,
        DISTRIBUTOR,
        UNKNOWN;

        /**
         * Parses a user role string into a UserRole enum.
         *
         * @param role Role string (e.g., "dealerowner")
         * @return Enum value or UNKNOWN if unrecognized
         */
        public static UserRole fromString(String role) {
            // A null role returns UNKNOWN, because equalsIgnoreCase(null) is false. Matching
            // ignores case, so "DealerOwner" also gives DEALER_OWNER.
            if ("dealerstaff".equalsIgnoreCase(role)) return DEALER_STAFF;
            if ("dealerowner".equalsIgnoreCase(role)) return DEALER_OWNER;
            if ("subdistributor".equalsIgnoreCase(role)) return SUB_DISTRIBUTOR;
            if ("distributor".equalsIgnoreCase(role)) return DISTRIBUTOR;

            return UNKNOWN;
        }

        /**
         * Returns the raw string representation of this role.
         */
        public String getValue() {
            // This is the inverse of fromString. UNKNOWN yields "", which fromString maps back to
            // UNKNOWN, so every constant round-trips.
            switch (this) {
                case DEALER_STAFF:
                    return "dealerstaff";
                case DEALER_OWNER:
                    return "dealerowner";
                case SUB_DISTRIBUTOR:
                    return "subdistributor";
                case DISTRIBUTOR:
                    return "distributor";
                default:
                    return "";
            }
        }

        /**
         * The role code sent to the server, the same string as getValue.
         */
        public String getCode() {
            return getValue();
        }
    }


    public enum EligibilityCheck {
        PORT_IN_BLANK_SIM,
        PORT_IN_STARTER_PACK,
        SIM_REPLACEMENT,
        CHANGE_PLAN,
        CHANGE_OWNERSHIP,
        DSA_REGISTRATION_BLANK_SIM;

        /**
         * Returns the key name corresponding to this eligibility check.
         */
        public String getEligibilityCheckName() {
            // There is no parser back from these keys. Most keys follow the constant name, but
            // DSA_REGISTRATION_BLANK_SIM yields "customer_eligibility_check". The default branch
            // is not reached by any declared constant.
            switch (this) {
                case PORT_IN_BLANK_SIM:
                    return "port_in_blank_sim_eligibility_check";
                case PORT_IN_STARTER_PACK:
                    return "port_in_starter_pack_eligibility_check";
                case SIM_REPLACEMENT:
                    return "sim_replacement_eligibility_check";
                case CHANGE_PLAN:
                    return "change_plan_eligibility_check";
                case CHANGE_OWNERSHIP:
                    return "change_ownership_eligibility_check";
                case DSA_REGISTRATION_BLANK_SIM:
                    return "customer_eligibility_check";
                default:
                    return "";
            }
        }
    }

    public enum AccountType {
        PREPAID,     // "prepaid"
        POSTPAID,    // "postpaid"
        HYBRID,      // "hybrid"
        MT,          // "ap"
        UNKNOWN;

        public static AccountType fromString(String value) {
            // Matching ignores case, and null or unmatched input gives UNKNOWN. MT is the constant
            // for "ap", so fromString("AP") returns MT.
            if ("prepaid".equalsIgnoreCase(value)) return PREPAID;
            if ("postpaid".equalsIgnoreCase(value)) return POSTPAID;
            if ("hybrid".equalsIgnoreCase(value)) return HYBRID;
            if ("ap".equalsIgnoreCase(value)) return MT;
            return UNKNOWN;
        }

        /**
         * This is the inverse of fromString. UNKNOWN gives "", which parses back to UNKNOWN.
         */
        public String getValue() {
            switch (this) {
                case PREPAID:
                    return "prepaid";
                case POSTPAID:
                    return "postpaid";
                case HYBRID:
                    return "hybrid";
                case MT:
                    return "ap";
                default:
                    return "";
            }
        }
    }


    public enum ProductType {
        HT_BUY,
        MI_BUY,
        LOAD,
        DISPENSE_VOUCHER,
        UNKNOWN;

        /**
         * Converts a string to a ProductType enum.
         */
        public static ProductType fromString(String input) {
            // Unlike the other parsers, this one uses equals, so it is case-sensitive: "HT_BUY"
            // gives UNKNOWN. Null also gives UNKNOWN, because the literal is the receiver.
            if ("ht_buy".equals(input)) return HT_BUY;
            if ("mi_buy".equals(input)) return MI_BUY;
            if ("load".equals(input)) return LOAD;
            if ("dispense_voucher".equals(input)) return DISPENSE_VOUCHER;
            return UNKNOWN;
        }

        /**
         * This gives the same result as fromString.
         */
        public static ProductType getParsedValueOf(String input) {
            return fromString(input);
        }
    }


    /**
     * Each cutoff is a millisecond timestamp produced by Date.getTime() from an eight-digit date
     * string. Each is computed once, at class initialization, with the current time at that moment
     * passed to DateUtil as the second argument.
     */
    public static class CutoverDates {
        // June 1, 2015 cutoff
        public static final long cutoffJune2015 = DateUtil
                .parseDateOrDefault("20150601", Calendar.getInstance().getTime())
                .getTime();

        // September 25, 2015 cutoff
        public static final long cutoffSeptember2015 = DateUtil
                .parseDateOrDefault("20150925", Calendar.getInstance().getTime())
                .getTime();

        // October 1, 2015 cutoff
        public static final long cutoffOctober2015 = DateUtil
                .parseDateOrDefault("20151001", Calendar.getInstance().getTime())
                .getTime();

        // The announcement sync time stored before any sync (AppSettings.getAnnouncementLastSync)
        public static final long defaultSyncTime = cutoffJune2015;
    }


    public enum ServiceType {
        AIRTIME,
        SOFTPIN,
        RELOADPLUS,
        VAS,
        TWMI,
        SIMSWAP,
        EMPTY;       // Default fallback

        /**
         * Maps service code strings to enum.
         *
         * @param value service code
         * @return ServiceType enum, EMPTY if unrecognized
         */
        public static ServiceType fromString(String value) {
            // A switch on a String is case-sensitive, and a null value throws NullPointerException
            // instead of returning EMPTY. Some codes differ from the constant names: "voms" gives
            // SOFTPIN, "hotticket" gives RELOADPLUS, and "Airtime" gives EMPTY.
            switch (value) {
                case "airtime":
                    return AIRTIME;
                case "voms":
                    return SOFTPIN;
                case "hotticket":
                    return RELOADPLUS;
                case "vas":
                    return VAS;
                case "twmi":
                    return TWMI;
                case "simswap":
                    return SIMSWAP;
                default:
                    return EMPTY;
            }
        }

        /**
         * This gives the same result as fromString, including the exception on null.
         */
        public static ServiceType fromValue(String value) {
            return fromString(value);
        }
    }

    public enum StockFlow {
        IN,       // Stock added
        OUT,      // Stock removed
        UNKNOWN;  // Unable to determine

        /**
         * Resolves the stock flow based on stock movement action, party role, and user role.
         * The action lists are searched with binarySearch and must stay sorted.
         *
         * @param stockMovementAction the stock movement action
         * @param partyRole           role in the transaction (parent or children)
         * @param userRole            the user's role
         * @return the resolved StockFlow value
         */
        public static StockFlow resolve(
                String stockMovementAction,
                TopupTypes.PartyRole partyRole,
                UserRole userRole
        ) {
            // The lists are rebuilt on every call. Any exception thrown inside this block is
            // logged and turned into UNKNOWN.
            try {
                // Distributor parent I/O
                final String[] parentStockIn = {"return_wallet", "reversal", "reverse"};
                final String[] parentStockOut = {"stock_ordered", "transfer"};

                // Distributor children I/O
                final String[] childrenStockIn = {"return_wallet", "reversal", "reverse", "sell_stock", "stock_ordered", "transfer"};
                // This list is empty, and binarySearch on an empty array returns -1. So for a
                // distributor, the children side can only yield IN or UNKNOWN.
                final String[] childrenStockOut = new String[]{};

                // SubDistributor parent I/O
                final String[] subDistributorParentStockIn = {"return_wallet", "reversal", "reverse"};
                final String[] subDistributorParentStockOut = {"stock_ordered", "transfer"};

                // SubDistributor children I/O
                final String[] subDistributorChildrenStockIn = {"stock_ordered", "transfer"};
                final String[] subDistributorChildrenStockOut = {"return_wallet", "reversal", "reverse"};

                // Dealer Owner parent I/O
                final String[] dealerOwnerParentStockIn = {"return_wallet"};
                final String[] dealerOwnerParentStockOut = {"transfer"};

                // Dealer Owner children I/O
                final String[] dealerOwnerChildrenStockIn = {"autostk_transfer", "sell_stock", "stock_ordered", "transfer"};
                final String[] dealerOwnerChildrenStockOut = {"return_wallet", "reversal", "reverse"};

                // A null userRole makes the switch throw, and the catch below turns that into
                // UNKNOWN. DEALER_STAFF and UNKNOWN have no case here, so they also end as
                // UNKNOWN.
                switch (userRole) {
                    case DEALER_OWNER:
                        // A null partyRole matches neither branch and falls through to UNKNOWN.
                        // The IN list is checked before the OUT list, so an action present in both
                        // would resolve to IN.
                        if (partyRole == TopupTypes.PartyRole.PARENT) {
                            // binarySearch returns the index when the key is found and a negative
                            // number when it is not, so > -1 means found. A null action reaching a
                            // non-empty list throws inside String.compareTo and ends as UNKNOWN.
                            if (Arrays.binarySearch(dealerOwnerParentStockIn, stockMovementAction) > -1)
                                return IN;
                            if (Arrays.binarySearch(dealerOwnerParentStockOut, stockMovementAction) > -1)
                                return OUT;
                        } else if (partyRole == TopupTypes.PartyRole.CHILDREN) {
                            // Example: DEALER_OWNER, CHILDREN and "reversal". The action is not in
                            // the IN list, and it is found at index 1 of
                            // dealerOwnerChildrenStockOut, so the result is OUT.
                            if (Arrays.binarySearch(dealerOwnerChildrenStockIn, stockMovementAction) > -1)
                                return IN;
                            if (Arrays.binarySearch(dealerOwnerChildrenStockOut, stockMovementAction) > -1)
                                return OUT;
                        }
                        break;

                    case SUB_DISTRIBUTOR:
                        if (partyRole == TopupTypes.PartyRole.PARENT) {
                            if (Arrays.binarySearch(subDistributorParentStockIn, stockMovementAction) > -1)
                                return IN;
                            if (Arrays.binarySearch(subDistributorParentStockOut, stockMovementAction) > -1)
                                return OUT;
                        } else if (partyRole == TopupTypes.PartyRole.CHILDREN) {
                            if (Arrays.binarySearch(subDistributorChildrenStockIn, stockMovementAction) > -1)
                                return IN;
                            if (Arrays.binarySearch(subDistributorChildrenStockOut, stockMovementAction) > -1)
                                return OUT;
                        }
                        break;

                    case DISTRIBUTOR:
                        if (partyRole == TopupTypes.PartyRole.PARENT) {
                            if (Arrays.binarySearch(parentStockIn, stockMovementAction) > -1)
                                return IN;
                            if (Arrays.binarySearch(parentStockOut, stockMovementAction) > -1)
                                return OUT;
                        } else if (partyRole == TopupTypes.PartyRole.CHILDREN) {
                            if (Arrays.binarySearch(childrenStockIn, stockMovementAction) > -1)
                                return IN;
                            if (Arrays.binarySearch(childrenStockOut, stockMovementAction) > -1)
                                return OUT;
                        }
                        break;
                }
            } catch (Exception e) {
                // The failure is only written to the log when the "Constants" tag is loggable at
                // ERROR. Either way the exception is swallowed and the method returns UNKNOWN.
                if (Log.isLoggable("Constants", Log.ERROR)) {
                    Log.e("Constants", e.getMessage(), e);
                }
            }
            return UNKNOWN;
        }
    }

    /**
     * Holds fixed string arrays. Pairs A to T each hold two strings, a short value followed by a
     * space-separated two-part value, while U holds six space-separated four-part strings.
     */
    public static class SimCommands {
        public static final String[] commandPairA = {"28", "E9 00"};

        public static final String[] commandPairB = {"96", "03 00"};

        public static final String[] commandPairC = {"0D", "11 01"};

        public static final String[] commandPairD = {"01", "1E 01"};

        public static final String[] commandPairE = {"08", "1F 01"};

        public static final String[] commandPairF = {"04", "27 01"};

        public static final String[] commandPairG = {"19", "2B 01"};

        public static final String[] commandPairH = {"12", "48 01"};

        public static final String[] commandPairI = {"19", "5A 01"};

        public static final String[] commandPairJ = {"0B", "73 01"};

        public static final String[] commandPairK = {"01", "E8 01"};

        public static final String[] commandPairL = {"01", "8F 01"};

        public static final String[] commandPairM = {"04", "90 01"};

        public static final String[] commandPairN = {"14", "94 01"};

        public static final String[] commandPairO = {"1E", "03 00"};

        public static final String[] commandPairP = {"1E", "21 00"};

        public static final String[] commandPairQ = {"1E", "3F 00"};

        public static final String[] commandPairR = {"03", "5D 00"};

        public static final String[] commandPairS = {"19", "60 00"};

        public static final String[] commandPairT = {"1E", "79 00"};

        public static final String[] commandPairU = {
                "01 00 01 00", "02 00 01 00", "03 00 01 00",
                "04 00 01 00", "05 00 01 00", "06 00 01 00"
        };
    }

    public static class TopupTypes {
        /**
         * This is read from AppConfig.getServerUrl once, when TopupTypes initializes.
         */
        public static final String channelName = AppConfig.getInstance().getServerUrl();

        public enum TopupType {
            PINLESS,
            SOFTPIN,
            VAS,
            RELOADPLUS,
            TWMI
        }

        public enum PartyRole {
            CHILDREN,
            PARENT;

            /**
             * PARENT maps to "P" and CHILDREN to "C". The default branch is not reached by either
             * declared constant.
             */
            public String getCode() {
                switch (this) {
                    case PARENT:
                        return "P";
                    case CHILDREN:
                        return "C";
                    default:
                        return name();
                }
            }
        }

        public enum TransferDirection {
            INITIATOR,
            RECIPIENT,
            ALL
        }
    }


    public enum TopupMethod {
        SoftPin,
        PinLess,
        InternetVas,
        FastTicket,
        SpecialOffer;

        /**
         * Returns the translation key used to localize the method label.
         */
        public String getMessageKey() {
            // PinLess and SpecialOffer share a key, so both show the same label. The default
            // branch is not reached by any declared constant.
            switch (this) {
                case SoftPin:
                    return "topup.method.soft_pin";
                case PinLess:
                case SpecialOffer:
                    return "topup.method.direct_top_up";
                case InternetVas:
                    return "topup.method.internet_vas";
                case FastTicket:
                    return "topup.method.fast_ticket";
                default:
                    return name();
            }
        }

        /**
         * The label key of the method, as getMessageKey.
         */
        public String getName() {
            // This returns the translation key, not the constant name. For example, PinLess gives
            // "topup.method.direct_top_up".
            return getMessageKey();
        }

        public String getDisplayName() {
            // This returns the constant name as declared, so SoftPin gives "SoftPin". It is not
            // localized.
            return name();
        }
    }
}
