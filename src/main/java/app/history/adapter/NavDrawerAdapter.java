/*
 * Feeds a navigation drawer's expandable list from NavGroupItem entries, each with optional
 * NavChildItem children and a NavMenuItem that supplies its title. Group position 0 gets the title
 * layout and nothing else bound; later groups and all children use the shared row layout with
 * text, icon, arrow and dividers set per item. Clicks on non-header groups and on children are
 * passed by position to the two listener interfaces, and setGroups swaps the data and refreshes
 * the list.
 */
package app.history.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmezo.bravodex2.R;

import app.util.ValidUtil;

import java.util.List;

public class NavDrawerAdapter extends BaseExpandableListAdapter {

	private static final String TAG = "NavDrawerAdapter";

	/**
	 * Used for every inflation; the Context given to the constructor is not kept.
	 */
	public final LayoutInflater inflater;
	/**
	 * May be null, in which case the accessors report zero groups or return null.
	 */
	public List<NavGroupItem> groups;
	public OnGroupClickListener groupClickListener;
	public OnChildClickListener childClickListener;

	public NavDrawerAdapter(Context context, LayoutInflater inflater) {
		this.inflater = inflater;
	}

	@Override
	public int getGroupCount() {
		return groups == null ? 0 : groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A position past the end yields 0 instead of throwing.
		return groups != null && groups.size() > groupPosition ? groups.get(groupPosition).getChildCount() : 0;
	}

	@Override
	public NavGroupItem getGroup(int groupPosition) {
		return groups != null && groups.size() > groupPosition ? groups.get(groupPosition) : null;
	}

	@Override
	public NavChildItem getChild(int groupPosition, int childPosition) {
		return groups != null && groups.size() > groupPosition ?
				groups.get(groupPosition).getChild(childPosition)
				: null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

		try {
			final NavGroupItem group = getGroup(groupPosition);
			if (group != null) {
				// getGroupType returns 0 only for position 0, so the first group always uses the
				// title layout and gets no text, icon or click binding.
				final int groupType = getGroupType(groupPosition);
				if (groupType == 0) {
					// With two group types, the list hands back a recycled view only of the same
					// type, so a title view is not reused as a row.
					if (convertView == null) {
						convertView = inflater.inflate(R.layout.view_nav_drawer_title, parent, false);
					}

				} else {
					if (convertView == null) {
						convertView = inflater.inflate(R.layout.view_nav_drawer_row, parent, false);
					}

					final TextView textView = (TextView) convertView.findViewById(R.id.tvTitle);
					final ImageView iconView = (ImageView) convertView.findViewById(R.id.ivIcon);
					final ImageView arrowView = (ImageView) convertView.findViewById(R.id.ivDropDownIcon);
					final FrameLayout flIcon = (FrameLayout) convertView.findViewById(R.id.flIcon);
					if (textView != null) {
						textView.setText(group.menuItem.getDisplayTitle());
						setTextEnabled(textView, group.isEnabled());
					}
					if (iconView != null && flIcon != null) {
						// A missing icon hides its whole frame so no empty slot remains; disabled
						// groups are dimmed through setIconEnabled.
						final Drawable icon = NavGroupItem.getIcon(group);
						if (icon != null) {
							iconView.setImageDrawable(icon);
							flIcon.setVisibility(View.VISIBLE);
							setIconEnabled(iconView, group.isEnabled());
						} else {
							flIcon.setVisibility(View.GONE);
						}
					}

					if (arrowView != null) {
						// The arrow shows only for non-header groups with children, pointing up
						// while the list has the group open.
						if (group.getChildCount() > 0 && !group.header) {
							arrowView.setVisibility(View.VISIBLE);
							if (isExpanded) {
								arrowView.setImageResource(R.drawable.ic_arrow_up);
							} else {
								arrowView.setImageResource(R.drawable.ic_arrow_down);
							}
						} else {
							arrowView.setVisibility(View.GONE);
						}
					}

					View divider = convertView.findViewById(R.id.topDivider);
					if (divider != null) {
						// Dividers follow the group's own expanded flag: with it set the top
						// divider shows, and the bottom one shows only while the list has the
						// group collapsed, since an open group is closed off by its last child's
						// divider.
						divider.setVisibility(NavGroupItem.isExpanded(group)
								? View.VISIBLE : View.GONE);
					}
					divider = convertView.findViewById(R.id.bottomDivider);
					if (divider != null) {
						if (NavGroupItem.isExpanded(group)) {
							divider.setVisibility(isExpanded
									? View.GONE : View.VISIBLE);
						} else {
							divider.setVisibility(View.GONE);
						}
					}

					convertView.setEnabled(group.isEnabled());
					// Header groups clear any listener left on a recycled view, so tapping them
					// does nothing.
					if (!group.header) {
						convertView.setOnClickListener(new View.OnClickListener() {
							@Override public void onClick(View v) {
								if (groupClickListener != null) {
									groupClickListener.onGroupClick(groupPosition);
								}
							}
						});
					} else {
						convertView.setOnClickListener(null);
					}
				}
			}

		} catch (Exception e) {

			if (Log.isLoggable(TAG, Log.ERROR)) {
				Log.e(TAG, "groupPosition=[" + groupPosition + "]", e);
			}
		}
		// Binding errors are logged and the view is returned as far as it was bound.
		return convertView;
	}

	public final void setIconEnabled(ImageView view, boolean enabled) {
		view.setEnabled(enabled);
		if (!enabled) {
			// 128 of 255 is about half opacity, matching the 0.5 alpha setTextEnabled uses for
			// text.
			view.setImageAlpha(128);
		} else {
			view.setImageAlpha(255);
		}
	}

	public final void setTextEnabled(TextView view, boolean enabled) {
		view.setEnabled(enabled);
		float opacity = !enabled ? 0.5f : 1f;
		view.setAlpha(opacity);
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
							 View convertView, ViewGroup parent) {
		try {
			final NavChildItem child = getChild(groupPosition, childPosition);
			// Children always use the row layout, so any recycled child view fits.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.view_nav_drawer_row, parent, false);
			}

			if (child != null) {
				final TextView textView = (TextView) convertView.findViewById(R.id.tvTitle);
				final ImageView iconView = (ImageView) convertView.findViewById(R.id.ivIcon);
				final ImageView arrowView = (ImageView) convertView.findViewById(R.id.ivDropDownIcon);
				final FrameLayout flIcon = (FrameLayout) convertView.findViewById(R.id.flIcon);
				if (textView != null) {
					textView.setText(child.menuItem.getDisplayTitle());
				}
				if (iconView != null && flIcon != null) {
					final Drawable icon = NavChildItem.getIcon(child);
					if (icon != null) {
						iconView.setImageDrawable(icon);
						flIcon.setVisibility(View.VISIBLE);
					} else {
						flIcon.setVisibility(View.GONE);
					}
				}
				if (arrowView != null) {
					// Children have no children of their own, so their arrow is always hidden.
					arrowView.setVisibility(View.GONE);
				}
			}

			View divider = convertView.findViewById(R.id.topDivider);
			if (divider != null) {
				divider.setVisibility(View.GONE);
			}
			divider = convertView.findViewById(R.id.bottomDivider);
			if (divider != null) {
				// Only the last child draws a bottom divider, closing off its group.
				divider.setVisibility(isLastChild ? View.VISIBLE : View.GONE);
			}
			// Attached even when the child is null, so a click still reports its positions.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					if (childClickListener != null) {
						childClickListener.onChildClick(groupPosition, childPosition);
					}
				}
			});

		} catch (Exception e) {
			if (Log.isLoggable(TAG, Log.ERROR)) {
				Log.e(TAG, "groupPosition=[" + groupPosition + "], childPosition=[" + childPosition + "]", e);
			}
		}
		return convertView;
	}

	@Override
	public int getGroupTypeCount() {
		return 2;
	}

	@Override
	public int getGroupType(int groupPosition) {
		return groupPosition == 0 ? 0 : 1;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public void setGroupClickListener(OnGroupClickListener groupClickListener) {
		this.groupClickListener = groupClickListener;
	}

	public void setChildClickListener(OnChildClickListener childClickListener) {
		this.childClickListener = childClickListener;
	}

	public void setGroups(List<NavGroupItem> groups) {
		this.groups = groups;
		// A null list still notifies, since the counts then drop to zero.
		notifyDataSetChanged();
	}

	public interface OnGroupClickListener {
		void onGroupClick(int groupPosition);
	}

	public interface OnChildClickListener {
		void onChildClick(int groupPosition, int childPosition);
	}

	public static class NavGroupItem {
		public final NavMenuItem menuItem;
		public final boolean header;
		public List<NavChildItem> children;
		public Drawable icon;
		public boolean expanded;
		public boolean enabled;

		public NavGroupItem(NavMenuItem menuItem, boolean enabled) {
			// Chains to the full constructor with no icon and header false; every group starts
			// with expanded false.
			this(menuItem, null, enabled);
		}

		public NavGroupItem(NavMenuItem menuItem, Drawable icon, boolean enabled) {
			this(menuItem, icon, false, enabled);
		}

		public NavGroupItem(NavMenuItem menuItem, Drawable icon, boolean header, boolean enabled) {
			this.expanded = false;
			this.menuItem = menuItem;
			this.header = header;
			this.icon = icon;
			this.enabled = enabled;
		}

		public boolean isEnabled() {
			return enabled;
		}

		public static Drawable getIcon(NavGroupItem group) {
			return group.icon;
		}

		public static boolean isExpanded(NavGroupItem group) {
			return group.expanded;
		}

		public NavChildItem getChild(int childPosition) {
			// Returns null for positions at or past the end, or when no children were set.
			return children != null && children.size() > childPosition ? children.get(childPosition) : null;
		}

		public void setChildren(List<NavChildItem> children) {
			this.children = children;
		}

		public int getChildCount() {
			return children == null ? 0 : children.size();
		}

		public void setExpanded(boolean expanded) {
			this.expanded = expanded;
		}
	}

	public static class NavChildItem {
		public final NavMenuItem menuItem;
		public Drawable icon;

		public NavChildItem(NavMenuItem menuItem, Drawable icon) {
			this.menuItem = menuItem;
			this.icon = icon;
		}

		public static Drawable getIcon(NavChildItem child) {
			return child.icon;
		}
	}

	/**
	 * The title, code and customTitle fields live on the enum constants themselves, so setting
	 * them on a constant changes what every user of that constant sees in the process.
	 */
	public enum NavMenuItem {
		bravoDex,
		HOME,
		USER_REGISTRATION,
		USER_REGISTRATION_DSA,
		TOP_UP,
		FAST_TICKET,

		PORTIN,
		PORTIN_HISTORY,

		TRANSACTION_HISTORY,
		REGISTRATION_HISTORY,
		WALLET_BALANCE,
		ORDER_CREDIT,
		TRANSFER_CREDIT,
		SALES_SUMMARY,
		MANAGE_STAFF,
		OFFERS,

		REPLACE_SIM_HISTORY,

		HISTORY,
		SERVICES,
		PENDING_ORDER,

		MORE,
		CHANGE_LANGUAGE,
		PRINTER,
		NOTICE,
		LOGOUT,
		APP_VERSION,
		CHANGE_PASSWORD,
		DEVELOPER;

		public String title;
		public String code;
		public String customTitle;

		public String getTitle() {
			return title;
		}

		public String getCode() {
			return code;
		}

		public String getDisplayTitle() {
			// customTitle wins, then title, then the constant's name; HOME with neither set shows
			// 'HOME'.
			String name = ValidUtil.isEmpty(customTitle) ? title : customTitle;
			return ValidUtil.isEmpty(name) ? name() : name;
		}

		/**
		 * Returns the same constant, allowing chains such as HOME.withTitle(t).withCode(c).
		 */
		public NavMenuItem withTitle(String title) {
			this.title = title;
			return this;
		}

		public NavMenuItem withCode(String code) {
			this.code = code;
			return this;
		}

		public void setCustomTitle(String title) {
			this.customTitle = title;
		}
	}

}
