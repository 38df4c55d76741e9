/*
 * Feeds a list one wk_item_answer row per Answer, reusing recycled rows through a ViewHolder kept
 * in the row's tag. Portraits go through WkQuestionAdapter.loadPortrait, so answers and questions
 * show the same round image with the same default.
 */
package com.ralrevel.xlx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrevel.xlx.R;
import com.ralrevel.xlx.model.Answer;

import java.util.List;

/**
 * Answer rows (wk_item_answer): the answerer's portrait and name, the time and the answer.
 */
public class WkAnswerAdapter extends BaseAdapter {
    /**
     * The caller's list is held as is, so after changing it, notifyDataSetChanged redraws the
     * rows; a null list shows no rows.
     */
    private Context context;
    private List<Answer> list;

    public WkAnswerAdapter(Context context, List<Answer> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Answer getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an answer when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its holder in its tag, so the findViewById lookups run
        // only once per inflated row.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            // The parent supplies the layout params, and attachToRoot is false because the list
            // adds the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.wk_item_answer, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        Answer answer = list.get(position);
        // Every bind sets all four views, so a recycled row keeps nothing of its previous answer;
        // with an empty badge loadPortrait also cancels that row's earlier image load.
        WkQuestionAdapter.loadPortrait(context, holder.portrait, answer.getWxbadge());
        holder.name.setText(answer.getWxnickName());
        holder.time.setText(answer.getCreateDt());
        holder.info.setText(answer.getContent());
        return convertView;
    }

    static class ViewHolder {
        ImageView portrait;
        TextView name;
        TextView time;
        TextView info;

        ViewHolder(View view) {
            // The layout reuses the question row's ids for portrait, name and time; only the text
            // view has an answer-specific id.
            portrait = (ImageView) view.findViewById(R.id.iv_question_person_portrait);
            name = (TextView) view.findViewById(R.id.tv_question_person_name);
            time = (TextView) view.findViewById(R.id.tv_question_time);
            info = (TextView) view.findViewById(R.id.tv_answer_info);
        }
    }
}
