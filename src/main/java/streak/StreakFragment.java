/*
 * Shows the stored video streak as one centered text view built in code, with no layout file:
 * onCreateView reads the count from the app's private preferences named after the package and
 * formats it into a string resource.
 */
package streak;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.makeup.eye.R;

/**
 * Shows the stored video streak ("VideoStreakCount").
 */
public class StreakFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the key is missing, the streak counts as 0 days.
        int streakCount = requireContext().getSharedPreferences(requireContext().getPackageName(), Context.MODE_PRIVATE)
                .getInt("VideoStreakCount", 0);
        TextView streakText = new TextView(requireContext());
        streakText.setGravity(Gravity.CENTER);
        streakText.setTextSize(28);
        streakText.setText(getString(R.string.streak_days, streakCount));
        return streakText;
    }
}
