/*
 * Robolectric tests that drive the TV launcher to its Options page, check its seven cards, and
 * follow the Clear Favorites card through the confirmation activity into the favorites table. The
 * helpers are shared with the other TV tests: openOptions builds the launcher and selects the
 * third browse header, cards walks a view tree collecting every ImageCardView, and clickCard
 * clicks cards by title and hands back whatever activity that started. databaseWithAFavorite seeds
 * one favorite row, so the dialog test can show that one button keeps it and the other deletes it.
 */
package com.ralbedex.livecricket.livesports.television;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.ImageCardView;

import com.ralbedex.livecricket.livesports.television.dialog.DialogExampleActivity;
import com.ralbedex.livecricket.livesports.television.main.TVMainActivity;

import d.b.a.a.h.i.options.OptionsFragment;

import media.live.sports.app.data.db.entity.ChannelItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import tv.iptv.player.app.data.db.DatabaseHelper;
import tv.iptv.player.app.ui.row.CardListRow;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The qualifiers give a 1920x1080 dp landscape television configuration, so the launcher picks its
 * television resources and layouts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-television")
public class TvOptionsTest {

    /** Starts the launcher and opens its Options page. */
    public static TVMainActivity openOptions() {
        // setup() takes the activity through create, start and resume, so browseFragment exists
        // before a header is selected.
        TVMainActivity activity = Robolectric.buildActivity(TVMainActivity.class).setup().get();
        // Index 2 is the third header; the assertions below show that it holds the Options page.
        activity.browseFragment.setSelectedPosition(2);
        // Advancing the paused main looper by two seconds runs posted and delayed work, so the
        // Options fragment is attached and its cards are laid out before anyone searches the view
        // tree.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return activity;
    }

    /**
     * Depth-first, parent before children, appending to the caller's list and returning that same
     * list; the order matters because the first test expects Feedback at index 0.
     */
    public static List<ImageCardView> cards(View view, List<ImageCardView> found) {
        if (view instanceof ImageCardView) found.add((ImageCardView) view);
        if (view instanceof ViewGroup) {
            // An ImageCardView is itself a ViewGroup, so the walk also descends into it after
            // adding it.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) cards(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    /**
     * Every card whose title matches is clicked, not only the first; the result is the next
     * started intent, or null when the clicks started no activity.
     */
    public static Intent clickCard(TVMainActivity activity, String title) {
        for (ImageCardView card : cards(activity.getWindow().getDecorView(), new ArrayList<>())) {
            // contentEquals compares characters against the CharSequence, so a styled or
            // non-String title still matches.
            if (title.contentEquals(card.getTitleText())) card.performClick();
        }
        // Click handlers may post to the main looper, so it is drained before the started activity
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void optionsPageShowsSevenCardsAndClearFavoritesOpensTheDialog() {
        TVMainActivity activity = openOptions();
        OptionsFragment options = (OptionsFragment) activity.browseFragment.getMainFragment();
        CardListRow row = (CardListRow) options.adapter.get(0);
        // The row adapter and the row's own cards list must agree on seven entries.
        assertEquals(7, row.getAdapter().size());
        assertEquals(7, row.cards.size());
        List<ImageCardView> shown = cards(activity.getWindow().getDecorView(), new ArrayList<>());
        // Feedback is the first card found in traversal order, which is also the first card shown.
        assertEquals("Feedback", shown.get(0).getTitleText().toString());

        Intent intent = clickCard(activity, "Clear Favorites");
        assertEquals(DialogExampleActivity.class.getName(), intent.getComponent().getClassName());
        // The FROM_TASK extra tells DialogExampleActivity which task to confirm.
        assertEquals("FROM_CLEAR_FAV_TV", intent.getStringExtra("FROM_TASK"));
    }

    @Test
    public void feedbackStartsNothing() {
        // Feedback starts no activity, so clickCard returns null.
        assertNull(clickCard(openOptions(), "Feedback"));
    }

    public static DatabaseHelper databaseWithAFavorite() {
        DatabaseHelper database = new DatabaseHelper(RuntimeEnvironment.getApplication());
        ChannelItem item = new ChannelItem();
        item.title = "News";
        item.url = "http://example.invalid/news.m3u8";
        database.addFavorite(item);
        return database;
    }

    @Test
    public void confirmingClearFavoritesEmptiesTheTableAndCancelLeavesIt() {
        // The favorite is seeded before the launcher opens, so the dialog acts on an existing row.
        DatabaseHelper database = databaseWithAFavorite();
        Intent intent = clickCard(openOptions(), "Clear Favorites");

        DialogExampleActivity dialog = Robolectric.buildActivity(DialogExampleActivity.class, intent).setup().get();
        // getLatestDialog returns the AlertDialog that the just-created activity showed.
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Cancel must finish the activity and leave the favorite row in place.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isFinishing());
        assertEquals("News", database.findByUrl("http://example.invalid/news.m3u8").title);

        // A fresh activity is built from the same intent, because the first one has already
        // finished.
        Robolectric.buildActivity(DialogExampleActivity.class, intent).setup();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming deletes the row, so a lookup by its URL returns null.
        assertNull(database.findByUrl("http://example.invalid/news.m3u8"));
    }
}
