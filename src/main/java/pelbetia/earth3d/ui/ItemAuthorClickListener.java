/*
 * Sends a click on a row's author view to the adapter's item click listener, passing the whole row
 * view and the row's current adapter position. Nothing happens if no listener is set.
 */
package pelbetia.earth3d.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class ItemAuthorClickListener implements View.OnClickListener {
    final RankedItemAdapter.ItemViewHolder holder;
    final RankedItemAdapter adapter;
    final View itemView;

    ItemAuthorClickListener(RankedItemAdapter.ItemViewHolder holder, RankedItemAdapter adapter, View itemView) {
        this.holder = holder;
        this.adapter = adapter;
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemClickListener != null) {
            int position = holder.getAdapterPosition();
            // When getAdapterPosition returns NO_POSITION, as during a pending removal or layout,
            // the click is dropped.
            if (position != RecyclerView.NO_POSITION) {
                adapter.itemClickListener.onItemClick(itemView, position);
            }
        }
    }
}
