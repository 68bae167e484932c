package com.melvivia.digitalkyats.ui.NewGui.Notification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.model.Notification_Message;
import com.melvivia.digitalkyats.ui.BaseActivity;

import java.util.ArrayList;

import garteto.DbHelper;
import garteto.NotificationAdapter;

/**
 * Inbox tab 0: every stored push message (notify_msg_storage), newest first. The messages that
 * arrived since start-up (BaseActivity.NOTIFICATION_COUNT) are drawn bold. A row's menu icon asks
 * before deleting it through the parent NotificationFragment, which rebuilds the tabs.
 */
public class AllNotificationFragment extends Fragment implements NotificationAdapter.DeleteListener {
    private ListView listView;
    private View emptyView;
    private ArrayList<Notification_Message> notifications = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notification_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = view.findViewById(R.id.notification_list);
        emptyView = view.findViewById(R.id.notification_empty);
        refreshList();
    }

    /** The messages of this tab. */
    protected ArrayList<Notification_Message> loadNotifications() {
        return DbHelper.getInstance().getNotifications();
    }

    /** Reloads the tab from the database; does nothing before the view exists. */
    public void refreshList() {
        if (listView == null || getActivity() == null) {
            return;
        }
        ArrayList<Notification_Message> loaded = loadNotifications();
        notifications = loaded == null ? new ArrayList<Notification_Message>() : loaded;
        listView.setAdapter(new NotificationAdapter(getActivity(), notifications, BaseActivity.NOTIFICATION_COUNT, this));
        emptyView.setVisibility(notifications.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Deletes every message this tab shows. */
    public void clearAll() {
        for (Notification_Message message : notifications) {
            DbHelper.getInstance().deleteNotification(message.getSno());
        }
        refreshList();
    }

    @Override
    public void onDelete(final Notification_Message message, String question, int pos) {
        new AlertDialog.Builder(requireActivity())
                .setMessage(question)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    if (getParentFragment() instanceof NotificationFragment) {
                        ((NotificationFragment) getParentFragment()).deleteNotification(message);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
