package com.ralrevel.xlx.widget.recyclerView;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * Base of RecyclerView adapters whose rows are held by SampleViewHolder.
 */
public abstract class BaseRvAdapter extends RecyclerView.Adapter<BaseRvAdapter.SampleViewHolder> {

    /**
     * A row holder that finds its child views by id and keeps them, so a row looks each id up
     * only once.
     */
    public static class SampleViewHolder extends RecyclerView.ViewHolder {

        private final SparseArray<View> views = new SparseArray<>();

        public SampleViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The child with this id, or null when the row has none.
         */
        @SuppressWarnings("unchecked")
        public <T extends View> T getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                if (view != null) {
                    views.put(id, view);
                }
            }
            return (T) view;
        }
    }
}
