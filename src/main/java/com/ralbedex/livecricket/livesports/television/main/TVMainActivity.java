/*
 * Builds a Leanback browse screen with one PageRow for each title in CardTitles.titles, using the
 * title's index as the header id, and places it in the activity's content view. PageFactory is
 * registered for PageRow, so each header gets its page fragment from the factory. The factory
 * picks the page by header name: "Playlists" and "History" get their own fragments, and any other
 * title gets OptionsFragment, so those two titles must match exactly, letter case included.
 */
package com.ralbedex.livecricket.livesports.television.main;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.app.BrowseSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.PageRow;
import androidx.leanback.widget.Row;

import com.ralbedex.livecricket.livesports.R;

import d.b.a.a.h.i.history.HistoryFragment;
import d.b.a.a.h.i.options.OptionsFragment;
import d.b.a.a.h.i.playlist.PlaylistFragment;

import tv.iptv.player.app.ui.model.CardTitles;

/**
 * The TV app's start: a browse screen with a page for each of CardTitles.titles.
 */
public class TVMainActivity extends FragmentActivity {
    public BrowseSupportFragment browseFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        browseFragment = new BrowseSupportFragment();
        browseFragment.setTitle(getString(R.string.app_name));
        // Every row added below is a PageRow, so this single registration covers every header.
        browseFragment.getMainFragmentRegistry().registerFragment(PageRow.class, new PageFactory());
        ArrayObjectAdapter pages = new ArrayObjectAdapter(new ListRowPresenter());
        for (int i = 0; i < CardTitles.titles.size(); i++) {
            // The header id is the title's position in the list, starting at 0.
            pages.add(new PageRow(new HeaderItem(i, CardTitles.titles.get(i))));
        }
        browseFragment.setAdapter(pages);
        // The fragment replaces android.R.id.content directly, so no layout is inflated.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, browseFragment).commit();
    }

    /** Makes the fragment of a page from its title. */
    public static class PageFactory extends BrowseSupportFragment.FragmentFactory<Fragment> {
        @Override
        public Fragment createFragment(Object row) {
            // A String switch compares case-sensitively and throws on a null name.
            switch (((Row) row).getHeaderItem().getName()) {
                case "Playlists":
                    return new PlaylistFragment();
                case "History":
                    return new HistoryFragment();
                default:
                    return new OptionsFragment();
            }
        }
    }
}
