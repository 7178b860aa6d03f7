/*
 * Reads four extras (url, name, category, icon) into a Channel, copies its URL, title and subtitle
 * into the shared AppState, and records the channel in the history through a new DatabaseHelper.
 * It then shows TVVideoPlayerFragment in the content view. A missing extra leaves its field null,
 * and channelId is never set.
 */
package com.ralbedex.livecricket.livesports.television.tvplayer;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.model.Channel;

import tv.iptv.player.app.data.db.DatabaseHelper;
import tv.iptv.player.app.util.AppState;

/**
 * The TV player: makes the channel of its extras (url, name, category, icon) the current one,
 * records it in the history and shows TVVideoPlayerFragment.
 */
public class TVVideoPlayerActivity extends FragmentActivity {
    public TVVideoPlayerFragment playerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Channel channel = new Channel();
        channel.url = intent.getStringExtra("url");
        channel.title = intent.getStringExtra("name");
        channel.subtitle = intent.getStringExtra("category");
        channel.icon = intent.getStringExtra("icon");
        // AppState is written before the fragment transaction is committed.
        AppState.currentUrl = channel.url;
        AppState.currentTitle = channel.title;
        AppState.currentSubtitle = channel.subtitle;
        // The history entry is added each time this activity is created.
        new DatabaseHelper(this).addHistory(channel);
        playerFragment = new TVVideoPlayerFragment();
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, playerFragment).commit();
    }
}
