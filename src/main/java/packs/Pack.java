/*
 * Holds a pack's title, image and exercise names as a serializable value; the constructor keeps
 * the list reference it is given, and getExercises hands back that same reference.
 */
package packs;

import java.io.Serializable;
import java.util.List;

/**
 * A pack of exercises; the exercises are their names.
 */
public class Pack implements Serializable {

    private final String title;
    private final String image;
    private final List<String> exercises;

    public Pack(String title, String image, List<String> exercises) {
        this.title = title;
        this.image = image;
        this.exercises = exercises;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public List<String> getExercises() {
        return exercises;
    }
}
