/*
 * Turns the author list response into AppEntry items, keeping only those whose package the
 * fragment accepts. It then binds them through a new RankedItemAdapter whose taps go to
 * AuthorClickListener. That click listener reads this object's list and owner, so positions refer
 * to this same list.
 */
package pelbetia.earth3d.ui;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pelbetia.earth3d.R;
import pelbetia.earth3d.ui.common.AppEntry;

class AuthorListResponseListener implements Response.Listener<JSONObject> {

    final SdAppsFragment owner;
    final ArrayList apps;
    final RecyclerView recyclerView;
    final ProgressBar progressBar;

    AuthorListResponseListener(SdAppsFragment owner, ArrayList apps,
                               RecyclerView recyclerView, ProgressBar progressBar) {
        this.owner = owner;
        this.apps = apps;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // All six keys are read with getString, so an element missing any of them throws
            // JSONException. That ends parsing early: earlier entries remain in the list, but no
            // adapter is set and no event is logged.
            JSONArray jsonArray = response.getJSONArray("last");
            for (int i = 0; i < jsonArray.length(); ++i) {
                JSONObject entry = jsonArray.getJSONObject(i);
                String name = entry.getString("title");
                String url = entry.getString("icon");
                String imgUrl = entry.getString("banner");
                String packageName = entry.getString("packagename");
                String popularity = entry.getString("rank");
                String author = entry.getString("author");

                if (apps != null) {
                    // Only entries whose package SdAppsFragment.isAppNotInstalled accepts are kept.
                    if (SdAppsFragment.isAppNotInstalled(owner, packageName)) {
                        // Appended without clearing the list, so a second response adds its
                        // entries after the first ones.
                        apps.add(new AppEntry(
                                imgUrl, name, url, packageName, popularity, author));
                    }
                }
            }
            if (apps != null) {
                RankedItemAdapter adapter = new RankedItemAdapter(
                        owner.context, apps, R.layout.item_card_play, true);
                recyclerView.setAdapter(adapter);

                // The click listener is given this response listener, not the adapter, and uses
                // its list for lookups.
                adapter.setOnItemClickListener(new AuthorClickListener(this));

                adapter.setShowProgress(false);
                adapter.notifyDataSetChanged();
                // Reached only with a non-null list. Otherwise the bar keeps its state while the
                // load event is still logged.
                progressBar.setVisibility(View.GONE);
            }
            SdAppsFragment.logEvent(owner, "AuthorLoad", "true");

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
