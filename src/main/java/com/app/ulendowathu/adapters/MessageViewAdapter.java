/*
 * Represents one chat message as a row in a FlexibleAdapter list: the item holds the message
 * fields, the list asks it for a layout and a holder, and bindViewHolder fills that holder.
 * Comparing sender_id with my_id picks which container the row shows, the one for my messages or
 * the one for received messages. The status picks between a read tick and a single tick.
 * MyViewHolder looks up the row's views once when it is created, so each later bind only sets text
 * and visibility.
 */
package com.app.ulendowathu.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.ulendowathu.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class MessageViewAdapter extends AbstractFlexibleItem<MessageViewAdapter.MyViewHolder> {

    /**
     * Identity key read by equals and hashCode; it must be non-null, since both call methods on
     * it.
     */
    private final String id;
    private final String message;
    private final int message_id;
    private final int sender_id;
    private final int receiver_id;
    /**
     * Id of the current user, compared with sender_id to decide which side of the conversation the
     * row is drawn on.
     */
    private final int my_id;
    private final String sent_time;
    private final String status;

    public MessageViewAdapter(String id, String message, int message_id, int sender_id, int receiver_id, int my_id, String sent_time, String status) {
        this.id = id;
        this.message = message;
        this.message_id = message_id;
        this.sender_id = sender_id;
        this.receiver_id = receiver_id;
        this.my_id = my_id;
        this.sent_time = sent_time;
        this.status = status;

    }

    @Override
    public boolean equals(Object inObject) {
        // Two items are equal when their id strings match, whatever their other fields hold, so a
        // message with an updated status but the same id counts as the same row.
        if (inObject instanceof MessageViewAdapter) {
            MessageViewAdapter inItem = (MessageViewAdapter) inObject;
            return this.id.equals(inItem.id);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same id that equals compares, which keeps the two consistent.
        return id.hashCode();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.message_list_recycler_line;
    }

    @Override
    public MyViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new MyViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, MyViewHolder holder, int position, List<Object> payloads) {

        // Both containers are set on every bind because holders are recycled: a row last used for
        // a received message must hide that container before it shows mine. Example: sender_id 7
        // and my_id 7 show the mine container with this message and sent_time.
        if(sender_id == my_id) {
            holder.relativeLayout.setVisibility(View.GONE);
            holder.relativeLayoutMine.setVisibility(View.VISIBLE);
            holder.textViewMe.setText(this.message);
            holder.textViewMyTime.setText(this.sent_time);
        } else {
            holder.relativeLayoutMine.setVisibility(View.GONE);
            holder.relativeLayout.setVisibility(View.VISIBLE);
            holder.textViewTheir.setText(this.message);
            holder.textViewTheirTime.setText(this.sent_time);
        }


        // Compared case-sensitively with "seen", so status must be non-null; any other value, such
        // as "sent" or "Seen", shows the single tick. Both images are set each time so a recycled
        // row never shows both ticks.
        if(status.equals("seen")){
            holder.imageViewChecks.setVisibility(View.VISIBLE);
            holder.imageViewSingleTick.setVisibility(View.GONE);
        } else {
            holder.imageViewSingleTick.setVisibility(View.VISIBLE);
            holder.imageViewChecks.setVisibility(View.GONE);
        }

    }

    public class MyViewHolder extends FlexibleViewHolder {
        TextView textViewMe;
        TextView textViewTheir;
        TextView textViewMyTime;
        TextView textViewTheirTime;
        RelativeLayout relativeLayout;
        RelativeLayout relativeLayoutMine;

        ImageView imageViewChecks;
        ImageView imageViewSingleTick;

        public MyViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);

            textViewMe = (TextView) view.findViewById(R.id.message_body);
            textViewTheir = (TextView) view.findViewById(R.id.message_body_their);
            textViewMyTime = (TextView) view.findViewById(R.id.my_message_time);
            textViewTheirTime = (TextView) view.findViewById(R.id.their_message_time);
            relativeLayout = (RelativeLayout) view.findViewById(R.id.theirMessageContainer);
            relativeLayoutMine = (RelativeLayout) view.findViewById(R.id.myMessageContainer);

            imageViewChecks = (ImageView) view.findViewById(R.id.readTick);
            imageViewSingleTick = (ImageView) view.findViewById(R.id.sentTick);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getAdapterPosition();

                }
            });
        }
    }
}
