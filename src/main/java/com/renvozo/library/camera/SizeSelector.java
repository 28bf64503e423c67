package com.renvozo.library.camera;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Picks a picture or preview size among the camera's: the sizes that pass every rule, ordered by
 * area, and the one at the given percent of that order (100 the largest).
 */
public class SizeSelector {
    private final List<Rule> rules = new ArrayList<>();

    public SizeSelector addRule(Rule rule) {
        rules.add(rule);
        return this;
    }

    @Nullable
    public <T extends MTCamera.Size> T select(@Nullable List<T> sizes, int percent, @Nullable T defaultSize) {
        if (sizes == null) {
            return defaultSize;
        }
        List<T> passed = new ArrayList<>();
        for (T size : sizes) {
            boolean ok = true;
            for (Rule rule : rules) {
                if (!rule.accept(size)) {
                    ok = false;
                    break;
                }
            }
            if (ok) {
                passed.add(size);
            }
        }
        if (passed.isEmpty()) {
            return defaultSize;
        }
        Collections.sort(passed, new Comparator<T>() {
            @Override
            public int compare(T a, T b) {
                return Float.compare(a.getArea(), b.getArea());
            }
        });
        int p = Math.max(0, Math.min(100, percent));
        return passed.get(Math.round((passed.size() - 1) * p / 100f));
    }

    public interface Rule {
        boolean accept(MTCamera.Size size);
    }

    /**
     * Passes sizes whose aspect ratio (long side over short side) is within the tolerance of one
     * of the ratios.
     */
    public static class RatioRule implements Rule {
        private final int weight;
        private final float tolerance;
        private final float[] ratios;

        public RatioRule(int weight, float tolerance, float[] ratios) {
            this.weight = weight;
            this.tolerance = tolerance;
            this.ratios = ratios;
        }

        @Override
        public boolean accept(MTCamera.Size size) {
            float ratio = (float) Math.max(size.width, size.height) / Math.min(size.width, size.height);
            for (float r : ratios) {
                if (Math.abs(ratio - r) <= tolerance) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Passes sizes that fit in the limit, either way round.
     */
    public static class SizeLimitRule implements Rule {
        private final int maxShort;
        private final int maxLong;
        private final int weight;

        public SizeLimitRule(int height, int width, int weight) {
            this.maxShort = Math.min(height, width);
            this.maxLong = Math.max(height, width);
            this.weight = weight;
        }

        @Override
        public boolean accept(MTCamera.Size size) {
            return Math.max(size.width, size.height) <= maxLong && Math.min(size.width, size.height) <= maxShort;
        }
    }
}
