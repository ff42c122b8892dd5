/*
 * Binds a registration screen's rows, already present under rootView, to getters, setters,
 * validators and error markers. Each row is found by its id and then by a shared child id such as
 * et_value, et_row1, tv_label, rb_left or view_error; null lookups are mostly skipped. The
 * constructor stores its flags and runs initForm, which labels rows through translate, sets input
 * types and filters, and shows or hides rows from the malaysian, addressExpanded, addressLocked
 * and disabled flags. Validators read a value, then mark or clear the row's error and return a
 * boolean. onNricChanged and fillAddressFromPostcode fill dependent fields (date of birth, gender,
 * city, state) from other input.
 */
package app.register.userform;

import android.content.Context;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.selmezo.bravodex2.R;

import app.db.manager.PostalCodeDbManager;
import app.login2.AppSettings;
import app.util.DateUtil;
import app.util.FileUtil;
import app.util.ValidUtil;
import d.f.a.util.ViewUtils;
import billing.identity.MyIdentityCard;
import address.model.AddressModel;
import app.plan.PatternInputFilter;

import java.io.InvalidObjectException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Dynamic user registration form.
 */
public class UserRegistrationForm implements Serializable {

	/**
	 * Log tag; every log call in the class first checks Log.isLoggable with ERROR for this tag, so
	 * nothing is written unless that level is enabled.
	 */
	private static String TAG = "UserRegistrationForm";

	public Context context;
	
	public View rootView;
	
	/**
	 * Chooses between the NRIC row and the passport and country rows, decides which document type
	 * names the error helpers accept, and makes getCountry return the fixed "MALAYSIA".
	 */
	public boolean malaysian;
		
	/**
	 * May be null, in which case translate returns the resource-string default for every key.
	 */
	public Localizer localizer;
	
	/**
	 * Filled at the start of initForm and reused as the NRIC row label and as the label for the
	 * "DraleVex" document type in updateDocumentTypeLabel and updateDocumentLabel.
	 */
	public String draleVexLabel;
	
	/**
	 * Loaded from the countries string array in initForm; the country validator binary-searches
	 * it, so the array must be sorted in the order String.compareTo uses for a listed name to be
	 * found.
	 */
	public String[] countries;
	
	/**
	 * Path of the captured ID image; validateImage checks that the file exists, and
	 * resetCapturedImage deletes the file and sets this back to null.
	 */
	public String imagePath;
	
	/**
	 * Passed to the postal code lookup so that city and state come back for this language.
	 */
	public String language;
	
	/**
	 * When true, initForm hides the instruction, document, name, NRIC, police or army ID, date of
	 * birth, gender, passport and country rows, leaving only the address rows.
	 */
	public boolean disabled = false;

	/**
	 * If either this or addressLocked is true, initForm shows the separate unit, floor, building,
	 * street and taman rows and hides the free-text address row; if both are false it does the
	 * reverse.
	 */
	public boolean addressExpanded;
	public boolean addressLocked;

	public String race;
	

	/**
	 * The settings argument is not stored. Every field that initForm reads is assigned before the
	 * call at the end, and rootView must already contain the rows, because initForm looks them up
	 * right away.
	 */
	public UserRegistrationForm(Context context, String language, View rootView, boolean malaysian, Localizer localizer, AppSettings settings, 
			boolean disabled, boolean addressExpanded, boolean addressLocked) {
		this.context = context;
		this.rootView = rootView;
		this.malaysian = malaysian;
		this.localizer = localizer;
		this.language = language;
		this.disabled = disabled;
		this.addressExpanded = addressExpanded;
		this.addressLocked = addressLocked;
		// Runs last because it reads malaysian, disabled, addressExpanded, addressLocked and
		// localizer, which the lines above set.
		this.initForm();
	}

	/**
	 * Every label and error text in the class goes through here, with the resource string as the
	 * default, so the form still shows text when no localizer is given.
	 */
	public final String translate(String key, String defaultValue) {
		if (localizer != null) {
			return localizer.translate(key, defaultValue);
		}
		return defaultValue;
	}
	
	/**
	 * A null text leaves the field as it is, so a caller that needs to blank a field passes "", as
	 * fillAddressFromPostcode does for city and state.
	 */
	public final void setFieldText(int idRow, String text) {
		View row = rootView.findViewById(idRow);
		if (row != null) {
			TextView textview = (TextView) row.findViewById(R.id.et_value);
			if ((textview != null) && (text != null)) {
				textview.setText(text);
			}
		}
	}
	
	/**
	 * Returns null when the row or its et_value child is missing; callers such as validateCity and
	 * validateState pass the result to ValidUtil.isEmpty, which makes a missing row fail the
	 * check.
	 */
	public final String getFieldValue(int idRow) {
		View row = rootView.findViewById(idRow);
		if (row != null) {
			TextView textview = (TextView) row.findViewById(R.id.et_value);
			if (textview != null) {
				return textview.getText().toString();
			}
		}
		return null;
	}

	/**
	 * Defaults to true when the row or field is missing, so isPoliceArmyIdEnabled reports true on
	 * a layout without that row, and validateDob then skips its NRIC comparison.
	 */
	public final boolean isFieldEnabled(int idRow) {
		View row = rootView.findViewById(idRow);
		if (row != null) {
			EditText edittext = (EditText) row.findViewById(R.id.et_value);
			if (edittext != null) {
				return edittext.isEnabled();
			}
		}
		return true;
	}
	
	/**
	 * Also recolours the text: grey_600 when enabled and grey_400 when disabled.
	 */
	public final void setFieldEnabled(int idRow, boolean enable) {
		View row = rootView.findViewById(idRow);
		if (row != null) {
			TextView textview = (TextView) row.findViewById(R.id.et_value);
			if (textview != null) {
				textview.setEnabled(enable);
				textview.setTextColor(context.getResources().getColor(enable ? R.color.grey_600 : R.color.grey_400));
			}
		}
	}
	
	/**
	 * The left button is male and the right is female, as initForm labels them. If both flags are
	 * true, male wins. If neither is set the group is cleared, which is how setGender("") resets
	 * gender.
	 */
	public final void setRadioGender(int idRow, boolean male, boolean female) {
		View row = rootView.findViewById(idRow);
		if (row != null) {
			RadioButton rbLeft = (RadioButton) row.findViewById(R.id.rb_left);
			RadioButton rbRight = (RadioButton) row.findViewById(R.id.rb_right);
			if ((rbLeft != null) && (rbRight != null)) {
				if (male) {
					rbLeft.setChecked(true);
				} else if (female) {
					rbRight.setChecked(true);
				} else {
					RadioGroup rgGender = (RadioGroup) row.findViewById(R.id.rg_gender);
					if (rgGender != null) {
						rgGender.clearCheck();
					}
				}
			}
		}
	}
	
	/**
	 * The result always has two entries, left then right; a missing button or a missing row counts
	 * as unchecked.
	 */
	public final boolean[] getRadioChecks(int idRow) {
		View row = rootView.findViewById(idRow);
		if (row != null) {
			RadioButton rbLeft = (RadioButton) row.findViewById(R.id.rb_left);
			RadioButton rbRight = (RadioButton) row.findViewById(R.id.rb_right);
			return new boolean[] {
				(rbLeft != null) && rbLeft.isChecked(),
				(rbRight != null) && rbRight.isChecked(),
			};
		}
		
		return new boolean[] { false, false };
	}
	
	public void setGenderError(String error) {
		this.setError(error, R.id.row_gender);
	}
	
	public void clearGenderError() {
		this.clearFieldError(R.id.row_gender);
	}
	
	/**
	 * Returns 0 when the row or spinner is missing, which is the same value as a selected first
	 * item.
	 */
	public final int getSpinnerPosition(int idRow) {
		View row = rootView.findViewById(idRow);
		if (row != null) {
			Spinner spinner = (Spinner) row.findViewById(R.id.sp_select);
			if (spinner != null) {
				return spinner.getSelectedItemPosition();
			}
		}
		return 0;
	}

	/**
	 * Unlike setLabel, the click listener goes on the label itself and sends focus and the soft
	 * keyboard to the et_row1 multi-line field, since the address row has no et_value.
	 */
	public final void setAddressLabel(View rowAddress, String labelAddress) {
		if (rowAddress != null) {
			TextView tvLabel = (TextView) rowAddress.findViewById(R.id.tv_label);
			setTextSafe(tvLabel, labelAddress);
			if (tvLabel != null) {
				tvLabel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						EditText editText = (EditText) rowAddress.findViewById(R.id.et_row1);
						if (editText != null) {
							editText.requestFocus();
							showKeyboard(editText);
						}
					}
				});
			}
		}
	}
	

	/**
	 * Returns null only when the row is absent; validateRequired and getAddressLines read the
	 * detail rows through here.
	 */
	public String getFieldText(int idRow) {
		View row = rootView.findViewById(idRow);
		if (row != null) {
			EditText editText = (EditText) row.findViewById(R.id.et_value);
			return editText.getText().toString();
		}
		return null;
	}
	
	/**
	 * The click listener goes on the whole row and focuses et_value, or et_row1 when there is
	 * none, but only when that field is enabled, so taps on the disabled state and city rows don't
	 * move focus.
	 */
	public final void setLabel(View row, String label) {
		if (row != null) {
			TextView tvLabel = (TextView) row.findViewById(R.id.tv_label);
			setTextSafe(tvLabel, label);
			
			if (tvLabel != null) {
				row.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						View field = v.findViewById(R.id.et_value);
						if (field == null) {
							field = v.findViewById(R.id.et_row1);
						}
						if ((field != null) && field.isEnabled()) {
							field.requestFocus();
							showKeyboard(field);
						}
					}
				});
			}
		}
	}

	/**
	 * Shows the message and the error styling on the row.
	 */
	public final void setError(String error, int idRow) {
		this.setFieldError(error, idRow, true);
	}
	
	/**
	 * Passes a null message, so the old text stays in view_error; only the styling is removed.
	 */
	public final void clearFieldError(int idRow) {
		this.setFieldError(null, idRow, false);
	}

	/**
	 * With showError the row gets the dark_red_border background and its divider is hidden;
	 * without it the row gets white_no_border and the divider shows again. Text is written and
	 * focused only for a non-null message, and ViewUtils.setErrorStyle is then told whether to
	 * apply or remove the error style. Any exception is caught and logged with the message.
	 */
	public final void setFieldError(String error, int idRow, boolean showError) {
		try {
			View row = rootView.findViewById(idRow);
			if (row != null) {
				row.setBackgroundResource(showError ? R.drawable.dark_red_border : R.drawable.white_no_border);
				View divider = (View) row.findViewById(R.id.view_divider);
				if (divider != null) {
					divider.setVisibility(showError ? View.GONE : View.VISIBLE);
				}
				TextView tvError = (TextView) row.findViewById(R.id.view_error);
				if (error != null) {
					if (tvError != null) {
						tvError.setText(error);
						tvError.requestFocus();
					}
				}
				
				if (tvError != null) {
					ViewUtils.setErrorStyle(context, tvError, showError);
				}
			}
		} catch (Exception e) {
			if (Log.isLoggable(TAG, Log.ERROR)) {
				Log.e(TAG, "message=[" + error + "]", e);
			}
		}
	}
	
	public final void initForm() {
		try {
			
			// Computed first because the NRIC row label below, updateDocumentTypeLabel and
			// updateDocumentLabel all reuse it.
			this.draleVexLabel = translate("document_type.my.kad", context.getString(R.string.document_type_my_kad));
			
			TextView tvInstructionMessage = (TextView) rootView.findViewById(R.id.tvInstructionMessage);
			if (tvInstructionMessage != null) {
				// The translated instruction is parsed as HTML, and the message is shown only on
				// the malaysian form.
				tvInstructionMessage.setText(Html.fromHtml(translate("user_register.tab_label.malaysian_instruction", context.getString(R.string.user_register_tab_label_malaysian_instruction))));
				tvInstructionMessage.setVisibility(malaysian ? View.VISIBLE : View.GONE);
			}

			View rowDocumentType = (View) rootView.findViewById(R.id.row_document_type_label);
			setLabel(rowDocumentType, translate("user_register.form.label.document.type", context.getString(R.string.user_register_form_label_document_type)));
			if (rowDocumentType != null) {
				EditText editText = (EditText) rowDocumentType.findViewById(R.id.et_value);
				// TYPE_NULL keeps the soft keyboard from opening; the field only shows the label
				// that updateDocumentTypeLabel writes.
				editText.setInputType(InputType.TYPE_NULL);
			}
			
			View rowCaptureId = (View) rootView.findViewById(R.id.row_capture_id);
			setLabel(rowCaptureId, translate("user_register.form.label.scan.document", context.getString(R.string.user_register_form_label_scan_document)));
			if (rowCaptureId != null) {
				TextView tvRemoveCapturedId = (TextView) rowCaptureId.findViewById(R.id.tv_remove);
				this.setTextSafe(tvRemoveCapturedId, translate("user_register.form.label.remove_captured_id", context.getString(R.string.user_register_form_label_remove_captured_id)));
			}
			
			View rowFullName = (View) rootView.findViewById(R.id.row_full_name);
			// Besides the 40-character limit, the pattern filter allows letters, space,
			// apostrophe, ampersand, slash, at sign, dot, parentheses, backslash and hyphen, and
			// no digits.
			if (rowFullName != null) {
				// Allow only 40 chars.
				applyFilters(rowFullName, new PatternInputFilter("^[a-zA-Z '&/@\\.()\\\\-]*$"), 40);				
			}
			setLabel(rowFullName, translate("user_register.form.label.full_name", context.getString(R.string.user_register_form_label_full_name)));
			
			View rowNric = (View) rootView.findViewById(R.id.row_nric);
			if (rowNric != null) {
				rowNric.setVisibility(malaysian ? View.VISIBLE : View.GONE);
				// A numeric keyboard and a 12-character limit; onNricChanged reads the first six
				// characters as a date and only reads gender once all 12 are entered.
				applyInputType(rowNric, InputType.TYPE_CLASS_NUMBER, 12);
			}
			setLabel(rowNric, draleVexLabel);

			View rowPoliceArmyId = (View) rootView.findViewById(R.id.row_police_army_id);
			if (rowPoliceArmyId != null) {
				// Hidden at start whatever the flags are; it takes uppercase text without
				// suggestions, up to 20 characters.
				rowPoliceArmyId.setVisibility(View.GONE);
				applyInputType(rowPoliceArmyId, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS, 20);
			}
			setLabel(rowPoliceArmyId, translate("user_register.form.label.police_army_id", context.getString(R.string.user_register_form_label_police_army_id)));

			View rowDob = (View) rootView.findViewById(R.id.row_dob);
			setLabel(rowDob, translate("user_register.form.label.dob", context.getString(R.string.user_register_form_label_dob)));
			
			View rowGender = (View) rootView.findViewById(R.id.row_gender);
			setLabel(rowGender, translate("user_register.form.label.gender", context.getString(R.string.user_register_form_label_gender)));
			if (rowGender != null) {
				
				RadioButton rbLeft = (RadioButton) rowGender.findViewById(R.id.rb_left);
				setTextSafe(rbLeft, translate("user_register.form.label.gender.male", context.getString(R.string.user_register_form_label_gender_male)));
				RadioButton rbRight = (RadioButton) rowGender.findViewById(R.id.rb_right);
				setTextSafe(rbRight, translate("user_register.form.label.gender.female", context.getString(R.string.user_register_form_label_gender_female)));
				RadioGroup rgGender = (RadioGroup) rowGender.findViewById(R.id.rg_gender);
				// A real selection gives a checked id other than -1 and clears the gender error;
				// clearCheck reports -1, so a cleared group leaves any shown error in place.
				rgGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						if (checkedId != -1) {
							UserRegistrationForm.this.clearGenderError();
						}
					}
				});
				
				// A tap on either button goes through setGender and setRadioGender, the same path
				// that onNricChanged uses when it sets gender.
				if (rbLeft != null) {
					rbLeft.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							setGender("Male");						
						}
					});
				}
				if (rbRight != null) {
					rbRight.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							setGender("Female");						
						}
					});
				}
			}
			
			View rowAddress = (View) rootView.findViewById(R.id.row_address);
			setAddressLabel(rowAddress, translate("user_register.form.label.address", context.getString(R.string.user_register_form_label_address)));
			if (rowAddress != null) {
				// The free-text address row is the inverse of the detail rows below: visible only
				// when neither addressExpanded nor addressLocked is set.
				rowAddress.setVisibility(addressExpanded || addressLocked ? View.GONE : View.VISIBLE);					
			}
			
			View rowUnitNo = (View) rootView.findViewById(R.id.row_unit_no);
			setLabel(rowUnitNo, translate("user.register.form.label.unitno", context.getString(R.string.user_register_form_label_unitno)));
			if (rowUnitNo != null) {
				rowUnitNo.setVisibility(addressExpanded || addressLocked ? View.VISIBLE : View.GONE);		
				// The detail rows use the full-name character set plus digits and comma. The limit
				// is 40 for unit and floor and 50 for building, street and taman.
				applyFilters(rowUnitNo, new PatternInputFilter("^[a-zA-Z0-9 ,'&/@\\.()\\\\-]*$"), 40);				
			}

			View rowFloorNo = (View) rootView.findViewById(R.id.row_floor_no);
			setLabel(rowFloorNo, translate("user.register.form.label.floorno", context.getString(R.string.user_register_form_label_floorno)));
			if (rowFloorNo != null) {
				rowFloorNo.setVisibility(addressExpanded || addressLocked ? View.VISIBLE : View.GONE);	
				applyFilters(rowFloorNo, new PatternInputFilter("^[a-zA-Z0-9 ,'&/@\\.()\\\\-]*$"), 40);				
			}
			
			View rowBuildingName = (View) rootView.findViewById(R.id.row_building_name);
			setLabel(rowBuildingName, translate("user.register.form.label.building.name", context.getString(R.string.user_register_form_label_building_name)));
			if (rowBuildingName != null) {
				rowBuildingName.setVisibility(addressExpanded || addressLocked ? View.VISIBLE : View.GONE);	
				applyFilters(rowBuildingName, new PatternInputFilter("^[a-zA-Z0-9 ,'&/@\\.()\\\\-]*$"), 50);				
			}

			View rowStreetName = (View) rootView.findViewById(R.id.row_street_name);
			setLabel(rowStreetName, translate("user.register.form.label.street.name", context.getString(R.string.user_register_form_label_street_name)));
			if (rowStreetName != null) {
				rowStreetName.setVisibility(addressExpanded || addressLocked ? View.VISIBLE : View.GONE);		
				applyFilters(rowStreetName, new PatternInputFilter("^[a-zA-Z0-9 ,'&/@\\.()\\\\-]*$"), 50);				
			}
			
			View rowTamanName = (View) rootView.findViewById(R.id.row_taman_name);
			setLabel(rowTamanName, translate("user.register.form.label.taman.name", context.getString(R.string.user_register_form_label_taman_name)));
			if (rowTamanName != null) {
				rowTamanName.setVisibility(addressExpanded || addressLocked ? View.VISIBLE : View.GONE);		
				applyFilters(rowTamanName, new PatternInputFilter("^[a-zA-Z0-9 ,'&/@\\.()\\\\-]*$"), 50);				
			}

			View rowPostcode = (View) rootView.findViewById(R.id.row_postcode);
			setLabel(rowPostcode, translate("user_register.form.label.postcode", context.getString(R.string.user_register_form_label_postcode)));
			if (rowPostcode != null) {
				// Numeric and limited to 5 characters, the exact length validatePostcode requires
				// before it looks the code up.
				applyInputType(rowPostcode, InputType.TYPE_CLASS_NUMBER, 5);
			}
			
			String labelState = translate("user_register.form.label.state", context.getString(R.string.user_register_form_label_state));
			View rowStates = (View) rootView.findViewById(R.id.row_spinner_states);
			if (rowStates != null) {
				setLabel(rowStates, labelState);
				// The state field is filled only by setState after a postcode lookup. Disabling it
				// also stops setLabel's row tap from focusing it.
				View editText = rowStates.findViewById(R.id.et_value);
				// Field auto populated by postcode;
				editText.setEnabled(false);
			}
			
			View rowCity = (View) rootView.findViewById(R.id.row_city);
			if (rowCity != null) {
				// City uses TYPE_NULL with a 45-character limit and is disabled below for the same
				// reason as state.
				applyInputType(rowCity, InputType.TYPE_NULL, 45);
				View editText = rowCity.findViewById(R.id.et_value);
				// Field auto populated by postcode;
				editText.setEnabled(false);
			}
			setLabel(rowCity, translate("user_register.form.label.city", context.getString(R.string.user_register_form_label_city)));
		
			View rowPassport = (View) rootView.findViewById(R.id.row_passport);
			setLabel(rowPassport, translate("user_register.form.label.passport", context.getString(R.string.user_register_form_label_passport)));
			if (rowPassport != null) {
				// Shown only on the non-malaysian form. The 30-character filter set here lasts
				// only until resetPassportFilters runs below, because setFilters replaces the
				// whole filter array.
				rowPassport.setVisibility(malaysian ? View.GONE : View.VISIBLE);
				// Accept up to 30 chars.
				applyInputType(rowPassport, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS, 30);

			}

			View rowCountry = (View) rootView.findViewById(R.id.row_country);
			if (rowCountry != null) {
				rowCountry.setVisibility(malaysian ? View.GONE : View.VISIBLE);
				// Each inserted chunk with no letter is rejected whole: typing "3" returns "" and
				// nothing is inserted, while pasting "Chad 2" keeps all of it because it contains
				// a letter. Input is capped at 45 characters.
				applyFilters(rowCountry, new InputFilter() {
					@Override
					public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
						if ((source == null) || (ValidUtil.containsLetter(source.toString()) == false)) {
							return "";
						}
						return source;
					}
				}, 45);
				countries = context.getResources().getStringArray(R.array.countries);
				AutoCompleteTextView autoTextview = (AutoCompleteTextView) rowCountry.findViewById(R.id.et_value);
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line, countries);
				autoTextview.setAdapter(adapter);
				// When performValidation runs, text not found by the binary search is swapped for
				// the "" from fixText. For example "Atlantis" is cleared, and validateCountry then
				// reports an empty country.
				autoTextview.setValidator(new AutoCompleteTextView.Validator() {
					@Override
					public CharSequence fixText(CharSequence invalidText) {
						return "";
					}
					@Override
					public boolean isValid(CharSequence text) {
						int index = Arrays.binarySearch(countries, text.toString());
						return index >= 0;
					}					
				});
			}
			setLabel(rowCountry, translate("user_register.form.label.country", context.getString(R.string.user_register_form_label_country)));
			
			// Applies the passport input rules for the spinner position at this moment, replacing
			// the length filter set on the passport row above.
			if ( ! isMalaysian()) {
				resetPassportFilters();
			}
			
			// Only the identity rows are hidden; the address rows keep the visibility set above.
			if (disabled) {
				this.setVisible(tvInstructionMessage, false);
				this.setVisible(rowDocumentType, false);
				this.setVisible(rowCaptureId, false);
				this.setVisible(rowFullName, false);
				this.setVisible(rowNric, false);
				this.setVisible(rowPoliceArmyId, false);
				this.setVisible(rowDob, false);
				this.setVisible(rowGender, false);
				this.setVisible(rowPassport, false);
				this.setVisible(rowCountry, false);
			}
			
		} catch (Exception e) {
			if (Log.isLoggable(TAG, Log.ERROR)) {
				Log.e(TAG, e.getMessage(), e);
			}
		}
	}

	/**
	 * Skips the call when the view is null, so the label lookups above can be used without their
	 * own checks.
	 */
	public final void setTextSafe(TextView textview, String text) {
		if (textview != null) {
			textview.setText(text);
		}
	}

	/**
	 * Uses GONE rather than INVISIBLE, so hidden rows take no space in the layout.
	 */
	public final void setVisible(View view, boolean visible) {
		if (view != null) {
			view.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getNationalityLabel() {
		return malaysian ? "MALAYSIAN" : "NON-MALAYSIAN";
	}
	
	/**
	 * Null input or NRIC input shorter than six characters gives false. For example "1990-05-17"
	 * becomes "19900517", which gives year "90", month "05" and day "17", so "900517" is compared
	 * with the first six NRIC characters, ignoring case. The date must have at least 8 characters
	 * once hyphens are removed; validateDob only calls this after the date has parsed as
	 * yyyy-MM-dd.
	 */
	public final boolean matchesDobAndNric(String inputDob, String inputNric) {
		if (ValidUtil.isEmpty(inputNric) || (inputNric.length() < 6)) {
			return false;
		}
		String dob = inputDob.replaceAll("-", "");
		String day = dob.substring(6, 8);
		String month = dob.substring(4, 6);
		String year = dob.substring(2, 4);
		String dmy = year + month + day;
		String dobFromNric = inputNric.substring(0, 6);
		return dmy.equalsIgnoreCase(dobFromNric);
	}
	
	public boolean validateTamanName() {
		return this.validateRequired(R.id.row_taman_name, "user.register.form.error.taman.name", R.string.user_register_form_error_taman_name);
	}
	
	/**
	 * Unlike validateRequired, the value is not trimmed, so a city made only of spaces passes this
	 * check.
	 */
	public boolean validateCity() {
		String value = getCity();
		if (ValidUtil.isEmpty(value)) {
			String message = context.getString(R.string.user_register_form_error_city);
			message = translate("user_register.form.error.city", message);
			setCityError(message);
			return false;
		}
		clearCityError();
		return true;
	}
	
	public boolean validateState() {
		String value = getState();
		if (ValidUtil.isEmpty(value)) {
			String message = context.getString(R.string.user_register_form_error_state);
			message = translate("user_register.form.error.state", message);
			setStateError(message);
			return false;
		}
		clearStateError();
		return true;
	}
	
	public boolean validateUnitNo() {
		return this.validateRequired(R.id.row_unit_no, "user.register.form.error.unitno", R.string.user_register_form_error_unitno);
	}

	public boolean validateStreetName() {
		return this.validateRequired(R.id.row_street_name, "user.register.form.error.street.name", R.string.user_register_form_error_street_name);
	}
	
	/**
	 * A missing row is read as "", and the value is trimmed before the empty check, so "   " fails
	 * and shows the translated message for key; a success clears the row's error.
	 */
	public boolean validateRequired(int idRow, String key, int defaultMessageId) {
		String value = getFieldText(idRow);
		value = (value == null) ? "" : value;
		value = value.trim();
		if (ValidUtil.isEmpty(value)) {
			String defaultMessage = context.getString(defaultMessageId);
			String message = translate(key, defaultMessage);
			setError(message, idRow);
			return false;
		}
		clearFieldError(idRow);
		return true;
	}

	/**
	 * documentType must not be null, since switching on a null String throws NullPointerException.
	 * The names map to the same rules that resetPassportFilters uses by spinner index: "iKad",
	 * "IMM13" and "Passport" take uppercase alphanumeric text, "MyKas" takes up to 12 digits, and
	 * any other name takes plain text with no filters. setFilters replaces any earlier filters,
	 * including the initial 30-character limit.
	 */
	public void updatePassportFilters(String documentType) {
		if (isMalaysian()) {
			// No need to do anything. Malaysian do not use passport number.
			return;
		}
		
		View rowPassport = (View) rootView.findViewById(R.id.row_passport);
		if (rowPassport == null) {
			return;
		}
		
		InputFilter[] filters = null;
		int inputType;
		ValidUtil.CharFilterWatcher charFilterWatcher;
		
		switch (documentType) {
		case "iKad":
		case "IMM13":
		case "Passport":
			inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS;
			filters = new InputFilter[] {
				new InputFilter.AllCaps(),
			};
			charFilterWatcher = ValidUtil.alphanumericWatcher;
			break;
		case "MyKas":
			inputType = InputType.TYPE_CLASS_NUMBER;
			filters = new InputFilter[] { 
				new InputFilter.AllCaps(),
				new InputFilter.LengthFilter(12),
			};
			charFilterWatcher = ValidUtil.digitsWatcher;
			break;
		default:
			inputType = InputType.TYPE_CLASS_TEXT;
			filters = new InputFilter[0];
			charFilterWatcher = ValidUtil.alphanumericWatcher;
		}

		TextView editText = (TextView) rowPassport.findViewById(R.id.et_value);
		if (editText != null) {
			editText.setFilters(filters);
			editText.setInputType(inputType);
			// Both shared watchers are removed before the chosen one is added, so exactly one
			// character watcher stays on the field after a switch.
			editText.removeTextChangedListener(ValidUtil.alphanumericWatcher);
			editText.removeTextChangedListener(ValidUtil.digitsWatcher);
			editText.addTextChangedListener(charFilterWatcher);
		}
		
	}

	/**
	 * This setter and the set and clear methods down to clearCountryError each pass a fixed row id
	 * to setError or clearFieldError.
	 */
	public void setImageError(String error) {
		setError(error, R.id.row_capture_id);
	}
	
	public void setDobError(String error) {
		setError(error, R.id.row_dob);
	}
	
	public void setCityError(String error) {
		setError(error, R.id.row_city);
	}
	
	public void setStateError(String error) {
		setError(error, R.id.row_spinner_states);
	}
	
	public void setCountryError(String error) {
		setError(error, R.id.row_country);
	}
	
	public void clearImageError() {
		this.clearFieldError(R.id.row_capture_id);
	}
	
	public void clearDobError() {
		this.clearFieldError(R.id.row_dob);
	}

	public void clearCityError() {
		this.clearFieldError(R.id.row_city);
	}
	
	public void clearStateError() {
		this.clearFieldError(R.id.row_spinner_states);
	}
	
	public void clearCountryError() {
		this.clearFieldError(R.id.row_country);
	}
	
	/**
	 * Runs the validator installed in initForm, which blanks any country name not in the countries
	 * array.
	 */
	public void performCountryValidation() {
		View countryView =  rootView.findViewById(R.id.row_country);
		if (countryView != null) {
			AutoCompleteTextView editText = (AutoCompleteTextView) countryView.findViewById(R.id.et_value);
			if (editText != null) {
				editText.performValidation();
			}
		}
	}
	
	/**
	 * The file is deleted before the path is cleared, because the path is lost once it is null;
	 * the preview is then hidden.
	 */
	public void resetCapturedImage() {
		FileUtil.deleteFile(getImagePath());
		setImagePath(null);
		setCaptureIdVisible(false);
	}
	
	/**
	 * The preview goes INVISIBLE, so it keeps its space, rather than GONE; the remove button
	 * container is hidden whatever the argument is.
	 */
	public void setCaptureIdVisible(boolean visible) {
		View rowCaptureId = rootView.findViewById(R.id.row_capture_id);
		if (rowCaptureId != null) {
			ImageView imgCapturedId = (ImageView) rowCaptureId.findViewById(R.id.img_captured_id);
			if (imgCapturedId != null) {
				imgCapturedId.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
			}
			View llRemoveCapturedId = rowCaptureId.findViewById(R.id.ll_remove_captured_id_button);
			if (llRemoveCapturedId != null) {
				llRemoveCapturedId.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Validation runs first so that an unknown country is blanked and then reported as empty. On
	 * the malaysian form getCountry returns "MALAYSIA", so this always passes.
	 */
	public boolean validateCountry() {
		performCountryValidation();
		
		String value = getCountry();
		if (ValidUtil.isEmpty(value)) {
			String message = context.getString(R.string.user_register_form_error_country);
			message = translate("user_register.form.error.country", message);
			setCountryError(message);
			return false;
		}
		clearCountryError();
		return true;
	}
	
	/**
	 * An empty NRIC shows the empty-document message for the type. Otherwise the number is parsed
	 * with MyIdentityCard, and a null birth date is thrown as InvalidObjectException so that it
	 * lands in the same catch as a parse failure and shows the invalid-document message.
	 */
	public boolean validateNric(String documentType) {
		String inputNric = getNric();
		if (ValidUtil.isEmpty(inputNric)) {
			String errorMessage = getEmptyDocumentError(documentType);
			setNricError(errorMessage);
			return false;
		}
		try {
			MyIdentityCard myIdCard = new MyIdentityCard(inputNric);
			Date birthdate = myIdCard.getBirthDate();
			if (birthdate == null) {
				throw new InvalidObjectException("Dob is not available!");
			}
			clearNricError();
			return true;
		} catch (Exception e) {
			String errorMessage = getInvalidDocumentError(documentType);
			setNricError(errorMessage);
			return false;
		}
	}	
	
	/**
	 * Two error paths: "5000", or an empty value, fails the length check and shows the general
	 * postcode error; a 5-character code that the lookup can't find shows invalid_postcode, and
	 * the lookup has already marked city and state.
	 */
	public boolean validatePostcode(PostalCodeDbManager postalCodeDbManager) {
		String postcode = getPostcode();
		if ((ValidUtil.isEmpty(postcode) == false) && (postcode.length() == 5)) {
			if (fillAddressFromPostcode(postcode, postalCodeDbManager)) {
				clearPostcodeError();
				return true;
			}
			String message = context.getString(R.string.user_register_form_error_invalid_postcode);
			message = translate("user_register.form.error.invalid_postcode", message);
			setPostcodeError(message);
			return false;
		}
		String message = context.getString(R.string.user_register_form_error_postcode);
		message = translate("user_register.form.error.postcode", message);
		setPostcodeError(message);
		return false;
	}
	
	/**
	 * Trims before the second check, so an address made only of spaces or newlines is rejected.
	 */
	public boolean validateAddress() {
		String value = getAddress();
		if (ValidUtil.isEmpty(value) || ValidUtil.isEmpty(value.trim())) {
			String message = context.getString(R.string.user_register_form_error_address);
			message = translate("user_register.form.error.address", message);
			setAddressError(message);
			return false;
		}
		clearAddressError();
		return true;
	}

	public void setPostcodeError(String error) {
		setError(error, R.id.row_postcode);
	}
	
	public void clearPostcodeError() {
		this.clearFieldError(R.id.row_postcode);
	}
	
	public void clearAddressError() {
		this.clearFieldError(R.id.row_address);
	}
	
	public void setAddressError(String error) {
		setError(error, R.id.row_address);
	}
	
	public void setNricError(String error) {
		setError(error, R.id.row_nric);
	}

	public void setPassportError(String error) {
		setError(error, R.id.row_passport);
	}
	
	/**
	 * Checks run in order: empty, then the yyyy-MM-dd format, then, on the malaysian form while
	 * the police or army ID field is not enabled, a match with the NRIC's first six digits. The
	 * first failure sets its message and returns.
	 */
	public boolean validateDob() {
		String input = getDob();
		if (ValidUtil.isEmpty(input)) {
			String defaultMessage = context.getString(R.string.user_register_form_error_dob);
			String message = translate("user_register.form.error.dob", defaultMessage);
			setDobError(message);
			return false;
		}
		Date dob = DateUtil.parseDateWithDefaultZone("yyyy-MM-dd", input);
		if (dob == null) {
			String defaultMessage = context.getString(R.string.user_register_form_error_invalid_dob_format);
			String message = translate("user_register.form.error.invalid_dob_format", defaultMessage);
			setDobError(message);
			return false;
		}
		
		if (malaysian && (this.isPoliceArmyIdEnabled() == false)) {
			String nric = getNric();
			if (matchesDobAndNric(input, nric) == false) {
				String defaultMessage = context.getString(R.string.user_register_form_error_dob_not_match_nric);
				String message = translate("user_register.form.error.dob_not_match_nric", defaultMessage);
				setDobError(message);
				return false;
			}			
		}
		
		clearDobError();
		return true;

	}
	
	/**
	 * Only emptiness is checked. The message depends on the type and on malaysian, and is "" for a
	 * type that getEmptyDocumentError does not list.
	 */
	public boolean validatePassport(String documentType) {
		String value = getPassport();
		if (ValidUtil.isEmpty(value)) {
			String errorMessage = getEmptyDocumentError(documentType);
			setPassportError(errorMessage);
			return false;
		}
		clearPassportError();
		return true;
	}

	public void clearPassportError() {
		this.clearFieldError(R.id.row_passport);
	}
	
	public void clearNricError() {
		this.clearFieldError(R.id.row_nric);
	}
	
	public String getDob() {
		return getFieldValue(R.id.row_dob);
	}

	public void setDob(String dob) {
		setFieldText(R.id.row_dob, dob);
	}

	public String getImagePath() {
		return imagePath;
	}
	
	public boolean isMalaysian() {
		return malaysian;
	}

	public void setState(String state) {
		setFieldText(R.id.row_spinner_states, state);
	}

	public void setCity(String city) {
		setFieldText(R.id.row_city, city);
	}

	/**
	 * Non-malaysian input comes from the country field as typed, or as blanked by the country
	 * validator.
	 */
	public String getCountry() {
		boolean malaysia = isMalaysian();
		String country = malaysia ? "MALAYSIA" : getFieldValue(R.id.row_country);
		return country;
	}
	
	/**
	 * Reads the spinner row row_document_type, which is separate from row_document_type_label
	 * where updateDocumentTypeLabel writes text.
	 */
	public int getDocumentTypeIndex() {
		return getSpinnerPosition(R.id.row_document_type);
	}
	
	public String getMalaysiaCountry() {
		return "MALAYSIA";
	}
	
	public String getNric() {
		return getFieldValue(R.id.row_nric);
	}

	/**
	 * Returns "Male" when the left button is checked, otherwise "Female" when the right one is,
	 * otherwise null; getRadioChecks always returns two entries, so the length guard always
	 * passes.
	 */
	public String getGender() {

		boolean[] checked = getRadioChecks(R.id.row_gender);
		
		if (checked.length >= 2) {
			String gender = null;
			if (checked[0]) {
				gender = "Male";
			} else if (checked[1]) {
				gender = "Female";
			}
			return gender;
		}
		return null;	
	}

	/**
	 * The comparison ignores case, and any other value, including "" or null, clears the group.
	 */
	public void setGender(String gender) {
		boolean male = "Male".equalsIgnoreCase(gender);
		boolean female = "Female".equalsIgnoreCase(gender);
		setRadioGender(R.id.row_gender, male, female);
	}
	
	public boolean validateGender() {
		String value = getGender();
		if (ValidUtil.isEmpty(value)) {
			String defaultMessage = context.getString(R.string.user_register_form_error_gender);
			String message = translate("user_register.form.error.gender", defaultMessage);
			setGenderError(message);
			return false;
		}
		clearGenderError();
		return true;	
	}

	public void focusDob(boolean focus) {
		focusView(R.id.row_dob, focus);
	}

	/**
	 * Attaches to the date field itself, not the row, so this listener and the row-tap listener
	 * from setLabel are separate.
	 */
	public void setDobClickListener(View.OnClickListener listener) {
		View row = rootView.findViewById(R.id.row_dob);
		if (row != null) {
			TextView et = (TextView) row.findViewById(R.id.et_value);
			if (et != null) {
				et.setOnClickListener(listener);
			}
		}
	}
	
	public void setCapturedImageClickListener(View.OnClickListener listener) {
		setChildClickListener(R.id.row_capture_id, R.id.img_captured_id, listener);
	}
	
	/**
	 * Despite the name, the listener goes on the remove button container inside the capture row.
	 */
	public void setCaptureClickListener(View.OnClickListener listener) {
		setChildClickListener(R.id.row_capture_id, R.id.ll_remove_captured_id_button, listener);
	}
	
	public final void setChildClickListener(int idRow, int childId, View.OnClickListener listener) {
		View row = rootView.findViewById(idRow);
		if (row != null) {
			View child = row.findViewById(childId);
			if (child != null) {
				child.setOnClickListener(listener);
			}
		}
	}

	/**
	 * The name is trimmed, so validateFullName treats a name of spaces as empty.
	 */
	public String getFullName() {
		String fullName = getFieldValue(R.id.row_full_name);
		fullName = (fullName == null) ? null : fullName.trim();
		return fullName;
	}

	// The form has no race row; race stays null unless set on the field.
	public String getRace() {
		return race;
	}

	public String getPassport() {
		return getFieldValue(R.id.row_passport);
	}

	public String getPostcode() {
		return getFieldValue(R.id.row_postcode);
	}

	/**
	 * Reads the multi-line et_row1 field, since the free-text address row has no et_value.
	 */
	public String getAddress() {
		View row = rootView.findViewById(R.id.row_address);
		if (row != null) {
			return ((EditText) row.findViewById(R.id.et_row1)).getText().toString();
		}
		return null;
	}

	public String getState() {
		return getFieldValue(R.id.row_spinner_states);
	}

	public String getCity() {
		return getFieldValue(R.id.row_city);
	}

	public void setFullNameError(String error) {
		setError(error, R.id.row_full_name);
	}
	
	public void clearFullNameError() {
		this.clearFieldError(R.id.row_full_name);
	}

	public void setFullNameFocusListener(View.OnFocusChangeListener focusListener) {
		setFocusListener(R.id.row_full_name, focusListener);
	}

	public void setNricFocusListener(View.OnFocusChangeListener focusListener) {
		setFocusListener(R.id.row_nric, focusListener);
	}

	public void setPassportFocusListener(View.OnFocusChangeListener focusListener) {
		setFocusListener(R.id.row_passport, focusListener);
	}

	public void setPostcodeFocusListener(View.OnFocusChangeListener focusListener) {
		setFocusListener(R.id.row_postcode, focusListener);
	}

	public void setCountryFocusListener(View.OnFocusChangeListener focusListener) {
		setFocusListener(R.id.row_country, focusListener);
	}

	public void setTamanFocusListener(View.OnFocusChangeListener focusListener) {
		setFocusListener(R.id.row_taman_name, focusListener);
	}

	public void setAddressFocusListener(View.OnFocusChangeListener focusListener) {
		setFocusListener(R.id.row_address, focusListener);
	}

	public void setStreetFocusListener(View.OnFocusChangeListener focusListener) {
		setFocusListener(R.id.row_street_name, focusListener);
	}

	public void setUnitNoFocusListener(View.OnFocusChangeListener focusListener) {
		setFocusListener(R.id.row_unit_no, focusListener);
	}

	/**
	 * Falls back to et_row1 so that the free-text address row also gets the focus listener.
	 */
	public void setFocusListener(int idRow, View.OnFocusChangeListener focusListener) {
		View row = rootView.findViewById(idRow);
		if (row != null) {
			EditText et = (EditText) row.findViewById(R.id.et_value);
			if (et == null) {
				et = (EditText) row.findViewById(R.id.et_row1);
			}
			if (et != null) {
				et.setOnFocusChangeListener(focusListener);
			}
		}
	}

	public void setNricEditorActionListener(TextView.OnEditorActionListener listener) {
		setEditorActionListener(R.id.row_nric, listener);
	}

	public void setPostcodeEditorActionListener(TextView.OnEditorActionListener listener) {
		setEditorActionListener(R.id.row_postcode, listener);
	}
	public void setCountryEditorActionListener(TextView.OnEditorActionListener listener) {
		setEditorActionListener(R.id.row_country, listener);
	}

	/**
	 * Only et_value is used, so the listener is not attached to the address row's et_row1.
	 */
	public final void setEditorActionListener(int idRow, TextView.OnEditorActionListener listener) {
		View row = rootView.findViewById(idRow);
		if (row != null) {
			EditText et = (EditText) row.findViewById(R.id.et_value);
			if (et != null) {
				et.setOnEditorActionListener(listener);
			}
		}
	}

	public EditText getAddressEditText() {
		View row = rootView.findViewById(R.id.row_address);
		if (row != null) {
			EditText et = (EditText) row.findViewById(R.id.et_row1);	
			return et;
		}
		return null;
	}
	
	/**
	 * Use to get value collected in Address line1, line2 and line3.
	 * 
	 * @return List<String> containing 3 elements, line1, line2 & line3. Blank
	 *         value will be stored as blank space. Never null.
	 */
	public List<String> getAddressLinesFromEditor() {
		
		List<String> addressLines = new ArrayList<String>();
		String addrLine1 = "";
		String addrLine2 = "";
		String addrLine3 = "";
		
        EditText etAddress = this.getAddressEditText();
        
        if ((etAddress != null) &&
        	(etAddress.getLayout().getLineCount() > 0 )) {

	        Layout layout = etAddress.getLayout();
	        
	        for (int i=0; i < layout.getLineCount(); i++) {
		        
		        int charStartIndex = layout.getLineStart(i);
		        int charEndIndex = layout.getLineEnd(i);
	
		        // Each line is cut from the full text by the layout's start and end offsets and
		        // trimmed, so the newline that ends a line is dropped.
		        String line = etAddress.getText().toString().substring(charStartIndex, charEndIndex).trim();
		        
		        if (ValidUtil.isEmpty(line) == false) // Store non-blank value
		        {
			        // Assign the address line into its respective number.
			        if (ValidUtil.isEmpty(addrLine1)) { // If line 1 is not yet assigned
			        	addrLine1 = ValidUtil.isEmpty(line) ? " " : line;
			        } 
			        else if (ValidUtil.isEmpty(addrLine3)) 
			        { // If line 1 assigned, but not line 3, assign this line into addrLine3
			        	addrLine3 = ValidUtil.isEmpty(line) ? " " : line;
			        }
			        else 
			        {
			        	// If line 1 & line 3 already assigned, then assign this line to addrLine2
			        	addrLine2 = !ValidUtil.isEmpty(addrLine2) ? (addrLine2 + " " + line) : line;
			        }
		        }
	        } 
        } 	

        // A blank entry becomes a single space, so the list always has three elements.
        addressLines.add(ValidUtil.isEmpty(addrLine1) ? " " : addrLine1);
        addressLines.add(ValidUtil.isEmpty(addrLine3) ? " " : addrLine3); // Add line3 before line2.
        addressLines.add(ValidUtil.isEmpty(addrLine2) ? " " : addrLine2);
        
		return addressLines;
	}
	
	/**
	 * Builds three lines from the detail rows. Unit "12" with floor "3" gives "12, 3 ", and an
	 * empty floor gives "12, ". Building "Wisma" with street "Jalan 1" gives "Wisma, Jalan 1". The
	 * taman line is empty when the field is empty.
	 */
	public List<String> getAddressLines() {
		List<String> addressLines = new ArrayList<String>();
		
		StringBuilder lineUnitNo = new StringBuilder();
		lineUnitNo.append(getFieldText(R.id.row_unit_no));
		
		lineUnitNo.append(", ");
		
		String floorNo = getFieldText(R.id.row_floor_no);
		if ( ! TextUtils.isEmpty(floorNo)) {
			lineUnitNo.append(floorNo);
			lineUnitNo.append(" ");
		}
		
		StringBuilder lineStreetName = new StringBuilder();
		
		String buildingName = getFieldText(R.id.row_building_name);
		if( ! TextUtils.isEmpty(buildingName)) {
			lineStreetName.append(buildingName);
			lineStreetName.append(", ");
		}
		
		lineStreetName.append(getFieldText(R.id.row_street_name));
		
		
		StringBuilder lineTamanName = new StringBuilder();
		
		String tamanText = getFieldText(R.id.row_taman_name);
		if( ! TextUtils.isEmpty(tamanText)) {
			lineTamanName.append(tamanText);
		}
		
		addressLines.add(lineUnitNo.toString());
		addressLines.add(lineStreetName.toString());
		addressLines.add(lineTamanName.toString());
		
		return addressLines;
	}

	public EditText getFullNameEditText() {
		View viewFullNameEd = rootView.findViewById(R.id.row_full_name);		
		
		if (viewFullNameEd != null) {
			EditText edittext = (EditText) viewFullNameEd.findViewById(R.id.et_value);
			return edittext;
		}
		return null;
	}
	
	public EditText getPassportEditText() {
		View viewPassportEd = rootView.findViewById(R.id.row_passport);		
		
		if (viewPassportEd != null) {
			EditText edittext = (EditText) viewPassportEd.findViewById(R.id.et_value);
			return edittext;
		}
		return null;
	}

	public void setNric(String nric) {
		setFieldText(R.id.row_nric, nric);
	}
	
	/**
	 * Looks up city and state by postcode and fills them into the form.
	 */
	public boolean fillAddressFromPostcode(String inputPostcode, PostalCodeDbManager postalCodeDbManager) {
		if ((postalCodeDbManager == null) || (inputPostcode == null)) {
			return false;
		}
		try {
			boolean addressLocalized = false;
			
			inputPostcode = inputPostcode.trim();
			
			// lookup the data by postcode on db
			AddressModel addressModel = postalCodeDbManager.findPostalCode(inputPostcode, language);
			
			if (addressModel != null)
			{
				addressLocalized = true;
				setCity(addressModel.getCity());
				setState(addressModel.getState());
				clearCityError();
				clearStateError();
			}
			else
			{
				setCity("");
				setState("");
				
				String error = context.getString(R.string.customer_identification_err_city);
				error = translate("customer.identification.err.city", error);
				this.setCityError(error);
				
				error = context.getString(R.string.customer_identification_err_state);
				error = translate("customer.identification.err.state", error);
				this.setStateError(error);
			}

			return addressLocalized;

		} catch (Exception e) {
			if (Log.isLoggable(TAG, Log.ERROR)) {
				Log.e(TAG, "inputPostcode=[" + inputPostcode + "], postalCodeDbManager=[" + postalCodeDbManager + "]", e);
			}
		}
		return false;
	}

	/**
	 * Every caller in this class passes the resource string as defaultValue.
	 */
	public interface Localizer {
		
		String translate(String key, String defaultValue);
	}

	/**
	 * Only moves focus, and falls back to et_row1 for the address row; the keyboard is not
	 * requested.
	 */
	public final void requestFieldFocus(int idRow) {
		View row = rootView.findViewById(idRow);
		if (row != null) {
			EditText et = (EditText) row.findViewById(R.id.et_value);
			if (et == null) {
				et = (EditText) row.findViewById(R.id.et_row1);
			}
			if (et != null) {
				et.requestFocus();
			}
		}
	}

	/**
	 * Non-EditText views are ignored. SHOW_IMPLICIT asks for the keyboard without forcing it, and
	 * any failure from the service is logged.
	 */
	public final void showKeyboard(View row) {
		if (row instanceof EditText) {
			try {
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(row, InputMethodManager.SHOW_IMPLICIT);
			} catch (Exception e) {
				if (Log.isLoggable(TAG, Log.ERROR)) {
					Log.e(TAG, e.getMessage(), e);
				}
			}
		}
	}
	
	/**
	 * Input of 1 to 5 characters blanks the date, sets the date error, clears gender and returns.
	 * At 6 or more characters the first six are parsed as yyMMdd into the date field, or the date
	 * error is set. Below 12 characters gender is then cleared and the method returns. At 12 or
	 * more the gender comes from MyIdentityCard and the NRIC error is cleared. Empty input only
	 * clears the date error. The gender error is cleared only on the empty and full-length paths.
	 */
	public void onNricChanged(String inputNric) {
		try {
			if (ValidUtil.isEmpty(inputNric) == false) {
				
				if (inputNric.length() <= 5 /* YYMMDD is index 0 up to 5 */) {
					this.setDob("");
					this.setDobError(translate("user_register.form.error.dob.nric", context.getString(R.string.user_register_form_error_dob_nric)));
					this.setGender("");
					return;
				}

				Date dob = DateUtil.parseDateTwoDigitYear("yyMMdd", inputNric.substring(0, 6));
				if (dob != null ) {
					this.setDob(DateUtil.formatDate("yyyy-MM-dd", dob));
					this.clearDobError();
				} else {
					this.setDobError(translate("user_register.form.error.dob.nric", context.getString(R.string.user_register_form_error_dob_nric)));
				}
				
				if (inputNric.length() < 12) {
					this.setGender("");
					return;
				}
				MyIdentityCard myIdentityCard = new MyIdentityCard(inputNric);

				String genderIc;
				if (myIdentityCard.isFemale()) {
					genderIc = "Female";
					// If the card reports neither female nor male, the gender buttons keep their
					// earlier state.
					this.setGender(genderIc);
				} else if (myIdentityCard.isMale()) {
					genderIc = "Male";
					this.setGender(genderIc);
				}
				
				this.clearNricError();
				
			} else {
				clearDobError();
			}
			clearGenderError();
		} catch (Exception e) {
			if (Log.isLoggable(TAG, Log.ERROR)) {
				Log.e(TAG, "inputIc=[" + inputNric + "]", e);
			}
		}
	}

	public EditText getCountryEditText() {
		View row = rootView.findViewById(R.id.row_country);
		if (row != null) {
			EditText et = (EditText) row.findViewById(R.id.et_value);
			return et;
		}
		return null;
	}

	/**
	 * Also sets the grey text colour, through setFieldEnabled.
	 */
	public void setPoliceArmyIdEnabled(boolean enabled) {
		setFieldEnabled(R.id.row_police_army_id, enabled);
	}

	public boolean isPoliceArmyIdEnabled() {
		return isFieldEnabled(R.id.row_police_army_id);
	}

	public void focusFullName(boolean focus) {
		focusView(R.id.row_full_name, focus);
	}
	
	/**
	 * Focuses the given row and scrolls the root view to its top.
	 */
	public final void focusView(int idRow, boolean focus) {
		View row = rootView.findViewById(idRow);
		if ((row != null) && focus) {
			row.requestFocus();
			this.rootView.scrollTo(0, row.getTop());
		}
	}

	public void focusNric(boolean focus) {
		focusView(R.id.row_nric, focus);
	}

	public void focusPassport(boolean focus) {
		focusView(R.id.row_passport, focus);
	}

	public void focusPostcode(boolean focus) {
		focusView(R.id.row_postcode, focus);
	}

	public void focusCountry(boolean focus) {
		focusView(R.id.row_country, focus);
	}

	public void focusAddress(boolean focus) {
		focusView(R.id.row_address, focus);
	}

	public void focusUnitNo(boolean focus) {
		focusView(R.id.row_unit_no, focus);
	}

	public void focusStreet(boolean focus) {
		focusView(R.id.row_street_name, focus);
	}

	public void focusTaman(boolean focus) {
		focusView(R.id.row_taman_name, focus);
	}

	public void focusState(boolean focus) {
		focusView(R.id.row_spinner_states, focus);
	}

	public void focusCity(boolean focus) {
		focusView(R.id.row_city, focus);
	}

	public void focusGender(boolean focus) {
		focusView(R.id.row_gender, focus);
	}

	public void focusAddressInput() {
		requestFieldFocus(R.id.row_address);
	}
	/**
	 * Replaces all NRIC filters with a single length filter; a maxLength of 0 or less leaves the
	 * filters unchanged and only sets the numeric input type.
	 */
	public void setNricMaxLength(int maxLength) {

		View rowNric = (View) rootView.findViewById(R.id.row_nric);
		applyInputType(rowNric, InputType.TYPE_CLASS_NUMBER, maxLength);
	}
	/**
	 * A maxLength of 0 or less keeps the existing filters; otherwise the whole filter array is
	 * replaced by a single LengthFilter.
	 */
	public final void applyInputType(View row, int inputType, int maxLength) {
		if (row != null) {
			TextView editText = (TextView) row.findViewById(R.id.et_value);
			if (editText != null) {
				
				editText.setInputType(inputType);
				if (maxLength > 0) {
					editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
				}
			}
		}
	}

	/**
	 * Replaces any existing filters. The given filter comes before the length limit, so characters
	 * are screened first and then cut to maxLength.
	 */
	public final void applyFilters(View row, InputFilter inputFilter, int maxLength) {
		if (row != null) {
			TextView editText = (TextView) row.findViewById(R.id.et_value);
			if (editText != null) {
				if (maxLength > 0) {
					editText.setFilters(new InputFilter[] { inputFilter, new InputFilter.LengthFilter(maxLength) });
				} else {
					editText.setFilters(new InputFilter[] { inputFilter });
				}
			}
		}
	}

	public void addFullNameWatcher(TextWatcher watcher) {
		addWatcher(R.id.row_full_name, watcher);
	}
	
	public void addNricWatcher(TextWatcher watcher) {
		addWatcher(R.id.row_nric, watcher);
	}
	
	public void addPassportWatcher(TextWatcher watcher) {
		addWatcher(R.id.row_passport, watcher);
	}
	
	public void addCountryWatcher(TextWatcher watcher) {
		addWatcher(R.id.row_country, watcher);
	}
	
	public void addPostcodeWatcher(TextWatcher watcher) {
		addWatcher(R.id.row_postcode, watcher);
	}

	/**
	 * Adds the watcher without removing earlier ones, so calling this twice with different
	 * watchers leaves both active.
	 */
	public final void addWatcher(int idRow, TextWatcher watcher) {
		View rowFullName = rootView.findViewById(idRow);
		if (rowFullName != null) {
			EditText editText = (EditText) rowFullName.findViewById(R.id.et_value);
			if (editText != null) {
				editText.addTextChangedListener(watcher);
			}
		}
	}
	
	/**
	 * Malaysian and non-malaysian forms accept different type names, and any other name returns
	 * "". For example, a non-malaysian form with "MyKas" gets "" even though updatePassportFilters
	 * handles that type.
	 */
	public final String getEmptyDocumentError(String documentType) {
		String defaultMessage;
		if (isMalaysian()) {
			switch (documentType) {
			case "MyTentera":
				defaultMessage = context.getString(R.string.user_register_form_error_empty_my_tentera);
				return translate("user_register.form.error.empty.my.tentera", defaultMessage);
			case "MyPR":
				defaultMessage = context.getString(R.string.user_register_form_error_empty_my_pr);
				return translate("user_register.form.error.empty.my.pr", defaultMessage);
			case "DraleVex":
				defaultMessage = context.getString(R.string.user_register_form_error_empty_my_kad);
				return translate("user_register.form.error.empty.my.kad", defaultMessage);
			case "MyKas":
				defaultMessage = context.getString(R.string.user_register_form_error_empty_temporary_id);
				return translate("user_register.form.error.empty.temporary.id", defaultMessage);
			default:
				return "";
			}
		} 

		switch (documentType) {
		case "iKad":
			defaultMessage = context.getString(R.string.user_register_form_error_empty_ikad);
			return translate("user_register.form.error.empty.ikad", defaultMessage);
		case "IMM13":
			defaultMessage = context.getString(R.string.user_register_form_error_empty_imm13);
			return translate("user_register.form.error.empty.imm13", defaultMessage);
		case "Passport":
			defaultMessage = context.getString(R.string.user_register_form_error_empty_passport);
			return translate("user_register.form.error.empty.passport", defaultMessage);
		}
		
		return "";
	}
	
	/**
	 * Only the malaysian types have invalid messages; on the non-malaysian form every type returns
	 * "".
	 */
	public final String getInvalidDocumentError(String documentType ) {
		
		getDocumentTypeIndex();

		String defaultMessage;
		if (isMalaysian()) {
			switch (documentType) {
			case "MyPR":
				defaultMessage = context.getString(R.string.user_register_form_error_invalid_my_pr);
				return translate("user_register.form.error.invalid.my.pr", defaultMessage);
			case "MyTentera":
				defaultMessage = context.getString(R.string.user_register_form_error_invalid_my_tentera);
				return translate("user_register.form.error.invalid.my.tentera", defaultMessage);
			case "MyKas":
				defaultMessage = context.getString(R.string.user_register_form_error_invalid_temporary_id);
				return translate("user_register.form.error.invalid.temporary.id", defaultMessage);
			case "DraleVex":
				defaultMessage = context.getString(R.string.user_register_form_error_invalid_my_kad);
				return translate("user_register.form.error.invalid.my.kad", defaultMessage);
			default:
				return "";
			}
		}

		switch (documentType) {
		case "iKad": // Nothing needed.
		case "IMM13": // Nothing needed.
		case "Passport": // Nothing needed.
			break;
		default:
			break;
		}

		return "";
	}

	/**
	 * Writes into the TYPE_NULL field of row_document_type_label. An unknown type writes "", which
	 * does overwrite the field because setFieldText only skips null.
	 */
	public void updateDocumentTypeLabel(String documentType) {
		
		String label;
		
		switch (documentType) {
		case "DraleVex":
			label = draleVexLabel;
			break;
		case "iKad":
			label = context.getString(R.string.document_type_ikad);
			label = translate("document_type.ikad", label);
			break;
		case "IMM13":
			label = context.getString(R.string.document_type_imm13);
			label = translate("document_type.imm13", label);
			break;
		case "MyTentera":
			label = context.getString(R.string.document_type_my_tentera);
			label = translate("document_type.my.tentera", label);
			break;
		case "MyKas":
			label = context.getString(R.string.document_type_temporary_id);
			label = translate("document_type.temporary.id", label);
			break;
		case "MyPR":
			label = context.getString(R.string.document_type_my_pr);
			label = translate("document_type.my.pr", label);
			break;
		case "Passport":
			label = context.getString(R.string.document_type_passport);
			label = translate("document_type.passport", label);
			break;
		default:
			label = "";
			break;
		}
		
		setFieldText(R.id.row_document_type_label, label);
	}
	
	/**
	 * A path that is null or names a missing file sets the empty-image error on the capture row.
	 */
	public boolean validateImage() {
		String imageFile = getImagePath();
		if (FileUtil.fileExists(imageFile) == false) {
			String defaultValue = context.getString(R.string.user_register_form_error_empty_image);
			String message = translate("user_register.form.error.empty_image", defaultValue);
			this.setImageError(message);
			return false;
		}
		clearImageError();
		return true;
	}

	/**
	 * The name is trimmed before the check, and an empty name gets the fullname message.
	 */
	public boolean validateFullName() {
		String fullName = getFullName();
		boolean empty = ValidUtil.isEmpty(fullName);
		if (empty || (fullName.length() < 1)) {
			
			int stringId = empty ? R.string.user_register_form_error_fullname : R.string.user_register_form_error_fullname_short;
			String key = empty ? "user_register.form.error.fullname" : "user_register.form.error.fullname_short";

			String message = context.getString(stringId);
			message = translate(key, message);
			
			setFullNameError(message);			
			return false;
		}
		clearFullNameError();
		return true;
	}

	
	
	/**
	 * The spinner position picks the rules: positions 0 to 2 take uppercase alphanumeric text,
	 * position 3 takes up to 12 digits, and any other position takes plain text with no filters.
	 * This matches updatePassportFilters by name when the spinner lists those types in that order.
	 */
	public void resetPassportFilters() {
		
		if (isMalaysian()) {
			return;
		}

		View rowPassport = (View) rootView.findViewById(R.id.row_passport);
		if (rowPassport == null) {
			return;
		}

		InputFilter[] filters = null;
		int inputType;
		ValidUtil.CharFilterWatcher charFilterWatcher;

		// Read fresh on each call, so this follows the spinner selection at that moment.
		int docTypeId = getDocumentTypeIndex();
		
		switch (docTypeId) {
		case 0:
		case 1:
		case 2:
			inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS;
			filters = new InputFilter[] {
				new InputFilter.AllCaps(),
			};
			charFilterWatcher = ValidUtil.alphanumericWatcher;
			break;
		case 3:
			inputType = InputType.TYPE_CLASS_NUMBER;
			filters = new InputFilter[] { 
				new InputFilter.AllCaps(),
				new InputFilter.LengthFilter(12),
			};
			charFilterWatcher = ValidUtil.digitsWatcher;
			break;
		default:
			inputType = InputType.TYPE_CLASS_TEXT;
			filters = new InputFilter[0];
			charFilterWatcher = ValidUtil.alphanumericWatcher;
		}

		TextView editText = (TextView) rowPassport.findViewById(R.id.et_value);
		if (editText != null) {
		
			editText.setFilters(filters);
			editText.setInputType(inputType);
	
			// Both character watchers are removed before the chosen watcher is added. This
			// keeps repeated calls from stacking copies.
			editText.removeTextChangedListener(ValidUtil.alphanumericWatcher);
			editText.removeTextChangedListener(ValidUtil.digitsWatcher);
			editText.addTextChangedListener(charFilterWatcher);
		}	
	}
	
	/**
	 * Sets the label on the NRIC row on the malaysian form and on the passport row otherwise. A
	 * type not listed for that form gives an empty label. setLabel also sets the row's tap
	 * listener again, and any exception is ignored.
	 */
	public void updateDocumentLabel(String documentType) {
	
		boolean malaysian = isMalaysian();
		
		View row = malaysian ? rootView.findViewById(R.id.row_nric) :  rootView.findViewById(R.id.row_passport);
		
		String labelNric = "";
		
		if (malaysian) {
			switch (documentType) {
			case "DraleVex":
				labelNric = draleVexLabel;
				break;
			case "MyPR":
				labelNric = context.getString(R.string.document_type_my_pr);
				labelNric = translate("document_type.my.pr", labelNric);
				break;
			case "MyKas":
				labelNric = context.getString(R.string.document_type_temporary_id);
				labelNric = translate("document_type.temporary.id", labelNric);
				break;
			case "MyTentera":
				labelNric = context.getString(R.string.document_type_my_tentera);
				labelNric = translate("document_type.my.tentera", labelNric);
				break;
			}
		} else {
			switch (documentType) {
			case "iKad":
				labelNric = context.getString(R.string.document_type_ikad);
				labelNric = translate("document_type.ikad", labelNric);
				break;
			case "IMM13":
				labelNric = context.getString(R.string.document_type_imm13);
				labelNric = translate("document_type.imm13", labelNric);
				break;
			case "Passport":
				labelNric = context.getString(R.string.document_type_passport);
				labelNric = translate("document_type.passport", labelNric);
				break;
			}
		}
		
		try {
			setLabel(row, labelNric);
		} catch (Exception e) {
		}		
	}

}
