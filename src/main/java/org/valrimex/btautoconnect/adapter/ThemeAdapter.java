package org.valrimex.btautoconnect.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bluetooth.autoconnect.anybtdevices.R;

import org.valrimex.btautoconnect.database.entity.Theme;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of theme swatches for ThemesActivity; marks the selected theme and reports taps.
 */
public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder> {

    /**
     * Told which theme was tapped; the caller decides whether to select it.
     */
    public interface ThemeClickListener {
        void onThemeSelected(Theme theme);
    }

    private final Context context;
    private final ThemeClickListener listener;
    private final List<Theme> themes = new ArrayList<>();
    private int selectedPosition;

    public ThemeAdapter(int currentThemeId, Context context, ThemeClickListener listener) {
        // Theme ids equal their positions (0..15), so the current id is the first selection.
        this.selectedPosition = currentThemeId;
        this.context = context;
        this.listener = listener;
    }

    public void setThemes(List<Theme> themes) {
        this.themes.clear();
        if (themes != null) {
            this.themes.addAll(themes);
        }
        notifyDataSetChanged();
    }

    /**
     * Moves the selection mark to the given position and redraws the grid.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ThemeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_theme, parent, false);
        return new ThemeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ThemeViewHolder holder, int position) {
        final Theme theme = themes.get(position);
        List<String> colors = theme.getBackgroundColors();
        // Without a colour the layout's default swatch colour stays.
        if (colors != null && !colors.isEmpty()) {
            holder.vColor.setBackgroundColor(Color.parseColor(colors.get(0)));
        }
        holder.tvThemeName.setText(context.getString(R.string.themes_item_name, theme.getThemeId() + 1));
        holder.ivSelected.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onThemeSelected(theme);
            }
        });
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    /**
     * Holds the views of one item_theme cell.
     */
    static class ThemeViewHolder extends RecyclerView.ViewHolder {
        final View vColor;
        final TextView tvThemeName;
        final ImageView ivSelected;

        ThemeViewHolder(View itemView) {
            super(itemView);
            vColor = itemView.findViewById(R.id.vColor);
            tvThemeName = itemView.findViewById(R.id.tvThemeName);
            ivSelected = itemView.findViewById(R.id.ivSelected);
        }
    }
}
