/*
 * Maps a card Issuer to the drawable used as its icon through one stateless static lookup, falling
 * back to a default card image for any issuer without its own case.
 */
package com.microblink.blinkid.view.blinkcard;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.microblink.blinkid.entities.recognizers.blinkcard.Issuer;
import com.microblink.blinkid.library.R;

/**
 * Class that holds {@link Issuer} to {@link DrawableRes} mapping
 */
public final class CardIssuerIcons {

    /**
     * Returns drawable resource associated with provided {@link Issuer}.
     *
     * @param issuer card issuer
     */
    @DrawableRes
    public static int getIssuerIconRes(@NonNull final Issuer issuer) {
        // Switching on a null enum throws NullPointerException, so callers must pass a real
        // Issuer, as the NonNull annotation states.
        switch (issuer) {
            case Visa:
                return R.drawable.mb_ic_visa;
            case Mastercard:
                return R.drawable.mb_ic_mastercard;
            case Maestro:
                return R.drawable.mb_ic_maestro;
            case Diners:
                return R.drawable.mb_ic_diners_club;
            case DiscoverCard:
                return R.drawable.mb_ic_discover;
            case Jcb:
                return R.drawable.mb_ic_jcb;
            case ChinaUnionPay:
                return R.drawable.mb_ic_unionpay;
            // Every Issuer not listed above ends here, so the method returns a drawable for any
            // non-null input.
            default:
                return R.drawable.mb_ic_default_card;
        }
    }
}
