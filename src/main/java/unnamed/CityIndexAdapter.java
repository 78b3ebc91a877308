/*
 * The city picker's side index of letters, one centred TextView per letter, built in code. The
 * letter list is kept as given, not copied. A tap reports the position and letter fixed at bind
 * time, with an empty string as the third argument.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The side index of the city picker: one row per first letter; a tap reports the letter's
 * position and the letter.
 */
public class CityIndexAdapter extends RecyclerView.Adapter<CityIndexAdapter.IndexHolder> {

    private final Context context;
    /**
     * The caller's list is held directly, so changes to it show only after a notify call.
     */
    private final List<String> letters;
    private BizItemClickListener listener;

    public CityIndexAdapter(Context context, List<String> letters) {
        this.context = context;
        this.letters = letters;
    }

    public void setOnItemClickListener(BizItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public IndexHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView letterView = new TextView(context);
        letterView.setGravity(Gravity.CENTER);
        letterView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new IndexHolder(letterView);
    }

    @Override
    public void onBindViewHolder(IndexHolder holder, final int position) {
        final String letter = letters.get(position);
        holder.letterView.setText(letter);
        holder.letterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The third argument is "" here, where the city rows pass null.
                    listener.onItemClick(position, letter, "");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null letter list shows an empty index instead of failing.
        return letters == null ? 0 : letters.size();
    }

    /**
     * Keeps the row's TextView as a typed field, so binding needs no cast.
     */
    static class IndexHolder extends RecyclerView.ViewHolder {
        final TextView letterView;

        IndexHolder(TextView itemView) {
            super(itemView);
            letterView = itemView;
        }
    }
}
