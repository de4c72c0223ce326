/*
 * Shows a list of exercise names in a RecyclerView: onCreateViewHolder inflates the platform
 * one-line row and the holder keeps its text1 view, then onBindViewHolder writes the name at the
 * row's position into it.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * One row per exercise of a pack, showing the exercise's name.
 */
public class ExercisesAdapter extends RecyclerView.Adapter<ExercisesAdapter.ExerciseHolder> {

    private final Context context;
    private final List<String> exercises;

    public ExercisesAdapter(Context context, List<String> exercises) {
        this.context = context;
        this.exercises = exercises;
    }

    @Override
    public ExerciseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself; the parent still
        // supplies the row's layout params.
        View row = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new ExerciseHolder(row);
    }

    @Override
    public void onBindViewHolder(ExerciseHolder holder, int position) {
        holder.name.setText(exercises.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is ever bound against it.
        return exercises == null ? 0 : exercises.size();
    }

    static class ExerciseHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ExerciseHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(android.R.id.text1);
        }
    }
}
