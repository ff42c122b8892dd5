/*
 * Supplies an ExpandableListView with notice groups, each with a title, short description,
 * timestamp and an optional list of child notices. Group rows show the title, with an extra icon
 * when highlighted, and change their icon, background and timestamp visibility with the expanded
 * state. Child rows show a long description parsed as HTML, plus a timestamp. Both row builders
 * reuse a passed-in view by keeping a holder in its tag, and both catch and log any exception and
 * then return whatever view they have. Positions at or past the end of the data give null items
 * and a child count of zero instead of throwing.
 */
package app.history.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmezo.bravodex2.R;

import java.util.List;

public class NoticeAdapter extends BaseExpandableListAdapter {

    public Context context;
    public LayoutInflater inflater;
    /**
     * Read by index on every call; the adapter neither copies nor changes it.
     */
    public List<NoticeGroup> groups;

    public NoticeAdapter(Context context, List<NoticeGroup> groups){
        this.context = context;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.groups = groups;
    }

    @Override
    public NoticeChild getChild(int groupPosition, int childPosition) {
        // Only the upper bound is checked, so a group position at or past the group count gives
        // null.
        if(groups.size() > groupPosition)
            return groups.get(groupPosition).getChild(childPosition);
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are the positions themselves, and hasStableIds reports them as stable.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        // Any exception while binding is caught below, so one bad row is logged and does not break
        // the whole list.
        try{
            NoticeChildHolder childHolder = null;
            NoticeChild iChild = getChild(groupPosition, childPosition);
            // With no child at this position, the incoming view is returned as it came, which may
            // be null.
            if(iChild != null){
                if(view == null){
                    view = inflater.inflate(R.layout.view_notice_item, parent, false);
                    // A new view gets its own holder stored in its tag, so the getTag lookup below
                    // is skipped for it.
                    childHolder = new NoticeChildHolder();

                    childHolder.descriptionView = (TextView) view.findViewById(R.id.tv_notice_long_desc);
                    childHolder.timestampView = (TextView) view.findViewById(R.id.tv_notice_long_timestamp);
                    view.setTag(childHolder);
                }
                // recycled view: holder comes from the tag
                if(childHolder == null)
                    childHolder = (NoticeChildHolder) view.getTag();

                // Null fields clear the text, so a recycled view does not keep the text from the
                // row it showed before.
                if(NoticeChild.getLongDesc(iChild) != null)
                    childHolder.descriptionView.setText(Html.fromHtml(NoticeChild.getLongDesc(iChild)));
                else
                    childHolder.descriptionView.setText("");
                if(NoticeChild.getTimestamp(iChild) != null)
                    childHolder.timestampView.setText(NoticeChild.getTimestamp(iChild));
                else
                    childHolder.timestampView.setText("");
            }
        }catch (Exception e){
            // The error is written only when this tag is loggable at ERROR, and the view is
            // returned either way.
            if (Log.isLoggable(NoticeAdapter.class.getSimpleName(), Log.ERROR)) {
                Log.e(NoticeAdapter.class.getSimpleName(), "groupPosition=["+groupPosition+"], childPosition=["+childPosition+"]", e);
            }
        }
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Groups that are out of range report no children.
        if(groups.size() > groupPosition)
            return groups.get(groupPosition).getChildCount();
        return 0;
    }

    @Override
    public NoticeGroup getGroup(int groupPosition) {
        if(groups.size() > groupPosition)
            return groups.get(groupPosition);
        return null;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // As with child ids, the group position doubles as its id.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        try {
            NoticeGroupHolder groupHolder = null;
            NoticeGroup iGroup = getGroup(groupPosition);
            if(iGroup != null){
                if(view == null){
                    view = inflater.inflate(R.layout.view_notice_group, parent, false);
                    groupHolder = new NoticeGroupHolder();

                    groupHolder.titleView = (TextView) view.findViewById(R.id.tv_notice_title);
                    groupHolder.shortDescView = (TextView) view.findViewById(R.id.tv_notice_short_desc);
                    groupHolder.timestampView = (TextView) view.findViewById(R.id.tv_notice_timestamp);
                    groupHolder.expandIcon = (ImageView) view.findViewById(R.id.img_expand_icon);
                    view.setTag(groupHolder);
                }
                // recycled view: holder comes from the tag
                if(groupHolder == null)
                    groupHolder = (NoticeGroupHolder) view.getTag();

                if(NoticeGroup.getTitle(iGroup) != null) {
                    // A highlighted title gets seven trailing spaces, and an icon span covers the
                    // last six of them.
                    if (NoticeGroup.isHighlighted(iGroup)) {
                        // The padding reserves characters for the span. For the title "Hi" (length
                        // 2), the builder holds 9 characters and the span runs from 3 to 9, so
                        // index 2 stays a plain space between the text and the icon.
                        SpannableStringBuilder ssb = new SpannableStringBuilder(NoticeGroup.getTitle(iGroup) + "       ");

                        //imageSpan
                        Drawable drawableUnread = context.getResources().getDrawable(2131230960);
                        if (drawableUnread != null) {
                            // ImageSpan sizes and draws its drawable by the drawable's bounds, so
                            // the bounds are set to the intrinsic size.
                            drawableUnread.setBounds(0, 0, drawableUnread.getIntrinsicWidth(), drawableUnread.getIntrinsicHeight());
                        }
                        ImageSpan imageSpan = new ImageSpan(drawableUnread, ImageSpan.ALIGN_BOTTOM);
                        // With SPAN_INCLUSIVE_INCLUSIVE, text inserted at either end of the span
                        // becomes part of it.
                        ssb.setSpan(imageSpan, NoticeGroup.getTitle(iGroup).length() + 1, NoticeGroup.getTitle(iGroup).length() + 7, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                        // The SPANNABLE buffer type keeps the image span attached inside the
                        // TextView.
                        groupHolder.titleView.setText(ssb, TextView.BufferType.SPANNABLE);
                    } else {
                        groupHolder.titleView.setText(NoticeGroup.getTitle(iGroup));
                    }
                }
                if(NoticeGroup.getShortDesc(iGroup) != null)
                    groupHolder.shortDescView.setText(NoticeGroup.getShortDesc(iGroup));
                if(NoticeGroup.getTimestamp(iGroup) != null)
                    groupHolder.timestampView.setText(NoticeGroup.getTimestamp(iGroup));

                // An expanded group hides its timestamp and swaps the expand icon; the grey
                // background is used only when there are children below it.
                if(isExpanded) {
                    if(iGroup.getChildCount() > 0){
                        view.setBackgroundResource(R.color.grey_divider);
                    } else {
                        // Resource 0 clears the background, removing a grey one left from another
                        // expanded group this view showed before.
                        view.setBackgroundResource(0);
                    }
                    groupHolder.expandIcon.setImageResource(2131230911);
                    groupHolder.timestampView.setVisibility(View.GONE);
                } else {
                    // A collapsed row always drops the background and shows its timestamp again.
                    view.setBackgroundResource(0);
                    groupHolder.expandIcon.setImageResource(2131230909);
                    groupHolder.timestampView.setVisibility(View.VISIBLE);
                }
            }
        }catch (Exception e){
            if (Log.isLoggable(NoticeAdapter.class.getSimpleName(), Log.ERROR)) {
                Log.e(NoticeAdapter.class.getSimpleName(), "groupPosition=["+groupPosition+"]", e);
            }
        }
        return view;
    }

    /**
     * Tells the list that the ids from getGroupId and getChildId identify items across data
     * changes.
     */
    @Override
    public boolean hasStableIds() { return true; }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) { return true; }

    /**
     * Left empty, because getGroupView already reads the expanded state on each redraw.
     */
    @Override
    public void onGroupExpanded(int groupPosition){ }

    /* Internal class */

    public static class NoticeGroup {

        public boolean highlighted;
        public String title;
        public String shortDesc;
        public String timestamp;
        /**
         * Null until setChildren is called; getChild and getChildCount treat null as an empty
         * list.
         */
        public List<NoticeChild> children;

        public NoticeGroup(String title, String shortDesc, String timestamp, boolean isHighlight){
            this.title = title;
            this.shortDesc = shortDesc;
            this.timestamp = timestamp;
            this.highlighted = isHighlight;
        }

        /**
         * These static accessors take the group as an argument and throw NullPointerException if
         * it is null, so callers check getGroup's result first.
         */
        public static String getTitle(NoticeGroup that){ return that.title; }
        public static boolean isHighlighted(NoticeGroup that){ return that.highlighted; }
        public static String getShortDesc(NoticeGroup that){ return that.shortDesc; }
        public static String getTimestamp(NoticeGroup that){ return that.timestamp; }

        public NoticeChild getChild(int position){
            // Returns null for positions at or past the end instead of throwing.
            if(children != null && children.size() > position)
                return children.get(position);
            return null;
        }
        public int getChildCount(){ return children == null ? 0 : children.size(); }

        public void setChildren(List<NoticeChild> children){
            this.children = children;
        }
    }

    /**
     * One line shown under an expanded group; getChildView renders longDesc as HTML.
     */
    public static class NoticeChild {
        public String longDesc;
        public String timestamp;

        public NoticeChild(String description, String timestamp){
            this.longDesc = description;
            this.timestamp = timestamp;
        }

        public static String getLongDesc(NoticeChild that){ return that.longDesc; }
        public static String getTimestamp(NoticeChild that){ return that.timestamp; }
    }

    /**
     * Caches a group row's views in the row's tag, so findViewById runs only when the row is first
     * inflated.
     */
    public class NoticeGroupHolder {

        public TextView titleView;
        public TextView shortDescView;
        public TextView timestampView;
        public ImageView expandIcon;
    }

    /**
     * Does the same caching for child rows.
     */
    public class NoticeChildHolder {

        public TextView descriptionView;
        public TextView timestampView;
    }

}
