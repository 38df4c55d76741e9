/*
 * Shows the home screen: a rotating banner of articles as the list header, above a two-column grid
 * of categories. onCreateView shows the categories already held in AppData.xlXCategories at once
 * and requests the banner articles and the category list from the server; pull-to-refresh repeats
 * both requests. The category callback rebuilds that shared list with top-level entries only,
 * saves the full server list to preferences and passes the list to the adapter, while the banner
 * callback replaces the banner pages. Tapping a category or an article opens its URL in
 * XlXBrowserActivity, and the banner turns pages only between onResume and onPause.
 */
package com.ralrevel.xlx.ui.xlxmain;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralrevel.xlx.AppData;
import com.ralrevel.xlx.R;
import com.ralrevel.xlx.base.SuperBaseFragment;
import com.ralrevel.xlx.common.utils.ECPreferenceSettings;
import com.ralrevel.xlx.common.utils.ECPreferences;
import com.ralrevel.xlx.common.utils.ToastUtil;
import com.ralrevel.xlx.http.ServerApi;
import com.ralrevel.xlx.http.VOCallbackHandler;
import com.ralrevel.xlx.model.Article;
import com.ralrevel.xlx.model.XlXCategory;
import com.ralrevel.xlx.ui.web.XlXBrowserActivity;
import com.ralrevel.xlx.widget.recyclerView.BaseRvAdapter;
import com.ralrevel.xlx.widget.recyclerView.CustomSwipeToRefresh;
import com.ralrevel.xlx.widget.recyclerView.HFRecyclerViewAdapter;

import java.util.ArrayList;

public class XlXHomeFragment extends SuperBaseFragment {
    CustomSwipeToRefresh refreshLayout;
    RecyclerView categoryRv;
    CategoryAdapter adapter;
    ConvenientBanner banner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.wk_fragment_home, null);

        refreshLayout = (CustomSwipeToRefresh) view.findViewById(R.id.refreshLayout);
        categoryRv = (RecyclerView) view.findViewById(R.id.categoryRv);
        // These callbacks later use adapter and banner, which are assigned further down in this
        // method.
        ServerApi.getInstance().getBaseApi().getHomeBanner(new GetBannerAricleCallback());
        ServerApi.getInstance().getBaseApi().getAllCategoryList(new getCategoryCallback());

        adapter = new CategoryAdapter(getContext());

        final GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        categoryRv.setLayoutManager(manager);
        // Header and footer rows span both columns, and each category cell takes one. With the
        // header at position 0, positions 1 and 2 share the first grid row.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return (adapter.hasHeader() && adapter.isHeader(position)) || (adapter.hasFooter() && adapter.isFooter(position)) ? manager.getSpanCount() : 1;
            }
        });


        // Inflated against categoryRv only to get its layout params. attachToRoot is false because
        // the adapter places the view as its header.
        banner = (ConvenientBanner) LayoutInflater.from(getContext()).inflate(R.layout.wk_fragment_home_header, categoryRv, false);
        adapter.setHeaderView(banner);
        categoryRv.setAdapter(adapter);
        // Shows whatever categories are already held, before any network reply arrives.
        adapter.setData(AppData.xlXCategories);


        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ServerApi.getInstance().getBaseApi().getHomeBanner(new GetBannerAricleCallback());
                ServerApi.getInstance().getBaseApi().getAllCategoryList(new getCategoryCallback());
                // Clears the spinner at once, without waiting for either reply.
                refreshLayout.setRefreshing(false);
            }
        });

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Turns pages every 6000 ms while the fragment is visible; onPause stops it again.
        banner.startTurning(6000);

    }

    @Override
    public void onPause() {
        super.onPause();
        banner.stopTurning();
    }

    private class getCategoryCallback extends VOCallbackHandler<ArrayList<XlXCategory>> {

        @Override
        public void onSuccess(ArrayList<XlXCategory> xlXCategories) {
            // Rebuilds the shared list in place. Every category goes into the code map, but only
            // codes that are non-null and have no underscore enter the list. i counts only those,
            // so the k-th kept category gets cateIcons[k] as long as i is below
            // AppData.cateUrls.length. For codes A, A_1 and B, the map holds three entries and the
            // list holds A with icon 0 and B with icon 1.
            AppData.xlXCategories.clear();
            int i = 0;
            for (XlXCategory xlXCategory : xlXCategories) {
                AppData.xlXAllCategoryMap.put(xlXCategory.Code, xlXCategory);
//            设置菜单类别及图标
                if (xlXCategory.Code != null && !xlXCategory.Code.contains("_")) {
                    if (i < AppData.cateUrls.length) {
                        xlXCategory.iconResId = AppData.cateIcons[i];
                    }
                    AppData.xlXCategories.add(xlXCategory);
                    i++;
                }
            }

            // Saves the full server list as JSON, sub-categories included. apply writes it in the
            // background.
            SharedPreferences preferences = ECPreferences.getSharedPreferences();
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(ECPreferenceSettings.SETTINGS_XLX_CATETORY.getId(), new Gson().toJson(xlXCategories, (new TypeToken<ArrayList<XlXCategory>>() {

            }).getType()));
            editor.apply();


            adapter.setData(AppData.xlXCategories);

        }

        /**
         * Both failure paths show the same toast and leave the shared list and the grid as they
         * were.
         */
        @Override
        public void onError(int errCode, String errMessage) {
            ToastUtil.showMessage("网络不给力");
        }

        @Override
        public void onFailure(Throwable e) {
            ToastUtil.showMessage("网络不给力");
        }

        @Override
        public TypeToken<ArrayList<XlXCategory>> getConvertType() {
            return new TypeToken<ArrayList<XlXCategory>>() {
            };
        }
    }


    /**
     * Holder for one banner page. createView inflates the page and keeps its views, then UpdateUI
     * fills them for an article, so createView must run first.
     */
    public class ArticleHolderView implements Holder<Article> {
        View itemView;
        TextView titleTv;
        TextView timeTv;
        @Override
        public View createView(Context context) {
            View v = LayoutInflater.from(context).inflate(R.layout.xlx_layout_article_item, null);
            titleTv = (TextView) v.findViewById(R.id.titleTv);
            timeTv = (TextView) v.findViewById(R.id.timeTv);
            itemView = v;
            return v;
        }

        @Override
        public void UpdateUI(Context context, int position, final Article data) {
            titleTv.setText(data.Title);
            timeTv.setText(data.CreateDt);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the article's content URL with the fragment's context, not with the
                    // context passed in.
                    XlXBrowserActivity.launch(getContext(),data.getContentUrl());
                }
            });
        }
    }

    private class GetBannerAricleCallback extends VOCallbackHandler<ArrayList<Article>> {

        @Override
        public void onSuccess(ArrayList<Article> articles) {
            // Replaces all banner pages with the new articles, one ArticleHolderView per page, and
            // sets the unfocused and focused indicator drawables.
            banner
                    .setPages(new CBViewHolderCreator<ArticleHolderView>() {
                        @Override
                        public ArticleHolderView createHolder() {
                            return new ArticleHolderView();
                        }
                    }, articles)
                    //设置指示器图标
                    .setPageIndicator(new int[]{R.drawable.xlx_article_indicator, R.drawable.xlx_article_indicator_focused});

        }

        /**
         * Errors are ignored here, so the banner keeps its previous pages.
         */
        @Override
        public void onError(int errCode, String errMessage) {

        }

        @Override
        public void onFailure(Throwable e) {

        }

        @Override
        public TypeToken<ArrayList<Article>> getConvertType() {
            return new TypeToken<ArrayList<Article>>() {
            };
        }
    }

    /**
     * Shows XlXCategory items as cells with a name and an icon; header and footer handling comes
     * from HFRecyclerViewAdapter.
     */
    private class CategoryAdapter extends HFRecyclerViewAdapter<XlXCategory, CategoryAdapter.CategoryViewHolder> {

        public CategoryAdapter(Context context) {
            super(context);
        }

        @Override
        public void footerOnVisibleItem() {
        }

        @Override
        public CategoryViewHolder onCreateDataItemViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(XlXHomeFragment.this.getContext()).inflate(R.layout.xlx_layout_category_item, parent, false);
            return new CategoryViewHolder(v);
        }

        @Override
        public void onBindDataItemViewHolder(CategoryViewHolder holder, int position) {
            final XlXCategory category = getItem(position);

            holder.nameTv.setText(category.Name);
            // A category that got no icon in the callback keeps whatever iconResId it already had.
            holder.iconIv.setImageResource(category.iconResId);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URL is read from the category captured when this cell was bound.
                    XlXBrowserActivity.launch(getActivity(), category.URL);
                }
            });


        }


        /**
         * Looks up its two views once, through SampleViewHolder.getView, when the cell is created.
         */
        public class CategoryViewHolder extends BaseRvAdapter.SampleViewHolder {
            public TextView nameTv;
            public ImageView iconIv;

            public CategoryViewHolder(View itemView) {
                super(itemView);
                nameTv = (TextView) getView(R.id.nameTv);
                iconIv = (ImageView) getView(R.id.iconIv);
            }

        }
    }


}
