/*
 * Shows a searchable list of time zones and reports which one the user taps. The adapter keeps the
 * full list and a shown list, which start as the same object. getFilter creates a single
 * ValueFilter on first use. Its performFiltering builds the matches on a worker thread, and
 * publishResults swaps the shown list and refreshes it. Binding and taps both index the shown
 * list, so a tapped row maps to the zone it displays, and that zone is passed to
 * FilterAdapterListener.
 */
package com.galrovo.timezonenotify.adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galrovo.timezonenotify.R;
import com.galrovo.timezonenotify.models.MyTimeZone;

import java.util.ArrayList;
import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.MyViewHolder> implements Filterable {

    private final FilterAdapterListener listener;
    /**
     * The unfiltered source is never reassigned; an empty query brings it back as the shown list.
     */
    private final List<MyTimeZone> timeZones;
    /**
     * This is null only if the constructor received null, and getItemCount reports 0 in that case.
     */
    private List<MyTimeZone> timeZonesFiltered;
    private ValueFilter valueFilter;


    public FilterAdapter(List<MyTimeZone> timeZones, FilterAdapterListener listener) {
        this.listener = listener;
        this.timeZones = timeZones;
        this.timeZonesFiltered = timeZones;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item_layout, parent, false);
        return new MyViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final MyTimeZone timeZone = timeZonesFiltered.get(position);
        // The standard long name is followed directly by the short name in parentheses, with no
        // space between them.
        final String gmtAndDst = timeZone.getStandardLong() + "(" + timeZone.getStandardShort() + ')';
        holder.tvSearchItemText.setText(timeZone.getCityName());
        holder.tvZoneName.setText(gmtAndDst);
        holder.tvCountryName.setText(timeZone.getCountryName());
    }

    @Override
    public int getItemCount() {
        if (timeZonesFiltered != null) {
            return timeZonesFiltered.size();
        }

        return 0;
    }

    @Override
    public Filter getFilter() {
        // The filter is created lazily and then reused, so every getFilter call returns the same
        // instance.
        if (valueFilter == null) {
            valueFilter = new ValueFilter();
        }
        return valueFilter;
    }


    /**
     * Implemented by the caller to receive the zone the user tapped.
     */
    public interface FilterAdapterListener {
        void onTimeZoneSelected(MyTimeZone timeZone);
    }

    /**
     * The class is non-static so the click handler can reach timeZonesFiltered and listener.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public final TextView tvSearchItemText;
        public final TextView tvZoneName;
        public final TextView tvCountryName;

        public MyViewHolder(View view) {
            super(view);

            tvSearchItemText = view.findViewById(R.id.tvSearchItemText);
            // The zone text and country text use the view ids textView and textView5.
            tvZoneName  = view.findViewById(R.id.textView);
            tvCountryName  = view.findViewById(R.id.textView5);

            view.setOnClickListener(v -> {
                // A row being removed or rebound has no position yet, and the tap is dropped.
                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onTimeZoneSelected(timeZonesFiltered.get(getAdapterPosition()));
                }
            });
        }
    }

    private class ValueFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            String filterString = constraint.toString();
            // This runs on a worker thread, so the shown list is swapped only in publishResults.
            List<MyTimeZone> filtered;

            // An empty query returns the full list object itself rather than a copy.
            if (filterString.isEmpty()) {
                filtered = timeZones;
            } else {
                // Case-insensitive match against any of the zone's names
                List<MyTimeZone> filteredList = new ArrayList<>();
                for (MyTimeZone name : timeZones) {
                    // A zone is kept if any of its seven name fields contains the query as a
                    // substring, ignoring case in the default locale. For example, "lon" keeps a
                    // zone whose city name is "London". Each zone is added at most once, because
                    // the checks are joined with or.
                    if (name.getStandardShort().toLowerCase().contains(filterString.toLowerCase())||
                            name.getDaylightShort().toLowerCase().contains(filterString.toLowerCase())||
                            name.getStandardLong().toLowerCase().contains(filterString.toLowerCase())||
                            name.getDaylightLong().toLowerCase().contains(filterString.toLowerCase())||
                            name.getCountryName().toLowerCase().contains(filterString.toLowerCase())||
                            name.getTimezoneId().toLowerCase().contains(filterString.toLowerCase())||
                            name.getCityName().toLowerCase().contains(filterString.toLowerCase())

                    ) {
                        filteredList.add(name);
                    }
                }
                filtered = filteredList;
            }
            FilterResults filterResults = new FilterResults();
            filterResults.values = filtered;

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The cast holds because performFiltering always stores a List of MyTimeZone in
            // values.
            timeZonesFiltered = (List<MyTimeZone>) results.values;
            // The whole list is refreshed because any subset of rows may have changed.
            notifyDataSetChanged();
        }
    }

}
