/*
 * Builds the rows of a list of WKActivity items for an Android list view. getView reuses a
 * recycled row when one is passed in; otherwise it inflates wk_item_activity and stores a
 * ViewHolder on it as its tag. It then fills the badge image, title, category name, creator and
 * teaching type. The category name comes from the shared AppData.xlXCategories list, so names
 * appear only once that list is filled.
 */
package com.ralrevel.xlx.ui.wkactivity.adapter;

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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralrevel.xlx.AppData;
import com.ralrevel.xlx.R;
import com.ralrevel.xlx.model.WKActivity;
import com.ralrevel.xlx.model.XlXCategory;
import com.ralrevel.xlx.widget.CircleTransform;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 微课活动列表的适配器
 */


public class WkActivityAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept by reference, not copied, so each call reads whatever the caller's list holds at that
     * moment.
     */
    private List<WKActivity> list;


    public WkActivityAdapter(Context context, List<WKActivity> list) {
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
        // The position is used as the id, so ids follow rows and not items when the list changes.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WKActivity item = list.get(position);

        // A ViewHolder keeps references to children views to avoid unneccessary calls
        // to findViewById() on each row.
        ViewHolder holder;

        // When convertView is not null, we can reuse it directly, there is no need
        // to re-inflate it. We only inflate a new View when the convertView supplied
        // by ListView is null.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.wk_item_activity, parent, false);
            // Creates a ViewHolder and store references to the views inside.
            holder = new ViewHolder(convertView);
            // Keep the holder on the view for reuse.
            convertView.setTag(holder);
        }


        // A badge path that does not start with http gets a fixed host prefix; for example, a path
        // '/b.png' becomes that prefix followed by '/b.png'. A null or empty badge leaves imgurl
        // null.
        String imgurl = null;
        if (!TextUtils.isEmpty(item.getWxbadge())) {
            imgurl = item.getWxbadge();
            if (!imgurl.startsWith("http")) {
                imgurl = "http://app.example" + imgurl;
            }
        }

        // With no url, the consultant drawable is loaded instead. The same drawable serves as the
        // placeholder while a url loads, and CircleTransform shapes the result.
        Glide.with(context).load(TextUtils.isEmpty(imgurl) ? R.drawable.icon_consultant : imgurl).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
                .placeholder(R.drawable.icon_consultant).crossFade().transform(new CircleTransform(context)).into(holder.ivActivityMainImg);


        String categoryName = "";
        // The loop does not break, so when codes repeat the last match wins. With no match the
        // category text stays empty.
        for (XlXCategory xlXCategory : AppData.xlXCategories) {
            if (xlXCategory.Code.equals(item.getCategorycode())) {
                categoryName = xlXCategory.Name;
            }
        }

        holder.tvActivityTitle.setText(item.getTitle());
        holder.tvActivityTypeName.setText(categoryName);
        holder.tvActivityTeacherName.setText(String.format("创建者：%s", item.getWxnickName()));

        // Type 0 shows the first label, and every other value shows the second.
        if (item.getActivityType() == 0) {
            holder.tvActivityTeachtype.setText("讲坛");
        } else {
            holder.tvActivityTeachtype.setText("群组");
        }

        return convertView;
    }

    /**
     * Parses a 'yyyy-MM-dd HH:mm:ss' string and returns the milliseconds from now until that time:
     * positive for a future time, negative for a past one. A string that cannot be parsed yields
     * 0, the same as a time equal to now.
     */
    public long getTime(String stringTime) {
        long between = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            Date date = sdf.parse(stringTime);

            Calendar cal = Calendar.getInstance();
            long nowTime = cal.getTimeInMillis();

            between = (date.getTime() - nowTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return between;
    }

    public String timeToString(long time) {

        // Division truncates, so 5400000 ms gives 90 minutes and then '1小时30分钟'. Exactly 60
        // minutes stays in the minutes-only form.
        int minutes = (int) ((time / 1000) / 60);
        if (minutes > 60) {
            int hours = minutes / 60;
            int newMinutes = minutes % 60;
            return hours + "小时" + newMinutes + "分钟";
        } else {
            return minutes + "分钟";
        }
    }

    /**
     * Its constructor calls ButterKnife.bind, which fills the annotated fields through the
     * generated binder. It must be given a row inflated from wk_item_activity.
     */
    static class ViewHolder {
        @Bind(R.id.iv_activity_main_img)
        ImageView ivActivityMainImg;
        @Bind(R.id.tv_activity_title)
        TextView tvActivityTitle;
        @Bind(R.id.tv_activity_teachtype)
        TextView tvActivityTeachtype;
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
