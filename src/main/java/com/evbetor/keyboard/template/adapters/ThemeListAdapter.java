/*
 * Lists the names from the theme_names array as single-choice rows and checks the row whose index
 * matches selectedTheme. A row click goes out through ItemClickListener with that row's position,
 * and what follows is up to the listener. setSelectedTheme moves the check by rebinding only the
 * old row and the new row.
 */
package com.evbetor.keyboard.template.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.evbetor.keyboard.template.R;

/**
 * The keyboard themes, one row each, with the selected theme's row marked.
 */
public class ThemeListAdapter extends RecyclerView.Adapter<ThemeListAdapter.ThemeHolder> {

    public interface ItemClickListener {
        void listViewClickListener(View v, int position);
    }

    private final String[] themeNames;
    private final ItemClickListener clickListener;
    /**
     * Any value outside 0 to themeNames.length-1 matches no position in onBindViewHolder, so in
     * that case no row is checked.
     */
    private int selectedTheme;

    public ThemeListAdapter(Context context, ItemClickListener clickListener, int selectedTheme) {
        this.themeNames = context.getResources().getStringArray(R.array.theme_names);
        this.clickListener = clickListener;
        this.selectedTheme = selectedTheme;
    }

    /**
     * Moves the mark to the row at this position.
     */
    public void setSelectedTheme(int position) {
        // The old row must be notified before the index changes so that it rebinds unchecked;
        // moving from 0 to 2 rebinds row 0 unchecked and row 2 checked.
        notifyItemChanged(selectedTheme);
        selectedTheme = position;
        notifyItemChanged(selectedTheme);
    }

    @Override
    public ThemeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root of the platform single-choice row is a CheckedTextView, which ThemeHolder casts
        // it to.
        View row = LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        return new ThemeHolder(row);
    }

    @Override
    public void onBindViewHolder(ThemeHolder holder, int position) {
        holder.name.setText(themeNames[position]);
        holder.name.setChecked(position == selectedTheme);
    }

    @Override
    public int getItemCount() {
        return themeNames.length;
    }

    class ThemeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final CheckedTextView name;

        ThemeHolder(View row) {
            super(row);
            name = (CheckedTextView) row;
            row.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while an update is pending,
            // and the value is passed on unchanged.
            clickListener.listViewClickListener(v, getAdapterPosition());
        }
    }
}
