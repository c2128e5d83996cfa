/*
 * Shows the couple categories saved in preferences as a two-column grid and reshuffles them on
 * pull-to-refresh. onCreateView inflates the layout and calls init before setSwipeRefreshListner,
 * because the listener uses the swipe and grid views that init looks up. The categories field is
 * shared by both: init replaces it with the stored list when there is one, and each refresh
 * reorders that same list before building a new adapter from it.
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

public class CoupleFragment extends Fragment{
    RecyclerView recyclerView;
    HomePadeCategoryDataAdapterOld adapter;
    SwipeRefreshLayout swipeRefreshLayout;
    List<AllCategoryModel> categories=new ArrayList<>();
    int spanCount = 2;
    /**
     * Passed only to the decoration along with spanCount. The grid's column count is the literal 2
     * below, so the two are set separately.
     */
    int spacing = 3;
    boolean includeEdge = true;
    Sharedpreference preferences;


    public void init(View v){
        preferences=new Sharedpreference(getContext());
        preferences.getAbResult("ABtesting");
        // When no list is stored, the field keeps its empty ArrayList, so the size checks below
        // see 0 rather than null.
        if (preferences.getCategoryListList("coupleList") != null) {
            categories = preferences.getCategoryListList("coupleList");
        }

        recyclerView=v.findViewById(R.id.couplerecyclerview);
        swipeRefreshLayout=v.findViewById(R.id.swipe_refresh);

        // With no categories the grid gets no decoration, manager or adapter. A refresh then does
        // nothing either, since it checks the same empty list.
        if(categories.size()>0){
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));
            recyclerView.setLayoutManager(new GridLayoutManager(requireContext(),2));
            adapter=new HomePadeCategoryDataAdapterOld(categories,getActivity());
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }



    }

    public CoupleFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_couple, container, false);
        init(v);
        setSwipeRefreshListner();
        return v;
    }

    public  void setSwipeRefreshListner(){
        // Everything in onRefresh runs synchronously, so the spinner turned on here is turned off
        // again before the method returns.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(swipeRefreshLayout!=null){
                    swipeRefreshLayout.setRefreshing(true);

                    if(categories.size() > 0){
                        // Reorders the field's list in place; for example, [A, B, C] may become
                        // [C, A, B], and the adapter built below shows that order.
                        Collections.shuffle(categories);
                        // The spacing set up in init stays; another would widen the gaps.
                        if (recyclerView.getItemDecorationCount() == 0) {
                            recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));
                        }
                        // A fresh manager replaces the one from init and lays the grid out again
                        // from the first item.
                        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(),2));
                        adapter=new HomePadeCategoryDataAdapterOld(categories,getActivity());
                        recyclerView.swapAdapter(adapter,false);
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }

                    // Turns the spinner off only while it is still showing.
                    if(swipeRefreshLayout.isRefreshing()){
                        swipeRefreshLayout.setRefreshing(false);
                    }

                }
            }
        });
    }

}
