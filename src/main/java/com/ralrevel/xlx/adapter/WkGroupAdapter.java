/*
 * Shows a flat list of SearchGroup entries with one inflated row each, reusing rows through a
 * ViewHolder kept in the row's tag. For each entry, getView splits the semicolon-separated name
 * into a type and a title and maps the owner id to a nickname by scanning
 * AppData.DUMMY_CREDENTIALS. It then reads start and end times from the declare text and compares
 * them with now, via getTime in GMT+8, to pick a countdown, an in-progress badge or an ended
 * badge. WkGroupTypeAdapter also uses gmt8Format.
 */
package com.ralrevel.xlx.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrevel.xlx.AppData;
import com.ralrevel.xlx.R;
import com.ralrevel.xlx.model.SearchGroup;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class WkGroupAdapter extends BaseAdapter {
    private Context context;
    private List<SearchGroup> list;

    public WkGroupAdapter(Context context, List<SearchGroup> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchGroup group = list.get(position);
        ViewHolder holder;
        // A reused row already carries the holder set on it below, so its child views are not
        // looked up again.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.wk_item_activity, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        String userName = userIdToUserNickName(group.getOwner());
        // Piece 0 is the type and piece 1 the title; a name without a semicolon gives one piece,
        // leaving the title empty.
        String[] name = group.getName().split(";");
        if (name.length >= 2) {
            holder.tvActivityTitle.setText(name[1]);
        } else {
            holder.tvActivityTitle.setText("");
        }
        // Drops the first three characters of piece 0, and throws when that piece is shorter than
        // three characters.
        holder.tvActivityTypeName.setText(name[0].substring(3));
        holder.tvActivityTeacherName.setText(String.format("创建者：%s", userName));
        if (!TextUtils.isEmpty(group.getDeclare()) ) {
            // The first 33 characters hold two 16-character "yyyy/MM/dd HH:mm" times joined by one
            // semicolon (16 + 1 + 16). A shorter declare throws, and a span without a semicolon
            // makes time[1] below throw.
            String[] time = group.getDeclare().substring(0, 33).split(";");
            if (time.length > 0) {
                // getTime returns milliseconds until the start, so this branch covers a start
                // still ahead of now; a parse failure yields 0, which skips this branch.
                if (getTime(time[0]) > 60) {
                    holder.layoutActivityTime.setVisibility(View.VISIBLE);
                    holder.tvActivityTime.setVisibility(View.VISIBLE);
                    holder.layoutActivityTime.setVisibility(View.GONE);
                    holder.tvActivityTime.setText("距开课时间" + timeToString(getTime(time[0])));
                } else if (getTime(time[1]) > 0) {
                    holder.layoutActivityTime.setVisibility(View.VISIBLE);
                    holder.tvActivityTime.setVisibility(View.GONE);
                    holder.btnActivityStatus.setBackgroundResource(R.drawable.wk_item_activity_loading_btn);
                    holder.btnActivityStatus.setText("进行中");
                } else {
                    holder.layoutActivityTime.setVisibility(View.VISIBLE);
                    holder.tvActivityTime.setVisibility(View.GONE);
                    holder.btnActivityStatus.setBackgroundResource(R.drawable.wk_item_activity_end_btn);
                    holder.btnActivityStatus.setText("已结束");
                }
            }
        } else {
            holder.layoutActivityTime.setVisibility(View.GONE);
            holder.tvActivityTime.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Splits each entry on userId, which String.split treats as a regular expression. An entry
     * matches when the split gives more than one piece, that is, when the id appears with text
     * after it. The nickname is the text after the first `userName":"` up to the next `",`. A
     * matching entry without that marker throws, and when nothing matches the result is "".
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
     * Returns time1 minus time2 in milliseconds, or 0 if either fails to parse. Inputs lack
     * seconds, so ":00" is appended; both are read in GMT+8.
     */
    public long getTwoTime(String time1, String time2) {
        long time = 0;
        try {
            Date date1 = gmt8Format("yyyy/MM/dd HH:mm:ss").parse(time1 + ":00");
            Date date2 = gmt8Format("yyyy/MM/dd HH:mm:ss").parse(time2 + ":00");
            time = date1.getTime() - date2.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    public long getTime(String time1) {
        long time = 0;
        try {
            // The ":00" supplies the seconds the pattern expects; a value in any other layout
            // fails to parse and leaves 0.
            Date date = gmt8Format("yyyy/MM/dd HH:mm:ss").parse(time1 + ":00");
            Calendar calendar = Calendar.getInstance();
            long nowTime = calendar.getTimeInMillis();
            // Positive while time1 is in the future; for a start 30 minutes ahead this is about
            // 1,800,000.
            time = date.getTime() - nowTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * A formatter in GMT+8, the zone the group times are written in; the process default zone is
     * left alone.
     */
    static SimpleDateFormat gmt8Format(String pattern) {
        // Builds a new formatter on each call, because SimpleDateFormat holds mutable parse state
        // and is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return format;
    }

    public String timeToString(long time) {
        // Minutes are truncated, so 90,000 ms gives 1. Above 60 the value splits into hours and
        // minutes: 125 gives "2小时5分钟", while exactly 60 stays "60分钟".
        int min = (int) (time / 1000 / 60);
        return min > 60 ? min / 60 + "小时" + (min % 60) + "分钟" : min + "分钟";
    }

    /**
     * Measures the start against today's midnight. Under one day it shows "HH:mm—HH:mm"; otherwise
     * the start keeps its month and day ("MM/dd HH:mm—HH:mm").
     */
    public String showStartTime(String startTime, String endTime) {
        long time = 0;
        try {
            Date date = gmt8Format("yyyy/MM/dd HH:mm:ss").parse(startTime + ":00");
            DateFormat df = gmt8Format("yyyy/MM/dd");
            // Formatting now as a bare date and parsing it back yields midnight today in
            // GMT+8.
            Date d = df.parse(df.format(new Date()));
            // A start before today's midnight, or a parse failure leaving 0, also counts as under
            // a day.
            time = date.getTime() - d.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both forms keep only the end's "HH:mm". substring(5) drops the "yyyy/" prefix, so a
        // start on a later day keeps "MM/dd HH:mm".
        return time < 24 * 60 * 60 * 1000 ? startTime.split(" ")[1] + "—" + endTime.split(" ")[1] : startTime.substring(5) + "—" + endTime.split(" ")[1];
    }

    static class ViewHolder {
        @Bind(R.id.iv_activity_main_img)
        ImageView ivActivityMainImg;
        @Bind(R.id.tv_activity_title)
        TextView tvActivityTitle;
        @Bind(R.id.tv_activity_type_name)
        TextView tvActivityTypeName;
        @Bind(R.id.tv_activity_teacher_name)
        TextView tvActivityTeacherName;
        @Bind(R.id.tv_online_num)
        TextView tvOnlineNum;
        @Bind(R.id.tv_activity_time)
        TextView tvActivityTime;
        @Bind(R.id.layout_activity_time)
        LinearLayout layoutActivityTime;
        @Bind(R.id.btn_activity_status)
        TextView btnActivityStatus;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
