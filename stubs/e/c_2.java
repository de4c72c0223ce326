// Stand-in for e.c_2 (androidx ActivityResultLauncher implementation): runs the launch action its registrar gave it.
package e;

import androidx.activity.result.ActivityResultLauncher;

import java.util.function.Consumer;

public class c_2<I> extends ActivityResultLauncher<I> {
    private final Consumer<I> action;

    public c_2(Consumer<I> action) {
        this.action = action;
    }

    @Override
    public void launch(I input) {
        action.accept(input);
    }
}
