package com.chinaums.open.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.chinaums.opensdk.net.action.model.MessageInfo;
import com.chinaums.opensdk.net.action.model.PushMessagePlan;
import com.lanberix.chinaums.R;

import java.util.List;

/**
 * Message list of a business: one row a push plan with its latest message (title, time, text).
 * The list given is the adapter's backing list, so clear and addAll change it.
 */
public class MultiMsgAdapter extends ArrayAdapter<PushMessagePlan> {

    public MultiMsgAdapter(Context context, List<PushMessagePlan> plans) {
        super(context, 0, plans);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.open_multimessage_list_singleitem, parent, false);
        PushMessagePlan plan = getItem(position);
        MessageInfo msg = plan.lastMsg;
        ((TextView) view.findViewById(R.id.singlemessage_title)).setText(msg != null && msg.title != null ? msg.title : plan.bizName);
        ((TextView) view.findViewById(R.id.singlemessage_time)).setText(msg != null ? msg.createTime : "");
        ((TextView) view.findViewById(R.id.singlemessage_subtitle)).setText(msg != null ? msg.content : "");
        return view;
    }
}
