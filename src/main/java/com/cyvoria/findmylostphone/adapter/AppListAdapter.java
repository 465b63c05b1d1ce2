/*
 * Binds a list of AppEntry items to a RecyclerView. onCreateViewHolder inflates app_item for each
 * row the view needs, and Holder keeps that row's icon and name views. onBindViewHolder fills
 * those views for a position and sets a click that starts an ACTION_VIEW intent for the store web
 * page of the entry's package. The item count is taken from the list each time it is asked for, so
 * it follows the list object that was passed in.
 */
package com.cyvoria.findmylostphone.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvoria.findmylostphone.R;

import java.util.ArrayList;

/** The menu's grid of apps: an icon and a name each; a tap opens that app's store page. */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.Holder> {
    private final ArrayList<AppEntry> apps;
    private final Context context;

    public AppListAdapter(ArrayList<AppEntry> apps, Context context) {
        this.apps = apps;
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.app_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final AppEntry app = apps.get(position);
        holder.icon.setImageResource(app.icon);
        holder.name.setText(app.name);
        // The listener is replaced at each bind, so a recycled row opens the page of the entry it
        // now shows rather than the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app.packageName)));
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    /**
     * Looks the two views up once per inflated row, so binding does no findViewById.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        Holder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.app_icon);
            name = (TextView) view.findViewById(R.id.app_name);
        }
    }
}
