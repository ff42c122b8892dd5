/*
 * Shows a special-offer dialog built from two stacked cards: the front card lists one row per
 * offer with yes and no buttons, and the back card shows one offer's HTML description, reached by
 * a flip animation. onCreateDialog inflates the layout, and bindViews sets the label texts, wires
 * the back arrow and the dismiss button, then calls populateOffers to build the rows. Each yes or
 * no reports the offer and its list position to the OfferActionListener and then passes the row to
 * hideOfferRow, which counts the answers down in remaining and closes the dialog at zero. Label
 * texts go through the optional Translator and fall back to string resources.
 */
package app.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import app.util.ValidUtil;
import app.transfer.history.model.SpecialOffer;

import androidx.fragment.app.DialogFragment;

import com.selmezo.bravodex2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The lint check is suppressed because the offers are handed to the constructor. The no-argument
 * constructor, which the system calls when it recreates the dialog, gives an empty offer list, and
 * such a dialog closes at once, as it has no offers to show.
 */
@SuppressLint("ValidFragment")
public class FlipDialogFragment extends DialogFragment {

    public interface Translator {
        String translate(String key, String defaultValue);
    }

    public interface OfferActionListener {
        void onDecline(SpecialOffer specialOffer, int index);

        void onAccept(SpecialOffer specialOffer, int index);
    }

    /**
     * Holds both cards; the card brought to the front of this layout is the one that receives
     * taps.
     */
    public FrameLayout container;
    public LinearLayout frontCard;
    public LinearLayout backCard;
    public Button noThanksButton;
    public TextView offerDetails;
    public OfferActionListener offerListener;
    // Number of rows visible before the offer list scrolls
    public static int visibleRows = 2;

    /**
     * Offers not yet answered; it starts at the list size and hideOfferRow lowers it by one per
     * answer.
     */
    public int remaining = 0;
    public List<SpecialOffer> offers;
    /**
     * Used as the loop counter in populateOffers and left equal to the offer count afterwards;
     * click handlers read each row's position from its tag instead.
     */
    public int index;
    public Translator translator;

    public FlipDialogFragment() {
        this(new ArrayList<SpecialOffer>());
    }

    public FlipDialogFragment(List<SpecialOffer> offers) {
        this.offers = offers;
        // The list is kept by reference, so remaining reflects its size at construction only.
        this.remaining = offers.size();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // The dialog is built by hand with the FlipDialog style, and the view is inflated with no
        // parent because the dialog window becomes its parent.
        Dialog dialog = new Dialog(this.getActivity(), R.style.FlipDialog);
        View view = inflater.inflate(R.layout.fragment_flip_dialog, null, false);
        bindViews(view);
        dialog.setContentView(view);
        return dialog;
    }

    /**
     * With more than one offer, only the answered row is hidden; a single offer goes straight to
     * dismiss(). The size check uses the full list, not the remaining count.
     */
    public final void hideOfferRow(View view) {
        if (this.offers.size() > 1)
            view.setVisibility(View.GONE);
        else
            dismiss();
        // Example with three offers: remaining goes 3, 2, 1, 0, and the third answer closes the
        // dialog.
        if (--remaining == 0)
            dismiss();
    }

    /**
     * True flips from the front list to the back details card, false flips back; the out animation
     * targets the card now showing and the in animation the hidden one, and both run together.
     */
    public final void animateFlip(final boolean nextSide) {
        AnimatorSet flipOutAnim, flipInAnim;

        if (nextSide) {
            flipOutAnim = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(), R.animator.card_flip_right_out);
            flipInAnim = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(), R.animator.card_flip_right_in);

        } else {
            flipInAnim = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(), R.animator.card_flip_left_in);
            flipOutAnim = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(), R.animator.card_flip_left_out);
        }

        flipOutAnim.setTarget(nextSide ? frontCard : backCard);
        flipInAnim.setTarget(nextSide ? backCard : frontCard);
        AnimatorSet finalSet = new AnimatorSet();

        finalSet.addListener(new Animator.AnimatorListener() {
            @Override public void onAnimationCancel(Animator animation) { }
            @Override public void onAnimationEnd(Animator animation) {
                if (nextSide) {
                    frontCard.setVisibility(View.INVISIBLE);
                    // Hiding the old card is not enough for touch handling; bringing the new card
                    // to the top of the container makes it the one that receives taps.
                    container.bringChildToFront(backCard);
                } else {
                    backCard.setVisibility(View.INVISIBLE);
                    container.bringChildToFront(frontCard);
                }
            }

            @Override public void onAnimationRepeat(Animator animation) { }

            @Override public void onAnimationStart(Animator animation) {
                // The incoming card must be visible as the animation starts, or its rotation would
                // not be seen.
                if (nextSide) backCard.setVisibility(View.VISIBLE); else frontCard.setVisibility(View.VISIBLE);
            }
        });

        finalSet.playTogether(flipOutAnim, flipInAnim);
        finalSet.start();
    }

    public final String translate(String key, String defValue) {
        // The translator is used only when the key is non-empty and a translator is set; otherwise
        // the given default text is returned.
        if (!ValidUtil.isEmpty(key) && translator != null) {
            return translator.translate(key, defValue);
        }

        return defValue;
    }

    public final void bindViews(View view) {
        container = (FrameLayout)view.findViewById(R.id.container);
        frontCard = (LinearLayout) view.findViewById(R.id.card1);
        backCard = (LinearLayout) view.findViewById(R.id.card2);
        offerDetails = (TextView)view.findViewById(R.id.tv_offer_details);

        TableLayout tableLayout = (TableLayout) view.findViewById(R.id.tbl_special_offer_content);
        noThanksButton = (Button) view.findViewById(R.id.btn_no_thanks);

        TextView aboutOffer = (TextView) view.findViewById(R.id.tv_about_offer);

        // The default comes from a string resource, so without a translator the resource text is
        // shown.
        if (aboutOffer != null) aboutOffer.setText(translate("topup.label.about_offer", getString(R.string.topup_label_about_offer)));

        TextView tvSpecialOfferTitle = (TextView) view.findViewById(R.id.tv_special_offer_title);

        if (tvSpecialOfferTitle != null) {
            tvSpecialOfferTitle.setText(translate("topup.label.special_offer", getString(R.string.topup_label_special_offer)));
        }

        ImageView imgBackArrow = (ImageView) view.findViewById(R.id.img_back_arrow);

        if (imgBackArrow != null) {
            imgBackArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back arrow on the details card always returns to the offer list.
                    animateFlip((false));
                }
            });
        }

        if (noThanksButton != null) {
            noThanksButton.setText(translate("topup.label.no_thanks", getString(R.string.topup_label_no_thanks)));
            noThanksButton.setEnabled(true);
            noThanksButton.setTextColor(getResources().getColor(R.color.red));
            noThanksButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses without calling the listener, so offers still unanswered are
                    // reported neither as accepted nor as declined.
                    dismiss();
                }
            });
        }

        if (tableLayout != null) {
            populateOffers(tableLayout);
        }
    }

    /**
     * Adds one row per offer. With two offers or fewer the rows go straight into the table; with
     * more they go into a vertical LinearLayout inside a ScrollView whose height fits visibleRows
     * rows, so the rest scroll.
     */
    public final void populateOffers(TableLayout _tableLayout) {
        int size = offers.size();
        final LayoutInflater inflater = LayoutInflater.from(getActivity());

        ScrollView scrollView = new ScrollView(getActivity());
        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        int spwi = 0;

        for (index = 0; index < size; ++index) {
            final SpecialOffer offer = offers.get(index);
            // The table is passed only for layout parameters and attachToRoot is false, because
            // the row may end up in the LinearLayout instead.
            final View row = inflater.inflate(R.layout.view_special_offer_item_row, _tableLayout, false);

            final TextView offerName = (TextView) row.findViewById(R.id.tv_offer_name);
            final TextView offerPrice = (TextView) row.findViewById(R.id.tv_offer_price);
            final ImageView imgMoreInfo = (ImageView) row.findViewById(R.id.img_more_info);
            final TextView btnNo = (TextView) row.findViewById(R.id.btnNo);
            final TextView btnYes = (TextView) row.findViewById(R.id.btnYes);

            // The position is stored on the row because the loop counter is a field that equals
            // the offer count by the time any button is clicked.
            row.setTag(R.id.view_position, index);
            row.setTag(R.id.view_offer, offer);

            btnNo.setVisibility(View.VISIBLE);
            btnYes.setVisibility(View.VISIBLE);

            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (offerListener != null) {
                        offerListener.onDecline(offer, (int)row.getTag(R.id.view_position));
                    }
                    hideOfferRow(row);
                }
            });

            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (offerListener != null) {
                        offerListener.onAccept(offer, (int)row.getTag(R.id.view_position));
                    }
                    hideOfferRow(row);
                }
            });

            offerName.setText(offer.getName());

            // Whether the price shows depends on the extra-info field: an empty one hides the
            // price view, otherwise the price is shown after the currency string.
            if (ValidUtil.isEmpty(offer.getExtraInfo()) || offer.getExtraInfo().equals("")) {
                 offerPrice.setVisibility(View.GONE);
            } else {
                offerPrice.setText(getString(R.string.currency_rm) + offer.getPrice());
            }

            if (ValidUtil.isEmpty(offer.getDescription())) {
                imgMoreInfo.setVisibility(View.GONE);
            } else {
                imgMoreInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Flips to the back card and fills it with this offer's description parsed
                        // as HTML; the one details view is reused for every offer.
                        animateFlip(true);
                        offerDetails.setText(Html.fromHtml(offer.getDescription()));
                    }
                });
            }

            // The threshold of two rows is fixed here, while the height of the scrolling area
            // follows visibleRows.
            if (size <= 2) _tableLayout.addView(row);
            else {
                if (index == 0) {
                    // The first row is measured with UNSPECIFIED in both directions to get its
                    // natural height before layout, and every row is assumed to share it; for
                    // example, a 60 px row and visibleRows 2 give a 120 px scroll area.
                    row.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    int height = row.getMeasuredHeight();
                    spwi = height * visibleRows;
                }

                linearLayout.addView(row);
            }
        }

        if (size > 2) {
            // Full width, with the height computed from the first row.
            scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, spwi));
            scrollView.addView(linearLayout);
            _tableLayout.addView(scrollView);
        }
    }

    public void setTranslator(Translator translator) {
        this.translator = translator;
    }

    public void setOfferListener(OfferActionListener listener) {
        this.offerListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog recreated through the no-argument constructor has no offers and is closed here.
        if (offers.isEmpty()) dismiss();
    }
}
