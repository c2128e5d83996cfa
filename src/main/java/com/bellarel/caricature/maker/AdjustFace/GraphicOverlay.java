/*
 * Callers may add Graphic objects from any thread, and each draw repaints them in the order they
 * were added. The list is guarded by its own lock, so drawing never sees it mid-change. Each
 * graphic reaches its overlay through postInvalidate, and its translate methods return coordinates
 * unchanged.
 */
package com.bellarel.caricature.maker.AdjustFace;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A view that draws a set of graphics over an image, in the image's own pixel coordinates.
 */
public class GraphicOverlay extends View {
    private final List<Graphic> graphics = new ArrayList<>();

    public abstract static class Graphic {
        private final GraphicOverlay overlay;

        public Graphic(GraphicOverlay overlay) {
            this.overlay = overlay;
        }

        public abstract void draw(Canvas canvas);

        /**
         * Identity mapping: a graphic's coordinates are drawn exactly as given, with no scaling to
         * the view's size.
         */
        public float translateX(float x) {
            return x;
        }

        public float translateY(float y) {
            return y;
        }

        public void postInvalidate() {
            overlay.postInvalidate();
        }
    }

    public GraphicOverlay(Context context) {
        super(context);
    }

    public void clear() {
        synchronized (graphics) {
            graphics.clear();
        }
        // postInvalidate rather than invalidate, because add and clear may be called off the UI
        // thread.
        postInvalidate();
    }

    public void add(Graphic graphic) {
        synchronized (graphics) {
            graphics.add(graphic);
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (graphics) {
            for (Graphic graphic : graphics) {
                graphic.draw(canvas);
            }
        }
    }
}
