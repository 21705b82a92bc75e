package pelbetia.earth3d.ui;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

import pelbetia.earth3d.R;
import pelbetia.earth3d.ui.common.AppEntry;

/**
 * Shows a list of AppEntry items in a RecyclerView using two view types: a normal row built from a
 * layout chosen by the caller, and a progress row that shows an indeterminate spinner. Rows show
 * HTML-parsed titles and authors, plus an image that Picasso loads. Each clickable part of a row
 * forwards its click through its own listener class to a single OnItemClickListener. Whether a
 * progress row appears is set by a static flag that the constructor, setShowProgress and
 * ProgressViewHolder all read or write.
 */
public class RankedItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;

    /**
     * Type 1 is a normal row. Any other value, and getItemViewType only ever returns 0 otherwise,
     * gets the progress row.
     */
    private final int defaultViewType = 1;
    /**
     * The list is held by reference, not copied, so the caller's later changes to it show up here
     * once the adapter is notified.
     */
    private final ArrayList<AppEntry> items;

    /**
     * This flag is static, so every adapter instance and every ProgressViewHolder share one value,
     * and the most recent write wins.
     */
    private static boolean showProgress = true;
    /**
     * Package-private so the row click listener classes can read it. While it is null, clicks are
     * ignored.
     */
    OnItemClickListener itemClickListener;
    private int layoutResId;

    RankedItemAdapter(Context context, ArrayList<AppEntry> items, int layoutResId, boolean showProgress) {
        this.context = context;
        this.items = items;
        this.layoutResId = layoutResId;
        this.showProgress = showProgress;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        if (viewType == defaultViewType) {
            view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
            holder = new ItemViewHolder(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.progress_item, parent, false);
            holder = new ProgressViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            // The size check guards against binding while the list is empty.
            if (items.size() > 0) {
                AppEntry item = items.get(position);
                String title = item.getTitle();
                String imageUrl = item.getImageUrl();
                String author = item.getAuthor();
                String rank = item.getRank();

                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                itemViewHolder.titleView.setText(Html.fromHtml(title));
                itemViewHolder.authorView.setText(Html.fromHtml(author));
                itemViewHolder.rankView.setText(rank);

                // Images load only for a non-empty URL; each image is resized to 192 by 192 and
                // centre-cropped before it goes into the view.
                if (!imageUrl.isEmpty()) {
                    RequestCreator request = Picasso.with(context).load(imageUrl);
                    request.resize(192, 192);
                    request.centerCrop();
                    request.into(itemViewHolder.imageView, new ActionCallbackAdapter(this));
                }
            }

        } else {
            ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;
            progressViewHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        // The count is the list size with no extra slot, so any progress row takes the place of a
        // real item.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // the last position shows the progress row while loading is enabled
        return (position >= items.size() - 1) && showProgress ? 0 : defaultViewType;
    }

    /**
     * Holds the views of one normal row. The author and rank views start hidden, and each of the
     * four views gets its own click listener that reports the whole row and its position.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final TextView titleView;
        final TextView authorView;
        final TextView rankView;

        ItemViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.image_view);
            titleView = itemView.findViewById(R.id.text_view_title);
            authorView = itemView.findViewById(R.id.text_view_author);
            rankView = itemView.findViewById(R.id.text_view_rank);

            authorView.setVisibility(View.GONE);
            rankView.setVisibility(View.GONE);

            imageView.setOnClickListener(new ItemImageClickListener(this,
                    RankedItemAdapter.this, itemView));
            titleView.setOnClickListener(new ItemTitleClickListener(this,
                    RankedItemAdapter.this, itemView));
            authorView.setOnClickListener(new ItemAuthorClickListener(this,
                    RankedItemAdapter.this, itemView));
            rankView.setOnClickListener(new RankClickListener(this,
                    RankedItemAdapter.this, itemView));
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Holds the progress row's spinner. Its visibility is read from the static flag when the
     * holder is created, not when it is bound.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        final ProgressBar progressBar;
        ProgressViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBarConnection);
            progressBar.setVisibility(showProgress ? View.VISIBLE : View.GONE);
        }
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }
}
