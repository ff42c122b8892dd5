/*
 * Lays out product groups as cards, each with a coloured title and a table of pass tiles built on
 * the fly, and reports taps on a tile or its info icon through two callbacks. VasGroup and VasPass
 * turn ProductGroup and Product records into display values: names looked up by language, a price
 * chosen by nationality and a column count taken from the group type. The constructor sorts the
 * groups by ranking, and onBindViewHolder styles each card and then calls populatePasses, which
 * rebuilds the tile rows from scratch. findMatchingPass and isSamePass let a caller find the tile
 * that belongs to a given Product.
 */
package app.history.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.lib.db.model.Product;
import com.selmezo.bravodex2.lib.db.model.ProductGroup;

import app.ui.dialogs.ItemClickCallback;
import app.ui.dialogs.ViewClickCallback;
import app.util.ColorUtil;
import app.util.CurrencyUtil;
import app.util.DatabaseUtil;
import app.util.DecimalFormatUtil;
import app.util.ValidUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class InternetVasAdapter extends RecyclerView.Adapter<InternetVasAdapter.VasViewHolder> {

    private static final String TAG = "InternetAndVasAdapter";

    /**
     * Sorted in place by the constructor, so the caller's own list is reordered too; may be null,
     * which getItemCount treats as empty.
     */
    public List<VasGroup> groups;
    /**
     * Created from the constructor's context and reused both for the cards and for every pass
     * tile.
     */
    public LayoutInflater inflater;
    public Context context;
    public ViewClickCallback infoClickListener;
    public ItemClickCallback itemClickListener;

    public class VasViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TableLayout tableLayout;
        public View rowView;

        public VasViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.tv_internet_vas_title);
            tableLayout = (TableLayout) itemView.findViewById(R.id.tbl_internet_vas_item);
            rowView = itemView;
        }
    }

    /**
     * Display form of one Product: name, parsed price and the source product, which is kept for
     * matching and reached by click handlers through the tile's tag. The constructor never sets
     * description, so it stays null unless a caller assigns it.
     */
    public static class VasPass {

        public String name;
        public String description;
        public double price;
        public Product product;

        /**
         * With a null product only the product field is assigned, leaving name null and price 0.0.
         * nationality must be non-null whenever product is non-null, because it is dereferenced.
         */
        public VasPass(Product product, String currentLang, String nationality) {
            Log.d(TAG, "nationality= " + nationality);
            if (product != null) {
                this.name = DatabaseUtil.findProductName(
                        product.getNameList(),
                        currentLang
                );

                String productId = product.getProductId();
                String price;
                // Case-sensitive match: only exactly "malaysian" selects the top-up amount; any
                // other value, including "Malaysian", uses the amount with tax.
                if (nationality.equals("malaysian")){
                    price = product.getTopUpAmount();
                }else {
                    price = product.getAmountWithTax();
                }
                this.price = CurrencyUtil.parseAmount(price);
            }
            this.product = product;
        }

        public static String getPassName(VasPass pass) {
            return pass.name;
        }

        public static double getPassPrice(VasPass pass) {
            return pass.price;
        }

        /**
         * getPassName returns the raw name, which may be null; these OrEmpty accessors give ""
         * instead so callers can test emptiness without a null check.
         */
        public String getNameOrEmpty() {
            if (name == null) {
                return "";
            } else {
                return name;
            }
        }

        public String getDescriptionOrEmpty() {
            if (description == null) {
                return "";
            } else {
                return description;
            }
        }

        public double getPrice() {
            return price;
        }

        public Product getProduct() {
            return product;
        }
    }

    /**
     * One card of the list, built from a ProductGroup; its passes are attached afterwards through
     * setPasses.
     */
    public static class VasGroup {
        /**
         * The layout type doubles as the number of tiles per row and as the row's weight sum in
         * populatePasses: 1 gives one full-width tile per row, 2 gives two half-width tiles.
         */
        private final static int LAYOUT_TYPE__FULL_SIZE = 1;
        private final static int LAYOUT_TYPE__HALF_SIZE = 2;

        public String title;
        public String backgroundColor;
        public String titleColor;
        public boolean recommended;
        /* The position index of this group.
         */
        public int ranking;
        /* Layout type of its passes, can be
         * FULLTILE or HALFTILE
         */
        public int layoutType;
        public List<VasPass> passes;

        /**
         * A null group leaves every field at its default, including layoutType 0 and a null passes
         * list.
         */
        public VasGroup(ProductGroup group, String currentLang) {
            if (group != null) {
                this.title = DatabaseUtil.findProductName(
                        group.getTitleList(),
                        currentLang);

                this.titleColor = group.getTitleColor();
                this.backgroundColor = group.getBackgroundColor();
                this.recommended = group.getIsRecommended();
                this.ranking = group.getRanking();

                String type = group.getType();
                if ("FULLTILE".equalsIgnoreCase(type)) {
                    this.layoutType = LAYOUT_TYPE__FULL_SIZE;
                } else if ("HALFTILE".equalsIgnoreCase(type)) {
                    this.layoutType = LAYOUT_TYPE__HALF_SIZE;
                } else {
                    // Any other type, including null, falls back to two tiles per row; the warning
                    // is written only when the WARN level is loggable for this tag.
                    this.layoutType = LAYOUT_TYPE__HALF_SIZE;
                    if (Log.isLoggable(TAG, Log.WARN)) {
                        Log.w(TAG, "unknown group type=[" + type + "]");
                    }
                }
            }
        }

        public static String titleOf(VasGroup group) {
            return group.title;
        }

        public int getRanking() {
            return ranking;
        }

        public boolean isRecommended() {
            return recommended;
        }

        public void setPasses(List<VasPass> passes) {
            this.passes = passes;
        }

        /**
         * A null passes list counts as zero passes, so loops bounded by getPassCount do nothing.
         */
        public int getPassCount() {
            int count = 0;
            if (passes != null) {
                count = passes.size();
            }
            return count;
        }

        /**
         * Positions at or past the end give null instead of throwing.
         */
        public VasPass getPass(int position) {
            if (passes != null && passes.size() > position) {
                return passes.get(position);
            } else {
                return null;
            }
        }

        public int getLayoutType() {
            return layoutType;
        }

        public String getBackgroundColor() {
            return backgroundColor;
        }

        public String getTitleColor() {
            return titleColor;
        }
    }

    /**
     * Scans groups in their sorted order and passes in list order, returning the first tile whose
     * product matches; gives null when product is null, when there are no groups, or when nothing
     * matches.
     */
    public VasPass findMatchingPass(final Product product) {
        if (product != null && !ValidUtil.isEmptyList(groups)) {
            for (VasGroup group : groups) {
                for (int i = 0; i < group.getPassCount(); i++) {
                    VasPass pass = group.getPass(i);

                    if (isSamePass(product, pass.getProduct())) {
                        return pass;
                    }
                }
            }
        }

        return null;
    }

    /**
     * source must be non-null and a null target never matches. For an UPSELL source the product
     * IDs are compared only when its groupId parses to a number above zero: groupId "3" with equal
     * product IDs matches, while "0" or "abc" never matches. Any other source type compares getId
     * values instead.
     */
    public final boolean isSamePass(final Product source, final Product target) {
        boolean match = false;
        if (target != null) {
            if ("UPSELL".equals(source.getType())) {
                try {
                    if (Integer.parseInt(source.getGroupId()) > 0) {
                        match = target.getProductId().equals(source.getProductId());
                    }
                } catch (NumberFormatException e) {
                    // ignore
                }
            } else {
                match = target.getId().equals(source.getId());
            }
        }
        return match;
    }

    public void setOnItemClickListener(ItemClickCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnInfoClickListener(ViewClickCallback infoClickListener) {
        this.infoClickListener = infoClickListener;
    }


    /**
     * The inflater is taken from the given context, so the context must be non-null.
     */
    public InternetVasAdapter(Context context, List<VasGroup> groups) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.context = context;
        this.groups = groups;

        // sort groups by position index in the ascending order
        if (this.groups != null) {
            // Ascending by ranking: rankings 3, 1, 2 come out as 1, 2, 3. Collections.sort is
            // stable, so groups with equal ranking keep their given order.
            Collections.sort(groups, new Comparator<VasGroup>() {
                @Override
                public int compare(VasGroup o1, VasGroup o2) {
                    return o1.getRanking() - o2.getRanking();
                }
            });
        }
    }

    /**
     * A null entry in groups leaves the recycled card exactly as it was last bound.
     */
    @Override
    public void onBindViewHolder(VasViewHolder holder, int position) {
        final VasGroup group = this.groups.get(position);

        if (group != null) {
            final String colorCode = group.getBackgroundColor();
            // On a bad colour string the background is left as it was and only a warning is
            // logged, whereas the title colour below falls back to grey.
            try {
                holder.rowView.setBackgroundColor(
                        ColorUtil.parseColorHex(colorCode));
            } catch (Exception e) {
                if (Log.isLoggable(TAG, Log.WARN)) {
                    Log.w(TAG, "colorCode=[" + colorCode + "]", e);
                }
            }

            holder.titleView.setText(VasGroup.titleOf(group));

            final String fontColor = group.getTitleColor();
            try {
                holder.titleView.setTextColor(
                        ColorUtil.parseColorHex(fontColor));
            } catch (Exception e) {
                if (Log.isLoggable(TAG, Log.WARN)) {
                    Log.w(TAG, "colorCode=[" + fontColor + "]", e);
                }
                holder.titleView.setTextColor(
                        context.getResources().getColor(R.color.grey_900));
            }

            // Both branches set the drawable because holders are recycled; without the else a
            // non-recommended card could keep the icon from an earlier bind.
            if (group.isRecommended()) {
                holder.titleView.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_recommend, 0, 0, 0);
            } else {
                holder.titleView.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, 0, 0);
            }

            // Clearing first stops a recycled card from piling up tiles from every bind.
            holder.tableLayout.removeAllViews();
            populatePasses(holder.tableLayout, group, position);
        }
    }

    @Override
    public VasViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.view_internet_vas_item, parent, false);
        return new VasViewHolder(view);
    }

    /**
     * Builds one LinearLayout row for every layoutType tiles and adds each to the table;
     * passTagIndex runs across all rows, so each pass is placed once, in list order.
     */
    public final void populatePasses(final TableLayout tableLayout,
                                final VasGroup group,
                                final int adapterPosition) {
        if (group != null) {
            final int layoutType = group.getLayoutType();
            final int numOfPasses = group.getPassCount();

            // Five passes in a half-size group give ceil(5 / 2) = 3 rows: passes 0 and 1, then 2
            // and 3, then 4 alone.
            int rowCount = (int) Math.ceil((double) numOfPasses / layoutType);

            for (int row = 0, passTagIndex = 0; row < rowCount; row++) {
                final LinearLayout linearLayout = new LinearLayout(context);
                // With the weight sum equal to the column count and each tile at width 0 and
                // weight 1, every tile gets 1/layoutType of the row, so a lone tile in the last
                // half-size row stays half width instead of stretching.
                linearLayout.setWeightSum(layoutType);

                for (int column = 0; column < layoutType && passTagIndex < numOfPasses; column++, passTagIndex++) {
                    final VasPass pass = group.getPass(passTagIndex);
                    final View passView = inflater.inflate(R.layout.view_passes, linearLayout, false);
                    passView.setLayoutParams(new LinearLayout.LayoutParams(
                            0,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            1.0f));

                    // The pass is stored as the tile's tag; both callbacks receive the tile view
                    // and recover the pass through getTag.
                    passView.setTag(pass);

                    ImageView infoImage = (ImageView) passView.findViewById(R.id.iv_info);
                    infoImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (infoClickListener != null) {
                                infoClickListener.onViewClicked(passView);
                            }
                        }
                    });

                    final TextView nameView = (TextView) passView.findViewById(R.id.tv_passes_name);
                    final TextView priceView = (TextView) passView.findViewById(R.id.tv_passes_price);
                    final TextView descriptionView = (TextView) passView.findViewById(R.id.tv_passes_description);

                    if (nameView != null) {
                        nameView.setText(VasPass.getPassName(pass));
                    }

                    if (priceView != null) {
                        // The text is the currency_rm label directly followed by the pass price as
                        // formatted by formatTwoDecimals.
                        priceView.setText(context.getString(R.string.currency_rm) + DecimalFormatUtil.formatTwoDecimals(VasPass.getPassPrice(pass)));
                    }

                    if (descriptionView != null) {
                        // getDescriptionOrEmpty turns null into "", so a missing and an empty
                        // description both hide the view.
                        if (ValidUtil.isEmpty(pass.getDescriptionOrEmpty())) {
                            descriptionView.setVisibility(View.GONE);
                        } else {
                            descriptionView.setVisibility(View.VISIBLE);
                            descriptionView.setText(pass.getDescriptionOrEmpty());
                        }
                    }

                    passView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The item callback always receives index 0, so the listener has to
                            // identify the pass from the tag on the tapped view v.
                            if (null != itemClickListener)
                                itemClickListener.onItemClicked(v, 0);
                        }
                    });

                    linearLayout.addView(passView);
                }
                tableLayout.addView(linearLayout);
            }
        }
    }

    /**
     * A null listener is ignored here and the previous one kept, whereas setOnInfoClickListener
     * accepts null and clears it.
     */
    public void setInfoClickListener(ViewClickCallback listener) {
        if (listener != null) {
            this.infoClickListener = listener;
        }
    }

    /**
     * Same effect as setOnItemClickListener, including clearing the callback when given null.
     */
    public void setItemClickListener(ItemClickCallback listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return (groups != null) ? groups.size() : 0;
    }

}
