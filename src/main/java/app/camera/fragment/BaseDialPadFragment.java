/*
 * Builds a keypad-driven entry screen for a mobile number and, when enabled, a second IMSI field,
 * and hands the checked input to a subclass through onCheckMsisdn. onCreateView inflates the
 * layout given to the constructor and calls initViews. initViews looks up the widgets, pre-fills
 * the number from fragment arguments, wires text watchers that drive the clear and check buttons,
 * and shows or hides the scan buttons and IMSI row according to the constructor flags. Keypad
 * presses reach onClick, which injects key events into whichever field has focus. Scan buttons
 * launch OcrActivity, and onActivityResult writes the returned value back into the matching field.
 * The widget fields are shared state read by every handler and stay null until initViews assigns
 * them.
 */
package app.camera.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.activities.OcrActivity;
import com.selmezo.bravodex2.views.ExtendedEditText;

import billing.identity.Msisdn;
import app.util.ValidUtil;
import d.f.a.util.ViewUtils;
import d.f.a.util.HapticFeedback;

import java.security.InvalidParameterException;

/**
 * Common base class for dial pad fragments.
 */
public abstract class BaseDialPadFragment extends MainBaseFragment implements View.OnClickListener {

  /**
   * Tag for every log call here; each call is gated by Log.isLoggable, so messages are written
   * only when that level is enabled for this tag.
   */
  private static final String TAG = "DialPadFragment";

  /**
   * Values sent to OcrActivity under the ARG_SCAN_MODE extra to select what it scans.
   */
  private static final int OCR_SCAN_MSISDN_INPUT_MODE =  5;
  private static final int OCR_SCAN_IMSI_INPUT_MODE =  4;
  /**
   * Request codes that let the onActivityResult switch decide which field receives the scan
   * result; they must differ from each other.
   */
  private static final int REQUEST_CODE_SCAN_MSISDN = 9;
  private static final int REQUEST_CODE_SCAN_IMSI = 4;
  /**
   * Argument key read in initViews; its value is parsed as an Msisdn and the local number is
   * placed in the MSISDN field.
   */
  protected static final String AFTER_SCAN_STICKER_REQUEST_MSISDN = "dial.pad.pre.msisdn";
  /**
   * Layout inflated by onCreateView; the constructor rejects zero or negative values.
   */
  public final int layoutId;

  /**
   * Fixed at construction; initViews reads these flags once to show or hide the scan buttons and
   * IMSI row, and imsiEnabled is also read by the MSISDN watcher and by onClick.
   */
  public final boolean msisdnScanEnabled;
  public final boolean imsiEnabled;
  public final boolean imsiScanEnabled;
  /**
   * Created with the fragment, set up in onCreate, refreshed in onResume and triggered in onClick,
   * so setup runs before any vibrate call.
   */
  public HapticFeedback haptic = new HapticFeedback();

  /**
   * Assigned in initViews from the inflated layout; each stays null if the layout lacks its id.
   */
  public ExtendedEditText msisdnPrefixInput;
  public ExtendedEditText msisdnInput;
  public ExtendedEditText imsiInput;
  public ImageButton clearMsisdnButton;
  public ImageButton clearImsiButton;
  public Button checkButton;

  /**
   * Error banner shown by showWrongMessage and hidden by hideWrongMessage or its close icon.
   */
  public RelativeLayout wrongMessageLayout;


  /**
   * Constructs a BaseDialPadFragment
   *
   * @param layoutId            id of layout
   * @param msisdnScanEnabled   indicate if this fragment support scanning feature for MSISDN
   * @param imsiEnabled         indicate if this fragment support IMSI input
   * @param imsiScanEnabled     indicate if this fragment support scanning feature for IMSI
   */
  public BaseDialPadFragment(int layoutId, boolean msisdnScanEnabled,
      boolean imsiEnabled, boolean imsiScanEnabled) {
    this.layoutId = layoutId;
    this.msisdnScanEnabled = msisdnScanEnabled;
    this.imsiEnabled = imsiEnabled;
    this.imsiScanEnabled = imsiScanEnabled;

    // Checked after assignment, so a zero or negative id throws and the fragment is never built.
    if (this.layoutId <= 0) {
      throw new IllegalArgumentException("invalid layoutId=[" + this.layoutId + "]");
    }
  }

  public String getImsi() {
    // String.valueOf turns the Editable into text, so an empty field yields "" while a missing
    // field yields null.
    return (imsiInput == null) ? null : String.valueOf(imsiInput.getText());
  }

  public String getFullMsisdn() {
    // The empty string forces string concatenation of the two Editables; a prefix field holding
    // "+6" and an input holding "0123" give "+60123".
    return (msisdnInput == null) ? null : msisdnPrefixInput.getText() + "" + msisdnInput.getText();
  }

  public void hideWrongMessage() {
    // Toggles only when the banner is visible, so hiding an already hidden banner does nothing.
    if (wrongMessageLayout != null && wrongMessageLayout.getVisibility() == View.VISIBLE) {
      ViewUtils.toggleVisibility(getActivity(), wrongMessageLayout, false);
    }
  }

  public void showWrongMessage(String message) {
    if (wrongMessageLayout != null) {
      // The message is set before the banner is shown; if tvErrorMessage is absent the banner
      // still appears with whatever text it held.
      TextView messageTextView = (TextView) wrongMessageLayout.findViewById(R.id.tvErrorMessage);
      if (messageTextView != null) {
        messageTextView.setText(message);
      }
      ViewUtils.toggleVisibility(getActivity(), wrongMessageLayout, true);
    }
  }

  /**
   * Called only from the check button, after the trimmed MSISDN passes ValidUtil; the IMSI value
   * is passed as it stands without being checked there.
   */
  public abstract void onCheckMsisdn(String fullMsisdn, String imsi);

  /*
  * init views
  * */
  public final void initViews(View view) {
    final ImageView imgCloseMessage;
    final ImageButton btnScanMsisdn, btnScanImsi;
    imgCloseMessage = (ImageView) view.findViewById(R.id.imgCloseMessage);

    /* widgets */
    wrongMessageLayout = (RelativeLayout) view.findViewById(R.id.rl_wrong_message);
    checkButton = (Button) view.findViewById(R.id.btn_check_msisdn);

    clearMsisdnButton = (ImageButton) view.findViewById(R.id.btnClear);
    clearImsiButton = (ImageButton) view.findViewById(R.id.btnClearImsi);
    msisdnInput = (ExtendedEditText) view.findViewById(R.id.et_msisdn);
    msisdnPrefixInput = (ExtendedEditText) view.findViewById(R.id.et_msisdn_prefix);
    imsiInput = (ExtendedEditText) view.findViewById(R.id.et_imsi);

    btnScanMsisdn = (ImageButton) view.findViewById(R.id.btn_scan_msisdn);
    btnScanImsi = (ImageButton) view.findViewById(R.id.btn_scan_imsi);

    if (msisdnInput != null) {
      msisdnInput.setTextIsSelectable(true);
      msisdnInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
          // Clearing the hint while focused keeps it from showing behind typed digits; it returns
          // when focus leaves.
          msisdnInput.setHint(hasFocus ? "" : getString(R.string.label_hint_msisdn));
        }
      });

      msisdnInput.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
          int mLength = s.length();
          final boolean mIsNotEmpty = (mLength > 0);

          if (clearMsisdnButton != null) {
            // INVISIBLE rather than GONE keeps the button's space in the layout, so the field does
            // not shift as text appears or empties.
            clearMsisdnButton.setVisibility(mIsNotEmpty ? View.VISIBLE : View.INVISIBLE);
          }
        }

        @Override
        public void afterTextChanged(Editable s) {
          if(msisdnInput == null){
            return;
          }
          // The check button is enabled only when the MSISDN passes ValidUtil and, if IMSI entry
          // is enabled, the IMSI also passes; with imsiEnabled false the IMSI result is ignored.
          boolean isMsisdnValid = ValidUtil.isLengthEightOrNine(msisdnInput.getText().toString().trim());
          boolean isImsiValid = ValidUtil.isFourCharacters(getImsi());
          if(checkButton != null) {
            checkButton.setEnabled(isMsisdnValid && (!imsiEnabled || isImsiValid));
          }
        }
      });

      /* check if a msisdn was passed in the arguments */
      final Bundle args = this.getArguments();
      // Pre-fills the field when a number was passed in the arguments under
      // AFTER_SCAN_STICKER_REQUEST_MSISDN.
      if (args != null) {
        final String preMsisdn = args.getString(AFTER_SCAN_STICKER_REQUEST_MSISDN);
        if (preMsisdn != null) {
          try {
            // Making sure the input is in valid msisdn format.
            final Msisdn inputMsisdn = new Msisdn(preMsisdn);
            final String localNumber = inputMsisdn.getLocalNumber();
            msisdnInput.setText(localNumber);
            // Puts the cursor after the pre-filled number so keypad digits append to it.
            msisdnInput.setSelection(localNumber.length());
          } catch (IllegalArgumentException e) {
            // A value the Msisdn constructor rejects is only logged, and the field keeps its
            // current text.
            if (Log.isLoggable(TAG, Log.ERROR)) {
              Log.e(TAG, "preMsisdn=[" + preMsisdn + "]", e);
            }
          }
        }
      }
    }

    if (imgCloseMessage != null) {
      imgCloseMessage.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          hideWrongMessage();
        }
      });
    }

    if (btnScanMsisdn != null) {
      // A disabled scan button is set GONE and its listener removed, so it neither takes space nor
      // reacts.
      if (msisdnScanEnabled) {
        btnScanMsisdn.setVisibility(View.VISIBLE);
        btnScanMsisdn.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View v) {
            Intent i = new Intent(getActivity(), OcrActivity.class);
            // Tells OcrActivity which scan mode to use; the result comes back through
            // onActivityResult with REQUEST_CODE_SCAN_MSISDN.
            i.putExtra("ARG_SCAN_MODE", OCR_SCAN_MSISDN_INPUT_MODE);
            startActivityForResult(i, REQUEST_CODE_SCAN_MSISDN);
          }
        });
      } else {
        btnScanMsisdn.setVisibility(View.GONE);
        btnScanMsisdn.setOnClickListener(null);
      }
    }

    // These lookups have no null checks, so the layout must contain every keypad id; a missing one
    // throws inside initViews, onCreateView logs it, and the widgets wired after that point stay
    // unwired.
    view.findViewById(R.id.numpad_one).setOnClickListener(this);
    view.findViewById(R.id.numpad_two).setOnClickListener(this);
    view.findViewById(R.id.numpad_three).setOnClickListener(this);
    view.findViewById(R.id.numpad_four).setOnClickListener(this);
    view.findViewById(R.id.numpad_five).setOnClickListener(this);
    view.findViewById(R.id.numpad_six).setOnClickListener(this);
    view.findViewById(R.id.numpad_seven).setOnClickListener(this);
    view.findViewById(R.id.numpad_eight).setOnClickListener(this);
    view.findViewById(R.id.numpad_nine).setOnClickListener(this);
    view.findViewById(R.id.numpad_zero).setOnClickListener(this);
    view.findViewById(R.id.numpad_delete).setOnClickListener(this);
    // A long press on delete empties the MSISDN field only; returning true consumes the event, so
    // no click follows and no digit is deleted twice.
    view.findViewById(R.id.numpad_delete).setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        if (msisdnInput != null) {
          msisdnInput.setText(null);
        }
        return true;
      }
    }); /* clear all inputted numbers when user long press on delete button */

    if (checkButton != null) {
      checkButton.setOnClickListener(this);
      /* set the label of the check button */
      checkButton.setText(getLabel("dial_pad.label.check", getString(R.string.dial_pad_label_check)));
    }

    if (clearMsisdnButton != null) {
      clearMsisdnButton.setOnClickListener(this);
    }

    if (clearImsiButton != null) {
      clearImsiButton.setOnClickListener(this);
    }

    final View rlMsisdn = view.findViewById(R.id.rl_msisdn);
    if (rlMsisdn != null) {
      final TextView tvMsisdnTitle = (TextView) rlMsisdn.findViewById(R.id.tv_msisdn_title);
      if (tvMsisdnTitle != null) {
        String msisdnTitle = getLabel("dial_pad.enter_mobile_num",
            getResources().getString(R.string.dial_pad_enter_mobile_num));
        tvMsisdnTitle.setText(msisdnTitle);
      }
    }

    final View rlImsi = view.findViewById(R.id.rl_imsi);

    if (rlImsi != null) {
      // The IMSI row and its listeners are set up only when imsiEnabled is true; otherwise the row
      // is hidden and none of its handlers are attached.
      if (imsiEnabled) {
        rlImsi.setVisibility(View.VISIBLE);
        if (imsiInput != null) {
          imsiInput.setTextIsSelectable(true);
          imsiInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
              imsiInput.setHint(hasFocus ? "" : getString(R.string.label_hint_imsi));
            }
          });

          imsiInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
              int mLength = s.length();
              final boolean mIsNotEmpty = (mLength > 0);

              if (clearImsiButton != null) {
                clearImsiButton.setVisibility(mIsNotEmpty ? View.VISIBLE : View.INVISIBLE);
              }
            }

            @Override
            public void afterTextChanged(Editable s) {
              if(imsiInput == null){
                return;
              }
              // This watcher exists only when IMSI entry is enabled, so it requires both values to
              // pass, matching the MSISDN watcher's rule in that mode.
              final boolean isMsisdnValid = ValidUtil.isLengthEightOrNine(msisdnInput.getText()
                  .toString().trim());
              final boolean isImsiValid = ValidUtil.isFourCharacters(getImsi());
              if (checkButton != null) {
                // set button state
                checkButton.setEnabled(isMsisdnValid && isImsiValid);
              }
            }
          });

          /* set the imsi label */
          final TextView tvImsiTitle = (TextView) rlImsi.findViewById(R.id.tv_imsi_title);
          if (tvImsiTitle != null) {
            String imsiTitle = getLabel("dial_pad.enter_sim_serial_num",
                getString(R.string.dial_pad_enter_sim_serial_num));
            tvImsiTitle.setText(imsiTitle);
          }

          // IMSI scan visibility follows imsiScanEnabled, and the button is handled only inside
          // the enabled IMSI row.
          if (btnScanImsi != null) {
            if (imsiScanEnabled) {
              btnScanImsi.setVisibility(View.VISIBLE);
              btnScanImsi.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                  Intent i = new Intent(getActivity(), OcrActivity.class);
                  i.putExtra("ARG_SCAN_MODE", OCR_SCAN_IMSI_INPUT_MODE);
                  startActivityForResult(i, REQUEST_CODE_SCAN_IMSI);
                }
              });
            } else {
              btnScanImsi.setVisibility(View.GONE);
              btnScanImsi.setOnClickListener(null);
            }
          }
        }
      } else {
        // GONE removes the IMSI row from the layout entirely.
        rlImsi.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    // Results are matched by request code; any other code, or a result other than RESULT_OK,
    // changes nothing.
    switch (requestCode) {
      case REQUEST_CODE_SCAN_MSISDN: {
        if (resultCode == Activity.RESULT_OK) {
          try {
            String msisdn = intent.getStringExtra("RESULT_QR_CODE_MSISDN");
            /* prefix '6' when the number starts with neither '+' nor '6' */
            if ((msisdn != null) && (msisdn.charAt(0) != '+') && (msisdn.charAt(0) != '6')) {
              msisdn = "6" + msisdn;
            }
            // An invalid number makes the Msisdn constructor throw, which clears the field and
            // shows an invalid-number toast.
            Msisdn scannedMsisdn = new Msisdn(msisdn);
            // Setting the text fires the MSISDN watcher, so the clear button and the check button
            // update to the scanned value.
            msisdnInput.setText(scannedMsisdn.getLocalNumber());

          } catch (InvalidParameterException ex) {
            if (Log.isLoggable(TAG, Log.WARN)) {
              Log.w(TAG, ex.getMessage(), ex);
            }
            msisdnInput.setText("");
            Toast.makeText(
                getActivity(),
                getLabel("global.label.invalid_msisdn", getString(R.string.global_label_invalid_msisdn)),
                Toast.LENGTH_SHORT).show();
          }
        }
      }
      break;
      case REQUEST_CODE_SCAN_IMSI: {
        if (resultCode == Activity.RESULT_OK) {
          try {
            String imsi = intent.getStringExtra("scannerReturnedBarcode");

            // Keeps only the last four characters: "8960123456789012" becomes "9012", while values
            // of four characters or fewer are kept as they are.
            if ((imsi != null) && (imsi.length() > 4)) {
              imsi = imsi.substring(imsi.length() - 4);
            }
            imsiInput.setText(imsi);
          } catch (NullPointerException ex) {
            if (Log.isLoggable(TAG, Log.WARN)) {
              Log.w(TAG, ex.getMessage(), ex);
            }
            imsiInput.setText("");
          }
        }
      }
      break;

      default:
        break;
    }
  }

  @Override
  public void onClick(View v) {
    // All keypad handling is skipped while msisdnInput is null, but the vibrate and focus step
    // below still runs.
    if (msisdnInput != null) {
      switch (v.getId()) {
        case R.id.numpad_one:
          // Each digit goes to the IMSI field while it has focus and to the MSISDN field
          // otherwise.
          if (imsiInput.isFocused()) {
            // A single ACTION_DOWN key event inserts the digit at the cursor as a hardware key
            // would, which is how input arrives while the soft keyboard is kept hidden.
            imsiInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_1));
          } else {
            msisdnInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_1));
          }
          break;
        case R.id.numpad_two:
          if (imsiInput.isFocused()) {
            imsiInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_2));
          } else {
            msisdnInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_2));
          }
          break;
        case R.id.numpad_three:
          if (imsiInput.isFocused()) {
            imsiInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_3));
          } else {
            msisdnInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_3));
          }
          break;
        case R.id.numpad_four:
          if (imsiInput.isFocused()) {
            imsiInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_4));
          } else {
            msisdnInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_4));
          }
          break;
        case R.id.numpad_five:
          if (imsiInput.isFocused()) {
            imsiInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_5));
          } else {
            msisdnInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_5));
          }
          break;
        case R.id.numpad_six:
          if (imsiInput.isFocused()) {
            imsiInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_6));
          } else {
            msisdnInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_6));
          }
          break;
        case R.id.numpad_seven:
          if (imsiInput.isFocused()) {
            imsiInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_7));
          } else {
            msisdnInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_7));
          }
          break;
        case R.id.numpad_eight:
          if (imsiInput.isFocused()) {
            imsiInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_8));
          } else {
            msisdnInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_8));
          }
          break;
        case R.id.numpad_nine:
          if (imsiInput.isFocused()) {
            imsiInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_9));
          } else {
            msisdnInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_9));
          }
          break;
        case R.id.numpad_zero:
          if (imsiInput.isFocused()) {
            imsiInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0));
          } else {
            msisdnInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0));
          }
          break;
        case R.id.numpad_delete:
          // KEYCODE_DEL removes the character before the cursor in the focused field.
          if (imsiInput.isFocused()) {
            imsiInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
          } else {
            msisdnInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
          }
          break;
        case R.id.btn_check_msisdn:
          // Any earlier error is hidden first, so a failed check always shows a fresh message.
          hideWrongMessage();

          final EditText input = msisdnInput;
          // Re-validates the trimmed MSISDN rather than relying on the button's enabled state,
          // then passes the prefixed number from getFullMsisdn and the IMSI to the subclass.
          String msisdn = (input == null) ? "" : input.getText().toString().trim();
          final boolean isMsisdnValid = ValidUtil.isLengthEightOrNine(msisdn);
          if (!isMsisdnValid) {
            showWrongMessage(getLabel("global.label.invalid_msisdn",
                getString(R.string.global_label_invalid_msisdn)));
          } else {
            onCheckMsisdn(getFullMsisdn(), getImsi());
          }
          break;
        case R.id.btnClear:
          // Setting null empties the field; its watcher then hides the clear button and recomputes
          // the check button state.
          msisdnInput.setText(null);
          break;
        case R.id.btnClearImsi:
          imsiInput.setText(null);
          break;
        default:
          break;
      }
    }

    // Every click except the check button vibrates, including keypad digits, delete and both clear
    // buttons.
    if (v.getId() != R.id.btn_check_msisdn) {
      // Without an IMSI field, focus is returned to the MSISDN input so digits keep landing there;
      // with one, the user's focus choice is kept.
      if ((msisdnInput != null) && !imsiEnabled) {
          msisdnInput.requestFocus();

      }
      haptic.vibrate();
    }

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (haptic != null) {
      // Setup runs here, before any click can call vibrate.
      haptic.setup(getActivity(), true);
    }
    // Keeps the soft keyboard hidden so entry goes through the on-screen keypad.
    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflated with attachToRoot false; the fragment framework attaches the returned view itself.
    View view = inflater.inflate(layoutId, container, false);
    try {
      // Any exception from initViews is logged and swallowed, so the view is still returned, with
      // only the widgets wired before the failure working.
      initViews(view);
    } catch (Exception e) {
      if (Log.isLoggable(TAG, Log.ERROR)) {
        Log.e(TAG, "initView", e);
      }
    }
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    if (haptic != null) {
      // Reloads the system setting on each resume, so a change made while the fragment was paused
      // takes effect.
      haptic.loadSystemSetting();
    }
  }
}
