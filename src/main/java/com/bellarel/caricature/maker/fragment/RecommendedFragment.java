/*
 * Shows a two-column grid of category items read from stored preferences under the key
 * "recommendedList", in random order. onCreateView inflates the layout and calls init, which loads
 * the list, shuffles it and wires the grid. It then calls setSwipeRefreshListner, which must come
 * after init because it uses the refreshLayout found there. A swipe reshuffles the same in-memory
 * list and rebuilds the adapter; nothing is reloaded from preferences.
 */
package com.bellarel.caricature.maker.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bellarel.caricature.maker.Adapter.HomePadeCategoryDataAdapterOld;
import com.bellarel.caricature.maker.Model.AllCategoryModel;
import com.bellarel.caricature.maker.R;
import com.bellarel.caricature.maker.util.GridSpacingItemDecoration;
import com.bellarel.caricature.maker.util.Sharedpreference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecommendedFragment extends Fragment {
    RecyclerView recyclerView;
    Sharedpreference preference;
    /**
     * Starts empty and is replaced only when the preference lookup is non-null, so the size checks
     * below never see null.
     */
    List<AllCategoryModel> categoryList = new ArrayList<>();
    SwipeRefreshLayout refreshLayout;
    HomePadeCategoryDataAdapterOld adapter;
    /**
     * Passed to the spacing decoration; the grid's column count is the literal 2, so the two
     * values must change together.
     */
    int spanCount = 2;
    int spacing = 3;
    boolean includeEdge = true;

    public void init(View view) {
        preference = new Sharedpreference(getContext());
        preference.getAbResult("ABtesting");
        // The lookup runs twice, once to test for null and once to keep the result.
        if (preference.getCategoryListList("recommendedList") != null) {
            categoryList = preference.getCategoryListList("recommendedList");
        }
        recyclerView = view.findViewById(R.id.couplerecyclerview);
        refreshLayout = view.findViewById(R.id.swipe_refresh);
        // With an empty list no decoration, layout manager or adapter is set, and the refresh
        // handler then skips its rebuild as well.
        if (categoryList.size() > 0) {
            // Shuffled before the adapter is built, so each new view starts in a random order.
            Collections.shuffle(categoryList);
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));
            recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2));
            adapter = new HomePadeCategoryDataAdapterOld(categoryList, getActivity());
            recyclerView.swapAdapter(adapter, false);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_couple, container, false);

        init(view);
        setSwipeRefreshListner();

        return view;
    }

    public void setSwipeRefreshListner() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (refreshLayout != null) {

                    // Refreshing is set here, the rebuild runs synchronously, and it is cleared
                    // below, so the spinner stops when this callback returns.
                    refreshLayout.setRefreshing(true);
                    if (categoryList.size() > 0) {
                        Collections.shuffle(categoryList);
                        // The spacing set up in init stays; another would widen the gaps.
                        if (recyclerView.getItemDecorationCount() == 0) {
                            recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));
                        }
                        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2));
                        // A new adapter is built over the reshuffled list on each swipe rather
                        // than notifying the old one.
                        adapter = new HomePadeCategoryDataAdapterOld(categoryList, getActivity());
                        recyclerView.swapAdapter(adapter, false);
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                }
            }
        });
    }


}
