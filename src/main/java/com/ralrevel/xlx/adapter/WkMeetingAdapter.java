/*
 * Lists ECMeeting entries as rows showing the default portrait, the meeting name, the creator's
 * nickname, the joined count and whether joining needs validation. Rows are inflated from
 * wk_item_meeting and reused through a ViewHolder kept in the row's tag. The creator id becomes a
 * nickname by scanning AppData.DUMMY_CREDENTIALS, the same way the group adapters do it.
 */
package com.ralrevel.xlx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrevel.xlx.AppData;
import com.ralrevel.xlx.R;
import com.yuntongxun.ecsdk.meeting.ECMeeting;

import java.util.List;

public class WkMeetingAdapter extends ArrayAdapter<ECMeeting> {
    private Context context;
    private List<ECMeeting> list;

    public WkMeetingAdapter(Context context, List<ECMeeting> list) {
        // Passes resource 0 because getView inflates the row layout itself; the count and the
        // items are read from the list field.
        super(context, 0, list);
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ECMeeting getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ECMeeting meeting = list.get(position);
        ViewHolder holder;
        if (convertView != null) {
            // This tag was set when the row was first inflated.
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.wk_item_meeting, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        // A null entry leaves a reused row showing the previous meeting's content.
        if (meeting != null) {
            String userName = userIdToUserNickName(meeting.getCreator());
            holder.teacherPortrait.setImageResource(R.drawable.default_user);
            holder.meetingName.setText(meeting.getMeetingName());
            holder.meetingOwner.setText(userIdToUserNickName(meeting.getCreator()));
            boolean meetingFill = meeting.getJoined() == meeting.getSquare();
            holder.meetingJoinedNum.setText(String.valueOf(meeting.getJoined()));
            // isValidate chooses between the needs-validation label and the can-join-directly
            // label.
            holder.meetingJoinedType.setText(meeting.isValidate() ? "需要验证加入" : "可直接加入");
            holder.meetingName.setText(meeting.getMeetingName());
            holder.meetingOwner.setText(userName);
        }
        return convertView;
    }

    /**
     * Uses the id as a regular expression in split. The first entry in which the id occurs with
     * text after it gives the text between `userName":"` and the next `",`; otherwise the result
     * is "".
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

    static class ViewHolder {
        @Bind(R.id.iv_teacher_portrait)
        ImageView teacherPortrait;
        @Bind(R.id.meeting_name)
        TextView meetingName;
        @Bind(R.id.meeting_owner_title)
        TextView meetingOwnerTitle;
        @Bind(R.id.meeting_owner)
        TextView meetingOwner;
        @Bind(R.id.meeting_joined_num)
        TextView meetingJoinedNum;
        @Bind(R.id.meeting_joined_type)
        TextView meetingJoinedType;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
