/*
 * Hosts the five home category pages in a ViewPager under a TabLayout with custom tab labels.
 * onCreateView runs init first, which loads two fonts and finds both views, and then
 * setViewpagerWithTabLayout, which relies on them. navLabels supplies the tab text, the page
 * titles and the page count, and its order must match the positions in ViewPagerAdapter.getItem.
 * The selected tab's label gets the semibold font in black, and the other labels get the regular
 * font.
 */
package com.bellarel.caricature.maker.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.bellarel.caricature.maker.R;

public class HomeFragment extends Fragment {
    TabLayout tabLayout;
    ViewPager viewPager;
    ViewPagerAdapter pagerAdapter;

    Typeface  selectedTypeface,typeface;

    public void init(View v){
        // Both fonts are kept in fields so the tab listener can switch labels without reloading
        // them.
        selectedTypeface = ResourcesCompat.getFont(requireContext(),R.font.worksans_semibold);

        typeface = ResourcesCompat.getFont(requireContext() , R.font.worksans_regular);

        tabLayout=v.findViewById(R.id.tab_layout);
        viewPager=v.findViewById(R.id.view_pager);
    }

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_home, container, false);
        init(v);
        setViewpagerWithTabLayout();
        return v;
    }



    /**
     * Index i is tab i's label and page title; getItem maps the same index to a page, for example
     * 3 to CoupleFragment.
     */
    private final CharSequence[] navLabels = {"Recommended" , "Women" , "Men" , "Couple" , "Kids"};
    TextView navLabelView;


    public void setViewpagerWithTabLayout(){
        // Linking before setAdapter lets TabLayout rebuild its tabs from the adapter's page titles
        // once the adapter is set, so getTabCount below is 5.
        tabLayout.setupWithViewPager(viewPager);

        // The child fragment manager makes the pages children of this fragment. The count is
        // navLabels.length, which is 5.
        pagerAdapter = new ViewPagerAdapter(getChildFragmentManager() , navLabels , navLabels.length);
        viewPager.setAdapter(pagerAdapter);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // The label is inflated without a parent because the tab adopts it as its custom view.
            // getTabAt(i) is non-null because i stays below getTabCount.
            LinearLayout navLabel = (LinearLayout) LayoutInflater.from(requireContext()).inflate(R.layout.nav_tab, null);
            navLabelView = navLabel.findViewById(R.id.nav_label);
            navLabelView.setText(navLabels[i]);
            tabLayout.getTabAt(i).setCustomView(navLabel);

            // Position 0 starts out selected, so its label is styled here; the listener only
            // reacts to later selection changes.
            if (i == 0){
                navLabelView.setTypeface(selectedTypeface);
                navLabelView.setTextColor(Color.BLACK);
            }

            else{
                navLabelView.setTypeface(typeface);
            }

            // TabLayout keeps a single listener set this way, so each pass replaces the previous
            // identical listener and the one from the last pass stays active.
            tabLayout.setOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {

                    int selectedTab = tab.getPosition();
                    // Reads the label back from the custom view set in the loop, so every tab must
                    // have one.
                    View v = tabLayout.getTabAt(selectedTab).getCustomView();
                    TextView textView = v.findViewById(R.id.nav_label);
                    textView.setTypeface(selectedTypeface);
                    textView.setTextColor(Color.BLACK);

                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    int selectedTab = tab.getPosition();
                    View v1 = tabLayout.getTabAt(selectedTab).getCustomView();
                    TextView textView = v1.findViewById(R.id.nav_label);
                    textView.setTypeface(typeface);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

        }
    }


    /**
     * FragmentStatePagerAdapter asks getItem for pages on demand and may destroy off-screen ones
     * while saving their state, so getItem creates a new fragment on each call.
     */
    public class ViewPagerAdapter extends FragmentStatePagerAdapter {
        CharSequence[] titles;
        int count;
        public ViewPagerAdapter(FragmentManager fm , CharSequence[] titles , int count) {
            super(fm);
            this.titles = titles;// storing string arry in pageAdapter class
            this.count = count;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Fragment getItem(int position) {
            // A position outside 0 to 4 would leave this null; getCount keeps the pager inside
            // that range.
            Fragment fragment = null;
            switch (position){
                case 0:
                    fragment = new RecommendedFragment();
                    break;
                case 1:
                    fragment = new WomenFragment();
                    break;
                case 2:
                    fragment = new MenFragment();
                    break;
                case 3 :
                    fragment = new CoupleFragment();
                    break;
                case 4:
                    fragment = new KidsFragment();
                    break;
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes the same titles array, so count must not exceed its length.
            return  titles[position];
        }
    }
}
