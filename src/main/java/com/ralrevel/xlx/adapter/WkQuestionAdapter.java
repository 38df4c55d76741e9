package com.ralrevel.xlx.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralrevel.xlx.R;
import com.ralrevel.xlx.model.Answer;
import com.ralrevel.xlx.model.Question;
import com.ralrevel.xlx.widget.CircleTransform;

import java.util.List;

/**
 * Question rows (wk_item_question): the asker's portrait and name, the time, the question, and how
 * many answers it has with the first of them. The list is the caller's own, so after changing it
 * notifyDataSetChanged is enough.
 */
public class WkQuestionAdapter extends BaseAdapter {
    private Context context;
    private List<Question> list;

    public WkQuestionAdapter(Context context, List<Question> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Question getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.wk_item_question, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        Question question = list.get(position);
        loadPortrait(context, holder.portrait, question.getWxbadge());
        holder.name.setText(question.getWxnickName());
        holder.time.setText(question.getCreateDt());
        holder.info.setText(question.getContent());
        holder.answer.setText(answerSummary(question.getAnswerList()));
        return convertView;
    }

    /**
     * "暂无回答" without answers, else the count and the first answer, e.g. "2条回答：可以".
     */
    private String answerSummary(List<Answer> answers) {
        if (answers == null || answers.isEmpty()) {
            return "暂无回答";
        }
        return answers.size() + "条回答：" + answers.get(0).getContent();
    }

    /**
     * Loads a round portrait from the badge, a path on the media host unless it is a full URL;
     * without a badge the default portrait shows.
     */
    static void loadPortrait(Context context, ImageView view, String wxbadge) {
        if (TextUtils.isEmpty(wxbadge)) {
            // A recycled row may still have a load running for its previous person.
            Glide.clear(view);
            view.setImageResource(R.drawable.default_user);
            return;
        }
        String url = wxbadge.startsWith("http") ? wxbadge : "http://media.example" + wxbadge;
        Glide.with(context).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.default_user)
                .error(R.drawable.default_user)
                .transform(new CircleTransform(context))
                .into(view);
    }

    static class ViewHolder {
        ImageView portrait;
        TextView name;
        TextView time;
        TextView info;
        TextView answer;

        ViewHolder(View view) {
            portrait = (ImageView) view.findViewById(R.id.iv_question_person_portrait);
            name = (TextView) view.findViewById(R.id.tv_question_person_name);
            time = (TextView) view.findViewById(R.id.tv_question_time);
            info = (TextView) view.findViewById(R.id.tv_question_info);
            answer = (TextView) view.findViewById(R.id.tv_question_answer);
        }
    }
}
