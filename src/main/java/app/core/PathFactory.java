/*
 * Abstract base whose subclasses build an Android Path from width, height, x and y values.
 */
package app.core;

import android.graphics.Path;

public abstract class PathFactory {
    public abstract Path createPath(float width, float height, float x, float y);
}
