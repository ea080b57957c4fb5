/*
 * Each bind fills the plan's offer, title, price and duration, and marks the card selected when
 * its position equals selectedPosition. A tap records the position and refreshes every card so
 * only one stays selected. It then calls the listener with the position and the tapped view.
 */
package com.bellaren.shortly.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bellaren.shortly.model.SubscriptionPlan;
import com.lyricalvideomaker.vidmax.R;

import java.util.List;

/**
 * Cards of the premium plans. A tap selects that plan (its card shows selected) and reports its
 * position to the listener. The list is kept by reference.
 */
public class PlanAdapter extends RecyclerView.Adapter<PlanAdapter.PlanViewHolder> {

    public interface OnPlanClickListener {
        void onPlanClick(int position, View view);
    }

    private final Activity activity;
    private final List<SubscriptionPlan> plans;
    private OnPlanClickListener listener;
    /**
     * NO_POSITION (-1) matches no row, so no card shows selected until the first tap.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    public PlanAdapter(Activity activity, List<SubscriptionPlan> plans) {
        this.activity = activity;
        this.plans = plans;
    }

    public void setOnPlanClickListener(OnPlanClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public PlanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PlanViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_subscription_plan, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PlanViewHolder holder, int position) {
        SubscriptionPlan plan = plans.get(position);
        holder.offerText.setText(plan.getOffer());
        // INVISIBLE rather than GONE keeps the space of an empty offer in the layout.
        holder.offerText.setVisibility(plan.getOffer().isEmpty() ? View.INVISIBLE : View.VISIBLE);
        holder.titleText.setText(plan.getTitle());
        holder.priceText.setText(plan.getPrice());
        holder.durationText.setText(plan.getDuration());
        // Every bind sets this flag, so a recycled view never keeps an old selection.
        holder.itemView.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(v -> {
            // Read at tap time, so it reflects the card's current position.
            int clicked = holder.getAdapterPosition();
            selectedPosition = clicked;
            // A full refresh clears the previously selected card, which notifying only the tapped
            // card would not do.
            notifyDataSetChanged();
            // The listener is optional; when it is null, the tap only changes the selection.
            if (listener != null) listener.onPlanClick(clicked, v);
        });
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }

    static class PlanViewHolder extends RecyclerView.ViewHolder {
        final TextView offerText, titleText, priceText, durationText;

        PlanViewHolder(View itemView) {
            super(itemView);
            offerText = itemView.findViewById(R.id.planOffer);
            titleText = itemView.findViewById(R.id.planTitle);
            priceText = itemView.findViewById(R.id.planPrice);
            durationText = itemView.findViewById(R.id.planDuration);
        }
    }
}
