// Stand-in for the BlinkID SDK's com.microblink.blinkid.entities.recognizers.blinkcard.Issuer (vendor SDK, not served by any registry).
package com.microblink.blinkid.entities.recognizers.blinkcard;

/** Payment card issuers the tree names, and Other for the rest. */
public enum Issuer {
    Other,
    Visa,
    Mastercard,
    Maestro,
    Diners,
    DiscoverCard,
    Jcb,
    ChinaUnionPay
}
