/*
 * Applies values passed to method a onto a TeloxRadioActivity, and the mode fixed at construction
 * decides what each value is. Mode 0 shows or hides an overlay for UiEvents and opens URLs. Modes
 * 1 to 4 store the username, opponent, group list and per-group member map. Any other mode takes a
 * ServerDirectory, filters its channels and resyncs pagingState. Redraws mostly depend on the
 * current ScreenTab, so values are stored even while another tab is showing.
 */
package app.kiosk;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import app.databinding.ActivityBinding;
import app.connection.internal.ChannelMember;
import app.connection.internal.ServerDirectory;
import app.update.DisconnectedState;
import app.update.ErrorEvent;
import app.update.InfoEvent;
import app.update.OpenUrlEvent;
import app.update.UiEvent;
import app.voice.state.Opponent;
import app.link.ProtocolException;
import pro.peldefen.kalselptt.ui.TeloxRadioActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class TeloxRadioStateObserver implements m1.b_2 {
    /**
     * 0 takes a UiEvent, 1 a username, 2 an Opponent, 3 a group List, 4 a member Map, and every
     * other value a ServerDirectory.
     */
    public final int mode;
    public final TeloxRadioActivity activity;

    public TeloxRadioStateObserver(TeloxRadioActivity activity, int counter) {
        this.mode = counter;
        this.activity = activity;
    }

    @Override
    public Object a(Object obj, T0.b_2 bVar) {
        UiEvent uiEvent;
        String placeholder1;
        kotlin.Unit unit = Unit.INSTANCE;
        TeloxRadioActivity activity = this.activity;
        switch (mode) {
            case 0:
                uiEvent = (UiEvent) obj;
                // Every event except DisconnectedState makes the overlay visible before its text
                // is chosen; DisconnectedState only hides it.
                if (!(uiEvent instanceof DisconnectedState)) {
                    ActivityBinding v2 = activity.binding;
                    if (v2 != null) {
                        v2.overlay.setVisibility(0);
                        if (uiEvent instanceof ErrorEvent) {
                            ErrorEvent error = (ErrorEvent) uiEvent;
                            String code = error.detail;
                            // With no detail, the message uses the title and the cause, and a null
                            // cause becomes an empty string. With a detail, only the title goes into
                            // the message.
                            if (code == null) {
                                String detail = error.cause;
                                if (detail == null) {
                                    detail = "";
                                }
                                placeholder1 = activity.getString(2131755318, error.title, detail);
                            } else {
                                placeholder1 = activity.getString(2131755321, error.title);
                            }
                        } else if (uiEvent instanceof OpenUrlEvent) {
                            String url = ((OpenUrlEvent) uiEvent).url;
                            Object success;
                            try {
                                // Starting the URL view is wrapped so any Throwable becomes a
                                // failure result instead of escaping. The result goes through
                                // N0.e.a, and a non-null Throwable from it shows a long toast.
                                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                                success = Unit.INSTANCE;
                            } catch (Throwable t) {
                                success = ResultKt.createFailure(t);
                            }
                            Throwable throwable = N0.e.a(success);
                            if (throwable != null) {
                                Toast.makeText(activity, 2131755309, 1).show();
                            }
                            // consumeEvent runs after both success and failure. This branch
                            // returns before the overlay text is written, so the overlay stays
                            // visible with its earlier text.
                            activity.keyNavigator().consumeEvent();
                            return unit;
                        } else if (uiEvent instanceof InfoEvent) {
                            placeholder1 = activity.getString(2131755304);
                        } else {
                            // An event of no listed type throws ProtocolException.
                            if (!(uiEvent instanceof DisconnectedState)) {
                                throw new ProtocolException();
                            }
                            placeholder1 = "";
                        }
                        String pesan = placeholder1;
                        ActivityBinding v = activity.binding;
                        if (v != null) {
                            v.overlayText.setText(pesan);
                            return unit;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                } else {
                    ActivityBinding v3 = activity.binding;
                    if (v3 != null) {
                        v3.overlay.setVisibility(8);
                        return unit;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            case 1:
                String name = (String) obj;
                // The username is stored on every tab, but only the HISTORI tab is redrawn.
                activity.currentUsername = name;
                if (activity.tabNavigator.mode == ScreenTab.HISTORI) {
                    activity.showHistoryList();
                }
                return unit;
            case 2:
                Opponent member = (Opponent) obj;
                // The opponent feeds both the channel header, refreshed only without a pending
                // selection, and the member list on the PENGGUNA tab.
                activity.opponent = member;
                if (activity.pagingState.selectedId == null) {
                    activity.updateChannelHeader();
                }
                if (activity.tabNavigator.mode == ScreenTab.PENGGUNA) {
                    activity.showMemberList();
                }
                return unit;
            case 3: {
                List members = (List) obj;
                activity.groups = members;
                if (activity.tabNavigator.mode == ScreenTab.PENGGUNA) {
                    activity.showMemberList();
                }
                return unit;
            }
            case 4: {
                Map members = (Map) obj;
                activity.membersByGroup = members;
                if (activity.tabNavigator.mode == ScreenTab.PENGGUNA) {
                    activity.showMemberList();
                }
                return unit;
            }
            default:
                ServerDirectory dir = (ServerDirectory) obj;
                activity.directory = dir;
                List<ChannelMember> online = (List<ChannelMember>) dir.channels;
                ArrayList activeList = new ArrayList();
                // Only channels with at least one user that are also marked selectable are kept.
                // This filtered list becomes channelMembers and drives paging.
                for (ChannelMember info : online) {
                    if (info.users > 0 && info.selectable) {
                        activeList.add(info);
                    }
                }
                activity.channelMembers = activeList;

                // Finds the first kept channel marked mine; if none is found, sel stops at the
                // list size and becomes -1. Example: with three kept channels and mine on the
                // second, selectionIndex is 1.
                int sel = 0;
                for (Iterator it = activeList.iterator(); it.hasNext(); sel++) {
                    if (((ChannelMember) it.next()).mine) {
                        break;
                    }
                }
                int selectionIndex;
                if (sel == activeList.size()) {
                    selectionIndex = -1;
                } else {
                    selectionIndex = sel;
                }
                List<ChannelMember> active = (List<ChannelMember>) activity.channelMembers;
                // The ids of the kept channels, in order, form the item list compared with the
                // current paging items.
                ArrayList items = new ArrayList(CollectionsKt.collectionSizeOrDefault(active, 10));
                Iterator it = active.iterator();
                while (it.hasNext()) {
                    items.add(Integer.valueOf(((ChannelMember) it.next()).id));
                }
                PagingState paging = activity.pagingState;
                // Paging resets only when the id list or the selected index has changed. A reset
                // sets pageCount to the item count and drops any pending selection, so an
                // unchanged directory keeps the user's choice.
                if (!Intrinsics.areEqual(paging.items, items) || paging.pageIndex != selectionIndex) {
                    paging.items = items;
                    int totalItems = items.size();
                    int pageIdx = selectionIndex;
                    paging.pageIndex = pageIdx;
                    paging.pageCount = totalItems;
                    paging.selectedId = null;
                }
                if (paging.selectedId == null) {
                    activity.updateChannelHeader();
                }
                // On every tab but UTAMA, moveSelection is called with 0 and currentListSize(),
                // and the list is rebuilt over the new channels.
                if (activity.tabNavigator.mode != ScreenTab.UTAMA) {
                    int foundIndex = activity.currentListSize();
                    activity.tabNavigator.moveSelection(0, foundIndex);
                    activity.refreshList();
                }
                return unit;
        }
    }
}
