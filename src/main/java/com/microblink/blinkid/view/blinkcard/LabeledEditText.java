/*
 * A vertical compound field that inflates a label, a text input, a divider, an error line and a
 * card-issuer icon, and checks its text with a swappable FieldValidator. The constructor resolves
 * theme colours and installs a generic validator, and setupValidation swaps in a field-specific
 * validator, input filters and, for card numbers, a formatting watcher and issuer icon. Each
 * validator is added as a text watcher and reports states to one listener, which stores the state,
 * shows or hides the error text and recolours the divider and label. Gaining focus resets the
 * field to VALID and opens the keyboard; losing focus runs validate, which the host can also call
 * directly.
 */
package com.microblink.blinkid.view.blinkcard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import com.microblink.blinkid.activity.edit.BlinkCardEditStrings;
import com.microblink.blinkid.entities.recognizers.blinkcard.Issuer;
import com.microblink.blinkid.library.R;
import com.microblink.blinkid.secured.LayoutIds;
import com.microblink.blinkid.secured.ThemeAttributes;

import java.util.Locale;

public class LabeledEditText extends LinearLayout {
    @NonNull
    private final Context context;
    @NonNull
    private final TextView errorView;
    @NonNull
    private final TextView labelView;
    @NonNull
    private final AppCompatEditText editText;
    @NonNull
    private final View dividerView;
    @NonNull
    private final AppCompatImageView cardTypeImage;
    /**
     * Source of the error texts; getErrorMessage reads it for each non-VALID state it lists.
     */
    @Nullable
    private BlinkCardEditStrings strings;
    /**
     * One listener shared by the validator's callbacks and by resetValidation and validate, which
     * call it directly.
     */
    @Nullable
    private FieldValidator.ValidationStateListener validationListener;
    @Nullable
    private FieldValidator fieldValidator;
    /**
     * Last state passed to the listener; the colour methods use it to pick the error colour only
     * while the input is unfocused.
     */
    @NonNull
    private FieldValidationState validationState = FieldValidationState.VALID;
    /**
     * These four colours are resolved from the theme once in the constructor and never re-read.
     */
    @ColorInt
    private final int errorColor;
    @ColorInt
    private final int accentColor;
    @ColorInt
    private final int dividerColor;
    @ColorInt
    private final int labelColor;

    public LabeledEditText(@NonNull final Context context) {
        this(context, null, 0);
    }

    public LabeledEditText(@NonNull final Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabeledEditText(@NonNull final Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);

        // The inflated layout must contain every id looked up below, or the casts and later calls
        // on these views fail.
        inflate(context, LayoutIds.labeledEditText, this);

        labelView = (TextView) findViewById(R.id.tvLabel);
        errorView = (TextView) findViewById(R.id.tvError);
        editText = (AppCompatEditText) findViewById(R.id.etValue);
        dividerView = findViewById(R.id.divider);
        cardTypeImage = (AppCompatImageView) findViewById(R.id.cardTypeImg);

        errorColor = ThemeAttributes.resolveColor(context, R.attr.mb_blinkcardEditErrorColor);
        accentColor = ThemeAttributes.resolveColor(context, R.attr.colorAccent);
        dividerColor = ThemeAttributes.resolveColor(context, R.attr.mb_blinkcardEditDividerColor);
        labelColor = ThemeAttributes.resolveColor(context, R.attr.mb_blinkcardEditLabelTextColor);

        // Posted to run after layout, so it does not depend on the views being measured yet.
        setupTouchDelegate();

        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus the field clears any shown error and opens the keyboard, unless the
                // host Activity is finishing, in which case nothing happens.
                if (hasFocus) {
                    if (!isHostActivityFinishing()) {
                        resetValidation();
                    }
                } else {
                    // Leaving the field is what triggers validation during normal editing.
                    onFocusLost();
                }
            }
        });

        // Installing a validator here means validate, setValue and the focus handlers always have
        // a validator and listener, even when setupValidation is never called or picks OWNER.
        setFieldValidator(new GenericFieldValidator());

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // After Done, focus moves to the parent, so onFocusLost runs and the field is
                // validated before the keyboard is hidden.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // clear focus and close keyboard
                    editText.clearFocus();
                    ((View) getParent()).requestFocus();
                    KeyboardHelper.hideSoftInput(editText);
                }
                // Returning false leaves the event unconsumed, so the editor's default handling of
                // the action still runs.
                return false;
            }
        });
        updateGravity();
    }

    @SuppressLint("RtlHardcoded")
    private void updateGravity() {
        // Text direction follows the default locale only on API 17 and later, where
        // View.TEXT_DIRECTION_LOCALE exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            editText.setTextDirection(View.TEXT_DIRECTION_LOCALE);
        }
        // Gravity is LEFT only when this check finds a left-to-right default locale; otherwise it
        // is RIGHT.
        final boolean ltr = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_LTR;
        editText.setGravity(ltr ? Gravity.LEFT : Gravity.RIGHT);
    }

    /**
     * Stores the validator, attaches it as a text watcher and replaces the shared listener with a
     * new one registered on it, so each call adds another watcher to the edit text.
     */
    private void setFieldValidator(@NonNull final FieldValidator validator) {
        fieldValidator = validator;
        editText.addTextChangedListener(validator);
        validationListener = new FieldValidator.ValidationStateListener() {
            @Override
            public void onValidationStateUpdate(FieldValidationState state) {
                // The message is looked up before the state is stored, but both colour refreshes
                // below run after, so they see the new state.
                final String errorMessage = getErrorMessage(state);
                validationState = state;
                if (errorMessage != null) {
                    errorView.setVisibility(VISIBLE);
                    errorView.setText(errorMessage);
                } else {
                    errorView.setVisibility(GONE);
                }
                refreshDivider();
                refreshLabelColor();
            }
        };
        validator.registerListener(validationListener);
    }

    /**
     * Colours are set first for the focused look, then VALID is pushed through the listener to
     * hide the error and store the new state.
     */
    private void resetValidation() {
        updateDividerColor();
        updateLabelColor();
        KeyboardHelper.showSoftInput(context);
        validationListener.onValidationStateUpdate(FieldValidationState.VALID);
    }

    private void refreshDivider() {
        updateDividerColor();
    }

    private void refreshLabelColor() {
        updateLabelColor();
    }

    /**
     * Priority is focus, then an invalid state, then the default: an unfocused field whose last
     * state was CARD_EXPIRED gets errorColor, and the same field when focused gets accentColor.
     */
    private void updateDividerColor() {
        final int dividerColor;
        if (editText.hasFocus()) {
            dividerColor = accentColor;
        } else if (validationState != FieldValidationState.VALID) {
            dividerColor = errorColor;
        } else {
            dividerColor = this.dividerColor;
        }
        dividerView.setBackgroundColor(dividerColor);
    }

    /**
     * Uses the same priority as the divider, so label and divider always show the same kind of
     * colour.
     */
    private void updateLabelColor() {
        final int labelColor;
        if (editText.hasFocus()) {
            labelColor = accentColor;
        } else if (validationState != FieldValidationState.VALID) {
            labelColor = errorColor;
        } else {
            labelColor = this.labelColor;
        }
        labelView.setTextColor(labelColor);
    }

    private void onFocusLost() {
        updateDividerColor();
        updateLabelColor();
        // Colours are set from the old state before validate runs; validate then recolours through
        // the listener with the new state.
        validate();
    }

    private void setupTouchDelegate() {
        final View containerValue = findViewById(R.id.containerValue);
        // Hit rects are only known after layout, which is why this runs in a posted Runnable
        // rather than straight away.
        containerValue.post(new Runnable() {
            @Override
            public void run() {
                Rect delegateArea = new Rect();
                editText.getHitRect(delegateArea);
                Rect parentTouchableArea = new Rect();
                containerValue.getHitRect(parentTouchableArea);
                // the hit rect must cover whole area
                delegateArea.top = parentTouchableArea.top;
                delegateArea.bottom = parentTouchableArea.bottom;
                delegateArea.left = parentTouchableArea.left;
                delegateArea.right = parentTouchableArea.right;
                TouchDelegate viewCenterTouchDelegate = new TouchDelegate(delegateArea, editText);
                containerValue.setTouchDelegate(viewCenterTouchDelegate);
            }
        });
    }

    /**
     * Each listed non-VALID state reads its text from strings, so setStrings needs a non-null
     * value before such a state arrives; VALID and unlisted states return null, which makes the
     * listener hide the error view.
     */
    @Nullable
    private String getErrorMessage(final FieldValidationState state) {
        String errorMessage = null;
        switch (state) {
            case INVALID_CARD_NUMBER:
                errorMessage = strings.errorInvalidCardNumber;
                break;
            case INVALID_SECURITY_CODE:
                errorMessage = strings.errorInvalidSecurityCode;
                break;
            case INVALID_IBAN:
                errorMessage = strings.errorInvalidIban;
                break;
            case INVALID_EXPIRY_DATE:
                errorMessage = strings.errorInvalidDate;
                break;
            case CARD_EXPIRED:
                errorMessage = strings.errorCardExpired;
                break;
            case REQUIRED_FIELD_MISSING:
                errorMessage = strings.errorRequiredFieldMissing;
                break;
        }
        return errorMessage;
    }

    /**
     * Runs the current validator on the text, pushes the result through the listener so error text
     * and colours update, and returns true only for VALID.
     */
    public final boolean validate() {
        final FieldValidationState validationState = fieldValidator.validate(editText.getText().toString());
        validationListener.onValidationStateUpdate(validationState);
        return validationState == FieldValidationState.VALID;
    }

    @Nullable
    public String getValue() {
        return editText.getText().toString();
    }

    public void setStrings(@Nullable final BlinkCardEditStrings strings) {
        this.strings = strings;
    }

    /**
     * The validator reformats the value before it is set, and setText then fires the text
     * watchers, including the validator, on the new text.
     */
    public void setValue(@NonNull final String value) {
        final String finalValue = fieldValidator.reformatValue(value);
        editText.setText(finalValue);
    }

    public void setHint(@Nullable final String hint) {
        editText.setHint(hint);
    }

    public void setImeOptions(int imeOptions) {
        editText.setImeOptions(imeOptions);
    }

    public void setInputType(int type) {
        editText.setInputType(type);
    }

    public void setLabel(@NonNull final String label) {
        labelView.setText(label);
    }

    /**
     * Meant to be called once per field after construction; each case replaces any filters set
     * before, and OWNER keeps the generic validator.
     */
    public void setupValidation(@NonNull final FieldValidation fieldValidation) {
        final FieldValidator fieldValidator;
        switch (fieldValidation) {
            case CARD_NUMBER:
                // Caps card number input at 23 characters; the icon shows the issuer for the text
                // present at this moment.
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(23)});
                setFieldValidator(new CardNumberValidator());
                cardTypeImage.setVisibility(VISIBLE);
                cardTypeImage.setImageResource(
                        CardIssuerIcons.getIssuerIconRes(getCardIssuer()));
                // The watcher receives this view, so it can use the static issuer helpers below.
                editText.addTextChangedListener(new CardNumberFormatWatcher(this));
                break;
            case EXPIRY_DATE:
                setFieldValidator(new ExpiryDateValidator());
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                break;
            case CVV:
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                fieldValidator = new CvvValidator();
                setFieldValidator(fieldValidator);
                break;
            case OWNER:
                // AllCaps upper-cases typed text without limiting its length.
                editText.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
                break;
            case IBAN:
                // IBAN input is both upper-cased and capped at 40 characters.
                editText.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(40)});
                fieldValidator = new IbanValidator();
                setFieldValidator(fieldValidator);
                break;
        }
    }

    @NonNull
    private Issuer getCardIssuer() {
        // Issuer detection runs on the raw text, including any formatting the watcher has
        // inserted.
        return CardNumberValidator.detectIssuer(editText.getText().toString());
    }

    // Static access to the card issuer and its icon for helpers in this package.
    public static Issuer cardIssuerOf(LabeledEditText labeledEditText) {
        // Static wrappers let other code in the package read the issuer and change the icon
        // without reaching the private members.
        return labeledEditText.getCardIssuer();
    }

    public static void showIssuerIcon(LabeledEditText labeledEditText, Issuer issuer) {
        labeledEditText.cardTypeImage.setImageResource(CardIssuerIcons.getIssuerIconRes(issuer));
    }

    private boolean isHostActivityFinishing() {
        // False for any context that is not an Activity, so focus handling then always runs.
        return context instanceof Activity && ((Activity) context).isFinishing();
    }
}
