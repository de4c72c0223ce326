/*
 * Builds its own vertical layout in onCreate instead of inflating one: the image decoded from the
 * named asset file, the title in large text, and the count formatted through streak_days. All
 * values are fixed at construction, so showing the dialog again shows the same milestone.
 */
package dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeup.eye.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * Celebrates a streak milestone: its name, the day count and its image from the assets.
 */
public class StreakDialog extends Dialog {

    /**
     * Used only to reach the assets; the views themselves are built on the dialog's context.
     */
    private final Activity activity;
    private final String title;
    private final int count;
    private final String imageName;

    public StreakDialog(Context context, Activity activity, String title, int count, String imageName) {
        super(context);
        this.activity = activity;
        this.title = title;
        this.count = count;
        this.imageName = imageName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(48, 48, 48, 48);

        ImageView image = new ImageView(getContext());
        // try-with-resources closes the stream. A missing asset only logs and leaves the image
        // empty, so the title and count still show.
        try (InputStream in = activity.getAssets().open(imageName)) {
            image.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
        }
        content.addView(image);

        TextView titleText = new TextView(getContext());
        titleText.setTextSize(22);
        titleText.setText(title);
        content.addView(titleText);

        TextView countText = new TextView(getContext());
        // count fills the format argument of streak_days.
        countText.setText(getContext().getString(R.string.streak_days, count));
        content.addView(countText);

        setContentView(content);
    }
}
