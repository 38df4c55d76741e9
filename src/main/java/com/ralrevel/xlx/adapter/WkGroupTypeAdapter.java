/*
 * Backs an expandable list whose group rows are the titles in groupData and whose children are the
 * SearchGroup entries at the same index of childrenData, so the two lists must stay parallel.
 * Child rows reuse the name, owner and declare-time parsing of WkGroupAdapter, borrowing its GMT+8
 * formatter, and add the join state. As the GroupTypeListView.HeaderAdapter, it tells the list
 * whether the pinned header is visible, pushed up or gone, and fills that header with the group
 * title. It also keeps a click status per group position in groupStatusMap.
 */
package com.ralrevel.xlx.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrevel.xlx.AppData;
import com.ralrevel.xlx.R;
import com.ralrevel.xlx.model.SearchGroup;
import com.ralrevel.xlx.widget.GroupTypeListView;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WkGroupTypeAdapter extends BaseExpandableListAdapter implements GroupTypeListView.HeaderAdapter {
    private List<List<SearchGroup>> childrenData;
    private List<String> groupData;
    private Context context;
    private LayoutInflater inflater;
    private GroupTypeListView listView;
    /**
     * Keyed by group position; positions never set read as 0.
     */
    private SparseIntArray groupStatusMap = new SparseIntArray();

    public WkGroupTypeAdapter(List<List<SearchGroup>> childrenData, List<String> groupData, Context context, GroupTypeListView listView) {
        this.groupData = groupData;
        this.childrenData = childrenData;
        this.context = context;
        this.listView = listView;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childrenData.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Child rows keep no holder, so each bind looks all seven views up again with
        // findViewById.
        SearchGroup group = childrenData.get(groupPosition).get(childPosition);
        View view;
        if (convertView != null) {
            view = convertView;
        } else {
            view = createChildrenView();
        }

        ImageView teacherPortrait = (ImageView) view.findViewById(R.id.iv_teacher_portrait);
        TextView groupName = (TextView) view.findViewById(R.id.group_name);
        TextView groupOwner = (TextView) view.findViewById(R.id.group_owner);
        TextView groupState = (TextView) view.findViewById(R.id.group_state);
        TextView groupTime = (TextView) view.findViewById(R.id.group_time);
        TextView groupTimeState = (TextView) view.findViewById(R.id.group_time_state);
        LinearLayout layoutTimeState = (LinearLayout) view.findViewById(R.id.layout_time_state);

        String userName = userIdToUserNickName(group.getOwner());
        // Every child row gets the default portrait; nothing per group is loaded into it.
        teacherPortrait.setImageResource(R.drawable.default_user);
        String[] name = group.getName().split(";");
        if (name.length >= 2) {
            groupName.setText(name[1]);
        } else {
            groupName.setText("");
        }
        groupOwner.setText(userName);
        if (!TextUtils.isEmpty(group.getDeclare()) ) {
            // Uses the same 33-character layout as WkGroupAdapter: a start and an end "yyyy/MM/dd
            // HH:mm" joined by one semicolon. Shorter text throws, and text without a semicolon
            // makes time[1] throw.
            String[] time = group.getDeclare().substring(0, 33).split(";");
            if (time.length > 0) {
                // The start is still ahead, so the row shows the start–end span from showStartTime
                // and a countdown to the start.
                if (getTime(time[0]) > 60) {
                    groupTime.setText(showStartTime(time[0], time[1]));
                    groupTimeState.setText("距开课时间" + timeToString(getTime(time[0])));
                    layoutTimeState.setVisibility(View.VISIBLE);
                } else if (getTime(time[1]) > 0) {
                    groupTime.setText("进行中");
                    groupTimeState.setText("距结束时间" + timeToString(getTime(time[1])));
                    layoutTimeState.setVisibility(View.VISIBLE);
                } else {
                    layoutTimeState.setVisibility(View.GONE);
                    groupTime.setText("已结束");
                }
            }
        } else {
            layoutTimeState.setVisibility(View.GONE);
            groupTime.setText("");
        }
        // isJoin chooses between the joined label and the sign-up label.
        groupState.setText(group.isJoin() ? "已加入" : "报名");

        return view;
    }

    /**
     * Uses the id as a regular expression in split. The first entry in which the id appears with
     * text after it supplies the text between `userName":"` and the next `",`; when no entry
     * matches the result is "".
     */
    private String userIdToUserNickName(String userId) {
        String nickName = "";
        for (int i = 0; i < AppData.DUMMY_CREDENTIALS.length; i++) {
            if (AppData.DUMMY_CREDENTIALS[i].split(userId).length > 1) {
                nickName = AppData.DUMMY_CREDENTIALS[i].split("userName\":\"")[1].split("\",")[0];
                break;
            }
        }
        return nickName;
    }

    /**
     * Returns time1 minus time2 in milliseconds, or 0 on a parse failure. Both are read
     * in GMT+8.
     */
    public long getTwoTime(String time1, String time2) {
        long time = 0;
        try {
            Date date1 = WkGroupAdapter.gmt8Format("yyyy/MM/dd HH:mm:ss").parse(time1 + ":00");
            Date date2 = WkGroupAdapter.gmt8Format("yyyy/MM/dd HH:mm:ss").parse(time2 + ":00");
            time = date1.getTime() - date2.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Returns the milliseconds from now until time1, read in GMT+8 with ":00" appended. The result
     * is negative once time1 has passed and 0 when parsing fails.
     */
    public long getTime(String time1) {
        long time = 0;
        try {
            Date date = WkGroupAdapter.gmt8Format("yyyy/MM/dd HH:mm:ss").parse(time1 + ":00");
            Calendar calendar = Calendar.getInstance();
            long nowTime = calendar.getTimeInMillis();
            time = date.getTime() - nowTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    public String timeToString(long time) {
        // Minutes are truncated: 45 minutes stays "45分钟", and 61 minutes becomes "1小时1分钟".
        int min = (int) (time / 1000 / 60);
        return min > 60 ? min / 60 + "小时" + (min % 60) + "分钟" : min + "分钟";
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Throws when childrenData holds fewer lists than groupData holds titles.
        return childrenData.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupData.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groupData.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view;
        // A reused group row is simply refilled with the title at this position.
        if (convertView != null) {
            view = convertView;
        } else {
            view = createGroupView();
        }
        TextView text = (TextView) view.findViewById(R.id.group_name);
        text.setText(groupData.get(groupPosition));
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private View createChildrenView() {
        return inflater.inflate(R.layout.wk_item_type_group, null);
    }

    private View createGroupView() {
        return inflater.inflate(R.layout.wk_group_type, null);
    }

    @Override
    public int getHeaderState(int groupPosition, int childPosition) {
        // Last child is tested first. For an empty group, childCount - 1 is -1, so a group row
        // with no children is pushed up rather than gone.
        final int childCount = getChildrenCount(groupPosition);
        if (childPosition == childCount - 1) {
            return PINNED_HEADER_PUSHED_UP;
        } else if (childPosition == -1
                && !listView.isGroupExpanded(groupPosition)) {
            // A collapsed group row shows no pinned header.
            return PINNED_HEADER_GONE;
        } else {
            return PINNED_HEADER_VISIBLE;
        }
    }

    /**
     * Only the title text changes; the header view must contain R.id.groupto.
     */
    @Override
    public void configureHeader(View header, int groupPosition, int childPosition, int alpha) {
        ((TextView) header.findViewById(R.id.groupto)).setText(groupData.get(groupPosition));
    }

    @Override
    public void setGroupClickStatus(int groupPosition, int status) {
        // Overwrites any earlier status stored for the same position.
        groupStatusMap.put(groupPosition, status);
    }

    @Override
    public int getGroupClickStatus(int groupPosition) {
        // indexOfKey is negative for a position never stored, which gives the 0 default.
        if (groupStatusMap.indexOfKey(groupPosition) >= 0) {
            return groupStatusMap.get(groupPosition);
        } else {
            return 0;
        }
    }

    /**
     * Start relative to today's midnight. Within a day it shows "HH:mm—HH:mm"; otherwise "MM/dd
     * HH:mm—HH:mm".
     */
    public String showStartTime(String startTime, String endTime) {
        long time = 0;
        try {
            Date date = WkGroupAdapter.gmt8Format("yyyy/MM/dd HH:mm:ss").parse(startTime + ":00");
            DateFormat df = WkGroupAdapter.gmt8Format("yyyy/MM/dd");
            // Formats now as a bare date and parses it back, which yields today's midnight in
            // GMT+8.
            Date d = df.parse(df.format(new Date()));
            time = date.getTime() - d.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Under 24 h (86,400,000 ms), which includes starts before midnight and failed parses,
        // only the times are shown. Otherwise substring(5) drops "yyyy/" so the start keeps "MM/dd
        // HH:mm".
        return time < 24 * 60 * 60 * 1000 ? startTime.split(" ")[1] + "—" + endTime.split(" ")[1] : startTime.substring(5) + "—" + endTime.split(" ")[1];
    }
}
